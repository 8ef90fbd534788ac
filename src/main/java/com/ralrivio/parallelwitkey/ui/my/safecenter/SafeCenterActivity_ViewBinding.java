/*
 * Connects a SafeCenterActivity to its layout. The constructor looks up four required views and
 * stores three of them in the activity's GeneralView fields. Clicks on all four views go to the
 * activity's onViewClicked through debouncing listeners. Each clicked view is also kept in a field
 * of this class so that unbind can detach its listener later. unbind may run only once: it nulls
 * the activity fields and listeners, and a second call throws.
 */
package com.ralrivio.parallelwitkey.ui.my.safecenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.GeneralView;

public class SafeCenterActivity_ViewBinding implements Unbinder {
  private SafeCenterActivity target;

  private View view2131363927;

  private View view2131363158;

  private View view2131363788;

  private View view2131362906;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  public SafeCenterActivity_ViewBinding(SafeCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SafeCenterActivity_ViewBinding(final SafeCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.view_self_phone, "field 'mViewSelfPhone' and method 'onViewClicked'");
    target.mViewSelfPhone = Utils.castView(view, R.id.view_self_phone, "field 'mViewSelfPhone'", GeneralView.class);
    view2131363927 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_login_pwd, "field 'mViewLoginPwd' and method 'onViewClicked'");
    target.mViewLoginPwd = Utils.castView(view, R.id.view_login_pwd, "field 'mViewLoginPwd'", GeneralView.class);
    view2131363158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_pay_pwd, "field 'mViewPayPwd' and method 'onViewClicked'");
    target.mViewPayPwd = Utils.castView(view, R.id.view_pay_pwd, "field 'mViewPayPwd'", GeneralView.class);
    view2131363788 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The logout view has no field on the activity, so only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.view_login_out, "method 'onViewClicked'");
    view2131362906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SafeCenterActivity target = this.target;
    // The target is nulled before anything else, so a repeated unbind fails here instead of
    // touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewSelfPhone = null;
    target.mViewLoginPwd = null;
    target.mViewPayPwd = null;

    // Removing each listener drops the anonymous listener's reference to the activity.
    view2131363927.setOnClickListener(null);
    view2131363927 = null;
    view2131363158.setOnClickListener(null);
    view2131363158 = null;
    view2131363788.setOnClickListener(null);
    view2131363788 = null;
    view2131362906.setOnClickListener(null);
    view2131362906 = null;
  }
}
