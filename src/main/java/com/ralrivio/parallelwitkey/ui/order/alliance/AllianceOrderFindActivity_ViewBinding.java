/*
 * Binds the views of an AllianceOrderFindActivity layout into the activity's fields and wires its
 * click handling, then undoes all of it on unbind. The constructor looks up each required view by
 * id under the source view, casts it to the field's type and stores it in the target. Both the
 * cancel text and the clear-search icon forward clicks to target.onViewClicked, which gets the
 * clicked view. unbind may run only once; it clears every bound field and both click listeners.
 */
package com.ralrivio.parallelwitkey.ui.order.alliance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.widget.LoadingTip;

public class AllianceOrderFindActivity_ViewBinding implements Unbinder {
  private AllianceOrderFindActivity target;

  /**
   * Held only so unbind can detach the click listener from the cancel view; the same applies to
   * ivClearSearchView.
   */
  private View tvCancleView;

  private View ivClearSearchView;

  @UiThread
  public AllianceOrderFindActivity_ViewBinding(AllianceOrderFindActivity target) {
    // The window's decor view is the lookup root, so the activity's content view must be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllianceOrderFindActivity_ViewBinding(final AllianceOrderFindActivity target,
      View source) {
    this.target = target;

    View view;
    target.mEtSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'mEtSearchContent'", EditText.class);
    // findRequiredView fails when the id is absent; the description names both the field and the
    // handler so that failure message points at them.
    view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'mTvCancle' and method 'onViewClicked'");
    target.mTvCancle = Utils.castView(view, R.id.tv_cancle, "field 'mTvCancle'", TextView.class);
    tvCancleView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLoadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'mLoadedTip'", LoadingTip.class);
    target.mFlHome = Utils.findRequiredViewAsType(source, R.id.fl_home, "field 'mFlHome'", FrameLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.SwipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_search, "field 'mIvClearSearch' and method 'onViewClicked'");
    target.mIvClearSearch = Utils.castView(view, R.id.iv_clear_search, "field 'mIvClearSearch'", ImageView.class);
    ivClearSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllianceOrderFindActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearchContent = null;
    target.mTvCancle = null;
    target.mLoadedTip = null;
    target.mFlHome = null;
    target.mSwipeRefreshLayout = null;
    target.mIvClearSearch = null;
    target.mRecycler = null;

    // Removing the listeners stops the views from keeping the anonymous listeners, and through
    // them the target, reachable.
    tvCancleView.setOnClickListener(null);
    tvCancleView = null;
    ivClearSearchView.setOnClickListener(null);
    ivClearSearchView = null;
  }
}
