/*
 * Shows the signed-in user's investment summary. loadData first requests investment info for the
 * stored user id from the USER host. Only when that succeeds does it request system stock data
 * from the WK host, and only then does it fill the amount, monthly income, return-rate and
 * accumulated-income views. The first response is kept in mInvestmentInfo so the nested callback
 * can read it. Every failure shows an error view for its code and stops the refresh spinner.
 * Pull-to-refresh, reload and any returning child activity run the load again, and isShowTip stops
 * the alert from reappearing after it has been confirmed.
 */
package com.ralrivio.parallelwitkey.ui.wallet.equity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.InvestmentInfo;
import com.ralrivio.parallelwitkey.bean.MyInvestmentBean;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.MaterialDialogOnclickCallback;
import com.ralrivio.parallelwitkey.utils.MaterialDialogUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.Utils;

/**
 * The activity is its own OnRefreshListener, so a pull gesture on the swipe layout calls onRefresh
 * here.
 */
public class MyInvestentActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.tv_subscribed)
    TextView mTvSubscribed;
    @BindView(R.id.tv_equity_accounted)
    TextView mTvEquityAccounted;
    @BindView(R.id.tv_expected_income_month)
    TextView mTvExpectedIncomeMonth;
    @BindView(R.id.tv_month_income)
    TextView mTvMonthIncome;
    @BindView(R.id.tv_sum_income_month)
    TextView tvSumIncomeMonth;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    /**
     * Holds the latest first response; the second request's success callback reads its amounts
     * from here, not from its own data.
     */
    private InvestmentInfo mInvestmentInfo;
    /**
     * Holds the latest system stock response and is overwritten on each successful second request.
     */
    private MyInvestmentBean mData;
    @BindView(R.id.my_income_root)
    LinearLayout myIncomeRoot;
    /**
     * Stays false until the user confirms the alert dialog. After that, later loads in the same
     * activity instance skip the alert even if the server still sends a message.
     */
    private boolean isShowTip = false;

    @Override
    public void initView() {
        // initView also runs again from reload and onActivityResult, so the loading state shows
        // each time. setOnRefreshListener keeps a single listener, so calling it again just
        // replaces the same one.
        showLoading();
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefresh.setOnRefreshListener(this);
        loadData();
    }

    private void loadData() {
        // The two requests are nested, so a failure here means the system stock request never
        // starts and the views keep their previous values.
        Api.getService(HostType.USER).getInvestmentInfo(SpUtils.getUserId())
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<InvestmentInfo>(mRxManager, false) {
                    @Override
                    protected void _onNext(InvestmentInfo investmentInfo) {
                        mInvestmentInfo = investmentInfo;
                        // The share ratio is set as soon as the first response arrives, so it
                        // still updates when the second request later fails.
                        mTvEquityAccounted.setText("占股比例：" + Utils.formatThousand(investmentInfo.getRatio()).toString());
                        Api.getService(HostType.WK).sysStock()//系统数据
                                .compose(RxHelper.handleIO())
                                .compose(RxHelper.handleRespose())
                                .subscribe(new RxSubscriber<MyInvestmentBean>(mRxManager, false) {
                                    @Override
                                    protected void _onNext(MyInvestmentBean data) {
                                        mData = data;
                                        //margin 25dp
                                        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                                LinearLayout.LayoutParams.WRAP_CONTENT);
                                        ll.setMargins(0, SizeUtils.dp2px(25), 0, 0);
                                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                                LinearLayout.LayoutParams.WRAP_CONTENT);
                                        // A single 13dp top-margin params object is applied to
                                        // both the subscribed and the expected-income views.
                                        lp.setMargins(0, SizeUtils.dp2px(13), 0, 0);
                                        mTvSubscribed.setLayoutParams(lp);
                                        mTvSubscribed.setTextColor(ContextCompat.getColor(App.getInstance(), R.color.number_color));
                                        // The subscribed amount, expected monthly income and
                                        // accumulated income all come from the first response.
                                        // Only the return rate comes from this response.
                                        mTvSubscribed.setText(Utils.formatCurrency(mInvestmentInfo.getInvestment()
                                        ));

                                        mTvExpectedIncomeMonth.setLayoutParams(lp);
                                        mTvExpectedIncomeMonth.setTextColor(Color.parseColor("#498EFF"));
                                        mTvExpectedIncomeMonth.setText(Utils.formatCurrency(mInvestmentInfo.getInvestment_month()
                                        ));

                                        mTvMonthIncome.setText("月收益率" + Utils.formatPercentNoZero(data.getRate_return()));


                                        tvSumIncomeMonth.setTextColor(getResources().getColor(R.color.number_color));
                                        tvSumIncomeMonth.setText(Utils.formatCurrency(mInvestmentInfo
                                                .getInvestment_income()));
                                        // On the success path, the content view appears and the
                                        // spinner stops only here, after both responses have
                                        // arrived.
                                        showContentView();
                                        mSwipeRefresh.setRefreshing(false);
                                        // TextUtils.isEmpty treats both null and "" as empty, so a
                                        // missing alert message shows no dialog.
                                        if (!TextUtils.isEmpty(investmentInfo.getAlert_message()) && !isShowTip) {
                                            MaterialDialogUtils.showOnlyConfirmDialog(MyInvestentActivity.this, investmentInfo.getAlert_message(), new MaterialDialogOnclickCallback() {
                                                @Override
                                                public void onConfirm() {
                                                    isShowTip = true;
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    protected void _onError(int code, String message) {
                                        super._onError(code, message);
                                        // showError is called on top of the base handling so the
                                        // screen switches to its error state for this code.
                                        showError(code);
                                        mSwipeRefresh.setRefreshing(false);
                                    }
                                });
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        super._onError(code, message);
                        showError(code);
                        mSwipeRefresh.setRefreshing(false);
                    }
                });
    }

    @Override
    public void reload() {
        // reload goes through initView, so it shows the loading state again, whereas a
        // pull-to-refresh does not.
        initView();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.act_my_investent_layout;
    }

    @Override
    public void onRefresh() {
        // loadData is called directly, so the current content stays visible while the spinner
        // runs.
        loadData();
    }

    @OnClick({R.id.equity_detail_btn, R.id.tax_rate_btn, R.id.income_detail_btn, R.id.apply_my_income_btn})
    public void onViewClicked(View view) {
        // The click is dropped when DoubleClickUtils reports a double click on this view.
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.equity_detail_btn:
                // Request code 1 is not checked on return, because onActivityResult reloads for
                // every result.
                startActivityForResult(new Intent(this, EquityDetailsActivity.class), 1);
                break;
            case R.id.tax_rate_btn:
                // The dialog is informational only, so its confirm callback does nothing.
                MaterialDialogUtils.showOnlyConfirmDialog(this, "温馨提示", "每月1号平台将投资的实际收益发放至此，用户可对收益进行提取。",
                        new MaterialDialogOnclickCallback() {
                            @Override
                            public void onConfirm() {

                            }
                        });
                break;
            case R.id.income_detail_btn:
                startActivity(IncomeDetailsActivity.class);
                break;
            case R.id.apply_my_income_btn:
                //关于我的收益页面
                startActivityForResult(new Intent(mContext, IncomeOrTransferActivity1.class), 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for every returning child activity, whatever the request or result code,
        // including a cancel.
        initView();
    }
}
