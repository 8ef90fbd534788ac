/*
 * Links CaseOrAptitudeDetailsActivity's @BindView fields and its tv_left click handler to views
 * looked up by id, and clears them all on unbind.
 */
package com.ralrivio.parallelwitkey.ui.my.center;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.PreviewImgListView;

public class CaseOrAptitudeDetailsActivity_ViewBinding implements Unbinder {
  private CaseOrAptitudeDetailsActivity target;

  private View tvLeftView;

  public CaseOrAptitudeDetailsActivity_ViewBinding(CaseOrAptitudeDetailsActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public CaseOrAptitudeDetailsActivity_ViewBinding(final CaseOrAptitudeDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails at bind time if the id is absent, with a message naming both the
    // field and the click method that depend on it.
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    // Kept so unbind can detach the click listener after the field itself has been nulled.
    tvLeftView = view;
    // DebouncingOnClickListener ignores further clicks until its pending reset runs. This sits in
    // front of the activity's own double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvName1 = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'tvName1'", TextView.class);
    target.tvValue1 = Utils.findRequiredViewAsType(source, R.id.tv_value1, "field 'tvValue1'", TextView.class);
    target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tvName2'", TextView.class);
    target.tvValue2 = Utils.findRequiredViewAsType(source, R.id.tv_value2, "field 'tvValue2'", TextView.class);
    target.tvName3 = Utils.findRequiredViewAsType(source, R.id.tv_name3, "field 'tvName3'", TextView.class);
    target.tvValue3 = Utils.findRequiredViewAsType(source, R.id.tv_value3, "field 'tvValue3'", TextView.class);
    target.tvName4 = Utils.findRequiredViewAsType(source, R.id.tv_name4, "field 'tvName4'", TextView.class);
    target.attachenment = Utils.findRequiredViewAsType(source, R.id.attachenment, "field 'attachenment'", PreviewImgListView.class);
    target.llName2Root = Utils.findRequiredViewAsType(source, R.id.ll_name2_root, "field 'llName2Root'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CaseOrAptitudeDetailsActivity target = this.target;
    // Unbinding works once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvName1 = null;
    target.tvValue1 = null;
    target.tvName2 = null;
    target.tvValue2 = null;
    target.tvName3 = null;
    target.tvValue3 = null;
    target.tvName4 = null;
    target.attachenment = null;
    target.llName2Root = null;

    // Removing the listener stops the view from keeping a reference to the activity through the
    // anonymous class.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
  }
}
