/*
 * Renders each ChangeBean as a change-request card: a numbered heading with a colored state,
 * creation time, remark, budget with currency unit, payment terms, attachment images and invoice
 * details. convert runs the helpers in a fixed order, and each helper sets both its shown and
 * hidden branches so a recycled row does not keep another item's state. The shared mOrder decides
 * whether stages and the recipient address can appear, so the same ChangeBean can render
 * differently under different orders.
 */
package com.ralrivio.parallelwitkey.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.bean.ChangeBean;
import com.ralrivio.parallelwitkey.bean.Order;
import com.ralrivio.parallelwitkey.utils.NumberConventer;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.widget.AttachmentView;
import com.ralrivio.parallelwitkey.widget.GeneralView;
import com.ralrivio.parallelwitkey.widget.OrderDetailsItem;

import java.util.List;

public class ChangeHistoryAdapter extends BaseQuickAdapter<ChangeBean, BaseViewHolder> {

    /**
     * Shared by every row; convert and both helpers call methods on it, so it must be non-null.
     */
    Order mOrder;

    public ChangeHistoryAdapter(@Nullable List<ChangeBean> data, Order order) {
        super(R.layout.change_history_item, data);
        mOrder = order;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChangeBean item) {
        // The heading number depends on the row's position as well as the list size.
        setSubmitNum(helper, item);
        ((GeneralView) helper.getView(R.id.gv_submit_time)).getmTvRight().setText(item.getCreate_time());
        ((TextView) helper.getView(R.id.tv_desc)).setText(item.getRemark());
        ((GeneralView) helper.getView(R.id.gv_price)).getmTvRight().setText(Utils.formatCurrency(item.getBudget())+mContext.getResources().getString(R.string.money_unit));

        //----------付款方式----------
        paymentMethod(mOrder, helper, item);


        setAttachment(helper, item);
        setInvoice(helper, item);
    }

    private void setAttachment(BaseViewHolder helper, ChangeBean item) {
        // Null or empty file_src hides the whole attachment block; otherwise the raw string goes
        // to AttachmentView.setImages.
        if (TextUtils.isEmpty(item.getFile_src())) {
            ((OrderDetailsItem) helper.getView(R.id.ob_attachment)).setVisibility(View.GONE);
        } else {
            ((OrderDetailsItem) helper.getView(R.id.ob_attachment)).setVisibility(View.VISIBLE);
            ((AttachmentView) helper.getView(R.id.attachment)).setImages(item.getFile_src());
        }
    }

    private void setInvoice(BaseViewHolder helper, ChangeBean item) {
        // 0 hides the invoice section; 2 picks the general VAT string and any other nonzero value
        // the special-invoice string, e.g. 1 gives special.
        if (item.getIs_invoice() == 0) {
            helper.getView(R.id.ll_use_invoice).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.ll_use_invoice).setVisibility(View.VISIBLE);
            // These are set on every invoiced row so a recycled row cannot keep the no-invoice
            // view.
            helper.getView(R.id.ll_have_invoice).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_no_invoice).setVisibility(View.GONE);
            ((TextView) helper.getView(R.id.tv_invoice_type)).setText(item.getIs_invoice() == 2 ?
                    mContext.getResources().getString(R.string.general_vat_invoice) :mContext.getResources().getString(R.string.special_invoices));
            ((TextView) helper.getView(R.id.tv_invoiceCompanyName)).setText(item.getInvoice_company_name());
            ((TextView) helper.getView(R.id.tv_invoice_content)).setText(item.getInvoice_title());
            // The recipient address shows only when mOrder reports isMySend.
            if (mOrder.isMySend()) {
                helper.getView(R.id.ll_recipient_address).setVisibility(View.VISIBLE);
                ((TextView) helper.getView(R.id.tv_recipient_address)).setText(item.getInvoice_recipients_address());
            } else {
                helper.getView(R.id.ll_recipient_address).setVisibility(View.GONE);
            }
        }
    }

    /**
     * The mOrder parameter shadows the field; convert passes that same field in.
     */
    private void paymentMethod(Order mOrder, BaseViewHolder helper, ChangeBean item) {
        TextView mTvStaysNumber = (TextView) helper.getView(R.id.tv_staysNumber);
        LinearLayout mLlStaysNumber = (LinearLayout) helper.getView(R.id.ll_stays_Number);
        // Cleared first because recycled rows would otherwise keep stage TextViews added by
        // earlier binds.
        mLlStaysNumber.removeAllViews();
        // Both must hold; a staged order whose change has stage_num 0 shows the one-payment text.
        if (mOrder.isStage() && item.getStage_num() > 0) {
            mTvStaysNumber.setText("分期验收付款，共分"+ item.getStage_num()+"期");
            mLlStaysNumber.setVisibility(View.VISIBLE);
            // The number of stage lines comes from the split content, not from stage_num, so the
            // two can differ.
            String[] stage_content = Utils.split(item.getStage_content());
            for (int i = 0 ; i < stage_content.length; i++) {
                TextView textView = new TextView(mContext);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // 15 dp is converted to pixels for the top, left and right margins.
                layoutParams.topMargin = SizeUtils.dp2px(15);
                layoutParams.leftMargin = SizeUtils.dp2px(15);
                layoutParams.rightMargin = SizeUtils.dp2px(15);
                textView.setLayoutParams(layoutParams);
                textView.setTextColor(mContext.getResources().getColor(R.color.c_55_55_55));
                // setTextSize with one argument uses scaled pixels, so this is 13sp.
                textView.setTextSize(13);
                // i+1 is added as ints before the string joins, so i = 0 gives "1," followed by
                // the first stage text.
                textView.setText(i+1 + "," + stage_content[i]);
                mLlStaysNumber.addView(textView);
            }
        } else {
            mTvStaysNumber.setText("验收通过后一次性付清");
            mLlStaysNumber.setVisibility(View.GONE);
        }

    }

    /**
     * The ordinal is mData.size() minus the layout position, so the list counts down: 3 changes
     * give 3 at position 0 and 1 at position 2.
     */
    private void setSubmitNum(BaseViewHolder helper, ChangeBean item) {
        GeneralView gv_submit_num = (GeneralView) helper.getView(R.id.gv_submit_num);
        gv_submit_num.getmTvLeft().setText("第" + NumberConventer.ToCH(mData.size() - helper.getLayoutPosition()) + "次变更");
        // States 1 to 4 each set text and color; any other value leaves the right-hand text and
        // color from the previous bind.
        if (item.getState() == 1) {//待审核
            gv_submit_num.getmTvRight().setTextColor(Color.parseColor("#FFB83C"));
            gv_submit_num.getmTvRight().setText("等待乙方处理");
        } else if (item.getState() == 2) {
            gv_submit_num.getmTvRight().setTextColor(Color.parseColor("#333333"));
            gv_submit_num.getmTvRight().setText("乙方已经同意");
        } else if (item.getState() == 3) {
            gv_submit_num.getmTvRight().setTextColor(Color.parseColor("#333333"));
            gv_submit_num.getmTvRight().setText("乙方已经拒绝");
        } else if (item.getState() == 4) {
            gv_submit_num.getmTvRight().setTextColor(Color.parseColor("#FFB83C"));
            gv_submit_num.getmTvRight().setText("等待付款");
        }
    }
}
