/*
 * Turns a tap on an order action into the matching screen or operation, and builds the order's
 * overflow menu. onClick chains four WkHelper tasks: a login check, a check through
 * Order.isChangeState that the order has not changed, a gate for orders with isHasPayByOtherApply
 * set, and finally orderClick. A task hands control on by calling callBack.next(), so a branch
 * that does not call it stops the chain there. TopMenu picks menu items from the publication mode,
 * the caller's role and the order's flags. Every menu item's listener feeds back into onClick, so
 * menu taps pass the same checks as direct taps.
 */
package com.ralrivio.parallelwitkey.utils.order;

import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.mingxiu.dialog.dialog.IOSAlert;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.app.AppManager;
import com.ralrivio.parallelwitkey.bean.ChatUser;
import com.ralrivio.parallelwitkey.bean.EvaluationBean;
import com.ralrivio.parallelwitkey.bean.InviteFacilitator;
import com.ralrivio.parallelwitkey.bean.Order;
import com.ralrivio.parallelwitkey.ui.loginbefor.LoginActivity;
import com.ralrivio.parallelwitkey.ui.order.OrderDetailsActivity;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.utils.enum_.HandleType;
import com.ralrivio.parallelwitkey.utils.enum_.OrderGeneralState;
import com.ralrivio.parallelwitkey.utils.enum_.OrderRaceState;
import com.ralrivio.parallelwitkey.widget.TopMenu;

/**
 * Holds no state: every member is static, and a dialog or menu takes its host activity from App or
 * AppManager at the moment it is built.
 */
public class OrderJumpHelper {

    /**
     * isMySend only matters in the pay-by-other gate, where it picks the sender's rules or the
     * taker's; orderClick itself ignores the role.
     */
    public static void onClick(HandleType handleType, Order order, boolean isMySend) {
        WkHelper.create()
                .addTask(callBack -> {
                    // When not logged in, this opens the login screen and ends the chain. Nothing
                    // stores the requested action, so the user has to tap again after logging in.
                    if (!Utils.isLogin()) {
                        ActivityUtils.startActivity(LoginActivity.class);
                    } else {
                        callBack.next();
                    }
                })
                .addTask(callBack -> order.isChangeState(new Order.OrderChangeListener() {
                    @Override
                    public void OrderState(boolean isChange) {
                        // When the order has changed, the tapped action is dropped instead of
                        // being applied to the old state, and the user must act again on the
                        // refreshed data.
                        if (isChange) {
                            new IOSAlert.Builder(App.currentActivity())
                                    .setMessage("订单状态已发生变化")
                                    .setPositiveButton("确定", new IOSAlert.OnClickListener() {
                                        @Override
                                        public void onClick(IOSAlert dialog) {
                                            // Confirming refreshes the details screen only when
                                            // it is on top; anywhere else the dialog just closes.
                                            if (AppManager.getAppManager().currentActivity() instanceof OrderDetailsActivity) {
                                                ((OrderDetailsActivity) AppManager.getAppManager().currentActivity()).onRefresh();
                                            }
                                        }
                                    })
                                    .show();

                        } else {
                            callBack.next();
                        }
                    }
                }))
                .addTask(new WkHelper.WkTask() {
                    @Override
                    public void handleTasks(WkHelper.WkTaskCallBack callBack) {
                        //有人付款后订单状态控制逻辑
                        if (order.isHasPayByOtherApply()) {
                            // With isHasPayByOtherApply set, the allowed actions depend on state
                            // and role. Example: a sender taps EDIT_DEMAND on an order that is not
                            // Closed; EDIT_DEMAND is not among the sender's four allowed cases, so
                            // the waiting-for-payer alert appears and orderClick is never reached.
                            switch (OrderGeneralState.getOrderState(order)) {
                                case Closed:
                                    //已终止情况下无论下面的操作权限有没有都放行
                                    callBack.next();
                                    break;
                                default:
                                    // The sender may still check the other party's payment, close
                                    // the demand, or open contract samples and contract orders.
                                    // Any other action shows an alert naming the payer, with the
                                    // amount formatted by Utils.formatCurrency.
                                    if (isMySend) {
                                        switch (handleType) {
                                            case CHECK_OTHER_PAY:
                                            case CLOSE_DEMAND:
                                            case CONTRACT_SAMPLES:
                                            case CONTRACT_ORDERS:
                                                callBack.next();
                                                break;
                                            default:
                                                new IOSAlert.Builder(App.currentActivity())
                                                        .setMessage("请等待代付人 " + order.getOtherName() + "\n支付 ¥" + Utils.formatCurrency(order.getPay_other_price()))
                                                        .setPositiveButton("确定")
                                                        .show();
                                        }
                                    } else {
                                        // The taker may only collect the demand or use
                                        // CHAT_WITH_PARTYA; every other action shows a try-later
                                        // alert.
                                        switch (handleType) {
                                            case COLLECT_DEMAND:
                                            case CHAT_WITH_PARTYA:
                                                callBack.next();
                                                break;
                                            default:
                                                new IOSAlert.Builder(App.currentActivity())
                                                        .setMessage("订单正在发生变化，请稍后尝试～")
                                                        .setPositiveButton("确定")
                                                        .show();
                                                break;
                                        }
                                    }
                                    break;
                            }
                        } else {
                            // Without a pay-by-other application there is no extra restriction.
                            callBack.next();
                        }
                    }
                })
                .addTask(callBack -> orderClick(handleType, order))
                .start();
    }

    /**
     * Sends one HandleType either to OrderUIHelper, which opens screens, or to OrderLogicHelper,
     * which runs operations. The switch has no default branch, so a type without a case does
     * nothing, and a null handleType throws NullPointerException here. CLOSE_DEMAND and
     * APPLY_CLOSE both end in the same close(order) call.
     */
    private static void orderClick(HandleType handleType, Order order) {
        switch (handleType) {
            //发包方
            case CHECK_OTHER_PAY:
                // Passes only the order's apply record id, not the order itself.
                OrderUIHelper.getInstance().goSeeOtherPay(order.getApplyRecordId());
                break;
            case CLOSE_DEMAND:
                OrderLogicHelper.getInstance().close(order);
                break;
            case CONTRACT_SAMPLES:
                OrderUIHelper.getInstance().goWkContractSamples(order);
                break;
            case CONTRACT_ORDERS:
                OrderUIHelper.getInstance().goWkContractOrder(order);
                break;
            //接单者
            case COLLECT_DEMAND:
                OrderLogicHelper.getInstance().collectOrder(order);
                break;
            case CHAT_WITH_PARTYA:
                // The chat partner is built from the order's userId, nickName and headImg fields.
                OrderUIHelper.getInstance().goChat(new ChatUser(order.getUserId(), order.getNickName(), order.getHeadImg()));
                //通用
                break;
            case EDIT_DEMAND:
                OrderUIHelper.getInstance().goEditDemand(order);
                break;
            case INVITE_PARTYB:
                // InviteFacilitator.create and, further down, EvaluationBean.create turn the order
                // into the bean that the target screen takes.
                OrderUIHelper.getInstance().goInvitePartyB(InviteFacilitator.create(order));
                break;
            case SEE_ACCEPTANCE_HISTORY:
                OrderUIHelper.getInstance().goSeeAcceptanceHistory(order);
                break;
            case ORDER_ACCEPTANCE:
                OrderUIHelper.getInstance().goOrderAcceptance(order);
                break;
            case EVALUATION:
                OrderUIHelper.getInstance().goEvaluation(EvaluationBean.create(order));
                break;
            case PAY_WAITINGFOR_PAYMENT:
                OrderLogicHelper.getInstance().payWaitingforpayment(order);
                break;
            case DELETE_BID:
                OrderLogicHelper.getInstance().deleteBid(order);
                break;
            case EDIT_BID:
                OrderUIHelper.getInstance().goEditBid(order);
                break;
            case START_BID:
                OrderUIHelper.getInstance().goStartBid(order);
                break;
            case SUBMIT_WORK:
                OrderUIHelper.getInstance().goSubmitWork(order);
                break;
            case APPLY_ACCEPTANCE:
                OrderUIHelper.getInstance().goApplyAcceptance(order);
                break;
            case CLOSE_NO:
                // CLOSE_NO and CLOSE_SURE share closeOrder and differ only in the boolean: false
                // here, true for CLOSE_SURE.
                OrderLogicHelper.getInstance().closeOrder(order,false);
                break;
            case CLOSE_SURE:
                OrderLogicHelper.getInstance().closeOrder(order,true);
                break;
            case HANDLE_CHANGE:
                OrderUIHelper.getInstance().goHandleChange(order);
                break;
            case CHANGE_HISTORY:
                OrderUIHelper.getInstance().goChangeHistory(order);
                break;
            case RE_PUBLISH:
                OrderUIHelper.getInstance().goRePublish(null);
                break;
            case APPLY_CHANGE:
                OrderUIHelper.getInstance().goChangeDemand(order);
                break;
            case APPLY_CLOSE:
                OrderLogicHelper.getInstance().close(order);
                break;
            case CHECK_WORK:
                OrderUIHelper.getInstance().goCheckWorks(order);
                break;
            case START_AWARDS:
                OrderLogicHelper.getInstance().startAwards(order);
                break;
        }
    }

    /**
     * 更多（通过各种状态综合判断）
     */
    public static void TopMenu(Order order, boolean isMySend) {
        // One listener serves every item. It reads the action from the tapped view's tag under the
        // key R.string.handle_type, so each item view must carry that tag. It then calls onClick,
        // so menu actions pass the login, state and payment checks like any other tap.
        TopMenu.OnMenuClickListener listener = new TopMenu.OnMenuClickListener() {
            @Override
            public void onClick(TopMenu topMenu, View v, int position) {
                HandleType handleType = (HandleType) v.getTag(R.string.handle_type);
                OrderJumpHelper.onClick(handleType, order, isMySend);
            }
        };
        // The builder uses whichever activity AppManager reports as current when TopMenu is
        // called.
        TopMenu.Builder builder = new TopMenu.Builder(AppManager.getAppManager().currentActivity());
        // COLLECT_DEMAND is added first for non-senders in both modes; raceTopMenu removes it
        // again in Prepare_Publish.
        if (!isMySend) {//非发包人     收单
            builder.addItem(HandleType.COLLECT_DEMAND, listener);
        }
        // Publication mode 2 uses OrderRaceState through raceTopMenu; any other value uses
        // OrderGeneralState through generalTopMenu.
        if (order.getPublicationMode() == 2) {
            raceTopMenu(order, isMySend, builder, listener);
        } else {
            generalTopMenu(order, isMySend, builder, listener);
        }
        // The menu is skipped when no rule added an item. Example: a sender viewing a general
        // order in Order_No_Bid gets no COLLECT_DEMAND and no item from that state, so itemSize()
        // is 0 and nothing shows.
        if (builder.itemSize() != 0) {
            builder.show();
        }
    }

    /**
     * 竞赛更多按钮判断
     */
    public static void raceTopMenu(Order order, boolean isMySend, TopMenu.Builder builder, TopMenu.OnMenuClickListener listener) {
        // Non-senders get CHAT_WITH_PARTYA in every race state, before any state-specific items;
        // states without a case add nothing more.
        if (!isMySend) {
            builder.addItem(HandleType.CHAT_WITH_PARTYA, true, listener);
        }
        switch (OrderRaceState.getOrderState(order)) {
            // In Prepare_Publish a non-sender is left with only the chat item, because
            // COLLECT_DEMAND is taken out again.
            case Prepare_Publish://准备发布
                if (!isMySend) {
                    builder.removeItem(HandleType.COLLECT_DEMAND);
                }
                break;
            case Bid://投标中
                if (isMySend) {
                    // Once any bidder exists, the sender loses EDIT_DEMAND and gets APPLY_CLOSE
                    // with the flag false instead of true.
                    if (order.isHaveBidder()) {
                        builder.addItem(HandleType.APPLY_CLOSE, false, listener);
                    } else {
                        builder.addItem(HandleType.EDIT_DEMAND, true, listener);
                        builder.addItem(HandleType.APPLY_CLOSE, true, listener);
                    }
                }
                break;
            case Competing://竞赛中
                if (isMySend) {
                    // The sender sees CHECK_WORK only when some work was submitted, and a taker
                    // only when isSubmitSelf is true. The same rule repeats for Waiting_Evaluation
                    // and Completed.
                    if (order.isHasSubmit()) {
                        builder.addItem(HandleType.CHECK_WORK, true, listener);
                    }
                } else {
                    if (order.isSubmitSelf()) {
                        builder.addItem(HandleType.CHECK_WORK, true, listener);
                    }
                }
                break;
            case Waiting_Evaluation://待评价
            case Completed://已完成
                if (isMySend) {
                    if (order.isHasSubmit()) {
                        builder.addItem(HandleType.CHECK_WORK, true, listener);
                    }
                } else {
                    if (order.isSubmitSelf()) {
                        builder.addItem(HandleType.CHECK_WORK, true, listener);
                    }
                }
                break;
        }
    }

    /**
     * Adds items for a non-race order based on its OrderGeneralState and the caller's role; states
     * without a case add nothing. Items use three addItem forms: plain, with a boolean flag, or
     * with a mipmap icon for the close items.
     */
    public static void generalTopMenu(Order order, boolean isMySend, TopMenu.Builder builder, TopMenu.OnMenuClickListener listener) {
        switch (OrderGeneralState.getOrderState(order)) {
            case Prepare_Publish://准备发布
                if (isMySend) {
                    // CLOSE_DEMAND, with the order_apply_close icon, is offered only here in the
                    // whole menu.
                    builder.addItem(HandleType.CLOSE_DEMAND,R.mipmap.order_apply_close, listener);
                } else {
                    // A non-sender gets the chat item here only while isRefitInvoice is false.
                    if (!order.isRefitInvoice()) {
                        builder.addItem(HandleType.CHAT_WITH_PARTYA, listener);
                    }
                }
                break;
            case Bid_No_People://投标中无人来过
                if (isMySend) {
                    builder.addItem(HandleType.EDIT_DEMAND, listener);
                    builder.addItem(HandleType.APPLY_CLOSE, listener);
                } else {
                    builder.addItem(HandleType.CHAT_WITH_PARTYA, listener);
                }
                break;
            case Bid_Have_People://投标中有人来过
                if (isMySend) {
                    // Same APPLY_CLOSE action as in Bid_No_People, but with the
                    // order_apply_close_x icon and no EDIT_DEMAND.
                    builder.addItem(HandleType.APPLY_CLOSE,R.mipmap.order_apply_close_x, listener);
                } else {
                    builder.addItem(HandleType.CHAT_WITH_PARTYA, listener);
                }
                break;
            case Ordering://接单中
                if (isMySend) {
                    builder.addItem(HandleType.APPLY_CHANGE, listener);
                    builder.addItem(HandleType.APPLY_CLOSE, listener);
                    if (order.isHaveChangeHistory()) {
                        builder.addItem(HandleType.CHANGE_HISTORY, true, listener);
                    }
                } else {
                    builder.addItem(HandleType.CHAT_WITH_PARTYA, listener);
                    // A taker gets history items only when isBidedSelf is true; other takers see
                    // just the chat item.
                    if (order.isBidedSelf()) {
                        if (order.isHaveChangeHistory()) {
                            builder.addItem(HandleType.CHANGE_HISTORY, true, listener);
                        }
                    }
                }
                break;
            case Start_Acceptance://开始验收
                if (isMySend) {
                    // SEE_ACCEPTANCE_HISTORY is always added for the sender here; only its flag
                    // follows isHaveAcceptanceHistory(). The same add-either-way pattern recurs in
                    // the later states.
                    if (order.isHaveAcceptanceHistory()) {
                        builder.addItem(HandleType.SEE_ACCEPTANCE_HISTORY, true, listener);
                    } else {
                        builder.addItem(HandleType.SEE_ACCEPTANCE_HISTORY, false, listener);
                    }
                    if (order.isHaveChangeHistory()) {
                        builder.addItem(HandleType.CHANGE_HISTORY, true, listener);
                    }
                } else {
                    builder.addItem(HandleType.CHAT_WITH_PARTYA, listener);
                    if (order.isBidedSelf()) {
                        if (order.isHaveAcceptanceHistory()) {
                            builder.addItem(HandleType.SEE_ACCEPTANCE_HISTORY, true, listener);
                        } else {
                            builder.addItem(HandleType.SEE_ACCEPTANCE_HISTORY, false, listener);
                        }
                        if (order.isHaveChangeHistory()) {
                            builder.addItem(HandleType.CHANGE_HISTORY, true, listener);
                        }
                    }
                }
                break;
            case Waiting_Acceptance://待验收
                if (isMySend) {
                    if (order.isHaveAcceptanceHistory()) {
                        builder.addItem(HandleType.APPLY_CHANGE, listener);
                    }
                    if (order.isHaveAcceptanceHistory()) {
                        builder.addItem(HandleType.SEE_ACCEPTANCE_HISTORY, true, listener);
                    } else {
                        builder.addItem(HandleType.SEE_ACCEPTANCE_HISTORY, false, listener);
                    }
                    if (order.isHaveChangeHistory()) {
                        builder.addItem(HandleType.CHANGE_HISTORY, true, listener);
                    }
                } else {
                    builder.addItem(HandleType.CHAT_WITH_PARTYA, listener);
                    if (order.isBidedSelf()) {
                        if (order.isHaveAcceptanceHistory()) {
                            builder.addItem(HandleType.SEE_ACCEPTANCE_HISTORY, true, listener);
                        } else {
                            builder.addItem(HandleType.SEE_ACCEPTANCE_HISTORY, false, listener);
                        }
                        if (order.isHaveChangeHistory()) {
                            builder.addItem(HandleType.CHANGE_HISTORY, true, listener);
                        }
                    }
                }
                break;
            case Apply_Changing://已申请更改
                if (isMySend) {
                    builder.addItem(HandleType.APPLY_CHANGE, false, listener);
                    if (order.isHaveAcceptanceHistory()) {
                        builder.addItem(HandleType.SEE_ACCEPTANCE_HISTORY, true, listener);
                    } else {
                        builder.addItem(HandleType.APPLY_CLOSE, false, listener);
                    }
                    if (order.isHaveChangeHistory()) {
                        builder.addItem(HandleType.CHANGE_HISTORY, true, listener);
                    }
                } else {
                    // Example: a taker who bid and has neither acceptance nor change history gets
                    // CHAT_WITH_PARTYA plus CHANGE_HISTORY with the flag false, and no
                    // acceptance-history item.
                    builder.addItem(HandleType.CHAT_WITH_PARTYA, listener);
                    if (order.isBidedSelf()) {
                        if (order.isHaveAcceptanceHistory()) {
                            builder.addItem(HandleType.SEE_ACCEPTANCE_HISTORY, true, listener);
                        }
                        if (order.isHaveChangeHistory()) {
                            builder.addItem(HandleType.CHANGE_HISTORY, true, listener);
                        } else {
                            builder.addItem(HandleType.CHANGE_HISTORY, false, listener);
                        }
                    }
                }
                break;
            case Apply_Closure_Have_People://申请关闭（有人来过）
                if (isMySend) {
                    builder.addItem(HandleType.APPLY_CHANGE, false, listener);
                    builder.addItem(HandleType.APPLY_CLOSE, false, listener);
                    if (order.isHaveChangeHistory()) {
                        builder.addItem(HandleType.CHANGE_HISTORY, listener);
                    }
                } else {
                    builder.addItem(HandleType.CHAT_WITH_PARTYA, listener);
                    if (order.isBidedSelf()) {
                        if (order.isHaveAcceptanceHistory()) {
                            builder.addItem(HandleType.SEE_ACCEPTANCE_HISTORY, true, listener);
                        } else {
                            builder.addItem(HandleType.SEE_ACCEPTANCE_HISTORY, false, listener);
                        }
                        if (order.isHaveChangeHistory()) {
                            builder.addItem(HandleType.CHANGE_HISTORY, true, listener);
                        }
                    }
                }
                break;
            case Apply_Closure_No_People://申请关闭（无人来过）
                // Only the sender gets items here, all with the flag false; EDIT_DEMAND is added
                // only while no bidder exists.
                if (isMySend) {
                    if (order.isHaveBidder()) {
                        builder.addItem(HandleType.APPLY_CLOSE, false, listener);
                    } else {
                        builder.addItem(HandleType.EDIT_DEMAND, false, listener);
                        builder.addItem(HandleType.APPLY_CLOSE, false, listener);
                    }
                }
                break;
            case Waiting_Evaluation://待评价
                if (isMySend) {
                    if (order.isHaveAcceptanceHistory()) {
                        builder.addItem(HandleType.SEE_ACCEPTANCE_HISTORY, true, listener);
                    } else {
                        builder.addItem(HandleType.SEE_ACCEPTANCE_HISTORY, false, listener);
                    }
                    if (order.isHaveChangeHistory()) {
                        builder.addItem(HandleType.CHANGE_HISTORY, true, listener);
                    }
                } else {
                    builder.addItem(HandleType.CHAT_WITH_PARTYA, listener);
                    if (order.isBidedSelf()) {
                        if (order.isHaveAcceptanceHistory()) {
                            builder.addItem(HandleType.SEE_ACCEPTANCE_HISTORY, true, listener);
                        } else {
                            builder.addItem(HandleType.SEE_ACCEPTANCE_HISTORY, false, listener);
                        }
                        if (order.isHaveChangeHistory()) {
                            builder.addItem(HandleType.CHANGE_HISTORY, true, listener);
                        }
                    }
                }
                break;
            case Completed://已完成
                if (isMySend) {
                    if (order.isHaveAcceptanceHistory()) {
                        builder.addItem(HandleType.SEE_ACCEPTANCE_HISTORY, true, listener);
                    } else {
                        builder.addItem(HandleType.SEE_ACCEPTANCE_HISTORY, false, listener);
                    }
                    if (order.isHaveChangeHistory()) {
                        builder.addItem(HandleType.CHANGE_HISTORY, true, listener);
                    }
                } else {
                    builder.addItem(HandleType.CHAT_WITH_PARTYA, listener);
                    if (order.isBidedSelf()) {
                        if (order.isHaveAcceptanceHistory()) {
                            builder.addItem(HandleType.SEE_ACCEPTANCE_HISTORY, true, listener);
                        } else {
                            builder.addItem(HandleType.SEE_ACCEPTANCE_HISTORY, false, listener);
                        }
                        if (order.isHaveChangeHistory()) {
                            builder.addItem(HandleType.CHANGE_HISTORY, true, listener);
                        }
                    }
                }
                break;
            case Closed://已终止
                if (isMySend) {
                    // The sender of a Closed order gets only RE_PUBLISH.
                    builder.addItem(HandleType.RE_PUBLISH, listener);
                } else {
                    builder.addItem(HandleType.CHAT_WITH_PARTYA, listener);
                }
                break;
            case Order_No_Bid://订单无人投标
                if (!isMySend) {
                    builder.addItem(HandleType.CHAT_WITH_PARTYA, listener);
                }
                break;
            case Under_Review://审查中
                // In Under_Review only the sender gets APPLY_CLOSE; a non-sender keeps just the
                // COLLECT_DEMAND item that TopMenu added earlier.
                if (isMySend) {
                    builder.addItem(HandleType.APPLY_CLOSE, listener);
                }
                break;
        }
    }

}
