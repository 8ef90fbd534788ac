/*
 * Connects each view field of CheckWorkAdapter.ViewHolder to a child of the row view by resource
 * id, and clears those fields again on unbind. The constructor does every lookup at once, so a
 * missing id or a wrong view type fails when the holder is created, not at first use. Each
 * instance can be unbound only once.
 */
package com.ralrivio.parallelwitkey.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.widget.AttachmentView;
import com.ralrivio.parallelwitkey.widget.OrderDetailsItem;

public class CheckWorkAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CheckWorkAdapter.ViewHolder target;

  @UiThread
  public CheckWorkAdapter$ViewHolder_ViewBinding(CheckWorkAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTvHistoryTime = Utils.findRequiredViewAsType(source, R.id.tv_history_time, "field 'mTvHistoryTime'", TextView.class);
    target.mTvHistoryMsg = Utils.findRequiredViewAsType(source, R.id.tv_history_msg, "field 'mTvHistoryMsg'", TextView.class);
    target.mAttachment = Utils.findRequiredViewAsType(source, R.id.attachment, "field 'mAttachment'", AttachmentView.class);
    target.mOrderDetailsItem = Utils.findRequiredViewAsType(source, R.id.OrderDetailsItem, "field 'mOrderDetailsItem'", OrderDetailsItem.class);
    // The divider is looked up as a plain View because the holder only toggles its visibility and
    // size.
    target.mLineAttachment = Utils.findRequiredView(source, R.id.line_attachment, "field 'mLineAttachment'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckWorkAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding must be paired with
    // exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHistoryTime = null;
    target.mTvHistoryMsg = null;
    target.mAttachment = null;
    target.mOrderDetailsItem = null;
    target.mLineAttachment = null;
  }
}
