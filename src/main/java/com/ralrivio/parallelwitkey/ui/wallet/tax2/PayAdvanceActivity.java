/*
 * Shows the amounts due for a set of selected tax items and lets the user pay them by voucher,
 * Alipay or WeChat. initView checks the bean and demand id from the intent and sums the items'
 * service tax. getUserInfo then fetches the user's payment permission code and voucher discount
 * flag, which set the shown total and the offered options. The next button checks that code and
 * either hands voucher payment to BankToPayActivity or calls demandtaxPayment to get Alipay or
 * WeChat launch data. After the app is launched, check polls the payment status every five seconds
 * while timer gives up after sixty; both share isCancelTimer and the subscriptions held by
 * mRxManager.
 */
package com.ralrivio.parallelwitkey.ui.wallet.tax2;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.DrawableRadioView;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.Ali2WeCahtBean;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.bean.WaitTaxSelectBean;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.QmRxSubscriber;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.ui.general.BankToPayActivity;
import com.ralrivio.parallelwitkey.ui.web.AliPayWebActivity;
import com.ralrivio.parallelwitkey.utils.Arith;
import com.ralrivio.parallelwitkey.utils.CSharpSignUtil;
import com.ralrivio.parallelwitkey.utils.MaterialDialogOnclickCallback;
import com.ralrivio.parallelwitkey.utils.MaterialDialogUtils;
import com.ralrivio.parallelwitkey.utils.QmProgressDialogHelper;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Views are bound through ButterKnife from the layout returned by getLayoutRes.
 */
public class PayAdvanceActivity extends BaseActivity {

    @BindView(R.id.ahead_tax_total_tv)
    TextView aheadTaxTotalTv;
    @BindView(R.id.ahead_tax_service_tv)
    TextView aheadTaxServiceTv;
    @BindView(R.id.ahead_tax_quarter_tv)
    TextView aheadTaxQuarterTv;
    /**
     * Row for the reimbursement tax; initView makes it visible only when that total is positive.
     */
    @BindView(R.id.ahead_tax_ll2)
    ConstraintLayout aheadTaxLl2;
    /**
     * Discount row: the radio listener shows it whenever the voucher option is checked, while
     * getUserInfo shows it only when the user has the voucher discount; Alipay and WeChat hide it.
     */
    @BindView(R.id.ahead_tax_ll3)
    ConstraintLayout aheadTaxLl3;

    /**
     * Holds the voucher discount as a negative amount; it is filled only when the user has the
     * discount.
     */
    @BindView(R.id.voucher_discounts_tv)
    TextView voucherdiscounttv;


    @BindView(R.id.pay_voucher_rb)
    DrawableRadioView payVoucherRb;
    @BindView(R.id.pay_ali_rb)
    DrawableRadioView payAliRb;
    /**
     * Hidden unless the user info allows WeChat payment; checking it sets payType to 3.
     */
    @BindView(R.id.wechat_ali_rb)
    DrawableRadioView wechatAliRb;

    @BindView(R.id.pay_rg)
    RadioGroup payRg;
    /**
     * Comes from the intent; getUserInfo writes the discount flag into it before it is passed to
     * the detail and bank screens.
     */
    private WaitTaxSelectBean mWaitTaxSelectBean;
    /**
     * 1 is voucher, 2 is Alipay, 3 is WeChat; it stays 0 until getUserInfo or the radio listener
     * sets it, and with 0 the next button does nothing.
     */
    private int payType;
    /**
     * Only checked against -1 to reject a missing extra; nothing else reads it.
     */
    private int demandId;
    /**
     * Chooses the voucher total: voucher_yh_after_tax when true, final_tax otherwise.
     */
    private boolean isVoucherYh;
    /**
     * Set true by check once the status is final, so that a pending sixty-second timer does not
     * open the timeout dialog. It is reset before each payment launch.
     */
    private boolean isCancelTimer = false;
    /**
     * 200 allows payment, 401 and 402 get their own messages; it stays 0 until user info arrives,
     * so the next button shows a data error until then.
     */
    private int isCanPayTaxCode;//是否可以去支付

    @Override
    public void initView() {

        // The extra keys must match what the calling screen puts in the intent.
        mWaitTaxSelectBean = (WaitTaxSelectBean) getIntent().getSerializableExtra("key_demoand_bean");
        demandId = getIntent().getIntExtra("demand_id", -1);

        // Checked before showLoading so an invalid intent closes the screen without entering the
        // loading state.
        if (mWaitTaxSelectBean == null || demandId == -1) {
            ToastUtils.showShort(getString(R.string.data_error));
            onBackPressedSupport();
            return;
        }
        // The loading state ends only through getUserInfo: showContentView on success or showError
        // on failure.
        showLoading();


        List<WaitTaxSelectBean.SelectItemsBean> items = mWaitTaxSelectBean.getSelect_items();
        // With no selected items there is nothing to pay: like a missing bean, this is a data
        // error and the screen closes.
        if (ObjectUtils.isEmpty(items)) {
            ToastUtils.showShort(getString(R.string.data_error));
            onBackPressedSupport();
            return;
        }
        // The service tax shown is the sum of each item's total_tax, e.g. items of 10.5 and 2.25
        // give 12.75.
        double serviceTaxTotal = 0;
        for (int i = 0; i < items.size(); i++) {
            WaitTaxSelectBean.SelectItemsBean bean = items.get(i);
            serviceTaxTotal = Arith.add(serviceTaxTotal, bean.getTotal_tax());
        }
        aheadTaxServiceTv.setText(Utils.formatCurrencySymbol(serviceTaxTotal));

        WaitTaxSelectBean.ReimbursementTaxBean reimbursementTaxBean = mWaitTaxSelectBean.getReimbursement_tax();
        // A missing bean or a total of zero or less leaves the row at its layout visibility.
        if (reimbursementTaxBean != null) {
            if (reimbursementTaxBean.getTotal_tax() > 0) {
                aheadTaxLl2.setVisibility(View.VISIBLE);
                aheadTaxQuarterTv.setText(Utils.formatCurrencySymbol(reimbursementTaxBean.getTotal_tax()));
            }
        }

        // Switching option updates payType and the shown total; only the voucher option can show
        // the discounted total, Alipay and WeChat always show final_tax.
        payRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.pay_voucher_rb://凭证支付
                        aheadTaxLl3.setVisibility(View.VISIBLE);
                        payType = 1;
                        double total1 = isVoucherYh ? mWaitTaxSelectBean.getVoucher_yh_after_tax() : mWaitTaxSelectBean.getFinal_tax();
                        aheadTaxTotalTv.setText(Utils.formatCurrencySymbol(total1));
                        break;
                    case R.id.pay_ali_rb:
                        aheadTaxLl3.setVisibility(View.GONE);
                        payType = 2;
                        aheadTaxTotalTv.setText(Utils.formatCurrencySymbol(mWaitTaxSelectBean.getFinal_tax()));
                        break;
                    case R.id.wechat_ali_rb:
                        aheadTaxLl3.setVisibility(View.GONE);
                        payType = 3;
                        aheadTaxTotalTv.setText(Utils.formatCurrencySymbol(mWaitTaxSelectBean.getFinal_tax()));
                        break;
                }
            }
        });
        getUserInfo();
    }


    /**
     * Loads the current user to get the permission code, the discount flag and whether WeChat
     * payment is allowed, then selects voucher payment by default.
     */
    private void getUserInfo() {
        Api.getService(HostType.USER)
                .getUserInfo(SpUtils.getUserId())
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new QmRxSubscriber<UserBean>(mRxManager, false) {
                    @Override
                    protected void _onNext(UserBean userBean) {

                        // A null user leaves payType and the permission code at 0, so the next
                        // button stays blocked.
                        if (userBean == null) {
                            showNoDataMsg(getString(R.string.loadtip_no_data));
                            return;
                        }
                        isCanPayTaxCode = userBean.getIs_can_pay_tax();
                        isVoucherYh = userBean.isIs_voucher_yh();
                        // Copied into the bean so the bank payment screen receives the same
                        // discount choice.
                        mWaitTaxSelectBean.setVoucherYh(isVoucherYh);
                        if (userBean.isIs_voucher_yh()) {
                            aheadTaxLl3.setVisibility(View.VISIBLE);
                            voucherdiscounttv.setText("-" + Utils.formatCurrencySymbol(mWaitTaxSelectBean.getVoucher_yh_tax()));
                            payVoucherRb.setText("凭证支付(限时优惠)");

                            aheadTaxTotalTv.setText(Utils.formatCurrencySymbol(mWaitTaxSelectBean.getVoucher_yh_after_tax()));

                        } else {
                            aheadTaxLl3.setVisibility(View.GONE);
                            payVoucherRb.setText("凭证支付");
                            aheadTaxTotalTv.setText(Utils.formatCurrencySymbol(mWaitTaxSelectBean.getFinal_tax()));
                        }
                        // Voucher payment is preselected each time user info loads, replacing any
                        // earlier choice.
                        payType = 1;
                        payVoucherRb.setChecked(true);

                        if (userBean.isIs_can_wechat_pay()) {
                            wechatAliRb.setVisibility(View.VISIBLE);
                        } else {
                            wechatAliRb.setVisibility(View.GONE);
                        }
                        showContentView();
                    }

                    // After the base handling, the error state replaces the loading view.
                    @Override
                    protected void _onError(int code, String msg) {
                        super._onError(code, msg);
                        showError(code);
                    }
                });
    }

    /**
     * Handles the next button and the two detail links; the detail screens get the same bean and
     * differ only in the boolean content extra.
     */
    @OnClick({R.id.next_tv, R.id.go2_quarter_details_tv, R.id.go2_service_details_tv})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.next_tv:
                // The permission code is checked before the pay type, so a blocked user never
                // reaches any payment path.
                if (isCanPayTaxCode == 401) {
                    ToastUtils.showShort("您有订单正在注销中");
                    return;
                }
                if (isCanPayTaxCode == 402) {
                    ToastUtils.showShort("您有一笔税费及服务费正在审核中，请审核通过后再支付");
                    return;
                }

                // Any other code, including the default 0 before user info loads, is treated as a
                // data error.
                if (isCanPayTaxCode != 200) {
                    ToastUtils.showShort(getString(R.string.data_error));
                    return;
                }

                // Voucher payment is handed to BankToPayActivity with type AHEAD_PAY_TAX and does not
                // start the local status polling.
                if (payType == 1) {
                    startActivity(new Intent(this, BankToPayActivity.class)
                            .putExtra("type", BankToPayActivity.AHEAD_PAY_TAX)
                            .putExtra("key_demoand_bean", mWaitTaxSelectBean));
                    return;
                }

                // App install checks come before the server call, so no payment request is made
                // when the target app is missing.
                if (payType == 3 && !Utils.isWxAppInstalledAndSupported(App.getInstance())) {
                    ToastUtils.showShort("请先下载安装微信App");
                    return;
                }

                if (payType == 2 && !Utils.isAliPayInstalled(App.getInstance())) {
                    ToastUtils.showShort("请先下载安装支付宝App");
                    return;
                }

                // Only Alipay and WeChat reach the server request here; payType 0 falls through
                // with no action.
                if (payType == 2 || payType == 3) {
                    demandtaxPayment();
                }
                break;
            // content false opens the quarter tax details, true the service fee details.
            case R.id.go2_quarter_details_tv:
                startActivity(new Intent(this, TaxPayAdvanceDetailsActivity.class)
                        .putExtra("key_demoand_bean", mWaitTaxSelectBean)
                        .putExtra("content", false));
                break;
            case R.id.go2_service_details_tv:
                startActivity(new Intent(this, TaxPayAdvanceDetailsActivity.class)
                        .putExtra("key_demoand_bean", mWaitTaxSelectBean)
                        .putExtra("content", true));
                break;
        }
    }


    @Override
    public int getLayoutRes() {
        return R.layout.act_pay_advance_layout;
    }


    /**
     * Asks the server to create an Alipay or WeChat payment for the selected items and then
     * launches the matching app.
     */
    private void demandtaxPayment() {
        // deliver_price is the sum of the items' invoice_price, using Arith.add as the totals
        // above do.
        double invoice_price = 0;
        for (WaitTaxSelectBean.SelectItemsBean item : mWaitTaxSelectBean.getSelect_items()) {
            invoice_price = Arith.add(invoice_price, item.getInvoice_price());
        }
        // price is final_tax multiplied by 100, e.g. 12.34 becomes 1234; the voucher discount
        // never applies here because only payType 2 and 3 call this method.
        String json_data = Utils.toJSONString(
                "user_id", SpUtils.getUserId()
                , "order_no_list", GsonUtils.toJson(mWaitTaxSelectBean.getSelect_items())
                , "reimbursement_data", GsonUtils.toJson(mWaitTaxSelectBean.getReimbursement_tax())
                , "pay_type", payType
                , "price", Arith.mul(mWaitTaxSelectBean.getFinal_tax(), 100)
                , "deliver_price", invoice_price
        );

        // A null string from Utils.toJSONString stops the request before any token is made.
        if (json_data == null) {
            ToastUtils.showShort("数据错误，请返回上一步重试");
            return;
        }

        // The token is computed from this exact JSON string, which is then sent unchanged with it.
        String token = CSharpSignUtil.getToken(json_data);
        Api.getService(HostType.CMB)
                .demandtaxPayment(token, json_data)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new QmRxSubscriber<Ali2WeCahtBean>(mRxManager, true) {
                    @Override
                    protected void _onNext(Ali2WeCahtBean response) {
                        if (response == null) {
                            ToastUtils.showShort(getString(R.string.data_error));
                            return;
                        }
                        // payType is read when the response arrives; each branch needs its own
                        // launch data and shows a data error without it.
                        switch (payType) {
                            case 2:
                                if (ObjectUtils.isEmpty(response.getClientStr())) {
                                    ToastUtils.showShort(getString(R.string.data_error));
                                    return;
                                }
                                aliPay(response);
                                break;
                            case 3:
                                if (response.getWechat() == null) {
                                    ToastUtils.showShort(getString(R.string.data_error));
                                    return;
                                }
                                wechatPay(response);
                                break;
                        }
                    }
                });
    }


    /**
     * Opens the returned client string as a URL in the in-app Alipay web screen, then starts
     * status polling and the sixty-second timeout for the returned order number.
     */
    private void aliPay(Ali2WeCahtBean response) {
        Intent intent = new Intent(mContext, AliPayWebActivity.class);
        intent.putExtra("title", "支付宝");
        intent.putExtra("url", response.getClientStr());
        startActivity(intent);

        // Cleared before starting so a cancel flag left from an earlier attempt does not suppress
        // this attempt's timeout.
        isCancelTimer = false;
        check(response.getOrder_no());
        timer(response.getOrder_no());
    }

    /**
     * Launches a released WeChat mini program: the client string is used as its user name and the
     * WeChat bean fields fill the page path's query in a fixed order.
     */
    private void wechatPay(Ali2WeCahtBean response) {
        Ali2WeCahtBean.WechatBean wechatBean = response.getWechat();
        String appId = "YOUR_WECHAT_APP_ID";
        IWXAPI api = WXAPIFactory.createWXAPI(mActivity, appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = response.getClientStr();
        req.path = String.format("pages/newPay/index?cmbOrderId=%s&orderId=%s&encryptedTradeInfo=%s&merId=%s&encryptedCmbOrderId=%s",
                wechatBean.getCmbOrderId(), wechatBean.getOrderId(),
                wechatBean.getEncryptedTradeInfo(), wechatBean.getMerId(),
                wechatBean.getEncryptedCmbOrderId());
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
        // Same order as the Alipay path: reset the cancel flag, start polling, then start the
        // timeout.
        isCancelTimer = false;
        check(response.getOrder_no());
        timer(response.getOrder_no());
    }

    /**
     * One-shot sixty-second timeout: unless a final status has already set isCancelTimer, it
     * cancels every subscription in mRxManager, including pending status polls, and asks the user
     * whether they paid.
     */
    private void timer(final String orderNo) {
        Observable.timer(60, TimeUnit.SECONDS)
                .compose(RxHelper.handleIO())
                .subscribe(new QmRxSubscriber<Long>(mRxManager, true) {
                    @Override
                    protected void _onNext(Long aLong) {
                        if (isCancelTimer) {
                            return;
                        }
                        mRxManager.clean();
                        showTimeOutDialog(orderNo);
                    }
                });
    }

    /**
     * Waits five seconds and then queries the payment status; 200 means paid, 203 means failed,
     * and any other code starts another check. Polling therefore repeats about every five seconds
     * until a final status arrives or mRxManager is cleaned.
     */
    private void check(final String orderNo) {
        Observable.timer(5, TimeUnit.SECONDS)
                .compose(RxHelper.handleIO())
                .flatMap(new Function<Long, ObservableSource<BaseResponse>>() {
                    @Override
                    public ObservableSource<BaseResponse> apply(Long aLong) throws Exception {
                        return Api.getService(HostType.CMB)
                                .demandTaxPaymentCheck(SpUtils.getUserId(), orderNo)
                                .compose(RxHelper.handleIO());
                    }
                })
                .subscribe(new QmRxSubscriber<BaseResponse>(mRxManager, false) {
                    @Override
                    protected void _onNext(BaseResponse baseResponse) {
                        switch (baseResponse.getCode()) {
                            case 200:
                                // Closes this screen and posts a bus event for other screens to
                                // close; clearing mRxManager also ends the pending timer.
                                finish();
                                BusUtils.post("finish_tax_pay_advance_act");
                                ToastUtils.showShort("支付成功");
                                mRxManager.clean();
                                isCancelTimer = true;
                                break;

                            case 203:
                                ToastUtils.showShort("支付失败,请重新尝试");
                                mRxManager.clean();
                                // Setting the flag as well keeps the timer from showing its dialog
                                // if it fires before the clean takes effect.
                                isCancelTimer = true;
                                break;

                            default:
                                // Each retry adds a new subscription to mRxManager, which is what
                                // lets timer and the final branches stop the chain.
                                check(orderNo);
                                break;
                        }
                    }
                });
    }


    /**
     * Holds the tick number last emitted by intervalPay, from 1 to 12.
     */
    private long intervalCount;
    /**
     * Polls the payment status twelve times at five-second intervals, starting after five seconds,
     * so about sixty seconds in all, behind a progress dialog.
     */
    private void intervalPay(final String orderNo) {
        QmProgressDialogHelper.getInstance().showLoading(this);

        intervalCount = 0;
        Observable.intervalRange(1, 12, 5, 5, TimeUnit.SECONDS)
                .compose(RxHelper.handleIO())
                .flatMap(new Function<Long, ObservableSource<BaseResponse>>() {
                    @Override
                    public ObservableSource<BaseResponse> apply(Long aLong) throws Exception {
                        intervalCount = aLong;
                        return Api.getService(HostType.CMB)
                                .demandTaxPaymentCheck(SpUtils.getUserId(), orderNo)
                                .compose(RxHelper.handleIO());
                    }
                })
                .subscribe(new QmRxSubscriber<BaseResponse>(mRxManager, false) {
                    @Override
                    protected void _onNext(BaseResponse baseResponse) {
                        // Codes 200 and 203 end polling and hide the dialog, just as in check.
                        switch (baseResponse.getCode()) {
                            case 200:
                                QmProgressDialogHelper.getInstance().dimissLoading();
                                mRxManager.clean();
                                finish();
                                BusUtils.post("finish_tax_pay_advance_act");
                                ToastUtils.showShort("支付成功");
                                break;

                            case 203:
                                mRxManager.clean();
                                QmProgressDialogHelper.getInstance().dimissLoading();
                                ToastUtils.showShort("支付失败,请重新尝试");
                                break;

                            default:
                                if (baseResponse.getCode() != 200) {
                                    // Only a non-final response while the latest tick is the
                                    // twelfth ends the wait, hiding the dialog and asking the user
                                    // whether they paid.
                                    if (intervalCount == 12) {
                                        mRxManager.clean();
                                        QmProgressDialogHelper.getInstance().dimissLoading();
                                        showTimeOutDialog(orderNo);
                                    }

                                }
                                break;
                        }
                    }

                    // Any request error stops all remaining ticks and hides the progress dialog.
                    @Override
                    protected void _onError(int code, String msg) {
                        super._onError(code, msg);
                        mRxManager.clean();
                        QmProgressDialogHelper.getInstance().dimissLoading();
                    }
                });
    }

    /**
     * Asks whether the user finished paying; the confirm button runs one more status query,
     * closing on 200 and showing a failure toast on 203, while any other code does nothing.
     */
    private void showTimeOutDialog(final String orderNo) {
        MaterialDialogUtils.showSimpleDialog(this, "是否已完成支付？", "未支付", "已支付", new MaterialDialogOnclickCallback() {
            @Override
            public void onConfirm() {
                Api.getService(HostType.CMB)
                        .demandTaxPaymentCheck(SpUtils.getUserId(), orderNo)
                        .compose(RxHelper.handleIO())
                        .subscribe(new QmRxSubscriber<BaseResponse>(mRxManager, true) {
                            @Override
                            protected void _onNext(BaseResponse baseResponse) {
                                switch (baseResponse.getCode()) {
                                    case 200:
                                        finish();
                                        BusUtils.post("finish_tax_pay_advance_act");
                                        ToastUtils.showShort("支付成功");
                                        break;

                                    case 203:
                                        ToastUtils.showShort("支付失败,请重新尝试");
                                        break;
                                }
                            }
                        });
            }
        });
    }

    /**
     * The progress dialog helper is a shared instance, so its dialog is hidden here to keep it
     * from outliving the screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        QmProgressDialogHelper.getInstance().dimissLoading();
    }

    /**
     * Closes this screen when another component posts this bus tag.
     */
    @BusUtils.Bus(tag = "finish_Pay_AdvanceActivity")
    public void event() {
        finish();
    }
}
