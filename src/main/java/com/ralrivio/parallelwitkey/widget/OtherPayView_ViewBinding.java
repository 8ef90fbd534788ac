/*
 * Fills the six OtherPayView view fields by looking up ids in a source view, and clears them again
 * on unbind. Each lookup is required and typed, so a missing id or a view of the wrong class fails
 * at bind time instead of leaving a null field.
 */
package com.ralrivio.parallelwitkey.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;

public class OtherPayView_ViewBinding implements Unbinder {
  private OtherPayView target;

  @UiThread
  public OtherPayView_ViewBinding(OtherPayView target) {
    // With no separate source, the target is searched for its own child views.
    this(target, target);
  }

  @UiThread
  public OtherPayView_ViewBinding(OtherPayView target, View source) {
    this.target = target;

    target.mEd = Utils.findRequiredViewAsType(source, R.id.ed, "field 'mEd'", EditText.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mImgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'mImgRight'", ImageView.class);
    target.mPbRight = Utils.findRequiredViewAsType(source, R.id.pb_right, "field 'mPbRight'", ProgressBar.class);
    target.mGvPayOther = Utils.findRequiredViewAsType(source, R.id.gv_pay_other, "field 'mGvPayOther'", LinearLayout.class);
    target.mTvPayOtherPhone = Utils.findRequiredViewAsType(source, R.id.tv_pay_other_uid, "field 'mTvPayOtherPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherPayView target = this.target;
    // Unbinding works once; target is cleared next, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the widget drop its references to the views.
    target.mEd = null;
    target.mTvRight = null;
    target.mImgRight = null;
    target.mPbRight = null;
    target.mGvPayOther = null;
    target.mTvPayOtherPhone = null;
  }
}
