/*
 * Lets the user file a change request on an existing order: a new description, a new price,
 * attachments and, for some invoice setups, a tax-rate choice. initView reads the Order from the
 * intent, loads the user's usable credit and the tax-rate list, and wires the bottom button to
 * applyChange. applyChange runs one RxJava chain in order: local checks, a fresh order fetch, a
 * price fetch, confirm dialogs, attachment upload, the change request and, when more money must be
 * held, a payment request. All steps share the mChangeDemand object, which collects form values,
 * balances and the chosen tax type before the request is sent.
 */
package com.ralrivio.parallelwitkey.ui.order;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.BidPromptView;
import com.ralrivio.parallelwitkey.View.DecimalEditText;
import com.ralrivio.parallelwitkey.View.ImgListView;
import com.ralrivio.parallelwitkey.View.LoadDialog.LoadDialog;
import com.ralrivio.parallelwitkey.View.bottom_dialog.BottomDialog;
import com.ralrivio.parallelwitkey.View.order.OrderDetailsBottomBar;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.AddTaxBean2;
import com.ralrivio.parallelwitkey.bean.ChangeDemand;
import com.ralrivio.parallelwitkey.bean.DemandPrice;
import com.ralrivio.parallelwitkey.bean.Order;
import com.ralrivio.parallelwitkey.bean.PayData;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.GlideEngine;
import com.ralrivio.parallelwitkey.utils.ImageUploadUtils;
import com.ralrivio.parallelwitkey.utils.MaterialDialogOnclickCallback;
import com.ralrivio.parallelwitkey.utils.MaterialDialogUtils;
import com.ralrivio.parallelwitkey.utils.UserHelper;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.utils.enum_.ChangeDemandCalc;
import com.ralrivio.parallelwitkey.utils.order.CalcOrderPriceHelper;
import com.ralrivio.parallelwitkey.utils.order.OrderUIHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

public class ChangeDemandActivity extends BaseActivity {
    @BindView(R.id.et_change_content)
    EditText mEtChangeContent;
    @BindView(R.id.det_money)
    DecimalEditText mDetMoney;
    @BindView(R.id.attachment)
    ImgListView mAttachment;
    @BindView(R.id.bottom_bar)
    OrderDetailsBottomBar mBottomBar;

    @BindView(R.id.add_tax_cl)
    ConstraintLayout addTaxCl;
    @BindView(R.id.add_tax_rate_tv)
    TextView addTaxRateTv;
    @BindView(R.id.available_credit_ll)
    LinearLayout availableCreditLl;
    @BindView(R.id.tv_available_credit)
    TextView mTvAvailableCredit;

    /**
     * Created eagerly so that the network callbacks and the form can write into it before
     * applyChange reads it; setOrder in initView must run before any price or balance logic uses
     * it.
     */
    private ChangeDemand mChangeDemand = new ChangeDemand();
    /**
     * Only built in initView's tax branch, with addTaxList as its backing list, so later
     * clear/addAll calls on that list change what the adapter shows.
     */
    private BaseQuickAdapter<AddTaxBean2, BaseViewHolder> mAdapter;//税率adapter
    private List<AddTaxBean2> addTaxList;//税率list
    /**
     * Kept so the item click handler can dismiss the same sheet it was opened from.
     */
    private BottomDialog taxRageDialog;
    private Order mOrder;
    /**
     * Filled by the second filter in applyChange and read afterwards by the increase and refund
     * prompt views.
     */
    private DemandPrice mDemandPrice;

    @Override
    public void initView() {
        // Without an Order nothing else here can run, so a missing extra shows a toast, leaves the
        // screen and returns before any field is used.
        mOrder = (Order) getIntent().getSerializableExtra("order");
        if (mOrder == null) {
            ToastUtils.showShort("参数传输错误");
            onBackPressedSupport();
            return;
        } else {
            mChangeDemand.setOrder(mOrder);
        }
        // Payment way 2 hides the credit row and skips the tax picker entirely. Only otherwise,
        // and only when the invoice unit nature is not 1 and the invoice type is 1, is the
        // tax-rate row shown and its list and adapter created.
        if (mOrder.getPaymentWay()==2) {//纸币托管
            availableCreditLl.setVisibility(View.GONE);
        }else if (mOrder.getInvoice_unit_nature()!=1&&mOrder.getInvoiceType()==1) {//不是自然人和专用发票
            addTaxCl.setVisibility(View.VISIBLE);
            addTaxList = new ArrayList<>();
            // The request starts before mAdapter exists, but both share the addTaxList instance,
            // so results land in the list the adapter later displays.
            Api.getService(HostType.WK)
                    .getAddTaxList()
                    .compose(RxHelper.handleIO())
                    .compose(RxHelper.handleRespose())
                    .subscribe(new RxSubscriber<List<AddTaxBean2>>(mRxManager, true) {
                        @Override
                        protected void _onNext(List<AddTaxBean2> list) {
                            addTaxList.clear();
                            addTaxList.addAll(list);
                            // Marks the entry matching the current tax type as selected and shows
                            // its title once the list arrives.
                            setAddTaxRageValue();
                        }
                    });

            mAdapter = new BaseQuickAdapter<AddTaxBean2, BaseViewHolder>(R.layout.item_add_tax_layout, addTaxList) {
                @Override
                protected void convert(BaseViewHolder helper, AddTaxBean2 item) {
                    // Each row shows the title, plus the description in parentheses in the prompt
                    // colour when the description is not empty; selection state drives the row's
                    // selected look.
                    SimplifySpanBuild build = new SimplifySpanBuild(item.getTitle());
                    if (ObjectUtils.isNotEmpty(item.getDescription())) {
                        build.append(new SpecialTextUnit("(" + item.getDescription() + ")")
                                .setTextColor(getResources().getColor(R.color.prompt_color)));
                    }

                    final TextView view = helper.getView(R.id.title_cb);
                    view.setText(build.build());
                    view.setSelected(item.isSelected());
                }
            };
        }
        // Runs for every payment way. The usable credit is both shown and stored on mChangeDemand
        // before applyChange does its isEnoughPay checks.
        Api.getService(HostType.USER)
                .getUserInfo(UserHelper.getUserId())
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<UserBean>(mRxManager) {
                    @Override
                    protected void _onNext(UserBean userBean) {
                        mTvAvailableCredit.setText(new SimplifySpanBuild().append("可用信用额度  ")
                                .append(new SpecialTextUnit("¥ " + Utils.formatCurrency(userBean.getCanUseLoan())
                                        , getResources().getColor(R.color.first_content_color))).build());
                        mChangeDemand.setMyBalance(userBean.getCanUseLoan());
                    }
                });

        // Pre-fills the price field from mChangeDemand, which already holds the order from
        // setOrder.
        mDetMoney.setText(Utils.formatPrice(mChangeDemand.getPrice()));

        // Ties the submit button's state to the two inputs, the description and the price.
        new OrderDetailsBottomBar.ViewInputHelper(mBottomBar.getBt())
                .addViews(mEtChangeContent, mDetMoney);

        mBottomBar.setBottomBar(
                "提交申请后，请等待乙方在72小时内处理，超时未处理系统将自动同意您的变更申请",
                "申请变更", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ignores a repeated tap so one click cannot start two submit chains.
                        if (DoubleClickUtils.getInstance().isDoubleClick(v)) return;
                        applyChange();
                    }
                });

    }

    /**
     * Copies the form into mChangeDemand first, so every later check and the request see what is
     * on screen now. Local checks return early with a toast or the top-up prompt; the server chain
     * then advances one step per emitted item. When a filter drops an item, or a dialog never
     * emits, the chain stops without reaching the subscriber, so each such path cancels the load
     * dialog itself.
     */
    private void applyChange() {
        mChangeDemand.setContent(mEtChangeContent.getText().toString());
        mChangeDemand.setPrice(Utils.parseCurrency(mDetMoney.getText().toString()));
        mChangeDemand.setNew_files(Utils.images2files(mAttachment.getImages()));

        //满足minWord检查
        if (ObjectUtils.isEmpty(mEtChangeContent.getText().toString()) || mEtChangeContent.getText().toString().trim().length() < 5) {
            ToastUtils.showShort("请填写5~300字变更说明");
            return;
        }
        //预算大于0
        if (mChangeDemand.getPrice() == 0) {
            ToastUtils.showShort("请输入合适的需求预算");
            return;
        }
        // For payment ways other than 2, a balance that isEnoughPay judges too small sends the
        // user to top up instead of calling the server.
        if (!mChangeDemand.isEnoughPay() && mOrder.getPaymentWay() != 2) {
            //使用新增托管，且使用账户余额不够时，显示弹框提示充值
            OrderUIHelper.getInstance(mRxManager).goTopUp();
            return;
        }
        // Fetches the order again so a state change made elsewhere since this screen opened can be
        // caught before anything is submitted.
        Api.getService(HostType.WK)
                .demandDetail(UserHelper.getUserId(), mOrder.getOrderNo(), mOrder.getDemandId(), 0)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .filter(new Predicate<Order>() {
                    @Override
                    public boolean test(Order order) throws Exception {
                        // If isChangeState reports a difference from the fresh order, a notice is
                        // shown whose confirm posts a details refresh, and the item is dropped.
                        if (mChangeDemand.getOrder().isChangeState(order)) {
                            MaterialDialogUtils.showOnlyConfirmDialog(App.currentActivity(), "提示"
                                    , "订单状态已发生变化", new MaterialDialogOnclickCallback() {
                                        @Override
                                        public void onConfirm() {
                                            BusUtils.post("order_details_refresh", false);
                                        }
                                    });
                            LoadDialog.cancelDialog();
                            return false;
                        }
                        return true;
                    }
                })
                .flatMap(new Function<Order, ObservableSource<DemandPrice>>() {
                    @Override
                    public ObservableSource<DemandPrice> apply(Order o) throws Exception {
                        //意向金，已验收金额，原需求金额
                        return Api.getService(HostType.WK)
                                .getDemandPrice(mChangeDemand.getDemand_id())
                                .compose(RxHelper.handleIO())
                                .compose(RxHelper.handleRespose());
                    }
                })
                .filter(new Predicate<DemandPrice>() {
                    @Override
                    public boolean test(DemandPrice demandPrice) throws Exception {
                        // Stores the deposit and the amount already delivered on mChangeDemand, so
                        // isLessThanDeliver and the later price calculation work with server
                        // values.
                        mDemandPrice = demandPrice;
                        mChangeDemand.setDeposit(mDemandPrice.getDeposit());
                        mChangeDemand.setDeliver_over(mDemandPrice.getDeliver_over());
                        //变更后订单金额必须大于已验收金额
                        if (mChangeDemand.isLessThanDeliver()) {
                            ToastUtils.showShort("变更后订单金额必须大于已验收金额");
                            LoadDialog.cancelDialog();
                            return false;
                        }
                        return true;
                    }
                })
                .flatMap(new Function<DemandPrice, ObservableSource<Object>>() {
                    @Override
                    public ObservableSource<Object> apply(DemandPrice demandPrice) throws Exception {
                        // Each confirmation step is an Observable that emits only from a dialog's
                        // confirm callback and never completes. Cancelling therefore simply stops
                        // the chain.
                        return Observable.create(new ObservableOnSubscribe<Object>() {
                            @Override
                            public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {
                                if (mOrder.getPaymentWay() == 2) {//纸币支付
                                    //原价和新价不一致
                                    if (mOrder.getPrice() != mChangeDemand.getPrice()){
                                        View view = LayoutInflater.from(App.currentActivity()).inflate(R.layout.dialog_zb_bid_type_change,null);
                                        TextView price1Tv = view.findViewById(R.id.price1_tv);
                                        TextView price2Tv = view.findViewById(R.id.price2_tv);
                                        price1Tv.setText(Utils.formatCurrency(mOrder.getPrice()) + "元");
                                        price2Tv.setText(Utils.formatCurrency(mChangeDemand.getPrice()) + "元");
                                        MaterialDialogUtils.showCustomViewDialog(ChangeDemandActivity.this, view, "取消", "确定", new MaterialDialogOnclickCallback() {
                                            @Override
                                            public void onConfirm() {
                                                emitter.onNext(0);
                                            }
                                        });
                                    }else {
                                        emitter.onNext(0);
                                    }
                                } else {
                                    //检测变更需求的状态
                                    switch (CalcOrderPriceHelper.changeDemand(mChangeDemand)) {
                                        case CHANGE_DEMAND_NO_CHANGE://无金额变动
                                            emitter.onNext(0);
                                            break;
                                        case CHANGE_DEMAND_INCREASE_MONEY://变更金额增加
                                            BidPromptView view1 = new BidPromptView(App.currentActivity());
                                            view1.setDemandPrice(mDemandPrice);
                                            view1.getTvDepositType().setText(mChangeDemand.isIs_stage() ? "分期托管" : "全额托管");
                                            view1.getTvPrice().setTitle(Utils.formatCurrency(mOrder.getPrice()));
                                            view1.getChangeTitle().setText("变更订单金额");
                                            view1.getTvBidPrice().setTitle(Utils.formatCurrency(mChangeDemand.getPrice()));
                                            view1.getTvReturnAdd().setText("应补托管金额");
                                            // The amount to add is read from the enum constant's
                                            // getMoney, so it must be set by the changeDemand call
                                            // in the switch above before this line runs.
                                            view1.getTvReturnAddMoney().setTitle(Utils.formatCurrency(ChangeDemandCalc.CHANGE_DEMAND_INCREASE_MONEY.getMoney()));
                                            MaterialDialogUtils.showCustomViewDialog(mContext, view1, "取消", "确定", new MaterialDialogOnclickCallback() {
                                                @Override
                                                public void onConfirm() {
                                                    emitter.onNext(0);
                                                }

                                                @Override
                                                public void onCancle() {
                                                    LoadDialog.cancelDialog();
                                                }
                                            });
                                            break;
                                        case CHANGE_DEMAND_REFUND_MONEY:
                                            BidPromptView view2 = new BidPromptView(App.currentActivity());
                                            view2.setDemandPrice(mDemandPrice);
                                            view2.getTvDepositType().setText(mChangeDemand.isIs_stage() ? "分期托管" : "全额托管");
                                            view2.getTvPrice().setTitle(Utils.formatCurrency(mOrder.getPrice()));
                                            view2.getChangeTitle().setText("变更订单金额");
                                            view2.getTvBidPrice().setTitle(Utils.formatCurrency(mChangeDemand.getPrice()));
                                            view2.getTvReturnAdd().setText("应退托管金额");
                                            view2.getTvReturnAddMoney().setTitle(Utils.formatCurrency(ChangeDemandCalc.CHANGE_DEMAND_REFUND_MONEY.getMoney()));
                                            MaterialDialogUtils.showCustomViewDialog(ChangeDemandActivity.this.mContext, view2, "取消", "确定", new MaterialDialogOnclickCallback() {
                                                @Override
                                                public void onConfirm() {
                                                    // Even after confirming a refund, isEnoughPay is
                                                    // checked again; if it fails, the top-up prompt
                                                    // opens and the chain does not continue.
                                                    if (mChangeDemand.isEnoughPay())
                                                        emitter.onNext(0);
                                                    else OrderUIHelper.getInstance(mRxManager).goTopUp();
                                                }

                                                @Override
                                                public void onCancle() {
                                                    LoadDialog.cancelDialog();
                                                }
                                            });
                                            break;
                                    }
                                }
                            }
                        });
                    }
                })
                .flatMap(new Function<Object, ObservableSource<Object>>() {
                    @Override
                    public ObservableSource<Object> apply(Object o) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<Object>() {
                            @Override
                            public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {
                                // A last confirm with the same 72-hour notice as the bottom bar;
                                // only confirming moves on to the upload and submit steps.
                                MaterialDialogUtils.showSimpleDialog(ChangeDemandActivity.this.mContext,
                                        "提交申请后，请等待乙方在72小时内处理，" +
                                                "超时未处理系统将自动同意您的变更申请",
                                        new MaterialDialogOnclickCallback() {
                                            @Override
                                            public void onConfirm() {
                                                emitter.onNext(0);
                                            }

                                            @Override
                                            public void onCancle() {
                                                LoadDialog.cancelDialog();
                                            }
                                        });
                            }
                        });


                    }
                })
                .flatMap(new Function<Object, ObservableSource<Object>>() {
                    @Override
                    public ObservableSource<Object> apply(Object o) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<Object>() {
                            @Override
                            public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {
                                // With no new images the step emits at once. Otherwise the new
                                // files are uploaded and the returned string is stored as the
                                // final file list before emitting, so the request below always
                                // sees the upload result.
                                if (ObjectUtils.isEmpty(mAttachment.getNewImages()))
                                    emitter.onNext(1);
                                else ImageUploadUtils.getInstance()
                                        .requestQiuniuTkoen(false, mChangeDemand.getNew_files(),
                                                str -> {
                                                    mChangeDemand.setFinal_files_Upload_to_WK(str);
                                                    emitter.onNext(1);
                                                });
                            }
                        });
                    }
                })
                .flatMap(new Function<Object, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(Object o) throws Exception {
                        // Sends the whole change in one request: price formatted as text,
                        // description, staging fields, files, the invoice and recipient fields
                        // taken from getInvoiceAndAddress, and the chosen tax type. The returned
                        // status is handed on to payChange.
                        return Api.getService(HostType.WK)
                                .changeDemand(mChangeDemand.getUser_id(),
                                        mChangeDemand.getDemand_id(),
                                        Utils.formatPrice(mChangeDemand.getPrice()),
                                        mChangeDemand.getContent(),
                                        mChangeDemand.isIs_stage(),
                                        mChangeDemand.getStagenum(),
                                        mChangeDemand.getStagetext(),
                                        mChangeDemand.getFinal_files_Upload_to_WK(),
                                        //发票信息
                                        mChangeDemand.getInvoiceAndAddress().getIs_invoice(),
                                        mChangeDemand.getInvoiceAndAddress().getInvoice_title(),
                                        mChangeDemand.getInvoiceAndAddress().getInvoice_company_name(),
                                        mChangeDemand.getInvoiceAndAddress().getInvoice_itin(),
                                        mChangeDemand.getInvoiceAndAddress().getInvoice_address(),
                                        mChangeDemand.getInvoiceAndAddress().getInvoice_bank_name(),
                                        mChangeDemand.getInvoiceAndAddress().getInvoice_account(),
                                        mChangeDemand.getInvoiceAndAddress().getInvoice_phone(),
                                        //收件人信息
                                        mChangeDemand.getInvoiceAndAddress().getInvoice_recipients_consignee(),
                                        mChangeDemand.getInvoiceAndAddress().getInvoice_recipients_phone(),
                                        mChangeDemand.getInvoiceAndAddress().getInvoice_recipients_address(),
                                        //发票id
                                        mChangeDemand.getInvoiceAndAddress().getInvoiceId(),
                                        mChangeDemand.getInvoiceAndAddress().getInvoice_recipients_id(),
                                        mChangeDemand.getAdd_tax_rage_type())
                                .compose(RxHelper.handleIO())
                                .compose(RxHelper.handleRespose());
                    }
                })
                .filter(new Predicate<Integer>() {
                    @Override
                    public boolean test(Integer status) throws Exception {

                        // Payment only continues when the new price is above getOldPrice and the
                        // payment way is not 2. For example, old 1000 and new 1200 goes on to
                        // payChange, while new 800 or 1000 refreshes the details, leaves the
                        // screen and stops.
                        if (mChangeDemand.getPrice() > mChangeDemand.getOldPrice() && mOrder.getPaymentWay() != 2) {//变更金额大于原始意向金额
                            return true;
                        } else {
                            BusUtils.post("order_details_refresh", false);
                            onBackPressedSupport();
                            LoadDialog.cancelDialog();
                            return false;
                        }
                    }
                })
                .flatMap(new Function<Integer, ObservableSource<PayData>>() {
                    @Override
                    public ObservableSource<PayData> apply(Integer status) throws Exception {
                        // Requests payment data for the extra amount using the status from the
                        // change request; the subscriber opens the payment flow with the returned
                        // record id.
                        return Api.getService(HostType.WK)
                                .payChange(mChangeDemand.getUser_id(),
                                        mChangeDemand.getDemand_id(), status)
                                .compose(RxHelper.handleIO())
                                .compose(RxHelper.handleRespose());
                    }
                })
                .subscribe(new RxSubscriber<PayData>(mRxManager, true) {
                    @Override
                    protected void _onNext(PayData payData) {
                        OrderUIHelper.getInstance(mRxManager).goPay(payData.getRecordId());
                    }
                });
    }

    /**
     * The tax-rate picker does nothing for payment way 2, and opens only when the invoice unit
     * nature is not 1.
     */
    @OnClick(R.id.add_tax_rate_tv)
    public void onViewClicked(View view) {
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) return;
        switch (view.getId()) {
            case R.id.add_tax_rate_tv:
                if (mOrder.getPaymentWay() == 2) return;
                if (mOrder.getInvoice_unit_nature()!=1) {
                    showTaxRageDialog();
                }
                break;
        }
    }

    /**
     * 显示选择税率对话框
     */
    private void showTaxRageDialog() {
        // Builds a bottom sheet from the tax-rate layout with a 0.6 dim; its view is bound by
        // handleView4 each time it is created.
        taxRageDialog = BottomDialog.create(getSupportFragmentManager())
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        handleView4(v);
                    }
                })
                .setLayoutRes(R.layout.dialog_order_send_taxrage)
                .setDimAmount(0.6f)
                .setTag("BottomDialog");
        taxRageDialog.show();
    }

    /**
     * Reuses the single adapter, so the sheet shows the list loaded in initView.
     * notifyDataSetChanged brings in any selection change made since the last opening, because the
     * click handler below does not refresh the rows itself.
     */
    private void handleView4(View view) {
        RecyclerView rv = (RecyclerView) view.findViewById(R.id.recycler);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stores the picked id as the tax type sent by changeDemand, updates selection and
                // label, then closes the sheet.
                mChangeDemand.setAdd_tax_rage_type(addTaxList.get(position).getId());
                setAddTaxRageValue();
                if (taxRageDialog != null) taxRageDialog.dismiss();
            }
        });
    }

    /**
     * Exactly the entries whose id equals the stored tax type are marked selected and set the
     * label. If none match, every entry is cleared and the label keeps its old text.
     */
    private void setAddTaxRageValue() {
        for (AddTaxBean2 bean : addTaxList) {
            if (bean.getId() == mChangeDemand.getAdd_tax_rage_type()) {
                addTaxRateTv.setText(bean.getTitle());
                bean.setSelected(true);
            } else {
                bean.setSelected(false);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2500 appends the picked image paths to the attachment list; an empty result
        // returns early and changes nothing.
        if (requestCode == 2500) {//改变附件资料
            ArrayList<String> newPaths = GlideEngine.transfor(data);
            if (ObjectUtils.isEmpty(newPaths)) return;
            mAttachment.addImageList(newPaths);
        }
        // Request code 4 with RESULT_OK posts a details refresh and leaves this screen.
        if (requestCode == 4 && resultCode == RESULT_OK) {
            BusUtils.post("order_details_refresh", false);
            onBackPressedSupport();
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_change_demand;
    }
}
