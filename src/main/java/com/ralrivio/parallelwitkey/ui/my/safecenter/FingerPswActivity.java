/*
 * Checks a six-digit payment password before payment-password handling continues. It needs a
 * "phone" extra, which CodeActivity passes, and leaves through the back path if that is missing.
 * The eye button toggles whether the password field shows its text. On submit, the MD5 of the
 * input, upper-cased, is compared with the stored user's payPassword; a match opens PayPswActvity
 * and tags it with this class's name.
 */
package com.ralrivio.parallelwitkey.ui.my.safecenter;

import android.content.Intent;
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
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.TextInputHelper;
import com.ralrivio.parallelwitkey.utils.Utils;

public class FingerPswActivity extends BaseActivity {

    /**
     * Sent as the "type" extra so PayPswActvity can tell the request came from this screen.
     */
    public static final String TAG =FingerPswActivity.class.getName();
    @BindView(R.id.passwd_et)
    EditText passwdEt;
    @BindView(R.id.psw_eye)
    ImageView pswEye;
    @BindView(R.id.complete_btn)
    TextView completeBtn;

    private String mPhone;

    @Override
    public int getLayoutRes() {
        return R.layout.act_finger_psw;
    }

    @Override
    public void initView() {
        mPhone = getIntent().getStringExtra("phone");
        // Leaves through onBackPressedSupport rather than finish, so any back-press handling in
        // the base class still runs.
        if (ObjectUtils.isEmpty(mPhone)) {
            ToastUtils.showShort("数据异常");
            onBackPressedSupport();
            return;
        }

        dealInputHelp();
    }

    private void dealInputHelp() {
        new TextInputHelper(completeBtn).addViews(passwdEt);
    }

    @OnClick({R.id.psw_eye, R.id.complete_btn})
    public void click(View view) {
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) return;
        switch (view.getId()) {
            case R.id.psw_eye:
                // Selected means the text is currently visible; a click hides it again and clears
                // the selection.
                if (pswEye.isSelected()) {
                    passwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    pswEye.setSelected(false);
                } else {
                    passwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    pswEye.setSelected(true);
                }
                //光标定位到末尾
                if (ObjectUtils.isNotEmpty(passwdEt.getText()) && ObjectUtils.isNotEmpty(passwdEt.getText().toString())) {
                    // Changing the transformation method can move the cursor, so it is put back at
                    // the end of the text.
                    passwdEt.setSelection(passwdEt.getText().toString().length());
                }
                break;

            case R.id.complete_btn:
                // Trimmed first, so " 123456 " counts as six characters while "12345" is rejected.
                String pswStr = passwdEt.getText().toString().trim();
                if (ObjectUtils.isEmpty(pswStr)) {
                    ToastUtils.showShort("请输入新密码");
                    return;
                }
                if (pswStr.length() != 6) {
                    ToastUtils.showShort("请输入6位数密码");
                    return;
                }
                dealFinger(pswStr);
                break;
        }
    }

    private void dealFinger(String repwd) {
        // The stored value is compared against the upper-case hex MD5 of the input, so the case
        // must match.
        if (Utils.MD5(repwd).toUpperCase().equals(SpUtils.getUser().getPayPassword())) {
            Intent in = new Intent(FingerPswActivity.this, PayPswActvity.class);
            in.putExtra("type",TAG);
            startActivity(in);
        } else {
            ToastUtils.showShort("支付密码错误，请重新输入");
        }
        // The keyboard is hidden whether the password matched or not.
        Utils.hideSoftInput(this);
    }
}
