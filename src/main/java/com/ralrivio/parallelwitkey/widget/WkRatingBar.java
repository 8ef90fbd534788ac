package com.ralrivio.parallelwitkey.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same five-star bar as View.WkRatingBar, under the package the older screens import.
 */
public class WkRatingBar extends com.ralrivio.parallelwitkey.View.WkRatingBar {

    public WkRatingBar(Context context) {
        super(context);
    }

    public WkRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
