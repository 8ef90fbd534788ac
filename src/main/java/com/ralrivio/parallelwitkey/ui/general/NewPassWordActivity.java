/*
 * Runs a two-step password entry in which the same screen is opened twice. The first instance has
 * no "pwd" extra; it checks the typed password against a 6–16 character letters-and-digits rule
 * and starts a second instance carrying that password and the "phone" extra. The second instance
 * requires the same text again and takes the phone from the stored user when logged in, or from
 * the extra otherwise. It sends both passwords through Utils.MD5PWD to findPWDByPhone. On a 200
 * reply the second instance returns RESULT_OK, and the first passes that result on and closes, so
 * both screens leave together.
 */
package com.ralrivio.parallelwitkey.ui.general;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.APIServiceImp;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.Utils;

/**
 * 重置密码 / 设置登录密码
 */
public class NewPassWordActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.iv_show_pwd)
    ImageView mIvShowPwd;
    @BindView(R.id.iv_clear_pwd)
    ImageView mIvClearPwd;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.bt)
    Button mBt;
    /**
     * Password typed on the first step, passed in the "pwd" extra; empty or absent marks this
     * instance as the first step, which decides both the button text and the branch the main
     * button takes.
     */
    private String mPwd;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_password;
    }

    @Override
    public void initView() {
        mPwd = getIntent().getStringExtra("pwd");

        // ObjectUtils.isEmpty treats both a missing extra (null) and an empty string as the first
        // step.
        if (ObjectUtils.isEmpty(mPwd)) {
            mBt.setText(R.string.next);
        } else {
            mBt.setText(R.string.confirm_reset);
        }

        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including setText("") from the clear icon, so the clear
                // icon is visible only while the field holds text.
                if (s.length() > 0) {
                    mIvClearPwd.setVisibility(View.VISIBLE);
                } else {
                    mIvClearPwd.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick({R.id.iv_show_pwd, R.id.iv_clear_pwd, R.id.bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_show_pwd:
                // The icon's selected state records the visibility mode: selected means plain text
                // is shown, so a tap while selected masks the field again and clears the
                // selection.
                if (mIvShowPwd.isSelected()) {    //显示密码
                    mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mIvShowPwd.setSelected(false);
                } else {
                    mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mIvShowPwd.setSelected(true);
                }
                // Puts the caret after the last character so that typing after a toggle continues
                // at the end.
                mEtPassword.setSelection(mEtPassword.length());
                break;
            case R.id.iv_clear_pwd:
                mEtPassword.setText("");
                break;
            case R.id.bt:
                //重置密码、设置登录密码
                if (ObjectUtils.isEmpty(mPwd)) {//第一次输入密码，需要再次填写密码
                    //为6-16位数字+字母
                    String passwordStr1 = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$";//密码
                    if (!mEtPassword.getText().toString().trim().matches(passwordStr1)) {
                        showShortToast(R.string.register_password);
                        return;
                    }
                    // Request code 2 is the one onActivityResult waits for; "phone" is forwarded
                    // so the second step still has a number when no user is logged in.
                    startActivityForResult(new Intent(this, NewPassWordActivity.class).putExtra("pwd", mEtPassword.getText().toString().trim()).putExtra("phone", getIntent().getStringExtra("phone")), 2);
                } else {//确认两次输入的密码一致，如果不同提示
                    // Only emptiness is checked here; the format was checked on the first step,
                    // and the equality test below ties this input to it.
                    if (ObjectUtils.isEmpty(mEtPassword.getText().toString())) {
                        showShortToast(R.string.register_password);
                        return;
                    }
                    // The text must match the first-step password exactly, including case, or the
                    // mismatch toast is shown.
                    if (!mEtPassword.getText().toString().equals(getIntent().getStringExtra("pwd"))) {
                        showShortToast(R.string.pwd_twice_error);
                        return;
                    }
                    String phone;
                    if (Utils.isLogin()) {
                        phone = SpUtils.getUser().getSafePhone();
                    } else {
                        phone = getIntent().getStringExtra("phone");
                    }
                    // At this point mPwd and the field hold the same password, so both hashed
                    // arguments come from one input.
                    resetPassWord(phone, Utils.MD5PWD(mPwd), Utils.MD5PWD(mEtPassword.getText().toString()).trim());
                }
                break;
        }
    }


    /**
     * 重置密码 或设置登录密码
     */
    private void resetPassWord(String phone, String passWord, String repwd) {
        APIServiceImp.getInstance(mRxManager).findPWDByPhone(phone, passWord, repwd, new RxSubscriber<BaseResponse>(mContext, true) {
            @Override
            protected void _onNext(BaseResponse base) {
                // Only code 200 closes the screen with the slide-out animation; the server message
                // is shown as a toast for every code.
                if (base.getCode() == 200) {
                    setResult(RESULT_OK);
                    finishActivity();
                    overridePendingTransition(0, R.anim.slide_out_to_right);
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
     * 第二次输入密码的页面成功后，本页面也一并关闭
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passing RESULT_OK back from request 2 lets this first-step screen report success to its
        // own caller, such as VerificationPhoneActivity.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            onBackPressedSupport();
        }
    }


}
