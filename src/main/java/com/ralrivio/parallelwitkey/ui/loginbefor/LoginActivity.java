/*
 * Runs the login screen, which offers account-and-password login and third-party OAuth login. Both
 * paths end in logined. That method either sends a user with no safe phone to phone binding, or
 * saves the user, opens the main screen and reports the push registration id. A keyboard watcher
 * set up in initView fades the logo out and lifts the input block while the keyboard is open. The
 * activity is itself the TextWatcher for both fields and shows or hides each clear icon. mShareAPI
 * is created in initView, and both otherLogin and onActivityResult rely on it.
 */
package com.ralrivio.parallelwitkey.ui.loginbefor;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.APIServiceImp;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.OtherLoginBean;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.MainActivity;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.widget.SoftKeyboardStateWatcher;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Implements TextWatcher so that one instance serves both input fields; afterTextChanged re-checks
 * both of them on every edit.
 */
public class LoginActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.iv_login_logo)
    ImageView mIvLoginLogo;
    @BindView(R.id.tv_back)
    TextView mTvBack;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.iv_clear_name)
    ImageView mIvClearName;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.iv_clear_pwd)
    ImageView mIvClearPwd;
    @BindView(R.id.iv_show_pwd)
    ImageView mIvShowPwd;
    @BindView(R.id.bt_login)
    Button mBtLogin;
    @BindView(R.id.tv_forget)
    TextView mTvForget;
    @BindView(R.id.tv_register)
    TextView mTvRegister;
    @BindView(R.id.ll_login_input)
    LinearLayout mLlLoginInput;
    @BindView(R.id.ll_root)
    LinearLayout mLlRoot;


    /**
     * Social auth entry point obtained in initView; otherLogin starts OAuth through it, and
     * onActivityResult hands activity results back to it.
     */
    private UMShareAPI mShareAPI;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initPresenter() {


    }

    @Override
    public void initView() {
        mShareAPI = UMShareAPI.get(this);
        // 使用中 添加监听
        SoftKeyboardStateWatcher watcher = new SoftKeyboardStateWatcher(mLlRoot, this);
        // Opening the keyboard hides the logo and lifts the inputs, and closing it reverses both;
        // animator builds new animators on every change.
        watcher.addSoftKeyboardStateListener(new SoftKeyboardStateWatcher.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {

                animator(true);

            }

            @Override
            public void onSoftKeyboardClosed() {
                animator(false);
            }
        });

        // The same watcher is attached to both fields, so it does not matter which field fired the
        // event.
        mEtName.addTextChangedListener(this);
        mEtPassword.addTextChangedListener(this);
        mEtPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                boolean done = false;
                // Only the IME GO action from the password field submits. Returning true consumes
                // it, and any other action returns false so the default handling still runs.
                if (i == EditorInfo.IME_ACTION_GO) {
                    login(mEtName.getText().toString(), mEtPassword.getText().toString());
                    done = true;
                }
                return done;
            }
        });
    }


    /**
     * One handler serves every bound view and dispatches on view id; the three social icons are
     * bound here by id alone, with no fields.
     */
    @OnClick({R.id.bt_login, R.id.tv_back, R.id.tv_register, R.id.tv_forget, R.id.iv_show_pwd, R.id.iv_clear_name, R.id.iv_clear_pwd, R.id.iv_qq, R.id.iv_weixin, R.id.iv_weibo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_login:
                login(mEtName.getText().toString(), mEtPassword.getText().toString());
                break;
            case R.id.tv_back:
                finish();
                // Back and register use the slide_in_bottom/slide_out_bottom pair, while
                // forgot-password keeps the default transition.
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                break;
            case R.id.tv_register:
                startActivity(RegisterActivity.class);
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                break;
            case R.id.tv_forget:
                startActivity(ForgetPassWordActvity.class);
                break;
            case R.id.iv_show_pwd:
                // 切换是否显示密码
                if (mIvShowPwd.isSelected()) {
                    // The eye icon's selected state mirrors visibility: selected means the
                    // password shows as plain text.
                    mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mIvShowPwd.setSelected(false);
                } else {
                    mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mIvShowPwd.setSelected(true);
                }
                // Puts the cursor back at the end of the text after the transformation is swapped.
                mEtPassword.setSelection(mEtPassword.length());
                break;
            case R.id.iv_clear_name:
                mEtName.setText("");
                break;
            case R.id.iv_clear_pwd:
                mEtPassword.setText("");
                break;
            case R.id.iv_qq:
                otherLogin("qq");
                break;
            case R.id.iv_weixin:
                otherLogin("weixin");
                break;
            case R.id.iv_weibo:
                otherLogin("weibo");
                break;
        }
    }


    // 登录
    private void login(String userName, String passWord) {
        // Stops at the first empty value and shows its hint toast; the name is checked before the
        // password and neither is trimmed.
        if (ObjectUtils.isEmpty(userName)) {
            showShortToast(R.string.login_username);
            return;
        }
        if (ObjectUtils.isEmpty(passWord)) {
            showShortToast(R.string.login_passwrod);
            return;
        }
        // The password is hashed with Utils.MD5PWD before sending. Success continues in logined,
        // and failure shows the message delivered to _onError.
        APIServiceImp.getInstance(mRxManager).userLogin(userName, Utils.MD5PWD(passWord), new RxSubscriber<UserBean>(mContext, true) {
            @Override
            protected void _onNext(UserBean user) {
                logined(user);
            }

            @Override
            protected void _onError(String message) {
                showShortToast(message);
            }
        });
    }

    // 友盟登录
    private void otherLogin(String type) {

        // Maps the clicked tag to a platform constant; "weibo" maps to SHARE_MEDIA.SINA.
        SHARE_MEDIA platform = null;
        if (type.equals("qq")) {
            platform = SHARE_MEDIA.QQ;
        } else if (type.equals("weixin")) {
            platform = SHARE_MEDIA.WEIXIN;
        } else if (type.equals("weibo")) {
            platform = SHARE_MEDIA.SINA;
        }

        // Starts OAuth from this activity; the listener below fires once mShareAPI receives the
        // result through onActivityResult.
        mShareAPI.doOauthVerify(this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                LogUtils.d(share_media);
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                App.getInstance().showToast("授权成功");
                if (map != null) {
                    LogUtils.d("onComplete: " + map);
                    // Each platform identifies the account under its own key: unionid for WEIXIN,
                    // openid for QQ and uid for SINA. The key actually read depends on
                    // share_media, not on which key was present.
                    if (map.containsKey("unionid") || map.containsKey("openid") || map.containsKey("uid")) {
                        String openid = null;
                        // This local shadows the method parameter of the same name; the string
                        // sent to the server is re-derived from the platform that answered.
                        String type = null;
                        if (share_media == SHARE_MEDIA.WEIXIN) {
                            openid = map.get("unionid");
                            type = "weixin";
                        } else if (share_media == SHARE_MEDIA.QQ) {
                            openid = map.get("openid");
                            type = "qq";
                        } else if (share_media == SHARE_MEDIA.SINA) {
                            openid = map.get("uid");
                            type = "weibo";
                        }
                        // The result is passed to logined, which takes a UserBean, so
                        // OtherLoginBean must be assignable to UserBean. This subscriber has no
                        // context argument, and its errors go through the App toast.
                        APIServiceImp.getInstance(mRxManager).otherLogin(openid, type, new RxSubscriber<OtherLoginBean>() {
                            @Override
                            protected void _onNext(OtherLoginBean user) {
                                logined(user);
                            }

                            @Override
                            protected void _onError(String message) {
                                App.getInstance().showToast(message);
                            }
                        });


                    }

                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                // Failure and cancellation only show a toast; the screen stays as it is.
                Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
                LogUtils.e(throwable.toString());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                Toast.makeText(getApplicationContext(), "授权取消", Toast.LENGTH_SHORT).show();
            }
        });

    }

    // 登录成功
    private void logined(UserBean user) {
        // A user without a safe phone is sent to BindPhoneActivity with the whole UserBean under
        // the key "user". In that case nothing is saved and this screen stays open.
        if (ObjectUtils.isEmpty(user.getSafePhone())) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("user", user);
            startActivity(new Intent(mContext, BindPhoneActivity.class).putExtras(bundle));
        } else {
            // Otherwise the main screen opens, the user is saved, and the push registration id is
            // sent through updataDeviceToken.
            App.getInstance().showToast("登录成功");
            startActivity(MainActivity.class);
            overridePendingTransition(0, R.anim.slide_out_bottom);
            Utils.saveUserBean(user);
            APIServiceImp.getInstance(mRxManager).updataDeviceToken(PushAgent.getInstance(mContext).getRegistrationId());
        }
    }


    // 键盘监听执行动画
    private void animator(boolean showOrHide) {

        // Builds a new pair of 200 ms animators on each keyboard change. Logo alpha runs 1→0 on
        // open and 0→1 on close. The input block's translationY is the animated factor times
        // (measured logo height + 48dp). For example, a 300px logo at 3x density (48dp = 144px)
        // gives a full lift of -444px.
        ValueAnimator logoAnimation, inputAnimation;
        if (showOrHide) {
            logoAnimation = ValueAnimator.ofFloat(1, 0);
            logoAnimation.setDuration(200)
                    .setTarget(mIvLoginLogo);
            logoAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    mIvLoginLogo.setAlpha((float) valueAnimator.getAnimatedValue());
                }
            });

            inputAnimation = ValueAnimator.ofFloat(0, -1);
            inputAnimation.setDuration(200)
                    .setTarget(mLlLoginInput);
            inputAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // The logo height is re-measured on every frame, so the offset follows the
                    // logo's current measured size.
                    mLlLoginInput.setTranslationY(((float) valueAnimator.getAnimatedValue()) * (SizeUtils.getMeasuredHeight(mIvLoginLogo) + SizeUtils.dp2px(48)));
                }
            });
        } else {
            logoAnimation = ValueAnimator.ofFloat(0, 1);
            logoAnimation.setDuration(200)
                    .setTarget(mIvLoginLogo);
            logoAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    mIvLoginLogo.setAlpha((float) valueAnimator.getAnimatedValue());
                }
            });

            inputAnimation = ValueAnimator.ofFloat(-1, 0);
            inputAnimation.setDuration(200)
                    .setTarget(mLlLoginInput);
            inputAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    mLlLoginInput.setTranslationY(((float) valueAnimator.getAnimatedValue()) * (SizeUtils.getMeasuredHeight(mIvLoginLogo) + SizeUtils.dp2px(48)));
                }
            });
        }

        // Only the input slide gets the overshoot (tension 2), so it bounces past its target; the
        // logo fade keeps the default interpolator.
        inputAnimation.setInterpolator(new OvershootInterpolator(2));
        logoAnimation.start();
        inputAnimation.start();

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Both fields are checked whatever changed, because this single watcher is attached to
        // both.
        if (mEtName.getText().length() > 0) {
            mIvClearName.setVisibility(View.VISIBLE);
        } else {
            mIvClearName.setVisibility(View.GONE);
        }
        if (mEtPassword.getText().length() > 0) {
            mIvClearPwd.setVisibility(View.VISIBLE);
        } else {
            mIvClearPwd.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
        finish();
        // Closing uses no enter animation and slides this screen out downward.
        overridePendingTransition(0, R.anim.slide_out_bottom);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to mShareAPI so the UMAuthListener given in otherLogin receives the
        // auth outcome.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
        LogUtils.d(requestCode + resultCode);
    }


}
