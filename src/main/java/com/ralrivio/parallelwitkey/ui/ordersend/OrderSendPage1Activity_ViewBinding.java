/*
 * Binds OrderSendPage1Activity's views by id into its annotated fields and routes clicks on the
 * order button and the payment-way label to its click(View) method through debouncing listeners.
 * unbind reverses this: it nulls each bound field and removes both listeners, and it may run only
 * once.
 */
package com.ralrivio.parallelwitkey.ui.ordersend;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.DecimalEditText;
import com.ralrivio.parallelwitkey.View.ImgListView;

public class OrderSendPage1Activity_ViewBinding implements Unbinder {
  private OrderSendPage1Activity target;

  /**
   * These two fields keep the clickable views so unbind can remove their listeners.
   */
  private View view7f0a0414;

  private View view7f0a0448;

  /**
   * Uses the window's decor view as the root for every id lookup.
   */
  public OrderSendPage1Activity_ViewBinding(OrderSendPage1Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderSendPage1Activity_ViewBinding(final OrderSendPage1Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has the wrong type, and the
    // message names the field.
    target.imgListView = Utils.findRequiredViewAsType(source, R.id.imgListView, "field 'imgListView'", ImgListView.class);
    view = Utils.findRequiredView(source, R.id.oder_btn, "field 'oderBtn' and method 'click'");
    target.oderBtn = Utils.castView(view, R.id.oder_btn, "field 'oderBtn'", ImageView.class);
    view7f0a0414 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach click(), and the
    // activity adds its own double-click check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mEtDemandBudget = Utils.findRequiredViewAsType(source, R.id.et_demand_budget, "field 'mEtDemandBudget'", DecimalEditText.class);
    target.orderTitleEt = Utils.findRequiredViewAsType(source, R.id.order_title_et, "field 'orderTitleEt'", EditText.class);
    target.orderDescriptionEt = Utils.findRequiredViewAsType(source, R.id.order_description_et, "field 'orderDescriptionEt'", EditText.class);
    target.balanceTv = Utils.findRequiredViewAsType(source, R.id.balance_tv, "field 'balanceTv'", TextView.class);
    target.tyPayDesc = Utils.findRequiredViewAsType(source, R.id.tv_pay_desc, "field 'tyPayDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.page2_choice_payway_tv, "field 'page2ChoicePaywayTv' and method 'click'");
    target.page2ChoicePaywayTv = Utils.castView(view, R.id.page2_choice_payway_tv, "field 'page2ChoicePaywayTv'", TextView.class);
    view7f0a0448 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderSendPage1Activity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgListView = null;
    target.oderBtn = null;
    target.mEtDemandBudget = null;
    target.orderTitleEt = null;
    target.orderDescriptionEt = null;
    target.balanceTv = null;
    target.tyPayDesc = null;
    target.page2ChoicePaywayTv = null;

    // Clearing the listeners drops their references to the activity.
    view7f0a0414.setOnClickListener(null);
    view7f0a0414 = null;
    view7f0a0448.setOnClickListener(null);
    view7f0a0448 = null;
  }
}
