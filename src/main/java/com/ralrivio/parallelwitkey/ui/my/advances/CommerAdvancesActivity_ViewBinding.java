/*
 * Connects CommerAdvancesActivity to its layout. The constructor finds each required view under
 * the source view and stores the typed view in the activity's field. For each of the six clickable
 * ids it installs a DebouncingOnClickListener that passes the tapped view to onViewClicked. Each
 * clickable view is also kept in a private field here, including ib_for_refund_record, which has
 * no field in the activity, so that unbind can remove its listener. unbind nulls the activity's
 * fields, removes all six listeners and clears target, so a second call throws
 * IllegalStateException.
 */
package com.ralrivio.parallelwitkey.ui.my.advances;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.widget.GeneralView;

public class CommerAdvancesActivity_ViewBinding implements Unbinder {
  private CommerAdvancesActivity target;

  /**
   * Each of these six fields holds one clickable view, only so that unbind can remove its
   * listener.
   */
  private View view2131231073;

  private View view2131231002;

  private View view2131231760;

  private View view2131230999;

  private View view2131231003;

  private View view2131231759;

  @UiThread
  public CommerAdvancesActivity_ViewBinding(CommerAdvancesActivity target) {
    // Binds against the whole window, so every id must exist in the activity's content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommerAdvancesActivity_ViewBinding(final CommerAdvancesActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The description string names the field and the
    // method in that error.
    view = Utils.findRequiredView(source, R.id.iv_for_the_alert, "field 'mIvForTheAlert' and method 'onViewClicked'");
    target.mIvForTheAlert = Utils.castView(view, R.id.iv_for_the_alert, "field 'mIvForTheAlert'", ImageView.class);
    view2131231073 = view;
    // DebouncingOnClickListener ignores a tap that arrives before the previous one has been
    // handled. This stops a double tap from starting two activities or two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvForTheMoney = Utils.findRequiredViewAsType(source, R.id.tv_for_the_money, "field 'mTvForTheMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_for_check_details, "field 'mIbForCheckDetails' and method 'onViewClicked'");
    target.mIbForCheckDetails = Utils.castView(view, R.id.ib_for_check_details, "field 'mIbForCheckDetails'", ImageButton.class);
    view2131231002 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvAvailableMoney = Utils.findRequiredViewAsType(source, R.id.tv_available_money, "field 'mTvAvailableMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_available_check_details, "field 'mIbAvailableCheckDetails' and method 'onViewClicked'");
    target.mIbAvailableCheckDetails = Utils.castView(view, R.id.ib_available_check_details, "field 'mIbAvailableCheckDetails'", ImageButton.class);
    view2131230999 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvUsedMoney = Utils.findRequiredViewAsType(source, R.id.tv_used_money, "field 'mTvUsedMoney'", TextView.class);
    target.mTvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'mTvTotalMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_ascend_line, "field 'mViewAscendLine' and method 'onViewClicked'");
    target.mViewAscendLine = Utils.castView(view, R.id.view_ascend_line, "field 'mViewAscendLine'", GeneralView.class);
    view2131231760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_advance_payment, "field 'mViewAdvancePayment' and method 'onViewClicked'");
    target.mViewAdvancePayment = Utils.castView(view, R.id.view_advance_payment, "field 'mViewAdvancePayment'", GeneralView.class);
    view2131231759 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a listener is set here: the activity declares no field for this button, so only this
    // class keeps the view reference.
    view = Utils.findRequiredView(source, R.id.ib_for_refund_record, "method 'onViewClicked'");
    view2131231003 = view;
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
    CommerAdvancesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvForTheAlert = null;
    target.mTvForTheMoney = null;
    target.mIbForCheckDetails = null;
    target.mTvAvailableMoney = null;
    target.mIbAvailableCheckDetails = null;
    target.mTvUsedMoney = null;
    target.mTvTotalMoney = null;
    target.mViewAscendLine = null;
    target.mViewAdvancePayment = null;

    // Removing the listeners means the views no longer hold the anonymous listener classes, which
    // reference the activity.
    view2131231073.setOnClickListener(null);
    view2131231073 = null;
    view2131231002.setOnClickListener(null);
    view2131231002 = null;
    view2131230999.setOnClickListener(null);
    view2131230999 = null;
    view2131231760.setOnClickListener(null);
    view2131231760 = null;
    view2131231759.setOnClickListener(null);
    view2131231759 = null;
    view2131231003.setOnClickListener(null);
    view2131231003 = null;
  }
}
