/*
 * Wires ChangeInvoiceActivity's fields to views under a root view and routes clicks on two of them
 * to its onViewClicked. Every lookup is required and typed, so a missing id or a wrong view class
 * fails right away. The two clickable views are also kept here so unbind can remove their
 * listeners after clearing the activity's fields. Calling unbind twice throws.
 */
package com.ralrivio.parallelwitkey.ui.order;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.order.OrderDetailsBottomBar;

public class ChangeInvoiceActivity_ViewBinding implements Unbinder {
  private ChangeInvoiceActivity target;

  /**
   * Held only so unbind can detach the click listeners set in the constructor.
   */
  private View clInvoiceTypeClickView;
  private View addTaxRateClickView;

  public ChangeInvoiceActivity_ViewBinding(ChangeInvoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangeInvoiceActivity_ViewBinding(final ChangeInvoiceActivity target, View source) {
    this.target = target;

    target.mTvInvoiceType = Utils.findRequiredViewAsType(source, R.id.tv_invoice_type, "field 'mTvInvoiceType'", TextView.class);
    View view;
    // Fetched as a plain view first because it serves both as a field and as a click target;
    // castView then checks its type for the field.
    view = Utils.findRequiredView(source, R.id.cl_invoice_type, "field 'mClInvoiceType' and method 'onViewClicked'");
    target.mClInvoiceType = Utils.castView(view, R.id.cl_invoice_type, "field 'mClInvoiceType'", ConstraintLayout.class);
    clInvoiceTypeClickView = view;
    // The debouncing listener filters rapid repeated clicks. Both clickable views call the same
    // onViewClicked with the clicked view, so that method has to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mInvoiceRecycler = Utils.findRequiredViewAsType(source, R.id.invoice_recycler, "field 'mInvoiceRecycler'", RecyclerView.class);
    target.goodsNameEt = Utils.findRequiredViewAsType(source, R.id.et_invoice_title, "field 'goodsNameEt'", EditText.class);
    target.mAddressRecycler = Utils.findRequiredViewAsType(source, R.id.address_recycler, "field 'mAddressRecycler'", RecyclerView.class);
    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'mBottomBar'", OrderDetailsBottomBar.class);
    target.addTaxCl = Utils.findRequiredViewAsType(source, R.id.add_tax_cl, "field 'addTaxCl'", ConstraintLayout.class);
    // Same pattern as the invoice-type row: typed field, stored click view, debounced listener.
    view = Utils.findRequiredView(source, R.id.add_tax_rate_tv, "field 'addTaxRateTv' and method 'onViewClicked'");
    target.addTaxRateTv = Utils.castView(view, R.id.add_tax_rate_tv, "field 'addTaxRateTv'", TextView.class);
    addTaxRateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvUnitNatureTip = Utils.findRequiredViewAsType(source, R.id.tv_unit_nature_tip, "field 'mTvUnitNatureTip'", TextView.class);
    target.invoiceRemarkSb = Utils.findRequiredViewAsType(source, R.id.invoice_remark_sb, "field 'invoiceRemarkSb'", SwitchButton.class);
    // Stored as a plain View, so no type check is done for this field.
    target.invoiceRemarkV = Utils.findRequiredView(source, R.id.invoice_remark_v, "field 'invoiceRemarkV'");
    target.invoiceRemarkEt = Utils.findRequiredViewAsType(source, R.id.invoice_remark_et, "field 'invoiceRemarkEt'", EditText.class);
  }

  @Override
  public void unbind() {
    ChangeInvoiceActivity target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvInvoiceType = null;
    target.mClInvoiceType = null;
    target.mInvoiceRecycler = null;
    target.goodsNameEt = null;
    target.mAddressRecycler = null;
    target.mBottomBar = null;
    target.addTaxCl = null;
    target.addTaxRateTv = null;
    target.mTvUnitNatureTip = null;
    target.invoiceRemarkSb = null;
    target.invoiceRemarkV = null;
    target.invoiceRemarkEt = null;

    // Listeners are removed after the fields are cleared so the views no longer point back into
    // the activity.
    clInvoiceTypeClickView.setOnClickListener(null);
    clInvoiceTypeClickView = null;
    addTaxRateClickView.setOnClickListener(null);
    addTaxRateClickView = null;
  }
}
