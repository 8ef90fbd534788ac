/*
 * Connects the personal certification screen's views to fields of PersonalCertificationActivity
 * and sends clicks on five of them to its click(View) method. The constructor looks up each view
 * by id under a root view, stores it in the activity's field, and for clickable views also keeps
 * the view here and attaches a debouncing listener. unbind reverses this by nulling the activity's
 * fields and then detaching each stored listener. It may run only once per binding; a second call
 * throws.
 */
package com.ralrivio.parallelwitkey.ui.my.verified;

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
import com.ralrivio.parallelwitkey.View.ImgListView;
import com.ralrivio.parallelwitkey.View.RegexEditText;

public class PersonalCertificationActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets this to null, and a null value is how a
   * repeated unbind is detected.
   */
  private PersonalCertificationActivity target;

  /**
   * This and the next four View fields keep each clicked view so unbind can still reach it to
   * remove its listener after the activity's own field has been nulled.
   */
  private View submitReviewBtnView;

  private View card1IvRootView;

  private View fanmainIvRootView;

  private View editSexTvView;

  private View editNationTvView;

  /**
   * Searches from the window's decor view, so the activity's layout must already be set; otherwise
   * the required lookups find nothing and fail.
   */
  public PersonalCertificationActivity_ViewBinding(PersonalCertificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonalCertificationActivity_ViewBinding(final PersonalCertificationActivity target,
      View source) {
    this.target = target;

    // Reused as a temporary for every view that needs both a field and a click listener.
    View view;
    target.imgListView1 = Utils.findRequiredViewAsType(source, R.id.imgListView1, "field 'imgListView1'", ImgListView.class);
    target.imgListView2 = Utils.findRequiredViewAsType(source, R.id.imgListView2, "field 'imgListView2'", ImgListView.class);
    target.editRealNameEt = Utils.findRequiredViewAsType(source, R.id.edit_real_name_et, "field 'editRealNameEt'", EditText.class);
    target.editIdCardEt = Utils.findRequiredViewAsType(source, R.id.edit_idCard_et, "field 'editIdCardEt'", RegexEditText.class);
    target.ditAddressDetailsEt = Utils.findRequiredViewAsType(source, R.id.dit_address_details_et, "field 'ditAddressDetailsEt'", EditText.class);
    // Each clickable view is found once as a plain View and then cast to the field's type, so the
    // same object fills the field and receives the listener; the description string names both
    // uses for the lookup's error message.
    view = Utils.findRequiredView(source, R.id.submit_review_btn, "field 'submitReviewBtn' and method 'click'");
    target.submitReviewBtn = Utils.castView(view, R.id.submit_review_btn, "field 'submitReviewBtn'", TextView.class);
    submitReviewBtnView = view;
    // The anonymous listener captures target, which is why unbind must remove it to drop the
    // activity reference held by the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same click(View); the activity tells them apart by the
        // view's id.
        target.click(p0);
      }
    });
    // The two ImageViews only fill fields; their clickable parents card1_iv_root and
    // fanmain_iv_root take the taps below.
    target.card1Iv = Utils.findRequiredViewAsType(source, R.id.card1_iv, "field 'card1Iv'", ImageView.class);
    target.fanmainIv = Utils.findRequiredViewAsType(source, R.id.fanmain_iv, "field 'fanmainIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.card1_iv_root, "field 'card1_iv_root' and method 'click'");
    target.card1_iv_root = Utils.castView(view, R.id.card1_iv_root, "field 'card1_iv_root'", ConstraintLayout.class);
    card1IvRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fanmain_iv_root, "field 'fanmain_iv_root' and method 'click'");
    target.fanmain_iv_root = Utils.castView(view, R.id.fanmain_iv_root, "field 'fanmain_iv_root'", ConstraintLayout.class);
    fanmainIvRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_sex_tv, "field 'editSexTv' and method 'click'");
    target.editSexTv = Utils.castView(view, R.id.edit_sex_tv, "field 'editSexTv'", TextView.class);
    editSexTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_nation_tv, "field 'editNationTv' and method 'click'");
    target.editNationTv = Utils.castView(view, R.id.edit_nation_tv, "field 'editNationTv'", TextView.class);
    editNationTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.realnameAgreementTv = Utils.findRequiredViewAsType(source, R.id.realname_agreement_tv, "field 'realnameAgreementTv'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    PersonalCertificationActivity target = this.target;
    // Guards against a second unbind, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgListView1 = null;
    target.imgListView2 = null;
    target.editRealNameEt = null;
    target.editIdCardEt = null;
    target.ditAddressDetailsEt = null;
    target.submitReviewBtn = null;
    target.card1Iv = null;
    target.fanmainIv = null;
    target.card1_iv_root = null;
    target.fanmain_iv_root = null;
    target.editSexTv = null;
    target.editNationTv = null;
    target.realnameAgreementTv = null;
    target.checkbox = null;

    // Listeners are detached after the fields are nulled, using the references kept in this
    // object.
    submitReviewBtnView.setOnClickListener(null);
    submitReviewBtnView = null;
    card1IvRootView.setOnClickListener(null);
    card1IvRootView = null;
    fanmainIvRootView.setOnClickListener(null);
    fanmainIvRootView = null;
    editSexTvView.setOnClickListener(null);
    editSexTvView = null;
    editNationTvView.setOnClickListener(null);
    editNationTvView = null;
  }
}
