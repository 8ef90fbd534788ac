/*
 * Binds the special VAT invoice form's views into fields of AddSpecialVatInvoiceActivity and
 * routes two click targets to its onViewClicked method. The constructor looks each view up by id
 * under one root view; ButterKnife's required-view lookups throw when an id is missing or has the
 * wrong type. unbind later nulls those fields and removes the listeners, and may run only once per
 * binding.
 */
package com.ralrivio.parallelwitkey.ui.my.invoice;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.ImgListView;

public class AddSpecialVatInvoiceActivity_ViewBinding implements Unbinder {
  private AddSpecialVatInvoiceActivity target;

  /**
   * Kept so that unbind can detach this view's listener. The matching field on target is cleared
   * separately.
   */
  private View addBtnClickView;

  private View cpyNatureClickView;

  public AddSpecialVatInvoiceActivity_ViewBinding(AddSpecialVatInvoiceActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set before this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  public AddSpecialVatInvoiceActivity_ViewBinding(final AddSpecialVatInvoiceActivity target,
      View source) {
    this.target = target;

    target.mEtAddInvoiceName = Utils.findRequiredViewAsType(source, R.id.et_add_invoice_name, "field 'mEtAddInvoiceName'", EditText.class);
    target.mEtAddInvoiceCode = Utils.findRequiredViewAsType(source, R.id.et_add_invoice_code, "field 'mEtAddInvoiceCode'", EditText.class);
    target.mEtAddInvoiceAddress = Utils.findRequiredViewAsType(source, R.id.et_add_invoice_address, "field 'mEtAddInvoiceAddress'", EditText.class);
    target.mEtAddInvoicePhone = Utils.findRequiredViewAsType(source, R.id.et_add_invoice_phone, "field 'mEtAddInvoicePhone'", EditText.class);
    target.mEtAddInvoiceBank = Utils.findRequiredViewAsType(source, R.id.et_add_invoice_bank, "field 'mEtAddInvoiceBank'", EditText.class);
    target.mEtAddInvoiceAccount = Utils.findRequiredViewAsType(source, R.id.et_add_invoice_account, "field 'mEtAddInvoiceAccount'", EditText.class);
    target.imgListView = Utils.findRequiredViewAsType(source, R.id.attachment_upload, "field 'imgListView'", ImgListView.class);
    View view;
    // The quoted description is used only in the error raised when the view is missing. It names
    // both the field and the click method that depend on it.
    view = Utils.findRequiredView(source, R.id.add_btn, "field 'addBtn' and method 'onViewClicked'");
    target.addBtn = Utils.castView(view, R.id.add_btn, "field 'addBtn'", TextView.class);
    addBtnClickView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both click views call the same onViewClicked, which has to tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.cl_invoice_cpy_nature, "field 'mClInvoiceCpyNature' and method 'onViewClicked'");
    target.mClInvoiceCpyNature = Utils.castView(view, R.id.cl_invoice_cpy_nature, "field 'mClInvoiceCpyNature'", ConstraintLayout.class);
    cpyNatureClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvInvoiceCpyNature = Utils.findRequiredViewAsType(source, R.id.tv_invoice_cpy_nature, "field 'mTvInvoiceCpyNature'", TextView.class);
    target.mTvInvoiceCpyNature2 = Utils.findRequiredViewAsType(source, R.id.tv_invoice_cpy_nature2, "field 'mTvInvoiceCpyNature2'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies target to a local first, so this.target can be cleared before the activity's fields
    // are nulled through the local.
    AddSpecialVatInvoiceActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtAddInvoiceName = null;
    target.mEtAddInvoiceCode = null;
    target.mEtAddInvoiceAddress = null;
    target.mEtAddInvoicePhone = null;
    target.mEtAddInvoiceBank = null;
    target.mEtAddInvoiceAccount = null;
    target.imgListView = null;
    target.addBtn = null;
    target.mClInvoiceCpyNature = null;
    target.mTvInvoiceCpyNature = null;
    target.mTvInvoiceCpyNature2 = null;

    // Removing the listeners drops the anonymous listeners that capture target, so the views no
    // longer reach the activity.
    addBtnClickView.setOnClickListener(null);
    addBtnClickView = null;
    cpyNatureClickView.setOnClickListener(null);
    cpyNatureClickView = null;
  }
}
