/*
 * Binds NewPassWordActivity's password field, eye icon and complete button from the given root,
 * and routes clicks on the eye icon and the complete button to the activity's click(View). unbind
 * clears the three fields and both listeners and may run only once.
 */
package com.ralrivio.parallelwitkey.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;

public class NewPassWordActivity_ViewBinding implements Unbinder {
  private NewPassWordActivity target;

  private View pswEyeView;

  private View completeBtnView;

  public NewPassWordActivity_ViewBinding(NewPassWordActivity target) {
    // The root is the window's decor view, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public NewPassWordActivity_ViewBinding(final NewPassWordActivity target, View source) {
    this.target = target;

    target.passwdEt = Utils.findRequiredViewAsType(source, R.id.passwd_et, "field 'passwdEt'", EditText.class);
    View view;
    // The view is found once, cast for the field and kept so unbind can clear its listener; a
    // missing or wrongly typed view throws an error containing the quoted description.
    view = Utils.findRequiredView(source, R.id.psw_eye, "field 'pswEye' and method 'click'");
    target.pswEye = Utils.castView(view, R.id.psw_eye, "field 'pswEye'", ImageView.class);
    pswEyeView = view;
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
    NewPassWordActivity target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passwdEt = null;
    target.pswEye = null;
    target.completeBtn = null;

    // Only the two views that were given listeners need them cleared; the password field never had
    // one.
    pswEyeView.setOnClickListener(null);
    pswEyeView = null;
    completeBtnView.setOnClickListener(null);
    completeBtnView = null;
  }
}
