/*
 * Wires the record activity's views to it. Each required view is looked up by id under a root view
 * and cast into the matching activity field. tv_filter, ll_title and img_back get click listeners
 * that call onViewClicked. unbind nulls those fields, detaches the listeners, and may run only
 * once.
 */
package com.ralrivio.parallelwitkey.ui.my.transaction;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;

public class TranscationRecordActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  private TranscationRecordActivity target;

  /**
   * Kept only so unbind can remove the listener it attached.
   */
  private View tvFilterView;

  private View llTitleView;

  private View imgBackView;

  public TranscationRecordActivity_ViewBinding(TranscationRecordActivity target) {
    // Uses the window's decor view as the lookup root for the whole activity.
    this(target, target.getWindow().getDecorView());
  }

  public TranscationRecordActivity_ViewBinding(final TranscationRecordActivity target, View source) {
    this.target = target;

    View view;
    // Throws with this description if tv_filter is absent from the layout; the same view is both a
    // field and a click target.
    view = Utils.findRequiredView(source, R.id.tv_filter, "field 'mTvFilter' and method 'onViewClicked'");
    target.mTvFilter = Utils.castView(view, R.id.tv_filter, "field 'mTvFilter'", TextView.class);
    tvFilterView = view;
    // The debouncing listener filters rapid repeat clicks before handing the view to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgUpDown = Utils.findRequiredViewAsType(source, R.id.img_up_down, "field 'mImgUpDown'", ImageView.class);
    target.mRlTopBar = Utils.findRequiredViewAsType(source, R.id.rl_top_bar, "field 'mRlTopBar'", RelativeLayout.class);
    // ll_title and img_back are bound for clicks only and get no activity field.
    view = Utils.findRequiredView(source, R.id.ll_title, "method 'onViewClicked'");
    llTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TranscationRecordActivity target = this.target;
    // Fails fast on a second unbind instead of touching fields already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvFilter = null;
    target.mTvTitle = null;
    target.mImgUpDown = null;
    target.mRlTopBar = null;

    // Detaching listeners drops their references to the activity.
    tvFilterView.setOnClickListener(null);
    tvFilterView = null;
    llTitleView.setOnClickListener(null);
    llTitleView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
