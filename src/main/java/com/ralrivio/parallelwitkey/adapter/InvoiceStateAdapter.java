/*
 * Shows each VatInvoice with its review state, company details, attachment images and a delete
 * button. Bound invoices read "已授信" in the layout's original text colour and hide the delete
 * button. Other invoices show their state name: state 0 uses the primary colour without delete,
 * and any other state is grey with delete visible.
 */
package com.ralrivio.parallelwitkey.adapter;

import android.content.res.ColorStateList;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.bean.VatInvoice;
import com.ralrivio.parallelwitkey.widget.AttachmentView;

import java.util.List;

public class InvoiceStateAdapter extends BaseQuickAdapter<VatInvoice, BaseViewHolder> {
    public InvoiceStateAdapter(@LayoutRes int layoutResId, @Nullable List<VatInvoice> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VatInvoice item) {
        TextView stateView = helper.getView(R.id.tv_invoice_state);
        // The tag is keyed by the view's own id and is written only on the first bind of this
        // view. That keeps the layout's original colours even after later binds recolour the text.
        if (stateView.getTag(R.id.tv_invoice_state) == null) {
            // Keep the layout's own label colour so a reused row can be restored to it.
            stateView.setTag(R.id.tv_invoice_state, stateView.getTextColors());
        }
        if (item.isIs_bind()) {
            helper.setText(R.id.tv_invoice_state, "已授信");
            // Restores the saved ColorStateList, undoing any colour a previous unbound item
            // applied to this recycled view.
            stateView.setTextColor((ColorStateList) stateView.getTag(R.id.tv_invoice_state));
            helper.setVisible(R.id.ib_invoice_delete,false);
        } else {
            helper.setText(R.id.tv_invoice_state, item.getState_name());
            // State 0 keeps the delete button hidden. Every nonzero state makes it visible.
            if (item.getState() == 0) {
                ((TextView) helper.getView(R.id.tv_invoice_state)).setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                helper.setVisible(R.id.ib_invoice_delete,false);
            } else {
                ((TextView) helper.getView(R.id.tv_invoice_state)).setTextColor(mContext.getResources().getColor(R.color.c_55_55_55));
                helper.setVisible(R.id.ib_invoice_delete,true);
            }
        }
        helper.setText(R.id.tv_invoice_name, item.getCompanyName());
        helper.setText(R.id.tv_invoice_itin, item.getItin());
        helper.setText(R.id.tv_invoice_phone, item.getPhone());
        helper.setText(R.id.tv_invoice_address, item.getAddress());
        helper.setText(R.id.tv_invoice_bank_account, item.getAccount());
        // The attachment preview is always made visible, then filled from img_path.
        helper.setVisible(R.id.attachment_preview,true);
        AttachmentView attach = helper.getView(R.id.attachment_preview);
        attach.setImages(item.getImg_path());
        // The click is registered even when the delete button is hidden. A hidden button is not
        // tapped, so no event results.
        helper.addOnClickListener(R.id.ib_invoice_delete);
    }
}
