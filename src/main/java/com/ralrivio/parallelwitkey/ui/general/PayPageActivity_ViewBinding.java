/*
 * Attaches a PayPageActivity to its views. The constructor finds each view by resource id under
 * the given root and assigns it to the matching activity field. It routes clicks on the pay button
 * through a debouncing listener to onViewClicked. unbind nulls those fields and removes the
 * button's listener, and it may be called only once.
 */
package com.ralrivio.parallelwitkey.ui.general;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;

public class PayPageActivity_ViewBinding implements Unbinder {
  private PayPageActivity target;

  /**
   * Holds the pay button separately so unbind can still remove its listener after the payBtn field
   * has been cleared.
   */
  private View payBtnView;

  /**
   * Searches the whole window through the decor view, so it can run only once the activity's
   * content is set.
   */
  public PayPageActivity_ViewBinding(PayPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayPageActivity_ViewBinding(final PayPageActivity target, View source) {
    this.target = target;

    // Any id missing from the layout, or bound to a view of another class, makes the lookup throw
    // with the quoted field name in its message.
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.mTvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'mTvPayMoney'", TextView.class);
    target.mTvPayDesc = Utils.findRequiredViewAsType(source, R.id.tv_pay_desc, "field 'mTvPayDesc'", TextView.class);
    target.mTvPayeeUid = Utils.findRequiredViewAsType(source, R.id.tv_payee_uid, "field 'mTvPayeeUid'", TextView.class);
    target.mLlPayeePhone = Utils.findRequiredViewAsType(source, R.id.ll_payee_phone, "field 'mLlPayeePhone'", LinearLayout.class);
    target.mTvPayeePhone = Utils.findRequiredViewAsType(source, R.id.tv_payee_phone, "field 'mTvPayeePhone'", TextView.class);
    target.mLlPayeeStudio = Utils.findRequiredViewAsType(source, R.id.ll_payee_studio, "field 'mLlPayeeStudio'", LinearLayout.class);
    target.mTvPayeeStudio = Utils.findRequiredViewAsType(source, R.id.tv_payee_studio, "field 'mTvPayeeStudio'", TextView.class);
    target.mTvPayerUid = Utils.findRequiredViewAsType(source, R.id.tv_payer_uid, "field 'mTvPayerUid'", TextView.class);
    target.mTvPayerPhone = Utils.findRequiredViewAsType(source, R.id.tv_payer_phone, "field 'mTvPayerPhone'", TextView.class);
    target.mTvPayerStudio = Utils.findRequiredViewAsType(source, R.id.tv_payer_studio, "field 'mTvPayerStudio'", TextView.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    target.mTvPayName = Utils.findRequiredViewAsType(source, R.id.tv_pay_name, "field 'mTvPayName'", TextView.class);
    View view;
    // The view is fetched untyped first so the same object can be both cast into payBtn and kept
    // in payBtnView.
    view = Utils.findRequiredView(source, R.id.pay_btn, "field 'payBtn' and method 'onViewClicked'");
    target.payBtn = Utils.castView(view, R.id.pay_btn, "field 'payBtn'", Button.class);
    payBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayPageActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title2 = null;
    target.toolBar = null;
    target.mTvPayMoney = null;
    target.mTvPayDesc = null;
    target.mTvPayeeUid = null;
    target.mLlPayeePhone = null;
    target.mTvPayeePhone = null;
    target.mLlPayeeStudio = null;
    target.mTvPayeeStudio = null;
    target.mTvPayerUid = null;
    target.mTvPayerPhone = null;
    target.mTvPayerStudio = null;
    target.mTvBalance = null;
    target.mTvPayName = null;
    target.payBtn = null;

    // Detaching the listener stops the button from keeping the activity reachable through the
    // captured target.
    payBtnView.setOnClickListener(null);
    payBtnView = null;
  }
}
