/*
 * Assigns PartnalBankFragment's four text view fields from a supplied root view and nulls them
 * again on unbind.
 */
package com.ralrivio.parallelwitkey.ui.my.partner;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;

public class PartnalBankFragment_ViewBinding implements Unbinder {
  private PartnalBankFragment target;

  /**
   * Each lookup throws an exception naming the field if the id is absent or the view is not a
   * TextView; the quoted field names are used only in that message.
   */
  public PartnalBankFragment_ViewBinding(PartnalBankFragment target, View source) {
    this.target = target;

    target.personalBankUsernameTv = Utils.findRequiredViewAsType(source, R.id.personal_bank_username_tv, "field 'personalBankUsernameTv'", TextView.class);
    target.personalIdCardTv = Utils.findRequiredViewAsType(source, R.id.personal_idCard_tv, "field 'personalIdCardTv'", TextView.class);
    target.personalBankIdTv = Utils.findRequiredViewAsType(source, R.id.personal_bankId_tv, "field 'personalBankIdTv'", TextView.class);
    target.personalBranchBankTv = Utils.findRequiredViewAsType(source, R.id.personal_branch_bank_tv, "field 'personalBranchBankTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PartnalBankFragment target = this.target;
    // This guard makes unbind single-use: target is cleared before the fields, so a repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personalBankUsernameTv = null;
    target.personalIdCardTv = null;
    target.personalBankIdTv = null;
    target.personalBranchBankTv = null;
  }
}
