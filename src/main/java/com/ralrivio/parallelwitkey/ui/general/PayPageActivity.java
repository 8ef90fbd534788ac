/*
 * Runs payments and other money operations that must be confirmed by fingerprint or pay password,
 * and shows the payment screen for a single payment. The activity loads the user, the payment
 * record and, when needed, investment income, then fills payer, payee and balance views; tapping
 * pay starts verification. The static entry points (showPayDialog, withdrawal, equity rollback,
 * income application and xiaokuan) refresh the user first, then show a fingerprint or password
 * dialog over whichever activity AppManager reports as current. All of these share static fields
 * (payment data, user, pay type, income, password fallback and state listener), so each flow must
 * set them before showFingerDialog, UsePwdPay or payCertificate read them. Results reach the
 * caller through PayStateListener, and a successful payment also finishes the payment screen with
 * RESULT_OK.
 */
package com.ralrivio.parallelwitkey.ui.general;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.fingerdialog.FingerDialog;
import com.ralrivio.parallelwitkey.View.passwordview.GridPasswordView;
import com.ralrivio.parallelwitkey.View.paypage.PasswordPayDialog;
import com.ralrivio.parallelwitkey.api.APIServiceImp;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.api.RxManager;
import com.ralrivio.parallelwitkey.app.AppManager;
import com.ralrivio.parallelwitkey.base.SuperActivity;
import com.ralrivio.parallelwitkey.bean.InvestmentInfo;
import com.ralrivio.parallelwitkey.bean.PayData;
import com.ralrivio.parallelwitkey.bean.TranscationRecord;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.credit.CreditActivity;
import com.ralrivio.parallelwitkey.ui.login.BindPhoneActivity;
import com.ralrivio.parallelwitkey.ui.my.safecenter.PayPswActvity;
import com.ralrivio.parallelwitkey.ui.my.safecenter.ResetPswActivity;
import com.ralrivio.parallelwitkey.ui.my.safecenter.SendPhoneCodeActivity;
import com.ralrivio.parallelwitkey.ui.my.safecenter.SetPhoneActivity;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.MaterialDialogOnclickCallback;
import com.ralrivio.parallelwitkey.utils.MaterialDialogUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;
import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;

/**
 * Screen for one payment, and also a holder of static helpers that other screens call without
 * starting it. Those helpers find their host through AppManager's current activity instead of an
 * instance.
 */
public class PayPageActivity extends SuperActivity {
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.tv_pay_money)
    TextView mTvPayMoney;
    @BindView(R.id.tv_pay_desc)
    TextView mTvPayDesc;
    @BindView(R.id.tv_payee_uid)
    TextView mTvPayeeUid;
    @BindView(R.id.tv_payee_phone)
    TextView mTvPayeePhone;
    @BindView(R.id.ll_payee_phone)
    LinearLayout mLlPayeePhone;
    @BindView(R.id.tv_payee_studio)
    TextView mTvPayeeStudio;
    @BindView(R.id.ll_payee_studio)
    LinearLayout mLlPayeeStudio;
    @BindView(R.id.tv_payer_uid)
    TextView mTvPayerUid;
    @BindView(R.id.tv_payer_phone)
    TextView mTvPayerPhone;
    @BindView(R.id.tv_payer_studio)
    TextView mTvPayerStudio;
    @BindView(R.id.tv_balance)
    TextView mTvBalance;
    @BindView(R.id.pay_btn)
    Button payBtn;
    @BindView(R.id.title2)
    TextView title2;
    @BindView(R.id.tv_pay_name)
    TextView mTvPayName;
    /**
     * Payment being processed. It is set from a transaction record or intent extra in initView, or
     * by showPayDialog(PayData, ...). setData, payCertificate, fingerPaySuccess and payRquest read
     * it. Being static, it is shared by every flow, and the last writer wins.
     */
    private static PayData mData = new PayData();
    /**
     * Latest user fetched from the server; every entry point refreshes it before verifying.
     * payCertificate reads its safe phone and pay password. The fingerprint request paths send its
     * getPayPassword value as the password.
     */
    private static UserBean mUser = new UserBean();
    /**
     * Balance payments go through the PAY host's pay call and are checked against the available
     * credit from mUser.getCanUseLoan.
     */
    public final static int PAY_BALANCE = 1;
     /**
      * Earnings payments go through the RECORD host's transferInvestment call and are checked
      * against mInvestmentIncome.
      */
     public final static int PAY_EARNINGS = 2;
    public static CheckPayListener sCheckPayListener;
    /**
     * Selects the request and the balance used by payCertificate, setData, fingerPaySuccess and
     * payRquest. showPayDialog(PayData, ...) forces it back to PAY_BALANCE.
     */
    private static int payType = PAY_BALANCE;//支付类型
    //          投资收益
    private static double mInvestmentIncome;
    /**
     * Password action used when fingerprint fails or the user switches to password. It also works
     * as a mode flag: null marks a plain payment, so showFingerDialog and UsePwdPay compare the
     * balance and fall back to payRquest. Non-null marks a withdrawal, rollback, income or
     * xiaokuan flow, which skips that comparison. showPayDialog() and the pay button reset it to
     * null.
     */
    private static CheckPayListener sPwdFallback;

    /**
     * Action run once the user is verified. The fingerprint success path passes null for both the
     * password view and the dialog, so handlers used there must not touch them.
     */
    public interface CheckPayListener {
        void onNext(Activity activity, GridPasswordView pwd, PasswordPayDialog pwp);
    }

    /**
     * Caller callback for the final outcome; the message is the server message or a fixed success
     * text.
     */
    public interface PayStateListener {
        void onNext(String message);

        void onError(String message);
    }

    /**
     * Set only by showPayDialog(PayData, ...). Payment handlers clear it after the first onNext or
     * onError, so each payment reports once. While it is non-null, payCertificate skips the
     * balance comparison and lets the server decide.
     */
    public static PayStateListener mStateListener;


    /**
     * Asks before leaving. Only the confirm button finishes, and the activity result is then left
     * unset rather than RESULT_OK.
     */
    @Override
    public void onBackPressedSupport() {
        MaterialDialogUtils.showSimpleDialog(this, "放弃本次支付", new MaterialDialogOnclickCallback() {
            @Override
            public void onConfirm() {
                finish();
            }
        });
    }

    /**
     * Views stay empty until a chain of requests finishes. The user comes first. With a recordId
     * it loads the record detail, then investment info only for PAY_EARNINGS, then calls setData.
     * Without one it always loads investment info, then reads the PayData extra, then calls
     * setData. Each nested call runs only inside the previous success callback, so setData always
     * sees a fresh mUser.
     */
    @Override
    public void initView() {
        title2.setText("支付");
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressedSupport();
            }
        });
        Api.getService(HostType.USER).getUserInfo(SpUtils.getUserId())
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<UserBean>(mRxManager, true) {
                    @Override
                    protected void _onNext(UserBean userBean) {
                        mUser = userBean;
                        // -1 is the "no record" sentinel; in that case the payment must arrive as
                        // the serializable "data" extra.
                        int recordId = getIntent().getIntExtra("recordId", -1);
                        if (recordId != -1) {
                            Api.getService(HostType.RECORD).recordDetail(recordId)
                                    .compose(RxHelper.handleIO())
                                    .compose(RxHelper.handleRespose())
                                    .subscribe(new RxSubscriber<TranscationRecord>(mRxManager) {
                                        @Override
                                        protected void _onNext(TranscationRecord tranactionData) {
                                            mData = Utils.getPayData(tranactionData);
                                            // The type extra is read only after the record
                                            // arrives, because the next step depends on it:
                                            // earnings needs investment income before the balance
                                            // row can be shown.
                                            payType = getIntent().getIntExtra("type", PAY_BALANCE);
                                            if (payType == PAY_EARNINGS) {
                                                Api.getService(HostType.USER).getInvestmentInfo(SpUtils.getUserId())
                                                        .compose(RxHelper.handleIO())
                                                        .compose(RxHelper.handleRespose())
                                                        .subscribe(new RxSubscriber<InvestmentInfo>(mRxManager, true) {
                                                            @Override
                                                            protected void _onNext(InvestmentInfo investmentInfo) {
                                                                mInvestmentIncome = investmentInfo.getInvestment_income();
                                                                setData();
                                                            }
                                                        });
                                            } else {
                                                setData();
                                            }
                                        }
                                    });

                        } else {
                            Api.getService(HostType.USER).getInvestmentInfo(SpUtils.getUserId())
                                    .compose(RxHelper.handleIO())
                                    .compose(RxHelper.handleRespose())
                                    .subscribe(new RxSubscriber<InvestmentInfo>(mRxManager, true) {
                                        @Override
                                        protected void _onNext(InvestmentInfo investmentInfo) {
                                            // Precondition: without a recordId, the launching
                                            // intent must carry extras holding a serializable
                                            // PayData under "data".
                                            mData = (PayData) getIntent().getExtras().getSerializable("data");
                                            payType = getIntent().getIntExtra("type", PAY_BALANCE);
                                            mInvestmentIncome=investmentInfo.getInvestment_income();
                                            setData();
                                        }
                                    });
                        }

                    }
                });
    }

    /*
  提现弹框
   */
    public static void showWithdrawalsDialog(final String price, final PayStateListener listener) {
        // mUser is refreshed first so payCertificate sees the current safe phone and pay password.
        // price stays a currency string: it is parsed by Utils.parseCurrency for the check but
        // sent unchanged to the transfer request.
        Api.getService(HostType.USER).getUserInfo(SpUtils.getUserId())
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<UserBean>(new RxManager(), true) {
                    @Override
                    protected void _onNext(UserBean userBean) {
                        mUser = userBean;
                        SuperActivity activity = AppManager.getAppManager().currentActivity();
                        // compare is false, so only the safe phone and pay password are checked
                        // here, not the balance.
                        if (!payCertificate(activity, Utils.parseCurrency(price), false)) return;
                        // The fingerprint setting is stored per user, keyed by the user id as a
                        // string.
                        if (SpUtils.getFingerPrint(String.valueOf(SpUtils.getUserId()))) {
                            // The fallback must be set before showFingerDialog runs. That makes
                            // showFingerDialog skip the balance check, and a fingerprint failure
                            // then sends a password withdrawal instead of payRquest.
                            sPwdFallback = new CheckPayListener() {
                                @Override
                                public void onNext(Activity activity, GridPasswordView pwd, PasswordPayDialog pwp) {
                                    withdrawalsRequet(activity, pwd, price, pwp, listener);
                                }
                            };
                            showFingerDialog(new CheckPayListener() {
                                @Override
                                public void onNext(Activity activity, GridPasswordView pwd, PasswordPayDialog pwp) {
                                    fingerWithdrawalsRequet(price, listener);
                                }
                            });

                        } else {
                            // The password branch opens the dialog directly rather than through
                            // UsePwdPay, so mData and sPwdFallback are not read on this path.
                            final PasswordPayDialog pwp = new PasswordPayDialog();
                            pwp.show(activity.getSupportFragmentManager(), "PAYPAGEACTIVITYCODE");
                            pwp.setListener(new PasswordPayDialog.InputSuccessListener() {
                                @Override
                                public void onSuccess(GridPasswordView pwd) {
                                    withdrawalsRequet(activity, pwd, price, pwp, listener);
                                }
                            });
                        }
                    }
                });
    }

    /*
  股权回退弹框
 */
    public static void showEquityBackDialog(final int id, final PayStateListener listener) {
        // Unlike the withdrawal flow there is no payCertificate call up front. The safe phone and
        // pay password are checked inside showFingerDialog or UsePwdPay, with compare off because
        // the fallback is set just below.
        Api.getService(HostType.USER).getUserInfo(SpUtils.getUserId())
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<UserBean>(new RxManager(), true) {
                    @Override
                    protected void _onNext(UserBean userBean) {
                        mUser = userBean;
                        // The fallback is assigned before branching, so both showFingerDialog and
                        // UsePwdPay see a non-null value and skip the balance comparison.
                        sPwdFallback = new CheckPayListener() {
                            @Override
                            public void onNext(Activity activity, GridPasswordView pwd, PasswordPayDialog pwp) {
                                equityBackRequest(id, activity, pwd, pwp, listener);
                            }
                        };
                        if (SpUtils.getFingerPrint(String.valueOf(SpUtils.getUserId()))) {
                            showFingerDialog(new CheckPayListener() {
                                @Override
                                public void onNext(Activity activity, GridPasswordView pwd, PasswordPayDialog pwp) {
                                    equityBackByFingerRequest(id, activity, listener);
                                }
                            });

                        } else {
                            UsePwdPay(new CheckPayListener() {
                                @Override
                                public void onNext(Activity activity, GridPasswordView pwd, PasswordPayDialog pwp) {
                                    equityBackRequest(id, activity, pwd, pwp, listener);
                                }
                            });
                        }
                    }
                });
    }

    /*
    申请收益
     */
    public static void applyIncomeDialog(final double price, final PayStateListener listener) {
        // The amount is a double here and is formatted by Utils.formatPrice only when the request
        // is sent.
        Api.getService(HostType.USER).getUserInfo(SpUtils.getUserId())
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<UserBean>(new RxManager(), true) {
                    @Override
                    protected void _onNext(UserBean userBean) {
                        mUser = userBean;
                        final SuperActivity activity = AppManager.getAppManager().currentActivity();
                        // A price of 0 with compare false only checks the safe phone and pay
                        // password. The same checks run again inside showFingerDialog or
                        // UsePwdPay.
                        if (!payCertificate(activity, 0, false)) return;
                        sPwdFallback = new CheckPayListener() {
                            @Override
                            public void onNext(Activity activity, GridPasswordView pwd, PasswordPayDialog pwp) {
                                applyIncomeRequest(price, activity, pwd, pwp, listener);
                            }
                        };
                        if (SpUtils.getFingerPrint(String.valueOf(SpUtils.getUserId()))) {
                            showFingerDialog(new CheckPayListener() {
                                @Override
                                public void onNext(Activity activity, GridPasswordView pwd, PasswordPayDialog pwp) {
                                    applyIncomeByFingerRequest(price, activity, listener);
                                }
                            });

                        } else {
                            UsePwdPay(new CheckPayListener() {
                                @Override
                                public void onNext(Activity activity, GridPasswordView pwd, PasswordPayDialog pwp) {
                                    applyIncomeRequest(price, activity, pwd, pwp, listener);
                                }
                            });
                        }
                    }
                });

    }

    /*
  代付回款销款弹框
   */
    public static void showXiaokuanDialog(final int id, final String price, final PayStateListener listener) {
        // Same shape as the withdrawal flow, but keyed by a record id. The price string is used
        // only for the up-front check and is never sent.
        Api.getService(HostType.USER).getUserInfo(SpUtils.getUserId())
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<UserBean>(new RxManager(), true) {
                    @Override
                    protected void _onNext(UserBean userBean) {
                        mUser = userBean;
                        SuperActivity activity = AppManager.getAppManager().currentActivity();
                        // Parsed amount used only to pass payCertificate; with compare false the
                        // balance is not compared.
                        if (!payCertificate(activity, Utils.parseCurrency(price), false)) return;
                        if (SpUtils.getFingerPrint(String.valueOf(SpUtils.getUserId()))) {
                            // Password fallback for the fingerprint dialog. The non-fingerprint
                            // branch below builds its own dialog, so this value only matters on
                            // the fingerprint path.
                            sPwdFallback = new CheckPayListener() {
                                @Override
                                public void onNext(Activity activity, GridPasswordView pwd, PasswordPayDialog pwp) {
                                    xiaokuanRequest(id, activity, pwd, pwp, listener);
                                }
                            };
                            showFingerDialog(new CheckPayListener() {
                                @Override
                                public void onNext(Activity activity, GridPasswordView pwd, PasswordPayDialog pwp) {
                                    fingerXiaokuanRequest(id, listener);
                                }
                            });

                        } else {
                            // Shown directly, skipping UsePwdPay, so its repeat payCertificate
                            // check and the shared mData are bypassed.
                            final PasswordPayDialog pwp = new PasswordPayDialog();
                            pwp.show(activity.getSupportFragmentManager(), "PAYPAGEACTIVITYCODE");
                            pwp.setListener(new PasswordPayDialog.InputSuccessListener() {
                                @Override
                                public void onSuccess(GridPasswordView pwd) {
                                    xiaokuanRequest(id, activity, pwd, pwp, listener);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Entry point for paying without opening the payment screen. mData and payType are set
     * synchronously, before the user request, so they are in place when showPayDialog() runs.
     */
    public static void showPayDialog(PayData data, final PayStateListener listener) {
        mData = data;
        payType = PAY_BALANCE;
        Api.getService(HostType.USER).getUserInfo(SpUtils.getUserId())
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<UserBean>(new RxManager(), true) {
                    @Override
                    protected void _onNext(UserBean userBean) {
                        mUser = userBean;
                        // The listener is stored only after the user loads. If that request fails,
                        // no listener is registered and no dialog appears.
                        mStateListener = listener;
                        showPayDialog();
                    }
                });
    }

    /**
     * Fills the payment screen from mData and mUser. tUser is shown in the payee rows and fUser in
     * the payer rows. A party whose type is 2 shows only its account name. Otherwise a uid of 0
     * shows the nick name alone, or hides the row when the nick name is empty. A non-zero uid
     * shows, for example, nick "Ann" with uid 42 as "Ann(UID42)". Phone and company rows appear
     * only when their values are non-empty.
     */
    private void setData() {
        mTvPayMoney.setText(Utils.formatCurrency(mData.getPrice()));
        // The title may contain links, which LinkMovementMethod makes tappable.
        mTvPayDesc.setText(Utils.getClickableHtml(mData.getTitle()));
        mTvPayDesc.setMovementMethod(LinkMovementMethod.getInstance());
        // An empty payee hides every payee row, including the phone and studio containers.
        if (ObjectUtils.isEmpty(mData.gettUser())) {
            mTvPayeeUid.setVisibility(View.GONE);
            mLlPayeePhone.setVisibility(View.GONE);
            mLlPayeeStudio.setVisibility(View.GONE);
        } else {
            if (mData.gettUser().getType() == 2) {
                mTvPayeeUid.setVisibility(View.VISIBLE);
                mTvPayeeUid.setText(mData.gettUser().getAccount_name());
                mLlPayeePhone.setVisibility(View.GONE);
                mLlPayeeStudio.setVisibility(View.GONE);
            } else {
                if (mData.gettUser().getUid() == 0) {
                    if (ObjectUtils.isEmpty(mData.gettUser().getNick_name())) {
                        mTvPayeeUid.setVisibility(View.GONE);
                    } else {
                        mTvPayeeUid.setVisibility(View.VISIBLE);
                        mTvPayeeUid.setText(mData.gettUser().getNick_name());
                    }
                } else {
                    mTvPayeeUid.setVisibility(View.VISIBLE);
                    mTvPayeeUid.setText(mData.gettUser().getNick_name() + "(UID" + mData.gettUser().getUid() + ")");
                }
                if (ObjectUtils.isEmpty(mData.gettUser().getUser_phone())) {
                    mLlPayeePhone.setVisibility(View.GONE);
                } else {
                    mLlPayeePhone.setVisibility(View.VISIBLE);
                    mTvPayeePhone.setText(mData.gettUser().getUser_phone());
                }
                if (ObjectUtils.isEmpty(mData.gettUser().getUser_company())) {
                    mLlPayeeStudio.setVisibility(View.GONE);
                } else {
                    mLlPayeeStudio.setVisibility(View.VISIBLE);
                    mTvPayeeStudio.setText(mData.gettUser().getUser_company());
                }
            }
        }
        // The payer side mirrors the payee logic but hides the TextViews themselves rather than
        // the enclosing rows.
        if (ObjectUtils.isEmpty(mData.getfUser())) {
            mTvPayerUid.setVisibility(View.GONE);
            mTvPayerPhone.setVisibility(View.GONE);
            mTvPayerStudio.setVisibility(View.GONE);
        } else {
            if (mData.getfUser().getType() == 2) {
                mTvPayerUid.setVisibility(View.VISIBLE);
                mTvPayerUid.setText(mData.getfUser().getAccount_name());
                mTvPayerPhone.setVisibility(View.GONE);
                mTvPayerStudio.setVisibility(View.GONE);
            } else {
                if (mData.getfUser().getUid() == 0) {
                    if (ObjectUtils.isEmpty(mData.getfUser().getNick_name())) {
                        mTvPayerUid.setVisibility(View.GONE);
                    } else {
                        mTvPayerUid.setVisibility(View.VISIBLE);
                        mTvPayerUid.setText(mData.getfUser().getNick_name());
                    }
                } else {
                    mTvPayerUid.setVisibility(View.VISIBLE);
                    mTvPayerUid.setText(mData.getfUser().getNick_name() + "(UID" + mData.getfUser().getUid() + ")");
                }
                if (ObjectUtils.isEmpty(mData.getfUser().getUser_phone())) {
                    mTvPayerPhone.setVisibility(View.GONE);
                } else {
                    mTvPayerPhone.setVisibility(View.VISIBLE);
                    mTvPayerPhone.setText(mData.getfUser().getUser_phone());
                }
                if (ObjectUtils.isEmpty(mData.getfUser().getUser_company())) {
                    mTvPayerStudio.setVisibility(View.GONE);
                } else {
                    mTvPayerStudio.setVisibility(View.VISIBLE);
                    mTvPayerStudio.setText(mData.getfUser().getUser_company());
                }
            }
        }

        // The balance row follows payType: total investment income for earnings, otherwise
        // available credit from the freshly loaded user.
        if (payType == PAY_EARNINGS) {
            mTvPayName.setText("我的总收益");
            mTvBalance.setText(Utils.formatCurrency(mInvestmentIncome) + "元");
        } else {
            mTvPayName.setText("可用信用额度");
            mTvBalance.setText(Utils.formatCurrency(mUser.getCanUseLoan()) + "元");
        }
    }

    /**
     * Clears the fallback so this is treated as a plain payment: the balance is compared, and a
     * fingerprint failure falls back to payRquest.
     */
    public static void showPayDialog() {
        sPwdFallback = null;
        // Fingerprint pay runs only if this user has turned it on. Otherwise the password dialog
        // opens.
        if (SpUtils.getFingerPrint(String.valueOf(SpUtils.getUserId()))) {
            showFingerDialog(new CheckPayListener() {
                @Override
                public void onNext(Activity activity, GridPasswordView pwd, PasswordPayDialog pwp) {
                    fingerPaySuccess(activity);
                }
            });

        } else {
            UsePwdPay(new CheckPayListener() {
                @Override
                public void onNext(Activity activity, GridPasswordView pwd, PasswordPayDialog pwp) {
                    payRquest(activity, pwd, pwp);
                }
            });
        }
    }

    /**
     * Ignores rapid repeat taps on the pay button. Like showPayDialog(), it clears the fallback so
     * the plain payment path is used.
     */
    @OnClick(R.id.pay_btn)
    public void onViewClicked(View view) {
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) return;
        sPwdFallback = null;
        if (SpUtils.getFingerPrint(String.valueOf(SpUtils.getUserId()))) {
            showFingerDialog(new CheckPayListener() {
                @Override
                public void onNext(Activity activity, GridPasswordView pwd, PasswordPayDialog pwp) {
                    fingerPaySuccess(activity);
                }
            });

        } else {
            // Checked only when this user has not turned fingerprint pay on. It decides whether to
            // offer turning it on instead of opening the password dialog.
            FingerprintIdentify fingerprintIdentify = new FingerprintIdentify(this);
            fingerprintIdentify.setSupportAndroidL(true);
            fingerprintIdentify.init();
            // The offer appears only when the device can read fingerprints and the offer has not
            // been shown before. While it is shown no password dialog opens, so the user taps pay
            // again to pay by password.
            if (fingerprintIdentify.isFingerprintEnable() && !SpUtils.getFingerPrintAlert(String.valueOf(SpUtils.getUserId()))) {
                MaterialDialogUtils.showSimpleDialog(this, "温馨提示", "使用指纹验证可快速完成支付，需要开启吗？", "暂不开启", "前往设置", new MaterialDialogOnclickCallback() {
                    @Override
                    public void onConfirm() {
                        startActivity(new Intent(mContext, PayPswActvity.class).putExtra("data", mUser));
                    }
                });
                // The flag is saved as soon as the offer is shown, whichever button is chosen, so
                // later taps go straight to the password dialog.
                SpUtils.saveFingerPrintAlert(true);
            } else {
                UsePwdPay(new CheckPayListener() {
                    @Override
                    public void onNext(Activity activity, GridPasswordView pwd, PasswordPayDialog pwp) {
                        payRquest(activity, pwd, pwp);
                    }
                });
            }
        }
    }

    /**
     * Shows the fingerprint dialog on the current activity and runs listener on success. The
     * balance is compared only for plain payments, when sPwdFallback is null. If payCertificate
     * fails it returns silently, because that method already showed its own dialog.
     */
    private static void showFingerDialog(final CheckPayListener listener) {
        final Activity activity = AppManager.getAppManager().currentActivity();
        if (!payCertificate(activity, mData.getPrice(), sPwdFallback == null)) return;
        // Captured once, so every fallback inside this dialog uses the same password action even
        // if sPwdFallback changes later.
        final CheckPayListener pwdListener = sPwdFallback != null ? sPwdFallback : new CheckPayListener() {
            @Override
            public void onNext(Activity activity, GridPasswordView pwd, PasswordPayDialog pwp) {
                payRquest(activity, pwd, pwp);
            }
        };
        final FingerprintIdentify identify = new FingerprintIdentify(AppManager.getAppManager().currentActivity());
        identify.setSupportAndroidL(true);
        identify.init();
        // On devices without a usable fingerprint sensor, the flow goes straight to the password
        // dialog.
        if (identify.isFingerprintEnable()) {
            new FingerDialog.Builder(AppManager.getAppManager().currentActivity()).setUseListener(new FingerDialog.FingerDialogListener() {
                @Override
                public void fingerPrint(final FingerDialog dialog) {
                    // Allows up to 3 fingerprint attempts in this session.
                    identify.startIdentify(3, new BaseFingerprint.IdentifyListener() {
                        @Override
                        public void onSucceed() {
                            // A matched fingerprint carries no typed password, so null is passed
                            // for the view and the dialog.
                            listener.onNext(activity, null, null);
                        }

                        @Override
                        public void onNotMatch(int availableTimes) {
                            // A mismatch keeps the dialog open, asks the user to try again and
                            // shows the option to switch to password.
                            LogUtils.d("dev-----: onNotMatch:availableTimes = " + availableTimes);
                            dialog.setMsg("请再试一次");
                            dialog.setUsePwdVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onFailed(boolean isDeviceLocked) {
                            LogUtils.d("dev-----: onFailed:isDeviceLocked" + isDeviceLocked);
                            identify.cancelIdentify();
                            dialog.dismiss();
                            UsePwdPay(pwdListener);
                            ToastUtils.showShort("指纹验证失败，请通过支付密码操作");
                        }

                        @Override
                        public void onStartFailedByDeviceLocked() {
                            identify.cancelIdentify();
                            dialog.dismiss();
                            ToastUtils.showShort("指纹验证异常，请通过支付密码操作");
                            UsePwdPay(pwdListener);
                        }
                    });
                }

                @Override
                public void cancle(final FingerDialog dialog) {
                    MaterialDialogUtils.showSimpleDialog(activity, "温馨提示", "确认要退出么？", "使用密码", "确认", new MaterialDialogOnclickCallback() {
                        @Override
                        public void onConfirm() {
                            identify.cancelIdentify();
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancle() {
                            dialog.dismiss();
                            identify.cancelIdentify();
                            UsePwdPay(pwdListener);
                        }
                    });
                }

                @Override
                public void usePwd(FingerDialog dialog1) {
                    identify.cancelIdentify();
                    dialog1.dismiss();
                    UsePwdPay(pwdListener);
                }
            }).show();
        } else {
            UsePwdPay(pwdListener);
        }
    }

    /**
     * Opens the password dialog on the current activity after re-running payCertificate with the
     * same compare rule as showFingerDialog. The dialog stays open after input; each handler
     * decides whether to dismiss it, so a wrong password can be retyped in place.
     */
    private static void UsePwdPay(final CheckPayListener listener) {
        final SuperActivity activity = AppManager.getAppManager().currentActivity();
        if (!payCertificate(activity, mData.getPrice(), sPwdFallback == null)) return;
        final PasswordPayDialog pwp = new PasswordPayDialog();
        pwp.show(activity.getSupportFragmentManager(), "PAYPAGEACTIVITYCODE");
        pwp.setListener(new PasswordPayDialog.InputSuccessListener() {
            @Override
            public void onSuccess(GridPasswordView pwd) {
                listener.onNext(activity, pwd, pwp);
            }
        });

    }

    /**
     * Gatekeeper run before any verification dialog. It checks, in order: a safe phone exists, a
     * pay password is set, then (only when compare is true and mStateListener is null) that the
     * balance covers the amount. It returns false after showing the matching prompt.
     */
    private static boolean payCertificate(final Activity activity, double price, boolean compare) {
        if (ObjectUtils.isEmpty(mUser.getSafePhone())) {
            MaterialDialogUtils.showSimpleDialog(activity, "温馨提示", "请先设置安全手机", "取消", "去设置", new MaterialDialogOnclickCallback() {
                @Override
                public void onConfirm() {
                    // Reads the cached user from SpUtils instead of mUser. Without a safe phone it
                    // opens phone binding with that user in the bundle; otherwise it opens the
                    // phone-setting screen with type "phone".
                    if (ObjectUtils.isEmpty(SpUtils.getUser().getSafePhone())) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("user", SpUtils.getUser());
                        activity.startActivity(new Intent(activity, BindPhoneActivity.class).putExtras(bundle));
                    } else {
                        activity.startActivity(new Intent(activity, SetPhoneActivity.class).putExtra("type", "phone"));
                    }
                }
            });
            return false;
        }
        if (ObjectUtils.isEmpty(mUser.getPayPassword())) {
            // The only button does nothing; the user must set the pay password elsewhere.
            MaterialDialogUtils.showOnlyConfirmDialog(activity, "温馨提示", "请先设置支付密码", new MaterialDialogOnclickCallback() {
                @Override
                public void onConfirm() {

                }
            });
            return false;
        }
        // The balance source follows payType, so earnings payments are checked against investment
        // income and others against available credit.
        double canUse = payType == PAY_EARNINGS ? mInvestmentIncome :mUser.getCanUseLoan();
        // Compares by magnitude: a price of -50 with 30 available fails because 30 < 50. A
        // caller-registered listener bypasses this check entirely.
        if (compare && canUse < Math.abs(price) && mStateListener == null) {
            // Only demand pay type 4 offers the credit screen. Other types fail here with no
            // prompt.
            if (mData.getDemand_pay_type() == 4) {
                showRechargeDiaolog(activity);
            }
            return false;
        }
        return true;
    }


    /**
     * Pays after a fingerprint match, sending the pay password held in mUser instead of a hash of
     * typed digits. Only handleIO is applied, so the code field of the response is inspected here
     * instead of being unwrapped.
     */
    private static void fingerPaySuccess(final Activity activity) {
        Api.getService(HostType.PAY).pay(mData.getRecordId(), SpUtils.getUserId(), mUser.getPayPassword(), mData.getOrderNo(), mData.getDemand_pay_type(), mData.getTrans_type()).compose(RxHelper.handleIO()).subscribe(new RxSubscriber<BaseResponse>(new RxManager(), true) {
            @Override
            protected void _onNext(BaseResponse response) {
                if (payType == PAY_BALANCE) {
                    switch (response.getCode()) {
                        case 200:
                            // Closes whichever fingerprint dialog is showing, since no dialog
                            // reference reaches this method.
                            FingerDialog.cancelDialog();
                            if (mStateListener != null) {
                                mStateListener.onNext("支付成功");
                                mStateListener = null;
                            }
                            // The activity passed in is finished only while a PayPageActivity is
                            // open. This way static callers that never opened the screen don't
                            // finish their own activity.
                            if (AppManager.getAppManager().isOpenActivity(PayPageActivity.class)) {
                                activity.setResult(Activity.RESULT_OK);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    activity.finishAfterTransition();
                                } else {
                                    activity.finish();
                                }
                            }
                            break;
                        default:
                            switch (response.getMessage()) {
                                // The server message is matched as exact text. On a credit
                                // shortage the listener is not called, so it stays registered.
                                case "信用额度不足":
                                    if (mData.getDemand_pay_type() == 4) {
                                        showRechargeDiaolog(activity);
                                    }
                                    break;
                                default:
                                    if (mStateListener != null) {
                                        mStateListener.onError(response.getMessage());
                                        mStateListener = null;
                                    }
                                    ToastUtils.showShort(response.getMessage());
                                    break;
                            }
                    }
                } else {
                    // Earnings payments move the absolute amount, formatted by Utils.formatPrice,
                    // out of investment income.
                    Api.getService(HostType.RECORD)
                            .transferInvestment(SpUtils.getUserId(), Utils.formatPrice(Math.abs(mData.getPrice())), mUser.getPayPassword())
                            .compose(RxHelper.handleIO())
                            .subscribe(new RxSubscriber<BaseResponse>(new RxManager(), true) {
                                @Override
                                protected void _onNext(BaseResponse baseResponse) {
                                    if (baseResponse.getCode() == 200) {
                                        FingerDialog.cancelDialog();
                                        LogUtils.d(AppManager.getAppManager().currentActivity().getString(R.string.pay_success));
                                        if (mStateListener != null) {
                                            mStateListener.onNext("支付成功");
                                            mStateListener = null;
                                        }
                                        if (AppManager.getAppManager().isOpenActivity(PayPageActivity.class)) {
                                            activity.setResult(Activity.RESULT_OK);
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                                activity.finishAfterTransition();
                                            } else {
                                                activity.finish();
                                            }
                                        }
                                    } else {
                                        switch (baseResponse.getMessage()) {
                                            case "信用额度不足":
                                                if (mData.getDemand_pay_type() == 4) {
                                                    showRechargeDiaolog(activity);
                                                }
                                                break;
                                            default:
                                                if (mStateListener != null) {
                                                    mStateListener.onError(baseResponse.getMessage());
                                                    mStateListener = null;
                                                }
                                                ToastUtils.showShort(baseResponse.getMessage());
                                                break;
                                        }
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * Sends a payment with the typed password, hashed with MD5 and upper-cased. The outcome is
     * chosen by exact server message. A wrong password keeps the dialog open for retry, and a
     * lockout closes it. A shortage closes it and may offer the credit screen. Any other error
     * clears the digits, reports to the listener once and shows a toast.
     */
    private static void payRquest(final Activity activity, final GridPasswordView pwd, final PasswordPayDialog pwp) {
        if (payType == PAY_BALANCE) {
            Api.getService(HostType.PAY).pay(mData.getRecordId(), SpUtils.getUserId(), Utils.MD5(pwd.getPassWord()).toUpperCase(), mData.getOrderNo(), mData.getDemand_pay_type(), mData.getTrans_type()).compose(RxHelper.handleIO()).subscribe(new RxSubscriber<BaseResponse>(new RxManager(), true) {
                @Override
                protected void _onNext(BaseResponse response) {
                    switch (response.getCode()) {
                        case 200:
                            pwp.dismiss();
                            LogUtils.d(AppManager.getAppManager().currentActivity().getString(R.string.pay_success));
                            if (mStateListener != null) {
                                mStateListener.onNext("支付成功");
                                mStateListener = null;
                            }
                            if (AppManager.getAppManager().isOpenActivity(PayPageActivity.class)) {
                                activity.setResult(Activity.RESULT_OK);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    activity.finishAfterTransition();
                                } else {
                                    activity.finish();
                                }
                            }
                            break;
                        default:
                            switch (response.getMessage()) {
                                // The dialog is left open so the user can retype;
                                // showAlertAcuontDialog's retype button clears the previous
                                // digits.
                                case "支付密码错误，请重新输入":
                                    showAlertAcuontDialog(activity, pwd, response.getMessage());
                                    break;
                                // After too many wrong attempts the password dialog is closed and
                                // only password recovery is offered.
                                case "支付密码错误次数超过3次，锁定支付密码1小时":
                                    showAlertFinalDialog(activity, response.getMessage());
                                    pwp.dismiss();
                                    break;
                                case "信用额度不足":
                                    if (mData.getDemand_pay_type() == 4) {
                                        showRechargeDiaolog(activity);
                                    }
                                    pwp.dismiss();
                                    break;
                                default:
                                    // Other errors clear the typed digits but keep the dialog
                                    // open.
                                    pwd.clearPassword();
                                    if (mStateListener != null) {
                                        mStateListener.onError(response.getMessage());
                                        mStateListener = null;
                                    }
                                    ToastUtils.showShort(response.getMessage());
                                    break;
                            }
                    }
                }
            });
        } else {
            // Earnings branch: same password hashing, but it calls transferInvestment with the
            // formatted absolute amount.
            Api.getService(HostType.RECORD).transferInvestment(SpUtils.getUserId(), Utils.formatPrice(Math.abs(mData.getPrice())), Utils.MD5(pwd.getPassWord()).toUpperCase())
                    .compose(RxHelper.handleIO())
                    .subscribe(new RxSubscriber<BaseResponse>(new RxManager(), true) {
                        @Override
                        protected void _onNext(BaseResponse response) {
                            switch (response.getCode()) {
                                case 200:
                                    pwp.dismiss();
                                    LogUtils.d(AppManager.getAppManager().currentActivity().getString(R.string.pay_success));
                                    if (mStateListener != null) {
                                        mStateListener.onNext("支付成功");
                                        mStateListener = null;
                                    }
                                    if (AppManager.getAppManager().isOpenActivity(PayPageActivity.class)) {
                                        activity.setResult(Activity.RESULT_OK);
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            activity.finishAfterTransition();
                                        } else {
                                            activity.finish();
                                        }
                                    }
                                    break;
                                default:
                                    switch (response.getMessage()) {
                                        case "支付密码错误，请重新输入":
                                            showAlertAcuontDialog(activity, pwd, response.getMessage());
                                            break;
                                        case "支付密码错误次数超过3次，锁定支付密码1小时":
                                            showAlertFinalDialog(activity, response.getMessage());
                                            pwp.dismiss();
                                            break;
                                        // Shortage of equity income: only demand pay type 4 gets
                                        // an explanatory dialog; every type then closes the
                                        // password dialog.
                                        case "股权收益不足":
                                            if (mData.getDemand_pay_type() == 4) {
                                                MaterialDialogUtils.showOnlyConfirmDialog(activity, "温馨提示", "抱歉，股权收益不足。", new MaterialDialogOnclickCallback() {
                                                    @Override
                                                    public void onConfirm() {

                                                    }
                                                });
                                            }
                                            pwp.dismiss();
                                            break;
                                        default:
                                            pwd.clearPassword();
                                            if (mStateListener != null) {
                                                mStateListener.onError(response.getMessage());
                                                mStateListener = null;
                                            }
                                            ToastUtils.showShort(response.getMessage());
                                            break;
                                    }
                            }
                        }
                    });
        }
    }

    /**
     * Offers the credit screen so the user can raise the limit; cancel just closes the prompt.
     */
    private static void showRechargeDiaolog(final Activity activity) {
        MaterialDialogUtils.showSimpleDialog(activity, "温馨提示", "您的可用信用额度不足，请至“信用额度”申请提升额度", "取消", "去提升", new MaterialDialogOnclickCallback() {
            @Override
            public void onConfirm() {
                activity.startActivity(new Intent(activity, CreditActivity.class));
            }
        });
    }

    /*
     提现请求
    */
    private static void withdrawalsRequet(final Activity activity, final GridPasswordView pwd, String price, final PasswordPayDialog pwp, final PayStateListener listener) {
        // Withdrawal with a typed password. The price string is sent as received, and the response
        // is handled by requestSuccessOperea.
        Api.getService(HostType.RECHARGE).transfer(SpUtils.getUserId(), price, Utils.MD5(pwd.getPassWord()).toUpperCase())
                .compose(RxHelper.handleIO())
                .subscribe(new RxSubscriber<BaseResponse>(new RxManager(), true) {
                    @Override
                    protected void _onNext(BaseResponse response) {
                        requestSuccessOperea(response, pwp, listener, activity, pwd);
                    }
                });
    }

    /*
    指纹提现请求
     */
    private static void fingerWithdrawalsRequet(String price, final PayStateListener listener) {
        // Fingerprint withdrawal using the stored pay password. Codes 410 and 424 report an error
        // without a toast, while other failures also toast. The fingerprint dialog is cancelled
        // after every outcome.
        Api.getService(HostType.RECHARGE).transfer(SpUtils.getUserId(), price, mUser.getPayPassword())
                .compose(RxHelper.handleIO())
                .subscribe(new RxSubscriber<BaseResponse>(new RxManager(), true) {
                    @Override
                    protected void _onNext(BaseResponse response) {
                        switch (response.getCode()) {
                            case 200:
                                ToastUtils.showShort(R.string.operation_success);
                                listener.onNext(response.getMessage());
                                break;
                            case 410:
                                listener.onError(response.getMessage());
                                break;
                            case 424:
                                listener.onError(response.getMessage());
                                break;
                            default:
                                ToastUtils.showShort(response.getMessage());
                                listener.onError(response.getMessage());
                                break;
                        }
                        FingerDialog.cancelDialog();
                    }
                });
    }


    /*
   销款请求
    */
    private static void xiaokuanRequest(final int id, final Activity activity, final GridPasswordView pwd, final PasswordPayDialog pwp, final PayStateListener listener) {
        // The RxManager is handed to APIServiceImp.getInstance, and the subscriber is built
        // without one.
        APIServiceImp.getInstance(new RxManager()).myHuikuanXiaokuan(id, Utils.MD5(pwd.getPassWord()).toUpperCase(),
                new RxSubscriber<BaseResponse>(true) {
                    @Override
                    protected void _onNext(BaseResponse response) {
                        requestSuccessOperea(response, pwp, listener, activity, pwd);
                    }
                });
    }

    /*
   指纹销款请求
    */
    private static void fingerXiaokuanRequest(final int id, final PayStateListener listener) {
        // Fingerprint xiaokuan: any non-200 code toasts and reports an error, then the fingerprint
        // dialog is closed in every case.
        APIServiceImp.getInstance(new RxManager()).myHuikuanXiaokuan(id, mUser.getPayPassword(),
                new RxSubscriber<BaseResponse>(true) {
                    @Override
                    protected void _onNext(BaseResponse response) {
                        switch (response.getCode()) {
                            case 200:
                                ToastUtils.showShort(R.string.operation_success);
                                listener.onNext(response.getMessage());
                                break;
                            default:
                                ToastUtils.showShort(response.getMessage());
                                listener.onError(response.getMessage());
                                break;
                        }
                        FingerDialog.cancelDialog();
                    }
                });
    }


    /*
   股权回退请求
    */
    private static void equityBackRequest(final int id, final Activity activity, final GridPasswordView pwd, final PasswordPayDialog pwp, final PayStateListener listener) {
        // Equity rollback on the WK host with the typed, hashed password; results go through
        // requestSuccessOperea.
        Api.getService(HostType.WK).stockBack(id, SpUtils.getUserId(), Utils.MD5(pwd.getPassWord()).toUpperCase())
                .compose(RxHelper.handleIO())
                .subscribe(new RxSubscriber<BaseResponse>(new RxManager(), true) {
                    @Override
                    protected void _onNext(BaseResponse response) {
                        requestSuccessOperea(response, pwp, listener, activity, pwd);
                    }
                });
    }


    /*
 股权指纹回退请求
  */
    private static void equityBackByFingerRequest(final int id, final Activity activity, final PayStateListener listener) {
        // Fingerprint rollback using the stored pay password. Code 424 shows the lockout dialog.
        Api.getService(HostType.WK).stockBack(id, SpUtils.getUserId(), mUser.getPayPassword())
                .compose(RxHelper.handleIO())
                .subscribe(new RxSubscriber<BaseResponse>(new RxManager(), true) {
                    @Override
                    protected void _onNext(BaseResponse response) {
                        switch (response.getCode()) {
                            case 200:
                                ToastUtils.showShort(R.string.operation_success);
                                listener.onNext(response.getMessage());
                                break;
                            case 424:
                                showAlertFinalDialog(activity, response.getMessage());
                                listener.onError(response.getMessage());
                                break;
                            default:
                                // Any other failure opens a password dialog for a retry and
                                // reports onError right away. The same listener can therefore get
                                // onError and later onNext if the password retry succeeds.
                                ToastUtils.showShort(response.getMessage());
                                UsePwdPay(new CheckPayListener() {
                                    @Override
                                    public void onNext(Activity activity, GridPasswordView pwd, PasswordPayDialog pwp) {
                                        equityBackRequest(id, activity, pwd, pwp, listener);
                                    }
                                });
                                listener.onError(response.getMessage());
                                break;
                        }
                    }
                });
    }


    /*
 申请收益请求
  */
    private static void applyIncomeRequest(double price, final Activity activity, final GridPasswordView pwd, final PasswordPayDialog pwp, final PayStateListener listener) {
        // The income amount is formatted by Utils.formatPrice before sending; the password is
        // typed, hashed and upper-cased.
        Api.getService(HostType.WK).onekeyStockBack(SpUtils.getUserId(), Utils.formatPrice(price), Utils.MD5(pwd.getPassWord()).toUpperCase())
                .compose(RxHelper.handleIO())
                .subscribe(new RxSubscriber<BaseResponse>(new RxManager(), true) {
                    @Override
                    protected void _onNext(BaseResponse response) {
                        requestSuccessOperea(response, pwp, listener, activity, pwd);
                    }
                });
    }

    /*
 指纹申请收益请求
  */
    private static void applyIncomeByFingerRequest(final double price, final Activity activity, final PayStateListener listener) {
        // Same outcome handling as the fingerprint rollback: lockout dialog on 424, and a password
        // retry plus an immediate onError on other failures.
        Api.getService(HostType.WK).onekeyStockBack(SpUtils.getUserId(), Utils.formatPrice(price), mUser.getPayPassword())
                .compose(RxHelper.handleIO())
                .subscribe(new RxSubscriber<BaseResponse>(new RxManager(), true) {
                    @Override
                    protected void _onNext(BaseResponse response) {
                        switch (response.getCode()) {
                            case 200:
                                ToastUtils.showShort(R.string.operation_success);
                                listener.onNext(response.getMessage());
                                break;
                            case 424:
                                showAlertFinalDialog(activity, response.getMessage());
                                listener.onError(response.getMessage());
                                break;
                            default:
                                ToastUtils.showShort(response.getMessage());
                                UsePwdPay(new CheckPayListener() {
                                    @Override
                                    public void onNext(Activity activity, GridPasswordView pwd, PasswordPayDialog pwp) {
                                        applyIncomeRequest(price, activity, pwd, pwp, listener);
                                    }
                                });
                                listener.onError(response.getMessage());
                                break;
                        }
                    }
                });
    }

    /*
    请求结果处理
     */
    private static void requestSuccessOperea(BaseResponse response, PasswordPayDialog pwp, PayStateListener listener, Activity activity, GridPasswordView pwd) {
        // Shared outcome handling for password-confirmed non-payment requests. listener is called
        // unconditionally, so callers must pass a non-null one. On 200 the dialog is dismissed. On
        // 410 it stays open for retyping. On 424 the lockout dialog appears over the still-open
        // password dialog. Other codes toast and dismiss.
        switch (response.getCode()) {
            case 200:
                ToastUtils.showShort(R.string.operation_success);
                pwp.dismiss();
                listener.onNext(response.getMessage());
                break;
            case 410:
                showAlertAcuontDialog(activity, pwd, response.getMessage());
                listener.onError(response.getMessage());
                break;
            case 424:
                showAlertFinalDialog(activity, response.getMessage());
                listener.onError(response.getMessage());
                break;
            default:
                ToastUtils.showShort(response.getMessage());
                pwp.dismiss();
                listener.onError(response.getMessage());
                break;
        }
    }


    /**
     * Wrong-password prompt. Its retype button clears the typed digits. The recover button opens
     * SendPhoneCodeActivity to reset the pay password, with request code 1 delivered to the
     * calling activity.
     */
    private static void showAlertAcuontDialog(final Activity activity, final GridPasswordView pwd, String message) {
        MaterialDialogUtils.showSimpleDialog(activity, "温馨提示", message, "重新输入", "找回密码", new MaterialDialogOnclickCallback() {
            @Override
            public void onConfirm() {
                activity.startActivityForResult(new Intent(activity, SendPhoneCodeActivity.class).putExtra("type", ResetPswActivity.TITLE_RESET_PAY_PSW), 1);
            }

            @Override
            public void onCancle() {
                pwd.clearPassword();
            }
        });
    }

    /**
     * Lockout prompt with no retype option; it offers only cancel or pay-password recovery, using
     * the same request code as the wrong-password prompt.
     */
    private static void showAlertFinalDialog(final Activity activity, String message) {
        MaterialDialogUtils.showSimpleDialog(activity, "温馨提示", message, "取消", "找回密码", new MaterialDialogOnclickCallback() {
            @Override
            public void onConfirm() {
                activity.startActivityForResult(new Intent(activity, SendPhoneCodeActivity.class).putExtra("type", ResetPswActivity.TITLE_RESET_PAY_PSW), 1);
            }
        });
    }


    /**
     * Layout inflated by SuperActivity; the bound views above must exist in it.
     */
    @Override
    public int getLayoutId() {
        return R.layout.act_pay_pager;
    }

}
