/*
 * Push notification settings screen. It shows whether system notifications are on for the app, and
 * only then shows three switches: system and transaction messages, chat, and night mode. Their
 * values are stored through SpUtils under fixed keys. initView restores the stored values before
 * it attaches the listener. onCheckedChanged saves the switch that changed and, when the user is
 * logged in, registers with the push helper again.
 */
package com.ralrivio.parallelwitkey.ui.my.set;

import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;

import com.kyleduo.switchbutton.SwitchButton;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.utils.push.UmengHelp;
import com.ralrivio.parallelwitkey.widget.GeneralView;

public class PushSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.view_system_state)
    GeneralView mViewSystemState;
    @BindView(R.id.line1)
    View mLine1;
    @BindView(R.id.sb_system_and_trans)
    SwitchButton mSbSystemAndTrans;
    @BindView(R.id.view_system_and_trans)
    GeneralView mViewSystemAndTrans;
    @BindView(R.id.sb_chat)
    SwitchButton mSbChat;
    @BindView(R.id.view_chat)
    GeneralView mViewChat;
    @BindView(R.id.sb_night_mode)
    SwitchButton mSbNightMode;
    @BindView(R.id.view_night_mode)
    GeneralView mViewNightMode;
    @BindView(R.id.tv_night_prompt)
    TextView mTvNightPrompt;

    @Override
    public int getLayoutId() {
        return R.layout.activity_push_setting;
    }

    @Override
    public void initView() {
        // When app notifications are off at system level, the three switch rows and the night
        // prompt are hidden and only the status row is left.
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            mViewSystemState.getmTvRight().setText("已开启");

            mViewSystemAndTrans.setVisibility(View.VISIBLE);
            // A key that was never written falls back to the default, on for this switch; the key
            // string must match the one written in onCheckedChanged.
            mSbSystemAndTrans.setChecked(SpUtils.getBoolean("systemandtransswitch", true));
            // The listener is attached after setChecked, so restoring the saved value does not
            // fire a save or a new registration.
            mSbSystemAndTrans.setOnCheckedChangeListener(this);

            mViewChat.setVisibility(View.VISIBLE);
            mSbChat.setChecked(SpUtils.getBoolean("chatswitch", true));
            mSbChat.setOnCheckedChangeListener(this);

            mViewNightMode.setVisibility(View.VISIBLE);
            // Night mode is the only switch that is off by default.
            mSbNightMode.setChecked(SpUtils.getBoolean("nightmodeswitch", false));
            mSbNightMode.setOnCheckedChangeListener(this);

            mTvNightPrompt.setVisibility(View.VISIBLE);
        } else {
            mViewSystemState.getmTvRight().setText("已关闭");

            mViewSystemAndTrans.setVisibility(View.GONE);
            mViewChat.setVisibility(View.GONE);
            mViewNightMode.setVisibility(View.GONE);
            mTvNightPrompt.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        // Each case writes the switch's own isChecked(), which equals the isChecked argument for
        // the view that fired.
        switch (view.getId()) {
            case R.id.sb_system_and_trans:
                SpUtils.putBoolean("systemandtransswitch", mSbSystemAndTrans.isChecked());
                break;
            case R.id.sb_chat:
                SpUtils.putBoolean("chatswitch", mSbChat.isChecked());
                break;
            case R.id.sb_night_mode:
                SpUtils.putBoolean("nightmodeswitch", mSbNightMode.isChecked());
                break;
        }
        // Re-register push so the changed switches take effect
        if (Utils.isLogin()) {
            UmengHelp.getInstance().registrUmengHelp(this);
        }
    }
}
