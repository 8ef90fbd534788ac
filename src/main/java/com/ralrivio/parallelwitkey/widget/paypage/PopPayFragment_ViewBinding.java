/*
 * Binds PopPayFragment's three views by id and throws if any is missing or of the wrong type. It
 * routes the forget link's clicks, debounced, to onViewClicked. unbind sets those fields to null,
 * removes the click listener, and throws if called a second time.
 */
package com.ralrivio.parallelwitkey.widget.paypage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.widget.passwordview.GridPasswordView;
import com.ralrivio.parallelwitkey.widget.paypage.keyboard.VirtualKeyboardView;

public class PopPayFragment_ViewBinding implements Unbinder {
  private PopPayFragment target;

  private View tvForgetView;

  @UiThread
  public PopPayFragment_ViewBinding(final PopPayFragment target, View source) {
    this.target = target;

    View view;
    target.mPwd = Utils.findRequiredViewAsType(source, R.id.pwd, "field 'mPwd'", GridPasswordView.class);
    view = Utils.findRequiredView(source, R.id.tv_forget, "field 'mTvForget' and method 'onViewClicked'");
    target.mTvForget = Utils.castView(view, R.id.tv_forget, "field 'mTvForget'", TextView.class);
    tvForgetView = view;
    // The debouncing listener drops extra clicks that come in before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mKeybord = Utils.findRequiredViewAsType(source, R.id.keybord, "field 'mKeybord'", VirtualKeyboardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopPayFragment target = this.target;
    // Clearing target first turns any second unbind into this exception rather than a silent
    // repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPwd = null;
    target.mTvForget = null;
    target.mKeybord = null;

    tvForgetView.setOnClickListener(null);
    tvForgetView = null;
  }
}
