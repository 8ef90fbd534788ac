/*
 * Links StageContentView to its layout: it fills the five view fields by id and sends clicks on
 * the add and cut images to onViewClicked. Both buttons share one handler, which branches on the
 * clicked view's id. The button views are kept so unbind can detach their click listeners and
 * clear every field.
 */
package com.ralrivio.parallelwitkey.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;

public class StageContentView_ViewBinding implements Unbinder {
  private StageContentView target;

  /**
   * Kept only so unbind can remove the listener; the widget's own field is nulled separately.
   */
  private View imgAddView;

  private View imgCutView;

  @UiThread
  public StageContentView_ViewBinding(StageContentView target) {
    this(target, target);
  }

  @UiThread
  public StageContentView_ViewBinding(final StageContentView target, View source) {
    this.target = target;

    View view;
    // The plain lookup comes before the cast because the same view is needed both for the field
    // and as the click source.
    view = Utils.findRequiredView(source, R.id.img_add, "field 'mImgAdd' and method 'onViewClicked'");
    target.mImgAdd = Utils.castView(view, R.id.img_add, "field 'mImgAdd'", ImageView.class);
    imgAddView = view;
    // DebouncingOnClickListener drops clicks that follow too quickly after one already handled, so
    // a fast double tap counts as one stage change.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, and onViewClicked switches on its id to tell add
        // from cut.
        target.onViewClicked(p0);
      }
    });
    target.mTvStageNum = Utils.findRequiredViewAsType(source, R.id.tv_stage_num, "field 'mTvStageNum'", TextView.class);
    // The view variable is reused for the second button; imgAddView already holds the first, so
    // nothing is lost.
    view = Utils.findRequiredView(source, R.id.img_cut, "field 'mImgCut' and method 'onViewClicked'");
    target.mImgCut = Utils.castView(view, R.id.img_cut, "field 'mImgCut'", ImageView.class);
    imgCutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mLlStays = Utils.findRequiredViewAsType(source, R.id.ll_stays, "field 'mLlStays'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StageContentView target = this.target;
    // Like other unbinders, this works once; a second call throws because target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgAdd = null;
    target.mTvStageNum = null;
    target.mImgCut = null;
    target.mRecycler = null;
    target.mLlStays = null;

    // Removing the listeners breaks their hold on target, since each anonymous listener references
    // the widget.
    imgAddView.setOnClickListener(null);
    imgAddView = null;
    imgCutView.setOnClickListener(null);
    imgCutView = null;
  }
}
