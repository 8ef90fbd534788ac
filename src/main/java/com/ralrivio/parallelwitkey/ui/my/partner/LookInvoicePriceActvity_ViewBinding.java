/*
 * Assigns LookInvoicePriceActvity's four bound view fields from a view tree and nulls them on
 * unbind. Each lookup uses findRequiredViewAsType, which throws an exception naming the field if
 * the id is absent or the view has another type.
 */
package com.ralrivio.parallelwitkey.ui.my.partner;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.GeneralView;

public class LookInvoicePriceActvity_ViewBinding implements Unbinder {
  private LookInvoicePriceActvity target;

  public LookInvoicePriceActvity_ViewBinding(LookInvoicePriceActvity target) {
    // This one-argument form searches the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public LookInvoicePriceActvity_ViewBinding(LookInvoicePriceActvity target, View source) {
    this.target = target;

    target.tvPrive = Utils.findRequiredViewAsType(source, R.id.tv_prive, "field 'tvPrive'", TextView.class);
    target.view1 = Utils.findRequiredViewAsType(source, R.id.view_1, "field 'view1'", GeneralView.class);
    target.view2 = Utils.findRequiredViewAsType(source, R.id.view_2, "field 'view2'", GeneralView.class);
    target.view3 = Utils.findRequiredViewAsType(source, R.id.view_3, "field 'view3'", GeneralView.class);
  }

  @Override
  public void unbind() {
    LookInvoicePriceActvity target = this.target;
    // A second unbind throws, because target is set to null on the first call before the fields
    // are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrive = null;
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
  }
}
