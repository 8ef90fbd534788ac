/*
 * Shows a list of Investment records, one row per item, using layout equity_details_item and the
 * ButterKnife-bound ViewHolder below. convert derives the icon, title, amount colour and sign, and
 * the visibility of the bottom bar from item.isBack(). Redemption rows hide the bottom bar and
 * subscription rows show it. Clicks on the contract text and the redemption area are registered as
 * child clicks through the base adapter, so the owning screen handles them with an item-child
 * click listener.
 */
package com.ralrivio.parallelwitkey.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.base.Investment;
import com.ralrivio.parallelwitkey.utils.Utils;

import java.util.List;

public class EquityDetailsAdapter extends BaseQuickAdapter<Investment, EquityDetailsAdapter.ViewHolder> {

    /**
     * The raw list is handed to the base adapter, which uses it as the row data.
     */
    public EquityDetailsAdapter(@Nullable List data) {
        super(R.layout.equity_details_item, data);
    }

    @Override
    protected void convert(ViewHolder helper, Investment item) {
        // When isBack is true the row gets the light blue icon and the title "平行威客股权赎回"
        // (redemption). Otherwise it gets the orange icon and the title "平行威客股权认购" (subscription).
        helper.mIvType.setBackgroundResource(item.isBack()?R.mipmap.equity_light_blue:R.mipmap.equity_orange);

        helper.mTvRecordTitle.setText(item.isBack()?"平行威客股权赎回":"平行威客股权认购");
        helper.mTvRecordTime.setText(item.getCreateTime());
        if(item.isBack())
        {
            // Redemption amounts are grey and carry no sign prefix.
            helper.mTvMoney.setTextColor(Color.parseColor("#999999"));
            helper.mTvMoney.setText(Utils.formatCurrency(item.getPrice()));
        }
        else
        {
            helper.mTvMoney.setTextColor(mContext.getResources().getColor(R.color.c_33_33_33));
            // This branch runs only when isBack is false, so the prefix here is always "+"
            // followed by the formatted price.
            helper.mTvMoney.setText(new StringBuffer(item.isBack()?"-":"+").append(Utils.formatCurrency(item.getPrice())));
        }

        // The rate is divided by 1000.0 before formatting. For example, a rate of 2500 becomes
        // 2.5, and the result is shown after the label "占股比例".
        helper.mTvTotalInvestmentScale.setText(new StringBuffer("占股比例").append(Utils.formatThousand(item.getRate()/1000.0)));
        // Both click registrations repeat on every bind. The events reach the adapter's
        // child-click listener, not the row click.
        helper.addOnClickListener(R.id.tv_check_contract);
        helper.addOnClickListener(R.id.ll_redemption);
        // Set on every bind, so a recycled row always matches the current item's isBack.
        helper.mLlBottom.setVisibility(item.isBack()?View.GONE:View.VISIBLE);
    }

    /**
     * Row holder whose annotated fields are filled by the generated binding class when the
     * constructor calls ButterKnife.bind.
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_record_empty)
        TextView mTvRecordEmpty;
        @BindView(R.id.iv_type)
        ImageView mIvType;
        @BindView(R.id.tv_record_title)
        TextView mTvRecordTitle;
        @BindView(R.id.tv_money)
        TextView mTvMoney;
        @BindView(R.id.ll_top)
        LinearLayout mLlTop;
        @BindView(R.id.tv_total_investment_scale)
        TextView mTvTotalInvestmentScale;
        @BindView(R.id.tv_record_time)
        TextView mTvRecordTime;
        @BindView(R.id.rl_record_content)
        RelativeLayout mRlRecordContent;
        @BindView(R.id.tv_check_contract)
        TextView mTvCheckContract;
        @BindView(R.id.ll_redemption)
        LinearLayout mLlRedemption;
        @BindView(R.id.rl_bottom)
        RelativeLayout mLlBottom;

        ViewHolder(View view) {
            super(view);
            // Binding runs after super so the base holder already wraps the view. After this call
            // every annotated field is non-null until unbind.
            ButterKnife.bind(this, view);
        }
    }
}
