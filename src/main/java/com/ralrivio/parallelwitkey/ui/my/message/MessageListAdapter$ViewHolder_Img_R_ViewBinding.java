/*
 * Fills the views of a sent-image chat row into a ViewHolder_Img_R and clears them again on
 * unbind. The parent constructor first fills the timestamp, avatar, base and bubble fields. This
 * class then adds the image, progress bar, percentage, loading container, send-status icon and the
 * two receipt labels. Each lookup throws an exception naming the field if the row layout lacks the
 * id or holds a view of another type.
 */
package com.ralrivio.parallelwitkey.ui.my.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ralrivio.parallelwitkey.R;

public class MessageListAdapter$ViewHolder_Img_R_ViewBinding extends MessageListAdapter$ViewHolder_ViewBinding {
  private MessageListAdapter.ViewHolder_Img_R target;

  @UiThread
  public MessageListAdapter$ViewHolder_Img_R_ViewBinding(MessageListAdapter.ViewHolder_Img_R target,
      View source) {
    super(target, source);

    this.target = target;

    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", RoundedImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mPercentage = Utils.findRequiredViewAsType(source, R.id.percentage, "field 'mPercentage'", TextView.class);
    target.mLlLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'mLlLoading'", LinearLayout.class);
    target.mMsgStatus = Utils.findRequiredViewAsType(source, R.id.msg_status, "field 'mMsgStatus'", ImageView.class);
    target.mTvAck = Utils.findRequiredViewAsType(source, R.id.tv_ack, "field 'mTvAck'", TextView.class);
    target.mTvDelivered = Utils.findRequiredViewAsType(source, R.id.tv_delivered, "field 'mTvDelivered'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageListAdapter.ViewHolder_Img_R target = this.target;
    // A second unbind finds target already null and throws. The parent binding keeps its own
    // separate target field, so super.unbind still sees its holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mProgressBar = null;
    target.mPercentage = null;
    target.mLlLoading = null;
    target.mMsgStatus = null;
    target.mTvAck = null;
    target.mTvDelivered = null;

    super.unbind();
  }
}
