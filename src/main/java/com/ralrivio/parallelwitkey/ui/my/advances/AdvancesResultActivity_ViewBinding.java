/*
 * Assigns AdvancesResultActivity's four view fields from views found by id under a root view, and
 * clears them again on unbind. The one-argument constructor uses the activity window's decor view
 * as that root. Every lookup is required, so a missing id or a wrong view type fails at bind time
 * and names the quoted field.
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

public class AdvancesResultActivity_ViewBinding implements Unbinder {
  private AdvancesResultActivity target;

  @UiThread
  public AdvancesResultActivity_ViewBinding(AdvancesResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdvancesResultActivity_ViewBinding(AdvancesResultActivity target, View source) {
    this.target = target;

    target.mTvBar = Utils.findRequiredViewAsType(source, R.id.tv_bar, "field 'mTvBar'", TextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mSwiperefresh = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'mSwiperefresh'", SwipeRefreshLayout.class);
    target.mLoadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'mLoadedTip'", LoadingTip.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvancesResultActivity target = this.target;
    // unbind can run only once, because a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBar = null;
    target.mRecycler = null;
    target.mSwiperefresh = null;
    target.mLoadedTip = null;
  }
}
