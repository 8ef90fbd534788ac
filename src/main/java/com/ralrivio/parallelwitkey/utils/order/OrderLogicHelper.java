/*
 * Routes order actions from screens to OrderUIHelper through one shared instance that keeps a
 * single static RxManager for all subscriptions. onClick first checks login, then reloads the
 * order from the server and drops the action if the order's state has changed. Otherwise it hands
 * the fresh order to orderClick, which picks the OrderUIHelper method by HandleType. The
 * delegating methods skip that reload and call OrderUIHelper directly. deliver, startAwards and
 * publish carry their own logic: confirming a delivery with payment, choosing the award screen for
 * a race order, and building the publish request.
 */
package com.ralrivio.parallelwitkey.utils.order;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralrivio.parallelwitkey.View.LoadDialog.LoadDialog;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.api.RxManager;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.app.AppManager;
import com.ralrivio.parallelwitkey.bean.BaseResponse;
import com.ralrivio.parallelwitkey.bean.BidPeople;
import com.ralrivio.parallelwitkey.bean.ChatUser;
import com.ralrivio.parallelwitkey.bean.Deliver;
import com.ralrivio.parallelwitkey.bean.DemandPrice;
import com.ralrivio.parallelwitkey.bean.EvaluationBean;
import com.ralrivio.parallelwitkey.bean.InviteFacilitator;
import com.ralrivio.parallelwitkey.bean.Order;
import com.ralrivio.parallelwitkey.bean.PayData;
import com.ralrivio.parallelwitkey.bean.PublishBean;
import com.ralrivio.parallelwitkey.bean.PublishCallBackBean;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.general.PayPageActivity;
import com.ralrivio.parallelwitkey.ui.login.LoginActivity;
import com.ralrivio.parallelwitkey.ui.order.OrderDetailActivity;
import com.ralrivio.parallelwitkey.ui.order.race.ReAssignAwardActivity;
import com.ralrivio.parallelwitkey.ui.order.race.SelectAwardActivity;
import com.ralrivio.parallelwitkey.utils.MaterialDialogOnclickCallback;
import com.ralrivio.parallelwitkey.utils.MaterialDialogUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.UserHelper;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.utils.enum_.HandleType;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.HashMap;
import java.util.Map;

/**
 * Describe: 多订单逻辑管理类
 */
public class OrderLogicHelper {

    /**
     * Set by the first getInstance(RxManager) call that passes a manager, and used by every
     * subscription here and by each OrderUIHelper.getInstance call made from this class.
     */
    private static RxManager mRxManager;

    private static OrderLogicHelper mService;

    public static OrderLogicHelper getInstance(RxManager rxManager) {
        // The instance holds no state of its own, so every caller shares it together with the
        // static manager.
        if (mService == null) {
            mService = new OrderLogicHelper();
        }
        // Once a manager is stored, a manager passed in later is ignored, so all later calls keep
        // the first one.
        if (mRxManager == null) {
            mRxManager = rxManager;
        }
        return mService;
    }

    /**
     * Same shared instance without offering a manager. Subscriptions then use whatever manager an
     * earlier getInstance(RxManager) stored, or none.
     */
    public static OrderLogicHelper getInstance() {
        if (mService == null) {
            mService = new OrderLogicHelper();
        }
        return mService;
    }

    // The order actions below run the same dialogs and requests as the matching OrderUIHelper
    // methods, which orderClick also uses.

    public void close(Order order) {
        // Each delegate passes the stored manager, which is still null if no manager has been
        // stored yet.
        OrderUIHelper.getInstance(mRxManager).close(order);
    }

    public void closeOrder(Order order, boolean isAgree) {
        OrderUIHelper.getInstance(mRxManager).closeOrder(order, isAgree);
    }

    public void collectOrder(Order order) {
        OrderUIHelper.getInstance(mRxManager).collectOrder(order);
    }

    public void deleteBid(Order order) {
        OrderUIHelper.getInstance(mRxManager).deleteBid(order);
    }

    public void payWaitingforpayment(Order order) {
        OrderUIHelper.getInstance(mRxManager).payWaitingforpayment(order);
    }

    public void bid(Order order, BidPeople bidPeople) {
        OrderUIHelper.getInstance(mRxManager).bid(order, bidPeople);
    }

    public void deliverFail(Order order) {
        OrderUIHelper.getInstance(mRxManager).deliverFail(order);
    }

    /**
     * Confirms acceptance of the order's current delivery. price is the amount still to be
     * accepted afterwards, already formatted by the caller. As in OrderUIHelper.deliver, orders
     * that are not paymentWay 2 pay the delivery first; paymentWay 2 posts the middle-party
     * acceptance. Both close the current screen with RESULT_OK.
     */
    public void deliver(Order order, String price) {
        // The order must carry its current delivery; that delivery's price, demand id and id drive
        // both the dialog text and the request.
        Deliver mDeliver = order.getDeliver();
        String content = "当前验收金额：" + Utils.formatCurrency(mDeliver.getPrice()) + " 元"
                + "\n剩余验收金额：" + price + " 元";
        // The invoice warning shows only while the order has no payment record.
        if (!order.isPayRecord()) {
            content += "\n注意：本次验收通过后发票信息无法修改！";
        }
        // The dialog runs on App.currentActivity(), and everything after onConfirm, including
        // setResult and onBackPressed, acts on whatever activity is current at that moment.
        MaterialDialogUtils.showSimpleDialog(App.currentActivity(), "确定验收通过吗?", content, "取消", "确定", new MaterialDialogOnclickCallback() {
            @Override
            public void onConfirm() {
                if (order.getPaymentWay() != 2) {
                    // This request sends the order's user id, while the paymentWay 2 request below
                    // sends the signed-in user's id from SpUtils.
                    Api.getService(HostType.WK).payDeliver(mDeliver.getDemand_id(), mDeliver.getId(), order.getUserId())
                            .compose(RxHelper.handleIO())
                            .compose(RxHelper.handleRespose())
                            .subscribe(new RxSubscriber<PayData>(mRxManager, true) {
                                @Override
                                protected void _onNext(PayData payData) {
                                    // The delivery is treated as accepted only once the pay dialog
                                    // reports success; onError leaves the screen open and sets no
                                    // result.
                                    PayPageActivity.showPayDialog(payData, new PayPageActivity.PayStateListener() {
                                        @Override
                                        public void onNext(String data) {
                                            ToastUtils.showShort(data);
                                            // setResult has to come before onBackPressed so the
                                            // finishing screen hands RESULT_OK back to the one
                                            // that started it.
                                            App.currentActivity().setResult(Activity.RESULT_OK);
                                            App.currentActivity().onBackPressed();
                                        }

                                        @Override
                                        public void onError(String message) {

                                        }
                                    });
                                }
                            });
                } else {
                    Api.getService(HostType.WK)
                            .postMiddlePayDeliver(SpUtils.getUserId(), mDeliver.getDemand_id(), mDeliver.getId())
                            .compose(RxHelper.handleIO())
                            .compose(RxHelper.handleBaseResponse())
                            .subscribe(new RxSubscriber<com.ralrivio.parallelwitkey.rx.BaseResponse>(mRxManager, true) {
                                @Override
                                protected void _onNext(com.ralrivio.parallelwitkey.rx.BaseResponse baseResponse) {
                                    // There is no pay step on this path: a successful response is
                                    // enough to report success and return RESULT_OK.
                                    ToastUtils.showShort("操作成功");
                                    App.currentActivity().setResult(Activity.RESULT_OK);
                                    App.currentActivity().onBackPressed();
                                }
                            });
                }
            }
        });
    }

    /**
     * Starts awarding a race order. Selecting needs at least as many deliveries as award places;
     * with fewer, the places are re-assigned first, and ReAssignAwardActivity calls this again
     * with the new bonus number and content.
     */
    public void startAwards(Order order) {
        // AppManager's current activity starts the award screen and receives its result.
        Activity activity = AppManager.getAppManager().currentActivity();
        Intent intent;
        // A null list counts as no deliveries. For example, 2 deliveries and 3 award places go to
        // ReAssignAwardActivity, while 3 or more deliveries go to SelectAwardActivity.
        if (order.getDeliverList() == null || order.getDeliverList().size() < order.getBonusNumber()) {
            intent = new Intent(activity, ReAssignAwardActivity.class);
        } else {
            intent = new Intent(activity, SelectAwardActivity.class);
        }
        // Both screens get the whole order under the key data.
        intent.putExtra("data", order);
        // The result comes back to that activity's onActivityResult with request code 25.
        activity.startActivityForResult(intent, 25);
    }

    /**
     * Publishes the demand with the same fields as the publish page of the older flow. A demand in
     * state 17 goes out with id 0, so the server takes it as a new demand. Non-200 codes end in
     * onError. The reply is handed on as a bean.BaseResponse, the type the callers subscribe
     * with.
     */
    public Observable<BaseResponse<PublishCallBackBean>> publish(PublishBean mPublishBean) {
        int demand_Id = mPublishBean.getDemand_id();
        // The state check needs an attached order; a bean without one keeps its own demand id.
        if (mPublishBean.getOrder() != null &&
                mPublishBean.getOrder().getState() == 17) {
            demand_Id = 0;
        }

        // Extra fields go in this map beside the fixed arguments; the map stays empty unless an
        // invoice remark is sent.
        Map<String, Object> params = new HashMap<>();
        // The remark is sent only when isRemark is set and the text is not empty, and it is
        // URL-encoded with EncodeUtils first.
        if (mPublishBean.isRemark() && ObjectUtils.isNotEmpty(mPublishBean.getInvoiceRemark())) {
            params.put("invoice_remark", EncodeUtils.urlEncode(mPublishBean.getInvoiceRemark()));
        }

        // The arguments are positional, so their order must match the publish method of the WK
        // service exactly; most values come straight from the bean's getters.
        return Api.getService(HostType.WK)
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
                        params)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleBaseResponse())
                .map(new Function<com.ralrivio.parallelwitkey.rx.BaseResponse<PublishCallBackBean>, BaseResponse<PublishCallBackBean>>() {
                    // This runs after handleBaseResponse, so only responses that passed it are
                    // converted.
                    @Override
                    public BaseResponse<PublishCallBackBean> apply(com.ralrivio.parallelwitkey.rx.BaseResponse<PublishCallBackBean> response) throws Exception {
                        // Copies code, message and data field by field into a new
                        // bean.BaseResponse.
                        BaseResponse<PublishCallBackBean> baseResponse = new BaseResponse<>();
                        baseResponse.setCode(response.getCode());
                        baseResponse.setMessage(response.getMessage());
                        baseResponse.setData(response.getData());
                        return baseResponse;
                    }
                });
    }

    /**
     * Fetches the order from the server again before acting, so the action runs on its current
     * state. The given order supplies the order number and demand id, and the fresh copy is
     * compared with it. The extra objects go on to orderClick unchanged.
     */
    public void onClick(final HandleType handleType, final Order order, final Object... objects) {
        // The login state is read once, when onClick is called, not each time the stream is
        // subscribed.
        Observable.just(Utils.isLogin())
                .filter(new Predicate<Boolean>() {
                    @Override
                    public boolean test(Boolean aBoolean) throws Exception {
                        // When the user is not signed in, the login screen opens, any loading
                        // dialog is closed, and returning false ends the chain before any request,
                        // so the action never runs.
                        if (aBoolean) {
                            return true;
                        } else {
                            //未登录
                            ActivityUtils.startActivity(LoginActivity.class);
                            LoadDialog.cancelDialog();
                        }
                        return false;
                    }
                })
                .flatMap(new Function<Boolean, ObservableSource<Order>>() {
                    @Override
                    public ObservableSource<Order> apply(Boolean aBoolean) throws Exception {
                        // Requests the order by the signed-in user's id and the given order's
                        // number and demand id; the result replaces the order for the rest of the
                        // chain.
                        return Api.getService(HostType.WK).demandDetail(
                                UserHelper.getUserId(),
                                order.getOrderNo(),
                                order.getDemandId(), 0).compose(RxHelper.handleIO())
                                .compose(RxHelper.handleRespose())
                                ;
                    }
                })
                .filter(new Predicate<Order>() {
                    @Override
                    public boolean test(Order newOrder) throws Exception {
                        //判断订单状态
                        if (newOrder.isChangeState(order)) {
                            // The loading dialog is closed before the prompt, because the chain
                            // stops here and no _onNext follows.
                            LoadDialog.cancelDialog();
                            MaterialDialogUtils.showOnlyConfirmDialog(App.currentActivity(), "提示", "订单状态已发生变化", new MaterialDialogOnclickCallback() {
                                @Override
                                public void onConfirm() {
                                    // The posted flag is true only when the top screen is
                                    // OrderDetailActivity, so subscribers to order_details_refresh
                                    // can tell whether the detail screen is showing.
                                    if (AppManager.getAppManager().currentActivity().getClass() == OrderDetailActivity.class) {
                                        BusUtils.post("order_details_refresh", true);
                                    } else {
                                        BusUtils.post("order_details_refresh", false);
                                    }
                                }
                            });
                            // Returning false ends the chain here, so orderClick is not called.
                            return false;
                        } else {
                            return true;
                        }
                    }
                })
                .subscribe(new RxSubscriber<Order>(mRxManager, true) {
                    @Override
                    protected void _onNext(Order o) {
                        // The action runs on the freshly loaded order o, not on the order passed
                        // to onClick.
                        orderClick(handleType, o, objects);
                    }
                });
    }

    /**
     * 操作分发中心
     */
    private static void orderClick(final HandleType handleType,
                                   final Order order,
                                   final Object... objects) {
        // HandleType values without a case do nothing, and a null handleType throws
        // NullPointerException at this switch.
        switch (handleType) {
            // Each case fetches OrderUIHelper with the stored manager and passes it the fresh
            // order or a value built from it.
            case ORDER_ACCEPTANCE://订单验收
                OrderUIHelper.getInstance(mRxManager)
                        .goOrderAcceptance(order);
                break;
            case EDIT_DEMAND://修改需求
                OrderUIHelper.getInstance(mRxManager)
                        .goEditDemand(order);
                break;
            case INVITE_PARTYB://邀请乙方
                OrderUIHelper.getInstance(mRxManager)
                        .goInvitePartyB(InviteFacilitator.create(order));
                break;
            case COLLECT_DEMAND://收藏/取消收藏
                OrderUIHelper.getInstance(mRxManager)
                        .collectOrder(order);
                break;
            case SEE_ACCEPTANCE_HISTORY:
                OrderUIHelper.getInstance(mRxManager).goSeeAcceptanceHistory(order);
                break;
            case EVALUATION://评价
                // The evaluation screen likewise gets an EvaluationBean made from the order.
                OrderUIHelper.getInstance(mRxManager)
                        .goEvaluation(EvaluationBean.create(order));
                break;
            case PAY_WAITINGFOR_PAYMENT:
                OrderUIHelper.getInstance(mRxManager)
                        .payWaitingforpayment(order);
                break;
            case DELETE_BID:
                OrderUIHelper.getInstance(mRxManager).deleteBid(order);
                break;
            case EDIT_BID:
                OrderUIHelper.getInstance(mRxManager).goEditBid(order);
                break;
            case CHAT_WITH_PARTYA:
                // The chat partner is built from the order's user id, nickname and head image.
                OrderUIHelper.getInstance(mRxManager).goChat(new ChatUser(order.getUserId(),order.getNickName(),order.getHeadImg()));
                break;
            case START_BID:
                OrderUIHelper.getInstance(mRxManager).goStartBid(order);
                break;
            case SUBMIT_WORK:
                OrderUIHelper.getInstance(mRxManager).goSubmitWork(order);
                break;
            case APPLY_ACCEPTANCE:
                OrderUIHelper.getInstance(mRxManager).goApplyAcceptance(order);
                break;
            case CLOSE_NO:
                // CLOSE_NO and CLOSE_SURE call the same method, with isAgree false and true
                // respectively.
                OrderUIHelper.getInstance(mRxManager).closeOrder(order, false);
                break;
            case CLOSE_SURE:
                OrderUIHelper.getInstance(mRxManager).closeOrder(order, true);
                break;
            case HANDLE_CHANGE:
                OrderUIHelper.getInstance(mRxManager).goHandleChange(order);
                break;
            case CHANGE_HISTORY:
                OrderUIHelper.getInstance(mRxManager).goChangeHistory(order);
                break;
            case RE_PUBLISH:
                OrderUIHelper.getInstance(mRxManager).goRePublish(order);
                break;
            case DEMAND_CHANGE:
                OrderUIHelper.getInstance(mRxManager).goChangeDemand(order);
                break;
            case INVOICE_CHANGE:
                OrderUIHelper.getInstance(mRxManager).goChangeInvoice(order);
                break;
            case APPLY_END:
                // APPLY_END goes to end, while CLOSE_DEMAND and APPLY_CLOSE below go to close.
                OrderUIHelper.getInstance(mRxManager).end(order);
                break;
            // Both cases share one handler, the same close that the close delegate above calls.
            case CLOSE_DEMAND:
            case APPLY_CLOSE:
                OrderUIHelper.getInstance(mRxManager).close(order);
                break;
            case CONTRACT_ORDERS:
                OrderUIHelper.getInstance(mRxManager).
                        goWkContractOrder(order);
                break;
            case CONTRACT_SAMPLES:
                OrderUIHelper.getInstance(mRxManager).goWkContractSamples(order);
                break;
            //拒绝终止需求
            case REJECT_END_DEMAND:
                // The end-demand replies and the party A payment list need only the demand id.
                OrderUIHelper.getInstance(mRxManager).rejectEndDemand(order.getDemandId());
                break;
            //接受甲方终止需求
            case AGREE_END_DEMAND:
                OrderUIHelper.getInstance(mRxManager).agreeEndDemand(order.getDemandId());
                break;
            case PARTA_PAY_RECORD:
                //甲方付款记录
                OrderUIHelper.getInstance(mRxManager).goPartAPayList(order.getDemandId());
                break;
            case REFUSED_ACCEPTANCE://拒绝验收
                // Refusing acceptance reuses deliverFail, the same call the deliverFail delegate
                // makes.
                OrderUIHelper.getInstance(mRxManager).deliverFail(order);
                break;
            case AGREE_ACCEPTANCE://同意验收
                // Callers must pass a DemandPrice as the first extra object: with none this throws
                // ArrayIndexOutOfBoundsException, and any other non-null type throws
                // ClassCastException. This differs from deliver above, which takes the remaining
                // amount as a String.
                OrderUIHelper.getInstance(mRxManager).deliver(order, (DemandPrice) objects[0]);
                break;
            case PAY_FOR_TAX://支付税款
                // The remaining cases each pass the fresh order to one OrderUIHelper method and
                // use no extra objects.
                OrderUIHelper.getInstance(mRxManager).payForTax(order);
                break;
            case CANCEL_THE_ACCEPTANCE://取消验收
                OrderUIHelper.getInstance(mRxManager).cancelAcceptance(order);
                break;
            case IMPROVE_TRADING_RESULTS://完善交易成果
                OrderUIHelper.getInstance(mRxManager).improveTradingResults(order);
                break;
            case BILLING_RECORD://开票记录
                OrderUIHelper.getInstance(mRxManager).billingRecord(order);
                break;
            case REPAYMENT_RECORD://回款记录
                OrderUIHelper.getInstance(mRxManager).repaymentRecord(order);
                break;
        }
    }
}
