/*
 * Connects CreditPayFragment to its layout. The constructor finds each required view in source,
 * stores it in the fragment's field, and routes taps on tv_repay and selectAllRb to onViewClicked
 * through a debouncing listener. unbind reverses this by nulling the fields and detaching both
 * listeners.
 */
package com.ralrivio.parallelwitkey.ui.my.advances;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.HideKeyboardRecycleView;
import com.ralrivio.parallelwitkey.View.LoadDialog.LoadingTip;

public class CreditPayFragment_ViewBinding implements Unbinder {
  private CreditPayFragment target;

  /**
   * The two clickable views are kept here so that unbind can remove their listeners.
   */
  private View repayView;

  private View selectAllView;

  public CreditPayFragment_ViewBinding(final CreditPayFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has the wrong
    // type. The quoted text names the field in the error message.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", HideKeyboardRecycleView.class);
    target.mSwiperefresh = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'mSwiperefresh'", SwipeRefreshLayout.class);
    target.mTotalAmount = Utils.findRequiredViewAsType(source, R.id.total_amount, "field 'mTotalAmount'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_repay, "field 'mTvRepay' and method 'onViewClicked'");
    target.mTvRepay = Utils.castView(view, R.id.tv_repay, "field 'mTvRepay'", TextView.class);
    repayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.selectAllRb, "field 'selectAllRb' and method 'onViewClicked'");
    target.selectAllRb = Utils.castView(view, R.id.selectAllRb, "field 'selectAllRb'", TextView.class);
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
  }

  @Override
  public void unbind() {
    CreditPayFragment target = this.target;
    // Calling unbind a second time throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mSwiperefresh = null;
    target.mTotalAmount = null;
    target.mTvRepay = null;
    target.selectAllRb = null;
    target.loadedTip = null;

    // Listeners are detached before the references are dropped, so later taps no longer reach the
    // fragment.
    repayView.setOnClickListener(null);
    repayView = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;
  }
}
