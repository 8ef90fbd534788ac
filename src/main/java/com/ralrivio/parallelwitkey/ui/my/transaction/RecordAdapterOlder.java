/*
 * Renders each row of the older transaction list: an optional month header, then either an
 * empty-month text or the record's content. The header and empty-month text depend only on the
 * item's showTime and isEmpty flags, so whoever builds the list decides where headers and
 * placeholders appear. createTime must begin with a four-digit year and a two-digit month at
 * characters 5–6, because the header and key are cut from those fixed positions.
 */
package com.ralrivio.parallelwitkey.ui.my.transaction;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.bean.TranactionRecordOlder;
import com.ralrivio.parallelwitkey.utils.Utils;

import java.util.List;

public class RecordAdapterOlder extends BaseQuickAdapter<TranactionRecordOlder, BaseViewHolder> {

    public RecordAdapterOlder(int layoutResId, List<TranactionRecordOlder> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TranactionRecordOlder item) {
        TextView tvDate = helper.getView(R.id.tv_record_date);
        RelativeLayout rlContent = helper.getView(R.id.rl_record_content);
        TextView tvRecordTile = helper.getView(R.id.tv_record_title);
        TextView tvRecordMoney = helper.getView(R.id.tv_record_money);
        ImageView tvRecordType = helper.getView(R.id.tv_record_type);
        TextView tvRecordFlag = helper.getView(R.id.tv_record_flag);
        ImageView ivRecordRemark = helper.getView(R.id.iv_record_remark);
        TextView tvRecordTime = helper.getView(R.id.tv_record_time);
        TextView tvRecordEmpty = helper.getView(R.id.tv_record_empty);

        if ("201711171701083104".equals(item.getSerialNumber())){

            LogUtils.d(item.isShowTime());
        }

        // In BaseViewHolder.setGone, a true second argument makes the view VISIBLE and false makes
        // it GONE, so only flagged rows take up header space.
        if (item.isShowTime()) {
            helper.setGone(R.id.tv_record_date, true);
            // For createTime "2017-11-05 10:00:00" this gives "2017", the year string, "11" and
            // the month string.
            tvDate.setText(item.getCreateTime().substring(0, 4) + mContext.getString(R.string.year)
                    + item.getCreateTime().substring(5, 7) + mContext.getString(R.string.month));

        } else {
            helper.setGone(R.id.tv_record_date, false);

        }

        // An empty item keeps its header but swaps the content block for the placeholder text, so
        // none of the record fields below are read for it.
        if (item.isEmpty()) {
            rlContent.setVisibility(View.GONE);
            tvRecordEmpty.setVisibility(View.VISIBLE);
        } else {
            rlContent.setVisibility(View.VISIBLE);
            tvRecordEmpty.setVisibility(View.GONE);

            tvRecordTile.setText(item.getRemark());
            // state badge icon
            switch (item.getState()) {
                case 1:
                    tvRecordType.setBackgroundResource(R.mipmap.biaoq_wait);
                    break;
                case 2:


                    tvRecordType.setBackgroundResource(R.mipmap.biaoq_succuss);
                    break;
                case 3:

                    tvRecordType.setBackgroundResource(R.mipmap.biaoq_check);
                    break;
                // States 4 and 5 share the fail badge, and states 3 and 6 share the check badge.
                case 4:
                case 5:

                    tvRecordType.setBackgroundResource(R.mipmap.biaoq_fail);
                    break;
                case 6:


                    tvRecordType.setBackgroundResource(R.mipmap.biaoq_check);
                    break;
                // Any state outside 1–6 falls back to the same waiting badge as state 1.
                default:
                    tvRecordType.setBackgroundResource(R.mipmap.biaoq_wait);
            }

            tvRecordFlag.setText(item.getTranstypeHead());
            // ObjectUtils.isEmpty treats both null and "" as empty, so the remark icon shows only
            // when a tip has content.
            if (ObjectUtils.isEmpty(item.getTip())) {
                ivRecordRemark.setVisibility(View.GONE);
            } else {
                ivRecordRemark.setVisibility(View.VISIBLE);

            }
            // Only a strictly positive amount gets a "+" prefix, so zero and negative amounts show
            // just the formatted value.
            if (item.getLotteryTicketNumber() > 0d) {
                tvRecordMoney.setText("+" + Utils.formatCurrency(item.getLotteryTicketNumber()));
            } else {

                tvRecordMoney.setText(Utils.formatCurrency(item.getLotteryTicketNumber()));
            }

            tvRecordTime.setText(Utils.getCreateTime(item.getCreateTime()));
        }


    }

}
