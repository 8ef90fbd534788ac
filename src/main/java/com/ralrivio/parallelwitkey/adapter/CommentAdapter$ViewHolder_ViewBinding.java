/*
 * Fills the twelve view fields of CommentAdapter.ViewHolder from one comment row, and sets them
 * back to null on unbind. Every lookup in the constructor is a required lookup by resource id. A
 * comment layout that lacks any of these ids, or holds a different view type under one, therefore
 * fails as soon as the holder is built. The quoted field names appear only in those failure
 * messages. Because unbind clears target before anything else, each instance can be unbound once.
 */
package com.ralrivio.parallelwitkey.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.widget.CommonUserId;
import com.ralrivio.parallelwitkey.widget.FillListView;
import com.ralrivio.parallelwitkey.widget.WkRatingBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommentAdapter.ViewHolder target;

  @UiThread
  public CommentAdapter$ViewHolder_ViewBinding(CommentAdapter.ViewHolder target, View source) {
    // Target is kept only so that unbind can later clear the same holder's fields.
    this.target = target;

    target.mImgHeadA = Utils.findRequiredViewAsType(source, R.id.img_head_a, "field 'mImgHeadA'", CircleImageView.class);
    target.mTvUserNameA = Utils.findRequiredViewAsType(source, R.id.tv_user_name_a, "field 'mTvUserNameA'", TextView.class);
    target.mTvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'mTvLabel'", TextView.class);
    target.mTvTimeA = Utils.findRequiredViewAsType(source, R.id.tv_time_a, "field 'mTvTimeA'", TextView.class);
    target.mLlUserInfoA = Utils.findRequiredViewAsType(source, R.id.ll_user_info_a, "field 'mLlUserInfoA'", LinearLayout.class);
    target.mCommonUserIdA = Utils.findRequiredViewAsType(source, R.id.commonUserId_a, "field 'mCommonUserIdA'", CommonUserId.class);
    // The rating bar is bound even for reply rows, where CommentAdapter hides it instead of
    // leaving it out of the layout.
    target.mRatingBarParta = Utils.findRequiredViewAsType(source, R.id.ratingBar_parta, "field 'mRatingBarParta'", WkRatingBar.class);
    target.mTvCommentNameUid = Utils.findRequiredViewAsType(source, R.id.tv_comment_name_uid, "field 'mTvCommentNameUid'", TextView.class);
    target.mTvEvaluationContentParta = Utils.findRequiredViewAsType(source, R.id.tv_evaluation_content_parta, "field 'mTvEvaluationContentParta'", TextView.class);
    // This nested list is where CommentAdapter installs a child adapter holding the comment's
    // replies.
    target.mFillListViewParta = Utils.findRequiredViewAsType(source, R.id.FillListView_parta, "field 'mFillListViewParta'", FillListView.class);
    target.mLlPartA = Utils.findRequiredViewAsType(source, R.id.ll_part_A, "field 'mLlPartA'", LinearLayout.class);
    target.mLlEvaluationContent = Utils.findRequiredViewAsType(source, R.id.ll_evaluation_content, "field 'mLlEvaluationContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, and a repeat call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views, so the holder does not
    // keep them alive after unbinding.
    target.mImgHeadA = null;
    target.mTvUserNameA = null;
    target.mTvLabel = null;
    target.mTvTimeA = null;
    target.mLlUserInfoA = null;
    target.mCommonUserIdA = null;
    target.mRatingBarParta = null;
    target.mTvCommentNameUid = null;
    target.mTvEvaluationContentParta = null;
    target.mFillListViewParta = null;
    target.mLlPartA = null;
    target.mLlEvaluationContent = null;
  }
}
