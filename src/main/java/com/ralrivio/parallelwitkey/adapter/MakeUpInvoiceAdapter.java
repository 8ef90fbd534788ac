/*
 * Renders invoice rows from MakeUpInvoice items into the item_make_up layout, using a holder whose
 * views are injected by ButterKnife. convert fills the title, price, avatar, name and user id, and
 * registers a click on the invoice button for the adapter's child-click handling. It picks the
 * button label from the type passed to setType, which applies to all rows.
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
import com.ralrivio.parallelwitkey.bean.MakeUpInvoice;
import com.ralrivio.parallelwitkey.widget.CommonRMBText;
import com.ralrivio.parallelwitkey.widget.CommonUserId;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class MakeUpInvoiceAdapter extends BaseQuickAdapter<MakeUpInvoice, MakeUpInvoiceAdapter.ViewHolder> {
    /**
     * Only the values 0 and 1 change the button label in convert.
     */
    private int mType = 0;//0未开票，1已开票

    public MakeUpInvoiceAdapter(@Nullable ArrayList data) {
        super(R.layout.item_make_up, data);
    }

    /**
     * Takes effect on rows bound after the call, because convert reads the type at bind time. Rows
     * already shown keep their label until they are bound again.
     */
    public void setType(int type) {
        this.mType = type;
    }

    @Override
    protected void convert(ViewHolder helper, MakeUpInvoice item) {
        helper.mTvTitle.setText(item.getTitle());
        helper.mCommonMoney.setText(item.getPrice());
        // The bid tag reads "won the bid" on every row, whatever the item holds.
        helper.mTvIsBid.setText("中标");
        Glide.with(mContext).load(item.getHead_img()).into(helper.mImgHead);
        helper.mTvName.setText(item.getNick_name());
        helper.mCuUid.setUserid("" + item.getUser_id());
        helper.addOnClickListener(R.id.tv_make_up_invoice);
        // Type 0 labels the button "issue invoice retroactively" and type 1 labels it "invoiced".
        // Any other value leaves whatever text the recycled view last had.
        switch (mType) {
            case 0:
                helper.mTvMakeUpInvoice.setText("补开发票");
                break;
            case 1:
                helper.mTvMakeUpInvoice.setText("已开票");
                break;
        }
        // The divider under each row is hidden for every item.
        helper.mLine.setVisibility(View.GONE);
    }


    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_is_secrecy)
        ImageView mIvIsSecrecy;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.common_money)
        CommonRMBText mCommonMoney;
        @BindView(R.id.tv_is_bid)
        TextView mTvIsBid;
        @BindView(R.id.img_head)
        CircleImageView mImgHead;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.cu_uid)
        CommonUserId mCuUid;
        @BindView(R.id.tv_make_up_invoice)
        TextView mTvMakeUpInvoice;
        @BindView(R.id.line)
        View mLine;

        ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields through the generated
            // MakeUpInvoiceAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, view);
        }
    }
}
