/*
 * Looks up each view of one alliance-member row by its resource id and stores it in the matching
 * field of an AllianceMemberAdapter.ViewHolder; unbind later sets those same fields back to null.
 * The constructor must run before any holder field is read, and unbind may be called only once per
 * binding.
 */
package com.ralrivio.parallelwitkey.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.widget.CommonUserId;

import de.hdodenhof.circleimageview.CircleImageView;

public class AllianceMemberAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the same holder; setting it to null is also how a second unbind is
   * detected.
   */
  private AllianceMemberAdapter.ViewHolder target;

  @UiThread
  public AllianceMemberAdapter$ViewHolder_ViewBinding(AllianceMemberAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup carries a description naming the field, so a missing id or wrong view type fails
    // with that name in the error; the AsType variants also cast the result.
    target.mLineTop = Utils.findRequiredView(source, R.id.line_top, "field 'mLineTop'");
    target.mCiHead = Utils.findRequiredViewAsType(source, R.id.ci_head, "field 'mCiHead'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mCuUid = Utils.findRequiredViewAsType(source, R.id.cu_uid, "field 'mCuUid'", CommonUserId.class);
    target.mImgLabel = Utils.findRequiredViewAsType(source, R.id.img_label, "field 'mImgLabel'", ImageView.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", LinearLayout.class);
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mBase = Utils.findRequiredViewAsType(source, R.id.base, "field 'mBase'", LinearLayout.class);
    target.mTvTransfer = Utils.findRequiredViewAsType(source, R.id.tv_transfer, "field 'mTvTransfer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllianceMemberAdapter.ViewHolder target = this.target;
    // A repeated call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLineTop = null;
    target.mCiHead = null;
    target.mTvName = null;
    target.mCuUid = null;
    target.mImgLabel = null;
    target.mRoot = null;
    target.mLine = null;
    target.mBase = null;
    target.mTvTransfer = null;
  }
}
