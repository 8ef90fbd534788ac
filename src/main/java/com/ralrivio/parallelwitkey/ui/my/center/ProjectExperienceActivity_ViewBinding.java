/*
 * Binds ProjectExperienceActivity's annotated fields to views and routes nine views' clicks to
 * onViewClicked. The constructor looks up each id under a root view and stores it in the activity
 * field. For each clickable view it also attaches a DebouncingOnClickListener and keeps the view
 * in a field of its own. unbind reverses this: it clears the activity fields, detaches those
 * listeners and drops the stored views, and may run only once.
 */
package com.ralrivio.parallelwitkey.ui.my.center;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.GeneralView;

public class ProjectExperienceActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it to detect a second call.
   */
  private ProjectExperienceActivity target;

  /**
   * One field per clickable view, kept only so unbind can remove its listener; plain text inputs
   * need none.
   */
  private View tvLeftView;

  private View view1View;

  private View view2View;

  private View tvArrowEndView;

  private View tvEndTimeView;

  private View tvArrowStartView;

  private View tvStartTimeView;

  private View view5View;

  private View btDeleteView;

  public ProjectExperienceActivity_ViewBinding(ProjectExperienceActivity target) {
    // Uses the window's decor view as root, so the activity's content view must already be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ProjectExperienceActivity_ViewBinding(final ProjectExperienceActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception quoting this description when the id is absent
    // from the layout, instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    // The listener filters rapid repeat clicks, then passes the clicked view to onViewClicked,
    // which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The et_title view becomes etProjectName; text inputs get a typed lookup and no listener.
    target.etProjectName = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etProjectName'", EditText.class);
    target.etBearerUnitName = Utils.findRequiredViewAsType(source, R.id.et_bearer_unit_name, "field 'etBearerUnitName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.view_1, "field 'view1' and method 'onViewClicked'");
    target.view1 = Utils.castView(view, R.id.view_1, "field 'view1'", GeneralView.class);
    view1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_2, "field 'view2' and method 'onViewClicked'");
    target.view2 = Utils.castView(view, R.id.view_2, "field 'view2'", GeneralView.class);
    view2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The arrow and the time text share a case in onViewClicked, so either opens the same picker.
    view = Utils.findRequiredView(source, R.id.tv_arrow_end, "field 'tvArrowEnd' and method 'onViewClicked'");
    target.tvArrowEnd = Utils.castView(view, R.id.tv_arrow_end, "field 'tvArrowEnd'", TextView.class);
    tvArrowEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    tvEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_arrow_start, "field 'tvArrowStart' and method 'onViewClicked'");
    target.tvArrowStart = Utils.castView(view, R.id.tv_arrow_start, "field 'tvArrowStart'", TextView.class);
    tvArrowStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    tvStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_5, "field 'view5' and method 'onViewClicked'");
    target.view5 = Utils.castView(view, R.id.view_5, "field 'view5'", GeneralView.class);
    view5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The summary field only needs a reference; its text is read at save and back time.
    target.etProjectSummary = Utils.findRequiredViewAsType(source, R.id.et_project_summary, "field 'etProjectSummary'", EditText.class);
    // The delete button is bound even when hidden, so its lookup still needs the id in the layout.
    view = Utils.findRequiredView(source, R.id.bt_delete, "field 'btDelete' and method 'onViewClicked'");
    target.btDelete = Utils.castView(view, R.id.bt_delete, "field 'btDelete'", Button.class);
    btDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProjectExperienceActivity target = this.target;
    // Clearing target right after the check makes a second unbind throw instead of repeating the
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views from the activity once binding ends.
    target.tvLeft = null;
    target.etProjectName = null;
    target.etBearerUnitName = null;
    target.view1 = null;
    target.view2 = null;
    target.tvArrowEnd = null;
    target.tvEndTime = null;
    target.tvArrowStart = null;
    target.tvStartTime = null;
    target.view5 = null;
    target.etProjectSummary = null;
    target.btDelete = null;

    // Listeners are detached before the stored views are dropped, so a late click cannot reach
    // onViewClicked through this binding.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    view1View.setOnClickListener(null);
    view1View = null;
    view2View.setOnClickListener(null);
    view2View = null;
    tvArrowEndView.setOnClickListener(null);
    tvArrowEndView = null;
    tvEndTimeView.setOnClickListener(null);
    tvEndTimeView = null;
    tvArrowStartView.setOnClickListener(null);
    tvArrowStartView = null;
    tvStartTimeView.setOnClickListener(null);
    tvStartTimeView = null;
    view5View.setOnClickListener(null);
    view5View = null;
    btDeleteView.setOnClickListener(null);
    btDeleteView = null;
  }
}
