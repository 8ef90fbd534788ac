/*
 * Shows the permission and agreement notice, with tappable links to three agreement pages, and
 * then sends the user on. The "just look" and "agree" buttons both request app permissions. Once
 * permissions are granted, autoLogin tries a silent login with the stored login info, and every
 * outcome of that attempt ends in startAct, which records agreement and opens MainActivity after
 * two seconds. Refusing permissions or tapping exit closes all activities through AppManager.
 */
package com.ralrivio.parallelwitkey.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.customspan.CustomClickableSpan;
import cn.iwgang.simplifyspan.other.OnClickableSpanListener;
import cn.iwgang.simplifyspan.unit.SpecialClickableUnit;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.jaeger.library.StatusBarUtil;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.app.AppManager;
import com.ralrivio.parallelwitkey.base.SuperActivity;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.MainActivity;
import com.ralrivio.parallelwitkey.ui.web.WebActivity;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.PermissionsUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.Utils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class AuthorizeActivity extends SuperActivity {

    @BindView(R.id.tv)
    TextView mTv;


    @Override
    public void initView() {
        StatusBarUtil.setTranslucent(AuthorizeActivity.this,0);
        // The notice is built as one spannable string: a plain lead-in, then three blue clickable
        // units bound to mTv, then plain closing text. Each clickable unit opens WebActivity with
        // "title" and "url" extras.
        mTv.setText(new SimplifySpanBuild("为确保正常使用，我们将向您申请如下权限\n\n1.存储权限\n实现图片的缓存和使用，降低流量消耗\n2.相机权限\n以便在你需要提交内容时可以拍摄上传照片\n\n云帆众包将采用严格的数据安全措施保护你的个人信息安全，如选择【同意并进入】即表示充分阅读并同意")
                .append(new SpecialTextUnit("《云帆众包平台服务协议》、")
                        .setClickableUnit(new SpecialClickableUnit(mTv, new OnClickableSpanListener() {
                            @Override
                            public void onClick(TextView tv, CustomClickableSpan clickableSpan) {
                                // The three links differ only in the title and url they put in the
                                // intent.
                                Intent intent = new Intent(mContext, WebActivity.class);
                                intent.putExtra("title", "云帆众包平台服务协议");
                                intent.putExtra("url", "https://www.service-portal.example/mXieyiPt");
                                startActivity(intent);
                            }
                        }))
                        .setTextColor(Color.parseColor("#54a4ff")))
                .append(new SpecialTextUnit("《法律申明》、")
                        .setClickableUnit(new SpecialClickableUnit(mTv, new OnClickableSpanListener() {
                            @Override
                            public void onClick(TextView tv, CustomClickableSpan clickableSpan) {
                                Intent intent = new Intent(mContext, WebActivity.class);
                                intent.putExtra("title", "法律声明");
                                intent.putExtra("url", "https://www.service-portal.example/mXieyiLaw");
                                startActivity(intent);
                            }
                        }))
                        .setTextColor(Color.parseColor("#54a4ff")))
                .append(new SpecialTextUnit("《隐私权政策》")
                        .setClickableUnit(new SpecialClickableUnit(mTv, new OnClickableSpanListener() {
                            @Override
                            public void onClick(TextView tv, CustomClickableSpan clickableSpan) {
                                Intent intent = new Intent(mContext, WebActivity.class);
                                intent.putExtra("title", "隐私权政策");
                                intent.putExtra("url", "https://www.service-portal.example/mPrivacy");
                                startActivity(intent);
                            }
                        }))
                        .setTextColor(Color.parseColor("#54a4ff")))
                .append("的全部内容。\n你也可以选择【仅浏览】，但你将无法使用发单等功能。")
                .build());
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_authorize;
    }

    @OnClick({R.id.tv_just_look, R.id.tv_agree_open, R.id.tv_exit})
    public void onViewClicked(View view) {
        // A fast second tap is dropped, so only one permission request is started per tap burst.
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) return;
        switch (view.getId()) {
            // The browse-only and agree buttons share one path, so startAct marks the protocol as
            // agreed for both.
            case R.id.tv_just_look:
            case R.id.tv_agree_open:
                PermissionsUtils.getInstance().checkAppPermission(this, new PermissionsUtils.CheckPermissionListenerCallBack() {
                    @Override
                    public void granted() {
                        autoLogin();
                    }

                    @Override
                    public void grantedFail() {
                        // If permissions are refused, every activity is closed, so the app cannot
                        // be entered without them.
                        AppManager.getAppManager().finishAllActivity();
                    }
                });
                break;
            case R.id.tv_exit:
                AppManager.getAppManager().finishAllActivity();
                break;
        }
    }


    private void autoLogin() {
        // A login is attempted only when the stored info is non-empty and has exactly two entries,
        // which are passed as the two arguments of userLogin. Any other shape, including null,
        // goes straight to startAct.
        final String[] logininfo = SpUtils.getLoginInfo();
        if (ObjectUtils.isNotEmpty(logininfo) && logininfo.length == 2) {
            Api.getService(HostType.USER)
                    .userLogin(logininfo[0], logininfo[1])
                    .compose(RxHelper.handleIO())
                    .compose(RxHelper.handleRespose())
                    .subscribe(new RxSubscriber<UserBean>(mRxManager, false) {
                        @Override
                        protected void _onNext(UserBean user) {
                            // Even after a successful response, dealLoginSuccess runs only when
                            // the device reports a connection; otherwise the user continues
                            // without it.
                            if (!NetworkUtils.isConnected()) {
                                startAct();
                                return;
                            }
                            Utils.dealLoginSuccess(user, logininfo);
                            startAct();
                        }

                        @Override
                        protected void _onError(int code, String message) {
                            // A failed login still lets the user in: the parent error handling
                            // runs first and navigation then continues.
                            super._onError(code, message);
                            startAct();
                        }
                    });
        } else {
            startAct();
        }
    }

    private void startAct() {
        //标记已同意协议
        SpUtils.putBooleanWithNoClean("isAgreeProtocol", true);

        // The two-second timer runs on the IO scheduler and delivers its callback on the main
        // thread, where starting an activity must happen. The subscription is handed to
        // mRxManager, and this activity itself is not finished here.
        mRxManager.addDisposable(
                Flowable.timer(2000, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                startActivity(MainActivity.class);
                            }
                        })
        );
    }
}
