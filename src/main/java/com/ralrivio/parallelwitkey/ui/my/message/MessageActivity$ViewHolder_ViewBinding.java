/*
 * Binds the three header views of MessageActivity.ViewHolder and releases them. The constructor
 * looks up each id in the given root view and casts it to the field's type, failing if the view is
 * missing or of another type. unbind clears those fields again.
 */
package com.ralrivio.parallelwitkey.ui.my.message;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.MsgListItem;

public class MessageActivity$ViewHolder_ViewBinding implements Unbinder {
  private MessageActivity.ViewHolder target;

  public MessageActivity$ViewHolder_ViewBinding(MessageActivity.ViewHolder target, View source) {
    this.target = target;

    target.mGvMsgSystem = Utils.findRequiredViewAsType(source, R.id.gv_msg_system, "field 'mGvMsgSystem'", MsgListItem.class);
    target.mGvMsgTransaction = Utils.findRequiredViewAsType(source, R.id.gv_msg_transaction, "field 'mGvMsgTransaction'", MsgListItem.class);
    target.mMsgHead = Utils.findRequiredViewAsType(source, R.id.msg_head, "field 'mMsgHead'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MessageActivity.ViewHolder target = this.target;
    // Only one unbind is allowed. The first call clears the target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGvMsgSystem = null;
    target.mGvMsgTransaction = null;
    target.mMsgHead = null;
  }
}
