/*
 * Connects the views of a MsgListItem to its fields and later releases them, following
 * ButterKnife's Unbinder contract. The constructor looks up each field by id inside the source
 * view and casts it to the declared type. findRequiredViewAsType throws if an id is missing or the
 * view has a different type. unbind clears every field and the target reference.
 */
package com.ralrivio.parallelwitkey.View;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;

public class MsgListItem_ViewBinding implements Unbinder {
  private MsgListItem target;

  @UiThread
  public MsgListItem_ViewBinding(MsgListItem target) {
    // Searches inside the item itself, which works because MsgListItem is passed as a View here.
    this(target, target);
  }

  @UiThread
  public MsgListItem_ViewBinding(MsgListItem target, View source) {
    this.target = target;

    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", UserCircleView.class);
    target.mUnreadMsgNumber = Utils.findRequiredViewAsType(source, R.id.unread_msg_number, "field 'mUnreadMsgNumber'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mMsgState = Utils.findRequiredViewAsType(source, R.id.msg_state, "field 'mMsgState'", ImageView.class);
    target.mMentioned = Utils.findRequiredViewAsType(source, R.id.mentioned, "field 'mMentioned'", TextView.class);
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'mMessage'", TextView.class);
    target.mListItemLayout = Utils.findRequiredViewAsType(source, R.id.list_item_layout, "field 'mListItemLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgListItem target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mUnreadMsgNumber = null;
    target.mName = null;
    target.mTime = null;
    target.mMsgState = null;
    target.mMentioned = null;
    target.mMessage = null;
    target.mListItemLayout = null;
  }
}
