/*
 * Binds views from a certification layout into fields of CompanyCertificationActivity and sends
 * five of those views' clicks to its single click(View) method. Both constructors do all the
 * lookups at once, and unbind() later undoes them, so the two must be kept in step. Text fields
 * and image lists are only looked up and stored. The address texts, the submit button and the two
 * card-image containers also get debounced listeners. The views that carry listeners are also kept
 * here so unbind() can detach them.
 */
package com.ralrivio.parallelwitkey.ui.my.verified;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.ImgListView;
import com.ralrivio.parallelwitkey.View.RegexEditText;

public class CompanyCertificationActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind(). Null here means the bindings are already
     * gone, and that is what stops a second unbind.
     */
    private CompanyCertificationActivity target;

    /**
     * These five fields hold each view that got a click listener, so unbind() can remove it. Two
     * of them, the card1_iv_root and fanmain_iv_root containers, have no matching field on the
     * target and exist only for their clicks.
     */
    private View view2131362215;
    private View view2131362220;
    private View view2131363282;
    private View view2131365147;
    private View view2131364272;

    /**
     * Uses the window's decor view as the root, so every id is searched across the whole activity
     * window.
     */
    public CompanyCertificationActivity_ViewBinding(CompanyCertificationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each findRequired call throws if its id is absent or has the wrong type, and the quoted text
     * is used in that error. A layout change that drops or retypes one of these ids fails here,
     * when the screen opens, not later.
     */
    public CompanyCertificationActivity_ViewBinding(final CompanyCertificationActivity target, View source) {
        this.target = target;

        target.editRealNameEt = Utils.findRequiredViewAsType(source, R.id.edit_real_name_et, "field 'editRealNameEt'", EditText.class);
        target.editIdCardEt = Utils.findRequiredViewAsType(source, R.id.edit_idCard_et, "field 'editIdCardEt'", RegexEditText.class);
        // One lookup serves both the field and the listener. castView only checks the type of the
        // view already found.
        View view = Utils.findRequiredView(source, R.id.edit_legal_address_tv, "field 'editLegalAddressTv' and method 'click'");
        target.editLegalAddressTv = Utils.castView(view, R.id.edit_legal_address_tv, "field 'editLegalAddressTv'", TextView.class);
        view2131362215 = view;
        // The debouncing listener drops a repeated click that arrives before it re-enables itself.
        // This works alongside any double-click check inside the activity's own handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five listeners call the same target.click(View), so the activity must branch
                // on the view id to tell them apart.
                target.click(p0);
            }
        });
        target.editLegalAddressDetailEt = Utils.findRequiredViewAsType(source, R.id.edit_legal_address_detail_et, "field 'editLegalAddressDetailEt'", EditText.class);
        target.editCompanyNameEt = Utils.findRequiredViewAsType(source, R.id.edit_company_name_et, "field 'editCompanyNameEt'", EditText.class);
        target.editCompanyPhoneEt = Utils.findRequiredViewAsType(source, R.id.edit_company_phone_et, "field 'editCompanyPhoneEt'", EditText.class);
        target.editCompanyLicenseIdEt = Utils.findRequiredViewAsType(source, R.id.edit_company_license_id_et, "field 'editCompanyLicenseIdEt'", RegexEditText.class);
        target.editCompanyOrganizationCodeEt = Utils.findRequiredViewAsType(source, R.id.edit_company_organization_code_et, "field 'editCompanyOrganizationCodeEt'", RegexEditText.class);
        View view2 = Utils.findRequiredView(source, R.id.enterprise_address_tv, "field 'enterpriseAddressTv' and method 'click'");
        target.enterpriseAddressTv = Utils.castView(view2, R.id.enterprise_address_tv, "field 'enterpriseAddressTv'", TextView.class);
        view2131362220 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.ditEnterpriseAddressDetailsEt = Utils.findRequiredViewAsType(source, R.id.dit_enterprise_address_details_et, "field 'ditEnterpriseAddressDetailsEt'", EditText.class);
        target.imgListView1 = Utils.findRequiredViewAsType(source, R.id.imgListView1, "field 'imgListView1'", ImgListView.class);
        target.imgListView2 = Utils.findRequiredViewAsType(source, R.id.imgListView2, "field 'imgListView2'", ImgListView.class);
        target.imgListView3 = Utils.findRequiredViewAsType(source, R.id.imgListView3, "field 'imgListView3'", ImgListView.class);
        target.imgListView4 = Utils.findRequiredViewAsType(source, R.id.imgListView4, "field 'imgListView4'", ImgListView.class);
        View view3 = Utils.findRequiredView(source, R.id.submit_review_btn, "field 'submitReviewBtn' and method 'click'");
        target.submitReviewBtn = Utils.castView(view3, R.id.submit_review_btn, "field 'submitReviewBtn'", TextView.class);
        view2131365147 = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.card1Iv = Utils.findRequiredViewAsType(source, R.id.card1_iv, "field 'card1Iv'", ImageView.class);
        target.fanmainIv = Utils.findRequiredViewAsType(source, R.id.fanmain_iv, "field 'fanmainIv'", ImageView.class);
        target.realnameAgreementTv = Utils.findRequiredViewAsType(source, R.id.realname_agreement_tv, "field 'realnameAgreementTv'", TextView.class);
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
        // Only a listener is bound here. The container acts as a larger tap area around card1_iv,
        // which is bound as a field above.
        view2131363282 = Utils.findRequiredView(source, R.id.card1_iv_root, "method 'click'");
        view2131363282.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view2131364272 = Utils.findRequiredView(source, R.id.fanmain_iv_root, "method 'click'");
        view2131364272.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Reads the target into a local first, so the null check and the field clearing below work
        // on the same reference.
        CompanyCertificationActivity target = this.target;
        // Calling unbind twice is a state error, not a silent no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every bound field drops the activity's references to views of a layout that may
        // be torn down.
        target.editRealNameEt = null;
        target.editIdCardEt = null;
        target.editLegalAddressTv = null;
        target.editLegalAddressDetailEt = null;
        target.editCompanyNameEt = null;
        target.editCompanyPhoneEt = null;
        target.editCompanyLicenseIdEt = null;
        target.editCompanyOrganizationCodeEt = null;
        target.enterpriseAddressTv = null;
        target.ditEnterpriseAddressDetailsEt = null;
        target.imgListView1 = null;
        target.imgListView2 = null;
        target.imgListView3 = null;
        target.imgListView4 = null;
        target.submitReviewBtn = null;
        target.card1Iv = null;
        target.fanmainIv = null;
        target.realnameAgreementTv = null;
        target.checkbox = null;

        // Each listener is removed before its view reference is dropped, so a stray click after
        // unbinding cannot reach the cleared activity.
        view2131362215.setOnClickListener(null);
        view2131362215 = null;
        view2131362220.setOnClickListener(null);
        view2131362220 = null;
        view2131365147.setOnClickListener(null);
        view2131365147 = null;
        view2131363282.setOnClickListener(null);
        view2131363282 = null;
        view2131364272.setOnClickListener(null);
        view2131364272 = null;
    }
}
