/*
 * Lets a user pay by offline bank remittance for one of several payment kinds, chosen by the
 * integer "type" intent extra that initView stores in payType. initView reads that kind and shows
 * only the rows it needs. It then starts the requests that fetch the receiving company account and
 * any quote, balance or share totals, and their callbacks fill shared fields such as mBankType,
 * mReturnLoanBean, mQuarterAmountBean and mRepaymentInfoBean. The submit button dispatches on
 * payType to a method that validates input, uploads the voucher images through ImageUploadUtils,
 * and posts the returned URL string with those fields. The bank list screen and the image picker
 * report back through onActivityResult, which can add voucher images or replace the chosen
 * account.
 */
package com.ralrivio.parallelwitkey.ui.general;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.DecimalEditText;
import com.ralrivio.parallelwitkey.View.GeneralView;
import com.ralrivio.parallelwitkey.View.ImgListView;
import com.ralrivio.parallelwitkey.View.LoadDialog.LoadDialog;
import com.ralrivio.parallelwitkey.View.LoadDialog.LoadingTip;
import com.ralrivio.parallelwitkey.View.PayTaxesFormView;
import com.ralrivio.parallelwitkey.View.ZbPayBankView;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.app.AppManager;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.AdvancesBean;
import com.ralrivio.parallelwitkey.bean.CKFacilitatorInfo;
import com.ralrivio.parallelwitkey.bean.CompanyBankBean;
import com.ralrivio.parallelwitkey.bean.Deliver;
import com.ralrivio.parallelwitkey.bean.MyInvestmentBean;
import com.ralrivio.parallelwitkey.bean.Order;
import com.ralrivio.parallelwitkey.bean.QuarterAmountBean;
import com.ralrivio.parallelwitkey.bean.RepaymentInfoBean;
import com.ralrivio.parallelwitkey.bean.ReturnLoanBean;
import com.ralrivio.parallelwitkey.bean.WaitTaxSelectBean;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.my.partner.BusineseParterActivity;
import com.ralrivio.parallelwitkey.ui.wallet.prepay.PrePayDetailsActivity;
import com.ralrivio.parallelwitkey.utils.Arith;
import com.ralrivio.parallelwitkey.utils.CSharpSignUtil;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.GlideEngine;
import com.ralrivio.parallelwitkey.utils.ImageUploadUtils;
import com.ralrivio.parallelwitkey.utils.MaterialDialogOnclickCallback;
import com.ralrivio.parallelwitkey.utils.MaterialDialogUtils;
import com.ralrivio.parallelwitkey.utils.NumberUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.UserHelper;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.utils.order.OrderUIHelper;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * @name 通过银行汇款
 * @intent int payType
 */
public class BankToPayActivity extends BaseActivity {

    /**
     * Values of payType, read from the "type" extra. The submit button, the protocol link and the
     * bank list all dispatch on them. Some share a number with the sub-type constants kept in
     * mType: REFUNDPAY and PART_REFUND are both 2, and EQUITYPAY and PAY_TO_PARTYB are both 3. So
     * which meaning applies depends on whether a value is compared with payType or with mType.
     */
    public static final int EQUITYPAY = 3;
    public static final int REFUNDPAY = 2;
    public static final int TAXPAY = 1;
    /**
     * Sub-type value for mType. refundPay requires a typed amount for it and checks that amount
     * against minAmount and maxAmount, and advanceRefund handles it in its REFUNDPAY branch.
     */
    public static final int PART_REFUND = 2;
    public static final int EMPLOYERENSURE = 4;
    public static final int PARTYA_PAY_TAX_NORMAL = 5;
    public static final int PARTYA_PAY_TAX_DIRECT = 6;
    /**
     * Sub-type value for mType, compared in refundPay and advanceRefund. It shares the value 3
     * with EQUITYPAY, but it is never compared with payType.
     */
    public static final int PAY_TO_PARTYB = 3;
    public static final int AHEAD_PAY_TAX = 10;

    /**
     * Request code for BankListActivity. onActivityResult acts on it only when the result is also
     * RESULT_OK, so a cancelled pick keeps the current account.
     */
    private static final int BANK_RQS_CODE = 10;
    /**
     * @desc 支付类型1 全额回款
     */
    public static final int ALL_REFUND = 1;
    /**
     * Further payType values. ALL_REFUND above is a sub-type value equal to TAXPAY, and
     * advanceRefund reaches its full-repayment branch through the TAXPAY label.
     */
    public static final int PARTYA_PAY_TO_PARTYB = 7;
    public static final int PAY_FOR_ADVANCE = 8;
    public static final int JOIN_CK_PAY = 9;
    public static final int ZB_PAY = 11;
    /**
     * Step for equity amounts. equityPay rejects any mEtMoney whose remainder by this value is not
     * zero, so 1500 passes and 1200 fails with a remainder of 200.
     */
    public static double mMinEquityMoney = 500;
    public static int mUnitMoney = 10000;
    /**
     * Account picked on the bank list screen. Its id is sent back to that screen so the screen can
     * mark the current choice, and it is -1 while nothing has been picked.
     */
    private CompanyBankBean mBankBean;
    /**
     * Advance record from the "data" extra, used by the repayment kinds. Its price minus
     * repayment_price is the outstanding balance that bounds the typed amount.
     */
    private AdvancesBean mData;
    private RepaymentInfoBean mRepaymentInfoBean;//众邦支付金额数据源

    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.ll_checkbox_click)
    LinearLayout llCheckboxClick;
    @BindView(R.id.attachment)
    ImgListView attachment;
    @BindView(R.id.taxPrice_root)
    LinearLayout taxPriceRoot;
    @BindView(R.id.bt)
    Button bt;
    @BindView(R.id.tv_repay_name)
    TextView tvRepayName;
    @BindView(R.id.et_money)
    DecimalEditText etMoney;
    @BindView(R.id.ll_refund_input)
    LinearLayout llRefundInput;
    @BindView(R.id.tv_prompt1)
    TextView tvPrompt1;
    @BindView(R.id.tv_prompt2)
    TextView tvPrompt2;
    @BindView(R.id.taxPrice_tv)
    TextView taxPriceTv;
    @BindView(R.id.tv_equity_protocol)
    TextView tvEquityProtocol;
    @BindView(R.id.tv_remain_sub)
    TextView tvRemainSub;
    @BindView(R.id.tv_remain_sub_ll)
    LinearLayout tvRemainSubLl;
    @BindView(R.id.tv_sub_proportion)
    TextView tvSubProportion;
    @BindView(R.id.tv_sub_proportion_ll)
    LinearLayout tvSubProportionLl;
    @BindView(R.id.tv_remain_sub_tip)
    TextView tvRemainSubTip;
    @BindView(R.id.check_more_bank_gv)
    GeneralView mCheckMoreBankGv;

    @BindView(R.id.company_account_card)
    ImageView mCompanyAccountCard;
    /**
     * Payment kind for this screen. initView overwrites the default with the "type" extra, which
     * is -1 when the extra is absent.
     */
    int payType = TAXPAY;
    @BindView(R.id.tv_repay_area)
    TextView tvRepayArea;
    @BindView(R.id.tv_repay_area_amount)
    TextView tvRepayAreaAmount;
    @BindView(R.id.tv_repay_area_ll)
    ConstraintLayout tvRepayAreaCl;
    @BindView(R.id.cl_join_ck_pay)
    ConstraintLayout clJoinCkPay;
    @BindView(R.id.tv_join_ck_prive)
    TextView tvJoinCkPrive;
    private int mType;                //1:全额回款 2：部分回款
    /**
     * Tax amount for TAXPAY, read from the "tax_price" extra with a default of 0. The screen only
     * displays it, and taxPay sends it formatted.
     */
    private double taxPrice;
    /**
     * Repayment amount as posted by advanceRefund. For full repayment it is the formatted total,
     * set in initAdvanceView. For the other sub-types it is the trimmed typed text, set in
     * refundPay.
     */
    private String amount;
    /**
     * Invoicing area from the "searchType" extra, default 2. It picks the area label, picks the
     * ownership argument for the bank list, and is sent with every repayment request.
     */
    private int mAreaType;
    /**
     * Bounds for a typed repayment. maxAmount is the outstanding balance. minAmount comes from the
     * server's min_repay_price, or is 0 for PAY_TO_PARTYB.
     */
    private double minAmount,maxAmount;
    /**
     * JSON text from the "data" extra. It is forwarded unchanged to returnLoadOprean for full
     * repayment.
     */
    private String mRepayJsonArray;
    private double mRepayTotalPrice;
    /**
     * Server repayment figures from getReturnLoan or getPartBInfo. advanceRefund will not post a
     * partial or party-B repayment while this is null and refetches it instead.
     */
    private ReturnLoanBean mReturnLoanBean;
    /**
     * Typed equity value divided by mProportion. The text watcher updates it on every change, and
     * it is used for validation, the ratio display and the protocol link.
     */
    private double mEtMoney;
    /**
     * The equity totals below come from sysStock. The typed value is divided by mProportion, and
     * mTotalMoney is the divisor for the displayed share ratio.
     */
    private double mProportion;
    private int mTotalMoney;
    private double mSubscribed;
    /**
     * Order from the "invoice" extra. The party-A tax kinds need its first deliver, its ownership
     * value, its payment way and its demand id.
     */
    private Order mOrder;
    /**
     * Tax quote from getQuartAmount. postTaxPic posts its parts, with tax plus tax_collection as
     * the total price.
     */
    private QuarterAmountBean mQuarterAmountBean;
    private List<String> mImages;
    private double mMaxTaxRate;
    /**
     * Stored from sysStock together with the other equity totals.
     */
    private double mApplyPriceSum;

    /**
     * Price of the order's first deliver, stored when a party-A tax kind starts.
     */
    private double mDirectPrice;
    /**
     * @desc 代缴税费页面
     */
    @BindView(R.id.payTaxesFormView)
    PayTaxesFormView mPayTaxesFormView;

    /**
     * Highest equity amount still accepted, taken from sysStock max_price. equityPay shows the cap
     * dialog when mEtMoney is above it.
     */
    private double mMaxPrice;

    /**
     * Demand id for ZB_PAY from the "demand_id" extra. The value -1 puts the page in the error
     * state before anything loads.
     */
    private int mDemandId;
    /**
     * Id of the receiving company account, sent as bank_type with each submit. It starts at 1. It
     * is replaced by the default account fetched at setup and by any account picked on the bank
     * list, whichever arrives last.
     */
    private int mBankType = 1;
    /**
     * Selection for AHEAD_PAY_TAX from the "key_demoand_bean" extra. postAheadTaxPic builds its
     * whole signed request from it.
     */
    private WaitTaxSelectBean mPayTaxBean;
    @BindView(R.id.zb_pay_view)
    ZbPayBankView zbPayView;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_bank_to_pay;
    }

    @Override
    public void initView() {
        // A missing "type" extra gives -1. That case toasts and asks to leave, then matches no
        // case and ends in the default branch.
        payType = getIntent().getIntExtra("type",-1);
        mOrder= (Order) getIntent().getSerializableExtra("invoice");
        if(payType == -1){
            ToastUtils.showShort("数据传输错误");
            onBackPressedSupport();
        }
        // The loading state stays until a branch, or a request it started, calls showContentView
        // or showError. Branches that load nothing call showContentView at once.
        showLoading();
        // Hidden by default. Only the kinds that let the user switch the receiving account show it
        // again.
        mCheckMoreBankGv.setVisibility(View.GONE);
        switch (payType) {
            case TAXPAY:
                // Fixed amount. The input row and the agreement row are hidden, and the price is
                // only displayed with a currency sign.
                taxPrice = getIntent().getDoubleExtra("tax_price",0);
                tvRepayName.setText("支付金额");
                llRefundInput.setVisibility(View.GONE);
                llCheckboxClick.setVisibility(View.GONE);
                taxPriceRoot.setVisibility(View.VISIBLE);
                taxPriceTv.setText("￥" + Utils.formatCurrency(taxPrice));
                showContentView();
                break;
            case REFUNDPAY:
                mCheckMoreBankGv.setVisibility(View.VISIBLE);
                initAdvanceView();
                break;
            case EQUITYPAY:
                mCheckMoreBankGv.setVisibility(View.VISIBLE);
                // Type 5 asks for the equity account. The share totals load on their own in
                // initShareSubscriptionView, which is the call that shows the content.
                getCompanyBankInfo(5);
                initShareSubscriptionView();
                break;
            case EMPLOYERENSURE:
                // The amount is fixed at 1000 and the field is disabled, so joinServer posts this
                // text.
                etMoney.setText("1000");
                etMoney.setEnabled(false);
                llCheckboxClick.setVisibility(View.GONE);
                showContentView();
                break;
            case PARTYA_PAY_TAX_NORMAL:
                // Both tax modes need the first deliver's price for the quote, so an order without
                // delivers goes straight to SERVICE_ERROR.
                if ( mOrder == null || mOrder.getDeliverList() == null || mOrder.getDeliverList().isEmpty()) {
                    showError(LoadingTip.SERVICE_ERROR);
                    return;
                }
                mCheckMoreBankGv.setVisibility(View.VISIBLE);
                if(mOrder.getOwner_ship() == 1){
                    getCompanyBankInfolist(2);
                }else {
                    getCompanyBankInfolist(2);
                }


                // The quote is requested for the first deliver's price together with the order's
                // invoice type, payment way, add-tax type and demand id. checkQuartAmount shows
                // the content when it returns.
                Deliver deliver = mOrder.getDeliverList().get(0);
                mDirectPrice = deliver.getPrice();
                checkQuartAmount(deliver.getPrice(),mOrder.getInvoiceType(),mOrder.getPaymentWay(),mOrder.getAdd_tax_rage_type(),mOrder.getDemandId());
                llCheckboxClick.setVisibility(View.GONE);
                llRefundInput.setVisibility(View.GONE);
                break;
            // Same setup as the normal tax kind, except that the account list uses type 3 instead
            // of 2 and checkQuartAmount renders the direct form.
            case PARTYA_PAY_TAX_DIRECT:
                if (  mOrder == null||mOrder.getDeliverList() == null || mOrder.getDeliverList().isEmpty()) {
                    showError(LoadingTip.SERVICE_ERROR);
                    return;
                }
                mCheckMoreBankGv.setVisibility(View.VISIBLE);
                if(mOrder.getOwner_ship() == 1){
                    getCompanyBankInfolist(3);
                }else {
                    getCompanyBankInfolist(3);
                }


                // Reuses the deliver variable declared in the previous case, which is in scope
                // across the whole switch.
                deliver = mOrder.getDeliverList().get(0);
                mDirectPrice = deliver.getPrice();
                checkQuartAmount(deliver.getPrice(),mOrder.getInvoiceType(),mOrder.getPaymentWay(),mOrder.getAdd_tax_rage_type(),mOrder.getDemandId());
                llCheckboxClick.setVisibility(View.GONE);
                llRefundInput.setVisibility(View.GONE);
                break;
            case PARTYA_PAY_TO_PARTYB:
                // Party-A repayment to party B. The receiving account shown is party B's own
                // public account, so the company account image is hidden.
                mData = (AdvancesBean) getIntent().getSerializableExtra("data");
                mType = getIntent().getIntExtra("refund_type",1);
                llCheckboxClick.setVisibility(View.GONE);
                mCompanyAccountCard.setVisibility(View.GONE);
                mPayToPartbRoot.setVisibility(View.VISIBLE);
                tvRepayName.setText("还款金额");
                etMoney.setHint("请输入还款金额");
                tvPrompt1.setVisibility(View.VISIBLE);
                // Prefills the whole outstanding balance, the absolute value of price minus
                // repayment_price, with two decimals. For price 5000 and repayment_price 1200.5
                // the field shows 3799.50.
                etMoney.setText(String.format(Locale.ENGLISH, "%.2f", Math.abs(Arith.sub(mData.getPrice() , mData.getRepayment_price()))));
                tvPrompt1.setText("本次还款金额需大于0元，且不超过"+Utils.formatCurrency(Math.abs(Arith.sub(mData.getPrice() , mData.getRepayment_price()))) + "元");
                // Loads party B's account and the repayment figures in one chain. The content
                // shows only after both succeed.
                getPartBInfo();
                break;
            case PAY_FOR_ADVANCE:
                // For this kind the "data" extra is a double cap on the prepayment, and -1 means
                // it was not sent.
                if(getIntent().getDoubleExtra("data", -1)==-1){
                    ToastUtils.showShort("数据传输错误");
                    onBackPressedSupport();
                }
                mCheckMoreBankGv.setVisibility(View.VISIBLE);
                title.setText("通过银行汇款");
                tvRepayName.setText("金额");
                etMoney.setHint("单次预付需不小于1000");
                // Type 6 fetches the prepayment account. The cap is shown below and checked again
                // in payForAdvance.
                getCompanyBankInfo(6);
                tvEquityProtocol.setText("交易预付税费协议");
                tvRemainSubLl.setVisibility(View.VISIBLE);
                tvRemainSubTip.setText("本次可购入金额数为(元)");
                tvRemainSub.setText(Utils.formatCurrency(getIntent().getDoubleExtra("data", -1)));
                showContentView();
                break;
            case JOIN_CK_PAY:
                clJoinCkPay.setVisibility(View.VISIBLE);
                llRefundInput.setVisibility(View.GONE);
                // Type 7 fetches the account for this kind. The upload of qualification images
                // waits until submit.
                getCompanyBankInfo(7);
                llCheckboxClick.setVisibility(View.GONE);
                showContentView();
                break;
            case AHEAD_PAY_TAX:
                mCheckMoreBankGv.setVisibility(View.VISIBLE);
                llCheckboxClick.setVisibility(View.GONE);
                llRefundInput.setVisibility(View.GONE);
                // Loads the type 2 account list before the intent bean is checked.
                getCompanyBankInfolist(2);
                mPayTaxBean = (WaitTaxSelectBean) getIntent().getSerializableExtra("key_demoand_bean");
                // Without the selection there is nothing to submit, so the screen closes, and
                // return skips showContentView.
                if (mPayTaxBean == null){
                    ToastUtils.showShort("数据异常，请重试");
                    onBackPressedSupport();
                    return;
                }
                mPayTaxesFormView.setVisibility(View.VISIBLE);
                // The form view renders the selection. No quote is passed for this kind.
                mPayTaxesFormView.dealPayState(AHEAD_PAY_TAX, null, mPayTaxBean);
                showContentView();
                break;
            case ZB_PAY:
                //请求众邦还款信息
                mDemandId = getIntent().getIntExtra("demand_id",-1);
                // Without a demand id the repayment info cannot be requested, so the page shows
                // the error state.
                if (mDemandId == -1){
                    showError(LoadingTip.SERVICE_ERROR);
                    return;
                }

                llRefundInput.setVisibility(View.GONE);
                llCheckboxClick.setVisibility(View.GONE);
                mCompanyAccountCard.setVisibility(View.GONE);
                tvRepayAreaCl.setVisibility(View.GONE);
                zbPayView.setVisibility(View.VISIBLE);
                // Content shows only when the repayment info arrives. On error the page keeps the
                // error state, and reload runs initView again.
                getOrderRepaymentInfo();
                break;
            default:
                break;
        }
    }

    @Override
    public void reload() {
        // Retry runs the whole setup again, so each branch sends its requests once more.
        initView();
    }

    @OnClick({R.id.bt, R.id.tv_equity_protocol, R.id.right_root,R.id.ll_checkbox_click})
    public void onViewClicked(View view) {
        // Ignores a repeated tap on the same view within the helper's interval, which keeps a
        // quick second tap from starting a second upload.
        if(DoubleClickUtils.getInstance().isDoubleClick(view)) return;
        switch (view.getId()) {
            // Submit dispatches on payType. Both party-A tax kinds share postTaxPic, and
            // PARTYA_PAY_TO_PARTYB shares refundPay, which then branches on mType.
            case R.id.bt:
                switch (payType) {
                    case TAXPAY:
                        taxPay();
                        break;
                    case REFUNDPAY:
                        refundPay();
                        break;
                    case EQUITYPAY:
                        equityPay();
                        break;
                    case EMPLOYERENSURE:
                        joinServer();
                        break;
                    case PARTYA_PAY_TAX_NORMAL:
                        postTaxPic();
                        break;
                    case PARTYA_PAY_TAX_DIRECT:
                        postTaxPic();
                        break;
                    case PARTYA_PAY_TO_PARTYB:
                        refundPay();
                        break;
                    case PAY_FOR_ADVANCE:
                        payForAdvance();
                        break;
                    case JOIN_CK_PAY:
                        joinCkPay();
                        break;
                    case AHEAD_PAY_TAX:
                        postAheadTaxPic();
                        break;
                    case ZB_PAY:
                        pushOrderRepaymentSend();
                        break;
                    default:
                        break;
                }
                break;
            case R.id.tv_equity_protocol:
                switch (payType) {
                    case EQUITYPAY:
                        // The protocol page receives the user id and the current mEtMoney, so it
                        // reflects the amount typed when the link is tapped.
                        String url = new StringBuffer("https://www.witkey-app.example/mStockContract?")
                                .append("user_id=")
                                .append(SpUtils.getUserId())
                                .append("&price=")
                                .append(mEtMoney)
                                .toString();
                        OrderUIHelper.getInstance(mRxManager).goWebView("平行威客股权认购协议", url);
                        break;
                    case PAY_FOR_ADVANCE:
                        OrderUIHelper.getInstance(mRxManager).goWebView("交易预付税费协议","https://www.witkey-app.example/mXieyiAdvance");
                        break;
                    default:
                        // Other kinds have no protocol to open, so the agreement row is hidden
                        // instead.
                        llCheckboxClick.setVisibility(View.GONE);
                        break;
                }
                break;
            case R.id.right_root:
                // Opens the account list with the type code for the current payment kind.
                go2BankList(payType);
                break;
            case R.id.ll_checkbox_click:
                // The whole row toggles the checkbox, so tapping the label works too.
                checkbox.setChecked(!checkbox.isChecked());
                break;
            default:
                break;
        }
    }

    /**
     * Uploads two image sets in sequence and posts both results to joinCKApply. The qualification
     * images come from the "data" string-list extra, and the voucher images come from the
     * attachment list. The nesting sets the order, because the second upload starts only in the
     * first one's callback.
     */
    private void joinCkPay() {
        if (ObjectUtils.isEmpty(attachment.getImages())) {
            ToastUtils.showShort("请上传汇款凭证");
            return;
        }
        // The dialog is cancelled in _onNext or _onError below.
        new LoadDialog.Builder().setCancelable(true).show();
        ImageUploadUtils.getInstance().requestQiuniuTkoen(false, getIntent().getStringArrayListExtra("data"), new ImageUploadUtils.ImageUploadListenner() {
            @Override
            public void compelte(String user_qualification) {
                ImageUploadUtils.getInstance().requestQiuniuTkoen(false, attachment.getImages(), new ImageUploadUtils.ImageUploadListenner() {
                    @Override
                    public void compelte(String vouchar) {
                        Api.getService(HostType.WK)
                                .joinCKApply(UserHelper.getUserId(), user_qualification, vouchar)
                                .compose(RxHelper.handleIO())
                                .compose(RxHelper.handleBaseResponse())
                                .subscribe(new RxSubscriber<BaseResponse>(mRxManager) {
                                    @Override
                                    protected void _onNext(BaseResponse data) {
                                        LoadDialog.cancelDialog();
                                        if (data.getCode() == 200) {
                                            // Finishes any open partner screen before starting a
                                            // new one, so a single fresh instance follows, and
                                            // then this screen closes.
                                            AppManager.getAppManager().finishActivity(BusineseParterActivity.class);
                                            startActivity(new Intent(mContext, BusineseParterActivity.class));
                                            finish();
                                        } else {
                                            // A non-200 code keeps the screen open with the server
                                            // message.
                                            ToastUtils.showShort(data.getMessage());
                                        }
                                    }

                                    @Override
                                    protected void _onError(int errorCode, String message) {
                                        super._onError(errorCode, message);
                                        LoadDialog.cancelDialog();
                                    }
                                });
                    }
                });
            }
        });
    }

    /**
     * Maps payType to a bank list type code: 1 for repayment, 5 for equity, 2 or 3 for the party-A
     * tax kinds, 3 for ahead tax and 6 for prepayment. The ownership argument is 1 or 2, taken
     * from mAreaType or the order. Other kinds match no case, so the tap does nothing.
     */
    private void go2BankList(int payType) {
        switch (payType) {
            case REFUNDPAY:
                if(mAreaType == 1 ){

                    go2BankList(1,1);
                }else {
                    go2BankList(1,2);
                }
                break;
            case EQUITYPAY:
                go2BankList(5,0);
                break;
            case PARTYA_PAY_TAX_NORMAL:

                if(mOrder.getOwner_ship() == 1){
                    go2BankList(2,1);
                }else {
                    go2BankList(2,2);
                }
                break;
            case PARTYA_PAY_TAX_DIRECT:
                if(mOrder.getOwner_ship() == 1){
                    go2BankList(3,1);
                }else {
                    go2BankList(3,2);
                }
                break;
            case AHEAD_PAY_TAX:
                go2BankList(3,2);
                break;
            case PAY_FOR_ADVANCE:
                go2BankList(6,0);
                break;
            default:
                break;
        }
    }

    /**
     * Passes the current account id, or -1 before any pick, so the list can mark the selection.
     * The result comes back to onActivityResult under BANK_RQS_CODE.
     */
    private void go2BankList(int type, int ownerShip) {
        int id = mBankBean == null?-1:mBankBean.getId();
        startActivityForResult(new Intent(this, BankListActivity.class).putExtra("type", type).putExtra("id",id),BANK_RQS_CODE);
    }

    /**
     * Rows for party B's public account, filled by showPublicAccount for PARTYA_PAY_TO_PARTYB.
     */
    @BindView(R.id.pay_to_partb_root)
    LinearLayout mPayToPartbRoot;
    @BindView(R.id.pay_to_partb_bank_name)
    TextView mPayToPartbBankName;
    @BindView(R.id.pay_to_partb_bank_id)
    TextView mPayToPartbBankId;
    @BindView(R.id.pay_to_partb_company)
    TextView mPayToPartbCompany;
    @BindView(R.id.pay_to_partb_bank_kaihu)
    TextView mPayToPartbBankKaihu;

    /**
     * Sets up the repayment kind from its extras: the sub-type "refund_type" with default 1, and
     * the area "searchType" with default 2. Full repayment shows a fixed total. Partial repayment
     * shows the input and derives its bounds.
     */
    private void initAdvanceView() {
        tvRepayName.setText("支付金额");
        mType = getIntent().getIntExtra("refund_type",1);
        mAreaType = getIntent().getIntExtra("searchType",2);
        if (mAreaType == 1){
            getCompanyBankInfolist(1);
        }else {
            getCompanyBankInfolist(1);
        }
        switch (mType) {
            case TAXPAY:
                llRefundInput.setVisibility(View.GONE);
                // The total and the JSON list come from the extras. amount is set here because the
                // input row is hidden and refundPay skips the typed checks for this sub-type.
                mRepayTotalPrice = getIntent().getDoubleExtra("price",0);
                mRepayJsonArray = getIntent().getStringExtra("data");
                amount = Utils.formatPrice(mRepayTotalPrice);
                tvPrompt2.setVisibility(View.GONE);
                tvRepayAreaCl.setVisibility(View.VISIBLE);
                tvRepayAreaAmount.setText(Utils.formatCurrency(mRepayTotalPrice));
                // Only area 2 gives the first label, and any other value gives the second.
                tvRepayArea.setText(mAreaType == 2?"开票区域：莆田":"开票区域：漳州");
                showContentView();
                break;
            case REFUNDPAY:
                llRefundInput.setVisibility(View.VISIBLE);
                tvPrompt1.setVisibility(View.GONE);
                mData = (AdvancesBean) getIntent().getSerializableExtra("data");
                // maxAmount is price minus repayment_price, rounded to two places. For 3000 and
                // 1000 it is 2000.0.
                maxAmount = Utils.formatDouble2(Arith.sub(mData.getPrice(), mData.getRepayment_price()));
                tvPrompt2.setVisibility(View.VISIBLE);
                // When minIsRefund holds there is no minimum to fetch, so only the balance is
                // shown. Otherwise getReturnLoan supplies min_repay_price, and the content appears
                // in its callback.
                if(mData.minIsRefund()){
                    tvPrompt2.setText("剩余待还金额"+Utils.formatCurrency(maxAmount)+"元");
                    showContentView();
                }else {
                    getReturnLoan(mData.getDemand_id(),false);
                }

                break;
        }
        // Repayment has no agreement, so the row is hidden for both sub-types.
        llCheckboxClick.setVisibility(View.GONE);
    }

    /**
     * Fetches the equity totals from sysStock, shows the remaining amount, and only then attaches
     * the watcher. The watcher divides by mProportion and mTotalMoney from the same response, so
     * it must not run before they are set.
     */
    private void initShareSubscriptionView() {
            tvRepayName.setText("认购金额");
            etMoney.setHint("请输入500的整数倍金额");
            // Digits only with zero decimals, which matches the 500 step checked in equityPay.
            etMoney.setInputType(InputType.TYPE_CLASS_NUMBER);
            etMoney.setDecimalNumber(0);
            Api.getService(HostType.WK)
                    .sysStock()
                    .compose(RxHelper.handleIO())
                    .compose(RxHelper.handleRespose())
                    .subscribe(new RxSubscriber<MyInvestmentBean>(mRxManager,false) {
                        @Override
                        protected void _onNext(MyInvestmentBean data) {
                            mTotalMoney = data.getStock_sum();
                            mSubscribed = data.getStock_quantiy_sum();
                            mProportion = data.getProportion();
                            mMaxTaxRate = data.getMax_tax_rate();
                            mApplyPriceSum = data.getApply_price_sum();
                            mMaxPrice = data.getMax_price();
                            tvRemainSubLl.setVisibility(View.VISIBLE);
                            tvRemainSubTip.setText("剩余可认购金额数为(元)");
                            // A zero or negative remainder is shown as 0 rather than as a negative
                            // sum.
                            if (data.getMax_price() <= 0){
                                tvRemainSub.setText(new SimplifySpanBuild()
                                        .append(new SpecialTextUnit("0").setTextColor(Color.parseColor("#498EFF")))
                                        .build());
                            }else {
                                String s = Utils.formatCurrency(data.getMax_price());
                                tvRemainSub.setText(new SimplifySpanBuild()
                                        .append(new SpecialTextUnit(s).setTextColor(Color.parseColor("#498EFF")))
                                        .build());
                            }

                            etMoney.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    if (!TextUtils.isEmpty(s.toString())){
                                        // mEtMoney is the typed value divided by mProportion. With
                                        // mProportion 2, a typed 1500 gives 750. Empty text gives
                                        // 0, which hides the ratio row.
                                        mEtMoney = NumberUtils.StringToDouble(s.toString()) / mProportion;
                                    }else {
                                        mEtMoney = 0;
                                    }
                                    if (mEtMoney == 0){
                                        tvSubProportionLl.setVisibility(View.GONE);
                                    }else {
                                        tvSubProportionLl.setVisibility(View.VISIBLE);
                                    }

                                    // Compares with the max_price captured from this response. For
                                    // 750 above a max_price of 600, the row shows the over-limit
                                    // text instead of a ratio.
                                    if (mEtMoney>data.getMax_price()){
                                        tvSubProportion.setText(new SimplifySpanBuild()
                                                .append("本次认购占股比例：")
                                                .append(new SpecialTextUnit("超出可认购金额").setTextColor(Color.parseColor("#fc344c")))
                                                .build());
                                    }else {
                                        tvSubProportion.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.prompt_color));
                                        // The ratio is mEtMoney divided by mTotalMoney and
                                        // formatted by formatThousand. For 750 of 100000 the
                                        // quotient is 0.0075.
                                        tvSubProportion.setText(new SimplifySpanBuild()
                                                .append("本次认购占股比例：")
                                                .append(new SpecialTextUnit(Utils.formatThousand(Arith.div(mEtMoney, mTotalMoney))).setTextColor(Color.parseColor("#34c0fd")))
                                                .build());
                                    }
                                }
                            });
                            showContentView();
                        }

                        @Override
                        protected void _onError(int code, String message) {
                            super._onError(code, message);
                            // A failed load leaves the page in the error state with the returned
                            // code, and reload can retry.
                            showError(code);
                        }
                    });
    }

    /**
     * Uploads the vouchers, then posts taxPrice with the URLs. Codes 401, 402 and 403 get fixed
     * messages. Other codes show the server message, or a generic one when it is empty.
     */
    private void taxPay() {
        if (ObjectUtils.isEmpty(attachment.getImages())) {
            ToastUtils.showShort("请上传汇款凭证");
            return;
        }
        ImageUploadUtils.getInstance().requestQiuniuTkoen(attachment.getImages(), new ImageUploadUtils.ImageUploadListenner() {
            @Override
            public void compelte(String urls) {
                Api.getService(HostType.WK)
                        .dealSubsitdyOffline(SpUtils.getUserId(), Utils.formatPrice(taxPrice), urls.replace("|", ","))
                        .compose(RxHelper.handleIO())
                        .subscribe(new RxSubscriber<BaseResponse>(mRxManager,true) {
                            @Override
                            protected void _onNext(BaseResponse baseResponse) {
                                if (baseResponse.getCode() == 200) {
                                    // The caller receives RESULT_OK, and this screen closes.
                                    setResult(RESULT_OK);
                                    onBackPressedSupport();
                                } else if (baseResponse.getCode() == 401) {
                                    ToastUtils.showShort("用户不在补贴列表内");
                                } else if (baseResponse.getCode() == 402) {
                                    ToastUtils.showShort("用户输入的金额和手续费不符");
                                } else if (baseResponse.getCode() == 403) {
                                    ToastUtils.showShort("用户已经提交了补贴服务费，请勿重复提交");
                                }else if (ObjectUtils.isNotEmpty(baseResponse.getMessage())){
                                    ToastUtils.showShort(baseResponse.getMessage());
                                } else {
                                    ToastUtils.showShort("服务器异常，请稍后再试..");
                                }

                            }

                        });

            }
        });

    }

    /**
     * Validates the typed amount for partial repayment and for party-B repayment, then requires
     * vouchers and hands off to advanceRefund. Full repayment skips the amount checks, because
     * initAdvanceView already set amount.
     */
    private void refundPay() {
        if (mType == PART_REFUND) {
            if (ObjectUtils.isEmpty(etMoney.getText())) {
                ToastUtils.showShort("请输入还款金额");
                return;
            } else if (ObjectUtils.isEmpty(etMoney.getText().toString().trim())) {
                ToastUtils.showShort("请输入正确的还款金额");
                return;
            }
            amount = etMoney.getText().toString().trim();
            if(mData.minIsRefund()){
                // With no server minimum only the upper bound applies. For maxAmount 2000, 2000
                // passes and 2000.01 fails.
                if(Double.valueOf(amount) > maxAmount){
                    ToastUtils.showShort("请输入正确的还款金额");
                    return;
                }
            }else {
                // Both bounds are inclusive. With minAmount 500 and maxAmount 2000, both 500 and
                // 2000 pass, and 499.99 fails.
                if(Double.valueOf(amount) > maxAmount || Double.valueOf(amount) < minAmount){
                    ToastUtils.showShort("请输入正确的还款金额");
                    return;
                }
            }

        }
        if (mType == PAY_TO_PARTYB) {
            // The bounds are recomputed on each submit from mData, with 0 as the lower bound,
            // rather than taken from the server.
            minAmount = 0;
            maxAmount = Math.abs(Arith.sub(mData.getPrice() , mData.getRepayment_price()));
            if (ObjectUtils.isEmpty(etMoney.getText())) {
                ToastUtils.showShort("请输入还款金额");
                return;
            } else if (ObjectUtils.isEmpty(etMoney.getText().toString().trim())) {
                ToastUtils.showShort("请输入正确的还款金额");
                return;
            }
            amount = etMoney.getText().toString().trim();
            if(Double.valueOf(amount) > maxAmount || Double.valueOf(amount) < minAmount){
                ToastUtils.showShort("请输入正确的还款金额");
                return;
            }
        }

        // Vouchers are required for every sub-type, including full repayment.
        if (ObjectUtils.isEmpty(attachment.getImages())) {
            ToastUtils.showShort("请上传汇款凭证");
            return;
        }
        advanceRefund();
    }

    /**
     * After upload, posts to one of two endpoints chosen by mType. Full repayment sends the total
     * with the JSON list. Partial and party-B repayment send the amount with the tax figures from
     * mReturnLoanBean. The area and the account id go with each request.
     */
    private void advanceRefund() {
        ImageUploadUtils.getInstance().requestQiuniuTkoen(attachment.getImages(), new ImageUploadUtils.ImageUploadListenner() {
            @Override
            public void compelte(String urls) {
                switch (mType) {
                    case TAXPAY:
                        Api.getService(HostType.WK)
                                .returnLoadOprean(SpUtils.getUserId(),amount, urls.replace("|", ","), 2,"0",mRepayJsonArray,mAreaType,mBankType)
                                .compose(RxHelper.handleIO())
                                .subscribe(new RxSubscriber<BaseResponse>(mRxManager,true) {
                                    @Override
                                    protected void _onNext(BaseResponse baseResponse) {
                                        if (baseResponse.getCode() == 200) {
                                            setResult(RESULT_OK);
                                            onBackPressedSupport();
                                        } else {
                                            ToastUtils.showShort(Utils.removeBr(baseResponse.getMessage()));
                                        }
                                    }
                                });
                        break;
                    case REFUNDPAY:
                        // Without the server figures no post is made. The user is told, the
                        // figures are refetched with a dialog, and the user must tap submit again,
                        // which uploads again.
                        if (mReturnLoanBean == null) {
                            ToastUtils.showShort("数据请求失败");
                            getReturnLoan(mData.getDemand_id(),true);
                        } else {
                            Api.getService(HostType.WK)
                                    .demandRepayLoanOff(mData.getDemand_id(), SpUtils.getUserId(), amount, urls.replace("|", ","), 2,
                                    Utils.formatPrice(mReturnLoanBean.getYes_subtract_tax_price()),
                                    Utils.formatPrice(mReturnLoanBean.getNo_subtract_tax_price()),
                                    Utils.formatPrice(mReturnLoanBean.getInvoice_tax_price_no()),mAreaType,mBankType)
                                    .compose(RxHelper.handleIO())
                                    .subscribe(new RxSubscriber<BaseResponse>(mRxManager,true) {
                                        @Override
                                        protected void _onNext(BaseResponse baseResponse) {
                                            if (baseResponse.getCode() == 200) {
                                                setResult(RESULT_OK);
                                                onBackPressedSupport();
                                            }
                                            // The server message is toasted after a success as
                                            // well as after a failure.
                                            ToastUtils.showShort(Utils.removeBr(baseResponse.getMessage()));
                                        }
                                    });
                        }
                        break;
                    case PAY_TO_PARTYB:
                        if (mReturnLoanBean == null) {
                            ToastUtils.showShort("数据请求失败");
                            getReturnLoanPartB(mData.getDemand_id());
                        } else {
                            Api.getService(HostType.WK)
                                    .demandRepayLoanOff(mData.getDemand_id(), SpUtils.getUserId(), amount, urls.replace("|", ","), 2,
                                            Utils.formatPrice(mReturnLoanBean.getYes_subtract_tax_price()),
                                            Utils.formatPrice(mReturnLoanBean.getNo_subtract_tax_price()),
                                            "0",mAreaType,mBankType)
                                    .compose(RxHelper.handleIO())
                                    .subscribe(new RxSubscriber<BaseResponse>(mRxManager,true) {
                                        @Override
                                        protected void _onNext(BaseResponse baseResponse) {
                                            if (baseResponse.getCode() == 200) {
                                                setResult(RESULT_OK);
                                                onBackPressedSupport();
                                            }
                                            ToastUtils.showShort(Utils.removeBr(baseResponse.getMessage()));
                                        }
                                    });
                        }
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * Checks the agreement, the cap, the 500 step and the vouchers in that order. An amount above
     * the cap shows the cap dialog even when it is also off-step.
     */
    private void equityPay() {
        if (!checkbox.isChecked()) {
            ToastUtils.showShort("请阅读并同意认购协议~");
            return;
        }

        if (mEtMoney > mMaxPrice) {
            // A non-positive cap is shown as 0 in the dialog.
            String formatCurrency = Utils.formatCurrency(mMaxPrice <= 0 ? 0 : mMaxPrice);
            showBeyondStock(formatCurrency);

            return;
        } else if (mEtMoney % mMinEquityMoney != 0 || mEtMoney == 0) {
            ToastUtils.showShort("请输入500元的整数倍金额");
            return;
        }

        if (ObjectUtils.isEmpty(attachment.getImages())) {
            ToastUtils.showShort("请上传汇款凭证");
            return;
        }

        ImageUploadUtils.getInstance().requestQiuniuTkoen(attachment.getImages(), new ImageUploadUtils.ImageUploadListenner() {
            @Override
            public void compelte(String urls) {
                Api.getService(HostType.WK)
                        .stockPayOff(SpUtils.getUserId(), String.valueOf(mEtMoney), urls.replace("|", ","),3,2,mBankType)
                        .compose(RxHelper.handleIO())
                        .subscribe(new RxSubscriber<BaseResponse>(mRxManager,true) {
                            @Override
                            protected void _onNext(BaseResponse baseResponse) {
                                if (baseResponse.getCode() == 200) {
                                    setResult(RESULT_OK);
                                    onBackPressedSupport();

                                }
                                // This one server message gets a long toast and skips the short
                                // one. Every other message, success included, is shown short.
                                if (("投资系统已经更新，请更新App后再进行投资。").equals(baseResponse.getMessage())){
                                    ToastUtils.showLong("投资系统已经更新，请更新App后再进行投资。");
                                    return;
                                }
                                ToastUtils.showShort(baseResponse.getMessage());
                            }
                        });
            }
        });

    }

    /**
     * Shows the highest amount still accepted. Confirming only closes the dialog, and the screen
     * stays open for a new amount.
     */
    private void showBeyondStock(String formatCurrency) {
        MaterialDialogUtils.showOnlyConfirmDialog(this,
                "温馨提示",
                new SimplifySpanBuild().append("如加上本次认购金额，网络所持占股比例将超出网络投资上限，目前最多只能接受")
                        .append(new SpecialTextUnit(formatCurrency, getResources().getColor(R.color.colorPrimary))) //设置文本
                        .append("元的投资金额。")
                        .build(),
                new MaterialDialogOnclickCallback() {
                    @Override
                    public void onConfirm() {
                    }
                });
    }

    /**
     * Posts the fixed 1000 from etMoney with the voucher URLs.
     */
    private void joinServer() {
        if (ObjectUtils.isEmpty(attachment.getImages())) {
            ToastUtils.showShort("请上传汇款凭证");
            return;
        }
        ImageUploadUtils.getInstance().requestQiuniuTkoen(attachment.getImages(), new ImageUploadUtils.ImageUploadListenner() {
            @Override
            public void compelte(String urls) {
                Api.getService(HostType.WK)
                        .serverJoin(SpUtils.getUserId(), etMoney.getText().toString(), urls.replace("|", ","))
                        .compose(RxHelper.handleIO())
                        .subscribe(new RxSubscriber<BaseResponse>(mRxManager,true) {
                            @Override
                            protected void _onNext(BaseResponse baseResponse) {
                                if (baseResponse.getCode() == 200) {
                                    ToastUtils.showShort("操作成功");
                                    setResult(RESULT_OK);
                                    onBackPressedSupport();
                                }

                                // The message is shown for every response, so a success shows two
                                // toasts.
                                ToastUtils.showShort(baseResponse.getMessage());

                            }
                        });
            }
        });
    }

    /**
     * Fetches the repayment figures for a demand. isShowDialog tells the two callers apart. Setup
     * passes false, and failures switch the page to the error state. Submit passes true, a loading
     * dialog shows, and failures leave the page as it is.
     */
    private void getReturnLoan(int demandId,boolean isShowDialog) {
        Api.getService(HostType.WK)
                .getReturnLoan(SpUtils.getUserId(),demandId)
                .compose(RxHelper.handleIO())
                .subscribe(new RxSubscriber<BaseResponse<ReturnLoanBean>>(mRxManager,isShowDialog) {
                    @Override
                    protected void _onNext(BaseResponse<ReturnLoanBean> baseResponse) {
                        if(baseResponse == null){
                            ToastUtils.showShort("系统异常");
                            if(!isShowDialog){
                                showError(LoadingTip.SERVICE_ERROR);
                            }
                            return;
                        }
                        // The content shows and mReturnLoanBean is replaced for any non-null
                        // response. When the data is missing it becomes null, and advanceRefund
                        // will refetch.
                        showContentView();
                        mReturnLoanBean = baseResponse.getData();
                        if(baseResponse.getCode() == 200 && baseResponse.getData()!= null){

                            minAmount = baseResponse.getData().getMin_repay_price();
                            // The prompt combines the balance set in initAdvanceView with the
                            // server minimum.
                            tvPrompt2.setText("剩余待还金额"+Utils.formatCurrency(maxAmount)+"元 最低还款金额"+Utils.formatCurrency(minAmount)+"元");
                        }else if(!TextUtils.isEmpty(baseResponse.getMessage())){
                            ToastUtils.showShort(baseResponse.getMessage());
                        }
                    }

                    @Override
                    protected void _onError(int errorCode, String message) {
                        super._onError(errorCode, message);
                        if(!isShowDialog){
                            showError(errorCode);
                        }
                    }
                });
    }

    /**
     * Refetch used by advanceRefund for party-B repayment. It shows a dialog and only stores the
     * figures, leaving the page state unchanged.
     */
    private void getReturnLoanPartB(int demandId) {
        Api.getService(HostType.WK)
                .getReturnLoan(SpUtils.getUserId(),demandId)
                .compose(RxHelper.handleIO())
                .subscribe(new RxSubscriber<BaseResponse<ReturnLoanBean>>(mRxManager, true) {
                    @Override
                    protected void _onNext(BaseResponse<ReturnLoanBean> baseResponse) {
                        if(baseResponse == null){
                            ToastUtils.showShort("系统异常");
                            return;
                        }
                        mReturnLoanBean = baseResponse.getData();
                    }
                });
    }

    /**
     * Requests the tax quote for a price and the order's attributes, then renders it in
     * mPayTaxesFormView in the mode that matches payType. A null response or missing data leaves
     * the page in SERVICE_ERROR. Request errors show their own code.
     */
    private void checkQuartAmount(double price, int demand_is_invoice, int payment_way, int add_tax_rage_type, int demandId) {
        Api.getService(HostType.WK)
                .getQuartAmount(SpUtils.getUserId(),
                        Utils.formatPrice(price),
                        demand_is_invoice,
                        payment_way,add_tax_rage_type,demandId)
                .compose(RxHelper.handleIO())
                .subscribe(new RxSubscriber<BaseResponse<QuarterAmountBean>>(mRxManager,false) {
                    @Override
                    protected void _onNext(BaseResponse<QuarterAmountBean> baseResponse) {
                            if (baseResponse == null) {
                                ToastUtils.showShort("系统异常,请稍后再试");
                                showError(LoadingTip.SERVICE_ERROR);
                                return;
                            }
                        if(baseResponse.getData() != null) {
                            mQuarterAmountBean = baseResponse.getData();
                            mPayTaxesFormView.setVisibility(View.VISIBLE);
                            // Only the two party-A tax kinds call this method, so one of these
                            // branches runs.
                            if(payType == PARTYA_PAY_TAX_NORMAL){
                                mPayTaxesFormView.dealPayState(PARTYA_PAY_TAX_NORMAL, mQuarterAmountBean, null);
                            }else if(payType == PARTYA_PAY_TAX_DIRECT){
                                mPayTaxesFormView.dealPayState(PARTYA_PAY_TAX_DIRECT, mQuarterAmountBean, null);
                            }
                            showContentView();
                        }else {
                            // The server message is toasted when there is one, and otherwise a
                            // generic one. Either way the page ends in SERVICE_ERROR.
                            if(!TextUtils.isEmpty(baseResponse.getMessage())){
                                ToastUtils.showShort(baseResponse.getMessage());
                                showError(LoadingTip.SERVICE_ERROR);
                                return;
                            }
                            ToastUtils.showShort("系统异常,请稍后再试");
                            showError(LoadingTip.SERVICE_ERROR);
                        }
                    }
                    @Override
                    protected void _onError(int errorCode, String message) {
                        super._onError(errorCode, message);
                        showError(errorCode);
                    }
                });
    }

    /**
     * Uploads the vouchers and posts the quote as an offline tax payment. The quote check sits
     * inside the upload callback, so a missing quote shows up only after the upload.
     */
    private void postTaxPic() {

        if (ObjectUtils.isEmpty(attachment.getImages())) {
            ToastUtils.showShort("请上传汇款凭证");
            return;
        }
        ImageUploadUtils.getInstance().requestQiuniuTkoen(attachment.getImages(), new ImageUploadUtils.ImageUploadListenner() {
            @Override
            public void compelte(String urls) {
                if(mQuarterAmountBean == null||mOrder == null){
                    ToastUtils.showShort("系统异常,请稍后再试");
                    return;
                }
                postTaxPayOffline(mOrder.getDemandId(),
                        ObjectUtils.isNotEmpty(mOrder.getDeliverList())?mOrder.getDeliverList().get(0).getId():0,
                        Arith.add(mQuarterAmountBean.getTax(),mQuarterAmountBean.getTax_collection()),
                        mQuarterAmountBean.getTax(),
                        mQuarterAmountBean.getAdd_tax(),
                        mQuarterAmountBean.getAdditional_tax(),
                        mQuarterAmountBean.getTax_collection(),
                        mOrder.getPaymentWay() == 1?2:1,
                        urls.replace("|", ","),
                        mOrder.getOwner_ship(),
                        mBankType
                );
            }
        });
    }

    /**
     * Formats each amount with formatPrice and posts it. Code 200, and code 401 with a message,
     * both close the screen with RESULT_OK. Other codes keep the screen open with the message or a
     * generic text.
     */
    private void postTaxPayOffline(int demand_id, int deliver_id, double price, double tax, double add_tax, double additional_tax, double tax_collection, int type,String vouchar,int owner_ship,int bank_type) {
         Api.getService(HostType.WK)
                 .postTaxPayOffline(SpUtils.getUserId(),demand_id,deliver_id, Utils.formatPrice(price), Utils.formatPrice(tax),Utils.formatPrice(add_tax),
                         Utils.formatPrice(additional_tax),Utils.formatPrice(tax_collection),type,vouchar,owner_ship,bank_type)
                 .compose(RxHelper.handleIO())
                 .subscribe(new RxSubscriber<BaseResponse>(mRxManager,true) {
                     @Override
                     protected void _onNext(BaseResponse baseResponse) {
                         if(baseResponse ==null){
                             ToastUtils.showShort("系统异常,请稍后再试");
                             return;
                         }
                         if(baseResponse.getCode() == 200){
                             ToastUtils.showShort("操作成功");
                             setResult(RESULT_OK);
                             onBackPressedSupport();
                         }else if(baseResponse.getCode() == 401 && baseResponse.getMessage()!=null){
                             ToastUtils.showShort(baseResponse.getMessage());
                             setResult(RESULT_OK);
                             onBackPressedSupport();
                         }else{
                             if(baseResponse.getMessage()!=null) {
                                 ToastUtils.showShort(baseResponse.getMessage());
                             }else {
                                 ToastUtils.showShort("系统异常,请稍后再试");
                             }
                         }
                     }
                 });
    }

    /**
     * Needs mData for both requests. Without it the screen closes before anything is sent.
     */
    private void getPartBInfo() {
        if(mData == null){
            ToastUtils.showShort("数据异常,请稍后再试");
            onBackPressedSupport();
            return;
        }
        // Facilitator info comes from the USER host and the repayment data from the WK host.
        // They are chained, so a failure in either one shows the error state.
        Api.getService(HostType.USER)
                .getCKFacilitatorInfo(mData.getFacilitator_uid())
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .flatMap(new Function<CKFacilitatorInfo, ObservableSource<BaseResponse<ReturnLoanBean>>>() {
                    @Override
                    public ObservableSource<BaseResponse<ReturnLoanBean>> apply(CKFacilitatorInfo ckFacilitatorInfo) throws Exception {
                        // Runs inside flatMap, so the account rows are filled before the repayment
                        // request is sent. showPublicAccount ignores a null info.
                        showPublicAccount(ckFacilitatorInfo);
                        return Api.getService(HostType.WK)
                                .getReturnLoan(SpUtils.getUserId(), mData.getDemand_id())
                                .compose(RxHelper.handleIO());
                    }
                })
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<ReturnLoanBean>(mRxManager, false) {
                    @Override
                    protected void _onNext(ReturnLoanBean returnLoanBean) {
                        mReturnLoanBean = returnLoanBean;
                        showContentView();
                    }

                    @Override
                    protected void _onError(int errorCode, String message) {
                        super._onError(errorCode, message);
                        showError(errorCode);
                    }
                });
    }

    /**
     * Fills the four party-B rows only when a public account number exists. Otherwise the rows
     * keep their layout text.
     */
    private void showPublicAccount(CKFacilitatorInfo baseResponse) {
        if (baseResponse == null) return;
        if(!ObjectUtils.isEmpty(baseResponse.getPublicAccount())){
            mPayToPartbBankName.setText(baseResponse.getBankDeposit());
            // The account number goes through formatBank for display.
            mPayToPartbBankId.setText(Utils.formatBank(baseResponse.getPublicAccount()));
            mPayToPartbCompany.setText(baseResponse.getCompanyName());
            mPayToPartbBankKaihu.setText(baseResponse.getBankAddress());
        }
    }


    /**
     * After upload, builds a signed JSON request from mPayTaxBean. deliver_price is the sum of
     * invoice_price over the selected items, and price is the amount due scaled by 100.
     */
    private void postAheadTaxPic() {
        if (ObjectUtils.isEmpty(attachment.getImages())) {
            ToastUtils.showShort("请上传汇款凭证");
            return;
        }
        ImageUploadUtils.getInstance().requestQiuniuTkoen(attachment.getImages(), new ImageUploadUtils.ImageUploadListenner() {
            @Override
            public void compelte(String urls) {
                double deliver_price = 0;
                // Arith.add accumulates over the items. For invoice prices 100.1 and 200.2,
                // deliver_price ends as their sum, 300.3.
                for (WaitTaxSelectBean.SelectItemsBean item : mPayTaxBean.getSelect_items()) {
                    deliver_price = Arith.add(deliver_price, item.getInvoice_price());
                }

                // With the voucher discount the discounted after-tax amount is paid. Otherwise
                // final_tax is paid.
                double payPrice = mPayTaxBean.isVoucherYh() ? mPayTaxBean.getVoucher_yh_after_tax() : mPayTaxBean.getFinal_tax();
                String json = Utils.toJSONString(
                        "user_id",SpUtils.getUserId(),
                        "order_no_list",GsonUtils.toJson(mPayTaxBean.getSelect_items()),
                        "voucher",urls,
                        "price",Arith.mul(payPrice, 100),
                        "bank_type",mBankType,
                        "owner_ship",2,
                        "deliver_price",deliver_price,
                        "reimbursement_data",GsonUtils.toJson(mPayTaxBean.getReimbursement_tax()));
                // The signature is computed over the exact JSON string that is sent, so the JSON
                // must not change after this line.
                String sign = CSharpSignUtil.getToken(json);
                Api.getService(HostType.WK)
                        .demnadTaxPaymentOffline(sign,
                                json)
                        .compose(RxHelper.handleIO())
                        .subscribe(new RxSubscriber<BaseResponse>(mRxManager,true) {
                            @Override
                            protected void _onNext(BaseResponse baseResponse) {
                                if(baseResponse ==null){
                                    ToastUtils.showShort("系统异常,请稍后再试");
                                    return;
                                }
                                if(baseResponse.getCode() == 200){
                                    ToastUtils.showShort("操作成功");
                                    // Closes this screen and posts two named bus events, so the
                                    // screens subscribed to those tags can finish.
                                    onBackPressedSupport();
                                    BusUtils.post("finish_Pay_AdvanceActivity");
                                    BusUtils.post("finish_tax_pay_advance_act");
                                }else if(baseResponse.getCode() == 401 && baseResponse.getMessage()!=null){
                                    ToastUtils.showShort(baseResponse.getMessage());
                                    // Code 401 with a message is treated like success: the screen
                                    // closes and the same events are posted.
                                    onBackPressedSupport();
                                    BusUtils.post("finish_Pay_AdvanceActivity");
                                    BusUtils.post("finish_tax_pay_advance_act");
                                }else{
                                    if(ObjectUtils.isNotEmpty(baseResponse.getMessage())) {
                                        ToastUtils.showShort(baseResponse.getMessage());
                                    }else {
                                        ToastUtils.showShort("系统异常,请稍后再试");
                                    }
                                }
                            }
                        });
            }
        });
    }

    /**
     * Fetches one company account for the type code and shows its image, falling back to a local
     * error picture. The account id becomes mBankType, and a null account leaves both unchanged.
     */
    private void getCompanyBankInfo(int type) {
        Api.getService(HostType.WK)
                .getCompanyBankInfo(type,3,0)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<CompanyBankBean>(mRxManager, false) {
                    @Override
                    protected void _onNext(CompanyBankBean companyBankBean) {
                        if (companyBankBean == null) return;
                        mBankType = companyBankBean.getId();
                        Glide.with(App.getAppContext()).load(companyBankBean.getImg_str()).error(R.mipmap.bank_fail_pic).into(mCompanyAccountCard);
                    }
                });
    }

    /**
     * Uses the first account in the list as the default. An empty list leaves mBankType and the
     * image as they were.
     */
    private void getCompanyBankInfolist(int type) {
        Api.getService(HostType.WK)
                .getCompanyBankInfolist(type,3,1)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<List<CompanyBankBean>>(mRxManager, false) {
                    @Override
                    protected void _onNext(List<CompanyBankBean> companyBankBean) {
                        if (ObjectUtils.isEmpty(companyBankBean)) return;
                        mBankType = companyBankBean.get(0).getId();
                        Glide.with(App.getAppContext()).load(companyBankBean.get(0).getImg_str()).error(R.mipmap.bank_fail_pic).into(mCompanyAccountCard);
                    }
                });
    }

    /**
     * Checks in order that the amount is not empty, is at least 1000, is at most the cap from the
     * "data" extra, has vouchers, and has the agreement ticked. For a cap of 5000, 999 fails the
     * minimum and 5000 passes.
     */
    private void payForAdvance() {
        if (ObjectUtils.isEmpty(etMoney.getText())) {
            ToastUtils.showShort("请输入金额");
            return;
        }
        if (Utils.parseCurrency(etMoney.getText().toString().trim()) < 1000){
            ToastUtils.showShort("单次交易预付税费额需不小于1000元");
            return;
        }
        // The cap is read again from the intent on each submit, so it matches the value shown in
        // initView.
        if (Utils.parseCurrency(etMoney.getText().toString().trim()) > getIntent().getDoubleExtra("data", -1)){
            ToastUtils.showShort("交易预付税费额已达上限");
            return;
        }

        if (ObjectUtils.isEmpty(attachment.getImages())) {
            ToastUtils.showShort("请上传汇款凭证");
            return;
        }
        if (!checkbox.isChecked()){
            ToastUtils.showShort("请阅读并同意认购协议");
            return;
        }
        ImageUploadUtils.getInstance().requestQiuniuTkoen(attachment.getImages(), new ImageUploadUtils.ImageUploadListenner() {
            @Override
            public void compelte(String urls) {
                Api.getService(HostType.WK)
                        .facilitatorAdvanceOffline(SpUtils.getUserId(), Utils.formatPrice(Utils.parseCurrency(etMoney.getText().toString().trim())), urls,mBankType)
                        .compose(RxHelper.handleIO())
                        .subscribe(new RxSubscriber<BaseResponse>(mRxManager,true) {
                            @Override
                            protected void _onNext(BaseResponse baseResponse) {
                                if (baseResponse == null)return;
                                if(baseResponse.getCode() == 200){
                                    ToastUtils.showShort("提交成功");
                                    // On success it opens the prepayment details, closes this
                                    // screen, and posts a bus event for the wallet screen.
                                    startActivity(PrePayDetailsActivity.class);
                                    onBackPressedSupport();
                                    BusUtils.post("refresh_mywallet_act");
                                }else if (ObjectUtils.isNotEmpty(baseResponse.getMessage())){
                                    ToastUtils.showShort(baseResponse.getMessage());
                                }
                            }
                        });
            }
        });

    }

    /**
     * Handles two results. Code 2500 brings picked images for the voucher list. BANK_RQS_CODE with
     * RESULT_OK brings the chosen account.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Image results are taken whatever the resultCode is. An empty conversion adds nothing.
        if(requestCode == 2500){
            ArrayList<String> images = GlideEngine.transfor(data);
            if(ObjectUtils.isEmpty(images))return;
            attachment.addImageList(images);
        }else if (requestCode == BANK_RQS_CODE && resultCode == RESULT_OK){
            if (data == null)return;
            mBankBean = (CompanyBankBean) data.getSerializableExtra("data");
            if (mBankBean == null) return;
            // A picked account overrides the default loaded at setup and replaces the shown image.
            mBankType = mBankBean.getId();
            Glide.with(App.getAppContext()).load(mBankBean.getImg_str()).error(R.mipmap.bank_fail_pic).into(mCompanyAccountCard);
        }
    }

    /**
     * Loads the repayment info for mDemandId with a dialog, keeps it for later validation, and
     * fills zbPayView.
     */
    private void getOrderRepaymentInfo() {
        Api.getService(HostType.WK)
                .getOrderRepaymentInfo(mDemandId)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<RepaymentInfoBean>(mRxManager,true) {
                    @Override
                    protected void _onNext(RepaymentInfoBean data) {
                        mRepaymentInfoBean = data;
                        zbPayView.fillZbPayData(data);
                        showContentView();
                    }
                    @Override
                    protected void _onError(int errorCode, String message) {
                        super._onError(errorCode, message);
                        showError(errorCode);
                    }
                });
    }

    /**
     * zbPayView first checks its own amount against the loaded info. Then vouchers are required,
     * and the view's repay amount is posted with the uploaded URL string as it is.
     */
    private void pushOrderRepaymentSend() {
        if (!zbPayView.verifyRepayMoney(mRepaymentInfoBean)){
            return;
        }
        if (ObjectUtils.isEmpty(attachment.getImages())) {
            ToastUtils.showShort("请上传汇款凭证");
            return;
        }
        ImageUploadUtils.getInstance().requestQiuniuTkoen(attachment.getImages(), new ImageUploadUtils.ImageUploadListenner() {
            @Override
            public void compelte(String urls) {
                Api.getService(HostType.WK)
                        .pushOrderRepaymentSend(mDemandId,
                                zbPayView.getRepayMoney(),
                                urls)
                        .compose(RxHelper.handleIO())
                        .subscribe(new RxSubscriber<BaseResponse>(mRxManager,true) {
                            @Override
                            protected void _onNext(BaseResponse baseResponse) {
                                if(baseResponse ==null){
                                    ToastUtils.showShort("系统异常,请稍后再试");
                                    return;
                                }

                                if(baseResponse.getCode() == 200){
                                    ToastUtils.showShort("操作成功");
                                    setResult(RESULT_OK);
                                    onBackPressedSupport();
                                }else if(baseResponse.getCode() == 401 && baseResponse.getMessage()!=null){
                                    ToastUtils.showShort(baseResponse.getMessage());
                                    setResult(RESULT_OK);
                                    onBackPressedSupport();
                                }else{
                                    if(baseResponse.getMessage()!=null) {
                                        ToastUtils.showShort(baseResponse.getMessage());
                                    }else {
                                        ToastUtils.showShort("系统异常,请稍后再试");
                                    }
                                }
                            }
                        });
            }
        });
    }
}
