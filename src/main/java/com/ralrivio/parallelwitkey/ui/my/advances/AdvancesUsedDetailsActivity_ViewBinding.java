/*
 * Attaches the views of AdvancesUsedDetailsActivity. The constructor finds each id under the
 * source view, casts it to its type and stores it in the activity's field, and unbind sets those
 * fields back to null. The one-argument constructor uses the window's decor view as the source. A
 * missing id or a wrong type throws during binding. A second unbind throws IllegalStateException,
 * because the first call clears target.
 */
package com.ralrivio.parallelwitkey.ui.my.advances;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.widget.LoadingTip;

public class AdvancesUsedDetailsActivity_ViewBinding implements Unbinder {
  private AdvancesUsedDetailsActivity target;

  @UiThread
  public AdvancesUsedDetailsActivity_ViewBinding(AdvancesUsedDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * This must run before the activity touches any bound field, because those fields stay null
   * until it does.
   */
  @UiThread
  public AdvancesUsedDetailsActivity_ViewBinding(AdvancesUsedDetailsActivity target, View source) {
    this.target = target;

    target.mTvUsedMoney = Utils.findRequiredViewAsType(source, R.id.tv_used_money, "field 'mTvUsedMoney'", TextView.class);
    target.mTvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'mTvTotalMoney'", TextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mSwiperefresh = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'mSwiperefresh'", SwipeRefreshLayout.class);
    target.mLoadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'mLoadedTip'", LoadingTip.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvancesUsedDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvUsedMoney = null;
    target.mTvTotalMoney = null;
    target.mRecycler = null;
    target.mSwiperefresh = null;
    target.mLoadedTip = null;
  }
}
