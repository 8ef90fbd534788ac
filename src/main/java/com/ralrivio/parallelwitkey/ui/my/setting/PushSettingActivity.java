/*
 * Shows whether the system allows notifications for the app, and only when it does, shows two
 * switches. Their states persist in SpUtils under systemandtransswitch and nightmodeswitch. Each
 * change saves the new state, and for a logged-in user it runs PushHelper.init again.
 */
package com.ralrivio.parallelwitkey.ui.my.setting;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;

import com.kyleduo.switchbutton.SwitchButton;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.umeng.push.PushHelper;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.Utils;

public class PushSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.tv_system_state)
    TextView mTvSystemState;
    @BindView(R.id.sb_system_and_trans)
    SwitchButton mSbSystemAndTrans;
    @BindView(R.id.view_system_and_trans)
    ConstraintLayout mViewSystemAndTrans;
    @BindView(R.id.sb_night_mode)
    SwitchButton mSbNightMode;
    @BindView(R.id.view_night_mode)
    ConstraintLayout mViewNightMode;
    @BindView(R.id.tv_night_prompt)
    TextView mTvNightPrompt;

    @Override
    public int getLayoutRes() {
        return R.layout.act_push_setting;
    }

    @Override
    public void initView() {

        NotificationManagerCompat notification = NotificationManagerCompat.from(this);
        // The switches are shown and wired only when notifications are enabled. Otherwise they
        // stay hidden and no listener is set, so the saved values cannot change from this screen.
        boolean isOpened = notification.areNotificationsEnabled();
        if (isOpened) {
            mTvSystemState.setText("已开启");
            mViewSystemAndTrans.setVisibility(View.VISIBLE);

            // setChecked runs before the listener is attached. This way, restoring the saved state
            // does not trigger a save or a PushHelper call. The defaults are on for this switch
            // and off for night mode.
            mSbSystemAndTrans.setChecked(SpUtils.getBoolean("systemandtransswitch", true));
            mSbSystemAndTrans.setOnCheckedChangeListener(this);

            mViewNightMode.setVisibility(View.VISIBLE);
            mSbNightMode.setChecked(SpUtils.getBoolean("nightmodeswitch", false));
            mSbNightMode.setOnCheckedChangeListener(this);

            mTvNightPrompt.setVisibility(View.VISIBLE);
        } else {
            mTvSystemState.setText("已关闭");
            mViewSystemAndTrans.setVisibility(View.GONE);
            mViewNightMode.setVisibility(View.GONE);
            mTvNightPrompt.setVisibility(View.GONE);
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        switch (view.getId()) {
            case R.id.sb_system_and_trans:
                // Reads the switch field rather than the isChecked argument. For the view that
                // fired the change, both give the same value.
                SpUtils.putBoolean("systemandtransswitch", mSbSystemAndTrans.isChecked());
                break;
            case R.id.sb_night_mode:
                SpUtils.putBoolean("nightmodeswitch", mSbNightMode.isChecked());
                break;
            default:
                break;
        }

        // Runs after either switch changes, and only while the user is logged in.
        if (Utils.isLogin()) {
            PushHelper.init(this);
        }

    }

}
