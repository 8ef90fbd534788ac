/*
 * A custom ConstraintLayout that shows the money figures for acceptance. Each constructor inflates
 * com_acceptance_money into the view itself and caches its text views, and initView then fills
 * them from a DemandPrice and either shows or hides the added-tax row.
 */
package com.ralrivio.parallelwitkey.View.order;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.bean.DemandPrice;
import com.ralrivio.parallelwitkey.utils.Utils;

public class AcceptanceMoneyInfoView extends ConstraintLayout {

    private TextView mDemandPrice;
    private TextView mAcceotancedPrice;
    private TextView mAcceotancePrice;
    private TextView mTvAddTax;
    private ConstraintLayout addTaxCl;

    public AcceptanceMoneyInfoView(Context context) {
        super(context);
        init(context);
    }

    public AcceptanceMoneyInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AcceptanceMoneyInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflating with this as the root attaches the layout to this view, and all three constructors
     * run it, so the fields are set before initView can be called.
     */
    private void init(Context context) {
        View itemView = LayoutInflater.from(context).
                inflate(R.layout.com_acceptance_money, this);
        mDemandPrice = itemView.findViewById(R.id.tv_demand_price);
        mAcceotancedPrice = itemView.findViewById(R.id.tv_acceptanced_price);
        mAcceotancePrice = itemView.findViewById(R.id.tv_acceptance_price);
        mTvAddTax = itemView.findViewById(R.id.tv_add_tax);
        addTaxCl = itemView.findViewById(R.id.add_tax_cl);
    }

    public void initView(DemandPrice demandPrice, String addTax, boolean isShowAddTax) {
        // Each amount goes through Utils.formatCurrency and then gets the unit appended, so a
        // formatted value X is shown as "X 元".
        mDemandPrice.setText(String.format("%s 元", Utils.formatCurrency(demandPrice.getTotal())));
        mAcceotancedPrice.setText(String.format("%s 元", Utils.formatCurrency(demandPrice.getDeliver_over())));
        mAcceotancePrice.setText(String.format("%s 元", Utils.formatCurrency(demandPrice.getDeliver_wait())));
        // With isShowAddTax false the whole tax row is hidden and addTax is ignored; when it is
        // true the text is shown as given, with no formatting or unit.
        if (isShowAddTax) {
            mTvAddTax.setText(addTax);
            addTaxCl.setVisibility(VISIBLE);
        } else {
            addTaxCl.setVisibility(GONE);
        }
    }
}
