/*
 * Connects CreditActivity's annotated fields to views by id and wires three clickable views to its
 * click method. The constructor looks up and casts each required view and assigns it. The upgrade
 * row is both a field and a click source, while the repayment row and the details button are wired
 * for clicks only. unbind may run once: it clears the eight fields and removes the three
 * listeners.
 */
package com.ralrivio.parallelwitkey.ui.credit;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.DrawableTextView;
import com.ralrivio.parallelwitkey.View.LoadDialog.LoadingTip;

public class CreditActivity_ViewBinding implements Unbinder {
    private CreditActivity target;

    /**
     * Held only so unbind can remove the listeners; two of these views have no field on the
     * activity.
     */
    private View upgradeCreditRootClView;
    private View checkCreditBtnView;
    private View repaymentCreditRootClView;

    public CreditActivity_ViewBinding(CreditActivity target) {
        // Uses the decor view as the search root, so this must run after the activity's content
        // view is set.
        this(target, target.getWindow().getDecorView());
    }

    public CreditActivity_ViewBinding(final CreditActivity target, View source) {
        this.target = target;

        target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
        target.mTvAvailableMoney = Utils.findRequiredViewAsType(source, R.id.available_credit_money_tv, "field 'mTvAvailableMoney'", TextView.class);
        target.mTvUsedMoney = Utils.findRequiredViewAsType(source, R.id.tv_used_money, "field 'mTvUsedMoney'", TextView.class);
        target.mTvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'mTvTotalMoney'", TextView.class);
        // One lookup serves both the field and the click wiring. castView then checks the type and
        // names the field if it does not match.
        View upgradeCreditRootCl = Utils.findRequiredView(source, R.id.upgrade_credit_root_cl, "field 'upgradeCreditRootCl' and method 'click'");
        target.upgradeCreditRootCl = Utils.castView(upgradeCreditRootCl, R.id.upgrade_credit_root_cl, "field 'upgradeCreditRootCl'", ConstraintLayout.class);
        upgradeCreditRootClView = upgradeCreditRootCl;
        upgradeCreditRootCl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.upgradeCreditStateDt = Utils.findRequiredViewAsType(source, R.id.upgrade_credit_state_dt, "field 'upgradeCreditStateDt'", DrawableTextView.class);
        target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
        target.mLoadingTip = Utils.findRequiredViewAsType(source, R.id.loading_tip, "field 'mLoadingTip'", LoadingTip.class);
        // The description names only the method because no field receives this view.
        View checkCreditBtn = Utils.findRequiredView(source, R.id.check_credit_btn, "method 'click'");
        checkCreditBtnView = checkCreditBtn;
        // All three listeners forward to the same click method, which branches on the view id. The
        // debouncing here runs before the DoubleClickUtils check inside click.
        checkCreditBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        View repaymentCreditRootCl = Utils.findRequiredView(source, R.id.repayment_credit_root_cl, "method 'click'");
        repaymentCreditRootClView = repaymentCreditRootCl;
        repaymentCreditRootCl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CreditActivity target = this.target;
        // A second unbind throws rather than silently passing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolBar = null;
        target.mTvAvailableMoney = null;
        target.mTvUsedMoney = null;
        target.mTvTotalMoney = null;
        target.upgradeCreditRootCl = null;
        target.upgradeCreditStateDt = null;
        target.mSwipeRefresh = null;
        target.mLoadingTip = null;

        // Listeners are removed after the fields are cleared, and each kept view reference is then
        // dropped.
        upgradeCreditRootClView.setOnClickListener(null);
        upgradeCreditRootClView = null;
        checkCreditBtnView.setOnClickListener(null);
        checkCreditBtnView = null;
        repaymentCreditRootClView.setOnClickListener(null);
        repaymentCreditRootClView = null;
    }
}
