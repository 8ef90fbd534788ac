/*
 * Fills the four @BindView fields of CompanyShowFragment from the fragment's view and nulls them
 * in unbind(). No listeners are attached here, so the fragment sets up its own click handling in
 * init.
 */
package com.ralrivio.parallelwitkey.ui.bankcard;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;

public class CompanyShowFragment_ViewBinding implements Unbinder {
  private CompanyShowFragment target;

  /**
   * source must be the fragment's root view. Each lookup throws with the quoted field name if the
   * id is absent or the view has another type.
   */
  public CompanyShowFragment_ViewBinding(CompanyShowFragment target, View source) {
    this.target = target;

    target.companyAccountRootCl = Utils.findRequiredViewAsType(source, R.id.company_account_root_cl, "field 'companyAccountRootCl'", ConstraintLayout.class);
    target.personalAccountRootCl = Utils.findRequiredViewAsType(source, R.id.personal_account_root_cl, "field 'personalAccountRootCl'", ConstraintLayout.class);
    target.companyAccountStateDt = Utils.findRequiredViewAsType(source, R.id.company_account_state_dt, "field 'companyAccountStateDt'", TextView.class);
    target.personalAccountStateDt = Utils.findRequiredViewAsType(source, R.id.personal_account_state_dt, "field 'personalAccountStateDt'", TextView.class);
  }

  @Override
  public void unbind() {
    CompanyShowFragment target = this.target;
    // target is nulled before the fields are cleared, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.companyAccountRootCl = null;
    target.personalAccountRootCl = null;
    target.companyAccountStateDt = null;
    target.personalAccountStateDt = null;
  }
}
