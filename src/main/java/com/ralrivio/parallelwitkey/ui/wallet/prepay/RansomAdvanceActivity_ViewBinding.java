/*
 * Wires RansomAdvanceActivity to its layout. It looks up each annotated view by id in a root view
 * and stores it in the matching field. It sends taps on the bt button to onViewClicked. unbind
 * later clears all of these references and the click listener.
 */
package com.ralrivio.parallelwitkey.ui.wallet.prepay;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.DecimalEditText;
import com.ralrivio.parallelwitkey.View.LoadDialog.LoadingTip;

public class RansomAdvanceActivity_ViewBinding implements Unbinder {
  private RansomAdvanceActivity target;

  private View btView;

  public RansomAdvanceActivity_ViewBinding(RansomAdvanceActivity target) {
    // With no root view given, the activity window's decor view is used, so every id must exist
    // somewhere in the inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  public RansomAdvanceActivity_ViewBinding(final RansomAdvanceActivity target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the id is not found or has
    // the wrong type.
    target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'mEtMoney'", DecimalEditText.class);
    target.tvInvestmentSum = Utils.findRequiredViewAsType(source, R.id.tv_investment_sum, "field 'tvInvestmentSum'", TextView.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.loadingTip = Utils.findRequiredViewAsType(source, R.id.loading_tip, "field 'loadingTip'", LoadingTip.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt, "method 'onViewClicked'");
    // The button view is kept so unbind can detach its listener.
    btView = view;
    // The debouncing listener drops clicks that arrive too close together, before they reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RansomAdvanceActivity target = this.target;
    // A second unbind fails here, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtMoney = null;
    target.tvInvestmentSum = null;
    target.title2 = null;
    target.toolBar = null;
    target.loadingTip = null;

    btView.setOnClickListener(null);
    btView = null;
  }
}
