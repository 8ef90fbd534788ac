/*
 * Runs phone registration. A code request first asks the server whether the phone is already
 * registered; only if it is not is an SMS code sent, and on success the code button starts its
 * countdown. The register button validates phone, code, password pattern and agreement in order
 * before calling regByPhone, and on success the screen closes. Errors appear as toasts. As on the
 * login screen, a keyboard watcher fades the logo and lifts the input block, and two separate
 * TextWatchers toggle the clear controls for the phone and password fields.
 */
package com.ralrivio.parallelwitkey.ui.loginbefor;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.APIServiceImp;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.bean.Register;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.web.WebActivity;
import com.ralrivio.parallelwitkey.utils.CountDownButtonHelper;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.widget.SoftKeyboardStateWatcher;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity {


    @BindView(R.id.iv_show_pwd)
    ImageView mIvShowPwd;
    @BindView(R.id.tv_back)
    TextView mTvBack;
    @BindView(R.id.bt_register)
    Button mBtRegister;
    @BindView(R.id.cb_agree)
    CheckBox mCbAgree;
    @BindView(R.id.tv_protocol)
    TextView mTvProtocol;
    @BindView(R.id.bt_time)
    Button mBtTime;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.ll_clear_phone)
    LinearLayout mLlClearPhone;
    @BindView(R.id.iv_clear_pwd)
    ImageView mIvClearPwd;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.et_verification)
    EditText mEtVerification;
    @BindView(R.id.ll_root)
    LinearLayout mLlRoot;
    @BindView(R.id.iv_login_logo)
    ImageView mIvLoginLogo;
    @BindView(R.id.ll_login_input)
    LinearLayout mLlLoginInput;
    /**
     * 验证码倒计时
     */
    private CountDownButtonHelper mCountDownButtonHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {

        SoftKeyboardStateWatcher watcher = new SoftKeyboardStateWatcher(mLlRoot, RegisterActivity.this);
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

        //  创建验证码倒计时
        mCountDownButtonHelper = new CountDownButtonHelper(mBtTime);

        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The phone field's clear control is a LinearLayout, so its click id is
                // ll_clear_phone rather than an icon.
                if (editable.length() > 0) {
                    mLlClearPhone.setVisibility(View.VISIBLE);
                } else {
                    mLlClearPhone.setVisibility(View.GONE);
                }
            }
        });

        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    mIvClearPwd.setVisibility(View.VISIBLE);
                } else {
                    mIvClearPwd.setVisibility(View.GONE);
                }
            }
        });
    }


    @OnClick({R.id.bt_register, R.id.bt_time, R.id.iv_show_pwd, R.id.tv_back, R.id.tv_protocol, R.id.iv_clear_pwd, R.id.ll_clear_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_register:
                // Checks run in the order phone, code, password, password pattern, agreement; the
                // first failure shows its toast and nothing is sent. Every value is trimmed before
                // it is checked and before it is sent.
                if (ObjectUtils.isEmpty(mEtPhone.getText().toString().trim())) {
                    showShortToast(R.string.register_phone);
                } else if (ObjectUtils.isEmpty(mEtVerification.getText().toString().trim())) {
                    showShortToast(R.string.register_verification);
                } else if (ObjectUtils.isEmpty(mEtPassword.getText().toString().trim())) {
                    showShortToast(R.string.register_password);
                } else {
                    // 6-16位字母和数字组合
                    String pwdRegex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$";
                    // The two lookaheads reject all-digit and all-letter strings, and any other
                    // character fails the class. For example, abc123 matches, while 123456, abcdef
                    // and abc12 (only 5 characters) fail. A failed match reuses the password
                    // toast.
                    if (!mEtPassword.getText().toString().trim().matches(pwdRegex)) {
                        showShortToast(R.string.register_password);
                    } else {
                        if (!mCbAgree.isChecked()) {
                            showShortToast(R.string.register_protocol_warn);
                        } else {
                            // The password is hashed with MD5PWD here, so register receives the
                            // hashed value.
                            register(mEtPhone.getText().toString().trim(), mEtVerification.getText().toString().trim(), Utils.MD5PWD(mEtPassword.getText().toString().trim()));
                        }
                    }
                }

                break;
            case R.id.bt_time:
                // 获取验证码
                if (ObjectUtils.isEmpty(mEtPhone.getText().toString())) {
                    showShortToast(R.string.register_phone);
                } else if (RegexUtils.isMobileExact(mEtPhone.getText().toString())) {
                    phoneIsHave(mEtPhone.getText().toString());
                } else {
                    showShortToast(R.string.register_phone_error);
                }
                break;
            case R.id.iv_show_pwd:
                // 切换是否显示密码
                if (mIvShowPwd.isSelected()) {
                    mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mIvShowPwd.setSelected(false);
                } else {
                    mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mIvShowPwd.setSelected(true);
                }
                mEtPassword.setSelection(mEtPassword.length());
                break;
            case R.id.tv_back:
                finish();
                overridePendingTransition(0, R.anim.slide_out_bottom);
                break;
            case R.id.tv_protocol:
                // 用户协议
                Intent xieyi = new Intent(RegisterActivity.this, WebActivity.class);
                xieyi.putExtra("title", "示例平台服务协议");
                xieyi.putExtra("url", "https://www.service-host.example/mXieyiPt");
                startActivity(xieyi);
                break;
            case R.id.iv_clear_pwd:
                mEtPassword.setText("");
                break;
            case R.id.ll_clear_phone:
                mEtPhone.setText("");
                break;
        }
    }

    // 判断手机号是否注册过
    private void phoneIsHave(String phone) {
        // true means the phone is already registered. Only false goes on to send a code, so the
        // countdown never starts for a registered number.
        APIServiceImp.getInstance(mRxManager).phoneIsHave(phone, new RxSubscriber<Boolean>(mContext, true) {
            @Override
            protected void _onNext(Boolean isHave) {
                if (!isHave) {
                    sendVerificationMessage(phone);
                } else {
                    showShortToast(R.string.registered);
                }
            }

            @Override
            protected void _onError(String message) {
                showShortToast(message);
            }
        });
    }

    // 注册
    private void register(String phone, String msgcode, String pwd) {
        // msgcode is the SMS code and pwd arrives already hashed. The Register result is not read;
        // success just closes the screen.
        APIServiceImp.getInstance(mRxManager).regByPhone(phone, msgcode, pwd, new RxSubscriber<Register>(mContext, true) {
            @Override
            protected void _onNext(Register register) {
                finish();
                overridePendingTransition(0, R.anim.slide_out_bottom);
            }

            @Override
            protected void _onError(String message) {
                showShortToast(message);
            }
        });
    }

    // 发送短信验证码
    private void sendVerificationMessage(String phone) {
        APIServiceImp.getInstance(mRxManager).sendCode(phone, new RxSubscriber<BaseResponse>(mContext, true) {
            @Override
            protected void _onNext(BaseResponse data) {
                // _onNext can carry a non-200 business code. Only 200 starts the countdown; any
                // other code shows the server's message.
                if (data.getCode() == 200) {
                    mCountDownButtonHelper.start();
                    showShortToast(R.string.send_succes);
                } else {
                    showShortToast(data.getMessage());
                }
            }
        });
    }

    // 键盘监听执行动画
    private void animator(boolean showOrHide) {

        // Uses the same 200 ms logo fade and input lift as the login screen and logs each
        // direction. The lift equals the factor times (measured logo height + 48dp); for example,
        // a 200px logo at 2x density gives 200 + 96 = -296px at full lift.
        ValueAnimator logoAnimation, inputAnimation;
        if (showOrHide) {
            LogUtils.d("显示键盘");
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
                    mLlLoginInput.setTranslationY(((float) valueAnimator.getAnimatedValue()) * (SizeUtils.getMeasuredHeight(mIvLoginLogo) + SizeUtils.dp2px(48)));
                }
            });
        } else {
            LogUtils.d("隐藏键盘");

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

        // The overshoot (tension 2) applies only to the input slide, so it passes its target
        // before settling.
        inputAnimation.setInterpolator(new OvershootInterpolator(2));
        logoAnimation.start();
        inputAnimation.start();

    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
        finish();
        // Back press uses the slide_in_bottom/slide_out_bottom pair, while tv_back and successful
        // registration pass 0 for the enter animation.
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }
}
