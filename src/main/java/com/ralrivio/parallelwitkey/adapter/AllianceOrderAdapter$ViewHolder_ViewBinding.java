/*
 * Looks up each view of one alliance-order row by resource id and assigns it to the matching
 * AllianceOrderAdapter.ViewHolder field, then nulls them all on unbind. Lookups happen once in the
 * constructor, so the holder's fields are ready as soon as it is built. A binding can be cleared
 * only once; a second unbind throws instead of silently doing nothing.
 */
package com.ralrivio.parallelwitkey.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.widget.CommonOrderState;
import com.ralrivio.parallelwitkey.widget.CommonRMBText;
import com.ralrivio.parallelwitkey.widget.CommonUserId;

import de.hdodenhof.circleimageview.CircleImageView;

public class AllianceOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields were filled; nulled on unbind so the instance can tell it was already
   * cleared.
   */
  private AllianceOrderAdapter.ViewHolder target;

  @UiThread
  public AllianceOrderAdapter$ViewHolder_ViewBinding(AllianceOrderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each description string names the field, so a layout missing this id or holding a different
    // view type fails with a message naming that field.
    target.mLineTop = Utils.findRequiredView(source, R.id.line_top, "field 'mLineTop'");
    target.mIvIsSecrecy = Utils.findRequiredViewAsType(source, R.id.iv_is_secrecy, "field 'mIvIsSecrecy'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mCommonState = Utils.findRequiredViewAsType(source, R.id.common_state, "field 'mCommonState'", CommonOrderState.class);
    target.mCommonMoney = Utils.findRequiredViewAsType(source, R.id.common_money, "field 'mCommonMoney'", CommonRMBText.class);
    target.mTvIsMaster = Utils.findRequiredViewAsType(source, R.id.tv_is_master, "field 'mTvIsMaster'", TextView.class);
    target.mImgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'mImgHead'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mCuUid = Utils.findRequiredViewAsType(source, R.id.cu_uid, "field 'mCuUid'", CommonUserId.class);
    target.mTvRevenge = Utils.findRequiredViewAsType(source, R.id.tv_revenge, "field 'mTvRevenge'", TextView.class);
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AllianceOrderAdapter.ViewHolder target = this.target;
    // Reaching this means unbind already ran once on this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared here, so the holder keeps no reference to
    // the row's views afterwards.
    target.mLineTop = null;
    target.mIvIsSecrecy = null;
    target.mTvTitle = null;
    target.mCommonState = null;
    target.mCommonMoney = null;
    target.mTvIsMaster = null;
    target.mImgHead = null;
    target.mTvName = null;
    target.mCuUid = null;
    target.mTvRevenge = null;
    target.mLine = null;
  }
}
