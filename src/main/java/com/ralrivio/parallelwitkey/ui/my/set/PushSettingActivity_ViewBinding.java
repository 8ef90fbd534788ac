/*
 * Binds PushSettingActivity's view fields by id and releases them again. The one-argument
 * constructor searches the activity's window; the two-argument one looks up every field under the
 * given root view. unbind clears the stored activity first and then nulls each field, so a second
 * call throws instead of running twice.
 */
package com.ralrivio.parallelwitkey.ui.my.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.widget.GeneralView;

public class PushSettingActivity_ViewBinding implements Unbinder {
  private PushSettingActivity target;

  @UiThread
  public PushSettingActivity_ViewBinding(PushSettingActivity target) {
    // The window's decor view is the root, so the lookup covers the whole activity and needs its
    // content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PushSettingActivity_ViewBinding(PushSettingActivity target, View source) {
    this.target = target;

    // The text names the field, so a missing view or a wrong type is reported against that field.
    target.mViewSystemState = Utils.findRequiredViewAsType(source, R.id.view_system_state, "field 'mViewSystemState'", GeneralView.class);
    // mLine1 is fetched as a plain View, so its type is not checked.
    target.mLine1 = Utils.findRequiredView(source, R.id.line1, "field 'mLine1'");
    target.mSbSystemAndTrans = Utils.findRequiredViewAsType(source, R.id.sb_system_and_trans, "field 'mSbSystemAndTrans'", SwitchButton.class);
    target.mViewSystemAndTrans = Utils.findRequiredViewAsType(source, R.id.view_system_and_trans, "field 'mViewSystemAndTrans'", GeneralView.class);
    target.mSbChat = Utils.findRequiredViewAsType(source, R.id.sb_chat, "field 'mSbChat'", SwitchButton.class);
    target.mViewChat = Utils.findRequiredViewAsType(source, R.id.view_chat, "field 'mViewChat'", GeneralView.class);
    target.mSbNightMode = Utils.findRequiredViewAsType(source, R.id.sb_night_mode, "field 'mSbNightMode'", SwitchButton.class);
    target.mViewNightMode = Utils.findRequiredViewAsType(source, R.id.view_night_mode, "field 'mViewNightMode'", GeneralView.class);
    target.mTvNightPrompt = Utils.findRequiredViewAsType(source, R.id.tv_night_prompt, "field 'mTvNightPrompt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushSettingActivity target = this.target;
    // A null target means unbind already ran; this guard makes a second call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its reference to the activity before it clears the activity's fields.
    this.target = null;

    target.mViewSystemState = null;
    target.mLine1 = null;
    target.mSbSystemAndTrans = null;
    target.mViewSystemAndTrans = null;
    target.mSbChat = null;
    target.mViewChat = null;
    target.mSbNightMode = null;
    target.mViewNightMode = null;
    target.mTvNightPrompt = null;
  }
}
