/*
 * Binds the search screen's views to the activity's fields by resource id and sends clicks on the
 * type selector and the cancel text to onViewClicked through debouncing listeners. The constructor
 * fills the fields and keeps the two clickable views. unbind clears the fields and removes those
 * listeners, and it may run only once.
 */
package com.ralrivio.parallelwitkey.ui.order.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.widget.LoadingTip;

/**
 * Holds the target from construction until unbind; a null target marks the bindings as cleared.
 */
public class HomeSerachActivity_ViewBinding implements Unbinder {
  private HomeSerachActivity target;

  private View llSearchTypeView;

  private View tvCancleView;

  @UiThread
  public HomeSerachActivity_ViewBinding(HomeSerachActivity target) {
    // Uses the window's decor view as the root of the search, so every id must be found in the
    // activity's current layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeSerachActivity_ViewBinding(final HomeSerachActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the view is missing or of another type; the quoted text
    // names the field in that error.
    target.mTvSearchType = Utils.findRequiredViewAsType(source, R.id.tv_search_type, "field 'mTvSearchType'", TextView.class);
    target.mIvSearchType = Utils.findRequiredViewAsType(source, R.id.iv_search_type, "field 'mIvSearchType'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_search_type, "field 'mLlSearchType' and method 'onViewClicked'");
    target.mLlSearchType = Utils.castView(view, R.id.ll_search_type, "field 'mLlSearchType'", LinearLayout.class);
    // The view is kept so that unbind can remove its click listener.
    llSearchTypeView = view;
    // DebouncingOnClickListener drops a click that follows another one too closely before passing
    // the view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mEtSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'mEtSearchContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'mTvCancle' and method 'onViewClicked'");
    target.mTvCancle = Utils.castView(view, R.id.tv_cancle, "field 'mTvCancle'", TextView.class);
    tvCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mLoadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'mLoadedTip'", LoadingTip.class);
    target.mFlHome = Utils.findRequiredViewAsType(source, R.id.fl_home, "field 'mFlHome'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSerachActivity target = this.target;
    // A second unbind fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSearchType = null;
    target.mIvSearchType = null;
    target.mLlSearchType = null;
    target.mEtSearchContent = null;
    target.mTvCancle = null;
    target.mRecycler = null;
    target.mLoadedTip = null;
    target.mFlHome = null;

    // The click listeners are removed so these views stop pointing at the activity through the
    // anonymous listeners.
    llSearchTypeView.setOnClickListener(null);
    llSearchTypeView = null;
    tvCancleView.setOnClickListener(null);
    tvCancleView = null;
  }
}
