/*
 * Shows the logged-in user's wallet. Four requests (user info, investment info, the pending tax
 * deliver list and reward money info) are zipped into one result, and each part then fills its own
 * section of the screen. Pull-to-refresh repeats loadData. Returning from any screen opened with
 * request code 1, or a bus event tagged "refresh_mywallet_act", re-runs initView, which also
 * rechecks login and shows the loading state again. mTotalPrice keeps the summed pending tax
 * amount for the pay button's check, and clicks arrive at click() through the binding class.
 */
package com.ralrivio.parallelwitkey.ui.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.AgentInfoBean;
import com.ralrivio.parallelwitkey.bean.InvestmentInfo;
import com.ralrivio.parallelwitkey.bean.RewardMoneyInfo;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.bean.WaitTaxBean;
import com.ralrivio.parallelwitkey.rx.BaseData;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.pending.PendingSettlementListActivity;
import com.ralrivio.parallelwitkey.ui.wallet.award.RewardActivity;
import com.ralrivio.parallelwitkey.ui.wallet.cash.WithdrawalsActivity;
import com.ralrivio.parallelwitkey.ui.wallet.equity.MyInvestentActivity;
import com.ralrivio.parallelwitkey.ui.wallet.tax.CheckTaxDetailsActivity;
import com.ralrivio.parallelwitkey.ui.wallet.tax2.TaxPayAdvanceActivity;
import com.ralrivio.parallelwitkey.utils.Arith;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function4;

import java.util.HashMap;
import java.util.Map;

public class MyWalletActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.wallet_sjjfwf_tv)
    TextView walletSjjfwfTv;
    @BindView(R.id.wallet_djszj_tv)
    TextView walletDjszjtv;
    @BindView(R.id.my_investment_cl)
    ConstraintLayout myInvestmentCl;
    @BindView(R.id.wallet_withdraw_cl)
    ConstraintLayout walletWithdrawCl;
    @BindView(R.id.wallet_withdraw_arrow_tv)
    TextView walletWithdrawArrowTv;
    @BindView(R.id.reward_balance)
    TextView mRewardBalance;
    @BindView(R.id.tv_subscribed)
    TextView tvSubscribed;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    /**
     * Last user received by showUserBalance; it is only replaced when a non-null user arrives.
     */
    private UserBean mUser;

    /**
     * Sum of deliver_price from the latest load. It is 0 before any load and when the list is
     * empty, and goto_pay_btn refuses to continue while it is 0 or less.
     */
    private double mTotalPrice;

    @Override
    public void initView() {

        // Without a login the screen shows a toast and leaves through onBackPressedSupport; the
        // return keeps any request from going out with no user id.
        if (!Utils.isLogin()) {
            ToastUtils.showShort("请先登录");
            onBackPressedSupport();
            return;
        }
        // The loading state ends in _onNext with showContentView, or in _onError with showError.
        showLoading();
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefresh.setOnRefreshListener(this);
        loadData();
    }

    private void loadData() {
        // Observable.zip waits for all four sources and emits once with one value from each. If
        // any source fails, the whole zip fails and no section is updated. Each source unwraps its
        // own response (handleRespose or handleData) before zipping, so the combiner receives
        // beans rather than wrappers.
        Observable.zip(Api.getService(HostType.USER)
                        .getUserInfo(SpUtils.getUserId())
                        .compose(RxHelper.handleRespose()),
                Api.getService(HostType.USER)
                        .getInvestmentInfo(SpUtils.getUserId())
                        .compose(RxHelper.handleRespose()),
                Api.getService(HostType.WK)
                        .getDemandWaitTaxDeliverListById(SpUtils.getUserId())
                        .compose(RxHelper.handleData()),
                Api.getService(HostType.USER)
                        .rewardMoneyInfo(SpUtils.getUserId())
                        .compose(RxHelper.handleRespose()),
                new Function4<UserBean, InvestmentInfo, BaseData<WaitTaxBean>, RewardMoneyInfo, Map<String, Object>>() {

                    @Override
                    public Map<String, Object> apply(UserBean userBean, InvestmentInfo investmentInfo,
                                                      BaseData<WaitTaxBean> waitTaxBeanBaseData,
                                                      RewardMoneyInfo rewardMoneyInfo) throws Exception {
                        // The keys written here are read back with casts in _onNext, so the two
                        // sets of strings must match exactly.
                        Map<String, Object> map = new HashMap<>();
                        map.put("UserBean", userBean);
                        map.put("InvestmentInfo", investmentInfo);
                        map.put("WaitTaxBean", waitTaxBeanBaseData);
                        map.put("RewardMoneyInfo", rewardMoneyInfo);
                        return map;
                    }
                })
                .compose(RxHelper.handleIO())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<Map<String, Object>>(mRxManager, false) {
                    @Override
                    protected void _onNext(Map<String, Object> stringObjectMap) {
                        UserBean userBean = (UserBean) stringObjectMap.get("UserBean");
                        InvestmentInfo investmentInfo = (InvestmentInfo) stringObjectMap.get("InvestmentInfo");
                        BaseData<WaitTaxBean> waitTaxBeanBaseData = (BaseData<WaitTaxBean>) stringObjectMap.get("WaitTaxBean");
                        RewardMoneyInfo rewardMoneyInfo = (RewardMoneyInfo) stringObjectMap.get("RewardMoneyInfo");

                        // showWaitTaxTotal accepts null and shows 0; the other three show methods
                        // return early on null and leave their section as it was.
                        showUserBalance(userBean);
                        showInvestment(investmentInfo);
                        showWaitTaxTotal(waitTaxBeanBaseData);
                        showRewardBalance(rewardMoneyInfo);

                        // The refresh spinner is stopped on both success and error, so a
                        // pull-to-refresh never stays spinning.
                        mSwipeRefresh.setRefreshing(false);
                        showContentView();
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        super._onError(code, message);
                        showError(code);
                        mSwipeRefresh.setRefreshing(false);
                    }
                });
    }

    /**
     * 显示用户余额
     */
    private void showUserBalance(UserBean userBean) {
        if (userBean == null) {
            return;
        }
        this.mUser = userBean;
        double balance = 0;
        walletDjszjtv.setText(Utils.formatCurrencySymbolDown(userBean.getAmount_money()));
        // The row's state depends on the balance returned by SpUtils.getUserBalance. At exactly 0
        // the row is hidden. Below 0 the amount is shown with no arrow, so no withdrawal can be
        // started. Above 0, for example 12.5, the row and arrow are shown and tapping opens
        // WithdrawalsActivity with request code 1.
        balance = SpUtils.getUserBalance(userBean);
        if (balance == 0 || mUser == null) {
            walletWithdrawCl.setVisibility(View.GONE);
        } else {
            if (balance < 0) {
                walletWithdrawCl.setVisibility(View.VISIBLE);
                walletWithdrawArrowTv.setVisibility(View.GONE);
                tvBalance.setText(Utils.formatCurrencySymbolDown(balance));
            } else {
                walletWithdrawCl.setVisibility(View.VISIBLE);
                walletWithdrawArrowTv.setVisibility(View.VISIBLE);
                tvBalance.setText(Utils.formatCurrencySymbolDown(balance));
                walletWithdrawArrowTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Repeated taps caught by DoubleClickUtils are dropped so the withdrawal
                        // screen opens only once.
                        if (DoubleClickUtils.getInstance().isDoubleClick(v)) {
                            return;
                        }
                        //提现
                        startActivityForResult(new Intent(MyWalletActivity.this, WithdrawalsActivity.class), 1);
                    }
                });
            }
        }
    }

    private void showInvestment(InvestmentInfo investmentInfo) {
        if (investmentInfo == null) {
            return;
        }
        // The investment row appears only when the server marks the user as an investor, and then
        // shows the invested amount.
        if (investmentInfo.isIs_investment()) {
            myInvestmentCl.setVisibility(View.VISIBLE);
            tvSubscribed.setText(Utils.formatCurrencySymbolDown(investmentInfo.getInvestment()));
        } else {
            myInvestmentCl.setVisibility(View.GONE);
        }
    }

    private void showWaitTaxTotal(BaseData<WaitTaxBean> waitTaxBeanBaseData) {
        // The total is summed with Arith.add. For example, items of 10.5 and 4.25 give 14.75. A
        // null or empty list yields 0, which is still displayed and also resets mTotalPrice.
        double walletTotal = 0;
        if (waitTaxBeanBaseData != null && ObjectUtils.isNotEmpty(waitTaxBeanBaseData.getItems())) {
            for (int i = 0; i < waitTaxBeanBaseData.getItems().size(); i++) {
                walletTotal = Arith.add(walletTotal, waitTaxBeanBaseData.getItems().get(i).getDeliver_price());
            }
        }
        // This field uses formatCurrencySymbol, while the other amounts use
        // formatCurrencySymbolDown.
        walletSjjfwfTv.setText(Utils.formatCurrencySymbol(walletTotal));
        mTotalPrice = walletTotal;
    }

    private void showRewardBalance(RewardMoneyInfo rewardMoneyInfo) {
        if (rewardMoneyInfo == null) {
            return;
        }
        mRewardBalance.setText(Utils.formatCurrencySymbolDown(rewardMoneyInfo.getReward_money()));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.act_my_wallet;
    }

    @Override
    public void reload() {
        // A full reload goes through initView, so the login check and showLoading run again, not
        // just loadData.
        initView();
    }

    @Override
    public void onRefresh() {
        // Only the data is reloaded here; the pull gesture's own spinner stands in for
        // showLoading.
        loadData();
    }

    private void getAgentInfo() {
        // No response handler is composed on this call, so the raw bean's code and data are
        // checked here. Code 200 with data present opens the reward screen; anything else shows
        // the server message, or a fallback text when the message is empty.
        Api.getService(HostType.AGENT)
                .getAgentInfo(SpUtils.getUserId(),0,1)
                .compose(RxHelper.handleIO())
                .subscribe(new RxSubscriber<AgentInfoBean>(mRxManager, true) {
                    @Override
                    protected void _onNext(AgentInfoBean agentInfoBean) {
                        if(agentInfoBean.getCode() == 200 && agentInfoBean.getData() != null){
                            startActivityForResult(new Intent(MyWalletActivity.this, RewardActivity.class), 1);
                        }else {
                            if (ObjectUtils.isNotEmpty(agentInfoBean.getMessage())) {
                                ToastUtils.showShort(agentInfoBean.getMessage());
                            } else {
                                ToastUtils.showShort("数据异常");
                            }
                        }
                    }
                });
    }

    @OnClick({R.id.goto_pending_btn, R.id.goto_reward_btn, R.id.goto_investent_btn, R.id.goto_pay_btn, R.id.wallet_sjjfwf_details_tv})
    public void click(View v) {
        // The DoubleClickUtils check is applied in addition to the binding's debouncing listener.
        if (DoubleClickUtils.getInstance().isDoubleClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.goto_pending_btn:
                //待结算纳税费
                startActivityForResult(new Intent(this, PendingSettlementListActivity.class), 1);
                break;
            case R.id.goto_reward_btn:
                //赏金提现
                getAgentInfo();
                break;
            case R.id.goto_investent_btn:
                //点击投资资产
                startActivityForResult(new Intent(this, MyInvestentActivity.class), 1);
                break;
            case R.id.goto_pay_btn:
                // The check uses mTotalPrice from the latest load, so before any load has finished
                // it is 0 and only the toast appears.
                if (mTotalPrice <= 0) {
                    //待纳税费
                    ToastUtils.showShort("暂无待缴纳税费");
                    return;
                }
                // The "type" extra tells TaxPayAdvanceActivity that it was opened from this wallet
                // screen.
                startActivityForResult(new Intent(this, TaxPayAdvanceActivity.class).putExtra("type", TaxPayAdvanceActivity.FROM_MY_WALLET), 1);
                break;
            case R.id.wallet_sjjfwf_details_tv:
                //查看纳税费详情
                startActivityForResult(new Intent(this, CheckTaxDetailsActivity.class), 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every screen opened here uses request code 1, so returning from any of them reloads
        // through initView whatever resultCode is.
        if (requestCode == 1) {
            initView();
        }
    }

    @BusUtils.Bus(tag = "refresh_mywallet_act")
    public void event() {
        initView();
    }
}
