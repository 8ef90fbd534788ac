/*
 * Finds the activity's views by id, stores them in its fields, and sends clicks on the four
 * tappable views to onViewClicked through debouncing listeners. unbind reverses both steps, and a
 * second call fails.
 */
package com.ralrivio.parallelwitkey.ui.my.accountmanager.invoicecenter.makeupinvoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.widget.GeneralView;
import com.ralrivio.parallelwitkey.widget.OrderDetailsItem;
import com.ralrivio.parallelwitkey.widget.OtherPayView;

public class MakeUPInvoiceIngActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings are already gone.
   */
  private MakeUPInvoiceIngActivity target;

  /**
   * The clickable views are kept here so that unbind can detach their listeners.
   */
  private View viewGvPayType;

  private View viewViewInvoice;

  private View viewGvOrderInvoice;

  private View viewConfirem;

  @UiThread
  public MakeUPInvoiceIngActivity_ViewBinding(MakeUPInvoiceIngActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MakeUPInvoiceIngActivity_ViewBinding(final MakeUPInvoiceIngActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted field description if the id is missing or the
    // view has another type.
    target.mTvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'mTvOrderNo'", TextView.class);
    target.mTvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'mTvOrderPrice'", TextView.class);
    target.mTvOrderTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_title, "field 'mTvOrderTitle'", TextView.class);
    target.mTvOrderPay = Utils.findRequiredViewAsType(source, R.id.tv_order_pay, "field 'mTvOrderPay'", TextView.class);
    target.mLlOrderInfo = Utils.findRequiredViewAsType(source, R.id.ll_order_info, "field 'mLlOrderInfo'", OrderDetailsItem.class);
    // Each clickable view is found once, cast into its field, kept for unbind, and given a
    // listener that forwards to onViewClicked.
    view = Utils.findRequiredView(source, R.id.gv_pay_type, "field 'mGvPayType' and method 'onViewClicked'");
    target.mGvPayType = Utils.castView(view, R.id.gv_pay_type, "field 'mGvPayType'", GeneralView.class);
    viewGvPayType = view;
    // DebouncingOnClickListener drops repeat taps that come before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No listener is set here; the activity sets its own callback on it in initView.
    target.mOtherPay = Utils.findRequiredViewAsType(source, R.id.other_pay, "field 'mOtherPay'", OtherPayView.class);
    view = Utils.findRequiredView(source, R.id.view_invoice, "field 'mViewInvoice' and method 'onViewClicked'");
    target.mViewInvoice = Utils.castView(view, R.id.view_invoice, "field 'mViewInvoice'", GeneralView.class);
    viewViewInvoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gv_order_invoice, "field 'mGvOrderInvoice' and method 'onViewClicked'");
    target.mGvOrderInvoice = Utils.castView(view, R.id.gv_order_invoice, "field 'mGvOrderInvoice'", GeneralView.class);
    viewGvOrderInvoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirem, "field 'mConfirem' and method 'onViewClicked'");
    target.mConfirem = Utils.castView(view, R.id.confirem, "field 'mConfirem'", Button.class);
    viewConfirem = view;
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
    MakeUPInvoiceIngActivity target = this.target;
    // Reading and clearing target first makes a second unbind fail instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set to null so the activity no longer holds any views.
    target.mTvOrderNo = null;
    target.mTvOrderPrice = null;
    target.mTvOrderTitle = null;
    target.mTvOrderPay = null;
    target.mLlOrderInfo = null;
    target.mGvPayType = null;
    target.mOtherPay = null;
    target.mViewInvoice = null;
    target.mGvOrderInvoice = null;
    target.mConfirem = null;

    // Each listener is removed before its view reference is dropped, so no view keeps pointing
    // back to the activity.
    viewGvPayType.setOnClickListener(null);
    viewGvPayType = null;
    viewViewInvoice.setOnClickListener(null);
    viewViewInvoice = null;
    viewGvOrderInvoice.setOnClickListener(null);
    viewGvOrderInvoice = null;
    viewConfirem.setOnClickListener(null);
    viewConfirem = null;
  }
}
