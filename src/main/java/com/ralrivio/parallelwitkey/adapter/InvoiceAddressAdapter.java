/*
 * Shows InvoiceAddress entries as selectable rows. The radio button mirrors isSelecte, and the
 * recipient's name, phone and address fill the text views.
 */
package com.ralrivio.parallelwitkey.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.bean.InvoiceAddress;

import java.util.List;

public class InvoiceAddressAdapter extends BaseQuickAdapter<InvoiceAddress, BaseViewHolder> {
    public InvoiceAddressAdapter(@LayoutRes int layoutResId, @Nullable List<InvoiceAddress> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvoiceAddress item) {
        RadioButton view = helper.getView(R.id.iv_selecte);
        // Both branches set the selected state, so a reused row never shows a stale selection.
        // This is setSelected, not setChecked.
        if (item.isSelecte()) {
            view.setSelected(true);
        } else {
            view.setSelected(false);
        }
        helper.setText(R.id.tv_address_name, item.getRecipients_name());
        helper.setText(R.id.tv_address_phone, item.getRecipients_phone());
        helper.setText(R.id.tv_address, item.getRecipients_address());
    }
}
