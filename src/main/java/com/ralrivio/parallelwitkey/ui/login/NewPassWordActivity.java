/*
 * Lets the user set a new password for the phone number passed in the intent, then opens the login
 * screen on success. initView reads the phone and links the password field to the complete button
 * through TextInputHelper. click handles submission and the show/hide toggle, and findPsw sends
 * the request to the USER service and shows the server's message. The views are injected by the
 * companion binding class, so the fields can be used only after binding.
 */
package com.ralrivio.parallelwitkey.ui.login;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.TextInputHelper;
import com.ralrivio.parallelwitkey.utils.Utils;

public class NewPassWordActivity extends BaseActivity {
    @BindView(R.id.passwd_et)
    EditText passwdEt;
    @BindView(R.id.psw_eye)
    ImageView pswEye;
    @BindView(R.id.complete_btn)
    TextView completeBtn;

    /**
     * Phone number from the "phone" extra, sent as the user name in findPsw.
     */
    private String mPhone;

    @Override
    public void initView() {
        mPhone = getIntent().getStringExtra("phone");
        // With no phone number there is no account to address, so the screen shows a toast and
        // backs out instead of wiring up the input.
        if (ObjectUtils.isEmpty(mPhone)) {
            ToastUtils.showShort("数据异常");
            onBackPressedSupport();
        } else {
            dealInputHelp();
        }
    }

    private void dealInputHelp() {
        new TextInputHelper(completeBtn).addViews(passwdEt);
    }

    @OnClick({R.id.complete_btn, R.id.psw_eye})
    public void click(View view) {
        // Taps that DoubleClickUtils judges to be repeats are ignored, on top of the binding's own
        // debouncing.
        if (DoubleClickUtils.getInstance().isDoubleClick(view))
            return;
        switch (view.getId()) {
            //完成
            case R.id.complete_btn:
                String password = passwdEt.getText().toString().trim();
                if (ObjectUtils.isEmpty(password)) {
                    ToastUtils.showShort("请输入新密码");
                } else if (!password.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$")) {
                    ToastUtils.showShort(R.string.register_password);
                } else {
                    // The single field's value goes through Utils.MD5PWD and is sent as both the
                    // new password and its repeat.
                    findPsw(mPhone, Utils.MD5PWD(password), Utils.MD5PWD(password));
                }
                break;
            //小眼睛
            case R.id.psw_eye:
                // The icon's selected state records whether the password is visible: selected
                // means plain text, unselected means masked.
                if (pswEye.isSelected()) {
                    passwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    pswEye.setSelected(false);
                } else {
                    passwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    pswEye.setSelected(true);
                }
                // After switching the transformation, the caret is placed at the end of any
                // existing text so typing continues there; this is skipped when the field is
                // empty.
                if (ObjectUtils.isNotEmpty(passwdEt.getText()) && ObjectUtils.isNotEmpty(passwdEt.getText().toString()))
                    passwdEt.setSelection(passwdEt.getText().toString().length());
                break;
        }
    }

    private void findPsw(String userName, String password, String repassword) {
        Api.getService(HostType.USER)
                .findPhone(userName, password, repassword)
                .compose(RxHelper.handleIO())
                .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                    @Override
                    protected void _onNext(BaseResponse bean) {
                        // Code 200 means success and opens the login screen; the server's message
                        // is shown as a toast in either case.
                        if (bean.getCode() == 200) {
                            startActivity(LoginActivity.class);
                        }
                        ToastUtils.showShort(bean.getMessage());
                    }
                });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.act_new_psw;
    }
}
