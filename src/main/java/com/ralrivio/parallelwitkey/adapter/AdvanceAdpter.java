/*
 * Renders advance records in a BaseQuickAdapter list, with mType choosing between two views of the
 * same data. Type 1 shows a repayment to party A with the counterpart's avatar and id. Type 2
 * shows the demand price, the accepted amount and the winning bidder if there is one. convert
 * fills the common title and state, then the type-specific header, then a repayment status block
 * chosen from the record's state and amounts. showRepayInfo fills the repaid and outstanding
 * totals, and only type 2 can show the repay-now button.
 */
package com.ralrivio.parallelwitkey.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.bean.AdvancesBean;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.widget.CommonOrderState;
import com.ralrivio.parallelwitkey.widget.CommonRMBText;
import com.ralrivio.parallelwitkey.widget.CommonUserId;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AdvanceAdpter extends BaseQuickAdapter<AdvancesBean, BaseViewHolder> {

    /**
     * Expected to be 1 or 2; any other value skips every type-specific branch in convert.
     */
    private int mType;

    public AdvanceAdpter(int layoutResId, int type, @Nullable List<AdvancesBean> data) {
        super(layoutResId, data);
        mType = type;
    }

    /**
     * 初始化item布局上的内容
     *
     * @param helper BaseViewHolder
     * @param item   item
     */
    @Override
    protected void convert(BaseViewHolder helper, AdvancesBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        CommonRMBText price = helper.getView(R.id.common_money);
        CommonOrderState state = helper.getView(R.id.common_state);

        state.setVisibility(View.VISIBLE);
        state.setState(item.getDemand_state());

        // Creation time is always hidden and the repay-type label shown; the type 2 branch may
        // hide the label again.
        helper.setVisible(R.id.tv_createTime, false);
        helper.setVisible(R.id.tv_repay_type, true);
        switch (mType) {
            case 1:
                price.setVisibility(View.GONE);
                helper.setText(R.id.tv_accept_prompt, "本次还款 ¥ " + Utils.formatCurrency(item.getPrice()));
                helper.setText(R.id.tv_repay_type, "甲方");
                Glide.with(mContext).load(item.getHeadimg()).crossFade().into((CircleImageView) helper.getView(R.id.iv_user_head));
                helper.setText(R.id.tv_nick_name, item.getNickname());
                ((CommonUserId)helper.getView(R.id.tv_userid)).setUserid(String.valueOf(item.getUser_id()));
                break;
            case 2:
                price.setText(item.getDemand_price());
                helper.setText(R.id.tv_accept_prompt, "（已验收 ¥ " + Utils.formatCurrency(item.getPrice()) + "）");
                // A zero user id means no winner yet, so the whole user block is hidden. The
                // visible-true calls in the other branch are needed because a recycled row may
                // have been hidden here before.
                if (item.getUser_id() != 0) {
                    helper.setVisible(R.id.tv_repay_type, true);
                    helper.setText(R.id.tv_repay_type, "中标");
                    helper.setVisible(R.id.iv_user_head, true);
                    Glide.with(mContext).load(item.getHeadimg()).crossFade().into((CircleImageView) helper.getView(R.id.iv_user_head));
                    helper.setVisible(R.id.tv_nick_name, true);
                    helper.setText(R.id.tv_nick_name, item.getNickname());
                    helper.setVisible(R.id.tv_userid, true);
                    ((CommonUserId)helper.getView(R.id.tv_userid)).setUserid(String.valueOf(item.getFacilitator_uid()));
                } else {
                    helper.setVisible(R.id.tv_repay_type, false);
                    helper.setVisible(R.id.iv_user_head, false);
                    helper.setVisible(R.id.tv_nick_name, false);
                    helper.setVisible(R.id.tv_userid, false);
                }

                break;
        }

        // States 14 and 15 compare the accepted price with the amount repaid: equal means fully
        // repaid, otherwise a balance remains. State 17 always shows as repaid.
        switch (item.getState()) {
            case 14:
            case 15:
                if (item.getPrice() != item.getRepayment_price()) {
                    switch (mType) {
                        case 1:
                            helper.setVisible(R.id.tv_repayed, false);
                            helper.setVisible(R.id.tv_atonce_repay, false);
                            break;
                        case 2:
                            helper.setVisible(R.id.tv_repayed, false);
                            helper.setVisible(R.id.tv_atonce_repay, true);
                            helper.setText(R.id.tv_atonce_repay, "立即还款");
                            helper.setTextColor(R.id.tv_atonce_repay, Color.parseColor("#ff6f26"));
                            // Registers the button for BaseQuickAdapter's item-child click
                            // callback, which is how a tap on it reaches the caller.
                            helper.addOnClickListener(R.id.tv_atonce_repay);
                            break;
                    }
                    showRepayInfo(helper, item);
                } else {
                    helper.setVisible(R.id.tv_repayed, true);
                    helper.setText(R.id.tv_repayed, "已还款");
                    helper.setVisible(R.id.tv_atonce_repay, false);
                    helper.setVisible(R.id.rl_topay_info, false);
                }
                break;
            case 17:
                helper.setVisible(R.id.tv_repayed, true);
                helper.setText(R.id.tv_repayed, "已还款");
                helper.setVisible(R.id.tv_atonce_repay, false);
                helper.setVisible(R.id.rl_topay_info, false);
                break;
            default:
                switch (mType) {
                    case 1:
                        helper.setVisible(R.id.tv_repayed, false);
                        helper.setVisible(R.id.tv_atonce_repay, false);
                        showRepayInfo(helper, item);
                        break;
                    case 2:
                        // With nothing accepted yet (price 0) there is nothing to repay, so the
                        // row says it cannot be repaid yet and hides the totals.
                        if (item.getPrice() != 0) {
                            helper.setVisible(R.id.tv_repayed, false);
                            helper.setVisible(R.id.tv_atonce_repay, true);
                            helper.setText(R.id.tv_atonce_repay, "立即还款");
                            helper.setTextColor(R.id.tv_atonce_repay, Color.parseColor("#ff6f26"));
                            helper.addOnClickListener(R.id.tv_atonce_repay);
                            showRepayInfo(helper, item);
                        } else {
                            helper.setVisible(R.id.tv_atonce_repay, false);
                            helper.setVisible(R.id.tv_repayed, true);
                            helper.setText(R.id.tv_repayed, "暂不能还款");
                            helper.setVisible(R.id.rl_topay_info, false);
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Outstanding is price minus repayment_price: a price of 1000 with 300 repaid shows 300 repaid
     * and 700 outstanding, each passed through formatCurrency.
     */
    private void showRepayInfo(BaseViewHolder helper, AdvancesBean item) {
        helper.setVisible(R.id.rl_topay_info, true);
        helper.setText(R.id.tv_yhk, "已还款 " + Utils.formatCurrency(item.getRepayment_price()) + " 元");

        if (item.getState() == 17) {
            helper.setText(R.id.tv_dhk, "待还款 " + Utils.formatCurrency(0.0) + " 元");
        } else {
            helper.setText(R.id.tv_dhk, "待还款 " + Utils.formatCurrency(item.getPrice() - item.getRepayment_price()) + " 元");
        }
    }
}
