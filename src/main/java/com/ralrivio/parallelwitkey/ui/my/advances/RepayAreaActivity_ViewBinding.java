/*
 * Connects RepayAreaActivity's annotated fields and its click method to views. The constructor
 * looks up each id under a root view and assigns the fields. It also installs a
 * DebouncingOnClickListener that forwards to target.click on the two area containers and on
 * bt_next. Those three views are kept so unbind can detach their listeners. unbind clears fields
 * and listeners and may run only once.
 */
package com.ralrivio.parallelwitkey.ui.my.advances;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;

public class RepayAreaActivity_ViewBinding implements Unbinder {
  private RepayAreaActivity target;

  private View repayAreaPtClView;

  private View repayAreaZzClView;

  private View btNextView;

  public RepayAreaActivity_ViewBinding(RepayAreaActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public RepayAreaActivity_ViewBinding(final RepayAreaActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string is used in that
    // error message.
    view = Utils.findRequiredView(source, R.id.repay_area_pt_cl, "field 'repayAreaPtCl' and method 'click'");
    target.repayAreaPtCl = Utils.castView(view, R.id.repay_area_pt_cl, "field 'repayAreaPtCl'", ConstraintLayout.class);
    repayAreaPtClView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvSelectPt = Utils.findRequiredViewAsType(source, R.id.tv_select_pt, "field 'tvSelectPt'", TextView.class);
    target.repayAreaAmountPt = Utils.findRequiredViewAsType(source, R.id.repay_area_pt_amount, "field 'repayAreaAmountPt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.repay_area_zz_cl, "field 'repayAreaZzCl' and method 'click'");
    target.repayAreaZzCl = Utils.castView(view, R.id.repay_area_zz_cl, "field 'repayAreaZzCl'", ConstraintLayout.class);
    repayAreaZzClView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvSelectZz = Utils.findRequiredViewAsType(source, R.id.tv_select_zz, "field 'tvSelectZz'", TextView.class);
    target.repayAreaAmountZz = Utils.findRequiredViewAsType(source, R.id.repay_area_zz_amount, "field 'repayAreaAmountZz'", TextView.class);
    target.repayTotalTv = Utils.findRequiredViewAsType(source, R.id.repay_total_tv, "field 'repayTotalTv'", TextView.class);
    // bt_next has no field, only a click binding, so only its view reference is kept for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.bt_next, "method 'click'");
    btNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RepayAreaActivity target = this.target;
    // target is nulled before the cleanup, so a second unbind call is detected and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.repayAreaPtCl = null;
    target.tvSelectPt = null;
    target.repayAreaAmountPt = null;
    target.repayAreaZzCl = null;
    target.tvSelectZz = null;
    target.repayAreaAmountZz = null;
    target.repayTotalTv = null;

    // The stored views' listeners are cleared so they no longer call into the activity.
    repayAreaPtClView.setOnClickListener(null);
    repayAreaPtClView = null;
    repayAreaZzClView.setOnClickListener(null);
    repayAreaZzClView = null;
    btNextView.setOnClickListener(null);
    btNextView = null;
  }
}
