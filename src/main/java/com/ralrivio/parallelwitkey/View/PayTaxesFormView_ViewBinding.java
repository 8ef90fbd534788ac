/*
 * Holds the generated view binding for a pay-taxes form. The constructor looks up about thirty
 * child views by resource id under a root view and stores each one directly into a package-visible
 * field of the target form. `unbind()` undoes this by nulling every one of those fields. The
 * binding is single-use: the constructor fills the fields once, and `unbind()` may succeed only
 * once, because it clears the stored target and refuses a second call.
 */
package com.ralrivio.parallelwitkey.View;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;

/**
 * Implements ButterKnife's `Unbinder`, so the owner can keep this object and call `unbind()` when
 * the form's views should no longer be referenced.
 */
public class PayTaxesFormView_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first `unbind()`. The null check in `unbind()` relies
     * on this to tell whether the bindings were already cleared.
     */
    private PayTaxesFormView target;

    /**
     * Searches for the child views inside the target itself, for when the form view is also the
     * root that holds them.
     */
    public PayTaxesFormView_ViewBinding(PayTaxesFormView target) {
        this(target, target);
    }

    /**
     * Each `findRequiredViewAsType` call looks up the id under `source` and casts it to the given
     * class. If an id is missing or has the wrong type, ButterKnife throws an exception naming the
     * field, so every id here must exist in whatever layout `source` contains.
     */
    public PayTaxesFormView_ViewBinding(PayTaxesFormView target, View source) {
        this.target = target;

        target.mNormalPayTaxRoot = Utils.findRequiredViewAsType(source, R.id.normal_pay_tax_root, "field 'mNormalPayTaxRoot'", ConstraintLayout.class);
        target.mDirectPayNoneTaxRoot = Utils.findRequiredViewAsType(source, R.id.direct_pay_none_tax_root, "field 'mDirectPayNoneTaxRoot'", ConstraintLayout.class);
        target.mDirectPayTaxRoot = Utils.findRequiredViewAsType(source, R.id.direct_pay_tax_root, "field 'mDirectPayTaxRoot'", LinearLayout.class);
        target.mPartbDirectTaxMoney = Utils.findRequiredViewAsType(source, R.id.partb_direct_tax_money, "field 'mPartbDirectTaxMoney'", TextView.class);
        target.mPartbTaxCollection = Utils.findRequiredViewAsType(source, R.id.partb_tax_collection, "field 'mPartbTaxCollection'", TextView.class);
        target.mPartbTax = Utils.findRequiredViewAsType(source, R.id.partb_tax, "field 'mPartbTax'", TextView.class);
        target.mNormalPayTaxCollection = Utils.findRequiredViewAsType(source, R.id.normal_pay_tax_collection, "field 'mNormalPayTaxCollection'", TextView.class);
        target.mTotalPayAmount = Utils.findRequiredViewAsType(source, R.id.total_pay_amount, "field 'mTotalPayAmount'", TextView.class);
        target.mTaxDetailsRoot = Utils.findRequiredViewAsType(source, R.id.tax_details_root, "field 'mTaxDetailsRoot'", ConstraintLayout.class);
        target.mThisWalkServiceFee = Utils.findRequiredViewAsType(source, R.id.tax_details_this_walk_service_fee, "field 'mThisWalkServiceFee'", TextView.class);
        target.mThisAddTax = Utils.findRequiredViewAsType(source, R.id.tax_details_this_add_tax, "field 'mThisAddTax'", TextView.class);
        target.mThisPersonalIncomeTax = Utils.findRequiredViewAsType(source, R.id.tax_details_this_personal_income_tax, "field 'mThisPersonalIncomeTax'", TextView.class);
        target.mThisAdditionalTax = Utils.findRequiredViewAsType(source, R.id.tax_details_this_additional_tax, "field 'mThisAdditionalTax'", TextView.class);
        // These two fields use `findRequiredView` with no cast, so they are only known to be plain
        // `View`s, and any view type with that id is accepted.
        target.view_tax_details_shape1 = Utils.findRequiredView(source, R.id.view_tax_details_shape1, "field 'view_tax_details_shape1'");
        target.view_tax_details_shape2 = Utils.findRequiredView(source, R.id.view_tax_details_shape2, "field 'view_tax_details_shape2'");
        target.mLlStampDuty = Utils.findRequiredViewAsType(source, R.id.ll_stamp_duty, "field 'mLlStampDuty'", LinearLayout.class);
        target.mTaxStampDuty = Utils.findRequiredViewAsType(source, R.id.tax_stamp_duty, "field 'mTaxStampDuty'", TextView.class);
        target.mPartbDirectTaxName = Utils.findRequiredViewAsType(source, R.id.partb_direct_tax_name, "field 'mPartbDirectTaxName'", TextView.class);
        target.mLlQuar = Utils.findRequiredViewAsType(source, R.id.ll_quar, "field 'mLlQuar'", LinearLayout.class);
        target.mTaxDetailsQuarAddTax = Utils.findRequiredViewAsType(source, R.id.tax_details_quar_add_tax, "field 'mTaxDetailsQuarAddTax'", TextView.class);
        target.mTaxDetailsQuarPersonalIncomeTax = Utils.findRequiredViewAsType(source, R.id.tax_details_quar_personal_income_tax, "field 'mTaxDetailsQuarPersonalIncomeTax'", TextView.class);
        target.mTaxDetailsQuarAdditionalTax = Utils.findRequiredViewAsType(source, R.id.tax_details_quar_additional_tax, "field 'mTaxDetailsQuarAdditionalTax'", TextView.class);
        target.mClQuar = Utils.findRequiredViewAsType(source, R.id.cl_quar, "field 'mClQuar'", ConstraintLayout.class);
        target.mLlThis = Utils.findRequiredViewAsType(source, R.id.ll_this, "field 'mLlThis'", LinearLayout.class);
        target.mClQuarSum = Utils.findRequiredViewAsType(source, R.id.cl_quar_sum, "field 'mClQuarSum'", ConstraintLayout.class);
        target.normal2DirectLl = Utils.findRequiredViewAsType(source, R.id.normal_2_direct_ll, "field 'normal2DirectLl'", LinearLayout.class);
        target.aheadTaxPayRootLl = Utils.findRequiredViewAsType(source, R.id.ahead_tax_pay_root_ll, "field 'aheadTaxPayRootLl'", LinearLayout.class);
        target.aheadTaxTotalTv = Utils.findRequiredViewAsType(source, R.id.ahead_tax_total_tv, "field 'aheadTaxTotalTv'", TextView.class);
        target.aheadTaxServiceTv = Utils.findRequiredViewAsType(source, R.id.ahead_tax_service_tv, "field 'aheadTaxServiceTv'", TextView.class);
        target.aheadTaxQuarterTv = Utils.findRequiredViewAsType(source, R.id.ahead_tax_quarter_tv, "field 'aheadTaxQuarterTv'", TextView.class);
        target.aheadTaxLl2 = Utils.findRequiredViewAsType(source, R.id.ahead_tax_ll2, "field 'aheadTaxLl2'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local so the field can be cleared before the views are
        // released.
        PayTaxesFormView target = this.target;
        // A second `unbind()` lands here because the first one set `this.target` to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the stored target first means the binding no longer references the form, even
        // though the form's own fields are nulled afterwards.
        this.target = null;

        // Every field assigned in the constructor is nulled here. A field added to the constructor
        // must also be added to this list, or the form will keep that view after unbinding.
        target.mNormalPayTaxRoot = null;
        target.mDirectPayNoneTaxRoot = null;
        target.mDirectPayTaxRoot = null;
        target.mPartbDirectTaxMoney = null;
        target.mPartbTaxCollection = null;
        target.mPartbTax = null;
        target.mNormalPayTaxCollection = null;
        target.mTotalPayAmount = null;
        target.mTaxDetailsRoot = null;
        target.mThisWalkServiceFee = null;
        target.mThisAddTax = null;
        target.mThisPersonalIncomeTax = null;
        target.mThisAdditionalTax = null;
        target.view_tax_details_shape1 = null;
        target.view_tax_details_shape2 = null;
        target.mLlStampDuty = null;
        target.mTaxStampDuty = null;
        target.mPartbDirectTaxName = null;
        target.mLlQuar = null;
        target.mTaxDetailsQuarAddTax = null;
        target.mTaxDetailsQuarPersonalIncomeTax = null;
        target.mTaxDetailsQuarAdditionalTax = null;
        target.mClQuar = null;
        target.mLlThis = null;
        target.mClQuarSum = null;
        target.normal2DirectLl = null;
        target.aheadTaxPayRootLl = null;
        target.aheadTaxTotalTv = null;
        target.aheadTaxServiceTv = null;
        target.aheadTaxQuarterTv = null;
        target.aheadTaxLl2 = null;
    }
}
