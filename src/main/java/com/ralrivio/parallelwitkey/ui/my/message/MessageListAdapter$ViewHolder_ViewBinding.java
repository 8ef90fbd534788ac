/*
 * Fills the four fields that every chat row holder shares (timestamp, avatar, base view and
 * bubble) and clears them on unbind. The row-specific bindings extend this class and call its
 * constructor and its unbind, so every row layout must contain these four ids.
 */
package com.ralrivio.parallelwitkey.ui.my.message;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.UserCircleView;

public class MessageListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MessageListAdapter.ViewHolder target;

  @UiThread
  public MessageListAdapter$ViewHolder_ViewBinding(MessageListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTimestamp = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'mTimestamp'", TextView.class);
    target.mIvUserhead = Utils.findRequiredViewAsType(source, R.id.iv_userhead, "field 'mIvUserhead'", UserCircleView.class);
    // mBase is kept as a plain View, so only the id has to exist and no type is checked.
    target.mBase = Utils.findRequiredView(source, R.id.base, "field 'mBase'");
    target.mBubble = Utils.findRequiredViewAsType(source, R.id.bubble, "field 'mBubble'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MessageListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTimestamp = null;
    target.mIvUserhead = null;
    target.mBase = null;
    target.mBubble = null;
  }
}
