/*
 * Fills the five view fields of AcceptanceHistoryAdapter.ViewHolder by resource id from an item
 * view, and unbind() sets them back to null.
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
import com.ralrivio.parallelwitkey.widget.TitleTextView;

public class AcceptanceHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AcceptanceHistoryAdapter.ViewHolder target;

  @UiThread
  public AcceptanceHistoryAdapter$ViewHolder_ViewBinding(AcceptanceHistoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class;
    // the quoted field name is used in that error message.
    target.mTvHistoryTime = Utils.findRequiredViewAsType(source, R.id.tv_history_time, "field 'mTvHistoryTime'", TextView.class);
    target.mTvHistoryMoney = Utils.findRequiredViewAsType(source, R.id.tv_history_money, "field 'mTvHistoryMoney'", TitleTextView.class);
    target.mTvHistoryMsg = Utils.findRequiredViewAsType(source, R.id.tv_history_msg, "field 'mTvHistoryMsg'", TextView.class);
    target.mAttachmentView = Utils.findRequiredViewAsType(source, R.id.attachment, "field 'mAttachmentView'", AttachmentView.class);
    target.mOrderDetailsItem = Utils.findRequiredViewAsType(source, R.id.OrderDetailsItem, "field 'mOrderDetailsItem'", OrderDetailsItem.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AcceptanceHistoryAdapter.ViewHolder target = this.target;
    // The target reference is cleared before the fields are nulled, so a second unbind() reaches
    // this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHistoryTime = null;
    target.mTvHistoryMoney = null;
    target.mTvHistoryMsg = null;
    target.mAttachmentView = null;
    target.mOrderDetailsItem = null;
  }
}
