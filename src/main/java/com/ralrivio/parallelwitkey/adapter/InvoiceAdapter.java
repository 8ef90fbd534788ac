/*
 * Shows VatInvoice entries as selectable rows. The radio button mirrors the item's isSelecte flag,
 * and the company name, itin, phone, address and account fill their text views.
 */
package com.ralrivio.parallelwitkey.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.bean.VatInvoice;

import java.util.List;

public class InvoiceAdapter extends BaseQuickAdapter<VatInvoice, BaseViewHolder> {
    public InvoiceAdapter(@LayoutRes int layoutResId, @Nullable List<VatInvoice> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VatInvoice item) {
        RadioButton view = helper.getView(R.id.iv_selecte);
        // Both branches set the state, so a recycled row never keeps a selection from another
        // item. This uses the view's selected state, not the RadioButton's checked state.
        if (item.isSelecte()) {
            view.setSelected(true);
        } else {
            view.setSelected(false);
        }
        // Every field is set on every bind, which overwrites text left by a previous item.
        helper.setText(R.id.tv_invoice_name, item.getCompanyName());
        helper.setText(R.id.tv_invoice_itin, item.getItin());
        helper.setText(R.id.tv_invoice_phone, item.getPhone());
        helper.setText(R.id.tv_invoice_address, item.getAddress());
        helper.setText(R.id.tv_invoice_bank_account, item.getAccount());
    }
}
