/*
 * Collects a new password twice and sends it to the user service, as a login password or a pay
 * password depending on the int "type" extra. initView requires the "phone" and "type" extras,
 * then sets the title, the hint and, for pay passwords, a 6-digit numeric input. click validates
 * the entries, and dealResetType hashes the password and chooses the request. A successful login
 * change clears stored data and restarts at login; a successful pay change updates the cached user
 * and returns RESULT_OK to the opener.
 */
package com.ralrivio.parallelwitkey.ui.my.safecenter;

import android.text.InputFilter;
import android.text.InputType;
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
import com.ralrivio.parallelwitkey.app.AppManager;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.login.LoginActivity;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.TextInputHelper;
import com.ralrivio.parallelwitkey.utils.Utils;

public class ResetPswActivity extends BaseActivity {
    /**
     * Values for the "type" extra. dealResetType sends a request only for TITLE_SET_LOGIN_PSW,
     * TITLE_SET_PAY_PSW and TITLE_RESET_PAY_PSW.
     */
    public static final int
            TITLE_SET_LOGIN_PSW = 1,
            TITLE_SET_PAY_PSW = 2,
            TITLE_RESET_PAY_PSW = 3,
            TITLE_FINGERPRINT = 4,
            TITLE_CREATE_LOGIN_ACCOUNT = 5;

    private int type;
    private String mPhone;
    @BindView(R.id.passwd_et)
    EditText passwdEt;
    @BindView(R.id.passwd_et2)
    EditText passwdEt2;
    @BindView(R.id.psw_eye)
    ImageView pswEye;
    @BindView(R.id.complete_btn)
    TextView completeBtn;


    @OnClick({R.id.psw_eye, R.id.complete_btn})
    public void click(View v){
        if (DoubleClickUtils.getInstance().isDoubleClick(v)) return;
        switch (v.getId()){
            case R.id.psw_eye:
                // pswEye's selected state records that passwdEt shows plain text; only the first
                // field is toggled, while passwdEt2 keeps its own input type.
                if (pswEye.isSelected()){
                    passwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    pswEye.setSelected(false);
                }else {
                    passwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    pswEye.setSelected(true);
                }
                // Changing the transformation method moves the cursor, so it is put back at the
                // end of any existing text.
                if (ObjectUtils.isNotEmpty(passwdEt.getText()) && ObjectUtils.isNotEmpty(passwdEt.getText().toString())) {
                    passwdEt.setSelection(passwdEt.getText().toString().length());
                }
                break;
            case R.id.complete_btn:
                //1验证输入
                String passwd = passwdEt.getText().toString().trim();
                String passwd2 = passwdEt2.getText().toString().trim();

                if(ObjectUtils.isEmpty(passwd)){
                    ToastUtils.showShort("请输入新密码");
                    return;
                }
                // Every type except the login password gets the pay rule, which checks only length
                // here: "12345" fails and "123456" passes. Digit-only entry comes from the input
                // type set in initView for types 2 and 3.
                if (type != TITLE_SET_LOGIN_PSW) {
                    if (passwd.length() != 6) {
                        ToastUtils.showShort("支付密码只能是6位纯数字");
                        return;
                    }
                } else {
                    //登录密码：   汉字、英文、字符不可以
                    if (!passwd.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$")) {
                        ToastUtils.showShort(R.string.register_password);
                        return;
                    }
                }

                if(ObjectUtils.isEmpty(passwd2)){
                    ToastUtils.showShort("请再次输入新密码");
                    return;
                }
                // Both values were trimmed, so entries differing only in surrounding spaces count
                // as equal.
                if(!passwd.equals(passwd2)){
                    ToastUtils.showShort("两次输入的密码不一致");
                    return;
                }
                //2做处理
                dealResetType(passwd);
                break;
        }
    }
    @Override
    public int getLayoutRes() {
        return R.layout.act_reset_psw;
    }

    @Override
    public void initView() {
        mPhone = getIntent().getStringExtra("phone");
        // -1 is the default for a missing "type"; together with an empty "phone" it closes the
        // page before any view is configured.
        type = getIntent().getIntExtra("type",-1);
        if(ObjectUtils.isEmpty(mPhone) || type == -1){
            ToastUtils.showShort("数据异常");
            onBackPressedSupport();
            return;
        }
        //3根据传入的类型不同，页面显示也不同
        switch (type){
            //1 设置登录密码
            //2 设置支付密码
            //3 重置支付密码
            case TITLE_SET_LOGIN_PSW:
                setTitleSelf("重新设置登录密码");
                passwdEt.setHint("6-16位英数字组合密码");
                break;
            case TITLE_SET_PAY_PSW:
                setTitleSelf("设置支付密码");
                passwdEt.setHint("6位数字密码");
                passwdEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                passwdEt2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                // LengthFilter stops typing at 6 characters, matching the exact length check in
                // click.
                passwdEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                passwdEt2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                break;
            case TITLE_RESET_PAY_PSW:
                setTitleSelf("重新设置支付密码");
                passwdEt.setHint("6位数字密码");
                passwdEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                passwdEt2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                passwdEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                passwdEt2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                break;
        }
        dealInputHelp();
    }
    private void dealInputHelp(){
        // Hands both password fields to a TextInputHelper tied to completeBtn.
        TextInputHelper inputHelper = new TextInputHelper(completeBtn);
        inputHelper.addViews(passwdEt,passwdEt2);
    }

    private void dealResetType(final String repwd){

        switch (type){
            //1 设置登录密码
            //2 设置支付密码
            //3 重置支付密码
            case TITLE_SET_LOGIN_PSW:
                //重新设置登录密码
                findPsw(mPhone, Utils.MD5PWD(repwd),Utils.MD5PWD(repwd));
                break;
            case TITLE_SET_PAY_PSW:
                // Pay passwords use a different hash, Utils.MD5 in upper case; set and reset send
                // the same request.
                updatePayPassword(Utils.MD5(repwd).toUpperCase());
                break;
            case TITLE_RESET_PAY_PSW:
                updatePayPassword(Utils.MD5(repwd).toUpperCase());
                break;
        }
    }



    /**
     * 跟新登录密码
     *
     * @param password1 密码
     * @param password2 密码
     */
    private void findPsw(String phone, String password1, String password2) {
        Api.getService(HostType.USER)
                .findPhone(phone, password1,password2)
                .compose(RxHelper.handleIO())
                .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                    @Override
                    protected void _onNext(BaseResponse response) {
                        // On code 200, stored data is cleared, the login flag is reset and all
                        // activities are finished before LoginActivity opens, so the user must
                        // sign in with the new password.
                        if (response.getCode() == 200) {
                            SpUtils.ClearData();
                            Utils.setLogin(false);
                            AppManager.getAppManager().finishAllActivity();
                            startActivity(LoginActivity.class);
                        }
                        // A toast is shown for both outcomes: a fixed success text or the server's
                        // message.
                        ToastUtils.showShort(response.getCode() == 200 ? "成功修改密码，请重新登录" : response.getMessage());
                    }
                });
    }

    /**
     * 跟新支付密码
     *
     * @param payPassword
     */
    private void updatePayPassword(final String payPassword) {
        Api.getService(HostType.USER)
                .updatePayPassword(SpUtils.getUserId(), payPassword)
                .compose(RxHelper.handleIO())
                .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                    @Override
                    protected void _onNext(BaseResponse response) {
                        // The cached UserBean receives the same hash that was sent to the server
                        // and is saved. RESULT_OK then lets the opening page react before this one
                        // closes.
                        if (response.getCode() == 200) {
                            UserBean user = SpUtils.getUser();
                            user.setPayPassword(payPassword);
                            Utils.saveUserBean(user);
                            setResult(RESULT_OK);
                            onBackPressedSupport();
                        }
                        ToastUtils.showShort(response.getCode() == 200 ? "操作成功" : response.getMessage());
                    }
                });
    }
}
