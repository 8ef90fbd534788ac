/*
 * Decides where the app goes at launch. On first run the "is_show_protocol_dialog" flag is still
 * true, so an agreement dialog with two clickable links is shown; otherwise autoLogin runs at
 * once. autoLogin refreshes the stored user when one is logged in, or picks between the guide
 * screens and the main screen when none is. Every route ends in startAct, which waits two seconds
 * on a timer, opens the target screen and finishes the splash. The network calls and the timer are
 * all registered with mRxManager, and updateDevice reports the push registration id once a login
 * is recorded.
 */
package com.ralrivio.parallelwitkey.ui.splash;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.customspan.CustomClickableSpan;
import cn.iwgang.simplifyspan.other.OnClickableSpanListener;
import cn.iwgang.simplifyspan.unit.SpecialClickableUnit;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.blankj.utilcode.util.NetworkUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.bottom_dialog.BottomDialog;
import com.ralrivio.parallelwitkey.View.dialog.ProtocolDialog;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.SuperActivity;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.MainActivity;
import com.ralrivio.parallelwitkey.ui.guide.GuideActivity;
import com.ralrivio.parallelwitkey.ui.web.WebActivity;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.UserHelper;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.umeng.message.PushAgent;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends SuperActivity {


    @Override
    public int getLayoutId() {
        return R.layout.act_splash_layout;
    }

    @Override
    public void initView() {
        // The flag defaults to true, so a fresh install sees the dialog; it is only written false
        // when the user taps agree, so refusing leaves it set and the dialog appears again on the
        // next launch.
        if (SpUtils.getBooleanWithNoClean("is_show_protocol_dialog", true)) {
            showProtocolDialog();
        } else {
            autoLogin();
        }
    }

    /**
     * 自动登录
     */
    private void autoLogin() {
        // Logged-in path: the user is fetched from the server before leaving the splash, and the
        // response replaces the stored login through Utils.dealLoginSuccess.
        if (UserHelper.isLogin()) {
            Api.getService(HostType.USER)
                    .getUserInfo(UserHelper.getUserId())
                    .compose(RxHelper.handleIO())
                    .compose(RxHelper.handleRespose())
                    .subscribe(new RxSubscriber<UserBean>(mRxManager, false) {
                        @Override
                        protected void _onNext(UserBean userBean) {
                            // Checked when the response arrives: if the device reports no
                            // connection, the stored login is left untouched and no device update
                            // is sent, but navigation still goes ahead.
                            if (!NetworkUtils.isConnected()) {
                                startAct();
                                return;
                            }
                            Utils.dealLoginSuccess(userBean, null);
                            updateDevice();
                            startAct();
                        }

                        @Override
                        protected void _onError(int code, String message) {
                            // A failed user fetch still leaves the splash for the main screen
                            // after the base subscriber's own error handling, so an error never
                            // strands the user here.
                            super._onError(code, message);
                            startAct();

                        }
                    });
        } else {
            // Not logged in: the guide screens open only when Utils.isNeedGuild says so, otherwise
            // the main screen.
            if (Utils.isNeedGuild()) {
                go2BootPageList();
            } else {
                startAct();
            }
        }
    }

    /**
     * 提交同意协议后完成登录
     */
    private void agreementAgree(final UserBean userBean, final String[] logininfo) {
        // Success and error end the same way: the user and logininfo are recorded, the device is
        // reported and the splash is left. Only whether the server acknowledged the agreement
        // differs.
        Api.getService(HostType.USER)
                .agreementAgree(userBean.getUserId(), 11)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleBaseResponse())
                .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                    @Override
                    protected void _onNext(BaseResponse data) {
                        Utils.dealLoginSuccess(userBean, logininfo);
                        updateDevice();
                        startAct();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // onError is overridden instead of _onError, and super.onError runs first
                        // so the base subscriber still handles the failure before the login
                        // completes anyway.
                        super.onError(t);
                        Utils.dealLoginSuccess(userBean, logininfo);
                        updateDevice();
                        startAct();
                    }
                });
    }


    /**
     * 显示协议
     */
    private void showProtocolDialog() {
        ProtocolDialog dialog = new ProtocolDialog();
        dialog.setViewListener(new BottomDialog.ViewListener() {
            @Override
            public void bindView(View v) {
                TextView view = (TextView) v.findViewById(R.id.tip_tv);
                // The tip text is plain text, a clickable title, a joining word, a second
                // clickable title and a closing phrase. Both clickable units are bound to the same
                // TextView so it can route taps to the right span, and each is coloured to stand
                // out.
                SimplifySpanBuild spanBuild_mail = new SimplifySpanBuild("为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读");
                spanBuild_mail.append(new SpecialTextUnit("《示例平台服务协议》")
                        .setClickableUnit(new SpecialClickableUnit(view, new OnClickableSpanListener() {

                            @Override
                            public void onClick(TextView textView, CustomClickableSpan clickableSpan) {
                                //用户协议
                                Intent intent = new Intent(SplashActivity.this, WebActivity.class);
                                // Opens the agreement page in WebActivity, passing its title and
                                // address as extras; the second link below follows the same
                                // pattern.
                                intent.putExtra("title", "示例平台服务协议");
                                intent.putExtra("url", "https://www.service.example/mXieyiPt");
                                startActivity(intent);
                            }
                        }))
                        .setTextColor(Color.parseColor("#202ebc")))
                        .append("与")
                        .append(new SpecialTextUnit("《隐私权政策》")
                                .setClickableUnit(new SpecialClickableUnit(view, new OnClickableSpanListener() {

                                    @Override
                                    public void onClick(TextView textView, CustomClickableSpan clickableSpan) {
                                        //隐私协议
                                        Intent intent = new Intent(SplashActivity.this, WebActivity.class);
                                        intent.putExtra("title", "隐私权政策");
                                        intent.putExtra("url", "https://www.service.example/mPrivacy");
                                        startActivity(intent);
                                    }
                                }))
                                .setTextColor(Color.parseColor("#202ebc")))
                        .append("内的所有条款，并特向您说明如下：");

                view.setText(spanBuild_mail.build());

                View.OnClickListener clickListener = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Both buttons share one listener and are told apart by view id.
                        switch (v.getId()) {
                            case R.id.refuse_tv:
                                // Refuse closes the dialog and finishes the activity without
                                // saving the flag, so the splash closes and the dialog returns
                                // next launch.
                                dialog.dismiss();
                                finish();
                                break;
                            case R.id.agree_tv:
                                dialog.dismiss();
                                // autoLogin only starts asynchronous work, so the flag is written
                                // false before the two-second timer in startAct can navigate away.
                                autoLogin();
                                SpUtils.putBooleanWithNoClean("is_show_protocol_dialog", false);
                                break;
                        }
                    }
                };
                v.findViewById(R.id.refuse_tv).setOnClickListener(clickListener);
                v.findViewById(R.id.agree_tv).setOnClickListener(clickListener);
            }
        }).show(getSupportFragmentManager());
    }

    private void go2BootPageList() {
        // Routed through startAct so the guide screen also appears only after the same two-second
        // delay.
        startAct(new Intent(this, GuideActivity.class));
    }

    private void startAct() {
        // A null intent makes startAct fall back to MainActivity.
        startAct(null);
    }

    private void startAct(final Intent intent) {
        // Flowable.timer emits once after 2000 ms. It runs on the io scheduler and is observed on
        // the main thread, so startActivity and finish run on the UI thread. The disposable goes
        // into mRxManager with the other subscriptions.
        mRxManager.addDisposable(Flowable.timer((long) 2000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (intent == null) {
                            startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        } else {
                            startActivity(intent);
                        }
                        // Finishing after either target removes the splash, so Back from the next
                        // screen does not return here.
                        finish();
                    }
                }));
    }

    private void updateDevice() {
        // Sends the stored user id and the push agent's registration id with four fixed string
        // arguments. Both callbacks are empty, so the result is ignored, and a failure here has no
        // effect on navigation, which startAct drives on its own.
        Api.getService(HostType.PUSH)
                .updateDevice(SpUtils.getUserId(), PushAgent.getInstance(this).getRegistrationId(), "0", "1", "0", "1")
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleBaseResponse())
                .subscribe(new RxSubscriber<BaseResponse>(mRxManager, false) {
                    @Override
                    protected void _onError(int code, String message) {
                    }

                    @Override
                    protected void _onNext(BaseResponse baseResponse) {
                    }
                });
    }

}
