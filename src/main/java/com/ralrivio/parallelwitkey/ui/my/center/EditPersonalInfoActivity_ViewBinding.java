/*
 * Connects EditPersonalInfoActivity's annotated fields to views in its layout and routes clicks on
 * the save view and the skill button to its click method. The constructor must run after the
 * content view is set, because every lookup is a required one. unbind undoes all of this and may
 * run only once.
 */
package com.ralrivio.parallelwitkey.ui.my.center;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;

public class EditPersonalInfoActivity_ViewBinding implements Unbinder {
  private EditPersonalInfoActivity target;

  private View view7f0a06d5;
  private View view7f0a0108;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  public EditPersonalInfoActivity_ViewBinding(EditPersonalInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditPersonalInfoActivity_ViewBinding(final EditPersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw when the id is missing or the view has
    // another type, so the layout must keep these ids and view types.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'mTvLeft' and method 'click'");
    target.mTvLeft = Utils.castView(view, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    // The view is kept so that unbind can detach its listener. DebouncingOnClickListener filters
    // repeated clicks, on top of the activity's own double-click check.
    view7f0a06d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_skill_btn, "field 'choose_skill_btn' and method 'click'");
    target.choose_skill_btn = Utils.castView(view, R.id.choose_skill_btn, "field 'choose_skill_btn'", TextView.class);
    view7f0a0108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.nick_name_tv = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'nick_name_tv'", EditText.class);
    target.projectName_tv = Utils.findRequiredViewAsType(source, R.id.projectName_tv, "field 'projectName_tv'", TextView.class);
    target.graduate_school_et = Utils.findRequiredViewAsType(source, R.id.graduate_school_et, "field 'graduate_school_et'", EditText.class);
    target.major_et = Utils.findRequiredViewAsType(source, R.id.major_et, "field 'major_et'", EditText.class);
    target.positional_titles_et = Utils.findRequiredViewAsType(source, R.id.positional_titles_et, "field 'positional_titles_et'", EditText.class);
  }

  @Override
  public void unbind() {
    EditPersonalInfoActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.mTvLeft = null;
    target.choose_skill_btn = null;
    target.nick_name_tv = null;
    target.projectName_tv = null;
    target.graduate_school_et = null;
    target.major_et = null;
    target.positional_titles_et = null;

    // The listeners are removed so these views no longer reach the activity through target.click.
    view7f0a06d5.setOnClickListener(null);
    view7f0a06d5 = null;
    view7f0a0108.setOnClickListener(null);
    view7f0a0108 = null;
  }
}
