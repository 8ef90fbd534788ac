package com.ralrivio.parallelwitkey.ui.my.transaction;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.bean.TranscationRecord;
import com.ralrivio.parallelwitkey.utils.Utils;

import java.util.List;

/**
 * 交易明细适配器: 每月第一条显示月份, 没有记录的月份只显示占位行
 */
public class RecordAdapter extends BaseQuickAdapter<TranscationRecord, BaseViewHolder> {

    public RecordAdapter(@LayoutRes int layoutResId, @Nullable List<TranscationRecord> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TranscationRecord item) {
        if (item.isShowTime()) {
            helper.setVisible(R.id.tv_record_date, true);
            helper.setText(R.id.tv_record_date, item.getCreateTime().substring(0, 4)
                    + mContext.getString(R.string.year)
                    + item.getCreateTime().substring(5, 7)
                    + mContext.getString(R.string.month));
        } else {
            helper.setVisible(R.id.tv_record_date, false);
        }
        if (item.isEmpty()) {
            helper.getView(R.id.rl_record_content).setVisibility(View.GONE);
            helper.getView(R.id.tv_record_empty).setVisibility(View.VISIBLE);
            return;
        }
        helper.getView(R.id.rl_record_content).setVisibility(View.VISIBLE);
        helper.getView(R.id.tv_record_empty).setVisibility(View.GONE);
        helper.setText(R.id.tv_record_title, item.getTitle());
        // 与 adapter.RecordAdapter 相同: 2 交易成功, 4/5 交易关闭, 其余待付款
        switch (item.getState()) {
            case 2:
                helper.setBackgroundRes(R.id.iv_record_type, R.mipmap.record_complete);
                helper.setTextColor(R.id.tv_record_type, mContext.getResources().getColor(R.color.c_58_d2_58));
                helper.setText(R.id.tv_record_type, R.string.transaction_complete);
                break;
            case 4:
            case 5:
                helper.setBackgroundRes(R.id.iv_record_type, R.mipmap.record_close);
                helper.setTextColor(R.id.tv_record_type, mContext.getResources().getColor(R.color.c_fc_34_4c));
                helper.setText(R.id.tv_record_type, R.string.transaction_close);
                break;
            default:
                helper.setBackgroundRes(R.id.iv_record_type, R.mipmap.record_waitfor);
                helper.setTextColor(R.id.tv_record_type, mContext.getResources().getColor(R.color.c_48_9c_fa));
                helper.setText(R.id.tv_record_type, 3 == item.getState() || 6 == item.getState() ? R.string.waitfor_certificate : R.string.waitfor_pay);
                break;
        }
        helper.setText(R.id.tv_record_money, (item.getPrice() > 0 ? "+" : "") + Utils.formatCurrency(item.getPrice()));
        helper.setText(R.id.tv_record_time, Utils.getCreateTime(item.getCreateTime()));
    }
}
