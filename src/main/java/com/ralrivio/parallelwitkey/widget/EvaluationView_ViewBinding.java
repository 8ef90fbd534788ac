/*
 * Looks up the comment list view inside an EvaluationView, assigns it to mFlCommentList and clears
 * that field again on unbind.
 */
package com.ralrivio.parallelwitkey.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;

public class EvaluationView_ViewBinding implements Unbinder {
  private EvaluationView target;

  @UiThread
  public EvaluationView_ViewBinding(EvaluationView target) {
    // Uses the view itself as the root to search.
    this(target, target);
  }

  @UiThread
  public EvaluationView_ViewBinding(EvaluationView target, View source) {
    this.target = target;

    target.mFlCommentList = Utils.findRequiredViewAsType(source, R.id.fl_comment_list, "field 'mFlCommentList'", FillListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluationView target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlCommentList = null;
  }
}
