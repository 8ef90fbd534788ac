/*
 * Binds PopPayFragment's annotated fields to views in its layout and sends the forget link's
 * clicks to onViewClicked; unbind reverses both steps. The findRequired calls fail when an id is
 * absent or has the wrong type, and the message names the field.
 */
package com.ralrivio.parallelwitkey.View.paypage;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.passwordview.GridPasswordView;
import com.ralrivio.parallelwitkey.View.paypage.keyboard.VirtualKeyboardView;

public class PopPayFragment_ViewBinding implements Unbinder {
  private PopPayFragment target;

  /**
   * Kept so that unbind can remove the click listener from the forget link.
   */
  private View view7f0a06b8;

  @UiThread
  public PopPayFragment_ViewBinding(final PopPayFragment target, View source) {
    this.target = target;

    View view;
    target.mPwd = Utils.findRequiredViewAsType(source, R.id.pwd, "field 'mPwd'", GridPasswordView.class);
    view = Utils.findRequiredView(source, R.id.tv_forget, "field 'mTvForget' and method 'onViewClicked'");
    target.mTvForget = Utils.castView(view, R.id.tv_forget, "field 'mTvForget'", TextView.class);
    view7f0a06b8 = view;
    // DebouncingOnClickListener hands each accepted click to onViewClicked through doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mKeybord = Utils.findRequiredViewAsType(source, R.id.keybord, "field 'mKeybord'", VirtualKeyboardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopPayFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPwd = null;
    target.mTvForget = null;
    target.mKeybord = null;

    // Detaching the listener stops later clicks from reaching the fragment after unbind.
    view7f0a06b8.setOnClickListener(null);
    view7f0a06b8 = null;
  }
}
