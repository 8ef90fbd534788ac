/*
 * Fills the views of a received-image chat row into a ViewHolder_Img_L and clears them again on
 * unbind. The parent binding runs first and fills the fields that all rows share. This class then
 * adds the image, its loading progress and percentage, the loading container and the sender id
 * label. unbind clears these before handing on to the parent.
 */
package com.ralrivio.parallelwitkey.ui.my.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ralrivio.parallelwitkey.R;

public class MessageListAdapter$ViewHolder_Img_L_ViewBinding extends MessageListAdapter$ViewHolder_ViewBinding {
  /**
   * Held so that unbind can clear the fields later. The first unbind sets it to null, so a second
   * call throws.
   */
  private MessageListAdapter.ViewHolder_Img_L target;

  @UiThread
  public MessageListAdapter$ViewHolder_Img_L_ViewBinding(MessageListAdapter.ViewHolder_Img_L target,
      View source) {
    super(target, source);

    this.target = target;

    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", RoundedImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mPercentage = Utils.findRequiredViewAsType(source, R.id.percentage, "field 'mPercentage'", TextView.class);
    target.mLlLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'mLlLoading'", LinearLayout.class);
    target.mTvUserid = Utils.findRequiredViewAsType(source, R.id.tv_userid, "field 'mTvUserid'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageListAdapter.ViewHolder_Img_L target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mProgressBar = null;
    target.mPercentage = null;
    target.mLlLoading = null;
    target.mTvUserid = null;

    super.unbind();
  }
}
