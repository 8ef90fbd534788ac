/*
 * Wires the recharge activity to its layout: the three view fields are looked up by id, and clicks
 * on the button are routed to onViewClicked. Building the binding attaches everything. unbind
 * detaches it and may run only once.
 */
package com.ralrivio.parallelwitkey.ui.my.wallet.recharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.widget.AttachmentView;

public class RechargeWithPublicActivity_ViewBinding implements Unbinder {
  private RechargeWithPublicActivity target;

  /**
   * Keeps the button so unbind can remove its click listener.
   */
  private View view2131230798;

  @UiThread
  public RechargeWithPublicActivity_ViewBinding(RechargeWithPublicActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeWithPublicActivity_ViewBinding(final RechargeWithPublicActivity target, View source) {
    this.target = target;

    View view;
    target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'mEtMoney'", EditText.class);
    target.mAttachment = Utils.findRequiredViewAsType(source, R.id.attachment_upload, "field 'mAttachment'", AttachmentView.class);
    // Required lookups throw if the id is missing from the layout or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.bt, "field 'mBt' and method 'onViewClicked'");
    target.mBt = Utils.castView(view, R.id.bt, "field 'mBt'", Button.class);
    view2131230798 = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, which keeps one tap from submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeWithPublicActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtMoney = null;
    target.mAttachment = null;
    target.mBt = null;

    // Removing the listener stops the button from keeping a reference to the activity.
    view2131230798.setOnClickListener(null);
    view2131230798 = null;
  }
}
