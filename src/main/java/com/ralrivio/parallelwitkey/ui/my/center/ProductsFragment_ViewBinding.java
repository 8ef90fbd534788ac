/*
 * Connects the fragment's annotated fields to views found in the inflated layout and routes taps
 * on tv_partner to ProductsFragment.click through a debouncing listener. unbind nulls those fields
 * and detaches the listener, and it may run only once per binding.
 */
package com.ralrivio.parallelwitkey.ui.my.center;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.LoadDialog.LoadingTip;

public class ProductsFragment_ViewBinding implements Unbinder {
  private ProductsFragment target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View view7f0a06f8;

  public ProductsFragment_ViewBinding(final ProductsFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field name if the id is absent or has another type.
    target.mLoadedTip = Utils.findRequiredViewAsType(source, R.id.loadingTip, "field 'mLoadedTip'", LoadingTip.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.personal_state_onHome = Utils.findRequiredViewAsType(source, R.id.personal_state_onHome, "field 'personal_state_onHome'", TextView.class);
    target.personal_state_join = Utils.findRequiredViewAsType(source, R.id.personal_state_join, "field 'personal_state_join'", LinearLayout.class);
    target.personal_state = Utils.findRequiredViewAsType(source, R.id.personal_state, "field 'personal_state'", RelativeLayout.class);
    target.personal_state_root = Utils.findRequiredViewAsType(source, R.id.personal_state_root, "field 'personal_state_root'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_partner, "method 'click'");
    view7f0a06f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProductsFragment target = this.target;
    // A second call throws, because the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadedTip = null;
    target.mSwipeRefresh = null;
    target.recycler = null;
    target.personal_state_onHome = null;
    target.personal_state_join = null;
    target.personal_state = null;
    target.personal_state_root = null;

    // Detaching the listener stops taps from reaching the fragment after unbinding.
    view7f0a06f8.setOnClickListener(null);
    view7f0a06f8 = null;
  }
}
