/*
 * Puts the views of the CompanyBankEditActivity layout into the activity's fields and sends taps
 * on five views to the activity's one click(View) handler. The one-argument constructor searches
 * the window's decor view, so it only works once the activity has set its content; the
 * two-argument constructor does the lookups. Each lookup throws at bind time if an id is missing
 * or the view has another type. The five clickable views are kept in this class so unbind() can
 * remove their listeners, and unbind() may run only once for each binding.
 */
package com.ralrivio.parallelwitkey.ui.bankcard;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.ImgListView;

public class CompanyBankEditActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind(). After that it is null, which is how a second unbind() call
   * is detected.
   */
  private CompanyBankEditActivity target;

  /**
   * These five View fields exist only so unbind() can clear the listeners. The bank-name marks and
   * the address selector have no field in the activity, so this class holds the only reference to
   * them.
   */
  private View egIvView;

  private View submitReviewBtnView;

  private View bankNameMarkView;

  private View privateBankNameMarkView;

  private View selectBankAddressTvView;

  public CompanyBankEditActivity_ViewBinding(CompanyBankEditActivity target) {
    // The decor view is the root of the whole window, so views added by setContentView are found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  public CompanyBankEditActivity_ViewBinding(final CompanyBankEditActivity target, View source) {
    this.target = target;

    View view;
    target.publicAccountEditRootLl = Utils.findRequiredViewAsType(source, R.id.public_account_edit_root_ll, "field 'publicAccountEditRootLl'", LinearLayout.class);
    target.privateAccountEditRootLl = Utils.findRequiredViewAsType(source, R.id.private_account_edit_root_ll, "field 'privateAccountEditRootLl'", LinearLayout.class);
    target.privateEditUserNameTv = Utils.findRequiredViewAsType(source, R.id.private_edit_user_name_tv, "field 'privateEditUserNameTv'", TextView.class);
    target.privateEditBankIdCardTv = Utils.findRequiredViewAsType(source, R.id.private_edit_bank_idCard_tv, "field 'privateEditBankIdCardTv'", TextView.class);
    target.privateEditBankIcCardEt = Utils.findRequiredViewAsType(source, R.id.private_edit_bank_icCard_et, "field 'privateEditBankIcCardEt'", EditText.class);
    target.privateEditBranchBankNameEt = Utils.findRequiredViewAsType(source, R.id.private_edit_branch_bank_name_et, "field 'privateEditBranchBankNameEt'", EditText.class);
    target.bankError3TimeTv = Utils.findRequiredViewAsType(source, R.id.bank_error_3_time_tv, "field 'bankError3TimeTv'", TextView.class);
    target.editBankNameTv = Utils.findRequiredViewAsType(source, R.id.edit_bank_name_tv, "field 'editBankNameTv'", TextView.class);
    target.editBankIcCardEt = Utils.findRequiredViewAsType(source, R.id.edit_bank_icCard_et, "field 'editBankIcCardEt'", EditText.class);
    target.editBankIdCardTv = Utils.findRequiredViewAsType(source, R.id.edit_bank_idCard_tv, "field 'editBankIdCardTv'", EditText.class);
    target.editBranchBankNameEt = Utils.findRequiredViewAsType(source, R.id.edit_branch_bank_name_et, "field 'editBranchBankNameEt'", EditText.class);
    target.bankAddressTv = Utils.findRequiredViewAsType(source, R.id.bank_address_tv, "field 'bankAddressTv'", TextView.class);
    target.imgListView = Utils.findRequiredViewAsType(source, R.id.imgListView, "field 'imgListView'", ImgListView.class);
    // findRequiredView and castView are split so the same view feeds both the field and the
    // listener. The description names both, so a missing id shows which binding failed.
    view = Utils.findRequiredView(source, R.id.view_eg_iv, "field 'viewEgIv' and method 'click'");
    target.viewEgIv = Utils.castView(view, R.id.view_eg_iv, "field 'viewEgIv'", ImageView.class);
    egIvView = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable posted to the main thread
    // has run. Because of this, a fast double tap reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five views share click, so the activity must branch on the id of p0.
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_review_btn, "field 'submitReviewBtn' and method 'click'");
    target.submitReviewBtn = Utils.castView(view, R.id.submit_review_btn, "field 'submitReviewBtn'", TextView.class);
    submitReviewBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // These are listener-only bindings and no activity field is assigned. The activity can tell
    // these views apart only by the id in click.
    view = Utils.findRequiredView(source, R.id.bank_name_mark, "method 'click'");
    bankNameMarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.private_bank_name_mark, "method 'click'");
    privateBankNameMarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_bank_address_tv, "method 'click'");
    selectBankAddressTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied into a local so the field can be nulled first. A repeated call then
    // throws instead of clearing everything a second time.
    CompanyBankEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding references into a view hierarchy it no
    // longer uses.
    target.publicAccountEditRootLl = null;
    target.privateAccountEditRootLl = null;
    target.privateEditUserNameTv = null;
    target.privateEditBankIdCardTv = null;
    target.privateEditBankIcCardEt = null;
    target.privateEditBranchBankNameEt = null;
    target.bankError3TimeTv = null;
    target.editBankNameTv = null;
    target.editBankIcCardEt = null;
    target.editBankIdCardTv = null;
    target.editBranchBankNameEt = null;
    target.bankAddressTv = null;
    target.imgListView = null;
    target.viewEgIv = null;
    target.submitReviewBtn = null;

    // Each anonymous listener captures target. Clearing the listener breaks the reference chain
    // from the view back to the activity.
    egIvView.setOnClickListener(null);
    egIvView = null;
    submitReviewBtnView.setOnClickListener(null);
    submitReviewBtnView = null;
    bankNameMarkView.setOnClickListener(null);
    bankNameMarkView = null;
    privateBankNameMarkView.setOnClickListener(null);
    privateBankNameMarkView = null;
    selectBankAddressTvView.setOnClickListener(null);
    selectBankAddressTvView = null;
  }
}
