/*
 * A RecyclerView whose measured size ignores the parent's constraints and depends only on the
 * layout manager's item count.
 */
package com.ralrivio.parallelwitkey.View;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

public class WkRecyclerView extends RecyclerView {


    public WkRecyclerView(Context context) {
        super(context);
    }

    public WkRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WkRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }



    /**
     * For 3 items the width is 120dp, and for 10 items it stops at 240dp; a layout manager must be
     * set before measuring, since the count is read from it.
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        //宽度按每个item 40dp计算(最多6个),高度固定为35dp
        int layoutHeight = SizeUtils.dp2px(40 * ((getLayoutManager().getItemCount() <= 6) ? getLayoutManager().getItemCount() : 6));
        int layoutWidth = SizeUtils.dp2px(35);
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(layoutHeight, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(layoutWidth,  MeasureSpec.EXACTLY));

    }
}
