/*
 * Connects MsgFragment.ViewHolder to its header layout. The constructor finds the system item, the
 * transaction item and the header container by id under the source view and assigns them to the
 * holder's fields; the lookup fails if a view is absent or has a different type. unbind nulls
 * those fields and drops the holder.
 */
package com.ralrivio.parallelwitkey.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.widget.MsgListItem;

public class MsgFragment$ViewHolder_ViewBinding implements Unbinder {
  private MsgFragment.ViewHolder target;

  @UiThread
  public MsgFragment$ViewHolder_ViewBinding(MsgFragment.ViewHolder target, View source) {
    this.target = target;

    target.mGvMsgSystem = Utils.findRequiredViewAsType(source, R.id.gv_msg_system, "field 'mGvMsgSystem'", MsgListItem.class);
    target.mGvMsgTransaction = Utils.findRequiredViewAsType(source, R.id.gv_msg_transaction, "field 'mGvMsgTransaction'", MsgListItem.class);
    target.mMsgHead = Utils.findRequiredViewAsType(source, R.id.msg_head, "field 'mMsgHead'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgFragment.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is cleared before the fields are, any later unbind call hits the exception
    // above.
    this.target = null;

    target.mGvMsgSystem = null;
    target.mGvMsgTransaction = null;
    target.mMsgHead = null;
  }
}
