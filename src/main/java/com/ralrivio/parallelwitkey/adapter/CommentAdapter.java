/*
 * Lists an Order's comments on top of LvKnifeAdapter and reuses itself, with index 1, to list each
 * comment's replies inside that comment's row. A top-level instance binds the author avatar, name,
 * role label, target user, stars, content, uid and time. It then builds a child adapter from the
 * reply list and passes on the order, the click listener and the comment as parent. A child
 * instance formats each reply as 回复, a coloured @target, then the content, and picks the author
 * label from the parent comment and the order. When the order allows evaluation, tapping a row
 * reports index, position and comment to the shared OnItemClickListener.
 */
package com.ralrivio.parallelwitkey.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.adapter.base.LvKnifeAdapter;
import com.ralrivio.parallelwitkey.bean.Comment;
import com.ralrivio.parallelwitkey.bean.Order;
import com.ralrivio.parallelwitkey.widget.CommonUserId;
import com.ralrivio.parallelwitkey.widget.FillListView;
import com.ralrivio.parallelwitkey.widget.WkRatingBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CommentAdapter extends LvKnifeAdapter<Comment, CommentAdapter.ViewHolder> {
    /**
     * Both levels read this: isCanEvaluation gates row taps and isBidedSelf gates reply labels.
     * setContent uses it without a null check, so a reply adapter needs setOrder before it binds.
     */
    private Order mOrder;
    private OnItemClickListener listener;
    /**
     * Set only on reply adapters. The reply branch of setContent reads it unconditionally, so it
     * must be set whenever index is not 0.
     */
    private Comment parentComment;

    public void setParentComment(Comment parentComment) {
        this.parentComment = parentComment;
    }

    public void setOrder(Order order) {
        mOrder = order;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The top-level constructor: index stays 0, so rows render as comments, and the order's
     * comment list is the data.
     */
    public CommentAdapter(Order order, Context context) {
        super(order.getCommentList(), context);
        mOrder = order;
    }

    /**
     * The reply constructor. With a non-zero index, order, listener and parent comment must still
     * be supplied through the setters before any row binds.
     */
    public CommentAdapter(List<Comment> data, Context context, int index) {
        super(data, context);
        this.index = index;
    }

    @Override
    protected int getLayout() {
        return R.layout.comment_item;
    }

    @Override
    protected ViewHolder createViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    /**
     * 0 selects the comment layout and any other value selects the reply layout. It is also passed
     * first to onItemClick, so the listener can tell which level was tapped.
     */
    int index = 0;

    @Override
    protected void setContent(ViewHolder holder, Comment comment, int position, View convertView, ViewGroup parent) {
        if (index == 0) {
            // Role 1 takes avatar and name from the user, and role 2 from the facilitator. Other
            // roles set neither.
            if (comment.getUser_role() == 1) {
                Glide.with(context).load(comment.getUser().getHeadImg()).into(holder.mImgHeadA);
                holder.mTvUserNameA.setText(comment.getUser().getNickname());
                holder.mTvLabel.setText("甲方");
            } else if (comment.getUser_role() == 2) {
                Glide.with(context).load(comment.getFacilitator().getHead_img()).into(holder.mImgHeadA);
                holder.mTvUserNameA.setText(comment.getFacilitator().getUser().getNickname());
                holder.mTvLabel.setText("乙方");
            }
            Comment.UserBean to_user = comment.getTo_user();
            // With no to_user this line is empty. Otherwise it reads the nickname then the uid,
            // e.g. name（UID 42）.
            holder.mTvCommentNameUid.setText(to_user == null ? "" : to_user.getNickname() + "（UID " + comment.getTo_uid() + "）");
            holder.mRatingBarParta.setChooseStars(comment.getStar());
            holder.mTvEvaluationContentParta.setText(comment.getContent());
            holder.mCommonUserIdA.setUserid(comment.getUser_id() + "");
            holder.mTvTimeA.setText(TimeUtils.getFriendlyTimeSpanByNow(comment.getCreate_time()));
            // A fresh child adapter is built on every bind, so the nested list always shows this
            // comment's current reply_list.
            CommentAdapter adapter = new CommentAdapter(comment.getReply_list(), context, 1);
            adapter.setOrder(mOrder);
            adapter.setListener(listener);
            adapter.setParentComment(comment);
            holder.mFillListViewParta.setAdapter(adapter);
            // The tap listener is attached only while the order allows evaluation.
            if (mOrder.isCanEvaluation()) {
                // The position goes into the view's tag and is read back in the handler as the
                // position argument.
                holder.mLlEvaluationContent.setTag(position);
                holder.mLlEvaluationContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null)
                            listener.onItemClick(index, (Integer) v.getTag(), getItem(position));
                    }
                });
            }
        } else {
            // The label is made visible first because the branches below may hide it.
            holder.mTvLabel.setVisibility(View.VISIBLE);
            // A reply by the parent comment's author gets 甲方 when that author had role 1. Every
            // other reply shows 乙方 only when mOrder.isBidedSelf() is true, and otherwise shows no
            // label.
            if (parentComment.getUser_id() == comment.getUser_id()) {
                if (parentComment.getUser_role() == 1) {
                    holder.mTvLabel.setText("甲方");
                } else {
                    if (mOrder.isBidedSelf())
                        holder.mTvLabel.setText("乙方");
                    else holder.mTvLabel.setVisibility(View.GONE);
                }
            } else {
                if (mOrder.isBidedSelf())
                    holder.mTvLabel.setText("乙方");
                else holder.mTvLabel.setVisibility(View.GONE);
            }
            Glide.with(context).load(comment.getUser().getHeadImg()).into(holder.mImgHeadA);
            holder.mTvUserNameA.setText(comment.getUser().getNickname());
            holder.mCommonUserIdA.setUserid(comment.getUser_id() + "");
            holder.mTvTimeA.setText(TimeUtils.getFriendlyTimeSpanByNow(comment.getCreate_time()));
            // Replies hide the rating and the target line, because the target is shown inline as
            // @name instead.
            holder.mRatingBarParta.setVisibility(View.GONE);
            holder.mTvCommentNameUid.setVisibility(View.GONE);
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            // The @ target is the to_user nickname, or the raw to_uid when no to_user is attached,
            // e.g. @42.
            SpannableStringBuilder uid = new SpannableStringBuilder("@" + (comment.getTo_user() == null ? comment.getTo_uid() + "" : comment.getTo_user().getNickname()));
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF317CD2"));
            // Only the @name part is coloured. Its exclusive end means the content appended after
            // it stays uncoloured.
            uid.setSpan(colorSpan, 0, uid.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            stringBuilder.append("回复").append(uid).append(comment.getContent());
            holder.mTvEvaluationContentParta.setText(stringBuilder);
            if (mOrder.isCanEvaluation()) {
                holder.mLlEvaluationContent.setTag(position);
                holder.mLlEvaluationContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null)
                            listener.onItemClick(index, (Integer) v.getTag(), getItem(position));
                    }
                });
            }
        }
    }

    /**
     * Holds one row's views, bound once when the row view is created. The same holder type serves
     * both comment and reply rows.
     */
    static class ViewHolder {
        @BindView(R.id.img_head_a)
        CircleImageView mImgHeadA;
        @BindView(R.id.tv_user_name_a)
        TextView mTvUserNameA;
        @BindView(R.id.tv_label)
        TextView mTvLabel;
        @BindView(R.id.tv_time_a)
        TextView mTvTimeA;
        @BindView(R.id.ll_user_info_a)
        LinearLayout mLlUserInfoA;
        @BindView(R.id.commonUserId_a)
        CommonUserId mCommonUserIdA;
        @BindView(R.id.ratingBar_parta)
        WkRatingBar mRatingBarParta;
        @BindView(R.id.tv_comment_name_uid)
        TextView mTvCommentNameUid;
        @BindView(R.id.tv_evaluation_content_parta)
        TextView mTvEvaluationContentParta;
        @BindView(R.id.FillListView_parta)
        FillListView mFillListViewParta;
        @BindView(R.id.ll_part_A)
        LinearLayout mLlPartA;
        @BindView(R.id.ll_evaluation_content)
        LinearLayout mLlEvaluationContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * index is 0 for a top-level comment and 1 for a reply. position is the row within its own
     * list.
     */
    public interface OnItemClickListener {
        void onItemClick(int index, int position, Comment comment);
    }
}
