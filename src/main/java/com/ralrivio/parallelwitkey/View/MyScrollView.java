package com.ralrivio.parallelwitkey.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports how far it has scrolled as a fraction of its own height, from 0 at the
 * top up to 1.
 */
public class MyScrollView extends ScrollView {

    private OnScrollListener mOnScrollListener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollListener != null && getHeight() > 0) {
            mOnScrollListener.onScroll(Math.min(1f, t / (float) getHeight()));
        }
    }

    public interface OnScrollListener {
        void onScroll(float alpha);
    }
}
