/*
 * Connects WorkExperienceActivity's view fields to views found by id in a root view and routes
 * clicks on six of them to onViewClicked through DebouncingOnClickListener. The constructor does
 * all lookups and wiring in one pass. unbind reverses it by nulling the activity's fields and
 * detaching the listeners. The three text inputs are bound without listeners.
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

public class WorkExperienceActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, and a null value then marks the
   * bindings as already cleared.
   */
  private WorkExperienceActivity target;

  /**
   * Uses the window's decor view as root, so the activity's content view must already be set or
   * the required lookups below fail.
   */
  public WorkExperienceActivity_ViewBinding(WorkExperienceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WorkExperienceActivity_ViewBinding(final WorkExperienceActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable view is found, cast to its field type, kept in a private field for unbind,
    // and given a listener forwarding to onViewClicked. The description string is used in the
    // error raised when the id is missing or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The text inputs are only read by the activity, so they are bound by type with no listener
    // attached.
    target.etUnitName = Utils.findRequiredViewAsType(source, R.id.et_unit_name, "field 'etUnitName'", EditText.class);
    target.etOfficeName = Utils.findRequiredViewAsType(source, R.id.et_office_name, "field 'etOfficeName'", EditText.class);
    target.etWorktSummary = Utils.findRequiredViewAsType(source, R.id.et_work_summary, "field 'etWorktSummary'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_delete, "field 'btDelete' and method 'onViewClicked'");
    target.btDelete = Utils.castView(view, R.id.bt_delete, "field 'btDelete'", Button.class);
    btDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
  }

  @Override
  public void unbind() {
    WorkExperienceActivity target = this.target;
    // A second unbind fails here instead of clearing already-null fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the views.
    target.tvLeft = null;
    target.etUnitName = null;
    target.etOfficeName = null;
    target.etWorktSummary = null;
    target.btDelete = null;
    target.tvArrowEnd = null;
    target.tvEndTime = null;
    target.tvArrowStart = null;
    target.tvStartTime = null;

    // Listeners are detached through the stored views, so no click can reach the activity after
    // unbinding.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    btDeleteView.setOnClickListener(null);
    btDeleteView = null;
    tvArrowEndView.setOnClickListener(null);
    tvArrowEndView = null;
    tvEndTimeView.setOnClickListener(null);
    tvEndTimeView = null;
    tvArrowStartView.setOnClickListener(null);
    tvArrowStartView = null;
    tvStartTimeView.setOnClickListener(null);
    tvStartTimeView = null;
  }

  /**
   * Held only so unbind can detach listeners; like the fields below, it is set in the constructor
   * and nulled in unbind.
   */
  private View tvLeftView;

  private View btDeleteView;

  private View tvArrowEndView;

  private View tvEndTimeView;

  private View tvArrowStartView;

  private View tvStartTimeView;
}
