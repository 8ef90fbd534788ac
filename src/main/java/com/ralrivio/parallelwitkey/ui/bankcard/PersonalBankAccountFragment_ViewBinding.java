/*
 * Fills the eleven @BindView fields of PersonalBankAccountFragment from its view and nulls them
 * again in unbind(). No listeners are bound, so unbind only clears fields, and it throws if the
 * binding was already cleared.
 */
package com.ralrivio.parallelwitkey.ui.bankcard;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;

public class PersonalBankAccountFragment_ViewBinding implements Unbinder {
  private PersonalBankAccountFragment target;

  public PersonalBankAccountFragment_ViewBinding(PersonalBankAccountFragment target,
      View source) {
    // Each lookup throws with the quoted field name if the id is absent or has another type. A
    // layout change therefore shows up at bind time instead of as a null later.
    this.target = target;

    target.personalBankUsernameTv = Utils.findRequiredViewAsType(source, R.id.personal_bank_username_tv, "field 'personalBankUsernameTv'", TextView.class);
    target.personalIdCardTv = Utils.findRequiredViewAsType(source, R.id.personal_idCard_tv, "field 'personalIdCardTv'", TextView.class);
    target.personalBankIdTv = Utils.findRequiredViewAsType(source, R.id.personal_bankId_tv, "field 'personalBankIdTv'", TextView.class);
    target.personalBranchBankTv = Utils.findRequiredViewAsType(source, R.id.personal_branch_bank_tv, "field 'personalBranchBankTv'", TextView.class);
    target.publicBankUsernameTv = Utils.findRequiredViewAsType(source, R.id.public_bank_username_tv, "field 'publicBankUsernameTv'", TextView.class);
    target.publicBankIdTv = Utils.findRequiredViewAsType(source, R.id.public_bankId_tv, "field 'publicBankIdTv'", TextView.class);
    target.publicBankNameTv = Utils.findRequiredViewAsType(source, R.id.public_bank_name_tv, "field 'publicBankNameTv'", TextView.class);
    target.publicAccoutCl = Utils.findRequiredViewAsType(source, R.id.public_accout_cl, "field 'publicAccoutCl'", ConstraintLayout.class);
    target.personalBranchBankNameTv = Utils.findRequiredViewAsType(source, R.id.personal_branch_bank_name_tv, "field 'personalBranchBankNameTv'", TextView.class);
    target.publicBranchBankTv = Utils.findRequiredViewAsType(source, R.id.public_branch_bank_tv, "field 'publicBranchBankTv'", TextView.class);
    target.publicLabelTv4 = Utils.findRequiredViewAsType(source, R.id.public_label_tv_4, "field 'publicLabelTv4'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonalBankAccountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated call throw instead of clearing twice.
    this.target = null;

    // Dropping these references stops the fragment from keeping views alive after its view has
    // been torn down.
    target.personalBankUsernameTv = null;
    target.personalIdCardTv = null;
    target.personalBankIdTv = null;
    target.personalBranchBankTv = null;
    target.publicBankUsernameTv = null;
    target.publicBankIdTv = null;
    target.publicBankNameTv = null;
    target.publicAccoutCl = null;
    target.personalBranchBankNameTv = null;
    target.publicBranchBankTv = null;
    target.publicLabelTv4 = null;
  }
}
