/*
 * Fills and clears the fifteen view fields of a BidPromptView. The constructor looks each id up
 * under a source view and casts the result to the field's type, and unbind sets every field back
 * to null so the panel no longer holds those views.
 */
package com.ralrivio.parallelwitkey.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;

public class BidPromptView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private BidPromptView target;

  @UiThread
  public BidPromptView_ViewBinding(BidPromptView target) {
    // Uses the panel itself as the source, which fits a layout that was inflated into the panel.
    this(target, target);
  }

  @UiThread
  public BidPromptView_ViewBinding(BidPromptView target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the source or has a different type,
    // and the quoted text names the field in that error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDepositType = Utils.findRequiredViewAsType(source, R.id.tv_deposit_type, "field 'mTvDepositType'", TextView.class);
    target.mLlDepositType = Utils.findRequiredViewAsType(source, R.id.ll_deposit_type, "field 'mLlDepositType'", LinearLayout.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TitleTextView.class);
    target.mLlPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'mLlPrice'", LinearLayout.class);
    target.mTvBidPrice = Utils.findRequiredViewAsType(source, R.id.tv_bid_price, "field 'mTvBidPrice'", TitleTextView.class);
    target.mLlBidPrice = Utils.findRequiredViewAsType(source, R.id.ll_bid_price, "field 'mLlBidPrice'", LinearLayout.class);
    target.mTvDeposit = Utils.findRequiredViewAsType(source, R.id.tv_deposit, "field 'mTvDeposit'", TitleTextView.class);
    target.mLlDeposit = Utils.findRequiredViewAsType(source, R.id.ll_deposit, "field 'mLlDeposit'", LinearLayout.class);
    target.mTvAcceptance = Utils.findRequiredViewAsType(source, R.id.tv_acceptance, "field 'mTvAcceptance'", TitleTextView.class);
    target.mLlAcceptance = Utils.findRequiredViewAsType(source, R.id.ll_acceptance, "field 'mLlAcceptance'", LinearLayout.class);
    target.mTvReturnAdd = Utils.findRequiredViewAsType(source, R.id.tv_return_add, "field 'mTvReturnAdd'", TextView.class);
    target.mTvReturnAddMoney = Utils.findRequiredViewAsType(source, R.id.tv_return_add_money, "field 'mTvReturnAddMoney'", TitleTextView.class);
    target.mLlReturnAdd = Utils.findRequiredViewAsType(source, R.id.ll_return_add, "field 'mLlReturnAdd'", LinearLayout.class);
    target.mChangeTitle = Utils.findRequiredViewAsType(source, R.id.change_title, "field 'mChangeTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BidPromptView target = this.target;
    // A second unbind fails here instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the binding counts as released even while the fields are
    // being reset.
    this.target = null;

    // Nulling each field drops the panel's references to the inflated views.
    target.mTvTitle = null;
    target.mTvDepositType = null;
    target.mLlDepositType = null;
    target.mTvPrice = null;
    target.mLlPrice = null;
    target.mTvBidPrice = null;
    target.mLlBidPrice = null;
    target.mTvDeposit = null;
    target.mLlDeposit = null;
    target.mTvAcceptance = null;
    target.mLlAcceptance = null;
    target.mTvReturnAdd = null;
    target.mTvReturnAddMoney = null;
    target.mLlReturnAdd = null;
    target.mChangeTitle = null;
  }
}
