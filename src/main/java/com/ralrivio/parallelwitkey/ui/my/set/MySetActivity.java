/*
 * Settings screen with entries for the security center, push settings, cache clearing, calling
 * support, about and platform rules, plus one button that logs in or out. initView styles that
 * button from Utils.isLogin(), and onResume runs it again, so the label and color update after
 * returning from the login screen or after logging out. ButterKnife sends every entry's click to
 * onViewClicked, which branches on the view id. The security center needs a login and otherwise
 * opens the login screen. Clearing the cache and dialing support both wait for the positive button
 * of a confirmation IOSAlert.
 */
package com.ralrivio.parallelwitkey.ui.my.set;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.mingxiu.dialog.dialog.IOSAlert;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.ui.loginbefor.LoginActivity;
import com.ralrivio.parallelwitkey.ui.my.set.about.AboutActivity;
import com.ralrivio.parallelwitkey.ui.my.set.safecenter.SafeCenterActivity;
import com.ralrivio.parallelwitkey.utils.DataCleanManager;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.widget.GeneralView;

public class MySetActivity extends BaseActivity {

    @BindView(R.id.view_set_center)
    GeneralView mViewSetCenter;

    @BindView(R.id.view_push_set)
    GeneralView mViewPushSet;

    @BindView(R.id.view_clean_cache)
    GeneralView mViewCleanCache;

    @BindView(R.id.view_contact_service)
    GeneralView mViewContactService;

    @BindView(R.id.view_about)
    GeneralView mViewAbout;

    @BindView(R.id.bt_islogin)
    Button mBtIslogin;

    @BindView(R.id.view_platform_aggrement)
    GeneralView mViewPlatformAggrement;
    @Override
    public int getLayoutId() {
        return R.layout.activity_my_set;
    }

    @Override
    public void initView() {
        // Logged in shows a red logout label and logged out shows a dark grey login label;
        // onResume recomputes this on every return to the screen.
        if (Utils.isLogin()) {
            mBtIslogin.setTextColor(getResources().getColor(R.color.red));
            mBtIslogin.setText(R.string.loginout);
        } else {
            mBtIslogin.setTextColor(getResources().getColor(R.color.c_33_33_33));
            mBtIslogin.setText(R.string.login);
        }
    }

    @Override
    public void initPresenter() {
    }

    /**
     * Each id listed here is routed to this method; a new entry needs its id both in this list and
     * as a case in the switch, or its taps do nothing.
     */
    @OnClick({R.id.view_set_center, R.id.view_push_set, R.id.view_clean_cache, R.id.view_contact_service,
            R.id.view_about, R.id.view_platform_aggrement, R.id.bt_islogin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_islogin:
                // The button toggles: when logged in it logs out, otherwise it opens the login
                // screen.
                if (Utils.isLogin()) {
                    Utils.loginOut(this);
                } else {
                    startActivity(LoginActivity.class);
                    // Called right after startActivity, so it applies to that transition: the
                    // login screen slides in from the bottom and 0 gives this screen no exit
                    // animation.
                    overridePendingTransition(R.anim.slide_in_bottom, 0);
                }
                break;
            case R.id.view_set_center:
                // The security center is reached only when logged in; otherwise the user is sent
                // to the login screen with the same slide-up animation.
                if (Utils.isLogin()) {
                    startActivity(SafeCenterActivity.class);
                } else {
                    startActivity(LoginActivity.class);
                    overridePendingTransition(R.anim.slide_in_bottom, 0);
                }
                break;
            case R.id.view_push_set:
                startActivity(PushSettingActivity.class);
                break;
            case R.id.view_clean_cache:
                // Nothing is deleted until the positive button is pressed; the negative button
                // only closes the dialog.
                new IOSAlert.Builder(this).setMessage(R.string.clean_cache_prompt)
                        .setNegativeButton("取消")
                        .setPositiveButton("确定", new IOSAlert.OnClickListener() {
                            @Override
                            public void onClick(IOSAlert dialog) {
                                DataCleanManager.clearAllCache(mContext);
                            }
                        })
                        .show();
                break;
            case R.id.view_contact_service:
                new IOSAlert.Builder(MySetActivity.this)
                        .setMessage(R.string.call_service_phone)
                        .setNegativeButton("取消")
                        .setPositiveButton("确定", new IOSAlert.OnClickListener() {
                            @Override
                            public void onClick(IOSAlert dialog) {
                                // ACTION_DIAL opens the dialer with the number filled in but does
                                // not place the call, so no call permission is needed.
                                Intent intent = new Intent(Intent.ACTION_DIAL,
                                        Uri.parse("tel:0000-0000000"));
                                startActivityForResult(intent, 0);
                            }
                        })
                        .show();
                break;
            case R.id.view_about:
                startActivity(AboutActivity.class);
                break;
            case R.id.view_platform_aggrement:
                startActivity(RuleCenterActivity.class);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the login button when the screen comes back, for example after returning from
        // LoginActivity.
        initView();
    }
}
