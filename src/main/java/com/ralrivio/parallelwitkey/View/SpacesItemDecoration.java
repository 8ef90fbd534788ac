/*
 * Adds fixed gaps around each `RecyclerView` item: a bottom gap, a right gap and, from the
 * three-argument constructor, a left gap. Sizes are given in dp and converted to pixels when the
 * decoration is created.
 */
package com.ralrivio.parallelwitkey.View;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int itemNumVertical;

    private int itemSpaceHorizontal;
    private int itemSpaceHorizontalL;

    public SpacesItemDecoration(int mItemSpaceHorizontal, int itemNumVertical) {
        // The arguments are in dp and stored in pixels. For example, 8 becomes 16 px on a screen
        // with density 2.
        this.itemSpaceHorizontal = SizeUtils.dp2px(mItemSpaceHorizontal);
        this.itemNumVertical = SizeUtils.dp2px(itemNumVertical);
    }

    public SpacesItemDecoration(int mItemSpaceHorizontalL, int mItemSpaceHorizontal, int itemNumVertical) {
        this.itemSpaceHorizontal = SizeUtils.dp2px(mItemSpaceHorizontal);
        this.itemSpaceHorizontalL = SizeUtils.dp2px(mItemSpaceHorizontalL);
        this.itemNumVertical = SizeUtils.dp2px(itemNumVertical);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base call zeroes the rectangle, so the top offset, and the left offset when
        // `itemSpaceHorizontalL` is not positive, stay at 0.
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = itemNumVertical;
        outRect.right = itemSpaceHorizontal;
        // The two-argument constructor leaves `itemSpaceHorizontalL` at 0, so this branch only
        // runs for the three-argument form.
        if (itemSpaceHorizontalL > 0) {
            outRect.left = itemSpaceHorizontalL;
        }
    }
}
