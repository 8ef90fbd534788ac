/*
 * Shows a withdrawal form for the signed-in user's wallet balance and passes the entered amount to
 * a withdrawal dialog. Loading chains three requests in a fixed order (user info, then bank info,
 * then cash-out info), and each one starts only from the previous one's success. dealData fills
 * the screen only once all three results are in. Any failure stops the refresh spinner and shows
 * either an error view or a no-account message. The fetched user is kept in mUser so the button
 * handler can compare the typed amount with the balance, and pull-to-refresh and reload both rerun
 * the same chain.
 */
package com.ralrivio.parallelwitkey.ui.wallet.cash;

import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.ralrivio.parallelwitkey.bean.BankInfo;
import com.ralrivio.parallelwitkey.bean.CashOutInfo;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.general.PayPageActivity;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.MaterialDialogOnclickCallback;
import com.ralrivio.parallelwitkey.utils.MaterialDialogUtils;
import com.ralrivio.parallelwitkey.utils.MoenyInputFilter;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.Utils;

import java.util.Locale;

public class WithdrawalsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.et_money)
    EditText mEtMoney;
    @BindView(R.id.close_tip_rl)
    RelativeLayout mRlPrompt;
    @BindView(R.id.btn)
    Button mBt;

    @BindView(R.id.tv_balance)
    TextView mTvBalance;//账户余额

    @BindView(R.id.personal_bank_username_tv)
    TextView mTvAccountName;//户名

    @BindView(R.id.personal_idCard_tv)
    TextView mTvBankCard;//银行卡号

    @BindView(R.id.personal_bankId_tv)
    TextView mTvBankName;//银行名称

    @BindView(R.id.personal_branch_bank_tv)
    TextView mTvOpenBank;//银行开户行

    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;


    /**
     * Set on each successful user-info response and read by onClick for the balance checks, so it
     * stays null until the first response arrives.
     */
    private UserBean mUser;

    @Override
    public void initView() {
        mEtMoney.setFilters(new InputFilter[]{new MoenyInputFilter()});
        // The loading view stays up until the request chain ends in dealData, showNoDataMsg or
        // showError.
        showLoading();
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefresh.setOnRefreshListener(this);
        getData();
    }

    /**
     * Bank info must exist with state 2; otherwise the no-account message is shown and the method
     * returns before showContentView, leaving every field unfilled.
     */
    private void dealData(UserBean user, BankInfo data, CashOutInfo cashOutInfo) {
        if (ObjectUtils.isEmpty(data) || data.getState() != 2) {
            showNoDataMsg("您还未设置提现账户或账户正在审核中，请至“银行卡管理”查看");
            return;
        }
        showContentView();
        // A pending application locks the field on its amount and hides the button, so no second
        // request can be started from this screen.
        if (cashOutInfo.isIs_tixian_apply()){
//            有待审批的提现申请
            mRlPrompt.setVisibility(View.VISIBLE);
            mEtMoney.setEnabled(false);
            // Math.abs shows the pending amount without a sign, whatever sign the server sends.
            mEtMoney.setText(Utils.formatCurrency(Math.abs(cashOutInfo.getTixian_money())));
            mBt.setVisibility(View.GONE);
        }else{
            mRlPrompt.setVisibility(View.GONE);
            mEtMoney.setEnabled(true);
            mBt.setVisibility(View.VISIBLE);
            // Prefills the full balance with two decimals, and Locale.ENGLISH keeps the decimal
            // point a dot on any device locale, e.g. 12.5 becomes "12.50".
            mEtMoney.setText(String.format(Locale.ENGLISH, "%.2f",SpUtils.getUserBalance(user)));
            if (ObjectUtils.isNotEmpty(mEtMoney.getText()) && ObjectUtils.isNotEmpty(mEtMoney.getText().toString())) {
                // Moves the cursor to the end of the prefilled text so editing starts after the
                // last digit.
                mEtMoney.setSelection(mEtMoney.getText().toString().length());
            }
        }
        // The balance label is set in both branches, pending or not.
        mTvBalance.setText(Utils.formatCurrencySymbol(SpUtils.getUserBalance(user)));

        // Type 1 shows the bank record's user name and type 2 its legal person; any other value
        // leaves the label as it was.
        if (user.getIsPersonOrCompany() == 1) {// 1:个人 2:企业
            mTvAccountName.setText(data.getUser_name());
        }

        if (user.getIsPersonOrCompany() == 2) {//1:个人 2:企业
            mTvAccountName.setText(data.getLegal_person());
        }


        // Masks the account number through hideKeyInfo with length minus 4 as its position
        // argument; getIDcard_No must be non-null here because its length is read.
        String accountNumber = Utils.hideKeyInfo(data.getIDcard_No(), data.getIDcard_No().length() - 4, true);
        mTvBankCard.setText("" + accountNumber);
        mTvBankName.setText(data.getOpen_account_name());
        mTvOpenBank.setText(data.getBank_address());

    }

    /**
     * Each nested request is issued only from the previous one's _onNext, so a failure at any step
     * ends the chain there, and every exit path stops the refresh spinner.
     */
    private void getData() {
        Api.getService(HostType.USER).getUserInfo(SpUtils.getUserId())
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<UserBean>(mRxManager) {
                    @Override
                    protected void _onNext(UserBean user) {
                        WithdrawalsActivity.this.mUser = user;
                        // A value of 0 means no account is bound, so bank and cash-out info are
                        // never requested.
                        if (user.getIsPersonOrCompany() != 0)//是否绑定账号
                        {
                            Api.getService(HostType.USER).getBankInfo(SpUtils.getUserId())
                                    .compose(RxHelper.handleIO())
                                    .compose(RxHelper.handleRespose())
                                    .subscribe(new RxSubscriber<BankInfo>(mRxManager) {
                                        @Override
                                        protected void _onNext(BankInfo bankInfo) {
                                            Api.getService(HostType.USER).getCashOutInfo(SpUtils.getUserId())
                                                    .compose(RxHelper.handleIO())
                                                    .compose(RxHelper.handleRespose())
                                                    .subscribe(new RxSubscriber<CashOutInfo>(mRxManager) {
                                                        @Override
                                                        protected void _onNext(CashOutInfo cashOutInfo) {
                                                            // Stops the spinner before filling the views, so a
                                                            // pull-to-refresh ends once the screen is updated.
                                                            mSwipeRefresh.setRefreshing(false);
                                                            dealData(user, bankInfo, cashOutInfo);
                                                        }

                                                        @Override
                                                        protected void _onError(int errorCode, String errorMsg) {
                                                            super._onError(errorCode, errorMsg);
                                                            showError(errorCode);
                                                            mSwipeRefresh.setRefreshing(false);
                                                        }
                                                    });
                                        }

                                        @Override
                                        protected void _onError(int errorCode, String errorMsg) {
                                            super._onError(errorCode, errorMsg);
                                            mSwipeRefresh.setRefreshing(false);
                                            // These two server messages mean there is no bound
                                            // card, so they get the no-account message instead of
                                            // the generic error view.
                                            if ("无更多数据".equals(errorMsg) || "该用户没有绑定银行卡信息".equals(errorMsg)) {
                                                showNoDataMsg("您还未设置提现账户或账户正在审核中，请至“银行卡管理”查看");
                                            } else {
                                                showError(errorCode);
                                            }
                                        }
                                    });

                        } else {
                            showNoDataMsg("您还未设置提现账户或账户正在审核中，请至“银行卡管理”查看");
                            mSwipeRefresh.setRefreshing(false);
                        }
                    }

                    @Override
                    protected void _onError(int errorCode, String errorMsg) {
                        super._onError(errorCode, errorMsg);
                        showError(errorCode);
                        mSwipeRefresh.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Reruns only the request chain; the views keep their current content until the new
        // results arrive.
        getData();
    }

    @Override
    public void reload() {
        // Goes through initView, which also shows the loading view and re-registers the refresh
        // listener before fetching again.
        initView();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.act_withdraw_layout;
    }

    @OnClick({R.id.close_tip_iv, R.id.btn, R.id.wenhao_btn})
    public void onClick(View v) {
        // 防止重复点击
        if (DoubleClickUtils.getInstance().isDoubleClick(v)) return;
        switch (v.getId()) {
            case R.id.close_tip_iv:
                mRlPrompt.setVisibility(View.GONE);
                break;
            case R.id.btn:
                // The empty check runs first, so an empty string never reaches parseCurrency; zero
                // is rejected as well.
                if (ObjectUtils.isEmpty(mEtMoney.getText().toString().trim()) || Utils.parseCurrency(mEtMoney.getText().toString().trim()) == 0) {
                    ToastUtils.showShort("请输入提现金额");
                    return;
                }
                // Amounts above the balance passed through formatDouble2 are refused, e.g. a
                // balance of 100.00 and an input of 100.01 shows the limit dialog and returns.
                if (Utils.parseCurrency(mEtMoney.getText().toString().trim()) > Utils.formatDouble2(SpUtils.getUserBalance(mUser))) {
                    MaterialDialogUtils.showOnlyConfirmDialog(this, "温馨提示", "提现金额超限", new MaterialDialogOnclickCallback() {
                        @Override
                        public void onConfirm() {

                        }
                    });
                    return;
                }
                // Withdrawing exactly the full balance needs confirmation, and withdrawal runs
                // only from the dialog's confirm callback.
                if (Utils.parseCurrency(mEtMoney.getText().toString().trim()) == Utils.formatDouble2(SpUtils.getUserBalance(mUser))) {
                    MaterialDialogUtils.showSimpleDialog(this, "温馨提示", "由于新版本上线提现功能已下线，在您提取完全部余额后平台将下线该功能，给您造成不便请谅解，如有问题请联系0000-0000000", "取消", "继续", new MaterialDialogOnclickCallback() {
                        @Override
                        public void onConfirm() {
                            withdrawal();
                        }
                    });
                    return;
                }
                // Only amounts greater than zero and below the balance reach this direct call.
                withdrawal();
                break;
            case R.id.wenhao_btn:
                MaterialDialogUtils.showOnlyConfirmDialog(WithdrawalsActivity.this, "温馨提示", "注：平行威客3.0版本上线后已下线常规的充值及提现功能，但由于您的账号目前仍有余额，因此平台在近期内将继续为您保留旧版本的提现功能，请尽快将余额提现，提现余额为0时将隐藏该功能，如有问题请联系0000-0000000", "知道了", new MaterialDialogOnclickCallback() {
                    @Override
                    public void onConfirm() {

                    }
                });
                break;
        }
    }

    /**
     * Sends the trimmed text of the amount field as it stands, so it relies on onClick's checks
     * having passed.
     */
    private void withdrawal() {
        PayPageActivity.showWithdrawalsDialog(mEtMoney.getText().toString().trim(), new PayPageActivity.PayStateListener() {
            @Override
            public void onNext(String result) {
                // On success the screen closes and the "refresh_mywallet_act" tag is posted
                // through BusUtils, so receivers registered for that tag can reload.
                onBackPressedSupport();
                BusUtils.post("refresh_mywallet_act");
            }

            @Override
            public void onError(String msg) {
                // A failure only shows its message; the screen stays open with the amount kept for
                // another try.
                ToastUtils.showShort(msg);
            }
        });

    }
}
