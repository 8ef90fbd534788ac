/*
 * Attaches the phone input and send-code button to the forgot-password activity's fields and
 * routes debounced button clicks to its click method. unbind clears them once and throws on a
 * repeat call.
 */
package com.ralrivio.parallelwitkey.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;

public class ForgetPswActivity_ViewBinding implements Unbinder {
  private ForgetPswActivity target;

  /**
   * Keeps the button so unbind can remove its listener after the activity's field is nulled.
   */
  private View view7f0a0591;

  public ForgetPswActivity_ViewBinding(ForgetPswActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPswActivity_ViewBinding(final ForgetPswActivity target, View source) {
    this.target = target;

    View view;
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    // Throws if the send-code view is absent or, in castView, is not a TextView.
    view = Utils.findRequiredView(source, R.id.sent_code_btn, "field 'sentCodeBtn' and method 'click'");
    target.sentCodeBtn = Utils.castView(view, R.id.sent_code_btn, "field 'sentCodeBtn'", TextView.class);
    view7f0a0591 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPswActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEt = null;
    target.sentCodeBtn = null;

    view7f0a0591.setOnClickListener(null);
    view7f0a0591 = null;
  }
}
