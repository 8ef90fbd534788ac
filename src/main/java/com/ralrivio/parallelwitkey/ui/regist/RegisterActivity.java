/*
 * Runs the phone-number sign-up screen, where the user enters a phone number, an SMS code and a
 * password, and must tick the agreement box. Tapping send-code first asks the user host whether
 * the number is already registered. Only for an unregistered number does it start the button
 * countdown and request a code from the news host. Tapping register checks the code on the news
 * host, then registers on the user host with an MD5PWD form of the password and stores the
 * returned user. A keyboard watcher slides the centre form up when the keyboard would cover it,
 * and onDestroy stops the countdown.
 */
package com.ralrivio.parallelwitkey.ui.regist;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.customspan.CustomClickableSpan;
import cn.iwgang.simplifyspan.other.OnClickableSpanListener;
import cn.iwgang.simplifyspan.unit.SpecialClickableUnit;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.CodeTextView;
import com.ralrivio.parallelwitkey.View.KeyboardWatcher;
import com.ralrivio.parallelwitkey.View.LoadDialog.LoadDialog;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.Register;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.web.WebActivity;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.KeyboardHelper;
import com.ralrivio.parallelwitkey.utils.RegexHelper;
import com.ralrivio.parallelwitkey.utils.TextInputHelper;
import com.ralrivio.parallelwitkey.utils.UserHelper;
import com.ralrivio.parallelwitkey.utils.Utils;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

/**
 * @desc 注册界面
 */

public class RegisterActivity extends BaseActivity  {

    /**
     * Send-code button; its countdown is started in phoneIsHave and cancelled in onDestroy.
     */
    @BindView(R.id.bnt_send_code)
    CodeTextView bntSendCode;//发送验证码按钮
    /**
     * Centre form container that dealKeyboard translates up when the keyboard opens and back when
     * it closes.
     */
    @BindView(R.id.center_root_cl)
    ConstraintLayout centerRootCl;
    /**
     * A selected eye means the password is currently shown as plain text.
     */
    @BindView(R.id.psw_eye)
    ImageView pswEye;//小眼睛
    @BindView(R.id.user_psw_et)
    EditText userPswEt;//密码
    @BindView(R.id.user_account_et)
    EditText userAccountEt;//手机号
    @BindView(R.id.user_code_et)
    EditText userCodeEt;//验证码
    @BindView(R.id.register_btn)
    TextView registerBtn;//注册
    /**
     * Shows the agreement sentence with the three clickable links built in initView.
     */
    @BindView(R.id.regist_agreement_tv)
    TextView registAgreementTv;
    /**
     * Agreement box; register is refused with a toast while it is unchecked.
     */
    @BindView(R.id.checkbox)
    CheckBox checkbox;



    @Override
    public int getLayoutRes() {
        return R.layout.act_register;
    }

    /**
     * Wires the keyboard watcher and the input helper, focuses the phone field, sets how the
     * send-code countdown is shown and builds the agreement text.
     */
    @Override
    public void initView() {
        dealKeyboard();

        dealInputHelp();

        userAccountEt.requestFocus();

        // prepare supplies the send_code string, and count turns the remaining milliseconds into
        // whole seconds for the button label.
        bntSendCode.setCodeListener(new CodeTextView.CodeListener() {
            @Override
            public String prepare() {
                return getString(R.string.send_code);
            }

            @Override
            public void count(long time) {
                // Adding 15 ms before integer division lets a tick just under a whole second still
                // show that second: 4990 gives 5005 / 1000 = 5, so "5s", while 4980 gives 4995 /
                // 1000 = 4.
                bntSendCode.setText((time+ 15) / 1000 + "s");
            }
        });

        // Builds a "read and agree" lead-in followed by three links in the primary colour; each
        // link opens WebActivity with that document's title and url extras.
        registAgreementTv.setText(new SimplifySpanBuild()
                .append("已阅读并同意")
                .append(new SpecialTextUnit("《星桥平台服务协议》、")
                        .setClickableUnit(new SpecialClickableUnit(registAgreementTv, new OnClickableSpanListener() {
                            @Override
                            public void onClick(TextView textView, CustomClickableSpan clickableSpan) {
                                Intent intent = new Intent(mContext, WebActivity.class);
                                intent.putExtra("title", "星桥平台服务协议");
                                intent.putExtra("url", "https://www.platform.example/mXieyiPt");
                                startActivity(intent);
                            }
                        }))
                        .setTextColor(getResources().getColor(R.color.colorPrimary)))
                .append(new SpecialTextUnit("《法律申明》、")
                        .setClickableUnit(new SpecialClickableUnit(registAgreementTv, new OnClickableSpanListener() {
                            @Override
                            public void onClick(TextView textView, CustomClickableSpan clickableSpan) {
                                Intent intent = new Intent(mContext, WebActivity.class);
                                intent.putExtra("title", "法律声明");
                                intent.putExtra("url", "https://www.platform.example/mXieyiLaw");
                                startActivity(intent);
                            }
                        }))
                        .setTextColor(getResources().getColor(R.color.colorPrimary)))
                .append(new SpecialTextUnit("《隐私权政策》")
                        .setClickableUnit(new SpecialClickableUnit(registAgreementTv, new OnClickableSpanListener() {
                            @Override
                            public void onClick(TextView tv, CustomClickableSpan clickableSpan) {
                                Intent intent = new Intent(mContext, WebActivity.class);
                                intent.putExtra("title", "隐私权政策");
                                intent.putExtra("url", "https://www.platform.example/mPrivacy");
                                startActivity(intent);
                            }
                        }))
                        .setTextColor(getResources().getColor(R.color.colorPrimary)))
                .build());
    }



    //各控件监听事件
    @OnClick({R.id.bnt_send_code, R.id.psw_eye, R.id.register_btn})
    public void click(View view) {
        // A tap that DoubleClickUtils flags for this view is ignored before any handling, so a
        // repeated tap fires no second request.
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) {
            return;
        }

        switch (view.getId()) {
            //威客获取验证码
            case R.id.bnt_send_code:
                // Emptiness is checked on the raw text but the pattern on the trimmed text, so an
                // all-space entry passes here and then fails the pattern with the format error.
                if (ObjectUtils.isEmpty(userAccountEt.getText().toString())) {
                    ToastUtils.showShort(R.string.register_phone);
                    return;
                }
                // Accepts exactly 11 digits starting with 1, e.g. 13800000000; twelve digits or a
                // leading 2 fail.
                if (RegexHelper.isMatch("^[1]\\d{10}$", userAccountEt.getText().toString().trim())) {
                    phoneIsHave(userAccountEt.getText().toString().trim());
                } else {
                    ToastUtils.showShort(R.string.register_phone_error);
                }

                break;

            //密码小眼睛
            case R.id.psw_eye:
                // A selected eye switches back to masked text and deselects; otherwise the text is
                // shown plain and the eye becomes selected.
                if (pswEye.isSelected()) {
                    userPswEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    pswEye.setSelected(false);
                } else {
                    userPswEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    pswEye.setSelected(true);
                }

                // Puts the cursor after the last character once the display mode changes; the two
                // checks skip a null or empty field.
                if (ObjectUtils.isNotEmpty(userPswEt.getText()) && ObjectUtils.isNotEmpty(userPswEt.getText().toString())) {
                    userPswEt.setSelection(userPswEt.getText().toString().length());
                }

                break;


            case R.id.register_btn:
                // Each failed check toasts and returns, so only the first problem is reported. The
                // phone is only checked for emptiness here, because the 11-digit pattern is
                // applied on the send-code path.
                if (ObjectUtils.isEmpty(userAccountEt.getText().toString().trim())) {
                    ToastUtils.showShort(R.string.register_phone);
                    return;
                }

                if (ObjectUtils.isEmpty(userCodeEt.getText().toString().trim())) {
                    ToastUtils.showShort(R.string.register_verification);
                    return;
                }

                if (ObjectUtils.isEmpty(userPswEt.getText().toString().trim())) {
                    ToastUtils.showShort(R.string.register_password);
                    return;
                }

                // 6-16 位，须同时含数字和字母
                if (!userPswEt.getText().toString().trim().matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$")) {
                    ToastUtils.showShort(R.string.register_password);
                    return;
                }

                if (!checkbox.isChecked()) {
                    ToastUtils.showShort("请阅读并同意服务协议");
                    return;
                }


                // All three values are trimmed, and only the MD5PWD form of the password is passed
                // on.
                register(userAccountEt.getText().toString().trim(), userCodeEt.getText().toString().trim(), Utils.MD5PWD(userPswEt.getText().toString().trim()));

                break;
        }
    }

    /**
     * 判断手机号是否已经注册
     */
    private void phoneIsHave(final String phone) {
        // The registration check runs on the user host, and handleRespose yields the Boolean flag.
        // The filter stops the chain for a registered number after a toast, so the countdown and
        // SMS request happen only for an unregistered one.
        Api.getService(HostType.USER)
                .checkPhoneIsReg(phone)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .filter(new Predicate<Boolean>() {
                    @Override
                    public boolean test(Boolean isReg) throws Exception {
                        if (isReg) {
                            ToastUtils.showShort(R.string.registered);
                            return false;
                        } else {
                            return true;
                        }
                    }
                })
                //如果为未注册状态执行发送验证码
                .flatMap(new Function<Boolean, ObservableSource<BaseResponse>>() {
                    @Override
                    public ObservableSource<BaseResponse> apply(Boolean isReg) throws Exception {
                        // The countdown starts as soon as the number is found free, before the
                        // send result arrives, so it keeps running even if the code request then
                        // reports an error.
                        bntSendCode.startCount();
                        return Api.getService(HostType.NEWS)
                                .sendCode(phone)
                                .compose(RxHelper.<BaseResponse>handleIO());
                    }
                })
                .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                    @Override
                    protected void _onNext(BaseResponse baseResponse) {
                        // Code 200 means the code was sent; any other code shows the server's
                        // message.
                        if (baseResponse.getCode() == 200) {
                            ToastUtils.showShort(R.string.send_succes);
                        } else {
                            ToastUtils.showShort(baseResponse.getMessage());
                        }
                    }

                    @Override
                    protected void _onComplete() {
                        // The loading dialog is closed on completion, which also happens when the
                        // filter dropped a registered number and nothing was sent.
                        super._onComplete();
                        LoadDialog.cancelDialog();
                    }
                });
    }

    /**
     * 注册接口调用（获取验证码）
     */
    private void sendVerificationMessage(String phone) {
        // Requests a code directly on the news host, with no registration check and no countdown.
        Api.getService(HostType.NEWS)
                .sendCode(phone)
                .compose(RxHelper.handleIO())
                .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                    @Override
                    protected void _onNext(BaseResponse baseResponse) {
                        if (baseResponse.getCode() == 200) {
                            ToastUtils.showShort(R.string.send_succes);
                        } else {
                            ToastUtils.showShort(baseResponse.getMessage());
                        }
                    }
                });
    }

    /**
     * 威客注册接口调用
     */
    private void register(final String phone, final String msgcode, final String pwd) {
        // Two steps: checkCode on the news host passes through handleBaseResponse, and regByPhone
        // on the user host is sent from inside its _onNext. Registration is requested only when
        // the checked response reaches _onNext.
        Api.getService(HostType.NEWS)
                .checkCode(phone, msgcode)
                .compose(RxHelper.<BaseResponse>handleIO())
                .compose(RxHelper.handleBaseResponse())
                .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                    @Override
                    protected void _onNext(BaseResponse baseResponse) {
                        Api.getService(HostType.USER)
                                .regByPhone(phone, msgcode, pwd)
                                .compose(RxHelper.<BaseResponse<Register>>handleIO())
                                .subscribe(new RxSubscriber<BaseResponse<Register>>(RegisterActivity.this.mRxManager, true) {
                                    @Override
                                    protected void _onNext(BaseResponse<Register> s) {
                                        // On 200 with data, the phone is set on the returned
                                        // Register before UserHelper.createUser builds the user
                                        // stored through Utils.updateUserInfoAndToken. With null
                                        // data the screen just closes.
                                        if (s.getCode() == 200) {
                                            ToastUtils.showShort("注册成功");
                                            Register data = s.getData();
                                            if (data != null) {
                                                data.setPhone(phone);
                                                Utils.updateUserInfoAndToken(RegisterActivity.this, UserHelper.createUser(s.getData()), null);
                                            } else {
                                                RegisterActivity.this.finish();
                                            }
                                        } else {
                                            // On failure, shows the server message, or data_error
                                            // when the message is empty.
                                            if (ObjectUtils.isNotEmpty(s.getMessage())) {
                                                ToastUtils.showShort(s.getMessage());
                                            } else {
                                                ToastUtils.showShort(RegisterActivity.this.getString(R.string.data_error));
                                            }
                                        }
                                    }
                                });
                    }
                });
    }


    //处理弹出键盘的事件
    private void dealKeyboard() {
        // Watches the activity's content root for the soft keyboard opening and closing.
        KeyboardWatcher keyboardWatcher = new KeyboardWatcher(findViewById(android.R.id.content));
        keyboardWatcher.addSoftKeyboardStateListener(new KeyboardHelper() {
            @Override
            public void onOpened(int keyboardHeight) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) centerRootCl.getLayoutParams();
                int marginTop = layoutParams.topMargin;
                // Space left below the form. Example: screen 1920, top margin 400 and form height
                // 1000 give 520, so a 700-pixel keyboard slides the form up by its top margin
                // (translationY 0 to -400). A 500-pixel keyboard leaves it in place.
                int blankSpace = App.SCREEN_HEIGHT - (marginTop + centerRootCl.getHeight());
                if (keyboardHeight > blankSpace) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(centerRootCl, "translationY", 0f, -marginTop);
                    animator.setDuration(300);
                    animator.setInterpolator(new AccelerateDecelerateInterpolator());
                    animator.start();
                }
            }

            @Override
            public void onClosed() {
                // Animates from the current offset back to 0, so it also works when onOpened did
                // not move the form.
                ObjectAnimator animator = ObjectAnimator.ofFloat(centerRootCl, "translationY", centerRootCl.getTranslationY(), 0f);
                animator.setDuration(300);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.start();
            }
        });
    }

    //处理文本输入
    private void dealInputHelp() {
        // Hands the register button to TextInputHelper together with the three input fields.
        TextInputHelper textInputHelper = new TextInputHelper(registerBtn);
        textInputHelper.addViews(userAccountEt, userPswEt, userCodeEt);
    }


    @Override
    protected void onDestroy() {
        // The countdown is cancelled before super.onDestroy. The null check covers a field that
        // was never bound or was cleared by unbind.
        if (bntSendCode != null) {
            bntSendCode.cancleCount();
        }
        super.onDestroy();
    }

}
