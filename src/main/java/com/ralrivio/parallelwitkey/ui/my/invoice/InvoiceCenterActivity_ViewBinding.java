/*
 * Connects InvoiceCenterActivity's two menu entries to its click method, each through a debouncing
 * listener. Each bound view is kept in a field so unbind can remove its listener. Unbinding clears
 * target first and throws if it is already cleared, so the binding can be released only once.
 */
package com.ralrivio.parallelwitkey.ui.my.invoice;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;

public class InvoiceCenterActivity_ViewBinding implements Unbinder {
  private InvoiceCenterActivity target;

  private View specialVatInvoicesClickView;

  private View generalVatInvoiceClickView;

  public InvoiceCenterActivity_ViewBinding(InvoiceCenterActivity target) {
    // Looks views up under the window's decor view, which requires the layout to be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public InvoiceCenterActivity_ViewBinding(final InvoiceCenterActivity target, View source) {
    this.target = target;

    View view;
    // No field on the activity receives this view; it is looked up only to attach the click
    // listener.
    view = Utils.findRequiredView(source, R.id.special_vat_invoices_cl, "method 'click'");
    specialVatInvoicesClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.general_vat_invoice_cl, "method 'click'");
    generalVatInvoiceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A repeated unbind fails here, before any listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners releases the anonymous listeners that capture the activity.
    specialVatInvoicesClickView.setOnClickListener(null);
    specialVatInvoicesClickView = null;
    generalVatInvoiceClickView.setOnClickListener(null);
    generalVatInvoiceClickView = null;
  }
}
