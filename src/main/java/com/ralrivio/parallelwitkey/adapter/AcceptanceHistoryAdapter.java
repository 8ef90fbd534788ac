/*
 * Renders Deliver records as acceptance-history rows. LvKnifeAdapter inflates acceptance_item and
 * creates a ButterKnife ViewHolder for each row. setContent numbers each row, colors its status,
 * and fills the time, amount, message and attachments from the record.
 */
package com.ralrivio.parallelwitkey.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.adapter.base.LvKnifeAdapter;
import com.ralrivio.parallelwitkey.bean.Deliver;
import com.ralrivio.parallelwitkey.utils.NumberConventer;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.widget.AttachmentView;
import com.ralrivio.parallelwitkey.widget.OrderDetailsItem;
import com.ralrivio.parallelwitkey.widget.TitleTextView;

import java.util.List;

public class AcceptanceHistoryAdapter extends LvKnifeAdapter<Deliver, AcceptanceHistoryAdapter.ViewHolder> {
    public AcceptanceHistoryAdapter(List<Deliver> data, Context context) {
        super(data, context);
    }

    @Override
    protected int getLayout() {
        return R.layout.acceptance_item;
    }

    @Override
    protected ViewHolder createViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    protected void setContent(ViewHolder holder, Deliver mDeliver, int position, View convertView, ViewGroup parent) {
        // Numbering runs backwards from the count: with 3 items, position 0 is titled the third
        // acceptance and position 2 the first.
        holder.mOrderDetailsItem.getTitle().setText("第" + NumberConventer.ToCH(getCount() - position) + "次验收");
        // State 1 means still waiting for party A to accept and is shown in orange. Every other
        // state shows as accepted in the subtitle's original colors, which must be restored
        // because a recycled row may still carry the orange.
        if (mDeliver.getState() == 1) {
            holder.mOrderDetailsItem.getSubTitle().setTextColor(Color.parseColor("#FFB83C"));
            holder.mOrderDetailsItem.getSubTitle().setText("等待甲方验收");
        } else {
            holder.mOrderDetailsItem.getSubTitle().setTextColor(holder.mSubTitleColors);
            holder.mOrderDetailsItem.getSubTitle().setText("已验收");
        }
        holder.mTvHistoryTime.setText(mDeliver.getCreate_time());
        holder.mTvHistoryMoney.setTitle(Utils.formatCurrency(mDeliver.getPrice()));
        holder.mTvHistoryMsg.setText(mDeliver.getContent());
        holder.mAttachmentView.setImages(mDeliver.getFile_src());
    }

    static class ViewHolder {
        @BindView(R.id.tv_history_time)
        TextView mTvHistoryTime;
        @BindView(R.id.tv_history_money)
        TitleTextView mTvHistoryMoney;
        @BindView(R.id.tv_history_msg)
        TextView mTvHistoryMsg;
        @BindView(R.id.attachment)
        AttachmentView mAttachmentView;
        @BindView(R.id.OrderDetailsItem)
        OrderDetailsItem mOrderDetailsItem;
        ColorStateList mSubTitleColors;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Captured right after binding, before any setContent call recolors the subtitle, so
            // it holds the layout's own colors.
            mSubTitleColors = mOrderDetailsItem.getSubTitle().getTextColors();
        }
    }
}
