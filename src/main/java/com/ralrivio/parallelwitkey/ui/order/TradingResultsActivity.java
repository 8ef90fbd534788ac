/*
 * Shows one acceptance (delivery) record of an order passed in the intent, and lets the user
 * resubmit it after editing the message, price text and image attachments. The bottom-bar tap runs
 * one RxJava chain: a payment-way check, a quarterly tax reminder check that may stop at a dialog,
 * an image upload, and finally the deliver request. Each step reads the same order, price text and
 * attachment views. The upload callback stores the image URLs in a field that the deliver step
 * reads next. A second path, insertManualAssistance, uploads the same data as a manual-assistance
 * request instead of a delivery.
 */
package com.ralrivio.parallelwitkey.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.ImgListView;
import com.ralrivio.parallelwitkey.View.LoadDialog.LoadDialog;
import com.ralrivio.parallelwitkey.View.order.OrderDetailsBottomBar;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.Deliver;
import com.ralrivio.parallelwitkey.bean.Order;
import com.ralrivio.parallelwitkey.bean.QuarRemind;
import com.ralrivio.parallelwitkey.bean.QuarterAmountBean;
import com.ralrivio.parallelwitkey.bean.UserInvoicePrice;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.Arith;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.GlideEngine;
import com.ralrivio.parallelwitkey.utils.ImageUploadUtils;
import com.ralrivio.parallelwitkey.utils.MaterialDialogOnclickCallback;
import com.ralrivio.parallelwitkey.utils.MaterialDialogUtils;
import com.ralrivio.parallelwitkey.utils.NumberConventer;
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
 * Screen for one acceptance record; the layout comes from getLayoutRes and the views are wired
 * through the BindView fields before initView runs.
 */
public class TradingResultsActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    /**
     * Editable acceptance note; its trimmed text must be non-empty before a submit starts, and its
     * untrimmed text is what gets sent.
     */
    @BindView(R.id.tv_message)
    EditText mTvMessage;
    /**
     * Attachment grid; its image list is both the submit precondition and the source for every
     * upload, and onActivityResult appends to it.
     */
    @BindView(R.id.attachment)
    ImgListView mAttachment;
    @BindView(R.id.bottom_bar)
    OrderDetailsBottomBar mBottomBar;
    /**
     * Order read from the "order" intent extra; every network call in the submit chain takes its
     * ids, invoice type and payment way from it.
     */
    private Order mOrder;
    /**
     * Delivery taken from mOrder in initView and used only to fill the views; later steps read
     * mOrder.getDeliver() again.
     */
    private Deliver mDeliver;
    /**
     * Written by the upload callbacks and read by the deliver or manual-assistance request that
     * follows, so it always holds the URLs from the latest upload.
     */
    private String mImageUrls;
    private BaseResponse<QuarterAmountBean> mAmountData;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_trad_result;
    }

    /**
     * Fills the views from the order's delivery and installs the resubmit handler that drives the
     * whole submit chain.
     */
    @Override
    public void initView() {
        mOrder = (Order) getIntent().getSerializableExtra("order");
        // A missing order toasts and closes the screen; the return is needed because every line
        // below dereferences mOrder and then mDeliver without a null check.
        if (ObjectUtils.isEmpty(mOrder)) {
            ToastUtils.showShort("参数传输错误");
            onBackPressedSupport();
            return;
        }

        mDeliver = mOrder.getDeliver();
        // The "position" extra defaults to 1 when absent and goes through NumberConventer.ToCH to
        // build the round title, so a position of 2 becomes the second-acceptance title.
        mTvTitle.setText("第" + NumberConventer.ToCH(getIntent().getIntExtra("position", 1)) + "次验收");
        mTvTime.setText(mDeliver.getCreate_time());
        // The price is shown as formatted currency, and the submit steps later parse this same
        // text back with Utils.parseCurrency, so what is displayed here is what gets sent.
        mTvPrice.setText(Utils.formatCurrency(mDeliver.getPrice()));
        mTvMessage.setText(mDeliver.getContent());
        mAttachment.setNewImageList(Utils.convertImages(mDeliver.getFile_src()));
        // The resubmit button runs the checks below in order; any step that does not emit stops
        // the chain for this tap.
        mBottomBar.setBottomBar("重新提交",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Repeated taps on the same view are dropped so two chains cannot run at
                        // once.
                        if (DoubleClickUtils.getInstance().isDoubleClick(v)) return;

                        // Validation runs before any request: an empty trimmed note is reported
                        // first, then an empty attachment list, and only when both pass does the
                        // chain start.
                        if (ObjectUtils.isEmpty(mTvMessage.getText().toString().trim())) {
                            ToastUtils.showShort("请填写验收说明");
                        } else if (ObjectUtils.isEmpty(mAttachment.getImages())) {
                            ToastUtils.showShort("请上传作品附件");
                        } else {
                            Api.getService(HostType.WK)
                                    .checkPaymentWayNoTax(UserHelper.getUserId())
                                    .compose(RxHelper.handleIO())
                                    .filter(new Predicate<BaseResponse<Integer>>() {
                                        @Override
                                        public boolean test(BaseResponse<Integer> baseResponse) throws Exception {
                                            if (baseResponse.getCode() == 200) {
                                                return true;
                                            } else if (baseResponse.getCode() == 400) { // 跳转到相应的需求详情
                                                MaterialDialogUtils.showSimpleDialog(mContext, "温馨提示", "您需要完成其他订单税费及服务费支付，此订单才可继续验收。", "取消", "去缴税", new MaterialDialogOnclickCallback() {
                                                    @Override
                                                    public void onConfirm() {
                                                        OrderUIHelper.getInstance(mRxManager).goDemandDetail(baseResponse.getData());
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
                                                    .getQuartRemind(UserHelper.getUserId(), Utils.formatPrice(Utils.parseCurrency(mTvPrice.getText().toString())),
                                                            mOrder.getInvoiceType(), mOrder.getPaymentWay())
                                                    .compose(RxHelper.handleIO());
                                        }
                                    })
                                    .flatMap(new Function<BaseResponse<QuarRemind>, ObservableSource<?>>() {
                                        @Override
                                        public ObservableSource<?> apply(final BaseResponse<QuarRemind> response) throws Exception {
                                            // Only an emitted 1 lets the upload and deliver steps
                                            // run. The other branches end the stream with onComplete
                                            // (40002's "人工援助" button closes the loading itself),
                                            // which closes the loading dialog, so for those codes this
                                            // tap ends here and the user has to tap again.
                                            return Observable.create(new ObservableOnSubscribe<Object>() {
                                                @Override
                                                public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {
                                                    // Code 200 goes straight on; each other branch
                                                    // decides whether to emit 1 or end the stream.
                                                    if (response.getCode() == 200) { // 正常提交
                                                        emitter.onNext(1);
                                                    } else if (response.getCode() == 201) { // 提示已经超过
                                                        // Code 201 shows the over-quota dialog only while
                                                        // the order's reminder flag is true. When the flag
                                                        // is false, the code emits 1 and the submit goes
                                                        // ahead without a prompt.
                                                        if (mOrder.isIs_quarter_deliver_no_remind()) { // 需要提醒
                                                            final QuarRemind remind = response.getData();
                                                            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_excess_prompt, null);
                                                            TextView tvPrompt = view.findViewById(R.id.tv_prompt);
                                                            TextView tvTime = view.findViewById(R.id.tv_time);
                                                            TextView tvTotal = view.findViewById(R.id.tv_total);
                                                            TextView tvSpecial = view.findViewById(R.id.tv_special);
                                                            TextView tvGeneral = view.findViewById(R.id.tv_general);
                                                            TextView tvInvoiceType = view.findViewById(R.id.tv_invoice_type);
                                                            TextView tvPrice = view.findViewById(R.id.tv_price);

                                                            // The bold unit marks the sentence about which taxes
                                                            // become due, and it is placed between the two plain
                                                            // parts of the prompt.
                                                            SpecialTextUnit textUnit1 = new SpecialTextUnit("您在本季度内所有增值税发票的订单需依法缴纳个体工商户经营所得税，增值税普通发票订单需依法缴纳增值税和增值税附加税，")
                                                                    .useTextBold();
                                                            SimplifySpanBuild build = new SimplifySpanBuild()
                                                                    .append("系统检测到您本季度交易总额（包含本次）已超过法定免税额（季度内增值税普票开票额45万以内免征增值税，季度内开票额30万以内免征个税），如继续验收，")
                                                                    .append(textUnit1)
                                                                    .append("请您合理规划额度，如有疑问请联系客服。");
                                                            tvPrompt.setText(build.build());

                                                            // The remaining fields come from the QuarRemind
                                                            // data: quarter label, total, special-invoice and
                                                            // general-invoice sums, and this submission's
                                                            // amount. An invoice type of 1 is labelled as a
                                                            // special invoice, and any other value as a general
                                                            // one.
                                                            tvTime.setText("本季度开票金额（" + remind.getQuarter_invoice_date() + "）");
                                                            tvTotal.setText("总额  ¥ " + Utils.formatCurrency(remind.getInvoice_price_sum()));
                                                            tvSpecial.setText("专票  ¥ " + Utils.formatCurrency(remind.getQuarter_var_sum()));
                                                            tvGeneral.setText("普票  ¥ " + Utils.formatCurrency(remind.getQuarter_gener_sum()));
                                                            tvInvoiceType.setText("本次提交验收金额（" + (remind.getThis_invoice_type() == 1 ? "专票" : "普票") + "）");
                                                            tvPrice.setText("¥ " + Utils.formatCurrency(remind.getThis_invoice_price()));

                                                            // Both buttons end this tap without submitting, and
                                                            // the user must tap again. The confirm path also
                                                            // asks the server to stop reminding, and clears the
                                                            // local flag only if the server returns 200. The
                                                            // cancel path clears the local flag at once. Either
                                                            // way, a later 201 with the flag cleared submits
                                                            // directly.
                                                            MaterialDialogUtils.showCustomViewDialog(mContext, view, "本次不再提醒", "季度内不再提醒", new MaterialDialogOnclickCallback() {
                                                                @Override
                                                                public void onConfirm() {
                                                                    // The stream completes before the no-remind request
                                                                    // is sent, so that request's result cannot affect
                                                                    // this chain.
                                                                    emitter.onComplete();
                                                                    Api.getService(HostType.WK)
                                                                            .deliverNoRemind(UserHelper.getUserId())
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
                                                                    emitter.onComplete();
                                                                }
                                                            });
                                                        } else { // 直接提交
                                                            emitter.onNext(1);
                                                        }
                                                    } else if (response.getCode() == 407 && response.getData() != null) { // 验收金额过低
                                                        final QuarRemind remind = response.getData();
                                                        View dialogInflater = LayoutInflater.from(TradingResultsActivity.this).inflate(R.layout.dialog_q_prompt, null);
                                                        TextView tvPrompt = (TextView) dialogInflater.findViewById(R.id.tv_prompt);
                                                        TextView tvPrice1 = (TextView) dialogInflater.findViewById(R.id.tv_price1);
                                                        TextView tvPrice2 = (TextView) dialogInflater.findViewById(R.id.tv_price2);
                                                        SimplifySpanBuild simplifySpanBuild = new SimplifySpanBuild()
                                                                .append("系统检测到您本季度交易总额（包含本次）已超过法定免税费额，如继续验收，您在本季度所有增值税发票需依法缴纳(增值税、增值税附加税、个体工商户经营所得税)。因您本次提交验收金额过低，小于需补缴税费金额，暂无法提交验收，请调整验收金额大于")
                                                                .append(new SpecialTextUnit(Utils.formatCurrency(remind.getAdjust_deliver_price()))
                                                                        .useTextBold()
                                                                        .setTextColor(Color.parseColor("#ff8644")))
                                                                .append("如有疑问请联系客服：000-0000000");
                                                        tvPrompt.setText(simplifySpanBuild.build());
                                                        tvPrice1.setText(Utils.formatCurrency(remind.getQuarter_invoice_price_sum()));
                                                        tvPrice2.setText(Utils.formatCurrency(remind.getDeliver_price()));

                                                        MaterialDialogUtils.showCustomViewOnlyBtnDialog(mContext, dialogInflater, "知道了", new MaterialDialogOnclickCallback() {

                                                            @Override
                                                            public void onConfirm() {
                                                                emitter.onComplete();
                                                            }
                                                        });
                                                    } else if (response.getCode() == 40002) {
                                                        MaterialDialogUtils.showSimpleDialog(mContext, "温馨提示", response.getMessage(),
                                                                "人工援助", "确定", R.color.buttom_color, new MaterialDialogOnclickCallback() {
                                                                    @Override
                                                                    public void onConfirm() {
                                                                        LoadDialog.cancelDialog();
                                                                        emitter.onComplete();
                                                                    }

                                                                    @Override
                                                                    public void onCancle() {
                                                                        // Runs the separate upload and manual-assistance
                                                                        // request with the current note, price and images
                                                                        // instead of the deliver request.
                                                                        insertManualAssistance();
                                                                    }
                                                                });
                                                    } else { // 其他返回的错误
                                                        // Any other code shows the server message and ends
                                                        // the stream without submitting.
                                                        ToastUtils.showShort(response.getMessage());
                                                        emitter.onComplete();
                                                    }
                                                }
                                            });
                                        }
                                    })
                                    .flatMap(new Function<Object, ObservableSource<?>>() {
                                        @Override
                                        public ObservableSource<Object> apply(final Object o) throws Exception {
                                            return Observable.create(new ObservableOnSubscribe<Object>() {
                                                @Override
                                                public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {
                                                    ImageUploadUtils.getInstance().requestQiuniuTkoen(false, mAttachment.getImages(), new ImageUploadUtils.ImageUploadListenner() {
                                                        @Override
                                                        public void compelte(String urls) {
                                                            mImageUrls = urls;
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
                                            return Api.getService(HostType.WK)
                                                    .deliver(mOrder.getDemandId(), Utils.formatPrice(Utils.parseCurrency(mTvPrice.getText().toString().trim()))
                                                            , mTvMessage.getText().toString(), mImageUrls
                                                            , mOrder.getBidPartyB().getUserId()
                                                            , mOrder.getDeliver().getState() == 6 ? mOrder.getDeliver().getId() : 0//若为重新提交,则传该交付id
                                                    )
                                                    .compose(RxHelper.handleIO());
                                        }
                                    })
                                    .subscribe(new RxSubscriber<BaseResponse<UserInvoicePrice>>(mRxManager, true) {
                                        @Override
                                        protected void _onNext(BaseResponse<UserInvoicePrice> response) {
                                            switch (response.getCode()) {
                                                case 200: //提交成功
                                                    ToastUtils.showShort("操作成功");
                                                    setResult(Activity.RESULT_OK);
                                                    onBackPressedSupport();
                                                    break;
                                                // Code 403 shows an information dialog whose confirm
                                                // does nothing, so the user stays on this screen
                                                // with the entered data intact.
                                                case 403:
                                                    MaterialDialogUtils.showOnlyConfirmDialog(mContext, "温馨提示", "平行威客3.1版本上线后，优化了订单支付方式。由于您的订单使用旧版本支付方式，暂无法继续验收，请直接联系客服：000-0000000", "知道了", new MaterialDialogOnclickCallback() {
                                                        @Override
                                                        public void onConfirm() {

                                                        }
                                                    });
                                                    break;
                                                // Code 202 builds its dialog from
                                                // App.currentActivity(), not from mContext.
                                                case 202://用户年度营收超500万提示
                                                    View view = LayoutInflater.from(App.currentActivity()).inflate(R.layout.dialog_invoice_price, null);
                                                    TextView tvContent = (TextView) view.findViewById(R.id.tv_content);

                                                    // Each time string is cut to its first ten
                                                    // characters, so both must be at least that long.
                                                    // The yearly price is divided by 10000d so it reads
                                                    // in 万 units; for example, 4800000 is shown as the
                                                    // formatted value of 480.
                                                    tvContent.setText("您本年度("
                                                            + response.getData().getBegin_time().subSequence(0, 10)
                                                            + ")至("
                                                            + response.getData().getEnd_time().subSequence(0, 10)
                                                            + ")营业额已达"
                                                            + Utils.formatCurrency(Arith.div(response.getData().getPrice(), 10000d))
                                                            + "万，若超过500万将自动升级为一般纳税人，超过500万部分的订单无法验收和开票！");

                                                    MaterialDialogUtils.showCustomViewDialog(App.currentActivity(), view, "知道了", new MaterialDialogOnclickCallback() {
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
                    }
                });
    }

    /**
     * Alternative submission for the 40002 case. It first uploads the attachments, then inside the
     * upload callback sends party B's user id, the demand id, the parsed price, the note and the
     * new URLs. The delivery id is sent only for state 6, the same as in the deliver step.
     */
    private void insertManualAssistance() {
        ImageUploadUtils.getInstance().requestQiuniuTkoen(mAttachment.getImages(), new ImageUploadUtils.ImageUploadListenner() {
            @Override
            public void compelte(String urls) {
                mImageUrls = urls;
                // The request is issued inside the upload callback because it needs mImageUrls
                // from that upload.
                Api.getService(HostType.WK)
                        .insertManualAssistance(mOrder.getBidPartyB().getUserId(), mOrder.getDemandId(),
                                Utils.formatPrice(Utils.parseCurrency(mTvPrice.getText().toString().trim())),
                                mTvMessage.getText().toString(), mImageUrls,
                                mOrder.getDeliver().getState() == 6 ? mOrder.getDeliver().getId() : 0)
                        .compose(RxHelper.handleIO())
                        .compose(RxHelper.<BaseResponse>handleBaseResponse())
                        .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                            @Override
                            protected void _onNext(BaseResponse response) {
                                // Code 200 confirms that staff will follow up. Otherwise the
                                // server message is shown when it is non-empty, and a generic
                                // failure string when it is empty.
                                if (response.getCode() == 200) {
                                    ToastUtils.showShort("提交成功，工作人员将会与您联系。");
                                } else if (ObjectUtils.isNotEmpty(response.getMessage())) {
                                    ToastUtils.showShort(response.getMessage());
                                } else {
                                    ToastUtils.showShort(getString(R.string.handle_fail));
                                }
                            }
                        });
            }
        });
    }

    /**
     * Results for request code 2500 are turned into image paths by GlideEngine.transfor and
     * appended to the attachment grid.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2500) {
            ArrayList<String> list = GlideEngine.transfor(data);
            // An empty or missing list returns early, so a cancelled pick leaves the attachments
            // unchanged.
            if (ObjectUtils.isEmpty(list)) return;
            mAttachment.addImageList(list);
        }
    }
}
