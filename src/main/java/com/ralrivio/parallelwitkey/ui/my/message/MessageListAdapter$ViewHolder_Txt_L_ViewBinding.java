/*
 * Fills a received-text row holder with its message text and sender id label, on top of the fields
 * the parent binding fills. unbind clears both before the parent clears its own.
 */
package com.ralrivio.parallelwitkey.ui.my.message;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;

public class MessageListAdapter$ViewHolder_Txt_L_ViewBinding extends MessageListAdapter$ViewHolder_ViewBinding {
  private MessageListAdapter.ViewHolder_Txt_L target;

  @UiThread
  public MessageListAdapter$ViewHolder_Txt_L_ViewBinding(MessageListAdapter.ViewHolder_Txt_L target,
      View source) {
    // Must run first, so that the shared timestamp, avatar, base and bubble fields are set before
    // the row-specific ones.
    super(target, source);

    this.target = target;

    target.mTvChatcontent = Utils.findRequiredViewAsType(source, R.id.tv_chatcontent, "field 'mTvChatcontent'", TextView.class);
    target.mTvUserid = Utils.findRequiredViewAsType(source, R.id.tv_userid, "field 'mTvUserid'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageListAdapter.ViewHolder_Txt_L target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvChatcontent = null;
    target.mTvUserid = null;

    super.unbind();
  }
}
