package com.ralrivio.parallelwitkey.ui.my.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.GeneralView;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View view2131363786;

  /**
   * Searches from the window's decor view, so the activity's layout must already be inflated.
   */
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.mTvVersionNum = Utils.findRequiredViewAsType(source, R.id.tv_version_num, "field 'mTvVersionNum'", TextView.class);
    // The row is looked up once and used both for the field and for the listener. castView throws
    // if the view is not a GeneralView.
    view = Utils.findRequiredView(source, R.id.view_newst_version, "field 'mViewNewstVersion' and method 'onViewClicked'");
    target.mViewNewstVersion = Utils.castView(view, R.id.view_newst_version, "field 'mViewNewstVersion'", GeneralView.class);
    // The view is kept here only so that unbind can remove its listener.
    view2131363786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mViewFeedback = Utils.findRequiredViewAsType(source, R.id.view_feedback, "field 'mViewFeedback'", GeneralView.class);
    target.tvPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy'", TextView.class);
    target.tvCopyRight = Utils.findRequiredViewAsType(source, R.id.tv_copyright, "field 'tvCopyRight'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // The target is cleared first, so a repeated unbind throws instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvVersionNum = null;
    target.mViewNewstVersion = null;
    target.mViewFeedback = null;
    target.tvPrivacyPolicy = null;
    target.tvCopyRight = null;

    // Removing the listener drops the view's reference back to the activity.
    view2131363786.setOnClickListener(null);
    view2131363786 = null;
  }
}
