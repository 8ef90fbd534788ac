/*
 * Connects a WitkerListFragment to its layout: the constructor looks up five views by resource id
 * under the given root and stores each in a field of the fragment, and unbind sets the same five
 * fields back to null. The fragment's fields are filled only once the constructor has returned,
 * and unbind may run only once.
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

public class WitkerListFragment_ViewBinding implements Unbinder {
  private WitkerListFragment target;

  public WitkerListFragment_ViewBinding(WitkerListFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is of another class, and the
    // quoted text names the field in that error.
    target.mTvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'mTvPrompt'", TextView.class);
    target.mTabsRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_order_state, "field 'mTabsRecycler'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mWitkerRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_order_list, "field 'mWitkerRecycler'", RecyclerView.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LoadingTip.class);
  }

  @Override
  public void unbind() {
    WitkerListFragment target = this.target;
    // target is cleared before the fields, so a second unbind finds null here and fails instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPrompt = null;
    target.mTabsRecycler = null;
    target.mSwipeRefresh = null;
    target.mWitkerRecycler = null;
    target.mLoading = null;
  }
}
