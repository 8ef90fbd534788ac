/*
 * Runs the order screens' user actions: opening order-related activities, showing confirmation
 * dialogs and sending order requests. Most methods fetch the foreground activity when called, then
 * start a screen with the order or id as extras, often with startActivityForResult so the calling
 * screen can react to the result. Bidding is a chain of private steps (payment-way warning,
 * contract check, credit-line notice, turnover check, eligibility check), each moving on only when
 * its dialog is confirmed or its check passes. Requests are subscribed with one static RxManager
 * shared by all callers. Many outcomes are broadcast as "order_details_refresh" on BusUtils rather
 * than returned.
 */
package com.ralrivio.parallelwitkey.utils.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.customspan.CustomClickableSpan;
import cn.iwgang.simplifyspan.other.OnClickableSpanListener;
import cn.iwgang.simplifyspan.unit.SpecialClickableUnit;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.BidPromptView;
import com.ralrivio.parallelwitkey.View.LoadDialog.LoadDialog;
import com.ralrivio.parallelwitkey.View.bottom_dialog.BottomDialog;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.api.RxManager;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.app.AppManager;
import com.ralrivio.parallelwitkey.base.SuperActivity;
import com.ralrivio.parallelwitkey.bean.BidPeople;
import com.ralrivio.parallelwitkey.bean.ChatUser;
import com.ralrivio.parallelwitkey.bean.CkPublickAccountInfo;
import com.ralrivio.parallelwitkey.bean.Deliver;
import com.ralrivio.parallelwitkey.bean.DemandPrice;
import com.ralrivio.parallelwitkey.bean.EvaluationBean;
import com.ralrivio.parallelwitkey.bean.InviteFacilitator;
import com.ralrivio.parallelwitkey.bean.InvoiceEMSInfo;
import com.ralrivio.parallelwitkey.bean.Order;
import com.ralrivio.parallelwitkey.bean.PayData;
import com.ralrivio.parallelwitkey.bean.PublishBean;
import com.ralrivio.parallelwitkey.bean.TranscationRecord;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.bean.UserInvoicePrice;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.BecomeAOrBActvity;
import com.ralrivio.parallelwitkey.ui.credit.CreditActivity;
import com.ralrivio.parallelwitkey.ui.general.BankToPayActivity;
import com.ralrivio.parallelwitkey.ui.general.PayPageActivity;
import com.ralrivio.parallelwitkey.ui.login.LoginActivity;
import com.ralrivio.parallelwitkey.ui.my.partner.BusineseParterActivity;
import com.ralrivio.parallelwitkey.ui.my.wallet.transaction.TransactionDetailsActivity;
import com.ralrivio.parallelwitkey.ui.order.AcceptanceActivity;
import com.ralrivio.parallelwitkey.ui.order.ApplyAcceptanceActivity;
import com.ralrivio.parallelwitkey.ui.order.BillingOrRepaymentActivity;
import com.ralrivio.parallelwitkey.ui.order.ChangeDemandActivity;
import com.ralrivio.parallelwitkey.ui.order.ChangeInvoiceActivity;
import com.ralrivio.parallelwitkey.ui.order.ChangeRecordActivity;
import com.ralrivio.parallelwitkey.ui.order.EMSInformationActivity;
import com.ralrivio.parallelwitkey.ui.order.EvaluationActivity;
import com.ralrivio.parallelwitkey.ui.order.OrderBidActivity;
import com.ralrivio.parallelwitkey.ui.order.OrderDetailActivity;
import com.ralrivio.parallelwitkey.ui.order.RegisterHostingContractActivity;
import com.ralrivio.parallelwitkey.ui.order.RepayRecordActivity;
import com.ralrivio.parallelwitkey.ui.order.TradingResultsActivity;
import com.ralrivio.parallelwitkey.ui.order.race.CheckWorkActivity;
import com.ralrivio.parallelwitkey.ui.order.race.ReportActivity;
import com.ralrivio.parallelwitkey.ui.ordersend.InvitedActivity;
import com.ralrivio.parallelwitkey.ui.ordersend.OrderSendTypeActivity;
import com.ralrivio.parallelwitkey.ui.wallet.tax2.TaxPayAdvanceActivity;
import com.ralrivio.parallelwitkey.ui.web.WebActivity;
import com.ralrivio.parallelwitkey.ui.witker.WitkerCenterActivity;
import com.ralrivio.parallelwitkey.utils.Arith;
import com.ralrivio.parallelwitkey.utils.MaterialDialogOnclickCallback;
import com.ralrivio.parallelwitkey.utils.MaterialDialogUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.UserHelper;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.utils.enum_.ChangeState;
import com.ralrivio.parallelwitkey.utils.enum_.OrderGeneralState;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared helper with one lazily created instance. State lives in static fields, so every caller
 * uses the same instance and the same RxManager.
 */
public class OrderUIHelper {
    /**
     * Set only once, by the first getInstance(RxManager) call that gets a non-null manager, and
     * never cleared here. Every RxSubscriber in this class gets this value, so if the no-argument
     * getInstance() is the only one ever called, subscribers get null.
     */
    private static RxManager mRxManager;

    private static OrderUIHelper mService;

    /**
     * Creates the instance on first use and stores the manager only while none is stored. Example:
     * screen A calls with manager A, then screen B calls with manager B; B gets the same instance,
     * but its requests still register with manager A.
     */
    public static OrderUIHelper getInstance(RxManager rxManager) {
        if (mService == null) {
            mService = new OrderUIHelper();
        }
        if (mRxManager == null) {
            mRxManager = rxManager;
        }
        return mService;
    }

    /**
     * Same shared instance without offering a manager. Subscriptions then use whatever manager an
     * earlier getInstance(RxManager) stored, or none.
     */
    public static OrderUIHelper getInstance() {
        if (mService == null) {
            mService = new OrderUIHelper();
        }
        return mService;
    }

    /**
     * The pay-by-other application is a transaction record, shown by its record id.
     */
    public void goSeeOtherPay(int applyRecordId) {
        goTransactionDetails(applyRecordId);
    }

    /**
     * Opens the work-check screen for the order with no result request, so nothing comes back to
     * the caller.
     */
    public void goCheckWorks(Order order) {
        Activity activity = AppManager.getAppManager().currentActivity();
        Intent intent = new Intent(activity, CheckWorkActivity.class);
        intent.putExtra("data", order);
        activity.startActivity(intent);
    }

    /**
     * CheckWorkActivity reloads its reports when the report screen comes back with RESULT_OK.
     */
    public void goReportWorks(Deliver deliver) {
        Activity activity = AppManager.getAppManager().currentActivity();
        Intent intent = new Intent(activity, ReportActivity.class);
        intent.putExtra("data", deliver);
        activity.startActivityForResult(intent, 24);
    }

    /**
     * Opens the same AcceptanceActivity as goOrderAcceptance. The "acceptance_record" type selects
     * the history view, and request code 16 (not 9) lets the caller tell the two results apart.
     */
    public void goSeeAcceptanceHistory(Order mOrder) {
        Activity activity = AppManager.getAppManager().currentActivity();
        Intent intent = new Intent(activity, AcceptanceActivity.class);
        intent.putExtra("order", mOrder);
        intent.putExtra("type", "acceptance_record");
        activity.startActivityForResult(intent, 16);
    }

    /**
     * Shares ChangeRecordActivity with goHandleChange, which passes type "change_handle" and code
     * 22. Code 21 is also used by goChangeInvoice, so a caller cannot tell those two results apart
     * by request code alone.
     */
    public void goChangeHistory(Order mOrder) {
        Activity activity = AppManager.getAppManager().currentActivity();
        Intent intent = new Intent(activity, ChangeRecordActivity.class);
        intent.putExtra("order", mOrder);
        intent.putExtra("type", "change_record");
        activity.startActivityForResult(intent, 21);
    }

    /**
     * Entry point of the bid chain: goStartBid, then showContractRecord, statBidByPaymentWay,
     * validateInvoicePrice, canBid, and finally OrderBidActivity with code 19. Each step continues
     * only on confirm; cancelling any dialog ends the chain.
     */
    public void goStartBid(Order m) {
        if (m.getPaymentWay() == 2) {
            // Payment way 2 (the general-contract case in goWkContractSamples) first shows a
            // settlement-risk warning; other ways skip straight to the contract check.
            MaterialDialogUtils.showSimpleDialog(App.currentActivity(), "总包模式中，中间方无垫支资金义务。受上游客户结算进度/额度影响，在收到其上游客户的总包费用后方能向乙方进行等比例结算。请乙方慎重投标。", "取消", "继续投标", new MaterialDialogOnclickCallback() {
                @Override
                public void onConfirm() {
                    showContractRecord(m);
                }
            });
        } else {
            showContractRecord(m);
        }
    }

    /**
     * Fetches the current user to decide whether bidding may go on. A collection-mode user or a
     * user with an updated contract still to read is stopped here with a dialog.
     */
    private void showContractRecord(Order order) {
        Api.getService(HostType.USER).getUserInfo(UserHelper.getUserId()).compose(RxHelper.handleIO()).compose(RxHelper.handleRespose()).subscribe(new RxSubscriber<UserBean>(mRxManager) {
            @Override
            protected void _onNext(UserBean userBean) {
                // Collection mode 2 shows an information dialog whose confirm does nothing, so the
                // bid chain ends here for such users.
                if (userBean.getIs_facilitator_collection_mode() == 2) {
                    MaterialDialogUtils.showOnlyConfirmDialogTitle(App.currentActivity(), App.getAppContext().getString(R.string.quarter_invoice), "知道了", new MaterialDialogOnclickCallback() {
                        @Override
                        public void onConfirm() {

                        }
                    });
                } else if (userBean.getContract_record_id() == 0) {
                    // A contract record id of 0 means no updated contract is waiting, so the chain
                    // moves on to the payment-way step.
                    statBidByPaymentWay(order);
                } else {
                    // A non-zero record id opens the contract screen for that id. The bid does not
                    // resume after reading it; the user must start bidding again.
                    MaterialDialogUtils.showOnlyConfirmDialog(App.currentActivity(), "重要通知", new SimplifySpanBuild("亲爱的创业合伙人，我们重新更新了").append(new SpecialTextUnit("《集群注册托管合同》", Color.parseColor("#0076ff"))).append("内容，请您先浏览更新内容并同意，以便您可以继续进行相关的创客操作。如您有疑问，请联系我们的客服：0123-4567890").build(), "去浏览", new MaterialDialogOnclickCallback() {
                        @Override
                        public void onConfirm() {
                            App.currentActivity().startActivity(new Intent(App.currentActivity(), RegisterHostingContractActivity.class).putExtra("id", userBean.getContract_record_id()));
                        }
                    });
                }
            }
        });
    }

    /**
     * Payment way 0 (the credit-line case) shows an extra notice with a link before the turnover
     * check. Every other way goes straight to validateInvoicePrice.
     */
    private void statBidByPaymentWay(Order order) {
        if (order.getPaymentWay() == 0) {
            View view = LayoutInflater.from(App.currentActivity()).inflate(R.layout.dialog_bid_dk, null);
            TextView tvMsg = view.findViewById(R.id.tv_msg);
            SimplifySpanBuild spanBuild = new SimplifySpanBuild();
            spanBuild.append("即将投标使用\n信用额度付款的订单。");
            // The clickable unit is built with tvMsg so the span can act on that TextView. Tapping
            // it opens the pending-settlement web page through gonderstandlLoan without closing
            // the dialog.
            spanBuild.append(new SpecialTextUnit("了解更多")
                    .setClickableUnit(new SpecialClickableUnit(tvMsg, new OnClickableSpanListener() {
                        @Override
                        public void onClick(TextView tv, CustomClickableSpan clickableSpan) {
                            gonderstandlLoan(order);
                        }
                    }).setNormalTextColor(App.getAppResources().getColor(R.color.colorPrimary)).setPressBgColor(App.getAppResources().getColor(R.color.app_bg_color)).showUnderline()));
            tvMsg.setText(spanBuild.build());
            MaterialDialogUtils.showCustomViewDialog(App.currentActivity(), view, "取消", "继续投标", new MaterialDialogOnclickCallback() {
                @Override
                public void onConfirm() {
                    validateInvoicePrice(order);
                }
            });
        } else {
            validateInvoicePrice(order);
        }
    }

    /**
     * Checks the user's turnover for the year before bidding. At or above 4000000 a warning dialog
     * must be confirmed; below it canBid runs at once.
     */
    private void validateInvoicePrice(Order order) {
        Api.getService(HostType.WK).validateInvoicePrice(UserHelper.getUserId())
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<UserInvoicePrice>(mRxManager, true) {
                    @Override
                    protected void _onNext(UserInvoicePrice userInvoicePrice) {
                        // 本年营业额>=400万 到达限额
                        if (userInvoicePrice.getPrice() >= 4000000) {
                            View view = LayoutInflater.from(App.currentActivity()).inflate(R.layout.dialog_invoice_price, null);
                            TextView tvContent = view.findViewById(R.id.tv_content);
                            // The begin and end times must be at least ten characters long, or
                            // substring throws. The amount is shown in units of ten thousand: a
                            // price of 4500000 gives Arith.div(4500000, 10000.0) = 450.0, which is
                            // then passed to Utils.formatCurrency.
                            tvContent.setText("您本年度(" + userInvoicePrice.getBegin_time().substring(0, 10) +
                                    ")至(" + userInvoicePrice.getEnd_time().substring(0, 10) +
                                    ")营业额已达" + Utils.formatCurrency(Arith.div(userInvoicePrice.getPrice(), 10000.0)) + "万，若超过500万将自动升级为一般纳税人，超过500万部分的订单无法验收和开票！");
                            MaterialDialogUtils.showCustomViewDialog(App.currentActivity(), view, "取消", "确认投标", new MaterialDialogOnclickCallback() {
                                @Override
                                public void onConfirm() {
                                    canBid(order);
                                }
                            });
                        } else {
                            canBid(order);
                        }
                    }
                });
    }

    /**
     * Checks that the user may bid, then looks up the user's public bank account to choose between
     * blocking, warning or opening the bid form. Also reached from goEditBid without the earlier
     * chain steps.
     */
    public void canBid(Order mOrder) {
        Api.getService(HostType.USER).getUserInfo(UserHelper.getUserId()).compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .filter(new Predicate<UserBean>() {
                    @Override
                    public boolean test(UserBean userBean) throws Exception {
                        SuperActivity activity = AppManager.getAppManager().currentActivity();
                        // getIsPersonOrCompany() of 0 leads to the verification prompt. A non-zero
                        // value still needs isIs_ck_facilitator() to be true before the item
                        // passes.
                        if (userBean.getIsPersonOrCompany() != 0) {
                            if (!userBean.isIs_ck_facilitator()) {
                                MaterialDialogUtils.showSimpleDialog(App.currentActivity(), "提示", "您还未加入创客合伙人，暂无法投标", "取消", "去加入", new MaterialDialogOnclickCallback() {
                                    @Override
                                    public void onConfirm() {
                                        activity.startActivity(BusineseParterActivity.class);
                                    }
                                });
                                // The item is dropped here, so the subscriber never gets a value.
                                // The loading dialog is dismissed by hand before returning false.
                                LoadDialog.cancelDialog();
                                return false;
                            } else {
                                return true;
                            }
                        } else {
                            MaterialDialogUtils.showSimpleDialog(App.currentActivity(), "提示", "请先完成实名认证", "取消", "设置", new MaterialDialogOnclickCallback() {
                                @Override
                                public void onConfirm() {
                                    LoadDialog.cancelDialog();
                                    AppManager.getAppManager().currentActivity().startActivity(BecomeAOrBActvity.class);
                                }
                            });
                            LoadDialog.cancelDialog();
                            return false;
                        }
                    }
                })
                .flatMap(new Function<UserBean, ObservableSource<CkPublickAccountInfo>>() {
                    @Override
                    public ObservableSource<CkPublickAccountInfo> apply(UserBean userBean) throws Exception {
                        return Api.getService(HostType.USER).getCKPublickAccountInfo(UserHelper.getUserId()).compose(RxHelper.handleIO()).compose(RxHelper.handleRespose());
                    }
                })
                .subscribe(new RxSubscriber<CkPublickAccountInfo>(mRxManager, true) {
                    @Override
                    protected void _onNext(CkPublickAccountInfo publickBean) {
                        // A null public account blocks payment way 1 with an information dialog.
                        // Any other way still opens the bid form.
                        if (publickBean.getPublic_account() == null) {
                            if (mOrder.getPaymentWay() == 1) {
                                MaterialDialogUtils.showOnlyConfirmDialog(App.currentActivity(), "温馨提示", "此订单为直付订单，即已成功开立对公银行账户的创客乙方承接此类订单，验收完成后甲方将交易款项直付至乙方对公账户。您暂未办理创客乙方对公银行账户，如需参与此类订单的投标，详情咨询0123-4567890。", "知道了", new MaterialDialogOnclickCallback() {
                                    @Override
                                    public void onConfirm() {

                                    }
                                });
                            } else {
                                Activity activity = AppManager.getAppManager().currentActivity();
                                Intent intent = new Intent(activity, OrderBidActivity.class);
                                intent.putExtra("order", mOrder);
                                activity.startActivityForResult(intent, 19);
                            }
                        } else {
                            // With an account, payment way 1 orders the user has not yet joined
                            // show a risk dialog first. Orders already joined, and other ways,
                            // open OrderBidActivity at once, all with request code 19.
                            if (mOrder.getPaymentWay() == 1 && !mOrder.isJoinBid()) {
                                MaterialDialogUtils.showSimpleDialog(App.currentActivity(),
                                        "风险提示",
                                        "此订单为甲乙双方交易，请您慎重：\n\t1、在收到合同发票一个月内，甲方须向乙方完成支付义务；双方同意付款期限届满后，乙方即委托丙方向甲方索取交易款项。\n\t2、丙方开具发票的前提是乙方向丙方完全支付实时税费及为缴纳税费而进行的必要支出费用1.8%，否则丙方有权拒开发票。",
                                        "取消", "继续", new MaterialDialogOnclickCallback() {
                                            @Override
                                            public void onConfirm() {
                                                Activity activity = AppManager.getAppManager().currentActivity();
                                                Intent intent = new Intent(activity, OrderBidActivity.class);
                                                intent.putExtra("order", mOrder);
                                                activity.startActivityForResult(intent, 19);
                                            }
                                        });
                            } else {
                                Activity activity = AppManager.getAppManager().currentActivity();
                                Intent intent = new Intent(activity, OrderBidActivity.class);
                                intent.putExtra("order", mOrder);
                                activity.startActivityForResult(intent, 19);
                            }
                        }
                    }
                });
    }

    /**
     * Editing a bid runs only the eligibility and account checks of canBid. The payment-way,
     * contract, credit-line and turnover steps of goStartBid are skipped.
     */
    public void goEditBid(Order m) {
        canBid(m);
    }


    /**
     * Before submitting work, the user record is fetched; a contract record id of 0 opens the
     * acceptance application. Otherwise the same contract notice as in showContractRecord is
     * shown, with a colored confirm button.
     */
    public void goSubmitWork(Order order) {
        Api.getService(HostType.USER).getUserInfo(UserHelper.getUserId()).compose(RxHelper.handleIO()).compose(RxHelper.handleRespose()).subscribe(new RxSubscriber<UserBean>(mRxManager) {
            @Override
            protected void _onNext(UserBean userBean) {
                if (userBean.getContract_record_id() == 0) {
                    goApplyAcceptance(order);
                } else {
                    MaterialDialogUtils.showOnlyConfirmDialog(App.currentActivity(), "重要通知", new SimplifySpanBuild("亲爱的创业合伙人，我们重新更新了").append(new SpecialTextUnit("《集群注册托管合同》", Color.parseColor("#0076ff"))).append("内容，请您先浏览更新内容并同意，以便您可以继续进行相关的创客操作。如您有疑问，请联系我们的客服：0123-4567890").build(), "去浏览", Color.parseColor("#0076ff"), new MaterialDialogOnclickCallback() {
                        @Override
                        public void onConfirm() {
                            App.currentActivity().startActivity(new Intent(App.currentActivity(), RegisterHostingContractActivity.class).putExtra("id", userBean.getContract_record_id()));
                        }
                    });
                }
            }
        });

    }

    /**
     * Opens the acceptance application form with request code 18, either directly or from
     * goSubmitWork once no contract is waiting.
     */
    public void goApplyAcceptance(Order mOrder) {
        Activity activity = AppManager.getAppManager().currentActivity();
        Intent intent = new Intent(activity, ApplyAcceptanceActivity.class);
        intent.putExtra("order", mOrder);
        activity.startActivityForResult(intent, 18);
    }

    /**
     * Same screen as goChangeHistory; the "change_handle" type and code 22 select the view for
     * handling a pending change.
     */
    public void goHandleChange(Order mOrder) {
        Activity activity = AppManager.getAppManager().currentActivity();
        Intent intent = new Intent(activity, ChangeRecordActivity.class);
        intent.putExtra("order", mOrder);
        intent.putExtra("type", "change_handle");
        activity.startActivityForResult(intent, 22);
    }

    /**
     * Opens the evaluation form with request code 17 for the given evaluation data.
     */
    public void goEvaluation(EvaluationBean evaluationBean) {
        Activity activity = AppManager.getAppManager().currentActivity();
        Intent intent = new Intent(activity, EvaluationActivity.class);
        intent.putExtra("data", evaluationBean);
        activity.startActivityForResult(intent, 17);
    }

    /**
     * Wraps the order in a new PublishBean and opens the publish flow without a result request.
     * goRePublish does exactly the same.
     */
    public void goEditDemand(Order mOrder) {
        PublishBean order = new PublishBean();
        order.setOrder(mOrder);
        Activity activity = AppManager.getAppManager().currentActivity();
        activity.startActivity(new Intent(activity, OrderSendTypeActivity.class).putExtra("publish_bean", order));
    }

    /**
     * Blocked with a toast while the order has manual assistance (isIs_deliver_manual_assistance);
     * close, end and goChangeInvoice use the same guard.
     */
    public void goChangeDemand(Order mOrder) {
        if (mOrder.isIs_deliver_manual_assistance()) {
            ToastUtils.showShort("乙方创客已申请人工援助程序，暂无法进行此操作");
        } else {
            Activity activity = AppManager.getAppManager().currentActivity();
            Intent intent = new Intent(activity, ChangeDemandActivity.class);
            intent.putExtra("order", mOrder);
            activity.startActivityForResult(intent, 20);
        }

    }

    /**
     * Same guard as goChangeDemand; opens the invoice-change screen with request code 21.
     */
    public void goChangeInvoice(Order mOrder) {
        if (mOrder.isIs_deliver_manual_assistance()) {
            ToastUtils.showShort("乙方创客已申请人工援助程序，暂无法进行此操作");
        } else {
            Activity activity = AppManager.getAppManager().currentActivity();
            Intent intent = new Intent(activity, ChangeInvoiceActivity.class);
            intent.putExtra("order", mOrder);
            activity.startActivityForResult(intent, 21);
        }
    }

    /**
     * Opens the invite screen with request code 23 for the given facilitator data.
     */
    public void goInvitePartyB(InviteFacilitator inviteFacilitator) {
        Activity activity = AppManager.getAppManager().currentActivity();
        Intent intent = new Intent(activity, InvitedActivity.class);
        intent.putExtra("invite_facilitator", inviteFacilitator);
        activity.startActivityForResult(intent, 23);
    }

    /**
     * Starts an acceptance with type "acceptance_start" and request code 9. goSeeAcceptanceHistory
     * opens the same activity in history mode.
     */
    public void goOrderAcceptance(Order order) {
        Activity activity = AppManager.getAppManager().currentActivity();
        Intent intent = new Intent(activity, AcceptanceActivity.class);
        intent.putExtra("order", order);
        intent.putExtra("type", "acceptance_start");
        activity.startActivityForResult(intent, 9);
    }

    /**
     * Only payData is put in the intent; the str arguments are not read. Request code 4 returns
     * the pay page result to the caller.
     */
    public void goPay(PayData payData, String... str) {
        Activity activity = AppManager.getAppManager().currentActivity();
        Intent intent = new Intent(activity, PayPageActivity.class);
        intent.putExtra("data", payData);
        activity.startActivityForResult(intent, 4);
    }

    /**
     * No chat screen is opened; a string resource is shown as a toast instead.
     */
    public void goChat(ChatUser chatUser) {
        ToastUtils.showShort(App.getInstance().getString(R.string.fun_maintenance));
    }

    /**
     * Same steps as goEditDemand: the order is wrapped in a PublishBean and the publish flow opens
     * with no result.
     */
    public void goRePublish(Order mOrder) {
        PublishBean order = new PublishBean();
        order.setOrder(mOrder);
        Activity activity = AppManager.getAppManager().currentActivity();
        activity.startActivity(new Intent(activity, OrderSendTypeActivity.class).putExtra("publish_bean", order));
    }

    /**
     * Picks which contract web page to show. Contract type 2 only shows a dialog. Otherwise the
     * payment way picks the page and title, and a non-zero demand id selects the page for that
     * demand instead of the generic one.
     */
    public void goWkContractSamples(Order order) {
        Activity activity = AppManager.getAppManager().currentActivity();
        // Contract type 2 shows a dialog whose confirm does nothing, so no web page opens for it.
        if (order.getContractType() == 2) {
            MaterialDialogUtils.showOnlyConfirmDialogTitle(activity, "您已选择私人订制合同\n详情咨询客服 0123-4567890", "知道了", new MaterialDialogOnclickCallback() {
                @Override
                public void onConfirm() {

                }
            });
        } else {
            // Payment way 1 uses the direct-pay title, 2 the general-contract title, and any other
            // value, 0 included, the default title.
            if (order.getPaymentWay() == 1) {
                if (order.getDemandId() != 0) {
                    activity.startActivity(new Intent(activity, WebActivity.class).putExtra("title", "威客直付合同").putExtra("url", "https://www.platform.example/mcontractZf?demandId=" + order.getDemandId()));
                } else {
                    activity.startActivity(new Intent(activity, WebActivity.class).putExtra("title", "威客直付合同").putExtra("url", "https://www.platform.example/html/m_contract_zf.html"));
                }
            } else if (order.getPaymentWay() == 2) {
                if (order.getDemandId() != 0) {
                    String url = null;
                    // The owner of the order sees one variant and every other user another, found
                    // by comparing order.getUserId() with the logged-in user id. Example: owner id
                    // 12 and current id 12 picks the owner page.
                    if (order.getUserId() == UserHelper.getUserId()) {
                        url = "https://www.platform.example/mcontractZb?demandId=";
                    } else {
                        url = "https://www.platform.example/mcontractZbYf?demandId=";
                    }
                    activity.startActivity(new Intent(activity, WebActivity.class).putExtra("title", "威客总包合同").putExtra("url", url + order.getDemandId()));
                } else {
                    String url = null;
                    if (order.getUserId() == UserHelper.getUserId()) {
                        url = "https://www.platform.example/html/m_contract_zb.html";
                    } else {
                        url = "https://www.platform.example/html/m_contract_zbYf.html";
                    }
                    activity.startActivity(new Intent(activity, WebActivity.class).putExtra("title", "威客总包合同").putExtra("url", url));
                }

            } else {
                if (order.getDemandId() != 0) {
                    activity.startActivity(new Intent(activity, WebActivity.class).putExtra("title", "威客合同").putExtra("url", "https://www.platform.example/mContract?demandId=" + order.getDemandId()));
                } else {
                    activity.startActivity(new Intent(activity, WebActivity.class).putExtra("title", "威客合同").putExtra("url", "https://www.platform.example/html/m_contract.html"));
                }
            }
        }
    }

    /**
     * Null or empty URLs are rejected with a toast, so WebActivity never gets an empty URL from
     * this method.
     */
    public void goWebView(String title, String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShort("url为空");
            return;
        }
        Activity activity = AppManager.getAppManager().currentActivity();
        activity.startActivity(new Intent(activity, WebActivity.class).putExtra("title", title).putExtra("url", url));
    }

    /**
     * Opens the contract attachment page built from the demand id alone. No check is made for a
     * demand id of 0, and the str arguments are not read.
     */
    public void goWkContractOrder(Order order, String... str) {
        Activity activity = AppManager.getAppManager().currentActivity();
        activity.startActivity(new Intent(activity, WebActivity.class).putExtra("title", "威客合同订单附件").putExtra("url", "https://www.platform.example/mContractOver?demandId=" + order.getDemandId()));
    }

    /**
     * Also reached from the link inside the credit-line bid notice. The page address is fixed and
     * does not use the order passed in.
     */
    public void gonderstandlLoan(Order order) {
        Activity activity = AppManager.getAppManager().currentActivity();
        activity.startActivity(new Intent(activity, WebActivity.class).putExtra("title", "待结算资金").putExtra("url", "https://www.platform.example/mfrozenPb"));
    }

    /**
     * Opens the fixed trading and payment rules page in WebActivity.
     */
    public void goKunionRule() {
        Activity activity = AppManager.getAppManager().currentActivity();
        activity.startActivity(new Intent(activity, WebActivity.class).putExtra("title", "交易与支付规则").putExtra("url", "https://www.platform.example/mRuleCk"));
    }

    /**
     * Needs at least one key: a demand id of 0 together with an empty order number gives a toast
     * and no navigation. Both values are passed, so for example id 0 with "A1" opens by order
     * number.
     */
    public void goDemandDetail(int demand_id, String orderNo) {
        if (demand_id == 0 && TextUtils.isEmpty(orderNo)) {
            ToastUtils.showShort("缺少参数~");
            return;
        }
        Activity activity = AppManager.getAppManager().currentActivity();
        activity.startActivity(new Intent(activity, OrderDetailActivity.class).putExtra("id", demand_id).putExtra("order_no", orderNo));
    }

    /**
     * Looks up by demand id alone; an empty order number is sent with it.
     */
    public void goDemandDetail(int demand_id) {
        goDemandDetail(demand_id, "");
    }

    /**
     * Looks up by order number alone; a demand id of 0 is sent with it.
     */
    public void goDemandDetail(String OrderNo) {
        goDemandDetail(0, OrderNo);
    }


    /**
     * Shown when the credit line cannot cover a payment, for example from payBid. Confirming opens
     * the credit screen.
     */
    public void goTopUp() {
        MaterialDialogUtils.showSimpleDialog(App.currentActivity(), "提示", "您的可用信用额度不足，请至“信用额度”申请提升额度", "取消", "去提升", new MaterialDialogOnclickCallback() {
            @Override
            public void onConfirm() {
                AppManager.getAppManager().currentActivity().startActivity(new Intent(AppManager.getAppManager().currentActivity(), CreditActivity.class));
            }
        });
    }

    public void goLogin() {
        Activity activity = AppManager.getAppManager().currentActivity();
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    /**
     * Opens the user's profile screen for the given user id.
     */
    public void goUserPage(int userId) {
        Activity activity = AppManager.getAppManager().currentActivity();
        activity.startActivity(new Intent(activity, WitkerCenterActivity.class).putExtra("id", userId));
    }

    /**
     * The record id wins when both are given: id 7 with serial "S1" opens by id only. The serial
     * number is used only when the id is 0, and a toast stops the call when neither is set.
     */
    public void goTransactionDetails(int recordId, String serialNumber) {
        if (recordId == 0 && TextUtils.isEmpty(serialNumber)) {
            ToastUtils.showShort("缺少参数~");
            return;
        }
        Activity activity = AppManager.getAppManager().currentActivity();
        if (recordId != 0) {
            activity.startActivity(new Intent(activity, TransactionDetailsActivity.class).putExtra("recordId", recordId));
        } else if (!TextUtils.isEmpty(serialNumber)) {
            activity.startActivity(new Intent(activity, TransactionDetailsActivity.class).putExtra("SerialNumber", serialNumber));
        }
    }

    /**
     * One subscriber serves both lookups. The fetched record is handed to Utils.goPay, which
     * decides how to pay it.
     */
    public void goPay(int recordId, String serialNumber) {
        RxSubscriber subscriber = new RxSubscriber<TranscationRecord>(mRxManager, true) {
            @Override
            protected void _onNext(TranscationRecord tranactionDetails) {
                Utils.goPay(tranactionDetails);
            }
        };
        // A non-zero record id selects the id lookup. Otherwise the serial number is sent, even
        // when empty, since this overload checks neither for emptiness.
        if (recordId != 0) {
            Api.getService(HostType.RECORD).recordDetail(recordId).compose(RxHelper.handleIO())
                    .compose(RxHelper.handleRespose()).subscribe(subscriber);
        } else {
            Api.getService(HostType.RECORD).recordDetail(serialNumber).compose(RxHelper.handleIO())
                    .compose(RxHelper.handleRespose()).subscribe(subscriber);
        }
    }

    /**
     * Used after payBid and payWaitingforpayment to pay the newly created record by its id.
     */
    public void goPay(int recordId) {
        goPay(recordId, "");
    }

    /**
     * Fetches the record by serial number; a record id of 0 makes the serial-number branch run.
     */
    public void goPay(String serialNumber) {
        goPay(0, serialNumber);
    }

    public void goTransactionDetails(int recordId) {
        goTransactionDetails(recordId, "");
    }

    public void goTransactionDetails(String serialNumber) {
        goTransactionDetails(0, serialNumber);
    }

    /**
     * Same as the two-argument form with an empty title, which is then copied onto every logistics
     * item.
     */
    public void showLogisticsInformation(int demand_id) {
        showLogisticsInformation(demand_id, "");
    }

    /**
     * Shows invoice shipping details for a demand; a demand id of 0 gives a toast and no request.
     * Without handleRespose the raw BaseResponse arrives here, so the code is checked by hand.
     */
    public void showLogisticsInformation(int demand_id, String title) {
        if (demand_id == 0) {
            ToastUtils.showShort("参数为空");
            return;
        }
        Api.getService(HostType.WK).getDemandExpress(demand_id)
                .compose(RxHelper.handleIO())
                .subscribe(new RxSubscriber<BaseResponse<List<InvoiceEMSInfo>>>(mRxManager, true) {
                    @Override
                    protected void _onNext(BaseResponse<List<InvoiceEMSInfo>> baseResponse) {
                        if (baseResponse.getCode() == 200) {
                            // An empty or missing list is replaced by one blank InvoiceEMSInfo, so
                            // the details screen always receives at least one entry to show the
                            // title on.
                            if (ObjectUtils.isEmpty(baseResponse.getData())) {
                                baseResponse.setData(new ArrayList<>());
                                baseResponse.getData().add(new InvoiceEMSInfo());
                            }
                            // The caller's title is stamped on every entry before the whole
                            // response, not just the list, is passed to the screen.
                            for (InvoiceEMSInfo invoiceEMSInfo : baseResponse.getData()) {
                                invoiceEMSInfo.setTitle(title);
                            }
                            App.currentActivity().startActivity(new Intent(App.currentActivity(), EMSInformationActivity.class).putExtra("data", baseResponse));
                        } else if (baseResponse.getCode() == 402) {
                            MaterialDialogUtils.showOnlyConfirmDialog(App.currentActivity(), "提示", "威客君正在处理，请耐心等待", new MaterialDialogOnclickCallback() {
                                @Override
                                public void onConfirm() {

                                }
                            });
                        } else {
                            ToastUtils.showShort(baseResponse.getMessage());
                        }
                    }
                });
    }

    /**
     * After confirming, the demand's early-end request is rejected. On 200 the order details
     * refresh through the bus, and other codes toast the server message.
     */
    public void rejectEndDemand(int demand_id) {
        MaterialDialogUtils.showSimpleDialog(App.currentActivity(), "拒绝提前结束需求吗？", new MaterialDialogOnclickCallback() {
            @Override
            public void onConfirm() {
                Api.getService(HostType.WK).rejectEndDemand(demand_id)
                        .compose(RxHelper.handleIO())
                        .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                            @Override
                            protected void _onNext(BaseResponse baseResponse) {
                                if (baseResponse.getCode() == 200) {
                                    BusUtils.post("order_details_refresh", true);
                                } else {
                                    ToastUtils.showShort(baseResponse.getMessage());
                                }
                            }
                        });
            }
        });
    }

    /**
     * Mirrors rejectEndDemand but accepts the early end, with the same refresh-or-toast handling
     * of the response.
     */
    public void agreeEndDemand(int demand_id) {
        MaterialDialogUtils.showSimpleDialog(App.currentActivity(), "同意提前结束需求吗？", new MaterialDialogOnclickCallback() {
            @Override
            public void onConfirm() {
                Api.getService(HostType.WK).agreeEndDemand(demand_id)
                        .compose(RxHelper.handleIO())
                        .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                            @Override
                            protected void _onNext(BaseResponse baseResponse) {
                                if (baseResponse.getCode() == 200) {
                                    BusUtils.post("order_details_refresh", true);
                                } else {
                                    ToastUtils.showShort(baseResponse.getMessage());
                                }
                            }
                        });
            }
        });
    }

    /**
     * Opens party A's payment records for the demand with no result request.
     */
    public void goPartAPayList(int demandId) {
        Activity activity = AppManager.getAppManager().currentActivity();
        Intent intent = new Intent(activity, RepayRecordActivity.class);
        intent.putExtra("demand_id", demandId);
        activity.startActivity(intent);
    }

    /**
     * Deletes the user's own bid, so getBidSelf() must be non-null when the dialog is confirmed.
     * Success refreshes the order details through the bus; str is not read.
     */
    public void deleteBid(Order mOrder, String... str) {
        MaterialDialogUtils.showSimpleDialog(App.currentActivity(), "确定要删除投标吗?", new MaterialDialogOnclickCallback() {
            @Override
            public void onConfirm() {
                Api.getService(HostType.WK).bidDelete(mOrder.getBidSelf().getUserId(), mOrder.getBidSelf().getId())
                        .compose(RxHelper.handleIO())
                        .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                            @Override
                            protected void _onNext(BaseResponse baseResponse) {
                                if (baseResponse.getCode() == 200) {
                                    BusUtils.post("order_details_refresh", true);
                                } else {
                                    ToastUtils.showShort(baseResponse.getMessage());
                                }
                            }
                        });
            }
        });
    }

    /**
     * Chooses the close warning from the order's general state, then sends one of two close
     * requests. Blocked by the same manual-assistance guard as goChangeDemand.
     */
    public void close(Order mOrder) {
        if (mOrder.isIs_deliver_manual_assistance()) {
            ToastUtils.showShort("乙方创客已申请人工援助程序，暂无法进行此操作");
        } else {
            String content = "";
            // Orders still in bidding, with or without bidders, get one message, Prepare_Publish
            // another, and every other state the message about asking the winning bidder.
            switch (OrderGeneralState.getOrderState(mOrder)) {
                case Bid_No_People:
                case Bid_Have_People:
                    content = "需经威客后台审核后关闭";
                    break;
                case Prepare_Publish:
                    content = "确定要关闭订单吗";
                    break;
                default:
                    content = "需要向中标乙方发送关闭申请";
                    break;
            }

            MaterialDialogUtils.showSimpleDialog(App.currentActivity(), "确定关闭订单", content, "取消", "确定", new MaterialDialogOnclickCallback() {
                @Override
                public void onConfirm() {
                    // The state is computed again when the dialog is confirmed. Prepare_Publish
                    // orders close through employerCloseAuto by order number; all others through
                    // close with the owner's user id.
                    if (OrderGeneralState.getOrderState(mOrder) == OrderGeneralState.Prepare_Publish) {
                        Api.getService(HostType.WK).employerCloseAuto(mOrder.getOrderNo(), mOrder.getDemandId())
                                .compose(RxHelper.handleIO())
                                .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                                    @Override
                                    protected void _onNext(BaseResponse baseResponse) {
                                        if (baseResponse.getCode() == 200) {
                                            BusUtils.post("order_details_refresh", true);
                                        } else {
                                            ToastUtils.showShort(baseResponse.getMessage());
                                        }
                                    }
                                });
                    } else {
                        Api.getService(HostType.WK).close(mOrder.getUserId(), mOrder.getDemandId()).compose(RxHelper.handleIO()).subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                            @Override
                            protected void _onNext(BaseResponse baseResponse) {
                                if (baseResponse.getCode() == 200) {
                                    BusUtils.post("order_details_refresh", true);
                                } else {
                                    ToastUtils.showShort(baseResponse.getMessage());
                                }
                            }
                        });
                    }
                }
            });
        }


    }

    /**
     * Asks to end the demand early after a confirm dialog. Success only refreshes the order
     * details, since the other party still has to agree.
     */
    public void end(Order order) {
        if (order.isIs_deliver_manual_assistance()) {
            ToastUtils.showShort("乙方创客已申请人工援助程序，暂无法进行此操作");
        } else {
            MaterialDialogUtils.showSimpleDialog(App.currentActivity(), "确认提前结束需求吗？", "乙方同意后，订单尾款将返还至您的账户。", "取消", "确认", new MaterialDialogOnclickCallback() {
                @Override
                public void onConfirm() {
                    Api.getService(HostType.WK).applyEndDemand(order.getDemandId())
                            .compose(RxHelper.handleIO())
                            .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                                @Override
                                protected void _onNext(BaseResponse baseResponse) {
                                    if (baseResponse.getCode() == 200) {
                                        BusUtils.post("order_details_refresh", true);
                                    } else {
                                        ToastUtils.showShort(baseResponse.getMessage());
                                    }
                                }
                            });
                }
            });
        }
    }

    /**
     * Payment way 2 shows the order price next to the bid price and awards the bid at once on
     * confirm. Other ways go through dialogBid, which may need more money put in escrow first.
     */
    public void bid(Order mOrder, BidPeople mBidPeople) {
        if (mOrder.getPaymentWay() == 2) {
            View bidView = LayoutInflater.from(App.currentActivity()).inflate(R.layout.dialog_zb_bid_type, null);
            TextView tvUid = bidView.findViewById(R.id.price_uid_tv);
            TextView tvPrice1 = bidView.findViewById(R.id.price1_tv);
            TextView tvPrice2 = bidView.findViewById(R.id.price2_tv);

            // %s takes the bidder's user id, converted by String.format whatever its numeric type.
            tvUid.setText(String.format("选择 UID%s 中标", mBidPeople.getUserId()));
            tvPrice1.setText(Utils.formatCurrency(mOrder.getPrice()) + "元");
            tvPrice2.setText(Utils.formatCurrency(mBidPeople.getPrice()) + "元");
            MaterialDialogUtils.showCustomViewDialog(App.currentActivity(), bidView, "取消", "确定", new MaterialDialogOnclickCallback() {

                @Override
                public void onConfirm() {
                    bidWin(mOrder, mBidPeople);
                }
            });
        } else {
            // Uses the bidder's nickname in the title. Confirming goes to dialogBid to compare the
            // bid with the escrowed amount.
            MaterialDialogUtils.showSimpleDialog(AppManager.getAppManager().currentActivity(), "选择 " + mBidPeople.getNickName() + " 中标", "中标乙方选定后无法更改，请谨慎选择\n将重新计算托管金，多余部分将退回您的信用额度", "取消", "确定", new MaterialDialogOnclickCallback() {
                @Override
                public void onConfirm() {
                    dialogBid(mOrder, mBidPeople);
                }
            });
        }
    }

    /**
     * Branches on how the bid price compares with the escrow. An equal amount awards at once, a
     * higher one must be paid first through payBid, and a lower one awards after a refund notice.
     */
    private void dialogBid(Order mOrder, BidPeople mBidPeople) {
        // Any ChangeState the helper returns that is not one of these three cases does nothing, so
        // no bid is awarded.
        switch (CalcOrderPriceHelper.bidWin(mOrder, mBidPeople)) {
            case NO_CHANGE:
                //价格不变
                bidWin(mOrder, mBidPeople);
                break;
            case INCREASE_MONEY:
                //需要增加资金
                BidPromptView bidPromptDialog = new BidPromptView(App.currentActivity());
                // The prompt view loads the demand's price itself through setDemandPrice, using
                // the shared manager for that request.
                bidPromptDialog.setDemandPrice(mOrder.getDemandId(), mRxManager);
                bidPromptDialog.getTvDepositType().setText(!mOrder.isStage() ? "全额托管" : "分期托管");
                bidPromptDialog.getTvPrice().setTitle(Utils.formatCurrency(mOrder.getPrice()));
                bidPromptDialog.getTvBidPrice().setTitle(Utils.formatCurrency(mBidPeople.getPrice()));
                bidPromptDialog.getTvReturnAdd().setText("应补充托管金额");
                bidPromptDialog.getTvReturnAddMoney().setTitle(Utils.formatCurrency(ChangeState.INCREASE_MONEY.getMoney()));
                MaterialDialogUtils.showCustomViewDialog(App.currentActivity(), bidPromptDialog, "取消", "确定", new MaterialDialogOnclickCallback() {
                    @Override
                    public void onConfirm() {
                        // The top-up amount read from the enum constant is passed to payBid, so
                        // the view and the payment show the same figure. The bid is awarded only
                        // after paying, not here.
                        payBid(mOrder, mBidPeople, ChangeState.INCREASE_MONEY.getMoney());
                    }
                });
                break;
            case REFUND_MONEY:
                //需要退回资金
                BidPromptView bidPromptViews = new BidPromptView(AppManager.getAppManager().currentActivity());
                bidPromptViews.setDemandPrice(mOrder.getDemandId(), mRxManager);
                bidPromptViews.getTvDepositType().setText(!mOrder.isStage() ? "全额托管" : "分期托管");
                bidPromptViews.getTvPrice().setTitle(Utils.formatCurrency(mOrder.getPrice()));
                bidPromptViews.getTvBidPrice().setTitle(Utils.formatCurrency(mBidPeople.getPrice()));
                bidPromptViews.getTvReturnAdd().setText("应退托管金额");
                bidPromptViews.getTvReturnAddMoney().setTitle(Utils.formatCurrency(ChangeState.REFUND_MONEY.getMoney()));
                MaterialDialogUtils.showCustomViewDialog(App.currentActivity(), bidPromptViews, "取消", "确定", new MaterialDialogOnclickCallback() {
                    @Override
                    public void onConfirm() {
                        // No payment is needed when money comes back, so confirming awards the bid
                        // right away.
                        bidWin(mOrder, mBidPeople);
                    }
                });
                break;
        }

    }

    /**
     * Awards the bid to the chosen bidder. On 200 a toast and a bus refresh follow; other codes
     * show the server message.
     */
    private void bidWin(Order mOrder, BidPeople mBidPeople) {
        Api.getService(HostType.WK).bidWin(mOrder.getDemandId(), mBidPeople.getId())
                .compose(RxHelper.handleIO())
                .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                    @Override
                    protected void _onNext(BaseResponse baseResponse) {
                        if (baseResponse.getCode() == 200) {
                            ToastUtils.showShort("操作成功");
                            BusUtils.post("order_details_refresh", true);
                        } else {
                            ToastUtils.showShort(baseResponse.getMessage());
                        }
                    }
                });
    }

    /**
     * Pays the extra escrow before a bid is awarded. The user is fetched to check available
     * credit, then a payment record is created and opened for payment.
     */
    private void payBid(Order mOrder, BidPeople mBidPeople, double payMoney) {
        Api.getService(HostType.USER).getUserInfo(UserHelper.getUserId())
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .filter(new Predicate<UserBean>() {
                    @Override
                    public boolean test(UserBean userBean) throws Exception {
                        // Payment way 2 skips the credit check. Otherwise the available credit
                        // must cover the amount: credit 800 against payMoney 1000 opens the top-up
                        // dialog and drops the item, so no payment record is made.
                        if (mOrder.getPaymentWay() == 2 || userBean.getCanUseLoan() >= payMoney) {
                            return true;
                        } else {
                            OrderUIHelper.getInstance(mRxManager).goTopUp();
                            return false;
                        }
                    }
                })
                .flatMap(new Function<UserBean, ObservableSource<PayData>>() {
                    @Override
                    public ObservableSource<PayData> apply(UserBean userBean) throws Exception {
                        return Api.getService(HostType.WK).payBid(mOrder.getDemandId(), mBidPeople.getId(), mOrder.getUserId())
                                .compose(RxHelper.handleIO())
                                .compose(RxHelper.handleRespose());
                    }
                })
                .subscribe(new RxSubscriber<PayData>(mRxManager, true) {
                    @Override
                    protected void _onNext(PayData payData) {
                        // The new record is looked up by id and paid through goPay(int); this
                        // helper does not award the bid itself.
                        OrderUIHelper.getInstance(mRxManager).goPay(payData.getRecordId());
                    }
                });
    }

    /**
     * After the user confirms the order contents, a payment record for the waiting order is
     * created and opened for payment through goPay(int). str is not read.
     */
    public void payWaitingforpayment(Order mOrder, String... str) {
        MaterialDialogUtils.showSimpleDialog(AppManager.getAppManager().currentActivity(), "友情提示", "请您核对即将发布的订单内容，确认无误后将进入支付页面，如需修改请重新编辑", "再看看", "已确定", new MaterialDialogOnclickCallback() {
            @Override
            public void onConfirm() {
                Api.getService(HostType.WK).payWaitingforpayment(mOrder.getDemandId(), mOrder.getUserId())
                        .compose(RxHelper.handleIO())
                        .compose(RxHelper.handleRespose())
                        .subscribe(new RxSubscriber<PayData>(mRxManager, true) {
                            @Override
                            protected void _onNext(PayData payData) {
                                OrderUIHelper.getInstance(mRxManager).goPay(payData.getRecordId());
                            }
                        });
            }
        });
    }

    /**
     * Shows the reject-acceptance bottom sheet over the current activity. Tapping outside does not
     * close it, so the user must submit or go back.
     */
    public void deliverFail(Order order, String... str) {
        BottomDialog.create(AppManager.getAppManager().currentActivity().getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_refused_acceptance_view)
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        initView(v, order.getDeliver(), order);
                    }
                })
                .setDimAmount(0.6f)
                .setCancelOutside(false)
                .show();
    }

    /**
     * Wires the reject form: the button is enabled only while there is text, the keyboard opens
     * once the view is ready, and a click sends the reason for the order's current delivery.
     */
    private void initView(View v, Deliver mDeliver, Order mOrder) {
        EditText mEditText = v.findViewById(R.id.edit_text);
        TextView mButton = v.findViewById(R.id.title_right);
        mButton.setText("完成");
        // Input is capped at 100 characters, while the click handler accepts at most 50. Text of
        // 51 to 100 characters can be typed but is rejected with the toast.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mButton.setEnabled(!TextUtils.isEmpty(s.toString()));
            }
        });
        // Posting defers the keyboard request until the view has been attached inside the sheet;
        // asking during bindView may show no keyboard.
        mEditText.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) AppManager.getAppManager().currentActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mEditText, 0);
            }
        });
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace counts as text here, so a reason of only spaces passes this check.
                if (TextUtils.isEmpty(mEditText.getText().toString()) || mEditText.getText().toString().length() > 50) {
                    ToastUtils.showShort("请填写0-50个字拒绝理由");
                } else {
                    Api.getService(HostType.WK)
                            .deliverFail(mDeliver.getDemand_id(), mDeliver.getId(), mOrder.getUserId(), mEditText.getText().toString())
                            .compose(RxHelper.handleIO())
                            .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                                @Override
                                protected void _onNext(BaseResponse baseResponse) {
                                    // Only a 200 response closes the current screen with
                                    // RESULT_OK. Other codes leave the sheet open and show the
                                    // server message.
                                    if (baseResponse.getCode() == 200) {
                                        ToastUtils.showShort("操作成功");
                                        AppManager.getAppManager().currentActivity().setResult(Activity.RESULT_OK);
                                        AppManager.getAppManager().currentActivity().onBackPressedSupport();
                                    } else {
                                        ToastUtils.showShort(baseResponse.getMessage());
                                    }
                                }
                            });
                }
            }
        });

    }

    /**
     * Confirms acceptance of the current delivery, showing this delivery's amount and what
     * remains. Payment way 2 posts a settlement request; other ways create a payment and show the
     * pay dialog.
     */
    public void deliver(Order order, DemandPrice demandPrice) {
        Deliver mDeliver = order.getDeliver();
        SimplifySpanBuild builder = new SimplifySpanBuild();
        // The remaining amount is total minus (already accepted plus this delivery): total 10000,
        // accepted 3000 and delivery 2000 give 10000 - (3000 + 2000) = 5000.
        builder.append("当前验收金额：")
                .append(new SpecialTextUnit(Utils.formatCurrency(mDeliver.getPrice()) + " 元", Color.RED))
                .append("\n剩余验收金额：")
                .append(new SpecialTextUnit(Utils.formatCurrency(Arith.sub(demandPrice.getTotal(), Arith.add(demandPrice.getDeliver_over(), order.getDeliver().getPrice()))) + " 元", Color.RED));
        // Orders without a pay record get an extra line warning that invoice details cannot change
        // after this acceptance.
        if (!order.isPayRecord()) {
            builder.append("\n注意：本次验收通过后发票信息无法修改！");
        }
        MaterialDialogUtils.showSimpleDialog(App.currentActivity(), "确定验收通过吗?", builder.build().toString(), "取消", "确定", new MaterialDialogOnclickCallback() {
            @Override
            public void onConfirm() {
                // For ways other than 2, the acceptance is paid here: payDeliver returns PayData
                // for the delivery, which goes to the pay dialog.
                if (order.getPaymentWay() != 2) {
                    Api.getService(HostType.WK).payDeliver(mDeliver.getDemand_id(), mDeliver.getId(), order.getUserId())
                            .compose(RxHelper.handleIO())
                            .compose(RxHelper.handleRespose())
                            .subscribe(new RxSubscriber<PayData>(mRxManager, true) {
                                @Override
                                protected void _onNext(PayData payData) {
                                    // Only a successful payment closes the current screen with
                                    // RESULT_OK; onError leaves the screen open.
                                    PayPageActivity.showPayDialog(payData, new PayPageActivity.PayStateListener() {
                                        @Override
                                        public void onNext(String data) {
                                            ToastUtils.showShort(data);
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
                    // Payment way 2 sends the settlement with the user id from SpUtils and goes
                    // through handleBaseResponse, not handleRespose, so no PayData is expected.
                    Api.getService(HostType.WK)
                            .postMiddlePayDeliver(SpUtils.getUserId(), mDeliver.getDemand_id(), mDeliver.getId())
                            .compose(RxHelper.handleIO())
                            .compose(RxHelper.handleBaseResponse())
                            .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                                @Override
                                protected void _onNext(BaseResponse baseResponse) {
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
     * Toggles the favorite state of the demand: a collected order is removed by its collection id,
     * and any other is added by demand id and user id.
     */
    public void collectOrder(Order order) {
        if (order.isIs_collection()) {
            Api.getService(HostType.WK).myCollectionDemandDelete(order.getCollection_id())
                    .compose(RxHelper.handleIO())
                    .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                        @Override
                        protected void _onNext(BaseResponse baseResponse) {
                            if (baseResponse.getCode() == 200) {
                                // Two events go out: one refreshes the order details and one
                                // updates the mine screen, so both views show the new favorite
                                // state.
                                BusUtils.post("order_details_refresh", true);
                                BusUtils.post("updtae_mine_fragment_ui");
                            } else {
                                ToastUtils.showShort(baseResponse.getMessage());
                            }
                        }
                    });
        } else {
            Api.getService(HostType.WK).myCollectionDemandInsert(order.getDemandId(), SpUtils.getUserId())
                    .compose(RxHelper.handleIO())
                    .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                        @Override
                        protected void _onNext(BaseResponse baseResponse) {
                            if (baseResponse.getCode() == 200) {
                                BusUtils.post("order_details_refresh", true);
                                BusUtils.post("updtae_mine_fragment_ui");
                            } else {
                                ToastUtils.showShort(baseResponse.getMessage());
                            }
                        }
                    });
        }
    }

    /**
     * Answers the other party's close request: isAgree picks between closeSure and closeNo. Both
     * send party B's user id, so getBidPartyB() must be non-null.
     */
    public void closeOrder(Order mOrder, boolean isAgree) {
        if (isAgree) {
            MaterialDialogUtils.showSimpleDialog(App.currentActivity(), "确定要关闭订单吗?", new MaterialDialogOnclickCallback() {
                @Override
                public void onConfirm() {
                    Api.getService(HostType.WK).closeSure(mOrder.getBidPartyB().getUserId(), mOrder.getDemandId())
                            .compose(RxHelper.handleIO())
                            .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                                @Override
                                protected void _onNext(BaseResponse baseResponse) {
                                    if (baseResponse.getCode() == 200) {
                                        BusUtils.post("order_details_refresh", true);
                                    } else {
                                        ToastUtils.showShort(baseResponse.getMessage());
                                    }
                                }
                            });
                }
            });
        } else {
            MaterialDialogUtils.showSimpleDialog(App.currentActivity(), "拒绝关闭订单吗?", new MaterialDialogOnclickCallback() {
                @Override
                public void onConfirm() {
                    Api.getService(HostType.WK).closeNo(mOrder.getBidPartyB().getUserId(), mOrder.getDemandId())
                            .compose(RxHelper.handleIO())
                            .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                                @Override
                                protected void _onNext(BaseResponse baseResponse) {
                                    if (baseResponse.getCode() == 200) {
                                        BusUtils.post("order_details_refresh", true);
                                    } else {
                                        ToastUtils.showShort(baseResponse.getMessage());
                                    }
                                }
                            });
                }
            });
        }
    }

    /**
     * Sends the user to the tax payment screen that fits the order, unless it is blocked by state
     * 5.
     */
    public void payForTax(Order order) {
        // A cancel-fail state of 5 only shows a blocking dialog; no screen opens.
        if (order.getAppley_cancel_fail_state() == 5) {
            MaterialDialogUtils.showOnlyConfirmDialog(AppManager.getAppManager().currentActivity(), "提示", "抱歉，您有订单正在注销中，暂时无法进行该操作。", new MaterialDialogOnclickCallback() {
                @Override
                public void onConfirm() {

                }
            });
        } else if (order.getPay_tax_type() == 1) {
            // Pay-tax types 1 and 2 both open the advance tax screen with the same extras.
            Intent intent = new Intent(AppManager.getAppManager().currentActivity(), TaxPayAdvanceActivity.class);
            intent.putExtra("type", TaxPayAdvanceActivity.FROM_DEMAND_DETAILS);
            intent.putExtra("demand_id", order.getDemandId());
            AppManager.getAppManager().currentActivity().startActivity(intent);
        } else if (order.getPay_tax_type() == 2) {
            Intent intent = new Intent(AppManager.getAppManager().currentActivity(), TaxPayAdvanceActivity.class);
            intent.putExtra("type", TaxPayAdvanceActivity.FROM_DEMAND_DETAILS);
            intent.putExtra("demand_id", order.getDemandId());
            AppManager.getAppManager().currentActivity().startActivity(intent);
        } else {
            // Any other pay-tax type opens bank transfer with the whole order. The payment way
            // picks the type: 1 gives the direct variant, all others the normal one.
            Intent intent = new Intent(AppManager.getAppManager().currentActivity(), BankToPayActivity.class);
            intent.putExtra("invoice", order);
            if (order.getPaymentWay() == 1) {
                intent.putExtra("type", BankToPayActivity.PARTYA_PAY_TAX_DIRECT);
            } else {
                intent.putExtra("type", BankToPayActivity.PARTYA_PAY_TAX_NORMAL);
            }
            AppManager.getAppManager().currentActivity().startActivityForResult(intent, 250);
        }
    }

    //取消验收
    public void cancelAcceptance(Order order) {
        // The user may apply again after cancelling, per the dialog; confirming sends the cancel
        // request.
        MaterialDialogUtils.showSimpleDialog(AppManager.getAppManager().currentActivity(), "确定关闭这次验收吗？关闭后您可以重新申请", new MaterialDialogOnclickCallback() {
            @Override
            public void onConfirm() {
                demandWaitTaxPayCancel(order.getDemandId());
            }
        });
    }

    /**
     * Cancels the pending acceptance that waits for tax payment, identified by the stored user id
     * and the demand id.
     */
    private void demandWaitTaxPayCancel(int demandId) {
        Api.getService(HostType.WK).demandWaitTaxPayCancel(SpUtils.getUserId(), demandId)
                .compose(RxHelper.handleIO())
                .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                    @Override
                    protected void _onNext(BaseResponse response) {
                        // A 400 is treated like 200 and also refreshes the details, with false as
                        // the bus value. Other codes show the server message, or a data-error
                        // string when the message is empty.
                        if (response.getCode() == 200 || response.getCode() == 400) {
                            BusUtils.post("order_details_refresh", false);
                        } else {
                            if (ObjectUtils.isNotEmpty(response.getMessage())) {
                                ToastUtils.showShort(response.getMessage());
                            } else {
                                ToastUtils.showShort(App.getInstance().getString(R.string.data_error));
                            }
                        }
                    }
                });
    }

    /**
     * Opens the trading-results form with request code 16, the same code used by
     * goSeeAcceptanceHistory.
     */
    public void improveTradingResults(Order order) {
        Intent intent = new Intent(AppManager.getAppManager().currentActivity(), TradingResultsActivity.class);
        intent.putExtra("order", order);
        // The position is the next delivery number: with 2 deliveries the form gets 3. With no
        // deliveries the extra is left out and the screen uses its own default.
        if (ObjectUtils.isNotEmpty(order.getDeliverList())) {
            intent.putExtra("position", order.getDeliverList().size() + 1);
        }
        AppManager.getAppManager().currentActivity().startActivityForResult(intent, 16);
    }

    /**
     * Opens billing records by order number in the shared billing/repayment screen, with request
     * code 36.
     */
    public void billingRecord(Order order) {
        Intent intent = new Intent(AppManager.getAppManager().currentActivity(), BillingOrRepaymentActivity.class);
        intent.putExtra("type", BillingOrRepaymentActivity.BILLING_RECORD);
        intent.putExtra("recordNo", order.getOrderNo());
        AppManager.getAppManager().currentActivity().startActivityForResult(intent, 36);
    }

    /**
     * Same screen and code 36 as billingRecord; only the type extra selects repayment records.
     */
    public void repaymentRecord(Order order) {
        Intent intent = new Intent(AppManager.getAppManager().currentActivity(), BillingOrRepaymentActivity.class);
        intent.putExtra("type", BillingOrRepaymentActivity.REPAYMENT_RECORD);
        intent.putExtra("recordNo", order.getOrderNo());
        AppManager.getAppManager().currentActivity().startActivityForResult(intent, 36);
    }
}
