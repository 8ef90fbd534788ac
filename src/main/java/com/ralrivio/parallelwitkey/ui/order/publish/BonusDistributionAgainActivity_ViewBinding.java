/*
 * Binds the bonus distribution activity's views to its fields and sends clicks on the cut, add and
 * bottom buttons to its onViewClicked method, and unbind undoes this. The constructor looks up
 * each required view in the given source view and casts it to the field's type. It also keeps the
 * three clickable views here so that unbind can detach their listeners later. The constructor must
 * run first, and unbind may run only once, because a second call finds the target cleared and
 * throws.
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

public class BonusDistributionAgainActivity_ViewBinding implements Unbinder {
  private BonusDistributionAgainActivity target;

  /**
   * Kept only so that unbind can remove the listener set on this view; the two fields below serve
   * the same purpose.
   */
  private View viewIvCut;

  private View viewIvAdd;

  private View viewBt;

  @UiThread
  public BonusDistributionAgainActivity_ViewBinding(BonusDistributionAgainActivity target) {
    // Uses the window's decor view as the lookup root, so every bound id must be somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BonusDistributionAgainActivity_ViewBinding(final BonusDistributionAgainActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found, and the message string names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.iv_cut, "field 'mIvCut' and method 'onViewClicked'");
    target.mIvCut = Utils.castView(view, R.id.iv_cut, "field 'mIvCut'", ImageButton.class);
    viewIvCut = view;
    // DebouncingOnClickListener filters out repeated clicks that arrive before the previous one
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    BonusDistributionAgainActivity target = this.target;
    // A second call would otherwise go on to the view fields, which are already null, so this
    // check reports the real cause instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCut = null;
    target.mTvNumber = null;
    target.mIvAdd = null;
    target.mRvNumber = null;
    target.mTvBudgetTotal = null;
    target.mBt = null;

    // Listeners are removed before the references are dropped, because the anonymous listeners
    // capture the target activity.
    viewIvCut.setOnClickListener(null);
    viewIvCut = null;
    viewIvAdd.setOnClickListener(null);
    viewIvAdd = null;
    viewBt.setOnClickListener(null);
    viewBt = null;
  }
}
