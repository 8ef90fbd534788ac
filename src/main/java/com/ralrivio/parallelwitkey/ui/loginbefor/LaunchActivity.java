/*
 * Splash screen that asks for storage and camera permissions, then fades in the logo. After one
 * second it opens MainActivity or GuideActivity, depending on the stored guide flag. A refusal
 * closes every activity through AppManager. The startActivity override finishes the splash after
 * each launch, so the splash does not stay on the back stack.
 */
package com.ralrivio.parallelwitkey.ui.loginbefor;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.app.AppManager;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.ui.MainActivity;
import com.ralrivio.parallelwitkey.ui.guide.GuideActivity;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class LaunchActivity extends BaseActivity {


    private static final String TAG = "LaunchActivity";
    @BindView(R.id.img_launch)
    ImageView mImgLaunch;
    @BindView(R.id.iv_logo)
    ImageView mIvLogo;
    @BindView(R.id.iv_title)
    ImageView mIvTitle;
    @Override
    public int getLayoutId() {
        return R.layout.activity_launch;
    }


    @Override
    public void initView() {
        // Permissions are requested through AppManager's current activity. RxPermissions emits
        // true only when all three are granted.
        RxPermissions rxPermissions = new RxPermissions(AppManager.getAppManager().currentActivity());
        rxPermissions.request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        ).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    startAnim();
                    // The 1000 ms delay matches the fade duration. A true guide flag goes straight
                    // to the main screen, otherwise the guide opens.
                    new Handler().postDelayed(()->{

                        Log.i(TAG, "等待跳过");
                        boolean guide = SpUtils.getGuide(mContext, "guide");
                        if (guide) {
                            startActivity(new Intent(mContext, MainActivity.class));
                        } else {
                            startActivity(new Intent(mContext, GuideActivity.class));
                        }
                    },1000);
                } else {
                    // On denial the app shows a toast and finishes all activities tracked by
                    // AppManager.
                    ToastUtils.showShort("获取权限失败");
                    AppManager.getAppManager().finishAllActivity();
                }
            }
        });
    }

    private void startAnim() {
       // Fades from fully transparent to opaque over 1000 ms, and fillAfter keeps the logo visible
       // once the fade ends.
       AlphaAnimation alpha=new AlphaAnimation(0.0f, 1.0f);
        alpha.setDuration(1000);
        alpha.setFillAfter(true);
        mIvLogo.setAnimation(alpha);
    }

    @Override
    public void startActivity(Intent intent) {
        // The transition is set before the launch, and the splash finishes right after. This
        // applies to every start from this screen, including the one from the delayed task.
        overridePendingTransition(R.anim.fade_in, R.anim.hold);
        super.startActivity(intent);
        finish();
    }
}
