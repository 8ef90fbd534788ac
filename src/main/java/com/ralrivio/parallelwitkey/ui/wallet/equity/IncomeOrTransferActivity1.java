/*
 * Lets the user apply to take out part of their investment income. initView loads the income,
 * shows it, and enables the button only when the income is positive. The button handler rejects
 * empty input, amounts above the loaded income and zero. It then calls
 * PayPageActivity.applyIncomeDialog, whose success callback closes this screen. A RESULT_OK from
 * any child activity also closes it.
 */
package com.ralrivio.parallelwitkey.ui.wallet.equity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.jaeger.library.StatusBarUtil;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.DecimalEditText;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.SuperActivity;
import com.ralrivio.parallelwitkey.bean.InvestmentInfo;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.general.PayPageActivity;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.NumberUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.Utils;

public class IncomeOrTransferActivity1 extends SuperActivity {

    @BindView(R.id.bt)
    Button mBt;
    @BindView(R.id.et_money)
    DecimalEditText etMoney;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.title2)
    TextView title2;
    @BindView(R.id.tv_investment_sum)
    TextView tvInvestmentSum;
    /**
     * Set only by the getInvestmentInfo response; the button handler compares entries against it
     * without rounding.
     */
    private double mInvestmentIncome;

    @Override
    public int getLayoutId() {
        return R.layout.act_income_layout1;
    }

    @Override
    public void initView() {
        title2.setText("申请收益");
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        setTitleBarGone();
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressedSupport();
            }
        });

        // Focus goes to the amount field before the income request is made, so typing can begin
        // while the request is pending.
        etMoney.requestFocus();

        Api.getService(HostType.USER).getInvestmentInfo(SpUtils.getUserId()).compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<InvestmentInfo>(mRxManager,true) {
                    @Override
                    protected void _onNext(InvestmentInfo investmentInfo) {
                        mInvestmentIncome = investmentInfo.getInvestment_income();
                        // An income of zero or less leaves the button disabled, so the handler's
                        // checks are reached only when some income exists.
                        mBt.setEnabled(mInvestmentIncome >0);
                        tvInvestmentSum.setText("¥ "+ Utils.formatCurrency(mInvestmentIncome));
                    }
                });
    }

    @OnClick(R.id.bt)
    public void onViewClicked(View view) {
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) return;

        switch (view.getId()) {
            case R.id.bt:
                // Tests the raw editable text so that empty input is reported before any parsing
                // takes place.
                if(TextUtils.isEmpty(etMoney.getText())){
                    ToastUtils.showShort("请输入申请金额");
                    return;
                }

                final double money = NumberUtils.StringToDouble(etMoney.getText().toString());

                // Example: with an income of 100, an entry of 100.01 is rejected here and 100
                // passes on to the next checks.
                if(money>mInvestmentIncome){
                    ToastUtils.showShort("申请金额不得大于总收益");
                } else if(money==0){
                    ToastUtils.showShort("申请金额需大于0");
                }
                else {
                    // The success callback closes the screen. The error callback is empty, so a
                    // failed application leaves the user here with the amount still entered.
                    PayPageActivity.applyIncomeDialog(money, new PayPageActivity.PayStateListener() {
                        @Override
                        public void onNext(String data) {
                            onBackPressedSupport();
                        }

                        @Override
                        public void onError(String msg) {
                        }
                    });
                }
                break;
        }
    }

    /**
     * Closes on RESULT_OK whatever the request code; other results keep the screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            onBackPressedSupport();
        }
    }

}
