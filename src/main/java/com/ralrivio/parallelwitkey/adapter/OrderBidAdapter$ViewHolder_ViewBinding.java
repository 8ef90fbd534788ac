/*
 * Binds each view field of OrderBidAdapter.ViewHolder to the view with the matching id inside a
 * row view, and later releases them. The constructor looks up every id in source and assigns the
 * result to the target holder, and unbind nulls the same fields. The target reference is kept
 * between the two calls so that unbind works only once; a second call throws
 * IllegalStateException.
 */
package com.ralrivio.parallelwitkey.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.widget.CommonUserId;
import com.ralrivio.parallelwitkey.widget.TitleTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class OrderBidAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It is set in the constructor and cleared by unbind, which treats null as a
   * sign that it has already run.
   */
  private OrderBidAdapter.ViewHolder target;

  @UiThread
  public OrderBidAdapter$ViewHolder_ViewBinding(OrderBidAdapter.ViewHolder target, View source) {
    this.target = target;

    // Every lookup here is required: findRequiredViewAsType throws if the id is missing from
    // source or the view cannot be cast to the given class, and the quoted field name is used in
    // that error message.
    target.mImgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'mImgHead'", CircleImageView.class);
    target.mImgLabel = Utils.findRequiredViewAsType(source, R.id.img_label, "field 'mImgLabel'", ImageView.class);
    target.mRlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'mRlHead'", RelativeLayout.class);
    target.mTvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mTvUsername'", TextView.class);
    target.mTvUserSmrz1 = Utils.findRequiredViewAsType(source, R.id.tv_user_smrz_1, "field 'mTvUserSmrz1'", TextView.class);
    target.mTvUserGzbz2 = Utils.findRequiredViewAsType(source, R.id.tv_user_gzbz_2, "field 'mTvUserGzbz2'", TextView.class);
    target.mTvUserCklm3 = Utils.findRequiredViewAsType(source, R.id.tv_user_cklm_3, "field 'mTvUserCklm3'", TextView.class);
    target.mTvUserMz4 = Utils.findRequiredViewAsType(source, R.id.tv_user_mz_4, "field 'mTvUserMz4'", TextView.class);
    target.mCuUserId = Utils.findRequiredViewAsType(source, R.id.cu_user_id, "field 'mCuUserId'", CommonUserId.class);
    target.mTvStudio = Utils.findRequiredViewAsType(source, R.id.tv_studio, "field 'mTvStudio'", TextView.class);
    target.mLlBidPrice = Utils.findRequiredViewAsType(source, R.id.ll_bid_price, "field 'mLlBidPrice'", LinearLayout.class);
    target.mImgBidPrice = Utils.findRequiredViewAsType(source, R.id.img_bid_price, "field 'mImgBidPrice'", ImageView.class);
    target.mTvBidPriceTitle = Utils.findRequiredViewAsType(source, R.id.tv_bid_price_title, "field 'mTvBidPriceTitle'", TextView.class);
    target.mTtBidPrice = Utils.findRequiredViewAsType(source, R.id.tt_bid_price, "field 'mTtBidPrice'", TitleTextView.class);
    target.mTvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'mTvExplain'", TextView.class);
    target.mImgDelverLabel = Utils.findRequiredViewAsType(source, R.id.img_delver_label, "field 'mImgDelverLabel'", ImageView.class);
    target.mTtnBid = Utils.findRequiredViewAsType(source, R.id.btn_bid, "field 'mTtnBid'", TextView.class);
    // mLine is fetched as a plain View, so no type cast is checked for it.
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mLlUserInfo = Utils.findRequiredViewAsType(source, R.id.ll_user_info, "field 'mLlUserInfo'", LinearLayout.class);
    target.mTvInvoiceSelf = Utils.findRequiredViewAsType(source, R.id.tv_invoice_self, "field 'mTvInvoiceSelf'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled before any view is cleared, so a
    // repeated call finds null and throws instead of clearing twice.
    OrderBidAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The same fields the constructor assigned are nulled here, so the holder keeps no view
    // references after unbind.
    target.mImgHead = null;
    target.mImgLabel = null;
    target.mRlHead = null;
    target.mTvUsername = null;
    target.mTvUserSmrz1 = null;
    target.mTvUserGzbz2 = null;
    target.mTvUserCklm3 = null;
    target.mTvUserMz4 = null;
    target.mCuUserId = null;
    target.mTvStudio = null;
    target.mLlBidPrice = null;
    target.mImgBidPrice = null;
    target.mTvBidPriceTitle = null;
    target.mTtBidPrice = null;
    target.mTvExplain = null;
    target.mImgDelverLabel = null;
    target.mTtnBid = null;
    target.mLine = null;
    target.mLlUserInfo = null;
    target.mTvInvoiceSelf = null;
  }
}
