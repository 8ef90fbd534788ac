/*
 * Binds IncomeOrTransferActivity1's annotated fields to views and routes the button's clicks to
 * its handler. The constructor looks up each view by ID under the source view, stores it in the
 * target's field, and wraps the button's click in a DebouncingOnClickListener that calls
 * onViewClicked. unbind reverses this by clearing the target's fields and the button listener, and
 * it may be called only once per binding.
 */
package com.ralrivio.parallelwitkey.ui.wallet.equity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.DecimalEditText;

public class IncomeOrTransferActivity1_ViewBinding implements Unbinder {
  private IncomeOrTransferActivity1 target;

  /**
   * Kept so that unbind can remove the click listener after the target's field has been set to
   * null.
   */
  private View mBtView;

  /**
   * Uses the window's decor view as the root, so the content view must already be set when this
   * runs.
   */
  public IncomeOrTransferActivity1_ViewBinding(IncomeOrTransferActivity1 target) {
    this(target, target.getWindow().getDecorView());
  }

  public IncomeOrTransferActivity1_ViewBinding(final IncomeOrTransferActivity1 target,
      View source) {
    this.target = target;

    // Required lookups: if a view with the ID is absent or of the wrong type, binding fails with
    // an exception naming the field.
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", DecimalEditText.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
    target.tvInvestmentSum = Utils.findRequiredViewAsType(source, R.id.tv_investment_sum, "field 'tvInvestmentSum'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt, "field 'mBt' and method 'onViewClicked'");
    target.mBt = Utils.castView(view, R.id.bt, "field 'mBt'", Button.class);
    mBtView = view;
    // ButterKnife's debouncing listener drops clicks that follow one another too closely. It runs
    // in addition to the DoubleClickUtils check inside onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IncomeOrTransferActivity1 target = this.target;
    // A second call finds the target already cleared and throws instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMoney = null;
    target.title2 = null;
    target.tvInvestmentSum = null;
    target.toolBar = null;
    target.mBt = null;

    mBtView.setOnClickListener(null);
    mBtView = null;
  }
}
