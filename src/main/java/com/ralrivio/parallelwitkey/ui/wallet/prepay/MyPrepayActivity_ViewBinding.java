/*
 * Binds MyPrepayActivity's views from a root view. Each required view is looked up by id and
 * stored in an activity field. Four of them get debouncing click listeners that all forward to the
 * single onViewClicked(View) handler, which has to tell them apart by view id. The views that
 * carry listeners are also kept in this binder's own fields so that unbind() can detach them
 * later. unbind() is meant to run once: it clears the activity's fields and listeners.
 */
package com.ralrivio.parallelwitkey.ui.wallet.prepay;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;

public class MyPrepayActivity_ViewBinding implements Unbinder {
  private MyPrepayActivity target;

  private View advanceDetailView;

  private View btView;

  private View btJoinCkView;

  private View leanMoreView;

  public MyPrepayActivity_ViewBinding(MyPrepayActivity target) {
    // Uses the window's decor view as the search root, so every bound id must be present somewhere
    // in the activity's content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public MyPrepayActivity_ViewBinding(final MyPrepayActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error message.
    target.mTvAdvancePrice = Utils.findRequiredViewAsType(source, R.id.tv_advance_price, "field 'mTvAdvancePrice'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_advance_detail, "field 'mTvAdvanceDetail' and method 'onViewClicked'");
    target.mTvAdvanceDetail = Utils.castView(view, R.id.tv_advance_detail, "field 'mTvAdvanceDetail'", TextView.class);
    advanceDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt, "field 'mBt' and method 'onViewClicked'");
    target.mBt = Utils.castView(view, R.id.bt, "field 'mBt'", Button.class);
    btView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCl = Utils.findRequiredViewAsType(source, R.id.cl, "field 'mCl'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_join_ck, "field 'mBtJoinCk' and method 'onViewClicked'");
    target.mBtJoinCk = Utils.castView(view, R.id.bt_join_ck, "field 'mBtJoinCk'", Button.class);
    btJoinCkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlDefault = Utils.findRequiredViewAsType(source, R.id.ll_default, "field 'mLlDefault'", LinearLayout.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    // This view is not stored on the activity. Only its click listener is bound, and the view is
    // kept in leanMoreView solely so that unbind() can remove that listener.
    view = Utils.findRequiredView(source, R.id.ib_lean_more, "method 'onViewClicked'");
    leanMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyPrepayActivity target = this.target;
    // target is nulled right after this check, so a repeated call to unbind() throws instead of
    // clearing everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAdvancePrice = null;
    target.mTvAdvanceDetail = null;
    target.mBt = null;
    target.mCl = null;
    target.mBtJoinCk = null;
    target.mLlDefault = null;
    target.mSwipeRefresh = null;

    // The listener views are held separately because the activity fields were just nulled.
    // ib_lean_more never had an activity field at all.
    advanceDetailView.setOnClickListener(null);
    advanceDetailView = null;
    btView.setOnClickListener(null);
    btView = null;
    btJoinCkView.setOnClickListener(null);
    btJoinCkView = null;
    leanMoreView.setOnClickListener(null);
    leanMoreView = null;
  }
}
