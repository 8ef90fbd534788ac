/*
 * Shows InvoiceAddress entries with the recipient's name, phone and address, plus a delete button.
 * There is no selection state.
 */
package com.ralrivio.parallelwitkey.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.bean.InvoiceAddress;

import java.util.List;

public class InvoiceAddressStateAdapter extends BaseQuickAdapter<InvoiceAddress, BaseViewHolder> {
    public InvoiceAddressStateAdapter(@LayoutRes int layoutResId, @Nullable List<InvoiceAddress> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvoiceAddress item) {
        helper.setText(R.id.tv_address_name, item.getRecipients_name());
        helper.setText(R.id.tv_address_phone, item.getRecipients_phone());
        helper.setText(R.id.tv_address, item.getRecipients_address());
        // The delete button is registered as a child click, so the owner handles deletion through
        // the adapter's item-child click listener.
        helper.addOnClickListener(R.id.ib_address_delete);
    }
}
