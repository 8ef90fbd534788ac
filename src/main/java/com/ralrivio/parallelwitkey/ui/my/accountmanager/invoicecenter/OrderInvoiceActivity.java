/*
 * Menu screen of the invoice center: each of its three rows opens another screen. The make-up row
 * opens MakeUpInvoiceActivity with no extras. The other two open InvoiceAddressListActivity or
 * InvoiceListActivity with type "invoice", which for InvoiceListActivity selects its management
 * mode (refresh, add, delete) rather than its order-selection mode.
 */
package com.ralrivio.parallelwitkey.ui.my.accountmanager.invoicecenter;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.ui.my.accountmanager.invoicecenter.makeupinvoice.MakeUpInvoiceActivity;
import com.ralrivio.parallelwitkey.widget.GeneralView;

//订单发票界面
public class OrderInvoiceActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.view_general_vat_invoice)
    GeneralView mViewGeneralVatInvoice;
    @BindView(R.id.view_special_vat_invoices)
    GeneralView mViewSpecialVatInvoices;
    @BindView(R.id.tv_invoice_instructions)
    TextView mTvInvoiceInstructions;
    @BindView(R.id.gv_make_up_invoice)
    GeneralView mGvMakeUpInvoice;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_invoice;
    }

    @OnClick({R.id.gv_make_up_invoice, R.id.view_general_vat_invoice, R.id.view_special_vat_invoices})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.gv_make_up_invoice:
                startActivity(new Intent(mContext, MakeUpInvoiceActivity.class));
                break;
            case R.id.view_general_vat_invoice:
                // Same "invoice" type as the special VAT row below, so both list screens open for
                // management, not for picking a value to return.
                startActivity(new Intent(mContext, InvoiceAddressListActivity.class).putExtra("type", "invoice"));

                break;
            case R.id.view_special_vat_invoices:
                startActivity(new Intent(mContext, InvoiceListActivity.class).putExtra("type", "invoice"));
                break;
        }
    }
}
