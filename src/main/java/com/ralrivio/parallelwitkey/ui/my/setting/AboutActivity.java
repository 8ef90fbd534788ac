package com.ralrivio.parallelwitkey.ui.my.setting;

import android.content.Intent;
import android.content.pm.PackageManager;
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

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.GeneralView;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.api.RxManager;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.VersionUpdata;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.web.WebActivity;
import com.ralrivio.parallelwitkey.utils.AppUpdateUtils;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;

import java.util.Calendar;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_version_num)
    TextView mTvVersionNum;
    @BindView(R.id.view_newst_version)
    GeneralView mViewNewstVersion;
    @BindView(R.id.view_feedback)
    GeneralView mViewFeedback;
    @BindView(R.id.tv_privacy_policy)
    TextView tvPrivacyPolicy;
    @BindView(R.id.tv_copyright)
    TextView tvCopyRight;
    /**
     * Stays null until addNewestVersionData succeeds, which the click handler checks before using
     * it.
     */
    private VersionUpdata mData;

    @Override
    public int getLayoutRes() {
        return R.layout.act_about_layout;
    }

    @Override
    public void initView() {
        mTvVersionNum.setText("版本号 " + AppUpdateUtils.getInstance().getVersionName());
        addNewestVersionData();

        // The spans depend on fixed character offsets into this string. The first link is 4
        // characters, the joining character is 1 and the second link is 5, giving 0–4, 4–5 and
        // 5–10 for a total length of 10. Changing any part of the text means updating every
        // substring index below.
        String string = "法律申明" + "及" + "隐私权政策";
        // Each underlined blue unit opens WebActivity with its own title and url extras, while the
        // middle unit is plain grey text.
        tvPrivacyPolicy.setText(new SimplifySpanBuild()
                .append(new SpecialTextUnit(string.substring(0, 4), Color.parseColor("#1398ff"))
                        .showUnderline().setClickableUnit(new SpecialClickableUnit(tvPrivacyPolicy, new OnClickableSpanListener() {
                            @Override
                            public void onClick(TextView widget, CustomClickableSpan clickableSpan) {
                                Intent intent = new Intent(mContext, WebActivity.class);
                                intent.putExtra("title", "法律申明");
                                intent.putExtra("url", "https://www.portal.example/mXieyiLaw");
                                startActivity(intent);
                            }
                        })))
                .append(new SpecialTextUnit(string.substring(4, 5), Color.parseColor("#acb8c9")))
                .append(new SpecialTextUnit(string.substring(5, 10), Color.parseColor("#1398ff"))
                        .showUnderline().setClickableUnit(new SpecialClickableUnit(tvPrivacyPolicy, new OnClickableSpanListener() {
                            @Override
                            public void onClick(TextView widget, CustomClickableSpan clickableSpan) {
                                Intent intent = new Intent(mContext, WebActivity.class);
                                intent.putExtra("title", "隐私权政策");
                                intent.putExtra("url", "https://www.portal.example/mPrivacy");
                                startActivity(intent);
                            }
                        })))
                .build());

        // The year comes from the device clock when the view is built.
        tvCopyRight.setText("Copyright ©2013-" + Calendar.getInstance().get(Calendar.YEAR));
    }

    private void addNewestVersionData() {
        Api.getService(HostType.WK)
                .appVersion()
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<VersionUpdata>(new RxManager(), true) {
                    @Override
                    protected void _onNext(VersionUpdata versionUpdata) {

                        mData = versionUpdata;
                        // The server's version name goes into the row's right-hand text.
                        mViewNewstVersion.getmTvRight().setText(versionUpdata.getVersion_name());
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        super._onError(code, message);

                        // Any load error closes the About screen after the base error handling.
                        onBackPressedSupport();
                    }
                });
    }

    @OnClick({R.id.view_newst_version})
    public void onViewClicked(View view) {
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.view_newst_version:
                try {
                    // isNotEmpty skips taps that come before the version data arrives.
                    // contrastVersion declares NameNotFoundException, which is only logged, so the
                    // tap then has no visible effect.
                    if (ObjectUtils.isNotEmpty(mData))
                        AppUpdateUtils.getInstance().contrastVersion(this, getSupportFragmentManager(), mData.getVersion_code(), mData.getDescript(), mData.getDownload_url(), mData.isIs_compulsion_update(), false);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    LogUtils.e(e.toString());
                }
                break;
        }
    }
}
