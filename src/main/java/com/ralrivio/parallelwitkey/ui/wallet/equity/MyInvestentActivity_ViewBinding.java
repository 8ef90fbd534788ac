/*
 * Wires the views of MyInvestentActivity's layout into its annotated fields and click handler. The
 * constructor looks up each required view under a source view, assigns the seven fields, and sets
 * a debouncing listener on four buttons that all forward to onViewClicked. That method then
 * dispatches on the view id. unbind reverses all of it once: it clears the fields, detaches the
 * listeners and drops the target, and a second call throws.
 */
package com.ralrivio.parallelwitkey.ui.wallet.equity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;

public class MyInvestentActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; unbind uses the null to detect that the bindings were already
     * cleared.
     */
    private MyInvestentActivity target;

    /**
     * The four button references are kept only so that unbind can detach their listeners.
     */
    private View taxRateBtnView;
    private View equityDetailBtnView;
    private View applyMyIncomeBtnView;
    private View incomeDetailBtnView;

    public MyInvestentActivity_ViewBinding(MyInvestentActivity target) {
        // Uses the window's decor view as the lookup root, so the layout must already be set on
        // the activity before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public MyInvestentActivity_ViewBinding(final MyInvestentActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field, for the error ButterKnife raises when the id is
        // absent or has the wrong view type.
        target.mTvSubscribed = Utils.findRequiredViewAsType(source, R.id.tv_subscribed, "field 'mTvSubscribed'", TextView.class);
        target.mTvEquityAccounted = Utils.findRequiredViewAsType(source, R.id.tv_equity_accounted, "field 'mTvEquityAccounted'", TextView.class);
        target.mTvExpectedIncomeMonth = Utils.findRequiredViewAsType(source, R.id.tv_expected_income_month, "field 'mTvExpectedIncomeMonth'", TextView.class);
        target.mTvMonthIncome= Utils.findRequiredViewAsType(source, R.id.tv_month_income, "field 'mTvMonthIncome'", TextView.class);
        target.tvSumIncomeMonth = Utils.findRequiredViewAsType(source, R.id.tv_sum_income_month, "field 'tvSumIncomeMonth'", TextView.class);
        target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
        target.myIncomeRoot=Utils.findRequiredViewAsType(source, R.id.my_income_root,"field 'myIncomeRoot'",LinearLayout.class);

        // The local view is reused as a temporary for each button lookup and is stored in its own
        // field before the listener is set.
        view = Utils.findRequiredView(source, R.id.tax_rate_btn, "method 'onViewClicked'");
        taxRateBtnView = view;
        // ButterKnife's debouncing listener passes the clicked view to onViewClicked, which
        // switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.equity_detail_btn, "method 'onViewClicked'");
        equityDetailBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.income_detail_btn, "method 'onViewClicked'");
        incomeDetailBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.apply_my_income_btn, "method 'onViewClicked'");
        applyMyIncomeBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MyInvestentActivity target = this.target;
        // A second unbind fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields leaves the activity holding no references to these views.
        target.mTvSubscribed=null;
        target.mTvEquityAccounted=null;
        target.mTvExpectedIncomeMonth =null;
        target.mTvMonthIncome=null;
        target.tvSumIncomeMonth=null;
        target.mSwipeRefresh=null;
        target.myIncomeRoot=null;

        // Detaching each listener removes the anonymous listener, which holds a reference to the
        // target.
        taxRateBtnView.setOnClickListener(null);
        taxRateBtnView = null;
        equityDetailBtnView.setOnClickListener(null);
        equityDetailBtnView = null;
        applyMyIncomeBtnView.setOnClickListener(null);
        applyMyIncomeBtnView = null;
        incomeDetailBtnView.setOnClickListener(null);
        incomeDetailBtnView = null;


    }
}
