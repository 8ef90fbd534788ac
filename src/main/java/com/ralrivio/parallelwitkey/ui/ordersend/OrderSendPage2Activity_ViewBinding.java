/*
 * Wires the views of the second order-sending screen into fields of its activity and sends clicks
 * on four of them to the activity's single click method. The constructor looks up each view once
 * and stores it on the target. It also keeps its own references to the four clickable views, so
 * that unbind can later detach their listeners. Binding must happen after the layout is set, and
 * unbind may run only once.
 */
package com.ralrivio.parallelwitkey.ui.ordersend;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.ralrivio.parallelwitkey.R;

/**
 * Holds the activity while bound. It becomes null after unbind, which is how a second unbind is
 * detected.
 */
public class OrderSendPage2Activity_ViewBinding implements Unbinder {
  private OrderSendPage2Activity target;

  /**
   * The four View fields are kept only so unbind can clear the listeners it attached.
   */
  private View oderBtnView;

  private View page2ChoiceContractTvView;

  private View page2ChoiceInvoicetypeTvView;

  private View addTaxRateTvView;

  /**
   * Binds against the window's decor view, so every id is searched across the whole activity
   * layout.
   */
  public OrderSendPage2Activity_ViewBinding(OrderSendPage2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call throws if the id is absent from source, using the quoted field
   * description in the message. A layout missing any of these views therefore fails here rather
   * than later with a null field.
   */
  public OrderSendPage2Activity_ViewBinding(final OrderSendPage2Activity target, View source) {
    this.target = target;

    View view;
    // This view is both a field and a click source, so it is looked up untyped first and cast
    // separately, keeping the raw reference for unbind.
    view = Utils.findRequiredView(source, R.id.oder_btn, "field 'oderBtn' and method 'click'");
    target.oderBtn = Utils.castView(view, R.id.oder_btn, "field 'oderBtn'", ImageView.class);
    oderBtnView = view;
    // All four clickable views share target.click, which must tell them apart by the view passed
    // in. The debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.invoiceRecycler = Utils.findRequiredViewAsType(source, R.id.invoice_recycler, "field 'invoiceRecycler'", RecyclerView.class);
    target.mTvUnitNatureTip = Utils.findRequiredViewAsType(source, R.id.tv_unit_nature_tip, "field 'mTvUnitNatureTip'", TextView.class);
    target.addressRecycler = Utils.findRequiredViewAsType(source, R.id.address_recycler, "field 'addressRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.page2_choice_contract_tv, "field 'page2ChoiceContractTv' and method 'click'");
    target.page2ChoiceContractTv = Utils.castView(view, R.id.page2_choice_contract_tv, "field 'page2ChoiceContractTv'", TextView.class);
    page2ChoiceContractTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.page2_choice_invoicetype_tv, "field 'page2ChoiceInvoicetypeTv' and method 'click'");
    target.page2ChoiceInvoicetypeTv = Utils.castView(view, R.id.page2_choice_invoicetype_tv, "field 'page2ChoiceInvoicetypeTv'", TextView.class);
    page2ChoiceInvoicetypeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.invoiceSb = Utils.findRequiredViewAsType(source, R.id.invoice_sb, "field 'invoiceSb'", SwitchButton.class);
    target.goodsNameEt = Utils.findRequiredViewAsType(source, R.id.goods_name_et, "field 'goodsNameEt'", EditText.class);
    target.addTaxCl = Utils.findRequiredViewAsType(source, R.id.add_tax_cl, "field 'addTaxCl'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.add_tax_rate_tv, "field 'addTaxRateTv' and method 'click'");
    target.addTaxRateTv = Utils.castView(view, R.id.add_tax_rate_tv, "field 'addTaxRateTv'", TextView.class);
    addTaxRateTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.invoiceRemarkSb = Utils.findRequiredViewAsType(source, R.id.invoice_remark_sb, "field 'invoiceRemarkSb'", SwitchButton.class);
    // Kept as a plain View, so no cast or type check applies.
    target.invoiceRemarkV = Utils.findRequiredView(source, R.id.invoice_remark_v, "field 'invoiceRemarkV'");
    target.invoiceRemarkEt = Utils.findRequiredViewAsType(source, R.id.invoice_remark_et, "field 'invoiceRemarkEt'", EditText.class);
  }

  @Override
  public void unbind() {
    OrderSendPage2Activity target = this.target;
    // Guards against a double unbind, which would otherwise dereference the already cleared
    // listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oderBtn = null;
    target.invoiceRecycler = null;
    target.mTvUnitNatureTip = null;
    target.addressRecycler = null;
    target.page2ChoiceContractTv = null;
    target.page2ChoiceInvoicetypeTv = null;
    target.invoiceSb = null;
    target.goodsNameEt = null;
    target.addTaxCl = null;
    target.addTaxRateTv = null;
    target.invoiceRemarkSb = null;
    target.invoiceRemarkV = null;
    target.invoiceRemarkEt = null;

    // Removing listeners drops the anonymous classes' hold on the activity through the captured
    // target.
    oderBtnView.setOnClickListener(null);
    oderBtnView = null;
    page2ChoiceContractTvView.setOnClickListener(null);
    page2ChoiceContractTvView = null;
    page2ChoiceInvoicetypeTvView.setOnClickListener(null);
    page2ChoiceInvoicetypeTvView = null;
    addTaxRateTvView.setOnClickListener(null);
    addTaxRateTvView = null;
  }
}
