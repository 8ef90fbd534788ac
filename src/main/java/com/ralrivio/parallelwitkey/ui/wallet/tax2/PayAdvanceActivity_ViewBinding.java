/*
 * Attaches PayAdvanceActivity's view fields and click handler to a view tree through ButterKnife,
 * and detaches them again. The one-argument constructor searches the window's decor view. The
 * two-argument constructor fills ten fields on the target and routes taps on three views to
 * target.click. It keeps those three views in fields so unbind can remove their listeners. unbind
 * may run only once: it nulls target first, so a second call throws.
 */
package com.ralrivio.parallelwitkey.ui.wallet.tax2;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.DrawableRadioView;

public class PayAdvanceActivity_ViewBinding implements Unbinder {
  private PayAdvanceActivity target;

  private View view2131363054;

  private View view2131362897;

  private View view2131362803;

  @UiThread
  public PayAdvanceActivity_ViewBinding(PayAdvanceActivity target) {
    // The decor view is the root of the whole window, so any id in the activity's layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayAdvanceActivity_ViewBinding(final PayAdvanceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted text names the field in that error.
    target.wechatAliRb = Utils.findRequiredViewAsType(source, R.id.wechat_ali_rb, "field 'wechatAliRb'", DrawableRadioView.class);
    target.payAliRb = Utils.findRequiredViewAsType(source, R.id.pay_ali_rb, "field 'payAliRb'", DrawableRadioView.class);
    target.payVoucherRb = Utils.findRequiredViewAsType(source, R.id.pay_voucher_rb, "field 'payVoucherRb'", DrawableRadioView.class);
    target.aheadTaxTotalTv = Utils.findRequiredViewAsType(source, R.id.ahead_tax_total_tv, "field 'aheadTaxTotalTv'", TextView.class);
    target.aheadTaxServiceTv = Utils.findRequiredViewAsType(source, R.id.ahead_tax_service_tv, "field 'aheadTaxServiceTv'", TextView.class);
    target.aheadTaxQuarterTv = Utils.findRequiredViewAsType(source, R.id.ahead_tax_quarter_tv, "field 'aheadTaxQuarterTv'", TextView.class);
    target.aheadTaxLl2 = Utils.findRequiredViewAsType(source, R.id.ahead_tax_ll2, "field 'aheadTaxLl2'", ConstraintLayout.class);
    target.payRg = Utils.findRequiredViewAsType(source, R.id.pay_rg, "field 'payRg'", RadioGroup.class);
    target.aheadTaxLl3 = Utils.findRequiredViewAsType(source, R.id.ahead_tax_ll3, "field 'aheadTaxLl3'", ConstraintLayout.class);
    target.voucherdiscounttv = Utils.findRequiredViewAsType(source, R.id.voucher_discounts_tv, "field 'voucherdiscounttv'", TextView.class);
    // Each clickable view is stored in its own field only so that unbind can remove its listener
    // later.
    view = Utils.findRequiredView(source, R.id.go2_service_details_tv, "method 'click'");
    view2131363054 = view;
    // DebouncingOnClickListener drops taps that arrive close together, so a quick double tap calls
    // target.click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go2_quarter_details_tv, "method 'click'");
    view2131362897 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_tv, "method 'click'");
    view2131362803 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayAdvanceActivity target = this.target;
    // Because target is nulled just below, a repeated unbind stops here instead of touching fields
    // that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wechatAliRb = null;
    target.payAliRb = null;
    target.payVoucherRb = null;
    target.aheadTaxTotalTv = null;
    target.aheadTaxServiceTv = null;
    target.aheadTaxQuarterTv = null;
    target.aheadTaxLl2 = null;
    target.payRg = null;
    target.aheadTaxLl3 = null;
    target.voucherdiscounttv = null;

    // The anonymous listeners capture target, so removing them keeps the views from holding on to
    // the activity.
    view2131363054.setOnClickListener(null);
    view2131363054 = null;
    view2131362897.setOnClickListener(null);
    view2131362897 = null;
    view2131362803.setOnClickListener(null);
    view2131362803 = null;
  }
}
