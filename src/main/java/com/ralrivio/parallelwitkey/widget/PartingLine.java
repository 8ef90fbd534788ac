/*
 * A divider line built from one child layout that fills this view and carries the line color as
 * its background. Thickness and length therefore come from this view's own layout params. The
 * color is read from the partingLine_color attribute, falling back to the partingLineColor
 * resource. When the view is built in code without attributes, the child gets no background color.
 */
package com.ralrivio.parallelwitkey.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;

import com.ralrivio.parallelwitkey.R;

/**
 * 分割线widget
 */
public class PartingLine extends LinearLayoutCompat {
    public PartingLine(Context context) {
        super(context);
        initView(null);
    }

    public PartingLine(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public PartingLine(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        // MATCH_PARENT on both axes makes the colored child cover this view completely.
        LinearLayoutCompat child = new LinearLayoutCompat(getContext());
        LayoutParams childParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        child.setLayoutParams(childParams);
        addView(child, 0);

        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.PartingLine);

            // partingLineColor is the fallback.
            int color = ta.getColor(R.styleable.PartingLine_partingLine_color, getContext().getResources().getColor(R.color.partingLineColor));
            // Recycled straight after the single read, since the TypedArray is not used again.
            ta.recycle();

            child.setBackgroundColor(color);
        }
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel; for example, 1.3 dp at density 2
     * gives 2.6 + 0.5 = 3.1, which becomes 3.
     */
    public int dp2px(float dpValue) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Uses scaledDensity, so the result follows the user's font scale, and it returns an unrounded
     * float.
     */
    private float sp2px(float spValue) {
        float scale = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (spValue * scale);
    }
}
