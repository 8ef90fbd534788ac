/*
 * Links PersonalFragment's annotated view fields and its tv_partner click handler to views in the
 * inflated layout, and unbind reverses this. The constructor fills the fields and stores the
 * target, and unbind clears both.
 */
package com.ralrivio.parallelwitkey.ui.my.center;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;

public class PersonalFragment_ViewBinding implements Unbinder {
  private PersonalFragment target;

  private View tvPartnerView;

  public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is missing or has another type; the quoted text
    // names the field in that error.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.personal_state_onHome = Utils.findRequiredViewAsType(source, R.id.personal_state_onHome, "field 'personal_state_onHome'", TextView.class);
    target.personal_state_join = Utils.findRequiredViewAsType(source, R.id.personal_state_join, "field 'personal_state_join'", LinearLayout.class);
    target.personal_state = Utils.findRequiredViewAsType(source, R.id.personal_state, "field 'personal_state'", RelativeLayout.class);
    target.personal_state_root = Utils.findRequiredViewAsType(source, R.id.personal_state_root, "field 'personal_state_root'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_partner, "method 'click'");
    tvPartnerView = view;
    // DebouncingOnClickListener ignores clicks that come too close together, on top of the
    // fragment's own double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalFragment target = this.target;
    // A second unbind call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.mSwipeRefresh = null;
    target.personal_state_onHome = null;
    target.personal_state_join = null;
    target.personal_state = null;
    target.personal_state_root = null;

    // Removes the listener so the view no longer holds a reference to the fragment.
    tvPartnerView.setOnClickListener(null);
    tvPartnerView = null;
  }
}
