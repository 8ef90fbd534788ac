package com.ralrivio.parallelwitkey.ui.order;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.DecimalEditText;
import com.ralrivio.parallelwitkey.View.order.OrderDetailsBottomBar;

public class OrderBidActivity_ViewBinding implements Unbinder {
  private OrderBidActivity target;

  public OrderBidActivity_ViewBinding(OrderBidActivity target) {
    // With only a target, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public OrderBidActivity_ViewBinding(OrderBidActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // the wrong type, so a layout change is caught at bind time.
    target.mMoney = Utils.findRequiredViewAsType(source, R.id.money, "field 'mMoney'", DecimalEditText.class);
    target.mTvQuote = Utils.findRequiredViewAsType(source, R.id.tv_quote, "field 'mTvQuote'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", EditText.class);
    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'mBottomBar'", OrderDetailsBottomBar.class);
  }

  @Override
  public void unbind() {
    OrderBidActivity target = this.target;
    // A second unbind is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMoney = null;
    target.mTvQuote = null;
    target.mContent = null;
    target.mBottomBar = null;
  }
}
