/*
 * Lets the user subscribe to equity by entering an amount and paying for it. On start it loads the
 * total amount offered and the amount already subscribed. Only then does it attach a text watcher
 * that keeps mEtMoney in step with the input and shows either an over-limit warning or a share and
 * ratio summary. The next button needs the agreement checkbox, an amount within the remaining
 * quota, and a nonzero multiple of EquityDetailsActivity.mMinEquityMoney before it requests
 * payment and opens the payment flow. Returning with RESULT_OK finishes the screen with the same
 * result.
 */
package com.ralrivio.parallelwitkey.ui.my.equity;

import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.APIServiceImp;
import com.ralrivio.parallelwitkey.api.WkRetrofit;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.bean.MyInvestmentBean;
import com.ralrivio.parallelwitkey.bean.PayData;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.Arith;
import com.ralrivio.parallelwitkey.utils.NumberUtils;
import com.ralrivio.parallelwitkey.utils.ToastUtils;
import com.ralrivio.parallelwitkey.utils.UserHelper;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.utils.order.OrderUIHelper;
import com.ralrivio.parallelwitkey.widget.DecimalEditText;

//认购股权
public class EquityCertificationActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.et_demand_budget)
    DecimalEditText mEtDemandBudget;
    @BindView(R.id.ll_prompt)
    LinearLayout mLlPrompt;
    @BindView(R.id.tv_prompt)
    TextView mTvPrompt;
    @BindView(R.id.checkbox)
    CheckBox mCheckbox;
    @BindView(R.id.tv_equity_protocol)
    TextView mTvEquityProtocol;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.ll_equity_money)
    LinearLayout mLlEquityMoney;
    /**
     * Total amount offered, taken from stock_sum.
     */
    private int mTotalMoney;
    /**
     * Amount subscribed so far, taken from stock_total.
     */
    private double mSubscribed;
    /**
     * Current input as a number, kept up to date by the text watcher. It is 0 while the field is
     * empty and until the stock data has loaded.
     */
    private double mEtMoney;

    @Override
    public int getLayoutId() {
        return R.layout.activity_equity_certification;
    }

    @Override
    public void initView() {
        // Until this request succeeds no watcher exists, so mEtMoney stays 0 and the next button
        // ends in the multiple-of toast.
        APIServiceImp.getInstance(mRxManager).sysStock(new RxSubscriber<MyInvestmentBean>() {
            @Override
            protected void _onNext(MyInvestmentBean data) {
                mTotalMoney = data.getStock_sum();
                mSubscribed = data.getStock_total();
                mEtDemandBudget.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        //根据输入金额更新认购提示
                        if (!TextUtils.isEmpty(s.toString())) {
                            // Non-empty text is parsed with NumberUtils.StringToDouble.
                            mEtMoney= NumberUtils.StringToDouble(s.toString());
                        } else {
                            mEtMoney=0;
                        }
                        // A zero amount, including an empty field, hides the prompt row.
                        if (mEtMoney==0) {
                            mLlPrompt.setVisibility(View.GONE);
                        } else {
                            mLlPrompt.setVisibility(View.VISIBLE);
                        }
                        // Entered plus subscribed must not exceed the total. For example, a total
                        // of 10000 with 9500 subscribed accepts up to 500, while 600 turns the
                        // prompt red.
                        if (mEtMoney+mSubscribed>mTotalMoney) {
                            mTvPrompt.setText("超出可认购金额");
                            mTvPrompt.setTextColor(Color.parseColor("#f8394b"));
                        } else {
                            // Shows the entered amount, the total divided by the square of
                            // EquityDetailsActivity.mUnitMoney, and the entered share of the total
                            // formatted with formatThousand.
                            mTvPrompt.setText(new StringBuffer().append(Utils.formatPrices(mEtMoney))
                                    .append("股 / ").append(Utils.formatPrices(Arith.div(mTotalMoney, EquityDetailsActivity.mUnitMoney*EquityDetailsActivity.mUnitMoney)))
                                    .append("亿股 = ").append(Utils.formatThousand(Arith.div(mEtMoney,mTotalMoney))));
                            mTvPrompt.setTextColor(Color.parseColor("#29abed"));
                        }


                    }
                });
            }
        });
    }


    @OnClick({R.id.btn_next, R.id.tv_equity_protocol, R.id.ll_checkbox_click})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                if (!mCheckbox.isChecked()) {
                    ToastUtils.show("请同意认购协议~");
                }else {
                    if (mEtMoney+mSubscribed>mTotalMoney) {
                        ToastUtils.show("超出可认购金额");
                    } else {
                        // Uses the remainder of the double amount, and zero is rejected explicitly
                        // even though it is a multiple.
                        if (mEtMoney%EquityDetailsActivity.mMinEquityMoney==0&&mEtMoney!=0) {
                            // The amount is sent as String.valueOf of a double, so it always
                            // carries a decimal part, e.g. 400.0.
                            WkRetrofit.getApiService().stockPay(UserHelper.getUserId(), String.valueOf(mEtMoney))
                                    .subscribeWith(new RxSubscriber<BaseResponse<PayData>>() {
                                        @Override
                                        protected void _onNext(BaseResponse<PayData> response) {
                                            OrderUIHelper.getInstance().goPay(response.getData().getRecordId());
                                        }
                                    });
                        }  else {
                            ToastUtils.show("请输入200元的整数倍金额");
                        }

                    }

                }
                break;
            case R.id.tv_equity_protocol:
                // The agreement page receives the user id and the current amount as query
                // parameters.
                OrderUIHelper.getInstance().goWebView("示例股权认购协议",
                        new StringBuffer("https://app.example/mStockContract?").append("user_id=")
                                .append(UserHelper.getUserId()).append("&price=").append(mEtMoney).toString());
                break;
            case R.id.ll_checkbox_click:
                // The whole row toggles the checkbox, not only the box itself.
                mCheckbox.setChecked(!mCheckbox.isChecked());
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any child result of RESULT_OK is passed to the caller and closes this screen.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            onBackPressedSupport();
        }
    }
}
