/*
 * Connects AddInvoiceAddressActivity to its layout. The constructor looks up each view by id,
 * stores it in the activity's fields, and puts debounced click listeners on the zone row and the
 * submit button, both of which call onClicked with the tapped view. unbind reverses this by
 * clearing the fields and the listeners, so the views no longer point at the activity. unbind may
 * run only once.
 */
package com.ralrivio.parallelwitkey.ui.my.accountmanager.invoicecenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;

public class AddInvoiceAddressActivity_ViewBinding implements Unbinder {
  private AddInvoiceAddressActivity target;

  /**
   * Kept only so that unbind can remove the listener set on it.
   */
  private View zoneView;

  private View btView;

  @UiThread
  public AddInvoiceAddressActivity_ViewBinding(AddInvoiceAddressActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddInvoiceAddressActivity_ViewBinding(final AddInvoiceAddressActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an error naming the field if the id is missing or the view is
    // of another type, so a layout mismatch shows up at bind time.
    target.mEtAddInvoiceName = Utils.findRequiredViewAsType(source, R.id.et_add_invoice_name, "field 'mEtAddInvoiceName'", EditText.class);
    target.mEtAddInvoicePhone = Utils.findRequiredViewAsType(source, R.id.et_add_invoice_phone, "field 'mEtAddInvoicePhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_add_invoice_zone, "field 'mTvAddInvoiceZone' and method 'onClicked'");
    target.mTvAddInvoiceZone = Utils.castView(view, R.id.tv_add_invoice_zone, "field 'mTvAddInvoiceZone'", TextView.class);
    zoneView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap reaches onClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.mEtAddInvoiceAddress = Utils.findRequiredViewAsType(source, R.id.et_add_invoice_address, "field 'mEtAddInvoiceAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt, "field 'mBt' and method 'onClicked'");
    target.mBt = Utils.castView(view, R.id.bt, "field 'mBt'", Button.class);
    btView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddInvoiceAddressActivity target = this.target;
    // A second unbind throws instead of clearing twice. Nulling target right after the check is
    // what makes any later call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtAddInvoiceName = null;
    target.mEtAddInvoicePhone = null;
    target.mTvAddInvoiceZone = null;
    target.mEtAddInvoiceAddress = null;
    target.mBt = null;

    // Removing the listeners drops their references to the activity, which the listener classes
    // hold as target.
    zoneView.setOnClickListener(null);
    zoneView = null;
    btView.setOnClickListener(null);
    btView = null;
  }
}
