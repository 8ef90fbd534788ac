/*
 * Renders advance-refund records as rows. Each row shows the repayment amount, the publisher's
 * avatar, name and id, the trimmed creation time, the total loan and the amount still to repay.
 */
package com.ralrivio.parallelwitkey.adapter;

import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.bean.AdvanceRefund;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.widget.CommonUserId;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AdvanceRefundAdapter extends BaseQuickAdapter<AdvanceRefund, BaseViewHolder>{

    public AdvanceRefundAdapter(int layoutResId, @Nullable List<AdvanceRefund> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdvanceRefund item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_repay_money, "本次还款 ¥ " + Utils.formatCurrency(item.getRepaymentPrice()));
        Glide.with(mContext).load(item.getHeadImg()).crossFade().into((CircleImageView) helper.getView(R.id.iv_user_head));
        helper.setText(R.id.tv_nick_name, item.getPublisherName());
        ((CommonUserId)helper.getView(R.id.tv_userid)).setUserid(String.valueOf(item.getPublisher()));
        // Drops the last three characters of the creation time, so "10:05:30" becomes "10:05"; a
        // string shorter than three characters makes substring throw.
        helper.setText(R.id.tv_createTime, item.getCreateTime().substring(0, item.getCreateTime().length() - 3));
        helper.setText(R.id.tv_yhk, "待还款总额 " + Utils.formatCurrency(item.getLoanPrice()) + " 元");
        helper.setText(R.id.tv_dhk, "剩余应还款 " + Utils.formatCurrency(item.getRemainRepaymentPrice()) + " 元");
    }
}
