/*
 * Adds nothing to FillListView: both constructors pass straight through, so it also measures tall
 * enough for all its rows.
 */
package com.ralrivio.parallelwitkey.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same full-height, non-scrolling list as FillListView.
 */
public class NoScrollListView extends FillListView {

    public NoScrollListView(Context context) {
        super(context);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
