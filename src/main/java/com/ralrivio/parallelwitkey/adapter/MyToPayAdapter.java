/*
 * Lists payable or repayable records as rows whose look depends on a payType, which is given at
 * construction along with the layout. Each convert call first sets the title. One of four branches
 * then decides which price shows and which of these are visible: the creation time, status badge,
 * repay label, repaid tag, repay button and repayment summary. Finally it fills the avatar, nick
 * name and user id. Only the repay button is registered as a clickable child, and only for a
 * record that is not yet repaid.
 */
package com.ralrivio.parallelwitkey.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.bean.ToPayBean;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.widget.CommonOrderState;
import com.ralrivio.parallelwitkey.widget.CommonRMBText;
import com.ralrivio.parallelwitkey.widget.CommonUserId;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyToPayAdapter extends BaseQuickAdapter<ToPayBean, BaseViewHolder> {

    /**
     * Replaced by the constructor argument. The branches in convert handle the values 0 to 3.
     */
    private int payType = 1;

    public MyToPayAdapter(@LayoutRes int layoutResId, @Nullable List<ToPayBean> data, int type) {
        super(layoutResId, data);
        payType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, ToPayBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        CommonRMBText price = (CommonRMBText) helper.getView(R.id.common_money);
        CommonOrderState state = (CommonOrderState) helper.getView(R.id.common_state);
        // Every branch sets the visibility of the views it toggles, because a recycled row keeps
        // whatever an earlier item left. A payType outside 0 to 3 skips this block, so only the
        // title, avatar, name and id are filled.
        switch (payType) {
            case 0:
                helper.setVisible(R.id.tv_createTime, true);
                state.setVisibility(View.GONE);
                helper.setText(R.id.tv_createTime, Utils.getCreateTime(item.getCreate_time()));
                helper.setVisible(R.id.tv_repay_type, false);
                helper.setVisible(R.id.tv_repayed, false);
                helper.setVisible(R.id.tv_atonce_repay, false);
                helper.setVisible(R.id.rl_topay_info, false);
                price.setText(item.getPrice());
                break;
            // Same as type 0, except that the repay-type label is shown with the text "from".
            case 1:
                helper.setVisible(R.id.tv_createTime, true);
                state.setVisibility(View.GONE);
                helper.setText(R.id.tv_createTime, Utils.getCreateTime(item.getCreate_time()));
                helper.setVisible(R.id.tv_repay_type, true);
                helper.setText(R.id.tv_repay_type, "来自");
                helper.setVisible(R.id.tv_repayed, false);
                helper.setVisible(R.id.tv_atonce_repay, false);
                helper.setVisible(R.id.rl_topay_info, false);
                price.setText(item.getPrice());
                break;
            // These rows hide the creation time and show the status badge. They use getPrice_sjjy
            // as the main price instead of getPrice.
            case 2:
                helper.setVisible(R.id.tv_createTime, false);
                state.setVisibility(View.VISIBLE);
                state.setState(item.getState_name());

                helper.setVisible(R.id.tv_repay_type, true);
                helper.setText(R.id.tv_repay_type, "应还");

                // Unrepaid rows show the repay-now button and a summary. For example, an accepted
                // amount of 1000 with 300 repaid gives "repaid 300" and "to repay 700", each
                // passed through formatCurrency first.
                if (item.isRepayment()) { //已还款
                    helper.setVisible(R.id.tv_repayed, true);
                    helper.setText(R.id.tv_repayed, "已还款");
                    helper.setVisible(R.id.tv_atonce_repay, false);
                    helper.setVisible(R.id.rl_topay_info, false);
                } else { //未还款
                    helper.setVisible(R.id.tv_repayed, false);
                    helper.setVisible(R.id.tv_atonce_repay, true);
                    helper.setText(R.id.tv_atonce_repay, "立即还款");
                    helper.addOnClickListener(R.id.tv_atonce_repay);
                    helper.setVisible(R.id.rl_topay_info, true);
                    helper.setText(R.id.tv_yhk, "已还款 " + Utils.formatCurrency(item.getRepayment_price()) + " 元");
                    helper.setText(R.id.tv_dhk, "待还款 " + Utils.formatCurrency(item.getPrice_yys() - item.getRepayment_price()) + " 元");
                }
                // The accepted-amount prompt is filled whether or not the record is repaid.
                helper.setText(R.id.tv_accept_prompt, "（已验收 ¥ " + Utils.formatCurrency(item.getPrice_yys()) + "）");
                price.setText(item.getPrice_sjjy());
                break;
            // Mirrors type 2, except that the button reads "write off" and the repay-type label
            // text is "from". This branch does not set that label's visibility.
            case 3:
                helper.setVisible(R.id.tv_createTime, false);
                state.setVisibility(View.VISIBLE);
                state.setState(item.getState_name());

                helper.setText(R.id.tv_repay_type, "来自");
                if (item.isRepayment()) { //已还款
                    helper.setVisible(R.id.tv_repayed, true);
                    helper.setText(R.id.tv_repayed, "已还款");
                    helper.setVisible(R.id.tv_atonce_repay, false);
                    helper.setVisible(R.id.rl_topay_info, false);
                } else { //未还款
                    helper.setVisible(R.id.tv_repayed, false);
                    helper.setVisible(R.id.tv_atonce_repay, true);
                    helper.setText(R.id.tv_atonce_repay, "销款");
                    helper.addOnClickListener(R.id.tv_atonce_repay);
                    helper.setVisible(R.id.rl_topay_info, true);
                    helper.setText(R.id.tv_yhk, "已还款 " + Utils.formatCurrency(item.getRepayment_price()) + " 元");
                    helper.setText(R.id.tv_dhk, "待还款 " + Utils.formatCurrency(item.getPrice_yys() - item.getRepayment_price()) + " 元");
                }
                helper.setText(R.id.tv_accept_prompt, "（已验收 ¥ " + Utils.formatCurrency(item.getPrice_yys()) + "）");
                price.setText(item.getPrice_sjjy());
                break;
        }
        // crossFade animates the avatar in once Glide has loaded it.
        Glide.with(mContext).load(item.getHead_img()).crossFade().into((CircleImageView) helper.getView(R.id.iv_user_head));
        helper.setText(R.id.tv_nick_name, item.getNick_name());
        CommonUserId uid = (CommonUserId) helper.getView(R.id.tv_userid);
        uid.setUserid(String.valueOf(item.getUid()));
    }
}
