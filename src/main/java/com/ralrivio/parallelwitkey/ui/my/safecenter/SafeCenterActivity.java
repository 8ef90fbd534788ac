/*
 * Loads the current user once on start, shows the safe phone, and routes each row tap to the
 * matching flow. The flows are binding or changing the safe phone, the pay password screen, the
 * login password flow, and account cancellation. mUser, set only by a successful user-info load,
 * gates every tap. The pay password row reloads the user first, so PayPswActvity gets a fresh
 * isPayPwd flag in its "data" extra. Rows that need a safe phone send the user to
 * BindPhoneActivity when none is set.
 */
package com.ralrivio.parallelwitkey.ui.my.safecenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.GeneralView;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.login.BindPhoneActivity;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.Utils;

/**
 * 安全中心 修改支付密码 修改安全手机 修改登录密码
 */
public class SafeCenterActivity extends BaseActivity {


    @BindView(R.id.view_self_phone)
    GeneralView mViewSelfPhone;
    @BindView(R.id.view_pay_pwd)
    GeneralView mViewPayPwd;
    @BindView(R.id.view_login_pwd)
    GeneralView mViewLoginPwd;

    //=========================数据===========================
    //用户信息
    private UserBean mUser;


    @Override
    public int getLayoutRes() {
        return R.layout.act_safe_center;
    }

    @Override
    public void initView() {
        // The loading state stays until the user info returns; a failure switches to the error
        // view with the response code.
        showLoading();
        Api.getService(HostType.USER)
                .getUserInfo(SpUtils.getUserId())
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<UserBean>(mRxManager) {
                    @Override
                    protected void _onNext(UserBean userBean) {
                        showContentView();
                        mUser = userBean;

                        // An empty safe phone shows the "unset" string; otherwise Utils.subPhone
                        // formats the number for the row.
                        if(ObjectUtils.isEmpty(userBean.getSafePhone())){
                            mViewSelfPhone.getmTvRight().setText(R.string.unset);
                        }else {
                            mViewSelfPhone.getmTvRight().setText(Utils.subPhone(userBean.getSafePhone()));
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        super._onError(code, message);
                        showError(code);
                    }
                });
    }


    @OnClick({R.id.view_self_phone, R.id.view_pay_pwd, R.id.view_login_pwd,R.id.view_login_out})
    public void onViewClicked(View view) {
        if(DoubleClickUtils.getInstance().isDoubleClick(view)) return;
        // Until the first load succeeds, mUser is empty. If the device is offline, a network error
        // is shown and the page closes; otherwise the tap is ignored.
        if (ObjectUtils.isEmpty(mUser)) {
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShort(R.string.net_error);
                onBackPressedSupport();
            }
            return;
        }
        Bundle bundle;
        switch (view.getId()) {
            //注销账号
            case R.id.view_login_out:
                startActivity(LoginoutverficationActivity.class);
                break;
            //1 安全手机
            case R.id.view_self_phone:
                //如果未设置，跳到绑定手机那里去
                if (ObjectUtils.isEmpty(mUser.getSafePhone())) {
                    bundle = new Bundle();
                    // The loaded user is passed to BindPhoneActivity under the "user" key.
                    bundle.putSerializable("user", mUser);
                    startActivity(new Intent(mContext,BindPhoneActivity.class).putExtras(bundle));
                    break;
                }
                startActivity(SetPhoneActivity.class);
                break;
            //2 支付密码
            case R.id.view_pay_pwd:
                //重新获取用户信息后进入支付密码页面
                Api.getService(HostType.USER)
                        .getUserInfo(SpUtils.getUserId())
                        .compose(RxHelper.handleIO())
                        .compose(RxHelper.handleRespose())
                        .subscribe(new RxSubscriber<UserBean>(mRxManager,true) {
                            @Override
                            protected void _onNext(UserBean userBean) {
                                // A null result keeps the earlier mUser, so the pay password page
                                // still opens with the last loaded user.
                                if (userBean != null) {
                                    mUser = userBean;
                                }
                                startActivity(new Intent(mContext, PayPswActvity.class).putExtra("data",mUser));
                            }
                        });
                break;
            //3 登录密码
            case R.id.view_login_pwd:
                // The login password change goes through SendPhoneCodeActivity, so it needs a safe
                // phone; without one the user is sent to bind a phone first.
                if (ObjectUtils.isEmpty(mUser.getSafePhone())) {
                    bundle = new Bundle();
                    bundle.putSerializable("user", mUser);
                    startActivity(new Intent(mContext,BindPhoneActivity.class).putExtras(bundle));
                    break;
                }
                startActivity(new Intent(this,SendPhoneCodeActivity.class)
                        .putExtra("type",ResetPswActivity.TITLE_SET_LOGIN_PSW));

                break;

        }
    }


}
