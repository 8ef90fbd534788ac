/*
 * Shows the about screen with the installed version name, then fetches the server's latest version
 * record, shows its name and keeps it for the update check. Clicks open the privacy page in a web
 * screen or the feedback screen, or hand the kept record to AppUpdateUtils to compare with the
 * installed version. The update check does nothing until the fetch has succeeded, because the
 * record is only stored in _onNext.
 */
package com.ralrivio.parallelwitkey.ui.my.set.about;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.APIServiceImp;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.VersionUpdata;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.web.WebActivity;
import com.ralrivio.parallelwitkey.utils.AppUpdateUtils;
import com.ralrivio.parallelwitkey.widget.GeneralView;

/**
 * Description :   关于我们
 */
public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_version_num)
    TextView mTvVersionNum;
    @BindView(R.id.view_feedback)
    GeneralView mViewFeedback;
    @BindView(R.id.view_newst_version)
    GeneralView mViewNewstVersion;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initView() {
        // The local version comes from AppUpdateUtils and fills the top label, while the fetched
        // record fills the right-hand text of the newest-version row.
        mTvVersionNum.setText("版本号 " + AppUpdateUtils.getInstance(mContext).getVersionName());
        APIServiceImp.getInstance(mRxManager).appVersion(new RxSubscriber<VersionUpdata>() {
            @Override
            protected void _onNext(VersionUpdata data) {
                mData = data;
                mViewNewstVersion.getmTvRight().setText(data.getVersion_name());
            }

            @Override
            protected void _onError(String message) {
                // A failed fetch closes the screen, and the message is shown through the
                // application object rather than this activity.
                finish();
                App.getInstance().showToast(message);
            }
        });
    }

    /**
     * Null until the version fetch succeeds; onViewClicked reads it to decide whether an update
     * check can run.
     */
    private VersionUpdata mData;

    @OnClick({R.id.tv_privacy_policy, R.id.view_feedback, R.id.view_newst_version})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_privacy_policy: //隐私政策
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("title", "法律申明及隐私政策权");
                intent.putExtra("url", "https://walk.example/mXieyiLaw");
                startActivity(intent);
                break;
            case R.id.view_feedback: //问题反馈
                startActivity(FeedbackActivity.class);
                break;
            case R.id.view_newst_version://检查最新版本
                try {
                    // Tapping before the fetch returns does nothing, since mData is still null;
                    // the record's code, description, download address and compulsory flag go to
                    // contrastVersion, and a missing package is only logged.
                    if (ObjectUtils.isNotEmpty(mData))
                        AppUpdateUtils.getInstance(mContext).contrastVersion(mData.getVersion_code(), mData.getDescript(),
                                mData.getDownload_url(), mData.isIs_compulsion_update(), false);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    LogUtils.e(e.toString());
                }
                break;
        }
    }

}
