/*
 * Binds the views and click handlers of AddInvoiceAddressActivity and later releases them. The
 * constructor looks up each required view in source and assigns it to the activity's fields. It
 * attaches DebouncingOnClickListener instances to add_btn and select_tv, and both forward to
 * click. The two clickable views are kept so that unbind can detach their listeners.
 */
package com.ralrivio.parallelwitkey.ui.my.invoice;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;

public class AddInvoiceAddressActivity_ViewBinding implements Unbinder {
  private AddInvoiceAddressActivity target;

  private View selectTvClick;

  private View addBtnClick;

  public AddInvoiceAddressActivity_ViewBinding(AddInvoiceAddressActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public AddInvoiceAddressActivity_ViewBinding(final AddInvoiceAddressActivity target, View source) {
    this.target = target;

    target.mEtAddInvoiceName = Utils.findRequiredViewAsType(source, R.id.et_add_invoice_name, "field 'mEtAddInvoiceName'", EditText.class);
    target.mEtAddInvoicePhone = Utils.findRequiredViewAsType(source, R.id.et_add_invoice_phone, "field 'mEtAddInvoicePhone'", EditText.class);
    target.mTvAddInvoiceZone = Utils.findRequiredViewAsType(source, R.id.tv_add_invoice_zone, "field 'mTvAddInvoiceZone'", TextView.class);
    target.mEtAddInvoiceAddress = Utils.findRequiredViewAsType(source, R.id.et_add_invoice_address, "field 'mEtAddInvoiceAddress'", EditText.class);
    View view;
    // add_btn is both a bound field and a click source, so its view is fetched once, cast for the
    // field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.add_btn, "field 'addBtn' and method 'click'");
    target.addBtn = Utils.castView(view, R.id.add_btn, "field 'addBtn'", TextView.class);
    addBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // select_tv has no field and is kept only so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.select_tv, "method 'click'");
    selectTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddInvoiceAddressActivity target = this.target;
    // A second call to unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtAddInvoiceName = null;
    target.mEtAddInvoicePhone = null;
    target.mTvAddInvoiceZone = null;
    target.mEtAddInvoiceAddress = null;
    target.addBtn = null;

    // Clearing the listeners drops the activity references held by the anonymous listener classes.
    addBtnClick.setOnClickListener(null);
    addBtnClick = null;
    selectTvClick.setOnClickListener(null);
    selectTvClick = null;
  }
}
