/*
 * Shows one IncomeBean per row with a month label, the investment income with a leading plus sign,
 * and the creation time.
 */
package com.ralrivio.parallelwitkey.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.bean.IncomeBean;
import com.ralrivio.parallelwitkey.utils.Utils;

import java.util.List;

public class IncomeAdapter extends BaseQuickAdapter<IncomeBean, BaseViewHolder> {

    public IncomeAdapter(int layoutResId, @Nullable List<IncomeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IncomeBean item) {
        // Months 1 to 12 each map to the label "N月份收益". Any other value leaves tv_month as it was,
        // so a recycled row keeps its previous label.
        switch(item.getMonth())
        {
            case 1:
                helper.setText(R.id.tv_month,"1月份收益");
                break;
            case 2:
                helper.setText(R.id.tv_month,"2月份收益");
                break;
            case 3:
                helper.setText(R.id.tv_month,"3月份收益");
                break;
            case 4:
                helper.setText(R.id.tv_month,"4月份收益");
                break;
            case 5:
                helper.setText(R.id.tv_month,"5月份收益");
                break;
            case 6:
                helper.setText(R.id.tv_month,"6月份收益");
                break;
            case 7:
                helper.setText(R.id.tv_month,"7月份收益");
                break;
            case 8:
                helper.setText(R.id.tv_month,"8月份收益");
                break;
            case 9:
                helper.setText(R.id.tv_month,"9月份收益");
                break;
            case 10:
                helper.setText(R.id.tv_month,"10月份收益");
                break;
            case 11:
                helper.setText(R.id.tv_month,"11月份收益");
                break;
            case 12:
                helper.setText(R.id.tv_month,"12月份收益");
                break;
        }
        // The plus sign is prepended to whatever Utils.moneyAddYuan returns for the income value.
        // For an income X the text is "+" followed by that formatted result.
        helper.setText(R.id.tv_income_money, "+" + Utils.moneyAddYuan(item.getInvestmentIncome()));
        // The creation time is shown exactly as the bean returns it.
        helper.setText(R.id.tv_time, item.getCreateTime());
    }
}
