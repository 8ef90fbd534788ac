/*
 * Lets a user submit an acceptance request for an order: an amount, a description and image
 * attachments. initView reads the Order passed in the intent, links the bottom-bar button to
 * submission, and loads the demand's price figures, which fill the amount panel and set the upper
 * bound for the entered amount. applyAcceptance checks the inputs locally, then takes one of two
 * server paths chosen by the order's pay_tax_type. Type 2 runs a quarterly tax check and then
 * saves a pending-tax acceptance. Every other type runs an Rx chain that checks for outstanding
 * payments, runs the same quarterly check, uploads the images and calls deliver. Both paths hand
 * the same response codes to the shared dialog helpers, and the fields mDemandPrice and mImageUrls
 * are filled by asynchronous callbacks before later steps read them.
 */
package com.ralrivio.parallelwitkey.ui.order;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.customspan.CustomClickableSpan;
import cn.iwgang.simplifyspan.other.OnClickableSpanListener;
import cn.iwgang.simplifyspan.unit.SpecialClickableUnit;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.DecimalEditText;
import com.ralrivio.parallelwitkey.View.ImgListView;
import com.ralrivio.parallelwitkey.View.LoadDialog.LoadDialog;
import com.ralrivio.parallelwitkey.View.order.AcceptanceMoneyInfoView;
import com.ralrivio.parallelwitkey.View.order.OrderDetailsBottomBar;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.DemandPrice;
import com.ralrivio.parallelwitkey.bean.Order;
import com.ralrivio.parallelwitkey.bean.QuarRemind;
import com.ralrivio.parallelwitkey.bean.UserInvoicePrice;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.wallet.tax2.TaxPayAdvanceActivity;
import com.ralrivio.parallelwitkey.ui.web.WebActivity;
import com.ralrivio.parallelwitkey.utils.Arith;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.GlideEngine;
import com.ralrivio.parallelwitkey.utils.ImageUploadUtils;
import com.ralrivio.parallelwitkey.utils.MaterialDialogOnclickCallback;
import com.ralrivio.parallelwitkey.utils.MaterialDialogUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.UserHelper;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.utils.order.OrderUIHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;

/**
 * 申请验收界面
 */

public class ApplyAcceptanceActivity extends BaseActivity {

    /**
     * Panel built from the fetched DemandPrice, the order's tax-rate type string and whether
     * invoiceType equals 1.
     */
    @BindView(R.id.acceptance_money)
    AcceptanceMoneyInfoView mAcceptanceMoney;
    /**
     * Amount input. Its text is parsed with Utils.parseCurrency for the non-zero check and for
     * every request, but with Double.parseDouble for the comparison against the pending amount.
     */
    @BindView(R.id.money)
    DecimalEditText mMoney;
    /**
     * Description input. Only its trimmed text is checked for emptiness, while the untrimmed text
     * is what gets sent to the server.
     */
    @BindView(R.id.content)
    EditText mContent;
    /**
     * Attachment images. The list must be non-empty before any request is made, and images are
     * added to it in onActivityResult for request code 2500.
     */
    @BindView(R.id.attachment)
    ImgListView mAttachment;

    @BindView(R.id.bottom_bar)
    OrderDetailsBottomBar mBottomBar;

    /**
     * Order received through the "order" intent extra. Almost every step reads it, and the
     * quarterly dialog changes its quarter no-remind flag.
     */
    private Order mOrder;

    /**
     * Uploaded image URLs, set by the upload callback just before deliver or
     * insertManualAssistance reads them. demandWaitTaxDeliverSave uses the callback argument
     * directly instead.
     */
    private String mImageUrls;
    /**
     * Stays null until getDemandPrice succeeds. Until then, applyAcceptance stops at the price
     * check and only shows a retry message.
     */
    private DemandPrice mDemandPrice;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_apply_acceptance;
    }

    @Override
    public void initView() {
        // A missing extra shows an error toast and leaves the screen. The return keeps the code
        // below from dereferencing a null mOrder.
        mOrder = (Order) getIntent().getSerializableExtra("order");
        if (mOrder == null) {
            ToastUtils.showShort("参数传输错误");
            onBackPressedSupport();
            return;
        }
        // Puts the cursor in the amount field first.
        mMoney.requestFocus();
        // The helper receives the bottom bar's button. The text fields and the attachment list are
        // registered with it through separate methods.
        OrderDetailsBottomBar.ViewInputHelper helper = new OrderDetailsBottomBar.ViewInputHelper(mBottomBar.getBt());
        helper.addViews(mMoney, mContent);
        helper.addImgViews(mAttachment);
        mBottomBar.setBottomBar("申请验收", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps judged as double clicks on the same view are dropped, so one press cannot
                // start two submissions.
                if (DoubleClickUtils.getInstance().isDoubleClick(v)) return;
                applyAcceptance();
            }
        });
        // The subscriber receives the unwrapped DemandPrice. On success it fills the amount panel
        // and stores the value for the upper-bound check in applyAcceptance.
        Api.getService(HostType.WK)
                .getDemandPrice(mOrder.getDemandId())
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<DemandPrice>(mRxManager) {
                    @Override
                    protected void _onNext(DemandPrice demandPrice) {
                        mAcceptanceMoney.initView(demandPrice, mOrder.getAdd_tax_rage_type_str(), mOrder.getInvoiceType() == 1);
                        mDemandPrice = demandPrice;
                    }
                });
    }

    /**
     * Checks run in this order: non-zero amount, non-blank description, price info loaded, amount
     * within the pending total, at least one image. Each failure shows a message and returns
     * before any request; for example, an entered "0" parses to 0 and stops at the first check.
     */
    private void applyAcceptance() {
        //价格填写判断
        if (mMoney.getText() != null && Utils.parseCurrency(mMoney.getText().toString()) != 0) {
        } else {ToastUtils.showShort("请填写合适的验收金额");return;}

        //内容填写判断
        if (ObjectUtils.isEmpty(mContent.getText().toString().trim())) {
            ToastUtils.showShort("请填写验收内容");
            return;
        }
        //验收金额判断, 不能超过待验收金额
        if (mDemandPrice == null) {
            ToastUtils.showShort("验收金额信息获取失败，请重试");return;}
        // The bound is inclusive. With deliver_wait at 1000, an entry of 1000 passes and 1200.5 is
        // rejected.
        if (Double.parseDouble(mMoney.getText().toString()) > mDemandPrice.getDeliver_wait()) {
            ToastUtils.showShort("验收金额不能大于待验收金额");return;}

        //附件判断
        if (ObjectUtils.isEmpty(mAttachment.getImages())) {
            // The dialog's only button does nothing. The return alone stops the submission.
            MaterialDialogUtils.showOnlyConfirmDialog(mContext, "提示", "请上传交付附件", "知道了", new MaterialDialogOnclickCallback() {
                @Override
                public void onConfirm() {
                }
            });
            return;
        }
        //税费
        if (mOrder.getPay_tax_type() == 2) {
            // The amount is normalised through parseCurrency and then formatPrice, the same form
            // every later request in this class sends.
            Api.getService(HostType.WK)
                    .getQuartRemind(UserHelper.getUserId(), Utils.formatPrice(Utils.parseCurrency(mMoney.getText().toString())), mOrder.getInvoiceType(), mOrder.getPaymentWay())
                    .compose(RxHelper.handleIO())
                    .subscribe(new RxSubscriber<BaseResponse<QuarRemind>>(mRxManager, true) {
                        @Override
                        protected void _onNext(BaseResponse<QuarRemind> o) {
                            // 200 continues, 201 depends on the order's quarter flag, 407 is the
                            // excess-tax case, 40002 offers manual assistance, and any other code
                            // shows the server message or a generic error.
                            switch (o.getCode()) {
                                case 200:
                                    demandWaitTaxDeliverSave();
                                    break;
                                case 201:
                                    // When the flag is true, only the quarterly dialog appears and
                                    // nothing is saved in this call. When it is false, the save
                                    // runs at once.
                                    if (mOrder.isIs_quarter_deliver_no_remind()) {
                                        showQuarterInvoiceDialog(o.getData());
                                    } else {
                                        demandWaitTaxDeliverSave();
                                    }
                                    break;
                                case 407:
                                    // The excess-tax dialog needs the QuarRemind data. Without it,
                                    // the server message is shown, or a generic error string if
                                    // the message is empty.
                                    if (o.getData() != null)
                                        acceptanceOfExcessTax(o.getData());
                                    else if (ObjectUtils.isNotEmpty(o.getMessage()))
                                        ToastUtils.showShort(o.getMessage());
                                    else ToastUtils.showShort(getString(R.string.data_error));
                                    break;
                                case 40002:
                                    showArtificialAidDialog(o);
                                    break;
                                default:
                                    if (ObjectUtils.isNotEmpty(o.getMessage()))
                                        ToastUtils.showShort(o.getMessage());
                                    else ToastUtils.showShort(getString(R.string.data_error));
                                    break;
                            }
                        }
                    });
            return;
        }

        //支付方式判断 & 税费判断 & 是否需要付款 & 平台服务费/税费判断
        Api.getService(HostType.WK)
                .checkPaymentWayNoTax(UserHelper.getUserId())
                .compose(RxHelper.handleIO())
                .filter(new Predicate<BaseResponse<Integer>>() {
                    @Override
                    public boolean test(BaseResponse<Integer> baseResponse) throws Exception {
                        // Only code 200 passes the filter. Code 400 offers to open the demand
                        // whose data the response returns; any other code toasts the message. Both
                        // rejecting branches close the loading dialog themselves because the
                        // dropped item never reaches a subscriber.
                        if (baseResponse.getCode() == 200) {
                            return true;
                        } else if (baseResponse.getCode() == 400) { //需要付款
                            MaterialDialogUtils.showSimpleDialog(mContext, "温馨提示", "您需要完成其他订单税费及服务费支付，此订单才可继续验收。", "取消", "去缴税", new MaterialDialogOnclickCallback() {
                                @Override
                                public void onConfirm() {
                                    OrderUIHelper
                                            .getInstance(mRxManager)
                                            .goDemandDetail(baseResponse.getData());
                                }
                            });
                            LoadDialog.cancelDialog();
                            return false;
                        } else {
                            ToastUtils.showShort(baseResponse.getMessage());
                            LoadDialog.cancelDialog();
                            return false;
                        }
                    }
                })
                .flatMap(new Function<BaseResponse, ObservableSource<BaseResponse<QuarRemind>>>() {
                    @Override
                    public ObservableSource<BaseResponse<QuarRemind>> apply(BaseResponse baseResponse) throws Exception {
                        return Api.getService(HostType.WK)
                                .getQuartRemind(UserHelper.getUserId(), Utils.formatPrice(Utils.parseCurrency(mMoney.getText().toString())), mOrder.getInvoiceType(), mOrder.getPaymentWay())
                                .compose(RxHelper.handleIO());
                    }
                })
                .flatMap(new Function<BaseResponse<QuarRemind>, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(final BaseResponse<QuarRemind> response) throws Exception {
                        // This emitter only calls onNext on the paths that should continue and
                        // then completes. The dialog and toast branches therefore end the chain
                        // without a value, and no upload or delivery follows.
                        return Observable.create(new ObservableOnSubscribe<Object>() {
                            @Override
                            public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {
                                // These branches match the type 2 path, except that 200, and 201
                                // with the flag false, emit a value that leads to upload and
                                // deliver instead of calling demandWaitTaxDeliverSave.
                                switch (response.getCode()) {
                                    case 200:
                                        emitter.onNext(1);
                                        break;
                                    case 201:
                                        if (mOrder.isIs_quarter_deliver_no_remind()) {
                                            showQuarterInvoiceDialog(response.getData());
                                        } else {
                                            emitter.onNext(1);
                                        }
                                        break;
                                    case 407:
                                        if (response.getData() != null)
                                            acceptanceOfExcessTax(response.getData());
                                        else if (ObjectUtils.isNotEmpty(response.getMessage()))
                                            ToastUtils.showShort(response.getMessage());
                                        else ToastUtils.showShort(getString(R.string.data_error));
                                        break;
                                    case 40002:
                                        showArtificialAidDialog(response);
                                        break;
                                    default:
                                        if (ObjectUtils.isNotEmpty(response.getMessage()))
                                            ToastUtils.showShort(response.getMessage());
                                        else ToastUtils.showShort(getString(R.string.data_error));
                                        break;
                                }
                                // Completion follows the switch in every branch. In the continuing
                                // branches onNext has already fired, so the next flatMap still
                                // receives its value.
                                emitter.onComplete();
                            }
                        });
                    }
                })
                .flatMap(new Function<Object, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<Object> apply(Object o) throws Exception {
                        // The emitter fires only from the upload callback, so the deliver request
                        // cannot start until the image URLs are stored in mImageUrls.
                        return Observable.create(new ObservableOnSubscribe<Object>() {
                            @Override
                            public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {
                                ImageUploadUtils.getInstance().requestQiuniuTkoen(false, mAttachment.getImages(), new ImageUploadUtils.ImageUploadListenner() {
                                    @Override
                                    public void compelte(String s) {
                                        mImageUrls = s;
                                        emitter.onNext(1);
                                    }
                                });
                            }
                        });
                    }
                })
                .flatMap(new Function<Object, ObservableSource<BaseResponse<UserInvoicePrice>>>() {
                    @Override
                    public ObservableSource<BaseResponse<UserInvoicePrice>> apply(Object o) throws Exception {
                        // Deliver sends the demand id, the formatted trimmed amount, the
                        // description, the uploaded URLs, the user id of the order's party B, and
                        // 0.
                        return Api.getService(HostType.WK)
                                .deliver(mOrder.getDemandId(), Utils.formatPrice(Utils.parseCurrency(mMoney.getText().toString().trim())), mContent.getText().toString(), mImageUrls, mOrder.getBidPartyB().getUserId(), 0)
                                .compose(RxHelper.handleIO());
                    }
                })
                .subscribe(new RxSubscriber<BaseResponse<UserInvoicePrice>>(mRxManager, true) {
                    @Override
                    protected void _onNext(BaseResponse<UserInvoicePrice> response) {
                        // 200 sets RESULT_OK and leaves the screen. 202 shows this year's
                        // turnover, 403 shows a notice that the order's old payment method blocks
                        // acceptance, and any other code toasts the server message.
                        switch (response.getCode()) {
                            case 200:
                                ToastUtils.showShort("操作成功");
                                setResult(RESULT_OK);
                                onBackPressedSupport();
                                break;
                            case 202:
                                View view = LayoutInflater.from(App.currentActivity()).inflate(R.layout.dialog_invoice_price, null);
                                TextView tv_content = view.findViewById(R.id.tv_content);
                                // Both times are cut to their first 10 characters, so each must be
                                // at least that long. The price is divided by 10000 for display,
                                // so 3,250,000 is shown as 325.
                                tv_content.setText("您本年度(" + response.getData().getBegin_time().substring(0, 10) + ")至(" + response.getData().getEnd_time().substring(0, 10) + ")营业额已达" + Utils.formatCurrency(Arith.div(response.getData().getPrice(), (double) 10000)) + "万，若超过500万将自动升级为一般纳税人，超过500万部分的订单无法验收和开票！");
                                MaterialDialogUtils.showCustomViewDialog(App.currentActivity(), view, "知道了", new MaterialDialogOnclickCallback() {
                                    @Override
                                    public void onConfirm() {

                                    }
                                });
                                break;
                            case 403:
                                MaterialDialogUtils.showOnlyConfirmDialog(mContext, "温馨提示", "示例平台3.1版本上线后，优化了订单支付方式。由于您的订单使用旧版本支付方式，暂无法继续验收，请直接联系客服：0000-0000000", "知道了", new MaterialDialogOnclickCallback() {
                                    @Override
                                    public void onConfirm() {

                                    }
                                });
                                break;
                            default:
                                ToastUtils.showShort(response.getMessage());
                                break;
                        }
                    }
                });
    }

    /**
     * Null data only shows a generic error. Otherwise the dialog shows the quarter's invoice
     * totals and this submission's amount. Neither button submits the acceptance, but both clear
     * the order's quarter flag, so the next tap that gets code 201 proceeds without the dialog.
     */
    private void showQuarterInvoiceDialog(QuarRemind data) {
        if (data == null) {
            ToastUtils.showShort(getString(R.string.data_error));
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_excess_prompt, null);
        TextView tv_prompt = view.findViewById(R.id.tv_prompt);
        TextView tv_time = view.findViewById(R.id.tv_time);
        TextView tv_total = view.findViewById(R.id.tv_total);
        TextView tv_special = view.findViewById(R.id.tv_special);
        TextView tv_general = view.findViewById(R.id.tv_general);
        TextView tv_invoice_type = view.findViewById(R.id.tv_invoice_type);
        TextView tv_price = view.findViewById(R.id.tv_price);
        // The middle text is an underlined, coloured clickable span that opens WebActivity with a
        // title and a url extra.
        tv_prompt.setText(new SimplifySpanBuild()
                .append("系统检测到您本季度交易总额（包含本次）已超过法定免税额（请参考平台")
                .append(new SpecialTextUnit(getString(R.string.dialog_tax_tip3))
                        .setClickableUnit(new SpecialClickableUnit(tv_prompt, new OnClickableSpanListener() {
                            @Override
                            public void onClick(TextView tv, CustomClickableSpan clickableSpan) {
                                Intent intent = new Intent(mContext, WebActivity.class);
                                intent.putExtra("title", "发票开具规则");
                                intent.putExtra("url", "https://rules.example/mRuleInvoice");
                                startActivity(intent);
                            }
                        }).showUnderline())
                        .setTextColor(getResources().getColor(R.color.number_color)))
                .append("），如继续验收，您在本季度所有增值税发票需依法缴纳(增值税、增值税附加税、个体工商户经营所得税)，如有疑问请联系客服：0000-0000000。")
                .build());
        tv_time.setText("本季度开票金额（" + data.getQuarter_invoice_date() + "）");
        tv_total.setText("总额  ¥ " + Utils.formatCurrency(data.getInvoice_price_sum()));
        tv_special.setText("专票  ¥ " + Utils.formatCurrency(data.getQuarter_var_sum()));
        tv_general.setText("普票  ¥ " + Utils.formatCurrency(data.getQuarter_gener_sum()));
        // A this_invoice_type of 1 selects the special-invoice label, and any other value selects
        // the general-invoice label.
        tv_invoice_type.setText("本次提交验收金额（" + (data.getThis_invoice_type() == 1 ? "专票" : "普票") + "）");
        tv_price.setText("¥ " + Utils.formatCurrency(data.getThis_invoice_price()));

        // Confirm asks the server to stop reminding and clears the local flag only when it returns
        // 200. Cancel clears the local flag without any request.
        MaterialDialogUtils.showCustomViewDialog(mContext, view, "本次不再提醒", "季度内不再提醒", new MaterialDialogOnclickCallback() {
            @Override
            public void onConfirm() {
                Api.getService(HostType.WK).deliverNoRemind(UserHelper.getUserId())
                        .compose(RxHelper.handleIO())
                        .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                            @Override
                            protected void _onNext(BaseResponse baseResponse) {
                                if (baseResponse.getCode() == 200) {
                                    mOrder.setIs_quarter_deliver_no_remind(false);
                                } else {
                                    ToastUtils.showShort(baseResponse.getMessage());
                                }
                            }
                        });
            }

            @Override
            public void onCancle() {
                mOrder.setIs_quarter_deliver_no_remind(false);
            }
        });
    }

    /**
     * 显示人工援助的对话框
     */
    private void showArtificialAidDialog(BaseResponse o) {
        // The server message becomes the dialog body, so an empty message shows a generic error
        // instead. Confirm only closes the loading dialog, and cancel starts
        // insertManualAssistance.
        if (ObjectUtils.isEmpty(o.getMessage())) {
            ToastUtils.showShort(getString(R.string.data_error));
            return;
        }
        MaterialDialogUtils.showSimpleDialog(mContext, "温馨提示", o.getMessage(), "人工援助", "确定", R.color.buttom_color, new MaterialDialogOnclickCallback() {
            @Override
            public void onConfirm() {
                LoadDialog.cancelDialog();
            }

            @Override
            public void onCancle() {
                insertManualAssistance();
            }
        });
    }

    /**
     * 申请人工援助
     */
    private void insertManualAssistance() {
        // The images are uploaded again and mImageUrls is overwritten. The assistance request then
        // sends the same party B id, demand id, amount, description and URLs as deliver, followed
        // by 0.
        ImageUploadUtils.getInstance().requestQiuniuTkoen(mAttachment.getImages(), new ImageUploadUtils.ImageUploadListenner() {
            @Override
            public void compelte(String s) {
                mImageUrls = s;
                Api.getService(HostType.WK)
                        .insertManualAssistance(mOrder.getBidPartyB().getUserId()
                                , mOrder.getDemandId()
                                , Utils.formatPrice(Utils.parseCurrency(mMoney.getText().toString().trim()))
                                , mContent.getText().toString()
                                , mImageUrls
                                , 0)
                        .compose(RxHelper.handleIO())
                        .compose(RxHelper.handleBaseResponse())
                        .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                            @Override
                            protected void _onNext(BaseResponse o) {
                                // Code 200 confirms submission. Otherwise the server message is
                                // shown, or a generic failure string if the message is empty.
                                if (o.getCode() == 200) {
                                    ToastUtils.showShort("提交成功，工作人员将会与您联系。");
                                } else if (ObjectUtils.isNotEmpty(o.getMessage())) {
                                    ToastUtils.showShort(o.getMessage());
                                } else {
                                    ToastUtils.showShort(getString(R.string.handle_fail));
                                }
                            }
                        });
            }
        });
    }

    /**
     * 提交待缴税验收并跳转到缴税页面
     */
    private void demandWaitTaxDeliverSave() {
        // The images are uploaded first, and the save request starts only in the upload callback,
        // with the URLs passed in directly. The user id for this request comes from SpUtils, not
        // from UserHelper as in the other calls.
        ImageUploadUtils.getInstance()
                .requestQiuniuTkoen(mAttachment.getImages(),
                        new ImageUploadUtils.ImageUploadListenner() {
                            @Override
                            public void compelte(String urls) {
                                Api.getService(HostType.WK)
                                        .demandWaitTaxDeliverSave(SpUtils.getUserId(), mOrder.getDemandId(), Utils.formatPrice(Utils.parseCurrency(mMoney.getText().toString().trim())), mContent.getText().toString(), urls)
                                        .compose(RxHelper.handleIO())
                                        .compose(RxHelper.handleBaseResponse())
                                        .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                                            @Override
                                            protected void _onNext(BaseResponse o) {
                                                // After saving, this opens the tax payment screen
                                                // from acceptance and closes this screen. It then posts
                                                // a refresh event to the order-details screen with
                                                // false.
                                                startActivity(new Intent(ApplyAcceptanceActivity.this, TaxPayAdvanceActivity.class)
                                                        .putExtra("demand_id", mOrder.getDemandId())
                                                        .putExtra("type", TaxPayAdvanceActivity.FROM_APPLY_ACCEPTANCE));
                                                finish();
                                                BusUtils.post("order_details_refresh", false);
                                            }
                                        });
                            }
                        });
    }

    /**
     * 显示超额税提示对话框
     */
    private void acceptanceOfExcessTax(QuarRemind o) {
        // The prompt shows the adjusted acceptance amount in bold, with the quarter's invoice
        // total and the deliver price below it. The button does nothing, so the user has to change
        // the amount and tap submit again.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_q_prompt, null);
        TextView tv_prompt = view.findViewById(R.id.tv_prompt);
        TextView tv_price1 = view.findViewById(R.id.tv_price1);
        TextView tv_price2 = view.findViewById(R.id.tv_price2);
        tv_prompt.setText(new SimplifySpanBuild()
                .append("系统检测到您本季度交易总额（包含本次）已超过法定免税费额，如继续验收，您在本季度所有增值税发票需依法缴纳(增值税、增值税附加税、个体工商户经营所得税)。因您本次提交验收金额过低，小于需补缴税费金额，暂无法提交验收，请调整验收金额大于")
                .append(new SpecialTextUnit(Utils.formatCurrency(o.getAdjust_deliver_price())).useTextBold().setTextColor(Color.parseColor("#ff8644")))
                .append("如有疑问请联系客服：0000-0000000")
                .build());
        tv_price1.setText(Utils.formatCurrency(o.getQuarter_invoice_price_sum()));
        tv_price2.setText(Utils.formatCurrency(o.getDeliver_price()));
        MaterialDialogUtils.showCustomViewOnlyBtnDialog(mContext, view, "知道了", new MaterialDialogOnclickCallback() {
            @Override
            public void onConfirm() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 2500 returns picked images. An empty result leaves the list unchanged, and
            // other request codes are handled only by super.
            case 2500:
                ArrayList<String> images = GlideEngine.transfor(data);
                if (ObjectUtils.isEmpty(images)) {
                    return;
                }
                mAttachment.addImageList(images);
                break;
        }
    }

    /**
     * Closes this screen when an event with this tag is posted through BusUtils.
     */
    @BusUtils.Bus(tag = "finish_Applyacceptanceactivity")
    public void event() {
        finish();
    }
}
