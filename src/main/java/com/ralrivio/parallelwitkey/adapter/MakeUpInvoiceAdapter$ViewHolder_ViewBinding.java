/*
 * Wires the item views of a MakeUpInvoiceAdapter row into its ViewHolder fields, and later clears
 * them. The constructor looks up each view in the row's root by id and stores it on the holder.
 * unbind detaches the holder and nulls the same fields, and it may run only once per binding.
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
import com.ralrivio.parallelwitkey.widget.CommonRMBText;
import com.ralrivio.parallelwitkey.widget.CommonUserId;

import de.hdodenhof.circleimageview.CircleImageView;

public class MakeUpInvoiceAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder being filled. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private MakeUpInvoiceAdapter.ViewHolder target;

  @UiThread
  public MakeUpInvoiceAdapter$ViewHolder_ViewBinding(MakeUpInvoiceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field when the id is absent or the view
    // has another type, so a layout missing any of these ids cannot be bound.
    target.mIvIsSecrecy = Utils.findRequiredViewAsType(source, R.id.iv_is_secrecy, "field 'mIvIsSecrecy'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mCommonMoney = Utils.findRequiredViewAsType(source, R.id.common_money, "field 'mCommonMoney'", CommonRMBText.class);
    target.mTvIsBid = Utils.findRequiredViewAsType(source, R.id.tv_is_bid, "field 'mTvIsBid'", TextView.class);
    target.mImgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'mImgHead'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mCuUid = Utils.findRequiredViewAsType(source, R.id.cu_uid, "field 'mCuUid'", CommonUserId.class);
    target.mTvMakeUpInvoice = Utils.findRequiredViewAsType(source, R.id.tv_make_up_invoice, "field 'mTvMakeUpInvoice'", TextView.class);
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MakeUpInvoiceAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind hits the check above instead of nulling
    // the fields a second time.
    this.target = null;

    target.mIvIsSecrecy = null;
    target.mTvTitle = null;
    target.mCommonMoney = null;
    target.mTvIsBid = null;
    target.mImgHead = null;
    target.mTvName = null;
    target.mCuUid = null;
    target.mTvMakeUpInvoice = null;
    target.mLine = null;
  }
}
