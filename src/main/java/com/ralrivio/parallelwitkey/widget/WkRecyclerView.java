/*
 * Sizes a RecyclerView to a fixed strip whatever its parent offers: 40dp of width per item, capped
 * at six items, and 35dp of height.
 */
package com.ralrivio.parallelwitkey.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.blankj.utilcode.util.SizeUtils;

public class WkRecyclerView extends RecyclerView {
    public WkRecyclerView(Context context) {
        super(context);
    }

    public WkRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WkRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    /**
     * Both incoming specs are ignored; with 4 items the width is dp2px(160), and with 9 items it
     * stops at dp2px(240).
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {

        int widthSize ;
        int heightSize;
        if (getLayoutManager().getItemCount()<=6) {

            widthSize = SizeUtils.dp2px(getLayoutManager().getItemCount() * 40);
        }else {
            widthSize = SizeUtils.dp2px(6 * 40);
        }

        heightSize = SizeUtils.dp2px(35);

        setMeasuredDimension(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));
    }

}
