/*
 * Screen for withdrawing prepaid tax advance. On start it fetches the current user's maximum
 * withdrawable amount from the PAY host, shows it formatted and keeps it as the cap. The loading
 * tip shows progress or the error state, and its reload hook repeats the same fetch. The submit
 * button checks the typed amount against that cap and sends it. A 200 reply sets RESULT_OK and
 * closes the screen.
 */
package com.ralrivio.parallelwitkey.ui.wallet.prepay;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.jaeger.library.StatusBarUtil;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.DecimalEditText;
import com.ralrivio.parallelwitkey.View.LoadDialog.LoadingTip;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.SuperActivity;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.Utils;

/**
 * 撤回交易预付税费页面
 */

public class RansomAdvanceActivity extends SuperActivity implements LoadingTip.onReloadListener {
    @BindView(R.id.et_money)
    DecimalEditText mEtMoney;
    @BindView(R.id.tv_investment_sum)
    TextView tvInvestmentSum;
    @BindView(R.id.title2)
    TextView title2;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    /**
     * Withdrawal cap from the last successful info fetch. It stays null until then, so submit does
     * nothing before the first load succeeds or after every load fails.
     */
    private Double mMaxRanson;
    @BindView(R.id.loading_tip)
    LoadingTip loadingTip;

    @Override
    public int getLayoutId() {
        return R.layout.act_ransom_layout;
    }

    @Override
    public void initView() {
        title2.setText("撤回交易预付税费");
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        setTitleBarGone();
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressedSupport();
            }
        });
        loadingTip.setOnReloadListener(this);
        loadData();
    }

    private void loadData() {
        // The tip shows loading until the reply arrives. On success it is switched back to NORMAL;
        // on failure it is given the error code as its state.
        loadingTip.changeState(LoadingTip.DATA_LOADING);
        Api.getService(HostType.PAY)
                .facilitatorAdvanceReturnInfo(SpUtils.getUserId())
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<Double>(mRxManager, false) {
                    @Override
                    protected void _onNext(Double doubleBaseResponse) {
                        loadingTip.changeState(LoadingTip.NORMAL);
                        // The raw value is stored for the later comparison in onViewClicked. Only
                        // the displayed text is formatted.
                        mMaxRanson = doubleBaseResponse;
                            tvInvestmentSum.setText(Utils.formatCurrency(doubleBaseResponse));
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        super._onError(code, message);
                        // The error code itself is used as the tip state, so whatever code the
                        // subscriber reports decides which error view appears.
                        loadingTip.changeState(code);
                    }
                });

    }

    @Override
    public void reload() {
        // Called by the loading tip's reload action. It re-runs the full fetch, including the
        // loading state.
        loadData();
    }

    /**
     * Checks run in order: repeat click, zero amount, limit not loaded, over the limit. Only then
     * is the amount submitted.
     */
    @OnClick(R.id.bt)
    public void onViewClicked(View view){
        if (DoubleClickUtils.getInstance().isDoubleClick(view)){
            return;
        }

        // The amount is re-read and re-parsed at each check, so each check sees the text as typed
        // at click time, after trimming.
        if (Utils.parseCurrency(mEtMoney.getText().toString().trim()) == 0){
            ToastUtils.showShort("请输入正确金额");
            return;
        }
        if (mMaxRanson == null){
            // No message is shown here, so a click before the cap has loaded is silently ignored.
            return;
        }
        // Equal to the cap is allowed; only a strictly larger amount is refused. For example, with
        // cap 100.00, an input of 100 passes and 100.01 is rejected.
        if (Utils.parseCurrency(mEtMoney.getText().toString().trim()) > mMaxRanson){
            ToastUtils.showShort("本次可撤回金额已超上限");
            return;
        }
        // The amount is parsed and then re-formatted with formatPrice before sending. This chain
        // has no handleRespose step, so the raw BaseResponse reaches _onNext and its code is
        // checked there.
        Api.getService(HostType.PAY)
                .facilitatorAdvanceReturnOffline(SpUtils.getUserId(),Utils.formatPrice(Utils.parseCurrency(mEtMoney.getText().toString().trim())))
                .compose(RxHelper.handleIO())
                .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                    @Override
                    protected void _onNext(BaseResponse baseResponse) {
                        if (baseResponse.getCode() == 200){
                            ToastUtils.showShort("提交成功");
                            // RESULT_OK lets the screen that started this one know the submission
                            // went through before this screen closes.
                            setResult(RESULT_OK);
                            onBackPressedSupport();
                        }else{
                            ToastUtils.showShort(baseResponse.getMessage());
                        }
                    }
                });

    }
}
