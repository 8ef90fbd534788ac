/*
 * Connects the fragment's annotated fields to views by id, and routes taps on the submit button
 * and the holder-info mark to the fragment's click method. The constructor fills the target's
 * fields and keeps the two clickable views so that unbind can later detach their listeners and
 * clear every field.
 */
package com.ralrivio.parallelwitkey.ui.bankcard;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;

public class PersonalBankEditFragment_ViewBinding implements Unbinder {
  private PersonalBankEditFragment target;

  private View submitReviewBtnView;
  private View bankNameMarkView;

  public PersonalBankEditFragment_ViewBinding(final PersonalBankEditFragment target,
      View source) {
    this.target = target;

    target.editBankIdCardTv = Utils.findRequiredViewAsType(source, R.id.edit_bank_idCard_tv, "field 'editBankIdCardTv'", TextView.class);
    target.editBankUserNameTv = Utils.findRequiredViewAsType(source, R.id.edit_bank_user_name_tv, "field 'editBankUserNameTv'", TextView.class);
    target.editBankIcCardEt = Utils.findRequiredViewAsType(source, R.id.edit_bank_icCard_et, "field 'editBankIcCardEt'", EditText.class);
    target.editBranchBankNameEt = Utils.findRequiredViewAsType(source, R.id.edit_branch_bank_name_et, "field 'editBranchBankNameEt'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.submit_review_btn, "field 'submitReviewBtn' and method 'click'");
    target.submitReviewBtn = Utils.castView(view, R.id.submit_review_btn, "field 'submitReviewBtn'", TextView.class);
    submitReviewBtnView = view;
    // Taps go through DebouncingOnClickListener before reaching click, which then runs its own
    // DoubleClickUtils check as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.bankError3TimeTv = Utils.findRequiredViewAsType(source, R.id.bank_error_3_time_tv, "field 'bankError3TimeTv'", TextView.class);
    // bank_name_mark has no field on the fragment; its view is kept here only so unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.bank_name_mark, "method 'click'");
    bankNameMarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalBankEditFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editBankIdCardTv = null;
    target.editBankUserNameTv = null;
    target.editBankIcCardEt = null;
    target.editBranchBankNameEt = null;
    target.submitReviewBtn = null;
    target.bankError3TimeTv = null;

    // Removing the listeners keeps the views from holding the anonymous listeners, which reference
    // the cleared target.
    submitReviewBtnView.setOnClickListener(null);
    submitReviewBtnView = null;
    bankNameMarkView.setOnClickListener(null);
    bankNameMarkView = null;
  }
}
