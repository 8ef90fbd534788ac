/*
 * Finds the investment screen's views under a root view, stores them in the activity's fields, and
 * routes clicks on the equity-detail text, the income-detail text and the button to the activity's
 * single onViewClicked handler. The constructor must run after the activity's layout is set,
 * because each lookup is required and fails if the view is absent. unbind reverses the work by
 * clearing every field and detaching the three listeners, and it may be called only once.
 */
package com.ralrivio.parallelwitkey.ui.my.equity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;

public class MyInvestentActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind, where null marks the bindings as already cleared.
   */
  private MyInvestentActivity target;

  /**
   * The clickable views are kept here as well as in the activity so that unbind can still detach
   * their listeners after it has nulled the activity's fields.
   */
  private View equityDetailView;

  private View incomeDetailView;

  private View btView;

  @UiThread
  public MyInvestentActivity_ViewBinding(MyInvestentActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInvestentActivity_ViewBinding(final MyInvestentActivity target, View source) {
    this.target = target;

    View view;
    target.mTvSubscribed = Utils.findRequiredViewAsType(source, R.id.tv_subscribed, "field 'mTvSubscribed'", TextView.class);
    target.mTvEquityAccounted = Utils.findRequiredViewAsType(source, R.id.tv_equity_accounted, "field 'mTvEquityAccounted'", TextView.class);
    // The message names both the field and the click method, so a missing view reports every
    // binding that depends on it.
    view = Utils.findRequiredView(source, R.id.tv_equity_detail, "field 'mTvEquityDetail' and method 'onViewClicked'");
    target.mTvEquityDetail = Utils.castView(view, R.id.tv_equity_detail, "field 'mTvEquityDetail'", TextView.class);
    equityDetailView = view;
    // The debouncing listener ignores repeat clicks that arrive before the previous one is
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvExpectedIncomeMonth = Utils.findRequiredViewAsType(source, R.id.tv_expected_income_month, "field 'mTvExpectedIncomeMonth'", TextView.class);
    target.mTvMonthIncome = Utils.findRequiredViewAsType(source, R.id.tv_month_income, "field 'mTvMonthIncome'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_income_detail, "field 'mTvIncomeDetail' and method 'onViewClicked'");
    target.mTvIncomeDetail = Utils.castView(view, R.id.tv_income_detail, "field 'mTvIncomeDetail'", TextView.class);
    incomeDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt, "field 'mBt' and method 'onViewClicked'");
    target.mBt = Utils.castView(view, R.id.bt, "field 'mBt'", Button.class);
    btView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInvestentActivity target = this.target;
    // A second unbind throws instead of failing on the already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSubscribed = null;
    target.mTvEquityAccounted = null;
    target.mTvEquityDetail = null;
    target.mTvExpectedIncomeMonth = null;
    target.mTvMonthIncome = null;
    target.mTvIncomeDetail = null;
    target.mBt = null;

    // Removing the listeners stops the views from keeping a reference to the activity after it is
    // unbound.
    equityDetailView.setOnClickListener(null);
    equityDetailView = null;
    incomeDetailView.setOnClickListener(null);
    incomeDetailView = null;
    btView.setOnClickListener(null);
    btView = null;
  }
}
