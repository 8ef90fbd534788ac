/*
 * Connects BusinessPartnerActivity's view fields to the views in its layout by id, and sends
 * clicks on the license image and the apply button to onViewClicked. The constructor looks up
 * every field at once; a missing view or a view of the wrong type stops binding with an exception
 * that names the field. unbind reverses the work: it nulls each field and detaches both click
 * listeners. It may run only once per binding.
 */
package com.ralrivio.parallelwitkey.ui.my.accountmanager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;

public class BusinessPartnerActivity_ViewBinding implements Unbinder {
  private BusinessPartnerActivity target;

  /**
   * The two clickable views are kept here so unbind can detach their listeners after the
   * activity's fields have been nulled.
   */
  private View viewIvCompanyLicense;

  private View viewBt;

  @UiThread
  public BusinessPartnerActivity_ViewBinding(BusinessPartnerActivity target) {
    // Searches from the window's decor view, so every view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessPartnerActivity_ViewBinding(final BusinessPartnerActivity target, View source) {
    this.target = target;

    View view;
    target.mTvDestroy = Utils.findRequiredViewAsType(source, R.id.tv_destroy, "field 'mTvDestroy'", TextView.class);
    target.mIvPaartnerState = Utils.findRequiredViewAsType(source, R.id.iv_paartner_state, "field 'mIvPaartnerState'", ImageView.class);
    target.mTvCommercialState = Utils.findRequiredViewAsType(source, R.id.tv_commercial_state, "field 'mTvCommercialState'", TextView.class);
    target.mTvCommercialTime = Utils.findRequiredViewAsType(source, R.id.tv_commercial_time, "field 'mTvCommercialTime'", TextView.class);
    target.mTvTaxState = Utils.findRequiredViewAsType(source, R.id.tv_tax_state, "field 'mTvTaxState'", TextView.class);
    target.mTvTaxTime = Utils.findRequiredViewAsType(source, R.id.tv_tax_time, "field 'mTvTaxTime'", TextView.class);
    target.mTvLocalState = Utils.findRequiredViewAsType(source, R.id.tv_local_state, "field 'mTvLocalState'", TextView.class);
    target.mTvLocalTime = Utils.findRequiredViewAsType(source, R.id.tv_local_time, "field 'mTvLocalTime'", TextView.class);
    target.mTvEngravedState = Utils.findRequiredViewAsType(source, R.id.tv_engraved_state, "field 'mTvEngravedState'", TextView.class);
    target.mTvEngravedTime = Utils.findRequiredViewAsType(source, R.id.tv_engraved_time, "field 'mTvEngravedTime'", TextView.class);
    target.mTvBankState = Utils.findRequiredViewAsType(source, R.id.tv_bank_state, "field 'mTvBankState'", TextView.class);
    target.mTvBankTime = Utils.findRequiredViewAsType(source, R.id.tv_bank_time, "field 'mTvBankTime'", TextView.class);
    target.mLlPartnerCertificate = Utils.findRequiredViewAsType(source, R.id.ll_partner_certificate, "field 'mLlPartnerCertificate'", LinearLayout.class);
    // The view is first fetched as a plain View so that one instance can be both cast into the
    // field and given the click listener.
    view = Utils.findRequiredView(source, R.id.iv_company_license, "field 'mIvCompanyLicense' and method 'onViewClicked'");
    target.mIvCompanyLicense = Utils.castView(view, R.id.iv_company_license, "field 'mIvCompanyLicense'", ImageView.class);
    viewIvCompanyLicense = view;
    // Butter Knife's debouncing listener ignores a second click that arrives before the first one
    // has been dispatched, so a double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'mTvCompanyName'", TextView.class);
    target.mTvCompanyTime = Utils.findRequiredViewAsType(source, R.id.tv_company_time, "field 'mTvCompanyTime'", TextView.class);
    target.mLlLicense = Utils.findRequiredViewAsType(source, R.id.ll_license, "field 'mLlLicense'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt, "field 'mBt' and method 'onViewClicked'");
    target.mBt = Utils.castView(view, R.id.bt, "field 'mBt'", Button.class);
    viewBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessPartnerActivity target = this.target;
    // A second unbind finds target already null and throws here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so even a partly finished unbind blocks a later retry.
    this.target = null;

    target.mTvDestroy = null;
    target.mIvPaartnerState = null;
    target.mTvCommercialState = null;
    target.mTvCommercialTime = null;
    target.mTvTaxState = null;
    target.mTvTaxTime = null;
    target.mTvLocalState = null;
    target.mTvLocalTime = null;
    target.mTvEngravedState = null;
    target.mTvEngravedTime = null;
    target.mTvBankState = null;
    target.mTvBankTime = null;
    target.mLlPartnerCertificate = null;
    target.mIvCompanyLicense = null;
    target.mTvCompanyName = null;
    target.mTvCompanyTime = null;
    target.mLlLicense = null;
    target.mBt = null;

    // Detaching the listeners drops their references to the activity, whose anonymous listeners
    // would otherwise keep it reachable through the views.
    viewIvCompanyLicense.setOnClickListener(null);
    viewIvCompanyLicense = null;
    viewBt.setOnClickListener(null);
    viewBt = null;
  }
}
