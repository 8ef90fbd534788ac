/*
 * Attaches click handling to RuleCenterActivity's eight rule entries. Each view is found in the
 * source view, kept in a private field and given a debouncing listener that calls
 * onViewClicked(View). No activity fields are assigned, so unbind() only nulls the target and then
 * removes and forgets the eight listeners. The binding order does not matter, because
 * onViewClicked dispatches on the id of the clicked view.
 */
package com.ralrivio.parallelwitkey.ui.my.help;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;

public class RuleCenterActivity_ViewBinding implements Unbinder {
  /**
   * Held only to detect a second unbind; the listeners capture the constructor's target parameter,
   * not this field.
   */
  private RuleCenterActivity target;

  private View view7f0a07bb;

  private View view7f0a07bd;

  private View view7f0a07c5;

  private View view7f0a07d5;

  private View view7f0a07cd;

  private View view7f0a07c6;

  private View view7f0a07d4;

  private View view7f0a07d3;

  /**
   * Binds against the decor view, so the activity's layout must already be set. If any of the
   * eight ids is missing from it, findRequiredView throws.
   */
  public RuleCenterActivity_ViewBinding(RuleCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RuleCenterActivity_ViewBinding(final RuleCenterActivity target, View source) {
    this.target = target;

    View view;
    // The description names the method, so an error for a missing view points at onViewClicked.
    view = Utils.findRequiredView(source, R.id.view_assess_rule, "method 'onViewClicked'");
    view7f0a07bb = view;
    // The debouncing listener drops a tap that arrives before the previous click has been handled,
    // so a quick second tap does not open a second page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_dispose_rule, "method 'onViewClicked'");
    view7f0a07bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_invoice_rule, "method 'onViewClicked'");
    view7f0a07c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_property_rule, "method 'onViewClicked'");
    view7f0a07d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_orgzanition_rule, "method 'onViewClicked'");
    view7f0a07cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_law_rule, "method 'onViewClicked'");
    view7f0a07c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_private_rule, "method 'onViewClicked'");
    view7f0a07d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_platform_service, "method 'onViewClicked'");
    view7f0a07d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling target first makes any later unbind() throw, even though no activity fields need
    // clearing here.
    RuleCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // Each listener refers to the activity, so clearing them lets the activity be collected if the
    // views survive it.
    view7f0a07bb.setOnClickListener(null);
    view7f0a07bb = null;
    view7f0a07bd.setOnClickListener(null);
    view7f0a07bd = null;
    view7f0a07c5.setOnClickListener(null);
    view7f0a07c5 = null;
    view7f0a07d5.setOnClickListener(null);
    view7f0a07d5 = null;
    view7f0a07cd.setOnClickListener(null);
    view7f0a07cd = null;
    view7f0a07c6.setOnClickListener(null);
    view7f0a07c6 = null;
    view7f0a07d4.setOnClickListener(null);
    view7f0a07d4 = null;
    view7f0a07d3.setOnClickListener(null);
    view7f0a07d3 = null;
  }
}
