/*
 * Binds PrePayDetailsActivity's views from a root view, assigning each required view to its
 * activity field. It attaches debouncing click listeners to the bottom button and to the two
 * filter containers, and all three forward to onViewClicked(View), which picks an action by view
 * id. The views with listeners are kept here so that unbind() can detach them. unbind() clears the
 * activity's fields and listeners and throws if it is called a second time.
 */
package com.ralrivio.parallelwitkey.ui.wallet.prepay;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.LoadDialog.LoadingTip;

public class PrePayDetailsActivity_ViewBinding implements Unbinder {
  private PrePayDetailsActivity target;

  private View btView;

  private View llZeroView;

  private View llOneView;

  public PrePayDetailsActivity_ViewBinding(PrePayDetailsActivity target) {
    // The window's decor view is the search root, so every bound id must exist in the activity's
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  public PrePayDetailsActivity_ViewBinding(final PrePayDetailsActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type. The quoted field name
    // appears in that error.
    target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
    target.mTv0 = Utils.findRequiredViewAsType(source, R.id.tv_0, "field 'mTv0'", TextView.class);
    target.mIv0 = Utils.findRequiredViewAsType(source, R.id.iv_0, "field 'mIv0'", ImageView.class);
    target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'mTv1'", TextView.class);
    target.mIv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'mIv1'", ImageView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mSwiperefresh = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'mSwiperefresh'", SwipeRefreshLayout.class);
    target.mLoadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'mLoadedTip'", LoadingTip.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt, "field 'mBt' and method 'onViewClicked'");
    target.mBt = Utils.castView(view, R.id.bt, "field 'mBt'", Button.class);
    btView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_0 and ll_1 are not stored on the activity. They only receive listeners, and onViewClicked
    // reads their ids to choose which filter sheet to open.
    view = Utils.findRequiredView(source, R.id.ll_0, "method 'onViewClicked'");
    llZeroView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_1, "method 'onViewClicked'");
    llOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PrePayDetailsActivity target = this.target;
    // target is nulled right after this check, so calling unbind() a second time throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlTop = null;
    target.mTv0 = null;
    target.mIv0 = null;
    target.mTv1 = null;
    target.mIv1 = null;
    target.mRecycler = null;
    target.mSwiperefresh = null;
    target.mLoadedTip = null;
    target.mBt = null;

    // Listeners are removed through the views kept here, because the activity's fields have
    // already been cleared and the filter containers never had fields.
    btView.setOnClickListener(null);
    btView = null;
    llZeroView.setOnClickListener(null);
    llZeroView = null;
    llOneView.setOnClickListener(null);
    llOneView = null;
  }
}
