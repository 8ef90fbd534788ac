/*
 * Drives sign-in by phone and password, and by WeChat, QQ or Weibo authorization through
 * UMShareAPI. A login tap validates the inputs and sends the phone with the Utils.MD5PWD value.
 * The reply takes one of three routes: a multi-account user first picks an account in
 * LoginAccountListActivity, whose result returns through onActivityResult; a user with no
 * getSafePhone value goes to BindPhoneActivity; anyone else is saved and sent to MainActivity.
 * Each route ends in logined, and mLoginInfo, set just before, decides which credentials go with
 * the user. Third-party logins clear it to null.
 */
package com.ralrivio.parallelwitkey.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.customspan.CustomClickableSpan;
import cn.iwgang.simplifyspan.other.OnClickableSpanListener;
import cn.iwgang.simplifyspan.unit.SpecialClickableUnit;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.ApiConstants;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.OtherLoginBean;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.MainActivity;
import com.ralrivio.parallelwitkey.ui.regist.RegisterActivity;
import com.ralrivio.parallelwitkey.ui.web.WebActivity;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.TextInputHelper;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 登录界面: 手机号 + 密码登录; 一个手机号下有多个账号时先选择账号; 第三方登录授权后未绑定手机的去绑定手机
 */
public class LoginActivity extends BaseActivity {

    /**
     * 选择账号 (LoginAccountListActivity) 的请求码
     */
    private static final int REQUEST_ACCOUNT = 1;

    @BindView(R.id.center_root_cl)
    ConstraintLayout centerRootCl;
    @BindView(R.id.psw_eye)
    ImageView pswEye;//小眼睛
    @BindView(R.id.user_psw_et)
    EditText userPswEt;//密码
    @BindView(R.id.user_account_et)
    EditText userAccountEt;//手机号
    @BindView(R.id.user_login_btn)
    TextView userLoginBtn;//登录
    @BindView(R.id.regist_agreement_tv)
    TextView registAgreementTv;
    @BindView(R.id.checkbox)
    CheckBox checkbox;

    /**
     * Created in initView and used both to start authorization and to receive its activity result.
     */
    private UMShareAPI mShareAPI;
    /**
     * 本次登录的账号和加密后的密码, 登录成功后保存用于自动登录
     */
    private String[] mLoginInfo;

    @Override
    public int getLayoutId() {
        return R.layout.act_login;
    }

    @Override
    public void initView() {
        mShareAPI = UMShareAPI.get(this);


        new TextInputHelper(userLoginBtn).addViews(userAccountEt, userPswEt);

        // The agreement line is built from plain text plus three clickable spans. Each span opens
        // WebActivity with its own title and an address from ApiConstants.
        registAgreementTv.setText(new SimplifySpanBuild()
                .append("已阅读并同意")
                .append(new SpecialTextUnit("《星桥平台服务协议》、")
                        .setClickableUnit(new SpecialClickableUnit(registAgreementTv, new OnClickableSpanListener() {
                            @Override
                            public void onClick(TextView textView, CustomClickableSpan clickableSpan) {
                                openWeb("星桥平台服务协议", ApiConstants.PLATFORM_TRIAL_PROTOCOL);
                            }
                        }))
                        .setTextColor(getResources().getColor(R.color.colorPrimary)))
                .append(new SpecialTextUnit("《法律申明》、")
                        .setClickableUnit(new SpecialClickableUnit(registAgreementTv, new OnClickableSpanListener() {
                            @Override
                            public void onClick(TextView textView, CustomClickableSpan clickableSpan) {
                                openWeb("法律声明", ApiConstants.LEGAL_STATEMENT_AND_PRIVACY_POLICY);
                            }
                        }))
                        .setTextColor(getResources().getColor(R.color.colorPrimary)))
                .append(new SpecialTextUnit("《隐私权政策》")
                        .setClickableUnit(new SpecialClickableUnit(registAgreementTv, new OnClickableSpanListener() {
                            @Override
                            public void onClick(TextView textView, CustomClickableSpan clickableSpan) {
                                openWeb("隐私权政策", ApiConstants.PRIVACY_PROTOCOL);
                            }
                        }))
                        .setTextColor(getResources().getColor(R.color.colorPrimary)))
                .build());
    }

    /**
     * Used by all three agreement links; passes the page title and address as the extras "title"
     * and "url".
     */
    private void openWeb(String title, String url) {
        Intent intent = new Intent(mContext, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    //各控件监听事件
    public void click(View view) {
        // Each click, the password toggle included, first goes through the double-click guard and
        // is dropped when isDoubleClick returns true.
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) {
            return;
        }
        switch (view.getId()) {
            //密码小眼睛
            case R.id.psw_eye:
                // Selected means the password is currently visible. Tapping a selected eye masks
                // the password and clears the selection; tapping an unselected eye does the
                // reverse.
                if (pswEye.isSelected()) {
                    userPswEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    pswEye.setSelected(false);
                } else {
                    userPswEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    pswEye.setSelected(true);
                }
                // Puts the cursor back at the end of the text after the display mode changes.
                userPswEt.setSelection(userPswEt.getText().toString().length());
                break;
            case R.id.user_login_btn:
                String phone = userAccountEt.getText().toString().trim();
                // The password is trimmed too, so leading or trailing spaces are not part of what
                // gets hashed and sent.
                String psw = userPswEt.getText().toString().trim();
                // Checks run in the order phone, password, agreement box. Only the first one that
                // fails shows a toast, and no request is sent.
                if (ObjectUtils.isEmpty(phone)) {
                    ToastUtils.showShort(R.string.login_username);
                    return;
                }
                if (ObjectUtils.isEmpty(psw)) {
                    ToastUtils.showShort(R.string.login_passwrod);
                    return;
                }
                if (!checkbox.isChecked()) {
                    ToastUtils.showShort("请阅读并同意服务协议");
                    return;
                }
                // Only the value returned by Utils.MD5PWD is sent and later kept in mLoginInfo;
                // this class does not store the typed password.
                login(phone, Utils.MD5PWD(psw));
                break;
            case R.id.forget_psw_tv:
                startActivity(ForgetPswActivity.class);
                break;
            case R.id.register_tv:
                startActivity(RegisterActivity.class);
                break;
            case R.id.iv_weibo:
                otherLogin(SHARE_MEDIA.SINA);
                break;
            case R.id.iv_weixin:
                otherLogin(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.iv_qq:
                otherLogin(SHARE_MEDIA.QQ);
                break;
        }
    }

    /**
     * 账号密码登录, 密码已加密; 服务端的错误信息 (如密码错误) 由 RxSubscriber 提示
     */
    private void login(String phone, String pwd) {
        // The credentials are captured locally and copied into mLoginInfo only when the server
        // accepts the login, so a failed attempt leaves the earlier value untouched.
        final String[] loginInfo = new String[]{phone, pwd};
        Api.getService(HostType.USER)
                .userLogin(phone, pwd)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<UserBean>(mRxManager, true) {
                    @Override
                    protected void _onNext(UserBean user) {
                        mLoginInfo = loginInfo;
                        // 同一手机号下有多个账号: 先选择要登录的账号
                        if (user.getIs_multi() == 1) {
                            // Only is_multi equal to 1 opens the picker; any other value, such as
                            // 0, logs in directly. The user id goes in the "id" extra, and the
                            // choice comes back under REQUEST_ACCOUNT.
                            startActivityForResult(new Intent(mContext, LoginAccountListActivity.class)
                                    .putExtra("id", user.getUserId()), REQUEST_ACCOUNT);
                        } else {
                            logined(user);
                        }
                    }
                });
    }

    /**
     * 第三方授权登录: 授权成功后用 openid 登录
     */
    private void otherLogin(SHARE_MEDIA platform) {
        // UMShareAPI handles only the authorization; the app's own login request is made inside
        // onComplete with the id it returns.
        mShareAPI.doOauthVerify(this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // A null result map ends the flow silently, with no toast and no request.
                if (map == null) return;
                String openid;
                String type;
                // Each platform keys its id differently: WeChat uses unionid with type weixin, QQ
                // uses openid with type qq, and any other platform (from the shown clicks only
                // SINA) uses uid with type weibo. For example, tapping iv_qq sends
                // map.get("openid") and "qq".
                if (share_media == SHARE_MEDIA.WEIXIN) {
                    openid = map.get("unionid");
                    type = "weixin";
                } else if (share_media == SHARE_MEDIA.QQ) {
                    openid = map.get("openid");
                    type = "qq";
                } else {
                    openid = map.get("uid");
                    type = "weibo";
                }
                // A key missing from the map gives a null openid, which is still sent as it is.
                Api.getService(HostType.OTHERLOGIN)
                        .otherLogin(openid, type)
                        .compose(RxHelper.handleIO())
                        .compose(RxHelper.handleRespose())
                        .subscribe(new RxSubscriber<OtherLoginBean>(mRxManager, true) {
                            @Override
                            protected void _onNext(OtherLoginBean user) {
                                // Cleared so that logined neither saves nor forwards a phone and
                                // password from an earlier attempt. An OtherLoginBean is passed
                                // where a UserBean is expected, so it must be a UserBean subtype.
                                mLoginInfo = null;
                                logined(user);
                            }
                        });
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                // Authorization failure and cancel only show a toast; in neither case does a
                // request reach the server.
                LogUtils.e(throwable.toString());
                ToastUtils.showShort("授权失败：" + throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                ToastUtils.showShort("授权取消");
            }
        });
    }

    /**
     * 登录成功: 没有安全手机的先去绑定手机, 否则保存用户并进入首页
     */
    private void logined(UserBean user) {
        // An empty or null getSafePhone value means the user must bind a phone. The user and the
        // current mLoginInfo go into the bundle under "user" and "loginInfo", and this screen
        // stays open.
        if (ObjectUtils.isEmpty(user.getSafePhone())) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("user", user);
            bundle.putSerializable("loginInfo", mLoginInfo);
            startActivity(BindPhoneActivity.class, bundle);
        } else {
            ToastUtils.showShort("登录成功");
            // The user is saved before the bus event and before MainActivity starts; mLoginInfo
            // may be null here after a third-party login.
            Utils.updateUserInfoAndToken(this, user, mLoginInfo);
            BusUtils.post("updtae_mine_fragment_ui");
            startActivity(MainActivity.class);
            // Closing the login screen stops back navigation from returning to it after a
            // successful login.
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded for every request code, before the REQUEST_ACCOUNT check, so UMShareAPI
        // receives the result of the third-party authorization screen.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
        // 选择的账号
        if (requestCode == REQUEST_ACCOUNT && resultCode == RESULT_OK && data != null) {
            // The chosen account returns as a UserBean in the "data" extra, and a null value is
            // ignored. mLoginInfo still holds the phone login that opened the picker.
            UserBean user = (UserBean) data.getSerializableExtra("data");
            if (user != null) {
                logined(user);
            }
        }
    }
}
