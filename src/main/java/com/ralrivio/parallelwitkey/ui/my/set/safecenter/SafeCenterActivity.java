/*
 * Shows the security center: fetches the user, shows the masked safe phone and the safe email or
 * an unset label for each, and keeps the user for routing clicks. The login-password row always
 * opens phone verification; the other rows need the loaded user. The pay-password row opens
 * verification titled for setting or resetting, the phone row opens binding or the phone view, and
 * the email row opens binding or the email view, depending on whether the value exists.
 */
package com.ralrivio.parallelwitkey.ui.my.set.safecenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.APIServiceImp;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.ui.general.VerificationPhoneActivity;
import com.ralrivio.parallelwitkey.ui.loginbefor.BindPhoneActivity;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.widget.GeneralView;

/**
 * Description: 安全中心界面
 */
public class SafeCenterActivity extends BaseActivity {

    @BindView(R.id.view_self_phone)
    GeneralView mViewSelfPhone;
    @BindView(R.id.view_login_pwd)
    GeneralView mViewLoginPwd;
    @BindView(R.id.view_pay_pwd)
    GeneralView mViewPayPwd;
    @BindView(R.id.view_self_email)
    GeneralView mViewSelfEmail;
    /**
     * Null until getUserInfo calls back; onViewClicked depends on it for every row except the
     * login password.
     */
    private UserBean mUser;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_center;
    }

    @Override
    public void initView() {
        APIServiceImp.getInstance(mRxManager).getUserInfo(new APIServiceImp.GetUserInfoCallback() {
            @Override
            public void callback(UserBean user) {
                SafeCenterActivity.this.mUser = user;
                // A bound phone goes through Utils.subPhone before display, while the email is
                // shown as stored.
                if (ObjectUtils.isEmpty(user.getSafePhone())) mViewSelfPhone.getmTvRight().setText(R.string.unset);
                else
                    mViewSelfPhone.getmTvRight().setText(Utils.subPhone(user.getSafePhone()));
                if (ObjectUtils.isEmpty(user.getSafeEmail())) mViewSelfEmail.getmTvRight().setText(R.string.unset);
                else mViewSelfEmail.getmTvRight().setText(user.getSafeEmail());
            }
        });
    }

    @OnClick({R.id.view_login_pwd, R.id.view_pay_pwd, R.id.view_self_phone, R.id.view_self_email})
    public void onViewClicked(View view) {
        // Clicks before the user has loaded are ignored, except the login-password row, which
        // reads no user data.
        if (mUser == null && view.getId() != R.id.view_login_pwd) return;
        switch (view.getId()) {
            case R.id.view_pay_pwd://支付密码设置
                // When getIsPersonOrCompany returns 0, only a toast is shown and no screen opens.
                if (mUser.getIsPersonOrCompany() == 0)
                    showShortToast(R.string.passname);
                else {
                    // Both branches open the same verification screen; only the title differs,
                    // chosen by whether a pay password already exists.
                    if (!mUser.isPayPwd())
                        startActivity(new Intent(mContext, VerificationPhoneActivity.class).putExtra("title", "设置支付密码"));
                    else //重置支付密码（验证身份）
                        startActivity(new Intent(mContext, VerificationPhoneActivity.class).putExtra("title", "重置支付密码"));
                }
                break;
            case R.id.view_login_pwd://登录密码更新（验证身份
                startActivity(new Intent(this, VerificationPhoneActivity.class).putExtra("title", "重置登录密码"));
                break;
            case R.id.view_self_phone://绑定安全手机号码
                if (ObjectUtils.isEmpty(mUser.getSafePhone())) {
                    Bundle bundle = new Bundle();
                    // The loaded user goes to the binding screen as a serializable extra under
                    // "user".
                    bundle.putSerializable("user", mUser);
                    startActivity(new Intent(mContext, BindPhoneActivity.class).putExtras(bundle));
                } else
                    startActivity(new Intent(mContext, SafePhoneOrEmailActvity.class).putExtra("type", "phone"));
                break;
            case R.id.view_self_email://绑定安全邮箱号码
                if (ObjectUtils.isEmpty(mUser.getSafeEmail()))
                    startActivity(new Intent(this, UpOrBindSafeEmailActivity.class).putExtra("title", "绑定安全邮箱"));
                else
                    startActivity(new Intent(this, SafePhoneOrEmailActvity.class).putExtra("type", "email"));
                break;
        }
    }

}
