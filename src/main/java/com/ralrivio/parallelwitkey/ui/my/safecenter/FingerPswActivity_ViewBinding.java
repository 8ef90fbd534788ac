/*
 * Binds FingerPswActivity's password field, eye button and complete button from the layout, and
 * sends clicks on the last two to its click method through debouncing listeners. The
 * single-argument constructor binds against the decor view. unbind clears the fields and
 * listeners, and a second call throws.
 */
package com.ralrivio.parallelwitkey.ui.my.safecenter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;

public class FingerPswActivity_ViewBinding implements Unbinder {
  private FingerPswActivity target;

  private View pswEyeView;
  private View completeBtnView;

  public FingerPswActivity_ViewBinding(FingerPswActivity target) {
    // Uses the decor view, so lookups cover the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  public FingerPswActivity_ViewBinding(final FingerPswActivity target, View source) {
    this.target = target;

    // A required lookup, so a layout without passwd_et fails at bind time and names the field.
    target.passwdEt = Utils.findRequiredViewAsType(source, R.id.passwd_et, "field 'passwdEt'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.psw_eye, "field 'pswEye' and method 'click'");
    target.pswEye = Utils.castView(view, R.id.psw_eye, "field 'pswEye'", ImageView.class);
    // The view is kept so unbind can detach its click listener.
    pswEyeView = view;
    // Taps that come too fast are dropped here, before click() applies its own double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.complete_btn, "field 'completeBtn' and method 'click'");
    target.completeBtn = Utils.castView(view, R.id.complete_btn, "field 'completeBtn'", TextView.class);
    completeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FingerPswActivity target = this.target;
    // Guards against a double unbind, which would otherwise null the fields twice without notice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passwdEt = null;
    target.pswEye = null;
    target.completeBtn = null;

    // Detaches the listeners so stray clicks cannot reach an activity whose fields are null.
    pswEyeView.setOnClickListener(null);
    pswEyeView = null;
    completeBtnView.setOnClickListener(null);
    completeBtnView = null;
  }
}
