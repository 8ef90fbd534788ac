/*
 * Handles the first step of a password reset by proving control of a registered phone before
 * handing that phone to NewPassWordActivity. The code button checks that the number is present and
 * well formed, then asks the server whether the phone is registered; only then is a code sent and
 * the countdown started. The register button verifies the typed code and opens NewPassWordActivity
 * for a result, with the phone as an extra. An OK result under request code 2 leads to
 * onBackPressedSupport.
 */
package com.ralrivio.parallelwitkey.ui.loginbefor;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.APIServiceImp;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.general.NewPassWordActivity;
import com.ralrivio.parallelwitkey.utils.CountDownButtonHelper;

public class ForgetPassWordActvity extends BaseActivity {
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

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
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
                // The clear button is visible only while the phone field has text.
                if (s.length() > 0) {
                    mLlClearPhone.setVisibility(View.VISIBLE);
                } else {
                    mLlClearPhone.setVisibility(View.GONE);
                }
            }
        });
    }


    @OnClick({R.id.ll_clear_phone, R.id.bt_time, R.id.bt_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_register:
                // Empty fields stop the flow before any request is made. The format is not checked
                // again here, only on the code button.
                if (ObjectUtils.isEmpty(mEtPhone.getText().toString().trim())) {
                    showShortToast(R.string.register_bindphone);

                } else if (ObjectUtils.isEmpty(mEtVerification.getText().toString().trim())) {
                    showShortToast(R.string.register_verification);
                } else {
                    APIServiceImp.getInstance(mRxManager).checkCode(mEtPhone.getText().toString().trim(),
                            mEtVerification.getText().toString().trim(), new RxSubscriber<BaseResponse>() {
                                @Override
                                protected void _onNext(BaseResponse data) {
                                    if (data.getCode() == 200) {
                                        // Request code 2 has to match the one tested in
                                        // onActivityResult. The phone extra is read from the field
                                        // when the reply arrives.
                                        startActivityForResult(new Intent(mContext, NewPassWordActivity.class)
                                                .putExtra("phone",mEtPhone.getText().toString().trim()),2);
                                    } else {
                                        showShortToast(R.string.verification_code_error);
                                    }
                                }
                            });
                }
                break;
            case R.id.bt_time:
                if (ObjectUtils.isEmpty(mEtPhone.getText().toString().trim())) {
                    showShortToast(R.string.register_phone);

                } else {
                    if (RegexUtils.isMobileExact(mEtPhone.getText().toString().trim())) {
                        // The code is sent only after the registration check.
                        phoneIsHave(mEtPhone.getText().toString().trim());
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


    private void phoneIsHave(String phone) {
        // A true answer chains into sendVerificationMessage with the same phone. False shows a
        // not-bound toast and sends nothing, and errors show the server message.
        APIServiceImp.getInstance(mRxManager).phoneIsHave(phone, new RxSubscriber<Boolean>(mContext, true) {
            @Override
            protected void _onNext(Boolean isHave) {
                if (isHave) {
                    sendVerificationMessage(phone);
                } else {
                    showShortToast(R.string.unbind);
                }
            }

            @Override
            protected void _onError(String message) {
                showShortToast(message);
            }
        });
    }


    private void sendVerificationMessage(String phone) {
        APIServiceImp.getInstance(mRxManager).sendCode(phone, new RxSubscriber<BaseResponse>(mContext, true) {
            @Override
            protected void _onNext(BaseResponse data) {
                // Only a 200 reply starts the countdown; any other reply shows the server message
                // and leaves the button usable.
                if (data.getCode() == 200) {
                    mCountDownButtonHelper.start();
                    showShortToast(R.string.send_succes);
                } else {
                    showShortToast(data.getMessage());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from request 2 leads back. Any other result, for example when the
        // reset screen is left without success, keeps this screen open.
        if(requestCode==2&&resultCode==RESULT_OK){
            onBackPressedSupport();
        }
    }
}
