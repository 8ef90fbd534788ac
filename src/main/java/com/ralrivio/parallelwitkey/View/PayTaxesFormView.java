/*
 * Form that shows tax amounts for one of three payment modes. The constructors inflate
 * v_pay_taxes_layout into this view and bind its children with ButterKnife. A caller then passes a
 * state constant from BankToPayActivity to dealPayState, together with the amount beans.
 * dealPayState picks which sections are visible and writes currency-formatted amounts into the
 * matching text views, reading QuarterAmountBean in the normal and direct modes and
 * WaitTaxSelectBean in the ahead mode. A click callback can be stored through setIGo2details.
 */
package com.ralrivio.parallelwitkey.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ObjectUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.bean.QuarterAmountBean;
import com.ralrivio.parallelwitkey.bean.WaitTaxSelectBean;
import com.ralrivio.parallelwitkey.ui.general.BankToPayActivity;
import com.ralrivio.parallelwitkey.utils.Arith;
import com.ralrivio.parallelwitkey.utils.Utils;

import java.util.List;

public class PayTaxesFormView extends LinearLayout {


    /**
     * Holds the WaitTaxSelectBean from the latest AHEAD_PAY_TAX call. It is assigned before the
     * null check, so that call can also set it to null.
     */
    private WaitTaxSelectBean mPayTaxBean;
    /**
     * These fields are filled by ButterKnife.bind in init and are null before that. They are not
     * private because ButterKnife's generated binder assigns them directly.
     */
    @BindView(R.id.normal_pay_tax_root)
    ConstraintLayout mNormalPayTaxRoot;
    @BindView(R.id.direct_pay_tax_root)
    LinearLayout mDirectPayTaxRoot;
    @BindView(R.id.direct_pay_none_tax_root)
    ConstraintLayout mDirectPayNoneTaxRoot;
    @BindView(R.id.partb_tax)
    TextView mPartbTax;
    @BindView(R.id.total_pay_amount)
    TextView mTotalPayAmount;
    @BindView(R.id.partb_tax_collection)
    TextView mPartbTaxCollection;
    @BindView(R.id.normal_pay_tax_collection)
    TextView mNormalPayTaxCollection;
    @BindView(R.id.partb_direct_tax_name)
    TextView mPartbDirectTaxName;
    @BindView(R.id.partb_direct_tax_money)
    TextView mPartbDirectTaxMoney;
    @BindView(R.id.tax_details_root)
    ConstraintLayout mTaxDetailsRoot;
    @BindView(R.id.tax_details_this_walk_service_fee)
    TextView mThisWalkServiceFee;
    @BindView(R.id.tax_details_this_add_tax)
    TextView mThisAddTax;
    @BindView(R.id.tax_details_this_additional_tax)
    TextView mThisAdditionalTax;
    @BindView(R.id.tax_stamp_duty)
    TextView mTaxStampDuty;
    @BindView(R.id.tax_details_this_personal_income_tax)
    TextView mThisPersonalIncomeTax;
    @BindView(R.id.tax_details_quar_add_tax)
    TextView mTaxDetailsQuarAddTax;
    @BindView(R.id.tax_details_quar_personal_income_tax)
    TextView mTaxDetailsQuarPersonalIncomeTax;
    @BindView(R.id.tax_details_quar_additional_tax)
    TextView mTaxDetailsQuarAdditionalTax;

    @BindView(R.id.cl_quar)
    ConstraintLayout mClQuar;
    @BindView(R.id.cl_quar_sum)
    ConstraintLayout mClQuarSum;

    @BindView(R.id.normal_2_direct_ll)
    LinearLayout normal2DirectLl;
    @BindView(R.id.ahead_tax_ll2)
    ConstraintLayout aheadTaxLl2;
    @BindView(R.id.ahead_tax_service_tv)
    TextView aheadTaxServiceTv;
    @BindView(R.id.ahead_tax_quarter_tv)
    TextView aheadTaxQuarterTv;
    @BindView(R.id.ahead_tax_total_tv)
    TextView aheadTaxTotalTv;
    @BindView(R.id.ahead_tax_pay_root_ll)
    LinearLayout aheadTaxPayRootLl;

    @BindView(R.id.ll_quar)
    LinearLayout mLlQuar;
    @BindView(R.id.ll_this)
    LinearLayout mLlThis;
    @BindView(R.id.ll_stamp_duty)
    LinearLayout mLlStampDuty;
    @BindView(R.id.view_tax_details_shape1)
    View view_tax_details_shape1;
    @BindView(R.id.view_tax_details_shape2)
    View view_tax_details_shape2;

    /**
     * Replaces any listener set earlier.
     */
    public void setIGo2details(IGo2details iGo2details) {
        mIGo2details = iGo2details;
    }

    private IGo2details mIGo2details;

    public PayTaxesFormView(Context context) {
        this(context, null);
    }

    public PayTaxesFormView(Context context, @androidx.annotation.Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayTaxesFormView(Context context, @androidx.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflating with this as the root attaches the layout's views as children of this
     * LinearLayout. bind must follow because it looks the ids up in that inflated tree.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.v_pay_taxes_layout, this);
        ButterKnife.bind(this);
    }

    /**
     * waitTaxState picks the branch. quarterAmount is used only by the normal and direct modes,
     * and waitTaxSelect only by the ahead mode.
     */
    public void dealPayState(int waitTaxState, QuarterAmountBean quarterAmount, WaitTaxSelectBean waitTaxSelect) {
        // Only PARTYA_PAY_TAX_NORMAL, PARTYA_PAY_TAX_DIRECT and AHEAD_PAY_TAX change anything. Visibility is only set, never reset, so views
        // this call leaves alone keep whatever an earlier call set.
        switch (waitTaxState) {
            // Shows the normal and direct-pay sections and hides the no-tax section, the quarter
            // rows and the details block. A null quarterAmount still switches the sections but
            // writes no text.
            case BankToPayActivity.PARTYA_PAY_TAX_NORMAL:
                mNormalPayTaxRoot.setVisibility(View.VISIBLE);
                mDirectPayNoneTaxRoot.setVisibility(View.GONE);
                mDirectPayTaxRoot.setVisibility(View.VISIBLE);
                mClQuarSum.setVisibility(View.GONE);
                mLlQuar.setVisibility(View.GONE);
                if (quarterAmount != null) {
                    mTaxDetailsQuarAddTax.setText(Utils.formatCurrencySymbol(quarterAmount.getAdd_tax()));
                    mTaxDetailsQuarPersonalIncomeTax.setText(Utils.formatCurrencySymbol(quarterAmount.getPersonal_income_tax()));
                    mTaxDetailsQuarAdditionalTax.setText(Utils.formatCurrencySymbol(quarterAmount.getAdditional_tax()));
                }
                mTaxDetailsRoot.setVisibility(View.GONE);
                // A zero collection amount leaves the collection text as it was before this call.
                if (quarterAmount != null && quarterAmount.getTax_collection() != 0) {
                    mNormalPayTaxCollection.setText(Utils.formatCurrencySymbol(quarterAmount.getTax_collection()));
                }
                break;
            case BankToPayActivity.PARTYA_PAY_TAX_DIRECT:
                // Shown up front and hidden again only when quarterAmount is null.
                mTaxDetailsRoot.setVisibility(View.VISIBLE);
                if (quarterAmount != null) {
                    mPartbTax.setText(Utils.formatCurrencySymbol(quarterAmount.getTax()));
                    mThisWalkServiceFee.setText(Utils.formatCurrencySymbol(quarterAmount.getThis_walk_service_fee()));
                    mThisAddTax.setText(Utils.formatCurrencySymbol(quarterAmount.getThis_add_tax()));
                    mThisPersonalIncomeTax.setText(Utils.formatCurrencySymbol(quarterAmount.getThis_personal_income_tax()));
                    mThisAdditionalTax.setText(Utils.formatCurrencySymbol(quarterAmount.getThis_additional_tax()));
                    mTaxStampDuty.setText(Utils.formatCurrencySymbol(quarterAmount.getThis_stamp_duty_tax()));
                }

                // Three cases follow: a nonzero collection, a zero collection with a bean present,
                // and no bean at all.
                if (quarterAmount != null && quarterAmount.getTax_collection() != 0) {
                    mNormalPayTaxRoot.setVisibility(View.GONE);
                    mDirectPayNoneTaxRoot.setVisibility(View.GONE);
                    mDirectPayTaxRoot.setVisibility(View.VISIBLE);


                    view_tax_details_shape1.setVisibility(GONE);
                    view_tax_details_shape2.setVisibility(GONE);

                    // The total is the collection plus the tax; for example, 200 and 50 display as
                    // a formatted 250.
                    mTotalPayAmount.setText(Utils.formatCurrencySymbol(quarterAmount.getTax_collection() + quarterAmount.getTax()));
                    mPartbTaxCollection.setText(Utils.formatCurrencySymbol(quarterAmount.getTax_collection()));
                    mTaxDetailsQuarAddTax.setText(Utils.formatCurrencySymbol(quarterAmount.getAdd_tax()));
                    mTaxDetailsQuarPersonalIncomeTax.setText(Utils.formatCurrencySymbol(quarterAmount.getPersonal_income_tax()));
                    mTaxDetailsQuarAdditionalTax.setText(Utils.formatCurrencySymbol(quarterAmount.getAdditional_tax()));
                } else if (quarterAmount != null) {
                    mNormalPayTaxRoot.setVisibility(View.GONE);
                    mDirectPayNoneTaxRoot.setVisibility(View.VISIBLE);
                    mDirectPayTaxRoot.setVisibility(View.GONE);
                    mLlThis.setVisibility(View.GONE);

                    view_tax_details_shape1.setVisibility(View.VISIBLE);
                    view_tax_details_shape2.setVisibility(View.VISIBLE);

                    mPartbDirectTaxMoney.setText(Utils.formatCurrencySymbol(quarterAmount.getTax()));
                } else {
                    mNormalPayTaxRoot.setVisibility(View.GONE);
                    mDirectPayNoneTaxRoot.setVisibility(View.GONE);
                    mDirectPayTaxRoot.setVisibility(View.GONE);
                    mTaxDetailsRoot.setVisibility(View.GONE);
                }
                break;
            // The section switch happens before the null checks, so a null or empty bean still
            // hides the normal and direct layout and shows the ahead one.
            case BankToPayActivity.AHEAD_PAY_TAX:
                normal2DirectLl.setVisibility(View.GONE);
                aheadTaxPayRootLl.setVisibility(View.VISIBLE);
                mPayTaxBean = waitTaxSelect;
                if (waitTaxSelect == null) return;
                List<WaitTaxSelectBean.SelectItemsBean> select_items = waitTaxSelect.getSelect_items();
                // ObjectUtils.isEmpty is true for both null and an empty list. Returning here
                // leaves the service, reimbursement and total texts unchanged.
                if (ObjectUtils.isEmpty(select_items)) return;
                // Folds each item's total tax into a running sum through Arith.add, starting from
                // 0. The result becomes the service amount.
                double total_tax = 0;
                for (int i = 0; i < select_items.size(); i++) {
                    total_tax = Arith.add(total_tax, select_items.get(i).getTotal_tax());
                }
                aheadTaxServiceTv.setText(Utils.formatCurrencySymbol(total_tax));
                WaitTaxSelectBean.ReimbursementTaxBean reimbursement_tax = waitTaxSelect.getReimbursement_tax();
                // The reimbursement row is shown only when its total is positive and hidden
                // otherwise.
                if (reimbursement_tax != null && reimbursement_tax.getTotal_tax() > 0) {
                    aheadTaxLl2.setVisibility(View.VISIBLE);
                    aheadTaxQuarterTv.setText(Utils.formatCurrencySymbol(reimbursement_tax.getTotal_tax()));
                } else {
                    aheadTaxLl2.setVisibility(View.GONE);
                }
                // mPayTaxBean is waitTaxSelect here and has passed the null check. When the
                // voucher flag is set, the after-voucher tax is shown; otherwise the final tax is
                // shown.
                double self_tax =  mPayTaxBean.isVoucherYh() ? mPayTaxBean.getVoucher_yh_after_tax() : mPayTaxBean.getFinal_tax();
                aheadTaxTotalTv.setText(Utils.formatCurrencySymbol(self_tax));
                break;
            // Unrecognized states change no view.
            default:
                break;
        }
    }


    /**
     * Single click callback, stored in mIGo2details through setIGo2details.
     */
    public interface IGo2details {
        void click();
    }
}
