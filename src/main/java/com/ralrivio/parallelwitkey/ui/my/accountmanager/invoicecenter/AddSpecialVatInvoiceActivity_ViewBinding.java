/*
 * Connects AddSpecialVatInvoiceActivity to its layout. The constructor looks up the six text
 * fields, the attachment view and the submit button by id and stores each in the activity's
 * fields. Only the button gets a debounced click listener, which calls onViewClicked. unbind
 * clears every field and that listener so the views no longer point at the activity, and it may
 * run only once.
 */
package com.ralrivio.parallelwitkey.ui.my.accountmanager.invoicecenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.widget.AttachmentView;

public class AddSpecialVatInvoiceActivity_ViewBinding implements Unbinder {
  private AddSpecialVatInvoiceActivity target;

  /**
   * The button is the one view given a listener, so it is the only one kept for unbind to detach.
   */
  private View btView;

  @UiThread
  public AddSpecialVatInvoiceActivity_ViewBinding(AddSpecialVatInvoiceActivity target) {
    // Uses the window's decor view as the root, so the lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSpecialVatInvoiceActivity_ViewBinding(final AddSpecialVatInvoiceActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws an error naming the field if the id is missing or the view is of another
    // type, so a layout mismatch fails here rather than later.
    target.mTvAddInvoiceName = Utils.findRequiredViewAsType(source, R.id.et_add_invoice_name, "field 'mTvAddInvoiceName'", EditText.class);
    target.mTvAddInvoiceCode = Utils.findRequiredViewAsType(source, R.id.et_add_invoice_code, "field 'mTvAddInvoiceCode'", EditText.class);
    target.mTvAddInvoiceAddress = Utils.findRequiredViewAsType(source, R.id.et_add_invoice_address, "field 'mTvAddInvoiceAddress'", EditText.class);
    target.mTvAddInvoicePhone = Utils.findRequiredViewAsType(source, R.id.et_add_invoice_phone, "field 'mTvAddInvoicePhone'", EditText.class);
    target.mTvAddInvoiceBank = Utils.findRequiredViewAsType(source, R.id.et_add_invoice_bank, "field 'mTvAddInvoiceBank'", EditText.class);
    target.mTvAddInvoiceAccount = Utils.findRequiredViewAsType(source, R.id.et_add_invoice_account, "field 'mTvAddInvoiceAccount'", EditText.class);
    target.mAttachmentUpload = Utils.findRequiredViewAsType(source, R.id.attachment_upload, "field 'mAttachmentUpload'", AttachmentView.class);
    view = Utils.findRequiredView(source, R.id.bt, "field 'mBt' and method 'onViewClicked'");
    target.mBt = Utils.castView(view, R.id.bt, "field 'mBt'", Button.class);
    btView = view;
    // The debounced listener drops quick repeat taps, so one burst of taps starts at most one
    // round of checks and upload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked takes no arguments, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSpecialVatInvoiceActivity target = this.target;
    // Calling unbind again throws. Nulling target right after the check is what makes a second
    // call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAddInvoiceName = null;
    target.mTvAddInvoiceCode = null;
    target.mTvAddInvoiceAddress = null;
    target.mTvAddInvoicePhone = null;
    target.mTvAddInvoiceBank = null;
    target.mTvAddInvoiceAccount = null;
    target.mAttachmentUpload = null;
    target.mBt = null;

    // Detaching the listener drops its reference to the activity.
    btView.setOnClickListener(null);
    btView = null;
  }
}
