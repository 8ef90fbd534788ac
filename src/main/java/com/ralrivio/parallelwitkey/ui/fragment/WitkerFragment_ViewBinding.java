/*
 * Binds WitkerFragment's indicator, pager and search bar fields, and routes clicks on the search
 * bar and the search icon to onViewClicked. unbind nulls the fields and removes both click
 * listeners.
 */
package com.ralrivio.parallelwitkey.ui.fragment;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class WitkerFragment_ViewBinding implements Unbinder {
  private WitkerFragment target;

  /**
   * Kept here so unbind can detach the listeners. The icon has no field on the fragment, so this
   * is the only reference to it.
   */
  private View clSearchView;

  private View ibSearchView;

  public WitkerFragment_ViewBinding(final WitkerFragment target, View source) {
    this.target = target;

    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cl_search, "field 'clSearch' and method 'onViewClicked'");
    target.clSearch = Utils.castView(view, R.id.cl_search, "field 'clSearch'", ConstraintLayout.class);
    clSearchView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable runnable runs on the
    // main thread. The fragment's DoubleClickUtils check then filters clicks a second time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_serarch, "method 'onViewClicked'");
    ibSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WitkerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMagicIndicator = null;
    target.mViewPager = null;
    target.clSearch = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // the fragment.
    clSearchView.setOnClickListener(null);
    clSearchView = null;
    ibSearchView.setOnClickListener(null);
    ibSearchView = null;
  }
}
