/*
 * Offers two ways to subscribe. Paying from the balance opens EquityCertificationActivity, and
 * paying by bank remittance opens SubscribeWithBankActivity, both with request code 1. When either
 * screen returns RESULT_OK, this screen passes RESULT_OK to its own caller and closes, so a
 * finished subscription unwinds both screens.
 */
package com.ralrivio.parallelwitkey.ui.my.equity;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.widget.GeneralView;

public class SelecteSubscribeTypeActivity extends BaseActivity {
    @BindView(R.id.view_refund_with_balance)
    GeneralView mViewRefundWithBalance;
    @BindView(R.id.view_refund_with_bank)
    GeneralView mViewRefundWithBank;

    @Override
    public int getLayoutId() {
        return R.layout.activity_selecte_refund_type;
    }

    @Override
    public void initView() {
        // The row labels are set in code on each GeneralView's left text: subscribe with balance,
        // and pay by bank remittance.
        mViewRefundWithBalance.getmTvLeft().setText("使用余额认购");
        mViewRefundWithBank.getmTvLeft().setText("通过银行汇款");

    }

    @OnClick({R.id.view_refund_with_balance, R.id.view_refund_with_bank})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view_refund_with_balance:
                startActivityForResult(EquityCertificationActivity.class,1);
                break;
            case R.id.view_refund_with_bank:
                startActivityForResult(SubscribeWithBankActivity.class,1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked, so an OK result from either child closes this screen,
        // while a cancelled result leaves it open for another choice.
        if (resultCode==RESULT_OK){
            setResult(RESULT_OK);
            onBackPressedSupport();
        }
    }
}
