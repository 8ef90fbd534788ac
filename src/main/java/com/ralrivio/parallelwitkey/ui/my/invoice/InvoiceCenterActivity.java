/*
 * Offers a menu with two entries, one opening InvoiceListActivity and the other
 * InvoiceAddressListActivity. A single click handler serves both and first drops repeat taps.
 */
package com.ralrivio.parallelwitkey.ui.my.invoice;

import android.view.View;

import butterknife.OnClick;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;

/**
 * 发票中心
 */
public class InvoiceCenterActivity extends BaseActivity{

    @Override
    public int getLayoutRes() {
        return R.layout.act_invoice_center;
    }

    @OnClick({R.id.special_vat_invoices_cl, R.id.general_vat_invoice_cl})
    public void click(View view) {
        // Repeat taps are ignored before dispatching, so one tap opens only one screen.
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) return;
        switch (view.getId()) {
            case R.id.special_vat_invoices_cl:
                //专票
                startActivity(InvoiceListActivity.class);
                break;
            case R.id.general_vat_invoice_cl:
                //收件地址
                startActivity(InvoiceAddressListActivity.class);
                break;
            
            // Only the two bound ids reach this method, so the default branch does nothing.
            default:
                break;
        }
    }
}
