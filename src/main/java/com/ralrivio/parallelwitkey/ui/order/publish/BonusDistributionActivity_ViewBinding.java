/*
 * Connects BonusDistributionActivity's annotated fields and its click handler to the layout. The
 * constructor finds each view by id, checks its type, stores it in the matching field and gives
 * the five buttons listeners that forward to onViewClicked. unbind undoes all of this and may run
 * only once.
 */
package com.ralrivio.parallelwitkey.ui.order.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.widget.NoScrollListView;

public class BonusDistributionActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then throws.
   */
  private BonusDistributionActivity target;

  /**
   * Button views kept so unbind can detach their listeners.
   */
  private View viewIvCut;
  private View viewIvAdd;
  private View viewIvMinCut;
  private View viewIvMinAdd;
  private View viewBt;

  @UiThread
  public BonusDistributionActivity_ViewBinding(BonusDistributionActivity target) {
    // Searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BonusDistributionActivity_ViewBinding(final BonusDistributionActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is missing, and castView throws if
    // the view is not an ImageButton.
    view = Utils.findRequiredView(source, R.id.iv_cut, "field 'mIvCut' and method 'onViewClicked'");
    target.mIvCut = Utils.castView(view, R.id.iv_cut, "field 'mIvCut'", ImageButton.class);
    viewIvCut = view;
    // ButterKnife's debouncing listener lets a click through, then ignores further clicks until
    // its reset runs on the main thread, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are bound without a listener.
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'mIvAdd' and method 'onViewClicked'");
    target.mIvAdd = Utils.castView(view, R.id.iv_add, "field 'mIvAdd'", ImageButton.class);
    viewIvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRvNumber = Utils.findRequiredViewAsType(source, R.id.rv_number, "field 'mRvNumber'", NoScrollListView.class);
    target.mTvBudgetTotal = Utils.findRequiredViewAsType(source, R.id.tv_budget_total, "field 'mTvBudgetTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_min_cut, "field 'mIvMinCut' and method 'onViewClicked'");
    target.mIvMinCut = Utils.castView(view, R.id.iv_min_cut, "field 'mIvMinCut'", ImageButton.class);
    viewIvMinCut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvMinNumber = Utils.findRequiredViewAsType(source, R.id.tv_min_number, "field 'mTvMinNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_min_add, "field 'mIvMinAdd' and method 'onViewClicked'");
    target.mIvMinAdd = Utils.castView(view, R.id.iv_min_add, "field 'mIvMinAdd'", ImageButton.class);
    viewIvMinAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt, "field 'mBt' and method 'onViewClicked'");
    target.mBt = Utils.castView(view, R.id.bt, "field 'mBt'", Button.class);
    viewBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BonusDistributionActivity target = this.target;
    // Guards against a second unbind after the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbind.
    target.mIvCut = null;
    target.mTvNumber = null;
    target.mIvAdd = null;
    target.mRvNumber = null;
    target.mTvBudgetTotal = null;
    target.mIvMinCut = null;
    target.mTvMinNumber = null;
    target.mIvMinAdd = null;
    target.mBt = null;

    // Removing the listeners drops their references to the activity.
    viewIvCut.setOnClickListener(null);
    viewIvCut = null;
    viewIvAdd.setOnClickListener(null);
    viewIvAdd = null;
    viewIvMinCut.setOnClickListener(null);
    viewIvMinCut = null;
    viewIvMinAdd.setOnClickListener(null);
    viewIvMinAdd = null;
    viewBt.setOnClickListener(null);
    viewBt = null;
  }
}
