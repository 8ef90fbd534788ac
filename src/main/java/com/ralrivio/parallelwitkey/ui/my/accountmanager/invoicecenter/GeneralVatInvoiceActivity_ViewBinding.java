/*
 * Connects a GeneralVatInvoiceActivity to the views under a root view: it fills the activity's
 * three text fields, the send-address view and the button, and sends clicks on the last two to the
 * activity's onViewClicked. The constructor keeps both clickable views so that unbind can detach
 * their listeners later. unbind clears the activity's view fields, and a second call throws.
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
import com.ralrivio.parallelwitkey.widget.GeneralView;

public class GeneralVatInvoiceActivity_ViewBinding implements Unbinder {
    private GeneralVatInvoiceActivity target;

    private View invoiceSendAddressView;
    private View btView;

    @UiThread
    public GeneralVatInvoiceActivity_ViewBinding(GeneralVatInvoiceActivity target) {
        // The window's decor view is the lookup root, so the activity must already have set its
        // content view before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GeneralVatInvoiceActivity_ViewBinding(final GeneralVatInvoiceActivity target, View source) {
        this.target = target;

        target.mEtInvoiceHead = Utils.findRequiredViewAsType(source, R.id.et_invoice_head, "field 'mEtInvoiceHead'", EditText.class);
        target.mEtInvoiceCode = Utils.findRequiredViewAsType(source, R.id.et_invoice_code, "field 'mEtInvoiceCode'", EditText.class);
        target.mEtInvoiceContent = Utils.findRequiredViewAsType(source, R.id.et_invoice_content, "field 'mEtInvoiceContent'", EditText.class);
        // A required lookup throws when the id is missing from the layout, and the description
        // string names the field and method in that error.
        View view = Utils.findRequiredView(source, R.id.view_invoice_send_address, "field 'mViewInvoiceSendAddress' and method 'onViewClicked'");
        target.mViewInvoiceSendAddress = Utils.castView(view, R.id.view_invoice_send_address, "field 'mViewInvoiceSendAddress'", GeneralView.class);
        invoiceSendAddressView = view;
        // The debouncing listener drops repeated taps that arrive before the first one is handled,
        // so onViewClicked is not run twice for one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt, "field 'mBt' and method 'onViewClicked'");
        target.mBt = Utils.castView(view, R.id.bt, "field 'mBt'", Button.class);
        btView = view;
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
        GeneralVatInvoiceActivity target = this.target;
        // Clearing target first makes the binding single-use, and any later unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtInvoiceHead = null;
        target.mEtInvoiceCode = null;
        target.mEtInvoiceContent = null;
        target.mViewInvoiceSendAddress = null;
        target.mBt = null;

        // Removing the listeners drops the anonymous classes' hold on the activity.
        invoiceSendAddressView.setOnClickListener(null);
        invoiceSendAddressView = null;
        btView.setOnClickListener(null);
        btView = null;
    }
}
