/*
 * Looks up the six views of the transfer dialog's ViewHolder in a given root view and assigns them
 * to its fields; unbind sets those fields back to null.
 */
package com.ralrivio.parallelwitkey.ui.my.advances;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.widget.DecimalEditText;

public class ForTheAdvancesListActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which uses null here to detect a second call and throw.
   */
  private ForTheAdvancesListActivity.ViewHolder target;

  @UiThread
  public ForTheAdvancesListActivity$ViewHolder_ViewBinding(ForTheAdvancesListActivity.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the requested
    // class, so a layout lacking any of these ids fails when the holder is built, not later on
    // first use.
    target.mDiaClose = Utils.findRequiredViewAsType(source, R.id.dia_close, "field 'mDiaClose'", ImageView.class);
    target.mDiaTilte = Utils.findRequiredViewAsType(source, R.id.dia_tilte, "field 'mDiaTilte'", TextView.class);
    target.mTitleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'mTitleRight'", TextView.class);
    target.mTvDiaName = Utils.findRequiredViewAsType(source, R.id.tv_dia_name, "field 'mTvDiaName'", TextView.class);
    target.mTvDiaName2 = Utils.findRequiredViewAsType(source, R.id.tv_dia_name2, "field 'mTvDiaName2'", TextView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'mEditText'", DecimalEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForTheAdvancesListActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDiaClose = null;
    target.mDiaTilte = null;
    target.mTitleRight = null;
    target.mTvDiaName = null;
    target.mTvDiaName2 = null;
    target.mEditText = null;
  }
}
