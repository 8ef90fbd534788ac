/*
 * Lets the user move their investment income into an equity subscription: it loads the income and
 * the platform's stock figures, checks the entered amount, and hands a prepay record to the
 * payment screen. initView fires two independent requests. initTotalMoney fills the stock fields
 * and the maximum-price label. getInvestmentInfo fills mInvestmentIncome, which the button handler
 * uses as the upper bound. On a valid tap, initShareSubscription fetches the stock figures again,
 * checks the holding cap, and then either shows the limit dialog or requests a prepay record and
 * opens PayPageActivity for a result. A RESULT_OK from that screen closes this one.
 */
package com.ralrivio.parallelwitkey.ui.wallet.equity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jaeger.library.StatusBarUtil;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.DecimalEditText;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.SuperActivity;
import com.ralrivio.parallelwitkey.bean.InvestmentInfo;
import com.ralrivio.parallelwitkey.bean.MyInvestmentBean;
import com.ralrivio.parallelwitkey.bean.PayData;
import com.ralrivio.parallelwitkey.bean.TranscationRecord;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.general.BankToPayActivity;
import com.ralrivio.parallelwitkey.ui.general.PayPageActivity;
import com.ralrivio.parallelwitkey.utils.Arith;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.MaterialDialogOnclickCallback;
import com.ralrivio.parallelwitkey.utils.MaterialDialogUtils;
import com.ralrivio.parallelwitkey.utils.NumberUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.utils.order.OrderUIHelper;

public class IncomeOrTransferActivity extends SuperActivity {

    @BindView(R.id.bt)
    Button bt;
    @BindView(R.id.et_money)
    DecimalEditText etMoney;
    @BindView(R.id.ll_describe)
    LinearLayout llDescribe;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    @BindView(R.id.ll_protocol)
    LinearLayout llProtocol;
    @BindView(R.id.cb_agree)
    CheckBox cbAgree;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.title2)
    TextView title2;
    @BindView(R.id.tv_investment_sum)
    TextView tvInvestmentSum;
    /**
     * Divisor that puts a money amount into the same units as mSubscribed and mTotalMoney in the
     * cap check; it is refreshed by both sysStock responses.
     */
    private double mProportion;
    private int mTotalMoney;
    private double mSubscribed;
    private double mMaxTaxRate;
    private double mApplyPriceSum;
    /**
     * Entered amount divided by mProportion; it is set only inside initShareSubscription, just
     * before the cap check reads it.
     */
    private double mEtMoney;
    @BindView(R.id.tv_sub_sum)
    TextView tvSubSum;
    @BindView(R.id.tv_sub_sum_ll)
    LinearLayout tvSubSumLl;
    @BindView(R.id.tv_name)
    TextView tvName;
    /**
     * Holds 0 until the getInvestmentInfo response arrives, so a tap before then is checked
     * against 0.
     */
    private double mInvestmentIncome;

    @Override
    public int getLayoutId() {
        return R.layout.act_income_layout;
    }

    /**
     * The stock request in initTotalMoney and the income request below run asynchronously, and
     * their responses may arrive in either order.
     */
    @Override
    public void initView() {
        title2.setText("转投股权");
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        initTotalMoney();
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressedSupport();
            }
        });

        etMoney.requestFocus();


        // The income loaded here is only displayed and kept as the upper bound; the button's
        // enabled state is not changed.
        Api.getService(HostType.USER).getInvestmentInfo(SpUtils.getUserId()).compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<InvestmentInfo>(mRxManager,true) {
                    @Override
                    protected void _onNext(InvestmentInfo investmentInfo) {
                        mInvestmentIncome = investmentInfo.getInvestment_income();
                        tvInvestmentSum.setText("¥ "+ Utils.formatCurrency(mInvestmentIncome));
                    }
                });
    }


    @OnClick({R.id.ll_protocol, R.id.tv_protocol, R.id.bt})
    public void onViewClicked(View view) {
        // Repeated taps on the same view are dropped before any validation or network call.
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) return;

        switch (view.getId()) {
            case R.id.tv_protocol:
                OrderUIHelper.getInstance(mRxManager).goWebView("示例平台股权认购协议", "https://www.shop-app.example/mStockContract?id=0");
                break;
            case R.id.bt:
                // The parsed value is taken first, but the emptiness test below still looks at the
                // raw text.
                double money = NumberUtils.StringToDouble(etMoney.getText().toString());

                if (ObjectUtils.isEmpty(etMoney.getText().toString()) || money <= 0) {
                    ToastUtils.showShort("请输入转投金额");
                } else {
                    // Compares against the income passed through Utils.formatDouble2, so an income
                    // of 1000 rejects an entry of 1500.
                    if(money>Utils.formatDouble2(mInvestmentIncome)){
                        ToastUtils.showShort("转投金额不得大于总收益");
                    }else{
                        // Double remainder check. An amount of 0 is turned away above and does not
                        // reach it. The toast text below names a literal amount and is not built
                        // from mMinEquityMoney.
                        if (money % BankToPayActivity.mMinEquityMoney == 0) {
                            // The agreement box is checked only after the amount has passed every
                            // numeric rule, so amount errors are reported first.
                            if (cbAgree.isChecked()) {
                                // Passes the parsed amount for the prepay call; the cap check
                                // inside re-reads the text field on its own.
                                initShareSubscription(money);

                            } else {
                                ToastUtils.showShort("请阅读并同意认购协议");
                            }
                        } else {
                            ToastUtils.showShort("请输入500元的整数倍金额");
                        }
                    }
                }
                break;
        }
    }

    /**
     * Runs once from initView to show the subscribable limit; it writes the same stock fields that
     * initShareSubscription overwrites later.
     */
    private void initTotalMoney() {
        Api.getService(HostType.WK).sysStock()
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<MyInvestmentBean>(mRxManager,true) {
                    @Override
                    protected void _onNext(MyInvestmentBean data) {
                        mTotalMoney = data.getStock_sum();
                        mSubscribed = data.getStock_quantiy_sum();
                        mProportion = data.getProportion();
                        mMaxTaxRate = data.getMax_tax_rate();
                        mApplyPriceSum = data.getApply_price_sum();
                        tvSubSumLl.setVisibility(View.VISIBLE);
                        // A zero or negative maximum price is shown as the plain text "0" rather
                        // than being formatted.
                        if(data.getMax_price()<=0){
                            tvSubSum.setText("0");
                        }else{
                            String s = Utils.formatCurrency(data.getMax_price());
                            tvSubSum.setText(s);
                        }

                    }
                });
    }

    /**
     * Fetches the stock figures again on every submit, so the cap is checked against current
     * values rather than those loaded at start.
     */
    private void initShareSubscription(double money) {
        Api.getService(HostType.WK).sysStock()
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<MyInvestmentBean>(mRxManager,true) {
                    @Override
                    protected void _onNext(MyInvestmentBean data) {
                        mTotalMoney = data.getStock_sum();
                        mSubscribed = data.getStock_quantiy_sum();
                        mProportion = data.getProportion();
                        mMaxTaxRate = data.getMax_tax_rate();
                        mApplyPriceSum = data.getApply_price_sum();
                        // Example: with an entry of 500 and a proportion of 1, mEtMoney is 500.
                        mEtMoney = Arith.div(NumberUtils.StringToDouble(etMoney.getText().toString()), mProportion);

                        //用户持股+同时申购的+股东剩余申请的>用户最大持股
                        if (Arith.add(Arith.add(mEtMoney,mSubscribed),Arith.div(mApplyPriceSum,mProportion)) > Arith.mul( mTotalMoney, mMaxTaxRate)) {
                            // Example: with mEtMoney 500, subscribed 800, apply sum 100 and
                            // proportion 1, the total is 1400. With a stock sum of 10000 and a max
                            // tax rate of 0.1 the limit is 1000, so 1400 exceeds it and this
                            // dialog shows max_price instead of starting a payment.
                            showBeyondStock(Utils.formatCurrency(data.getMax_price()));
                        } else {
                            // The amount is sent as a string formatted by Utils.formatPrice. The
                            // nested request starts only after the cap check has passed.
                            Api.getService(HostType.RECORD).transferInvestmentPrepay(SpUtils.getUserId(), Utils.formatPrice(money))
                                    .compose(RxHelper.handleIO())
                                    .compose(RxHelper.handleRespose())
                                    .subscribe(new RxSubscriber<TranscationRecord>(mRxManager,true) {
                                        @Override
                                        protected void _onNext(TranscationRecord record) {
                                            PayData payData = Utils.getPayData(record);
                                            // Stores 0 minus the amount, so a transfer of 500
                                            // gives a price of -500 in the PayData passed on.
                                            payData.setPrice(Arith.sub(0, money));

                                            // The intent is built with the current activity from
                                            // App rather than this instance, but it is started
                                            // from this activity so the result returns here.
                                            Intent it = new Intent(App.currentActivity(), PayPageActivity.class);
                                            it.putExtra("type", PayPageActivity.PAY_EARNINGS);

                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("data", payData);
                                            it.putExtras(bundle);
                                            // Request code 4 is not inspected in onActivityResult,
                                            // which reacts to the result code alone.
                                            IncomeOrTransferActivity.this.startActivityForResult(it, 4);
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * Shows a single-button dialog with the given amount highlighted in colorPrimary; the confirm
     * callback is empty, so dismissing it leaves the entered amount and the screen as they were.
     */
    private void showBeyondStock(String s) {

        MaterialDialogUtils.showOnlyConfirmDialog(IncomeOrTransferActivity.this, "温馨提示", new SimplifySpanBuild()
                .append("如加上本次认购金额，网络所持占股比例将超出网络投资上限，目前最多只能接受")
                .append(new SpecialTextUnit(s, ContextCompat.getColor(IncomeOrTransferActivity.this, R.color.colorPrimary)))
                .append("元的投资金额。").build(), "知道了", new MaterialDialogOnclickCallback() {
            @Override
            public void onConfirm() {

            }
        });

    }

    /**
     * Closes this screen when any child activity returns RESULT_OK; any other result leaves it
     * open for another attempt.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            onBackPressedSupport();
        }
    }
}
