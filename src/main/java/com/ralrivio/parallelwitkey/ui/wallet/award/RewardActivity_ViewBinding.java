/*
 * Binds RewardActivity's annotated fields to views in its layout and routes taps on the client
 * query row, the pickup button and the more-list icon to its click method. The one-argument
 * constructor uses the window's decor view as the search root. unbind nulls every field and
 * listener it set, and a second call throws IllegalStateException.
 */
package com.ralrivio.parallelwitkey.ui.wallet.award;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;

public class RewardActivity_ViewBinding implements Unbinder {
  private RewardActivity target;

  /**
   * Kept so that unbind can remove the click listeners; more_list_iv has no field in the activity
   * and is reached only through here.
   */
  private View clQueryClientView;
  private View pickupBtnView;
  private View moreListIvView;

  public RewardActivity_ViewBinding(RewardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RewardActivity_ViewBinding(final RewardActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups throw if the id is missing from the layout or the view has
    // another type, so the layout must contain every bound id.
    target.mRewardBalance = Utils.findRequiredViewAsType(source, R.id.reward_balance, "field 'mRewardBalance'", TextView.class);
    target.mRewardTotal = Utils.findRequiredViewAsType(source, R.id.reward_total, "field 'mRewardTotal'", TextView.class);
    // One lookup serves both the field and the click binding; castView then checks the type
    // against ConstraintLayout.
    view = Utils.findRequiredView(source, R.id.cl_query_client, "field 'mClQueryClient' and method 'click'");
    target.mClQueryClient = Utils.castView(view, R.id.cl_query_client, "field 'mClQueryClient'", ConstraintLayout.class);
    clQueryClientView = view;
    // ButterKnife's debouncing listener drops rapid repeated taps before they reach click, which
    // adds to the activity's own double-click guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.awardProxyTipTv = Utils.findRequiredViewAsType(source, R.id.award_proxy_tip_tv, "field 'awardProxyTipTv'", TextView.class);
    target.awardProxyDateTv = Utils.findRequiredViewAsType(source, R.id.award_proxy_date_tv, "field 'awardProxyDateTv'", TextView.class);
    target.awardProxyTv = Utils.findRequiredViewAsType(source, R.id.award_proxy_tv, "field 'awardProxyTv'", TextView.class);
    target.rewardRv = Utils.findRequiredViewAsType(source, R.id.reward_rv, "field 'rewardRv'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.awardDetailsCl = Utils.findRequiredViewAsType(source, R.id.award_details_cl, "field 'awardDetailsCl'", ConstraintLayout.class);
    target.awardProxyCl = Utils.findRequiredViewAsType(source, R.id.award_proxy_cl, "field 'awardProxyCl'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.pickup_btn, "field 'pickupBtn' and method 'click'");
    target.pickupBtn = Utils.castView(view, R.id.pickup_btn, "field 'pickupBtn'", Button.class);
    pickupBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Bound only for its click; no field receives this view.
    view = Utils.findRequiredView(source, R.id.more_list_iv, "method 'click'");
    moreListIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RewardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any repeat call fails the check above instead of
    // clearing twice.
    this.target = null;

    target.mRewardBalance = null;
    target.mRewardTotal = null;
    target.mClQueryClient = null;
    target.awardProxyTipTv = null;
    target.awardProxyDateTv = null;
    target.awardProxyTv = null;
    target.rewardRv = null;
    target.mSwipeRefresh = null;
    target.awardDetailsCl = null;
    target.awardProxyCl = null;
    target.pickupBtn = null;

    // Listeners are removed so that the views no longer call into the activity after unbinding.
    clQueryClientView.setOnClickListener(null);
    clQueryClientView = null;
    pickupBtnView.setOnClickListener(null);
    pickupBtnView = null;
    moreListIvView.setOnClickListener(null);
    moreListIvView = null;
  }
}
