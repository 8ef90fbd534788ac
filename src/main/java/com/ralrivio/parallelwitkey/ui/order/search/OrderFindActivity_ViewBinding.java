/*
 * Binds OrderFindActivity's annotated view fields and its two click handlers. The constructor
 * finds each view by id under the source view, casts it to the field's type and stores it on the
 * target. The cancel and clear views get debouncing click listeners that call onViewClicked.
 * unbind undoes all of this and may run only once.
 */
package com.ralrivio.parallelwitkey.ui.order.search;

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

public class OrderFindActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null means the bindings are already cleared.
   */
  private OrderFindActivity target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners.
   */
  private View view2131231062;

  private View view2131231526;

  @UiThread
  public OrderFindActivity_ViewBinding(OrderFindActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderFindActivity_ViewBinding(final OrderFindActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is of the wrong type; the quoted text names the
    // field in that error.
    target.mEtSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'mEtSearchContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'mTvCancle' and method 'onViewClicked'");
    target.mTvCancle = Utils.castView(view, R.id.tv_cancle, "field 'mTvCancle'", TextView.class);
    view2131231526 = view;
    // A DebouncingOnClickListener drops rapid repeat clicks before it calls onViewClicked.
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
    view2131231062 = view;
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
    OrderFindActivity target = this.target;
    // A second call fails here, because the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mEtSearchContent = null;
    target.mTvCancle = null;
    target.mLoadedTip = null;
    target.mFlHome = null;
    target.mSwipeRefreshLayout = null;
    target.mIvClearSearch = null;
    target.mRecycler = null;

    // Removing the listeners drops the views' references back to the activity.
    view2131231526.setOnClickListener(null);
    view2131231526 = null;
    view2131231062.setOnClickListener(null);
    view2131231062 = null;
  }
}
