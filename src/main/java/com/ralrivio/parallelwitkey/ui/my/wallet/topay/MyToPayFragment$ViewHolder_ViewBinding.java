/*
 * Binds and releases the five dialog views of MyToPayFragment.ViewHolder: the constructor looks
 * each one up by id in the source view and stores it in the holder, and unbind sets the same
 * fields back to null so the holder stops holding the views.
 */
package com.ralrivio.parallelwitkey.ui.my.wallet.topay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.widget.DecimalEditText;

public class MyToPayFragment$ViewHolder_ViewBinding implements Unbinder {
  private MyToPayFragment.ViewHolder target;

  @UiThread
  public MyToPayFragment$ViewHolder_ViewBinding(MyToPayFragment.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class,
    // and the quoted field name goes into that error message.
    target.mDiaClose = Utils.findRequiredViewAsType(source, R.id.dia_close, "field 'mDiaClose'", ImageView.class);
    target.mDiaTilte = Utils.findRequiredViewAsType(source, R.id.dia_tilte, "field 'mDiaTilte'", TextView.class);
    target.mTitleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'mTitleRight'", TextView.class);
    target.mTvDiaName = Utils.findRequiredViewAsType(source, R.id.tv_dia_name, "field 'mTvDiaName'", TextView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'mEditText'", DecimalEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyToPayFragment.ViewHolder target = this.target;
    // A second unbind call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDiaClose = null;
    target.mDiaTilte = null;
    target.mTitleRight = null;
    target.mTvDiaName = null;
    target.mEditText = null;
  }
}
