/*
 * Binds one transaction-record row: an optional month header, then either an empty-placeholder
 * text or the record's title, status icon and label, type flag, note marker, signed amount and
 * formatted time. The base adapter calls convert for each row as it is shown, with that row's
 * record. Every visibility that convert controls is set in both branches of its test, so a
 * recycled row never keeps the state left by an earlier record.
 */
package com.ralrivio.parallelwitkey.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.bean.TranactionRecord;
import com.ralrivio.parallelwitkey.utils.Utils;

import java.util.List;

/**
 * 交易明细适配器
 */

public class RecordAdapter extends BaseQuickAdapter<TranactionRecord, BaseViewHolder> {

    /**
     * The layout must contain all ten view ids that convert looks up, because each looked-up view
     * is used without a null check.
     */
    public RecordAdapter(@LayoutRes int layoutResId, @Nullable List<TranactionRecord> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TranactionRecord item) {
        TextView data = helper.getView(R.id.tv_record_date);
        RelativeLayout content = helper.getView(R.id.rl_record_content);
        ImageView ivType = helper.getView(R.id.iv_record_type);
        TextView title = helper.getView(R.id.tv_record_title);
        TextView money = helper.getView(R.id.tv_record_money);
        TextView tvType = helper.getView(R.id.tv_record_type);
        TextView flag = helper.getView(R.id.tv_record_flag);
        ImageView remark = helper.getView(R.id.iv_record_remark);
        TextView time = helper.getView(R.id.tv_record_time);
        TextView empty = helper.getView(R.id.tv_record_empty);

        if ("201711171701083104".equals(item.getSerialNumber())) {
            LogUtils.d(item.isShowTime());
        }

        // The month header appears only on records flagged with isShowTime, so consecutive records
        // can share one header.
        if (item.isShowTime()) {
            helper.setVisible(R.id.tv_record_date, true);
            // Reads fixed character positions of the creation time: for a value like 2017-11-17
            // 17:01:08 it takes 2017 and 11, each followed by its localized unit. A string shorter
            // than seven characters makes substring throw.
            data.setText(item.getCreateTime().substring(0, 4)
                    + mContext.getString(R.string.year)
                    + item.getCreateTime().substring(5, 7)
                    + mContext.getString(R.string.month));
        } else
            helper.setVisible(R.id.tv_record_date, false);

        // An empty record shows only the placeholder text; the detail views are left as they were
        // but hidden with the content block.
        if (item.isEmpty()) {
            content.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        } else {
            content.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);

            title.setText(item.getRemark());
            // State 2 gives the complete style, and 4 or 5 give the closed style. Every other
            // value, including unknown ones, falls through to the waiting style.
            switch (item.getState()) {
                case 2://交易成功
                    ivType.setBackgroundResource(R.mipmap.record_complete);
                    tvType.setTextColor(mContext.getResources().getColor(R.color.c_58_d2_58));
                    tvType.setText(R.string.transaction_complete);
                    break;
                case 4://交易关闭
                case 5://交易关闭
                    ivType.setBackgroundResource(R.mipmap.record_close);
                    tvType.setTextColor(mContext.getResources().getColor(R.color.c_fc_34_4c));
                    tvType.setText(R.string.transaction_close);
                    break;
                case 1:
                case 3:
                case 6:
                default://待付款
                    ivType.setBackgroundResource(R.mipmap.record_waitfor);
                    tvType.setTextColor(mContext.getResources().getColor(R.color.c_48_9c_fa));
                    // Within the waiting style, states 3 and 6 get the certificate label; 1 and
                    // any other value get the awaiting-payment label.
                    tvType.setText(3 == item.getState() || 6 == item.getState() ? R.string.waitfor_certificate : R.string.waitfor_pay);
                    break;
            }
            flag.setText(item.getTranstypeHead());

            // ObjectUtils.isEmpty is true for both null and an empty tip, so the note icon shows
            // only when a tip has content.
            if (ObjectUtils.isEmpty(item.getTip()))
                remark.setVisibility(View.GONE);
            else
                remark.setVisibility(View.VISIBLE);

            // Only strictly positive amounts get a leading plus, so 12 shows as + followed by the
            // formatted 12. Zero and negative values are shown exactly as formatCurrency returns
            // them.
            if (item.getLotteryTicketNumber() > 0) {
                money.setText("+" + Utils.formatCurrency(item.getLotteryTicketNumber()));
            } else
                money.setText(Utils.formatCurrency(item.getLotteryTicketNumber()));

            time.setText(Utils.getCreateTime(item.getCreateTime()));
        }
    }
}
