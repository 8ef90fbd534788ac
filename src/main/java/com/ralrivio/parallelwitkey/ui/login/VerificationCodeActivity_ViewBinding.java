/*
 * Binds VerificationCodeActivity's five view fields from the given root and routes clicks on the
 * next and resend views to the activity's click(View). bntSendCode is bound as a field only, so
 * its clicks are not routed here. unbind clears every field and both listeners, and it throws if
 * called twice.
 */
package com.ralrivio.parallelwitkey.ui.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.CodeEditTextView;
import com.ralrivio.parallelwitkey.View.CodeTextView;

public class VerificationCodeActivity_ViewBinding implements Unbinder {
  private VerificationCodeActivity target;

  private View nextBtnView;

  private View reGetCodeView;

  public VerificationCodeActivity_ViewBinding(VerificationCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VerificationCodeActivity_ViewBinding(final VerificationCodeActivity target, View source) {
    this.target = target;

    // The custom view classes are checked by the cast, so a layout that uses a different class for
    // code_et or bnt_send_code fails here, with the quoted field name in the error.
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", CodeEditTextView.class);
    target.phoneTip = Utils.findRequiredViewAsType(source, R.id.phone_tip, "field 'phoneTip'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'click'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", TextView.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // reGetCode is routed to click at all times; the activity's selected-state check decides
    // whether a tap counts.
    view = Utils.findRequiredView(source, R.id.re_get_code, "field 'reGetCode' and method 'click'");
    target.reGetCode = Utils.castView(view, R.id.re_get_code, "field 'reGetCode'", TextView.class);
    reGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Bound without a listener, so unbind has no saved view to detach for it.
    target.bntSendCode = Utils.findRequiredViewAsType(source, R.id.bnt_send_code, "field 'bntSendCode'", CodeTextView.class);
  }

  @Override
  public void unbind() {
    VerificationCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.codeEt = null;
    target.phoneTip = null;
    target.nextBtn = null;
    target.reGetCode = null;
    target.bntSendCode = null;

    // Only the next and resend views were given listeners, so only those two are cleared and
    // released.
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    reGetCodeView.setOnClickListener(null);
    reGetCodeView = null;
  }
}
