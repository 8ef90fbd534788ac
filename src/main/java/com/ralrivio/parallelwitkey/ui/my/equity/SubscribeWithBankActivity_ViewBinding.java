/*
 * Finds the bank-remittance screen's views under a root view and stores them in the activity's
 * fields: the amount input, the prompt, the attachment view, the agreement checkbox and the
 * clickable views. Clicks on the confirm button, the checkbox row and the agreement text all go to
 * the one onViewClicked handler, which tells them apart by view id. The constructor needs the
 * layout already set, because every lookup is required and fails on an absent view. unbind clears
 * all nine fields and the three listeners, and a second call throws.
 */
package com.ralrivio.parallelwitkey.ui.my.equity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.widget.AttachmentView;
import com.ralrivio.parallelwitkey.widget.DecimalEditText;

public class SubscribeWithBankActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so a null value means the bindings are already
   * cleared.
   */
  private SubscribeWithBankActivity target;

  /**
   * These three views are kept so unbind can detach their listeners after it has nulled the
   * matching activity fields.
   */
  private View btView;

  private View llCheckboxClickView;

  private View tvEquityProtocolView;

  @UiThread
  public SubscribeWithBankActivity_ViewBinding(SubscribeWithBankActivity target) {
    // Searches from the window's decor view, so this form can only be used once the activity has
    // set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubscribeWithBankActivity_ViewBinding(final SubscribeWithBankActivity target, View source) {
    this.target = target;

    View view;
    // The typed lookup checks both presence and class, so a layout whose et_demand_budget is not a
    // DecimalEditText fails here rather than later in the activity.
    target.mEtDemandBudget = Utils.findRequiredViewAsType(source, R.id.et_demand_budget, "field 'mEtDemandBudget'", DecimalEditText.class);
    target.mLlEquityMoney = Utils.findRequiredViewAsType(source, R.id.ll_equity_money, "field 'mLlEquityMoney'", LinearLayout.class);
    target.mTvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'mTvPrompt'", TextView.class);
    target.mLlPrompt = Utils.findRequiredViewAsType(source, R.id.ll_prompt, "field 'mLlPrompt'", LinearLayout.class);
    target.mAttachment = Utils.findRequiredViewAsType(source, R.id.attachment_upload, "field 'mAttachment'", AttachmentView.class);
    // The lookup message names both the field and the click method, so an absent button reports
    // both bindings.
    view = Utils.findRequiredView(source, R.id.bt, "field 'mBt' and method 'onViewClicked'");
    target.mBt = Utils.castView(view, R.id.bt, "field 'mBt'", Button.class);
    btView = view;
    // The debouncing listener drops repeat clicks that arrive before the previous one is handled,
    // which keeps a double tap from starting two uploads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The checkbox is bound without a listener because its state changes through the row click in
    // onViewClicked.
    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_checkbox_click, "field 'mLlCheckboxClick' and method 'onViewClicked'");
    target.mLlCheckboxClick = Utils.castView(view, R.id.ll_checkbox_click, "field 'mLlCheckboxClick'", LinearLayout.class);
    llCheckboxClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_equity_protocol, "field 'mTvEquityProtocol' and method 'onViewClicked'");
    target.mTvEquityProtocol = Utils.castView(view, R.id.tv_equity_protocol, "field 'mTvEquityProtocol'", TextView.class);
    tvEquityProtocolView = view;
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
    SubscribeWithBankActivity target = this.target;
    // Reads the target before clearing it, so the fields can still be nulled after this.target is
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtDemandBudget = null;
    target.mLlEquityMoney = null;
    target.mTvPrompt = null;
    target.mLlPrompt = null;
    target.mAttachment = null;
    target.mBt = null;
    target.mCheckbox = null;
    target.mLlCheckboxClick = null;
    target.mTvEquityProtocol = null;

    // Detaching the listeners keeps the views from holding the activity after unbind.
    btView.setOnClickListener(null);
    btView = null;
    llCheckboxClickView.setOnClickListener(null);
    llCheckboxClickView = null;
    tvEquityProtocolView.setOnClickListener(null);
    tvEquityProtocolView = null;
  }
}
