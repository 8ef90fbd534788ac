/*
 * Third page of a multi-step order publishing flow. It edits a PublishBean that arrives in the
 * "publish_bean" extra: bid and work deadlines, the bidding-mode switch, and invited parties. Each
 * picker and the invite screen write into the bean, and fillData redraws the page from it.
 * Submission validates the bean, then either publishes at once or runs a chain of confirmation
 * tasks for an edit. Both paths upload a new file if there is one and end in the same publish
 * call. On success it opens the order detail and finishes every send page; back press hands the
 * bean to the previous page.
 */
package com.ralrivio.parallelwitkey.ui.ordersend;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.kyleduo.switchbutton.SwitchButton;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.BidPromptView;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.app.AppManager;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.DemandPrice;
import com.ralrivio.parallelwitkey.bean.InviteFacilitator;
import com.ralrivio.parallelwitkey.bean.PublishBean;
import com.ralrivio.parallelwitkey.bean.PublishCallBackBean;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.credit.CreditActivity;
import com.ralrivio.parallelwitkey.ui.order.OrderDetailActivity;
import com.ralrivio.parallelwitkey.utils.Arith;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.ImageUploadUtils;
import com.ralrivio.parallelwitkey.utils.MaterialDialogOnclickCallback;
import com.ralrivio.parallelwitkey.utils.MaterialDialogUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.utils.enum_.ChangeState;
import com.ralrivio.parallelwitkey.utils.order.CalcOrderPriceHelper;
import com.ralrivio.parallelwitkey.utils.order.OrderUIHelper;
import com.ralrivio.parallelwitkey.utils.order.WkHelper;

import java.util.HashMap;
import java.util.Map;

public class OrderSendPage3Activity extends BaseActivity {

    @BindView(R.id.invite_tv)
    TextView inviteTv;
    @BindView(R.id.bid_end_time_tv)
    TextView bidEndTimeTv;
    @BindView(R.id.work_end_time_tv)
    TextView workEndTimeTv;
    @BindView(R.id.private_sb)
    SwitchButton mSbPrivate;

    /**
     * Shared draft for the whole page: every click handler, the task chain and the upload
     * callbacks read and mutate this one instance, and it is returned on back press.
     */
    PublishBean mPublishBean;

    @Override
    public void initView() {
        // The previous page passes the draft here; the same key is used when sending it back in
        // onBackPressedSupport.
        mPublishBean = (PublishBean) getIntent().getSerializableExtra("publish_bean");
        // Without the extra, an empty bean is used so the getters below have an object to work on.
        if (mPublishBean == null) {
            mPublishBean = new PublishBean();
        }
        // Registered before fillData, so privatePublish's setChecked call reaches this listener
        // whenever it changes the switch state.
        mSbPrivate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked maps to mode 2 and unchecked to mode 1; mode 2 is what the submit check
                // ties to a non-empty invite list.
                mPublishBean.setBidding_mode(isChecked ? 2 : 1);
            }
        });
        fillData();
    }

    /**
     * Redraws the views from the bean; the date pickers call it after each change so the page
     * always shows the bean's current values.
     */
    private void fillData() {
        bidEndTimeTv.setText(mPublishBean.getBid_end_time());
        workEndTimeTv.setText(mPublishBean.getWork_end_time());
        privatePublish();
        invitePartyB();
    }

    private void privatePublish() {
        // When the bean carries an order whose isBid() is true, the switch is locked, but its
        // checked state is still set from the bean on the next line.
        if (ObjectUtils.isNotEmpty(mPublishBean.getOrder()) && mPublishBean.getOrder().isBid()) {
            mSbPrivate.setEnabled(false);
        }
        mSbPrivate.setChecked(mPublishBean.getBidding_mode() == 2);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.act_order_send_page3;
    }

    @OnClick({R.id.bid_end_time_cl, R.id.work_end_time_cl, R.id.send_order_btn, R.id.invite_tv})
    public void click(View view) {
        // Repeated taps on the same view are dropped, so a picker, dialog or publish request does
        // not start twice.
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.bid_end_time_cl:
                //招标截止时间   未设置时给出默认值  如果设置了就是设置的
                long defaultBidTime = System.currentTimeMillis() + 259200000L - (System.currentTimeMillis() % 86400000L) -1000;
                long bidTime = TextUtils.isEmpty(mPublishBean.getBid_end_time())?defaultBidTime: TimeUtils.string2Millis(mPublishBean.getBid_end_time());

                // The second argument is now plus 172800000 ms (two days), and the third is the
                // preselected time: the saved bid end, or the default above.
                Utils.showDate("请选择招标截止时间", System.currentTimeMillis() + 172800000L, bidTime, new Utils.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(String date) {
                        mPublishBean.setBid_end_time(date);
                        // The work deadline is derived from the bid deadline, so a new bid
                        // deadline clears it and the user must pick it again.
                        if (!TextUtils.isEmpty(mPublishBean.getWork_end_time())) {
                            mPublishBean.setWork_end_time((String) null);
                        }
                        fillData();
                    }
                });
                break;

            case R.id.work_end_time_cl:
                // The work picker's times are computed from the bid deadline, so that must be
                // chosen first.
                if (TextUtils.isEmpty(mPublishBean.getBid_end_time())) {
                    ToastUtils.showShort("请先选择招标截止时间");
                    return;
                }
                // With no work deadline yet, the picker starts at the bid deadline plus 259200000
                // ms (three days).
                long workTime = TextUtils.isEmpty(mPublishBean.getWork_end_time())?TimeUtils.string2Millis(mPublishBean.getBid_end_time()) + 259200000L:TimeUtils.string2Millis(mPublishBean.getWork_end_time());

                // The second argument is also the bid deadline plus three days.
                Utils.showDate("请选择工期截止时间", (TimeUtils.string2Millis(mPublishBean.getBid_end_time()) + 259200000L), workTime, new Utils.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(String date) {
                        mPublishBean.setWork_end_time(date);
                        fillData();
                    }
                });
                break;
            //邀请乙方
            case R.id.invite_tv:
                // Request code 23 is matched in onActivityResult; the current invite state is
                // packed from the bean with InviteFacilitator.create.
                startActivityForResult(
                        new Intent(this, InvitePartyBActivty.class).putExtra("invite_facilitator", InviteFacilitator.create(mPublishBean)), 23);

                break;

            case R.id.send_order_btn:
                // Checks run in order and stop at the first failure with a toast: both deadlines
                // present, bid deadline not past, work deadline not before bid deadline, and
                // invitees present in mode 2.
                if (TextUtils.isEmpty(mPublishBean.getBid_end_time())) {
                    ToastUtils.showShort("请选择招标截止时间");
                    return;
                }
                if (TextUtils.isEmpty(mPublishBean.getWork_end_time())) {
                    ToastUtils.showShort("请选择工期截止时间");
                    return;
                }

                // A bean restored from an earlier session can hold a bid deadline that has already
                // passed, so it is checked against the clock at submit time.
                if (TimeUtils.string2Millis(mPublishBean.getBid_end_time()) < System.currentTimeMillis()) {
                    ToastUtils.showShort("时间应大于当前时间");
                    return;
                }

                // Only a strictly earlier work deadline is rejected; equal times pass.
                if (TimeUtils.string2Millis(mPublishBean.getWork_end_time()) < TimeUtils.string2Millis(mPublishBean.getBid_end_time())) {
                    ToastUtils.showShort("工期截止时间应大于招标截止时间");
                    return;
                }
                if (mPublishBean.getBidding_mode() == 2 && ObjectUtils.isEmpty(mPublishBean.getInvite_ids())) {
                    ToastUtils.showShort("请选择需要邀请的乙方");
                    return;
                }
                // New drafts publish directly, while existing demands go through the confirmation
                // chain in EditDemand first.
                if (mPublishBean.isNewPublish()) {
                    publishDemand();
                } else {
                    EditDemand();
                }
                break;
        }
    }


    /**
     * 发布需求
     */
    private void publishDemand() {
        upLoadToQN();
    }

    /**
     * Used for direct publishing: publishInterFace runs at once when there is no new file,
     * otherwise only from the upload completion callback.
     */
    private void upLoadToQN() {
        //有新文件时先上传，再继续发布
        if (!TextUtils.isEmpty(mPublishBean.getNew_file_src()))
            ImageUploadUtils.getInstance().requestQiuniuTkoen(mPublishBean.getNew_file_src(), new ImageUploadUtils.ImageUploadListenner() {
                @Override
                public void compelte(String permanent_file_name) {
                    // The permanent name returned by the upload is stored on the bean before the
                    // publish request is built.
                    mPublishBean.setNew_files_Upload_to_QN(permanent_file_name);
                    publishInterFace();
                }
            });
        else
            publishInterFace();

    }

    /**
     * Same upload step as above, but it advances the WkHelper chain through callBack.next instead
     * of publishing directly.
     */
    private void upLoadToQN(WkHelper.WkTaskCallBack callBack) {
        //有新文件时先上传，再继续下一步
        if (!TextUtils.isEmpty(mPublishBean.getNew_file_src()))
            ImageUploadUtils.getInstance().requestQiuniuTkoen(mPublishBean.getNew_file_src(), new ImageUploadUtils.ImageUploadListenner() {
                @Override
                public void compelte(String permanent_file_name) {
                    mPublishBean.setNew_files_Upload_to_QN(permanent_file_name);
                    callBack.next();
                }
            });
        else
            callBack.next();

    }


    private void publishInterFace() {
        // Usually the existing demand id, so the server updates that demand.
        int demand_Id = mPublishBean.getDemand_id();
        //订单状态为17时  不传id 按新任务发布
        if (mPublishBean.getOrder() != null &&
                mPublishBean.getOrder().getState() == 17) {

            // An order in state 17 is sent with id 0 and so is published as a new task rather than
            // an edit.
            demand_Id = 0;
        }

        Map<String, Object> params = new HashMap<>();
        // The invoice remark is sent URL-encoded in the extra map, and only when the remark flag
        // is set and the text is not empty.
        if (mPublishBean.isRemark() && ObjectUtils.isNotEmpty(mPublishBean.getInvoiceRemark())) {
            params.put("invoice_remark", EncodeUtils.urlEncode(mPublishBean.getInvoiceRemark()));
        }

        Api.getService(HostType.WK)
                .publish(demand_Id,
                        mPublishBean.getType(),
                        mPublishBean.getTitle(),
                        mPublishBean.getPublication_mode(),
                        Utils.formatPrice(mPublishBean.getBid_despoit()),
                        mPublishBean.getMinimun_bid(),
                        mPublishBean.getBonus_number(),
                        mPublishBean.getBonus_conten(),
                        mPublishBean.getPay_type(),
                        mPublishBean.getPay_other_userid(),
                        mPublishBean.getLoan_time(),
                        mPublishBean.getPriceStr(),
                        mPublishBean.isIs_stage(),
                        mPublishBean.getStays_number(),
                        mPublishBean.getStays_content(),
                        mPublishBean.getBid_end_time(),
                        mPublishBean.getWork_end_time(),
                        mPublishBean.getDescription(),
                        mPublishBean.getFinal_files_Upload_to_WK(),
                        mPublishBean.getContract_type(),

                        mPublishBean.getBidding_mode(),
                        mPublishBean.getInvite_ids(),

                        mPublishBean.getIs_invoice(),
                        mPublishBean.getInvoice_title(),
                        mPublishBean.getInvoice_company_name(),
                        mPublishBean.getUnit_nature(),
                        mPublishBean.getInvoice_itin(),
                        mPublishBean.getInvoice_address(),
                        mPublishBean.getInvoice_bank_name(),
                        mPublishBean.getInvoice_account(),
                        mPublishBean.getInvoice_phone(),
                        mPublishBean.isIs_show_invoice(),
                        mPublishBean.getInvoice_recipients_consignee(),
                        mPublishBean.getInvoice_recipients_phone(),
                        mPublishBean.getInvoice_recipients_address(),
                        mPublishBean.getInvoice_id(),
                        mPublishBean.getInvoice_recipients_id(),
                        mPublishBean.getUser_id(),
                        mPublishBean.getPayment_way(),
                        mPublishBean.getAdd_tax_rage_type(),
                        params
                )
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<PublishCallBackBean>(mRxManager, true) {
                    @Override
                    protected void _onNext(PublishCallBackBean data) {
                        // Opens the detail page with the id returned by the server and an empty
                        // order_no.
                        startActivity(
                        new Intent(mContext, OrderDetailActivity.class)
                                .putExtra("id", data.getId()).putExtra("order_no", ""));
                        if (mPublishBean.isNewPublish()) {
                            // After a first-time publish, the bean's demand id is set to 1 and the
                            // locally saved draft is cleared.
                            mPublishBean.setDemand_id(1);
                            SpUtils.clearLocalPublishBean();
                        }
                        // Closes every page of the send flow, this one included, so back
                        // navigation does not return to the finished form.
                        AppManager.getAppManager().finishActivity(OrderSendTypeActivity.class);
                        AppManager.getAppManager().finishActivity(OrderSendPage1Activity.class);
                        AppManager.getAppManager().finishActivity(OrderSendPage2Activity.class);
                        AppManager.getAppManager().finishActivity(OrderSendPage3Activity.class);
                    }


                    @Override
                    protected void _onError(int code, String message) {
                        super._onError(code, message);
                        // Status 403 on an edit shows a notice, then opens the current demand
                        // detail and closes the send flow. For a new publish, only the base error
                        // handling runs.
                        if (code == 403) {
                            if (!mPublishBean.isNewPublish()) {
                                MaterialDialogUtils.showOnlyConfirmDialog(OrderSendPage3Activity.this, "温馨提示", "订单状态已发生变化", new MaterialDialogOnclickCallback() {
                                    @Override
                                    public void onConfirm() {
                                        OrderUIHelper.getInstance(mRxManager).
                                                goDemandDetail(mPublishBean.getOrder().getDemandId());
                                        AppManager.getAppManager().finishActivity(OrderSendTypeActivity.class);
                                        AppManager.getAppManager().finishActivity(OrderSendPage1Activity.class);
                                        AppManager.getAppManager().finishActivity(OrderSendPage2Activity.class);
                                        AppManager.getAppManager().finishActivity(OrderSendPage3Activity.class);

                                    }
                                });
                            }
                        }
                    }

                });
    }

    /**
     * 编辑 重新发布订单
     */
    private void EditDemand() {
        // Builds a sequence of tasks that run in order; each task advances by calling next on its
        // callback. Dialog steps call next only from onConfirm, so the chain moves on only after
        // each confirmation.
        WkHelper.create().addTask(new WkHelper.WkTask() {
            @Override
            public void handleTasks(WkHelper.WkTaskCallBack callBack) {
                // When the price is unchanged, the user is asked whether to change the demand
                // anyway; otherwise this step passes straight through.
                if (mPublishBean.getOldPrice() == mPublishBean.getPrice()) {
                    MaterialDialogUtils.showSimpleDialog(OrderSendPage3Activity.this, "金额不变，是否要变更需求?", new MaterialDialogOnclickCallback() {
                        @Override
                        public void onConfirm() {
                            callBack.next();
                        }
                    });
                } else {
                    callBack.next();
                }
            }
        }).addTask(back -> {
            // A second, unconditional confirmation before any server call.
            MaterialDialogUtils.showSimpleDialog(OrderSendPage3Activity.this, "确定修改订单?", new MaterialDialogOnclickCallback() {
                @Override
                public void onConfirm() {
                    back.next();
                }
            });
        }).addTask(back ->
        {
            //获取当前担保金配置
            if (!mPublishBean.isNewPublish()) {
                Api.getService(HostType.WK)
                        .getDemandPrice(mPublishBean.getDemand_id())
                        .compose(RxHelper.handleIO())
                        .compose(RxHelper.handleRespose())
                        .subscribe(new RxSubscriber<DemandPrice>(mRxManager, true) {
                            @Override
                            protected void _onNext(DemandPrice demandPrice) {
                                //支付方式为2时  金额有变化需确认
                                if (mPublishBean.getPayment_way()==2){
                                    if (mPublishBean.getOldPrice() != mPublishBean.getPrice()){
                                        // Inflated against the current activity from App so the
                                        // dialog view has a window context.
                                        View view = LayoutInflater.from(App.currentActivity()).inflate(R.layout.dialog_zb_bid_type_change, null);
                                        TextView tv01 =view.findViewById(R.id.price1_tv);
                                        TextView tv02 =view.findViewById(R.id.price2_tv);
                                        tv01.setText(Utils.formatCurrency(mPublishBean.getOldPrice()) +"元");
                                        tv02.setText(Utils.formatCurrency(mPublishBean.getPrice()) +"元");

                                        MaterialDialogUtils.showCustomViewDialog(OrderSendPage3Activity.this, view, "取消", "确定", new MaterialDialogOnclickCallback() {
                                            @Override
                                            public void onConfirm() {
                                                back.next();
                                            }
                                        });
                                    }else{
                                        back.next();
                                    }
                                    return;
                                }else {
                                    // For other payment ways, the server's current deposit is
                                    // copied into the bean before the price change is evaluated.
                                    mPublishBean.setDeposit(demandPrice.getDeposit());
                                }

                                // getOrder() is dereferenced here, so this step expects an edited
                                // bean to carry its order.
                                if (mPublishBean.getOrder().getDeposit() > 0) {//需要托管的钱 (才需要校验托管配置)
                                    showChangeDialog(back);
                                } else {
                                    back.next();
                                }
                            }
                        });
            }
        })
                .addTask(back ->
                {
                    //上传新文件
                    upLoadToQN(back);
                })
                .addTask(back ->
                        publishInterFace())
                .start();

    }

    /**
     * 根据金额变化显示确认弹窗
     * @param callBack
     */

    final void showChangeDialog(WkHelper.WkTaskCallBack callBack) {
        // The helper compares the bean's old and new price and returns a ChangeState whose
        // getMoney() carries the amount shown in the dialogs. Only NO_CHANGE, REFUND_MONEY and
        // INCREASE_MONEY have cases here.
        ChangeState mChangeType = CalcOrderPriceHelper.publish(mPublishBean);
        switch (mChangeType) {
            case NO_CHANGE://无变化  直接提交
                callBack.next();
                break;
            case REFUND_MONEY://退款情况，不需要验证
            {
                // The refund dialog shows the deposit type (staged or full, from is_stage), old
                // and new price, and the amount to be refunded. Confirming continues with no
                // balance check.
                BidPromptView bidPromptView = new BidPromptView(AppManager.getAppManager().currentActivity());
                bidPromptView.setDemandPrice(mPublishBean.getDemand_id(), mRxManager);
                bidPromptView.getTvDepositType().setText((mPublishBean.isIs_stage() ? "分期托管" :"全额托管" ));

                bidPromptView.getTvPrice().setTitle(Utils.formatCurrency(mPublishBean.getOldPrice()));
                bidPromptView.getChangeTitle().setText("变更订单金额");

                bidPromptView.getTvBidPrice().setTitle(Utils.formatCurrency(mPublishBean.getPrice()));

                bidPromptView.getTvReturnAdd().setText("应退托管金额");
                bidPromptView.getTvReturnAddMoney().setTitle(Utils.formatCurrency(mChangeType.getMoney()));
                MaterialDialogUtils.showCustomViewDialog(this, bidPromptView, "取消", "确定", new MaterialDialogOnclickCallback() {
                    @Override
                    public void onConfirm() {
                        callBack.next();
                    }
                });
            }
            break;
            case INCREASE_MONEY://增加担保金
            {
                // Same layout as the refund dialog, but the last line is the extra deposit to add.
                // Confirming also checks the user's balance.
                BidPromptView bidPromptView = new BidPromptView(AppManager.getAppManager().currentActivity());
                bidPromptView.setDemandPrice(mPublishBean.getDemand_id(), mRxManager);
                bidPromptView.getTvDepositType().setText((mPublishBean.isIs_stage() ? "分期托管" :"全额托管" ));

                bidPromptView.getTvPrice().setTitle(Utils.formatCurrency(mPublishBean.getOldPrice()));
                bidPromptView.getChangeTitle().setText("变更订单金额");

                bidPromptView.getTvBidPrice().setTitle(Utils.formatCurrency(mPublishBean.getPrice()));

                bidPromptView.getTvReturnAdd().setText("应补充托管金额");
                bidPromptView.getTvReturnAddMoney().setTitle(Utils.formatCurrency(mChangeType.getMoney()));
                MaterialDialogUtils.showCustomViewDialog(this, bidPromptView, "取消", "确定", new MaterialDialogOnclickCallback() {
                    @Override
                    public void onConfirm() {
                        // With a deposit already held, only the difference is needed: old 1000 and
                        // new 1500 give 500. Otherwise the full new price is needed. From the only
                        // caller shown here, the deposit is already above zero.
                        double needChangeAmount = mPublishBean.getOrder().getDeposit() > 0 ? Arith.sub(mPublishBean.getPrice(), mPublishBean.getOldPrice()) : mPublishBean.getPrice();
                        // The chain continues only when the needed amount fits within
                        // getMyBalance(). Example: 500 against a balance of 800 proceeds, and 500
                        // against 300 does not.
                        if (needChangeAmount <= mPublishBean.getMyBalance()){
                            //额度足够，继续
                            callBack.next();

                        }else {
                            // With too little balance, the chain stops here and the user is
                            // offered the credit page; nothing is published.
                            MaterialDialogUtils.showSimpleDialog(OrderSendPage3Activity.this, "温馨提示", "您的可用信用额度不足，请至“信用额度”申请提升额度", "取消", "去提升", new MaterialDialogOnclickCallback() {
                                @Override
                                public void onConfirm() {

                                    startActivity(CreditActivity.class);
                                }
                            });
                        }
                    }
                });
            }
            break;
        }
    }

    private void invitePartyB() {
        // Shows the invited count from the bean against a fixed limit of 32.
        inviteTv.setText("已邀请" + mPublishBean.getInvitedNum() + "/32位");
    }

    @Override
    public void onBackPressedSupport() {
        // Hands the edited bean back with RESULT_OK so the earlier page keeps this page's changes;
        // it is passed under the same key it arrived with.
        setResult(RESULT_OK, new Intent().putExtra("publish_bean", mPublishBean));
        super.onBackPressedSupport();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the invite screen's result only; a null intent leaves the invite list unchanged.
        if (requestCode == 23 && data != null) {
            InviteFacilitator result = (InviteFacilitator) data.getSerializableExtra("invite_facilitator");
            // The already-invited ids are converted by Utils.append into the bean's invite_ids,
            // which the mode-2 submit check and the publish call read.
            mPublishBean.setInvite_ids(Utils.append(result.getAlready_invite_ids()));
            invitePartyB();
        }
    }
}
