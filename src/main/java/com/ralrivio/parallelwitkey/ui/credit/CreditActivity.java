/*
 * Shows the user's credit-loan amounts and leads to repayment, credit details or a request to
 * raise the credit line. initView sets up the toolbar, loading tip and pull-to-refresh, then
 * loadData fetches the user info. The result is stored in mUser and drives both the three amounts
 * and the label on the upgrade row. ascendingLine relies on that stored user: it checks real-name
 * verification, asks the server whether an invoice is bound, then branches on the loan state.
 * Returning from any activity started for a result reloads the user info with a dialog.
 */
package com.ralrivio.parallelwitkey.ui.credit;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.jaeger.library.StatusBarUtil;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.DrawableTextView;
import com.ralrivio.parallelwitkey.View.LoadDialog.LoadingTip;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.SuperActivity;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.my.advances.RepayWayActivity;
import com.ralrivio.parallelwitkey.ui.my.invoice.InvoiceListActivity;
import com.ralrivio.parallelwitkey.ui.my.verified.VerifiedActivity;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.MaterialDialogOnclickCallback;
import com.ralrivio.parallelwitkey.utils.MaterialDialogUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.Utils;

/**
 * 信用贷款
 */
public class CreditActivity extends SuperActivity implements SwipeRefreshLayout.OnRefreshListener, LoadingTip.onReloadListener {

    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.available_credit_money_tv)
    TextView mTvAvailableMoney;
    @BindView(R.id.tv_used_money)
    TextView mTvUsedMoney;
    @BindView(R.id.tv_total_money)
    TextView mTvTotalMoney;
    @BindView(R.id.upgrade_credit_root_cl)
    ConstraintLayout upgradeCreditRootCl;
    @BindView(R.id.upgrade_credit_state_dt)
    DrawableTextView upgradeCreditStateDt;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.loading_tip)
    LoadingTip mLoadingTip;

    /**
     * Latest user info from a successful load. It stays null until one succeeds, and ascendingLine
     * does nothing while it is null.
     */
    private UserBean mUser;

    @Override
    public int getLayoutId() {
        return R.layout.act_credit;
    }

    @Override
    public void initView() {
        // Alpha 0 lets the layout draw under a fully clear status bar; the base title bar is
        // hidden because this layout supplies its own toolbar.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        setTitleBarGone();
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressedSupport();
            }
        });
        mLoadingTip.setOnReloadListener(this);
        // The tip starts in the loading state; _onNext moves it to NORMAL, and _onError passes it
        // the error code.
        mLoadingTip.changeState(LoadingTip.DATA_LOADING);
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefresh.setOnRefreshListener(this);
        loadData(false);
    }

    @Override
    public void reload() {
        // Called by the loading tip's retry. It resets the tip to loading, then runs the same
        // no-dialog fetch as initView.
        mLoadingTip.changeState(LoadingTip.DATA_LOADING);
        loadData(false);
    }

    @Override
    public void onRefresh() {
        // No dialog here because the swipe spinner already shows progress; both callbacks stop the
        // spinner.
        loadData(false);
    }

    /**
     * isShowDialog goes to RxSubscriber and also decides what an error does to the loading tip.
     * Fetches without a dialog (first load, retry, pull-to-refresh) put the error into the tip.
     * The dialog fetch run after returning from another screen leaves the shown content as it is.
     */
    private void loadData(boolean isShowDialog) {
        Api.getService(HostType.USER)
                .getUserInfo(SpUtils.getUserId())
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<UserBean>(mRxManager, isShowDialog) {
                    @Override
                    protected void _onNext(UserBean user) {
                        mUser = user;
                        mTvAvailableMoney.setText(Utils.formatCurrencyDown(user.getCanUseLoan()));
                        mTvUsedMoney.setText(Utils.formatCurrencyDown(user.getUsed_loan()));
                        mTvTotalMoney.setText(Utils.formatCurrencyDown(user.getTotal_loan()));
                        // States 2 and 3 both count as under review, the same values that show the
                        // review notice in ascendingLine. The row then shows 审核中 in the primary
                        // colour with no arrow. Any other state, for example 1, shows empty text
                        // with a gray arrow.
                        if (user.getIs_can_loan_state() == 2 || user.getIs_can_loan_state() == 3) {
                            upgradeCreditStateDt.setText("审核中");
                            upgradeCreditStateDt.setRightDraw(0);
                            upgradeCreditStateDt.setTextColor(ContextCompat.getColor(CreditActivity.this, R.color.colorPrimary));
                        } else {
                            upgradeCreditStateDt.setText("");
                            upgradeCreditStateDt.setRightDraw(R.mipmap.arrow_goto_gray);
                            upgradeCreditStateDt.setTextColor(ContextCompat.getColor(CreditActivity.this, R.color.second_content_color));
                        }
                        mLoadingTip.changeState(LoadingTip.NORMAL);
                        // Stops the pull-to-refresh spinner only after the new values are shown.
                        mSwipeRefresh.setRefreshing(false);
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        super._onError(code, message);
                        mSwipeRefresh.setRefreshing(false);
                        // isShowDialog is read from the enclosing method's parameter.
                        if (!isShowDialog) mLoadingTip.changeState(code);
                    }
                });
    }

    @OnClick({R.id.repayment_credit_root_cl, R.id.upgrade_credit_root_cl, R.id.check_credit_btn})
    public void click(View view) {
        // Repeated taps on the same view are dropped here before dispatch, on top of the binding's
        // own debouncing.
        if (DoubleClickUtils.getInstance().isDoubleClick(view))
            return;
        switch (view.getId()) {
            case R.id.repayment_credit_root_cl: //还款
                startActivity(new Intent(mContext, RepayWayActivity.class));
                break;
            case R.id.upgrade_credit_root_cl: //提额
                ascendingLine();
                break;
            case R.id.check_credit_btn: //查看
                startActivity(new Intent(this, CreditDetailsActivity.class));
                break;
        }
    }


    /**
     * 提升额度
     */
    private void ascendingLine() {
        // Nothing to check until a user-info load has succeeded.
        if (mUser == null) return;
        // 0 is treated as not real-name verified. The dialog offers VerifiedActivity, and no
        // server request is made.
        if (mUser.getIsPersonOrCompany() == 0) {
            MaterialDialogUtils.showSimpleDialog(this, "温馨提示", "抱歉，您尚未完成实名认证，不能提升额度", "取消", "去实名", new MaterialDialogOnclickCallback() {
                @Override
                public void onConfirm() {
                    startActivity(VerifiedActivity.class);
                }
            });
            return;
        }

        // Invoice binding is checked on every tap, not stored. Without handleRespose, _onNext
        // receives the raw BaseResponse, and its code picks the branch: 200 bound, 400 not bound,
        // anything else shows the server message.
        Api.getService(HostType.WK)
                .isBindInvoice(SpUtils.getUserId())
                .compose(RxHelper.handleIO())
                .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                    @Override
                    protected void _onNext(BaseResponse response) {
                        if (response.getCode() == 200) {//绑定发票
                            // Branches on the mUser from the last load, so a state changed on the
                            // server since then is not seen until the next refresh.
                            switch (mUser.getIs_can_loan_state()) {
                                case 0:
                                    // State 0 opens the invoice list with the extra "type" set to
                                    // true and request code 1; onActivityResult reloads on return
                                    // whatever the result.
                                    startActivityForResult(new Intent(CreditActivity.this, InvoiceListActivity.class).putExtra("type", true), 1);
                                    break;
                                // States 1 and 4 go straight to a confirmation dialog. Confirming
                                // submits addCreditAmount with the fixed arguments 0, "" and 2.
                                case 1:
                                case 4:
                                    MaterialDialogUtils.showSimpleDialog(CreditActivity.this, "温馨提示", "平台会根据您的信用情况综合评估您的额度，提交后请耐心等待审核，如有疑问请联系客服010-00000000",
                                            "取消", "确认提升", new MaterialDialogOnclickCallback() {
                                                @Override
                                                public void onConfirm() {
                                                    Api.getService(HostType.WK)
                                                            .addCreditAmount(SpUtils.getUserId(), 0, "", 2)
                                                            .compose(RxHelper.handleIO())
                                                            .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                                                                @Override
                                                                protected void _onNext(BaseResponse baseResponse) {
                                                                    if (baseResponse.getCode() == 200) {
                                                                        // On success initView runs again. It re-registers
                                                                        // the listeners, puts the loading tip back into
                                                                        // loading and fetches the user info without a
                                                                        // dialog, so the upgrade row shows 审核中 once the
                                                                        // server reports state 2 or 3.
                                                                        initView();
                                                                    } else {
                                                                        ToastUtils.showShort(baseResponse.getMessage());
                                                                    }
                                                                }
                                                            });
                                                }
                                            });
                                    break;
                                case 2: //审核中
                                case 3:
                                    // The confirm callback is empty; this dialog only informs.
                                    MaterialDialogUtils.showOnlyConfirmDialog(CreditActivity.this, "温馨提示", "您的申请正在审核中，请耐心等待，如有疑问请联系客服010-00000000", new MaterialDialogOnclickCallback() {
                                        @Override
                                        public void onConfirm() {

                                        }
                                    });
                                    break;
                            }
                        } else if (response.getCode() == 400) {
                            // A 400 offers to open the invoice list with request code 5 and
                            // without the "type" extra.
                            MaterialDialogUtils.showOnlyConfirmDialog(CreditActivity.this, "温馨提示", "您还未绑定发票，暂无法进行授信提升额度！", "去绑定", new MaterialDialogOnclickCallback() {
                                @Override
                                public void onConfirm() {
                                    startActivityForResult(new Intent(mContext, InvoiceListActivity.class), 5);
                                }
                            });
                        } else {
                            ToastUtils.showShort(response.getMessage());
                        }
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result codes are ignored, so a return from either invoice-list launch (codes
        // 1 and 5) triggers a refresh with a dialog. An error from this refresh leaves the loading
        // tip unchanged.
        loadData(true);
    }

}
