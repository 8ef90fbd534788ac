/*
 * Binds RefundWithBankActivity's views by id from its decor view or a given root, and routes
 * clicks on the submit button to onViewClicked through a debouncing listener. unbind clears the
 * fields and the listener, and throws if called twice.
 */
package com.ralrivio.parallelwitkey.ui.my.advances;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.widget.AttachmentView;

public class RefundWithBankActivity_ViewBinding implements Unbinder {
  private RefundWithBankActivity target;

  /**
   * Keeps the button so unbind can remove its click listener.
   */
  private View view2131230798;

  @UiThread
  public RefundWithBankActivity_ViewBinding(RefundWithBankActivity target) {
    // The single-argument form searches the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundWithBankActivity_ViewBinding(RefundWithBankActivity target, View source) {
    this.target = target;

    target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'mEtMoney'", EditText.class);
    target.mLlRefundInput = Utils.findRequiredViewAsType(source, R.id.ll_refund_input, "field 'mLlRefundInput'", LinearLayout.class);
    target.mTvNeedRefund = Utils.findRequiredViewAsType(source, R.id.tv_need_refund, "field 'mTvNeedRefund'", TextView.class);
    target.mTvRefundDes = Utils.findRequiredViewAsType(source, R.id.tv_refund_des, "field 'mTvRefundDes'", TextView.class);
    target.mAttachment = Utils.findRequiredViewAsType(source, R.id.attachment_upload, "field 'mAttachment'", AttachmentView.class);
    // The button is found once and used for both the field and the click binding; castView fails
    // if it is not a Button.
    View view = Utils.findRequiredView(source, R.id.bt, "field 'mBt' and method 'onViewClicked'");
    target.mBt = Utils.castView(view, R.id.bt, "field 'mBt'", Button.class);
    view2131230798 = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, which
    // damps double taps on submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundWithBankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtMoney = null;
    target.mLlRefundInput = null;
    target.mTvNeedRefund = null;
    target.mTvRefundDes = null;
    target.mAttachment = null;
    target.mBt = null;

    view2131230798.setOnClickListener(null);
    view2131230798 = null;
  }
}
