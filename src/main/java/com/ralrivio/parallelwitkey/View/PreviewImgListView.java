/*
 * Shows image strings loaded with Glide in a grid laid out in code. The adapter reads mImgList and
 * mHasCover straight from the outer view, so setNewImageList replaces both and then rebinds every
 * cell. Each cell is a SquareCell holding a centre-cropped ImageView with a caption across its
 * bottom. A tap must pass a double-click guard before the listener receives it.
 */
package com.ralrivio.parallelwitkey.View;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Read-only grid of images, three to a row in square cells. The first image can carry a cover
 * mark, and a tap hands the whole list and the tapped position to the item click listener.
 */
public class PreviewImgListView extends RecyclerView {

    private static final int SPAN_COUNT = 3;

    /**
     * This list is owned by the view. setNewImageList copies into it, so later changes to the
     * caller's list do not reach the grid.
     */
    private final ArrayList<String> mImgList = new ArrayList<>();
    private boolean mHasCover;
    private ImgListView.ImgListItemClickListener mItemClickListener;

    public PreviewImgListView(Context context) {
        this(context, null);
    }

    public PreviewImgListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
        // Nested scrolling is off, so the grid does not take part in nested scrolling with an
        // enclosing scroll parent.
        setNestedScrollingEnabled(false);
        setAdapter(new ImgAdapter());
    }

    /**
     * imgList must be non-null, since addAll needs a collection. The refresh rebinds every cell,
     * so the cover caption and click positions stay in step with the new list.
     */
    public void setNewImageList(List<String> imgList, boolean hasCover) {
        mImgList.clear();
        mImgList.addAll(imgList);
        mHasCover = hasCover;
        getAdapter().notifyDataSetChanged();
    }

    public void setItemClickListener(ImgListView.ImgListItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    private class ImgAdapter extends RecyclerView.Adapter<ImgHolder> {

        @NonNull
        @Override
        public ImgHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ImgHolder(parent.getContext());
        }

        @Override
        public void onBindViewHolder(@NonNull ImgHolder holder, final int position) {
            // The placeholder shows until the image loads and stays if loading fails.
            Glide.with(getContext()).load(mImgList.get(position)).placeholder(R.mipmap.attachment_default).into(holder.mPic);
            // Visibility is set in both directions because holders are recycled. Without the GONE
            // branch, a reused first cell would keep its caption in other positions.
            holder.mCoverTip.setVisibility(mHasCover && position == 0 ? VISIBLE : GONE);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap that DoubleClickUtils reports as a repeat is dropped before the
                    // listener sees it.
                    if (DoubleClickUtils.getInstance().isDoubleClick(v))
                        return;
                    if (mItemClickListener != null) {
                        // The position is captured at bind time. It stays correct because every
                        // list change goes through notifyDataSetChanged, which rebinds all cells.
                        mItemClickListener.onClick(mImgList, position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mImgList.size();
        }
    }

    private static class ImgHolder extends RecyclerView.ViewHolder {
        private final ImageView mPic;
        private final TextView mCoverTip;

        ImgHolder(Context context) {
            super(new SquareCell(context));
            // Each cell has 4dp of padding on every side. Neighbouring images are therefore 8dp
            // apart, with 4dp at the grid edges.
            int margin = SizeUtils.dp2px(4);
            FrameLayout cell = (FrameLayout) itemView;
            cell.setPadding(margin, margin, margin, margin);
            mPic = new ImageView(context);
            mPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(mPic, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            mCoverTip = new TextView(context);
            mCoverTip.setText("封面");
            mCoverTip.setTextColor(Color.WHITE);
            mCoverTip.setTextSize(12);
            mCoverTip.setGravity(Gravity.CENTER);
            mCoverTip.setBackgroundColor(Color.parseColor("#80000000"));
            // The caption is added after the image, so it draws on top of it. It is pinned to the
            // bottom edge at full width over a half-transparent background.
            cell.addView(mCoverTip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    /**
     * Cell as tall as it is wide.
     */
    private static class SquareCell extends FrameLayout {
        SquareCell(Context context) {
            super(context);
            // A MATCH_PARENT width makes each cell fill its one-third column of the grid.
            setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The width spec is passed as the height too, so the cell is measured square: a 120px
            // column gives a 120x120px cell.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
