/*
 * Connects MyWalletActivity's layout to its fields and its click handler. The constructor looks up
 * nine views by id and stores them in the activity's fields. It then attaches a debouncing
 * listener to five clickable views, each forwarding to target.click. The target and those five
 * views are kept so unbind can clear them, and unbind works only once.
 */
package com.ralrivio.parallelwitkey.ui.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Its null value is how a repeated unbind is detected.
   */
  private MyWalletActivity target;

  /**
   * The clickable views are held only so unbind can detach their listeners.
   */
  private View viewGotoPendingBtn;

  private View viewGotoRewardBtn;

  private View viewGotoInvestentBtn;

  private View viewGotoPayBtn;

  private View viewWalletSjjfwfDetailsTv;

  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view has the wrong type; the
    // description string names the field in that failure.
    target.walletDjszjtv = Utils.findRequiredViewAsType(source, R.id.wallet_djszj_tv, "field 'walletDjszjtv'", TextView.class);
    target.myInvestmentCl = Utils.findRequiredViewAsType(source, R.id.my_investment_cl, "field 'myInvestmentCl'", ConstraintLayout.class);
    target.walletWithdrawCl = Utils.findRequiredViewAsType(source, R.id.wallet_withdraw_cl, "field 'walletWithdrawCl'", ConstraintLayout.class);
    target.walletWithdrawArrowTv = Utils.findRequiredViewAsType(source, R.id.wallet_withdraw_arrow_tv, "field 'walletWithdrawArrowTv'", TextView.class);
    target.mRewardBalance = Utils.findRequiredViewAsType(source, R.id.reward_balance, "field 'mRewardBalance'", TextView.class);
    target.tvSubscribed = Utils.findRequiredViewAsType(source, R.id.tv_subscribed, "field 'tvSubscribed'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.walletSjjfwfTv = Utils.findRequiredViewAsType(source, R.id.wallet_sjjfwf_tv, "field 'walletSjjfwfTv'", TextView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.goto_pending_btn, "method 'click'");
    viewGotoPendingBtn = view;
    // DebouncingOnClickListener drops taps that follow too quickly before forwarding to click,
    // whose own DoubleClickUtils check also applies.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goto_reward_btn, "method 'click'");
    viewGotoRewardBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goto_investent_btn, "method 'click'");
    viewGotoInvestentBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goto_pay_btn, "method 'click'");
    viewGotoPayBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_sjjfwf_details_tv, "method 'click'");
    viewWalletSjjfwfDetailsTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyWalletActivity target = this.target;
    // A second unbind throws here instead of clearing an activity that has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later call reaches the throw above.
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.walletDjszjtv = null;
    target.myInvestmentCl = null;
    target.walletWithdrawCl = null;
    target.walletWithdrawArrowTv = null;
    target.mRewardBalance = null;
    target.tvSubscribed = null;
    target.tvBalance = null;
    target.walletSjjfwfTv = null;
    target.mSwipeRefresh = null;

    // Each listener is removed before its reference is dropped, so the view can no longer call
    // back into the activity.
    viewGotoPendingBtn.setOnClickListener(null);
    viewGotoPendingBtn = null;
    viewGotoRewardBtn.setOnClickListener(null);
    viewGotoRewardBtn = null;
    viewGotoInvestentBtn.setOnClickListener(null);
    viewGotoInvestentBtn = null;
    viewGotoPayBtn.setOnClickListener(null);
    viewGotoPayBtn = null;
    viewWalletSjjfwfDetailsTv.setOnClickListener(null);
    viewWalletSjjfwfDetailsTv = null;
  }
}
