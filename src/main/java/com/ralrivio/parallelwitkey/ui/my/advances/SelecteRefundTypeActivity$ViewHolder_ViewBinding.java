/*
 * Binds the six dialog views of SelecteRefundTypeActivity.ViewHolder from a source view and clears
 * them again on unbind. The constructor fills the holder's fields by id; unbind nulls those fields
 * and drops the holder reference, so it can run only once.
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

public class SelecteRefundTypeActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder that receives the views; unbind sets it to null, which marks the binding as cleared.
   */
  private SelecteRefundTypeActivity.ViewHolder target;

  @UiThread
  public SelecteRefundTypeActivity$ViewHolder_ViewBinding(SelecteRefundTypeActivity.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup uses Butter Knife's required-view helper, which throws if the id is missing from
    // source or the view has a different type. The dialog layout must therefore contain all six
    // ids.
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
    SelecteRefundTypeActivity.ViewHolder target = this.target;
    // A second call to unbind throws rather than doing nothing.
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
