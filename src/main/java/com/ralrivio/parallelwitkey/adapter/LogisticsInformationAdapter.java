/*
 * Shows a numbered list of InvoiceEMSInfo shipments using layout item_logistics_information. Each
 * row's title gets its 1-based position, and the state decides the colours and text. State 0 is
 * shipped and shows the courier name and tracking number in grey. State 1 is not yet shipped and
 * shows a processing message with an orange status.
 */
package com.ralrivio.parallelwitkey.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.bean.InvoiceEMSInfo;

import java.util.List;

public class LogisticsInformationAdapter extends BaseQuickAdapter<InvoiceEMSInfo, BaseViewHolder> {

    public LogisticsInformationAdapter(@Nullable List<InvoiceEMSInfo> data) {
        super(R.layout.item_logistics_information, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, InvoiceEMSInfo item) {
        TextView mTvTitle = helper.getView(R.id.tv_order_title);
        TextView mTvInformation = helper.getView(R.id.tv_order_logistics_information);
        TextView mTvState = helper.getView(R.id.tv_order_logistics_state);
        // The position is shifted to 1-based and wrapped in full-width parentheses, so the first
        // row reads the title followed by "（1）".
        mTvTitle.setText(item.getTitle() + "（" + (helper.getLayoutPosition() + 1) + "）");
        // Only states 0 and 1 are handled. Any other value leaves the colours and texts from
        // whatever item this row last showed.
        switch (item.getState()) {
            case 0:
                mTvTitle.setTextColor(Color.parseColor("#999999"));
                mTvInformation.setTextColor(Color.parseColor("#999999"));
                mTvState.setTextColor(Color.parseColor("#999999"));
                // The courier name and tracking number are joined with a colon and two spaces.
                mTvInformation.setText(item.getExpress_company_name() + ":  " + item.getExpress_no());
                mTvState.setText("已寄出");
                break;
            case 1:
                mTvTitle.setTextColor(Color.parseColor("#555555"));
                mTvInformation.setTextColor(Color.parseColor("#555555"));
                mTvState.setTextColor(Color.parseColor("#ff6f26"));
                mTvInformation.setText("暂未寄出，威客君正在处理中...");
                mTvState.setText("未寄出");
                break;
        }
    }
}
