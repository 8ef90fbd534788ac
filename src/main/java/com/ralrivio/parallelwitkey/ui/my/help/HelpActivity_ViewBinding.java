/*
 * Connects a HelpActivity to its layout. The constructor finds the recycler and swipe-refresh
 * views and stores them in the activity's fields. It then gives six option views debouncing click
 * listeners that all call the activity's single click(View), which must tell them apart by the
 * view it receives. unbind() must run after the constructor and at most once, because a second
 * call throws.
 */
package com.ralrivio.parallelwitkey.ui.my.help;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;

public class HelpActivity_ViewBinding implements Unbinder {
  /**
   * unbind() sets this to null, and that null value is how a repeated unbind is detected.
   */
  private HelpActivity target;

  private View view7f0a045b;

  private View view7f0a045d;

  private View view7f0a045f;

  private View view7f0a0460;

  private View view7f0a056b;

  private View view7f0a012c;

  /**
   * Binds against the window's decor view, so the layout must already be set on the activity when
   * this runs; otherwise the required lookups throw.
   */
  public HelpActivity_ViewBinding(HelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field if the id is missing or
    // the view has another type.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mSwiperefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefreshlayout, "field 'mSwiperefresh'", SwipeRefreshLayout.class);
    // Only the click method is bound, so no activity field receives this view; the private field
    // keeps it so unbind can reach it.
    view = Utils.findRequiredView(source, R.id.partyA_opera, "method 'click'");
    view7f0a045b = view;
    // The debouncing listener drops a repeat tap that arrives before the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.partyB_opera, "method 'click'");
    view7f0a045d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.partya_common, "method 'click'");
    view7f0a045f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.partyb_common, "method 'click'");
    view7f0a0460 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rule_center, "method 'click'");
    view7f0a056b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_problem, "method 'click'");
    view7f0a012c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mSwiperefresh = null;

    // Removing each listener drops the anonymous class's reference to the activity, so the
    // activity can be collected even if the view outlives it.
    view7f0a045b.setOnClickListener(null);
    view7f0a045b = null;
    view7f0a045d.setOnClickListener(null);
    view7f0a045d = null;
    view7f0a045f.setOnClickListener(null);
    view7f0a045f = null;
    view7f0a0460.setOnClickListener(null);
    view7f0a0460 = null;
    view7f0a056b.setOnClickListener(null);
    view7f0a056b = null;
    view7f0a012c.setOnClickListener(null);
    view7f0a012c = null;
  }
}
