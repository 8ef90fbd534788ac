/*
 * Fills ChatMenu's five view fields by id from a source view, and clears them again on unbind. The
 * one-argument constructor uses the menu itself as that source. Each lookup is a required one, so
 * a missing id or a view of the wrong type fails as soon as binding runs. unbind works only once:
 * a second call finds the target null and throws.
 */
package com.ralrivio.parallelwitkey.View;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenu;
import com.ralrivio.parallelwitkey.R;

public class ChatMenu_ViewBinding implements Unbinder {
  private ChatMenu target;

  public ChatMenu_ViewBinding(ChatMenu target) {
    this(target, target);
  }

  public ChatMenu_ViewBinding(ChatMenu target, View source) {
    this.target = target;

    target.mEtSendmessage = Utils.findRequiredViewAsType(source, R.id.et_sendmessage, "field 'mEtSendmessage'", EditText.class);
    target.mIvFaceNormal = Utils.findRequiredViewAsType(source, R.id.iv_face_normal, "field 'mIvFaceNormal'", ImageView.class);
    target.mBtnImg = Utils.findRequiredViewAsType(source, R.id.btn_img, "field 'mBtnImg'", ImageView.class);
    target.mRlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'mRlBottom'", LinearLayout.class);
    target.mEmojicon = Utils.findRequiredViewAsType(source, R.id.emojicon, "field 'mEmojicon'", EaseEmojiconMenu.class);
  }

  @Override
  public void unbind() {
    ChatMenu target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSendmessage = null;
    target.mIvFaceNormal = null;
    target.mBtnImg = null;
    target.mRlBottom = null;
    target.mEmojicon = null;
  }
}
