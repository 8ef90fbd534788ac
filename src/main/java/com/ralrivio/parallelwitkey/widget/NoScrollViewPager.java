package com.ralrivio.parallelwitkey.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same switchable-swipe pager as View.NoScrollViewPager, under the package the older screens
 * import.
 */
public class NoScrollViewPager extends com.ralrivio.parallelwitkey.View.NoScrollViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
