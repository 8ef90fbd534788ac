/*
 * Binds the login screen's views to LoginActivity fields and routes clicks on seven views to the
 * activity's single click(View) method. The constructor looks up each view in the given root and
 * casts it where the activity has a matching field. It keeps every clickable view in a private
 * field so that unbind can later detach its listener. unbind may run only once after binding; a
 * second call throws.
 */
package com.ralrivio.parallelwitkey.ui.login;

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

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private LoginActivity target;

  /**
   * Clickable views are held apart from the activity fields because some of them (forget password,
   * register, social icons) have no field, yet unbind still needs them to clear their listeners.
   */
  private View pswEyeView;

  private View userLoginBtnView;

  private View forgetPswTvView;

  private View registerTvView;

  private View ivWeiboView;

  private View ivWeixinView;

  private View ivQqView;

  /**
   * Uses the window's decor view as the root, so every ID below must exist in the activity's
   * layout by the time this runs.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the ID is
    // missing or the view has another type, so a layout change fails at bind time rather than at
    // first use.
    target.centerRootCl = Utils.findRequiredViewAsType(source, R.id.center_root_cl, "field 'centerRootCl'", ConstraintLayout.class);
    View view;
    // pswEye is both a field and a click target, so the view is found once, cast for the field and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.psw_eye, "field 'pswEye' and method 'click'");
    target.pswEye = Utils.castView(view, R.id.psw_eye, "field 'pswEye'", ImageView.class);
    pswEyeView = view;
    // Every listener forwards to the same target.click, and the activity tells them apart by view
    // ID; ButterKnife's DebouncingOnClickListener drops a second click that arrives before the
    // first is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.userPswEt = Utils.findRequiredViewAsType(source, R.id.user_psw_et, "field 'userPswEt'", EditText.class);
    target.userAccountEt = Utils.findRequiredViewAsType(source, R.id.user_account_et, "field 'userAccountEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.user_login_btn, "field 'userLoginBtn' and method 'click'");
    target.userLoginBtn = Utils.castView(view, R.id.user_login_btn, "field 'userLoginBtn'", TextView.class);
    userLoginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.registAgreementTv = Utils.findRequiredViewAsType(source, R.id.regist_agreement_tv, "field 'registAgreementTv'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    // Click handler only, with no activity field; the view is kept solely so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.forget_psw_tv, "method 'click'");
    forgetPswTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_tv, "method 'click'");
    registerTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_weibo, "method 'click'");
    ivWeiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_weixin, "method 'click'");
    ivWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq, "method 'click'");
    ivQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local so the fields can still be cleared after this.target is
    // nulled, which makes any second call throw.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.centerRootCl = null;
    target.pswEye = null;
    target.userPswEt = null;
    target.userAccountEt = null;
    target.userLoginBtn = null;
    target.registAgreementTv = null;
    target.checkbox = null;

    // Listeners are removed before the references are dropped, so views that outlive this binding
    // no longer hold anonymous listeners that capture the activity.
    pswEyeView.setOnClickListener(null);
    pswEyeView = null;
    userLoginBtnView.setOnClickListener(null);
    userLoginBtnView = null;
    forgetPswTvView.setOnClickListener(null);
    forgetPswTvView = null;
    registerTvView.setOnClickListener(null);
    registerTvView = null;
    ivWeiboView.setOnClickListener(null);
    ivWeiboView = null;
    ivWeixinView.setOnClickListener(null);
    ivWeixinView = null;
    ivQqView.setOnClickListener(null);
    ivQqView = null;
  }
}
