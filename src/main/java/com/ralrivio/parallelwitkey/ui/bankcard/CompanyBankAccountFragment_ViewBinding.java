/*
 * ButterKnife binding for CompanyBankAccountFragment. The constructor looks up each of the
 * fragment's eleven annotated views in the inflated source view and assigns it to the matching
 * field, and unbind releases them. The fragment's init relies on these fields being set before it
 * runs. After unbind the fields are null.
 */
package com.ralrivio.parallelwitkey.ui.bankcard;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;

public class CompanyBankAccountFragment_ViewBinding implements Unbinder {
  private CompanyBankAccountFragment target;

  /**
   * findRequiredViewAsType throws, naming the field, when an id is absent from the layout or the
   * view is not of the requested class. A layout change that drops one of these ids therefore
   * fails here at binding time.
   */
  public CompanyBankAccountFragment_ViewBinding(CompanyBankAccountFragment target, View source) {
    this.target = target;

    target.personalBankUsernameTv = Utils.findRequiredViewAsType(source, R.id.personal_bank_username_tv, "field 'personalBankUsernameTv'", TextView.class);
    target.personalIdCardTv = Utils.findRequiredViewAsType(source, R.id.personal_idCard_tv, "field 'personalIdCardTv'", TextView.class);
    target.personalBankIdTv = Utils.findRequiredViewAsType(source, R.id.personal_bankId_tv, "field 'personalBankIdTv'", TextView.class);
    target.personalBranchBankTv = Utils.findRequiredViewAsType(source, R.id.personal_branch_bank_tv, "field 'personalBranchBankTv'", TextView.class);
    target.personalBranchBankNameTv = Utils.findRequiredViewAsType(source, R.id.personal_branch_bank_name_tv, "field 'personalBranchBankNameTv'", TextView.class);
    target.publicBankUsernameTv = Utils.findRequiredViewAsType(source, R.id.public_bank_username_tv, "field 'publicBankUsernameTv'", TextView.class);
    target.publicBankIdTv = Utils.findRequiredViewAsType(source, R.id.public_bankId_tv, "field 'publicBankIdTv'", TextView.class);
    target.publicBankNameTv = Utils.findRequiredViewAsType(source, R.id.public_bank_name_tv, "field 'publicBankNameTv'", TextView.class);
    target.publicBranchBankTv = Utils.findRequiredViewAsType(source, R.id.public_branch_bank_tv, "field 'publicBranchBankTv'", TextView.class);
    target.privateAccoutCl = Utils.findRequiredViewAsType(source, R.id.private_accout_cl, "field 'privateAccoutCl'", ConstraintLayout.class);
    target.publicAccoutCl = Utils.findRequiredViewAsType(source, R.id.public_accout_cl, "field 'publicAccoutCl'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read and cleared before the fields are nulled, so a second unbind call finds
    // null and throws IllegalStateException instead of running again.
    CompanyBankAccountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound view drops the fragment's references to the destroyed view hierarchy, so
    // those views are not kept reachable through the fragment.
    target.personalBankUsernameTv = null;
    target.personalIdCardTv = null;
    target.personalBankIdTv = null;
    target.personalBranchBankTv = null;
    target.personalBranchBankNameTv = null;
    target.publicBankUsernameTv = null;
    target.publicBankIdTv = null;
    target.publicBankNameTv = null;
    target.publicBranchBankTv = null;
    target.privateAccoutCl = null;
    target.publicAccoutCl = null;
  }
}
