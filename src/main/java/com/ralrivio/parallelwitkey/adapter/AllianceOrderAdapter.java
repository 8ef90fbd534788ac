/*
 * Fills one alliance-order row from an AllianceOrder: title, state name, price, a role label
 * chosen by comparing the order's uid with mMasterUid, the poster's avatar, nickname and uid, and
 * the earned after-tax amount. A top divider appears only on the first data row and the bottom
 * divider is hidden on the adapter's last position. The views come from ViewHolder fields that
 * ButterKnife binds when BaseQuickAdapter creates each holder.
 */
package com.ralrivio.parallelwitkey.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.bean.AllianceOrder;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.widget.CommonOrderState;
import com.ralrivio.parallelwitkey.widget.CommonRMBText;
import com.ralrivio.parallelwitkey.widget.CommonUserId;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AllianceOrderAdapter extends BaseQuickAdapter<AllianceOrder, AllianceOrderAdapter.ViewHolder> {

    /**
     * Set only by the constructor; every row compares its uid against it to choose the role label.
     */
    int mMasterUid;

    public AllianceOrderAdapter(@Nullable List<AllianceOrder> data, int masterUid) {
        super(R.layout.item_alliance_order, data);
        mMasterUid = masterUid;
    }

    @Override
    protected void convert(ViewHolder helper, AllianceOrder item) {

        // Subtracting the header count makes this the first data row regardless of headers, e.g.
        // one header: the first order sits at layout position 1, giving 0, so its top line shows.
        if (helper.getLayoutPosition() - getHeaderLayoutCount() == 0) {
            helper.mLineTop.setVisibility(View.VISIBLE);
        } else {
            helper.mLineTop.setVisibility(View.GONE);
        }

        helper.mTvTitle.setText(item.getTitle());
        helper.mCommonState.setState(item.getState_name());
        helper.mCommonMoney.setText(item.getPrice());

        // The first label marks orders whose uid is the master's; every other uid gets the second
        // label.
        if (mMasterUid == item.getUid()) {
            helper.mTvIsMaster.setText("盟主");
        } else {
            helper.mTvIsMaster.setText("成员");
        }

        Glide.with(mContext).load(item.getHead_img()).into(helper.mImgHead);
        helper.mTvName.setText(item.getNickname());
        helper.mCuUid.setUserid(item.getUid() + "");

        // The amount is formatted by Utils.formatCurrency and prefixed with a literal label and
        // the yuan sign.
        helper.mTvRevenge.setText("已盈收 ¥" + Utils.formatCurrency(item.getAfter_tax_amount()));

        // getItemCount in BaseQuickAdapter includes any header and footer rows, so this hides the
        // line only on the adapter's final position; with 3 orders and no extra rows, position 2
        // hides it.
        if (helper.getLayoutPosition() == getItemCount() -1) {
            helper.mLine.setVisibility(View.GONE);
        } else {
            helper.mLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Package-private fields let the binding class assign them during ButterKnife.bind in the
     * constructor.
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.line_top)
        View mLineTop;
        @BindView(R.id.iv_is_secrecy)
        ImageView mIvIsSecrecy;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.common_state)
        CommonOrderState mCommonState;
        @BindView(R.id.common_money)
        CommonRMBText mCommonMoney;
        @BindView(R.id.tv_is_master)
        TextView mTvIsMaster;
        @BindView(R.id.img_head)
        CircleImageView mImgHead;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.cu_uid)
        CommonUserId mCuUid;
        @BindView(R.id.tv_revenge)
        TextView mTvRevenge;
        @BindView(R.id.line)
        View mLine;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
