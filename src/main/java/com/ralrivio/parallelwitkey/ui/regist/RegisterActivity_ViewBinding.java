/*
 * Connects RegisterActivity's view fields to views found under a root view and routes taps on the
 * send-code, eye and register views to its click method through debouncing listeners. The
 * constructor fills every field and keeps those three clickable views. unbind clears the fields,
 * detaches the listeners and may run only once.
 */
package com.ralrivio.parallelwitkey.ui.regist;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.CodeTextView;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * These three fields keep the send-code, register and eye views so unbind can remove their click
   * listeners.
   */
  private View view7f0a00c1;

  private View view7f0a053a;

  private View view7f0a04cc;

  /**
   * Searches from the window's decor view, so the activity's layout must already be set when this
   * runs.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, so each bound view must exist under the source
    // view.
    view = Utils.findRequiredView(source, R.id.bnt_send_code, "field 'bntSendCode' and method 'click'");
    target.bntSendCode = Utils.castView(view, R.id.bnt_send_code, "field 'bntSendCode'", CodeTextView.class);
    view7f0a00c1 = view;
    // DebouncingOnClickListener drops a click that arrives right after another, ahead of click's
    // own double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.centerRootCl = Utils.findRequiredViewAsType(source, R.id.center_root_cl, "field 'centerRootCl'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.psw_eye, "field 'pswEye' and method 'click'");
    target.pswEye = Utils.castView(view, R.id.psw_eye, "field 'pswEye'", ImageView.class);
    view7f0a04cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.userPswEt = Utils.findRequiredViewAsType(source, R.id.user_psw_et, "field 'userPswEt'", EditText.class);
    target.userAccountEt = Utils.findRequiredViewAsType(source, R.id.user_account_et, "field 'userAccountEt'", EditText.class);
    target.userCodeEt = Utils.findRequiredViewAsType(source, R.id.user_code_et, "field 'userCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_btn, "field 'registerBtn' and method 'click'");
    target.registerBtn = Utils.castView(view, R.id.register_btn, "field 'registerBtn'", TextView.class);
    view7f0a053a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.registAgreementTv = Utils.findRequiredViewAsType(source, R.id.regist_agreement_tv, "field 'registAgreementTv'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bntSendCode = null;
    target.centerRootCl = null;
    target.pswEye = null;
    target.userPswEt = null;
    target.userAccountEt = null;
    target.userCodeEt = null;
    target.registerBtn = null;
    target.registAgreementTv = null;
    target.checkbox = null;

    // Detaching the listeners drops their references to the target activity.
    view7f0a00c1.setOnClickListener(null);
    view7f0a00c1 = null;
    view7f0a04cc.setOnClickListener(null);
    view7f0a04cc = null;
    view7f0a053a.setOnClickListener(null);
    view7f0a053a = null;
  }
}
