/*
 * Binds a WitkerCenterActivity's view fields to views looked up by id under a root view, and sends
 * clicks on four of those views to the activity's single onViewClicked handler. The constructor
 * does every lookup up front, so a layout that lacks any listed id fails at bind time with the
 * quoted field description rather than later with a null field. The four clickable views are also
 * kept in this object so that unbind can detach their listeners after clearing every field on the
 * activity; unbind works only once per binding.
 */
package com.ralrivio.parallelwitkey.ui.witker;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.LoadDialog.LoadingTip;
import com.ralrivio.parallelwitkey.View.UserCircleView;
import com.ralrivio.parallelwitkey.View.rating.MaterialRatingBar;

public class WitkerCenterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind sets it to null, and that is how a second unbind
   * is detected.
   */
  private WitkerCenterActivity target;

  /**
   * These views are held only so unbind can remove the click listeners set in the constructor.
   */
  private View ibShowMoreView;
  private View tvLookAllProjectView;
  private View followTvView;
  private View llRatingbarView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs; otherwise every required lookup fails.
   */
  public WitkerCenterActivity_ViewBinding(WitkerCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WitkerCenterActivity_ViewBinding(final WitkerCenterActivity target, View source) {
    this.target = target;

    View view;
    target.mCl = Utils.findRequiredViewAsType(source, R.id.cl, "field 'mCl'", CoordinatorLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mUcvUserHead = Utils.findRequiredViewAsType(source, R.id.ucv_user_head, "field 'mUcvUserHead'", UserCircleView.class);
    target.mTvUserid = Utils.findRequiredViewAsType(source, R.id.tv_userid, "field 'mTvUserid'", TextView.class);
    target.mTvUserZc = Utils.findRequiredViewAsType(source, R.id.tv_user_zc, "field 'mTvUserZc'", TextView.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'mRatingBar'", MaterialRatingBar.class);
    target.mLlUserInfo = Utils.findRequiredViewAsType(source, R.id.ll_user_info, "field 'mLlUserInfo'", LinearLayout.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.CollapsingToolbarLayout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mTvWitkerCompany = Utils.findRequiredViewAsType(source, R.id.tv_witker_company, "field 'mTvWitkerCompany'", TextView.class);
    target.mRecyclerWitkerSkill = Utils.findRequiredViewAsType(source, R.id.recycler_witker_skill, "field 'mRecyclerWitkerSkill'", RecyclerView.class);
    target.mTvWitkerTurnover = Utils.findRequiredViewAsType(source, R.id.tv_witker_turnover, "field 'mTvWitkerTurnover'", TextView.class);
    target.mLlWitkerInfo = Utils.findRequiredViewAsType(source, R.id.ll_witker_info, "field 'mLlWitkerInfo'", LinearLayout.class);
    target.mTvWitkerIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_witker_introduce, "field 'mTvWitkerIntroduce'", TextView.class);
    // The view is found untyped and cast in a separate step because the same instance is both
    // stored in the field and given a listener; the description names both uses so a missing id
    // reports each one.
    view = Utils.findRequiredView(source, R.id.ib_show_more, "field 'mIbShowMore' and method 'onViewClicked'");
    target.mIbShowMore = Utils.castView(view, R.id.ib_show_more, "field 'mIbShowMore'", ImageButton.class);
    ibShowMoreView = view;
    // The debouncing listener drops a click that arrives before the previous click has been
    // handled, so a fast double tap runs onViewClicked once; the clicked view is passed through so
    // the handler can tell the four sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlWitkerIntroduce = Utils.findRequiredViewAsType(source, R.id.ll_witker_introduce, "field 'mLlWitkerIntroduce'", LinearLayout.class);
    target.mRecyclerCase = Utils.findRequiredViewAsType(source, R.id.recycler_case, "field 'mRecyclerCase'", RecyclerView.class);
    target.mLlWitkerCase = Utils.findRequiredViewAsType(source, R.id.ll_witker_case, "field 'mLlWitkerCase'", LinearLayout.class);
    target.mRecyclerHonor = Utils.findRequiredViewAsType(source, R.id.recycler_honor, "field 'mRecyclerHonor'", RecyclerView.class);
    target.mLlWitkerHonor = Utils.findRequiredViewAsType(source, R.id.ll_witker_honor, "field 'mLlWitkerHonor'", LinearLayout.class);
    // Same pattern as the show-more button: cast into a field, remembered for unbind, and routed
    // to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_look_all_project, "field 'mTvLookAllProject' and method 'onViewClicked'");
    target.mTvLookAllProject = Utils.castView(view, R.id.tv_look_all_project, "field 'mTvLookAllProject'", TextView.class);
    tvLookAllProjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerProject = Utils.findRequiredViewAsType(source, R.id.recycler_project, "field 'mRecyclerProject'", RecyclerView.class);
    target.mLlWitkerProject = Utils.findRequiredViewAsType(source, R.id.ll_witker_project, "field 'mLlWitkerProject'", LinearLayout.class);
    target.mTvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'mTvPrompt'", TextView.class);
    target.mNsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'mNsv'", NestedScrollView.class);
    // The follow view is both a field and a click source, wired the same way.
    view = Utils.findRequiredView(source, R.id.follow_tv, "field 'mFollowTv' and method 'onViewClicked'");
    target.mFollowTv = Utils.castView(view, R.id.follow_tv, "field 'mFollowTv'", TextView.class);
    followTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLoadingTip = Utils.findRequiredViewAsType(source, R.id.loading_tip, "field 'mLoadingTip'", LoadingTip.class);
    // The rating row has a click handler but no field, so the cast is skipped and unbind only
    // clears its listener.
    view = Utils.findRequiredView(source, R.id.ll_ratingbar, "method 'onViewClicked'");
    llRatingbarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WitkerCenterActivity target = this.target;
    // Calling unbind twice throws instead of failing with a null dereference partway through.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding counts as released even if a later step throws.
    this.target = null;

    target.mCl = null;
    target.mToolbar = null;
    target.mAppBarLayout = null;
    target.mTitle = null;
    target.mUcvUserHead = null;
    target.mTvUserid = null;
    target.mTvUserZc = null;
    target.mRatingBar = null;
    target.mLlUserInfo = null;
    target.mCollapsingToolbarLayout = null;
    target.mTvWitkerCompany = null;
    target.mRecyclerWitkerSkill = null;
    target.mTvWitkerTurnover = null;
    target.mLlWitkerInfo = null;
    target.mTvWitkerIntroduce = null;
    target.mIbShowMore = null;
    target.mLlWitkerIntroduce = null;
    target.mRecyclerCase = null;
    target.mLlWitkerCase = null;
    target.mRecyclerHonor = null;
    target.mLlWitkerHonor = null;
    target.mTvLookAllProject = null;
    target.mRecyclerProject = null;
    target.mLlWitkerProject = null;
    target.mTvPrompt = null;
    target.mNsv = null;
    target.mFollowTv = null;
    target.mLoadingTip = null;

    // Detaching the listeners stops the views from holding the anonymous listeners, which in turn
    // hold the activity.
    ibShowMoreView.setOnClickListener(null);
    ibShowMoreView = null;
    tvLookAllProjectView.setOnClickListener(null);
    tvLookAllProjectView = null;
    followTvView.setOnClickListener(null);
    followTvView = null;
    llRatingbarView.setOnClickListener(null);
    llRatingbarView = null;
  }
}
