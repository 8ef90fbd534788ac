/*
 * Connects VerifiedActivity's four status views to its fields and sends taps on the personal and
 * company account entries to its click(View) method. unbind nulls those fields, then detaches both
 * listeners through the views kept here; a second call throws.
 */
package com.ralrivio.parallelwitkey.ui.my.verified;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;

public class VerifiedActivity_ViewBinding implements Unbinder {
  private VerifiedActivity target;

  /**
   * The two entry views are not activity fields, so they are held only here for unbind to reach.
   */
  private View personalAccountRootView;

  private View companyAccountRootView;

  public VerifiedActivity_ViewBinding(VerifiedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VerifiedActivity_ViewBinding(final VerifiedActivity target, View source) {
    this.target = target;

    View view;
    target.verifiedNoLl = Utils.findRequiredViewAsType(source, R.id.verified_no_ll, "field 'verifiedNoLl'", LinearLayout.class);
    target.verifiedStateCl = Utils.findRequiredViewAsType(source, R.id.verified_state_cl, "field 'verifiedStateCl'", ConstraintLayout.class);
    target.verifiedStateBg = Utils.findRequiredViewAsType(source, R.id.verified_state_bg, "field 'verifiedStateBg'", TextView.class);
    target.verifiedStateTipTv = Utils.findRequiredViewAsType(source, R.id.verified_state_tip_tv, "field 'verifiedStateTipTv'", TextView.class);
    // Looked up only for its listener; the description names the method because no field is
    // filled.
    view = Utils.findRequiredView(source, R.id.personal_account_root_cl, "method 'click'");
    personalAccountRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.company_account_root_cl, "method 'click'");
    companyAccountRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VerifiedActivity target = this.target;
    // target is nulled on the first unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.verifiedNoLl = null;
    target.verifiedStateCl = null;
    target.verifiedStateBg = null;
    target.verifiedStateTipTv = null;

    // Removing the listeners drops the activity reference that each anonymous listener captured.
    personalAccountRootView.setOnClickListener(null);
    personalAccountRootView = null;
    companyAccountRootView.setOnClickListener(null);
    companyAccountRootView = null;
  }
}
