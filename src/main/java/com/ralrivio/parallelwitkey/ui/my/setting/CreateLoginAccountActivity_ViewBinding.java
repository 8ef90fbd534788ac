/*
 * Binds CreateLoginAccountActivity's name field and create button to their views. Button taps go
 * through DebouncingOnClickListener into the activity's click method. The one-argument constructor
 * looks the views up in the window's decor view. unbind clears the fields and the listener, and
 * may be called only once.
 */
package com.ralrivio.parallelwitkey.ui.my.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;

public class CreateLoginAccountActivity_ViewBinding implements Unbinder {
  private CreateLoginAccountActivity target;

  private View createTvView;

  public CreateLoginAccountActivity_ViewBinding(CreateLoginAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateLoginAccountActivity_ViewBinding(final CreateLoginAccountActivity target,
      View source) {
    this.target = target;

    View view;
    target.accountNameEt = Utils.findRequiredViewAsType(source, R.id.account_name_et, "field 'accountNameEt'", EditText.class);
    // The button view is kept in createTvView so unbind can still remove its listener after the
    // target's fields are set to null.
    view = Utils.findRequiredView(source, R.id.create_tv, "field 'createTv' and method 'click'");
    target.createTv = Utils.castView(view, R.id.create_tv, "field 'createTv'", TextView.class);
    createTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CreateLoginAccountActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountNameEt = null;
    target.createTv = null;

    createTvView.setOnClickListener(null);
    createTvView = null;
  }
}
