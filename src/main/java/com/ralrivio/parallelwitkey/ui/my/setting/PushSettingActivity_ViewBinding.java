/*
 * Looks up the six views PushSettingActivity uses by id and assigns them to its fields. The
 * one-argument constructor searches the activity's decor view. findRequiredViewAsType fails when a
 * view is missing or has a different type, so a layout that changes these ids must keep them and
 * their view types. unbind sets every field to null.
 */
package com.ralrivio.parallelwitkey.ui.my.setting;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.ralrivio.parallelwitkey.R;

public class PushSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, which uses it as a guard so the bindings
   * can be cleared only once.
   */
  private PushSettingActivity target;

  public PushSettingActivity_ViewBinding(PushSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PushSettingActivity_ViewBinding(PushSettingActivity target, View source) {
    this.target = target;

    target.mTvSystemState = Utils.findRequiredViewAsType(source, R.id.tv_system_state, "field 'mTvSystemState'", TextView.class);
    target.mSbSystemAndTrans = Utils.findRequiredViewAsType(source, R.id.sb_system_and_trans, "field 'mSbSystemAndTrans'", SwitchButton.class);
    target.mViewSystemAndTrans = Utils.findRequiredViewAsType(source, R.id.view_system_and_trans, "field 'mViewSystemAndTrans'", ConstraintLayout.class);
    target.mSbNightMode = Utils.findRequiredViewAsType(source, R.id.sb_night_mode, "field 'mSbNightMode'", SwitchButton.class);
    target.mViewNightMode = Utils.findRequiredViewAsType(source, R.id.view_night_mode, "field 'mViewNightMode'", ConstraintLayout.class);
    target.mTvNightPrompt = Utils.findRequiredViewAsType(source, R.id.tv_night_prompt, "field 'mTvNightPrompt'", TextView.class);
  }

  @Override
  public void unbind() {
    PushSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSystemState = null;
    target.mSbSystemAndTrans = null;
    target.mViewSystemAndTrans = null;
    target.mSbNightMode = null;
    target.mViewNightMode = null;
    target.mTvNightPrompt = null;
  }
}
