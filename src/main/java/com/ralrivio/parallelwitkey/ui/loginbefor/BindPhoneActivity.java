/*
 * Attaches a verified phone number to a user passed in the intent, then enters the main screen.
 * The code button checks that the number is present and matches RegexUtils.isMobileExact before
 * asking the server for a code, and starts the countdown on success. The register button checks
 * that both fields are filled and verifies the code with the server; only a 200 reply leads to
 * SetSafePhone. SetSafePhone stores the phone on the user, saves the user, uploads the push
 * registration id and opens MainActivity. Leaving the screen always goes through a confirmation
 * dialog.
 */
package com.ralrivio.parallelwitkey.ui.loginbefor;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.mingxiu.dialog.dialog.IOSAlert;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.APIServiceImp;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.MainActivity;
import com.ralrivio.parallelwitkey.utils.CountDownButtonHelper;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.umeng.message.PushAgent;

public class BindPhoneActivity extends BaseActivity {
    @BindView(R.id.tv_back)
    TextView mTvBack;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.ll_clear_phone)
    LinearLayout mLlClearPhone;
    @BindView(R.id.bt_time)
    Button mBtTime;
    @BindView(R.id.et_verification)
    EditText mEtVerification;
    @BindView(R.id.bt_register)
    Button mBtRegister;

    private CountDownButtonHelper mCountDownButtonHelper;
    /**
     * Read from the intent extra "user". It stays null when the intent carries no extras, and
     * SetSafePhone reads its id.
     */
    private UserBean mUser;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
    }



    @Override
    public void initView() {
        if (!ObjectUtils.isEmpty(getIntent().getExtras())) {
            mUser = (UserBean) getIntent().getExtras().getSerializable("user");
        }
        mCountDownButtonHelper = new CountDownButtonHelper(mBtTime);
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while the phone field has text.
                if (s.length() > 0) {
                    mLlClearPhone.setVisibility(View.VISIBLE);
                } else {
                    mLlClearPhone.setVisibility(View.GONE);
                }
            }
        });
    }


    @OnClick({R.id.tv_back, R.id.ll_clear_phone, R.id.bt_time, R.id.bt_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_register:
                // Only emptiness after trimming is checked here. The number format is validated on
                // the code button alone.
                if (ObjectUtils.isEmpty(mEtPhone.getText().toString().trim())) {
                    showShortToast(R.string.register_phone);

                } else if (ObjectUtils.isEmpty(mEtVerification.getText().toString().trim())) {
                    showShortToast(R.string.register_verification);
                } else {
                    APIServiceImp.getInstance(mRxManager).checkCode(mEtPhone.getText().toString().trim(),
                            mEtVerification.getText().toString().trim(),
                            new RxSubscriber<BaseResponse>() {
                                @Override
                                protected void _onNext(BaseResponse data) {
                                    if (data.getCode() == 200) {
                                        // The phone is read from the field again when the reply
                                        // arrives, so an edit made while the check was pending is
                                        // the value that gets saved.
                                        SetSafePhone(mUser.getUserId(),mEtPhone.getText().toString().trim());
                                    } else {
                                        showShortToast(R.string.verification_code_error);
                                    }
                                }
                            });
                }
                break;
            case R.id.tv_back:
                // This goes through the confirmation dialog rather than closing at once.
                onBackPressedSupport();
                break;
            case R.id.bt_time:
                if (ObjectUtils.isEmpty(mEtPhone.getText().toString().trim())) {
                    showShortToast(R.string.register_phone);

                } else {
                    // No code is sent unless the number matches; an empty field gets its own toast
                    // before this test.
                    if (RegexUtils.isMobileExact(mEtPhone.getText().toString().trim())) {
                        sendVerificationMessage(mEtPhone.getText().toString().trim());
                    } else {
                        showShortToast(R.string.register_phone_error);
                    }
                }
                break;
            case R.id.ll_clear_phone:
                mEtPhone.setText("");
                break;
        }
    }



    private void sendVerificationMessage(String phone) {
        APIServiceImp.getInstance(mRxManager).sendCode(phone, new RxSubscriber<BaseResponse>(mContext, true) {
            @Override
            protected void _onNext(BaseResponse data) {
                if (data.getCode() == 200) {
                    mCountDownButtonHelper.start();
                    showShortToast(R.string.send_succes);
                } else {
                    // The server's own message explains the failure.
                    showShortToast(data.getMessage());
                }
            }
        });
    }


    /**
     * On 200 the in-memory user gets the new safe phone before Utils.saveUserBean saves it, then
     * the device push token is sent and MainActivity opens with a slide-out exit. The server
     * message appears as a toast after every reply, success or not, and transport errors are shown
     * through _onError.
     */
    private void SetSafePhone(int user_id,String phone) {
        APIServiceImp.getInstance(mRxManager).setSafePhone(user_id,phone, new RxSubscriber<BaseResponse>(mContext, true) {
            @Override
            protected void _onNext(BaseResponse base) {
                if(base.getCode()==200){
                    mUser.setSafePhone(phone);
                    Utils.saveUserBean(mUser);
                    APIServiceImp.getInstance(mRxManager)
                            .updataDeviceToken(PushAgent.getInstance(mContext).getRegistrationId());
                    startActivity(MainActivity.class);
                    overridePendingTransition(0, R.anim.slide_out_bottom);
                }
                showShortToast(base.getMessage());
            }

            @Override
            protected void _onError(String message) {
                showShortToast(message);
            }
        });
    }

    /**
     * 拦截返回事件
     */
    @Override
    public void onBackPressedSupport() {
        // Cancel keeps the user on this screen. Confirm finishes it with the slide animations.
        new IOSAlert.Builder((Activity) mContext)
                .setMessage(R.string.queitlogin)
                .setNegativeButton(R.string.cancel)
                .setPositiveButton(R.string.confirm, new IOSAlert.OnClickListener() {
                    @Override
                    public void onClick(IOSAlert dialog) {
                        finish();
                        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                    }
                })
                .show();
    }
}
