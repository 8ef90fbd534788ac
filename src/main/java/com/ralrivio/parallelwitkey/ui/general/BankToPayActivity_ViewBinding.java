/*
 * Attaches a BankToPayActivity to its views. The constructor looks up each view by resource id and
 * stores it in the matching activity field. It also wires four clickable views so that each click
 * calls the activity's onViewClicked with the clicked view. unbind reverses both steps: it nulls
 * every field and removes the four listeners. The activity's fields are filled only after the
 * constructor returns, and unbind may be called only once.
 */
package com.ralrivio.parallelwitkey.ui.general;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.DecimalEditText;
import com.ralrivio.parallelwitkey.View.GeneralView;
import com.ralrivio.parallelwitkey.View.ImgListView;
import com.ralrivio.parallelwitkey.View.PayTaxesFormView;
import com.ralrivio.parallelwitkey.View.ZbPayBankView;

public class BankToPayActivity_ViewBinding implements Unbinder {
  private BankToPayActivity target;

  /**
   * The clickable views are kept here, apart from the activity's fields, so unbind can still
   * remove their listeners after those fields are nulled. right_root has no field on the activity
   * at all.
   */
  private View btView;

  private View llCheckboxClickView;

  private View tvEquityProtocolView;

  private View rightRootView;

  /**
   * Uses the window's decor view as the search root, so every id is looked up anywhere in the
   * activity's window. The window must already have its content set.
   */
  public BankToPayActivity_ViewBinding(BankToPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous click listeners below capture it.
   */
  public BankToPayActivity_ViewBinding(final BankToPayActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the named class,
    // and the quoted text names the field in that error.
    target.clJoinCkPay = Utils.findRequiredViewAsType(source, R.id.cl_join_ck_pay, "field 'clJoinCkPay'", ConstraintLayout.class);
    target.tvJoinCkPrive = Utils.findRequiredViewAsType(source, R.id.tv_join_ck_prive, "field 'tvJoinCkPrive'", TextView.class);
    target.tvRepayName = Utils.findRequiredViewAsType(source, R.id.tv_repay_name, "field 'tvRepayName'", TextView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", DecimalEditText.class);
    target.llRefundInput = Utils.findRequiredViewAsType(source, R.id.ll_refund_input, "field 'llRefundInput'", LinearLayout.class);
    target.tvPrompt1 = Utils.findRequiredViewAsType(source, R.id.tv_prompt1, "field 'tvPrompt1'", TextView.class);
    target.tvPrompt2 = Utils.findRequiredViewAsType(source, R.id.tv_prompt2, "field 'tvPrompt2'", TextView.class);
    target.attachment = Utils.findRequiredViewAsType(source, R.id.attachment, "field 'attachment'", ImgListView.class);
    // view is reused for the four views that need a click listener. findRequiredView and castView
    // are split so the untyped view can be kept for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.bt, "field 'bt' and method 'onViewClicked'");
    target.bt = Utils.castView(view, R.id.bt, "field 'bt'", Button.class);
    btView = view;
    // Clicks pass through ButterKnife's debouncing listener, which suppresses repeated clicks in
    // quick succession, before reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_checkbox_click, "field 'llCheckboxClick' and method 'onViewClicked'");
    target.llCheckboxClick = Utils.castView(view, R.id.ll_checkbox_click, "field 'llCheckboxClick'", LinearLayout.class);
    llCheckboxClickView = view;
    // Same routing as for bt. One handler serves all four views and can tell them apart only by
    // the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_equity_protocol, "field 'tvEquityProtocol' and method 'onViewClicked'");
    target.tvEquityProtocol = Utils.castView(view, R.id.tv_equity_protocol, "field 'tvEquityProtocol'", TextView.class);
    tvEquityProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPayTaxesFormView = Utils.findRequiredViewAsType(source, R.id.payTaxesFormView, "field 'mPayTaxesFormView'", PayTaxesFormView.class);
    target.mCompanyAccountCard = Utils.findRequiredViewAsType(source, R.id.company_account_card, "field 'mCompanyAccountCard'", ImageView.class);
    target.mPayToPartbRoot = Utils.findRequiredViewAsType(source, R.id.pay_to_partb_root, "field 'mPayToPartbRoot'", LinearLayout.class);
    target.mPayToPartbBankName = Utils.findRequiredViewAsType(source, R.id.pay_to_partb_bank_name, "field 'mPayToPartbBankName'", TextView.class);
    target.mPayToPartbBankId = Utils.findRequiredViewAsType(source, R.id.pay_to_partb_bank_id, "field 'mPayToPartbBankId'", TextView.class);
    target.mPayToPartbCompany = Utils.findRequiredViewAsType(source, R.id.pay_to_partb_company, "field 'mPayToPartbCompany'", TextView.class);
    target.mPayToPartbBankKaihu = Utils.findRequiredViewAsType(source, R.id.pay_to_partb_bank_kaihu, "field 'mPayToPartbBankKaihu'", TextView.class);
    target.taxPriceRoot = Utils.findRequiredViewAsType(source, R.id.taxPrice_root, "field 'taxPriceRoot'", LinearLayout.class);
    target.taxPriceTv = Utils.findRequiredViewAsType(source, R.id.taxPrice_tv, "field 'taxPriceTv'", TextView.class);
    target.tvRepayAreaCl = Utils.findRequiredViewAsType(source, R.id.tv_repay_area_ll, "field 'tvRepayAreaCl'", ConstraintLayout.class);
    target.tvRepayAreaAmount = Utils.findRequiredViewAsType(source, R.id.tv_repay_area_amount, "field 'tvRepayAreaAmount'", TextView.class);
    target.tvRepayArea = Utils.findRequiredViewAsType(source, R.id.tv_repay_area, "field 'tvRepayArea'", TextView.class);
    target.tvRemainSubLl = Utils.findRequiredViewAsType(source, R.id.tv_remain_sub_ll, "field 'tvRemainSubLl'", LinearLayout.class);
    target.tvRemainSubTip = Utils.findRequiredViewAsType(source, R.id.tv_remain_sub_tip, "field 'tvRemainSubTip'", TextView.class);
    target.tvRemainSub = Utils.findRequiredViewAsType(source, R.id.tv_remain_sub, "field 'tvRemainSub'", TextView.class);
    target.tvSubProportionLl = Utils.findRequiredViewAsType(source, R.id.tv_sub_proportion_ll, "field 'tvSubProportionLl'", LinearLayout.class);
    target.tvSubProportion = Utils.findRequiredViewAsType(source, R.id.tv_sub_proportion, "field 'tvSubProportion'", TextView.class);
    target.mCheckMoreBankGv = Utils.findRequiredViewAsType(source, R.id.check_more_bank_gv, "field 'mCheckMoreBankGv'", GeneralView.class);
    target.zbPayView = Utils.findRequiredViewAsType(source, R.id.zb_pay_view, "field 'zbPayView'", ZbPayBankView.class);
    // right_root is looked up only to attach a listener. Nothing is stored on the activity, so
    // rightRootView is the only reference kept.
    view = Utils.findRequiredView(source, R.id.right_root, "method 'onViewClicked'");
    rightRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BankToPayActivity target = this.target;
    // target is cleared before anything else, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views from the activity. Activity code that reads them after
    // this sees null.
    target.clJoinCkPay = null;
    target.tvJoinCkPrive = null;
    target.tvRepayName = null;
    target.etMoney = null;
    target.llRefundInput = null;
    target.tvPrompt1 = null;
    target.tvPrompt2 = null;
    target.attachment = null;
    target.bt = null;
    target.checkbox = null;
    target.llCheckboxClick = null;
    target.tvEquityProtocol = null;
    target.mPayTaxesFormView = null;
    target.mCompanyAccountCard = null;
    target.mPayToPartbRoot = null;
    target.mPayToPartbBankName = null;
    target.mPayToPartbBankId = null;
    target.mPayToPartbCompany = null;
    target.mPayToPartbBankKaihu = null;
    target.taxPriceRoot = null;
    target.taxPriceTv = null;
    target.tvRepayAreaCl = null;
    target.tvRepayAreaAmount = null;
    target.tvRepayArea = null;
    target.tvRemainSubLl = null;
    target.tvRemainSubTip = null;
    target.tvRemainSub = null;
    target.tvSubProportionLl = null;
    target.tvSubProportion = null;
    target.mCheckMoreBankGv = null;
    target.zbPayView = null;

    // Removing each listener drops the anonymous listener objects, which hold the activity, from
    // the views. The local references are then nulled too.
    btView.setOnClickListener(null);
    btView = null;
    llCheckboxClickView.setOnClickListener(null);
    llCheckboxClickView = null;
    tvEquityProtocolView.setOnClickListener(null);
    tvEquityProtocolView = null;
    rightRootView.setOnClickListener(null);
    rightRootView = null;
  }
}
