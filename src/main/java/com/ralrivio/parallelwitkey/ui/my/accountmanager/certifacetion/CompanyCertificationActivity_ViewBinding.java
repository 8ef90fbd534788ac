/*
 * Wires the views of a company-certification screen into fields of CompanyCertificationActivity
 * and routes clicks on some of them to its single onViewClicked(View) method. The two-argument
 * constructor looks up twenty views under a root view and casts each to its widget type. For eight
 * of them it also installs a debouncing click listener and keeps the raw View in a field of this
 * class. unbind() belongs after construction and at most once: it nulls the twenty activity
 * fields, then detaches the eight listeners through the kept views.
 */
package com.ralrivio.parallelwitkey.ui.my.accountmanager.certifacetion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;

public class CompanyCertificationActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind() sets it to null, which is how a second unbind() is detected.
   */
  private CompanyCertificationActivity target;

  /**
   * Kept only so unbind() can detach the listener from this button; the other View fields below
   * serve the same purpose for their own clickable views.
   */
  private View ibPositiveView;

  private View ibOppositeView;

  private View tvAddressZoneView;

  private View ibBusinessLicenseDefaultView;

  private View ibCommissionedPowerDefaultView;

  private View tvCompanyAddressZoneView;

  private View btView;

  private View ibPromptCloseView;

  /**
   * Uses the window's decor view as the search root, so every looked-up id must exist somewhere in
   * the activity's whole content tree.
   */
  @UiThread
  public CompanyCertificationActivity_ViewBinding(CompanyCertificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call throws with a message naming the field if the id is missing or the view
   * has the wrong type, so the layout must contain all twenty ids.
   */
  @UiThread
  public CompanyCertificationActivity_ViewBinding(CompanyCertificationActivity target,
      View source) {
    this.target = target;

    // Reused holder: a clickable view is looked up once as a plain View, cast for the activity
    // field, stored for unbind(), then given its listener.
    View view;
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtIdNumber = Utils.findRequiredViewAsType(source, R.id.et_id_number, "field 'mEtIdNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ib_positive, "field 'mIbPositive' and method 'onViewClicked'");
    target.mIbPositive = Utils.castView(view, R.id.ib_positive, "field 'mIbPositive'", ImageButton.class);
    ibPositiveView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks; the anonymous listener captures
    // the activity, so the view keeps it reachable until unbind() clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to the same onViewClicked, which has to tell them apart by
        // the view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_opposite, "field 'mIbOpposite' and method 'onViewClicked'");
    target.mIbOpposite = Utils.castView(view, R.id.ib_opposite, "field 'mIbOpposite'", ImageButton.class);
    ibOppositeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address_zone, "field 'mTvAddressZone' and method 'onViewClicked'");
    target.mTvAddressZone = Utils.castView(view, R.id.tv_address_zone, "field 'mTvAddressZone'", TextView.class);
    tvAddressZoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that take no clicks need only a typed lookup and no stored View.
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvRight'", ImageView.class);
    target.mEtAddressDetails = Utils.findRequiredViewAsType(source, R.id.et_address_details, "field 'mEtAddressDetails'", EditText.class);
    target.mEtCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'mEtCompanyName'", EditText.class);
    target.mEtCompanyTel = Utils.findRequiredViewAsType(source, R.id.et_company_tel, "field 'mEtCompanyTel'", EditText.class);
    target.mBusinessLicenseRegistrationNumber = Utils.findRequiredViewAsType(source, R.id.business_license_registration_number, "field 'mBusinessLicenseRegistrationNumber'", EditText.class);
    target.mOrganizationCode = Utils.findRequiredViewAsType(source, R.id.organization_code, "field 'mOrganizationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ib_business_license_default, "field 'mIbBusinessLicenseDefault' and method 'onViewClicked'");
    target.mIbBusinessLicenseDefault = Utils.castView(view, R.id.ib_business_license_default, "field 'mIbBusinessLicenseDefault'", ImageButton.class);
    ibBusinessLicenseDefaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_commissioned_power_default, "field 'mIbCommissionedPowerDefault' and method 'onViewClicked'");
    target.mIbCommissionedPowerDefault = Utils.castView(view, R.id.ib_commissioned_power_default, "field 'mIbCommissionedPowerDefault'", ImageButton.class);
    ibCommissionedPowerDefaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_company_address_zone, "field 'mTvCompanyAddressZone' and method 'onViewClicked'");
    target.mTvCompanyAddressZone = Utils.castView(view, R.id.tv_company_address_zone, "field 'mTvCompanyAddressZone'", TextView.class);
    tvCompanyAddressZoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvCompanyRight = Utils.findRequiredViewAsType(source, R.id.iv_company_right, "field 'mIvCompanyRight'", ImageView.class);
    target.mEtCompanyAddressDetails = Utils.findRequiredViewAsType(source, R.id.et_company_address_details, "field 'mEtCompanyAddressDetails'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt, "field 'mBt' and method 'onViewClicked'");
    target.mBt = Utils.castView(view, R.id.bt, "field 'mBt'", Button.class);
    btView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'mTvPrompt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_prompt_close, "field 'mIbPromptClose' and method 'onViewClicked'");
    target.mIbPromptClose = Utils.castView(view, R.id.ib_prompt_close, "field 'mIbPromptClose'", ImageButton.class);
    ibPromptCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlPrompt = Utils.findRequiredViewAsType(source, R.id.rl_prompt, "field 'mRlPrompt'", RelativeLayout.class);
  }

  /**
   * Runs once, after the constructor: the local copy lets the method keep using the activity after
   * this.target is cleared, and a second call finds null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    CompanyCertificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.mEtName = null;
    target.mEtIdNumber = null;
    target.mIbPositive = null;
    target.mIbOpposite = null;
    target.mTvAddressZone = null;
    target.mIvRight = null;
    target.mEtAddressDetails = null;
    target.mEtCompanyName = null;
    target.mEtCompanyTel = null;
    target.mBusinessLicenseRegistrationNumber = null;
    target.mOrganizationCode = null;
    target.mIbBusinessLicenseDefault = null;
    target.mIbCommissionedPowerDefault = null;
    target.mTvCompanyAddressZone = null;
    target.mIvCompanyRight = null;
    target.mEtCompanyAddressDetails = null;
    target.mBt = null;
    target.mTvPrompt = null;
    target.mIbPromptClose = null;
    target.mRlPrompt = null;

    // Setting each listener to null removes the view's path back to the activity through the
    // anonymous listener.
    ibPositiveView.setOnClickListener(null);
    ibPositiveView = null;
    ibOppositeView.setOnClickListener(null);
    ibOppositeView = null;
    tvAddressZoneView.setOnClickListener(null);
    tvAddressZoneView = null;
    ibBusinessLicenseDefaultView.setOnClickListener(null);
    ibBusinessLicenseDefaultView = null;
    ibCommissionedPowerDefaultView.setOnClickListener(null);
    ibCommissionedPowerDefaultView = null;
    tvCompanyAddressZoneView.setOnClickListener(null);
    tvCompanyAddressZoneView = null;
    btView.setOnClickListener(null);
    btView = null;
    ibPromptCloseView.setOnClickListener(null);
    ibPromptCloseView = null;
  }
}
