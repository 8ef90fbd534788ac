/*
 * Binds five required views from the source view into OrderListFragment's fields when constructed,
 * and sets them back to null on unbind. The ids are the same ones WitkerListFragment binds with
 * @BindView, so both fragments expect a layout holding all five views.
 */
package com.ralrivio.parallelwitkey.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.LoadDialog.LoadingTip;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class OrderListFragment_ViewBinding implements Unbinder {
  private OrderListFragment target;

  public OrderListFragment_ViewBinding(OrderListFragment target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is missing from the layout or the
    // view has another type, so construction fails before any field is half bound.
    target.mTvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'mTvPrompt'", TextView.class);
    target.mRecyclerOrderState = Utils.findRequiredViewAsType(source, R.id.recycler_order_state, "field 'mRecyclerOrderState'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mRecyclerOrderList = Utils.findRequiredViewAsType(source, R.id.recycler_order_list, "field 'mRecyclerOrderList'", SwipeRecyclerView.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LoadingTip.class);
  }

  @Override
  public void unbind() {
    OrderListFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of silently nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPrompt = null;
    target.mRecyclerOrderState = null;
    target.mSwipeRefresh = null;
    target.mRecyclerOrderList = null;
    target.mLoading = null;
  }
}
