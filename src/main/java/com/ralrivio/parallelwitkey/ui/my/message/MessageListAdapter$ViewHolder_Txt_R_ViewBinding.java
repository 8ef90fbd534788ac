/*
 * Fills a sent-text row holder with its message text, send-status icon, the two receipt labels and
 * the progress bar, after the parent binding has filled the fields every row shares. unbind clears
 * these five fields and then calls the parent to clear the shared ones, so one unbind call
 * releases every view the holder refers to.
 */
package com.ralrivio.parallelwitkey.ui.my.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;

public class MessageListAdapter$ViewHolder_Txt_R_ViewBinding extends MessageListAdapter$ViewHolder_ViewBinding {
  private MessageListAdapter.ViewHolder_Txt_R target;

  @UiThread
  public MessageListAdapter$ViewHolder_Txt_R_ViewBinding(MessageListAdapter.ViewHolder_Txt_R target,
      View source) {
    super(target, source);

    this.target = target;

    target.mTvChatcontent = Utils.findRequiredViewAsType(source, R.id.tv_chatcontent, "field 'mTvChatcontent'", TextView.class);
    target.mMsgStatus = Utils.findRequiredViewAsType(source, R.id.msg_status, "field 'mMsgStatus'", ImageView.class);
    target.mTvAck = Utils.findRequiredViewAsType(source, R.id.tv_ack, "field 'mTvAck'", TextView.class);
    target.mTvDelivered = Utils.findRequiredViewAsType(source, R.id.tv_delivered, "field 'mTvDelivered'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    MessageListAdapter.ViewHolder_Txt_R target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call throw instead of nulling the fields
    // twice.
    this.target = null;

    target.mTvChatcontent = null;
    target.mMsgStatus = null;
    target.mTvAck = null;
    target.mTvDelivered = null;
    target.mProgressBar = null;

    super.unbind();
  }
}
