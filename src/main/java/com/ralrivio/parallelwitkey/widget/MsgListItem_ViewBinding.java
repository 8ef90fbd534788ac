/*
 * Looks up eight child views of a MsgListItem by id, assigns each to its matching field and sets
 * all eight back to null on unbind.
 */
package com.ralrivio.parallelwitkey.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MsgListItem_ViewBinding implements Unbinder {
  private MsgListItem target;

  @UiThread
  public MsgListItem_ViewBinding(MsgListItem target) {
    // Searches the item view itself for its children.
    this(target, target);
  }

  @UiThread
  public MsgListItem_ViewBinding(MsgListItem target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field name
    // appears in that error message.
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", CircleImageView.class);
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
    // Unbinding twice throws, because target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the item holding no bound views after unbind.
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
