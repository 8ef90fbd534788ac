/*
 * Wires AuthorizeActivity to its layout. It finds the required TextView into mTv and puts
 * debouncing click listeners on the three buttons, each forwarding to onViewClicked; unbind
 * reverses all of this.
 */
package com.ralrivio.parallelwitkey.ui.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;

public class AuthorizeActivity_ViewBinding implements Unbinder {
  private AuthorizeActivity target;

  /**
   * Kept only so unbind can remove the listener from the same view it was set on.
   */
  private View view7f0a06d2;

  private View view7f0a0672;

  private View view7f0a06b0;

  public AuthorizeActivity_ViewBinding(AuthorizeActivity target) {
    // The single-argument form looks up views under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AuthorizeActivity_ViewBinding(final AuthorizeActivity target, View source) {
    this.target = target;

    View view;
    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_just_look, "method 'onViewClicked'");
    view7f0a06d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree_open, "method 'onViewClicked'");
    view7f0a0672 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'onViewClicked'");
    view7f0a06b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AuthorizeActivity target = this.target;
    // Clearing target first makes a second unbind throw, so bindings are released once only. Each
    // listener is then set to null, dropping its reference back to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv = null;

    view7f0a06d2.setOnClickListener(null);
    view7f0a06d2 = null;
    view7f0a0672.setOnClickListener(null);
    view7f0a0672 = null;
    view7f0a06b0.setOnClickListener(null);
    view7f0a06b0 = null;
  }
}
