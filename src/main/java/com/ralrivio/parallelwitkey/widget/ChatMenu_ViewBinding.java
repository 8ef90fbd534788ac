/*
 * Wires a ChatMenu's five view fields to the child views with matching ids under a source view,
 * and clears them again in unbind. Each lookup goes through Butter Knife's findRequiredViewAsType,
 * so a missing id or a view of the wrong class fails right at binding time, and the quoted field
 * name appears in the error.
 */
package com.ralrivio.parallelwitkey.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenu;
import com.ralrivio.parallelwitkey.R;

public class ChatMenu_ViewBinding implements Unbinder {
  private ChatMenu target;

  @UiThread
  public ChatMenu_ViewBinding(ChatMenu target) {
    // The ChatMenu itself serves as the root that the views are searched under.
    this(target, target);
  }

  @UiThread
  public ChatMenu_ViewBinding(ChatMenu target, View source) {
    this.target = target;

    target.mEtSendmessage = Utils.findRequiredViewAsType(source, R.id.et_sendmessage, "field 'mEtSendmessage'", EditText.class);
    target.mIvFaceNormal = Utils.findRequiredViewAsType(source, R.id.iv_face_normal, "field 'mIvFaceNormal'", ImageView.class);
    target.mBtnImg = Utils.findRequiredViewAsType(source, R.id.btn_img, "field 'mBtnImg'", Button.class);
    target.mRlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'mRlBottom'", LinearLayout.class);
    target.mEmojicon = Utils.findRequiredViewAsType(source, R.id.emojicon, "field 'mEmojicon'", EaseEmojiconMenu.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatMenu target = this.target;
    // Because target is nulled before the fields are cleared, unbind works only once: a second
    // call sees null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSendmessage = null;
    target.mIvFaceNormal = null;
    target.mBtnImg = null;
    target.mRlBottom = null;
    target.mEmojicon = null;
  }
}
