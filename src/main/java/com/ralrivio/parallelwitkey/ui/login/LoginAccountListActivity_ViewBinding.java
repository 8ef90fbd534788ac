/*
 * Finds the required account RecyclerView in the source view, or in the window's decor view by
 * default, and stores it on the activity. unbind clears that field once and throws if called
 * again.
 */
package com.ralrivio.parallelwitkey.ui.login;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;

public class LoginAccountListActivity_ViewBinding implements Unbinder {
  private LoginAccountListActivity target;

  public LoginAccountListActivity_ViewBinding(LoginAccountListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginAccountListActivity_ViewBinding(LoginAccountListActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a RecyclerView.
    target.accountRv = Utils.findRequiredViewAsType(source, R.id.account_rv, "field 'accountRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LoginAccountListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountRv = null;
  }
}
