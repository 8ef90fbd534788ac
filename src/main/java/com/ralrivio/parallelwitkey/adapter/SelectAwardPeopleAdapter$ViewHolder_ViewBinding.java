/*
 * Connects the award-selection row holder's fields to the views of its row, and later disconnects
 * them. The constructor looks up each id under the given root view and checks the view's type.
 * unbind sets every field to null so the holder no longer references the views, and it may run
 * only once per binding.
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

public class SelectAwardPeopleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectAwardPeopleAdapter.ViewHolder target;

  @UiThread
  public SelectAwardPeopleAdapter$ViewHolder_ViewBinding(SelectAwardPeopleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // quoted field name is used only in that error message.
    target.mBase = Utils.findRequiredViewAsType(source, R.id.base, "field 'mBase'", LinearLayout.class);
    target.mImgState = Utils.findRequiredViewAsType(source, R.id.img_state, "field 'mImgState'", ImageView.class);
    target.mCiFacHead = Utils.findRequiredViewAsType(source, R.id.ci_fac_head, "field 'mCiFacHead'", CircleImageView.class);
    target.mTvFacName = Utils.findRequiredViewAsType(source, R.id.tv_fac_name, "field 'mTvFacName'", TextView.class);
    target.mViewFacUid = Utils.findRequiredViewAsType(source, R.id.view_fac_uid, "field 'mViewFacUid'", CommonUserId.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", LinearLayout.class);
    // The divider field is declared as a plain View, so it is looked up without a type check.
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mTvAward = Utils.findRequiredViewAsType(source, R.id.tv_award, "field 'mTvAward'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAwardPeopleAdapter.ViewHolder target = this.target;
    // A second unbind call fails here instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBase = null;
    target.mImgState = null;
    target.mCiFacHead = null;
    target.mTvFacName = null;
    target.mViewFacUid = null;
    target.mRoot = null;
    target.mLine = null;
    target.mTvAward = null;
  }
}
