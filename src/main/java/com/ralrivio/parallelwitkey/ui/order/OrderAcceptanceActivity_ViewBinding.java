/*
 * Connects OrderAcceptanceActivity's annotated view fields to views found under a source view. It
 * also routes taps on the two bottom buttons to the activity's onViewClicked. The one-argument
 * constructor uses the activity window's decor view as that source. unbind reverses the wiring by
 * clearing every field and both click listeners, and it may run only once.
 */
package com.ralrivio.parallelwitkey.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.widget.AttachmentView;
import com.ralrivio.parallelwitkey.widget.OrderDetailsItem;
import com.ralrivio.parallelwitkey.widget.TitleTextView;

public class OrderAcceptanceActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so a null value marks bindings that are already
   * cleared.
   */
  private OrderAcceptanceActivity target;

  /**
   * Keeps the left bottom button so that unbind can detach its listener.
   */
  private View view2131231523;

  /**
   * Keeps the right bottom button so that unbind can detach its listener.
   */
  private View view2131231524;

  @UiThread
  public OrderAcceptanceActivity_ViewBinding(OrderAcceptanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderAcceptanceActivity_ViewBinding(final OrderAcceptanceActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, and the quoted text
    // names the field in that error.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mTtAllPrice = Utils.findRequiredViewAsType(source, R.id.tt_all_price, "field 'mTtAllPrice'", TitleTextView.class);
    target.mTtAlreadyHostedPrice = Utils.findRequiredViewAsType(source, R.id.tt_already_hosted_price, "field 'mTtAlreadyHostedPrice'", TitleTextView.class);
    target.mTtAlreadyAcceptancePrice = Utils.findRequiredViewAsType(source, R.id.tt_already_acceptance_price, "field 'mTtAlreadyAcceptancePrice'", TitleTextView.class);
    target.mTtWaitAcceptancePrice = Utils.findRequiredViewAsType(source, R.id.tt_wait_acceptance_price, "field 'mTtWaitAcceptancePrice'", TitleTextView.class);
    target.mTvHistoryTime = Utils.findRequiredViewAsType(source, R.id.tv_history_time, "field 'mTvHistoryTime'", TextView.class);
    target.mTvHistoryMoney = Utils.findRequiredViewAsType(source, R.id.tv_history_money, "field 'mTvHistoryMoney'", TitleTextView.class);
    target.mTvHistoryMsg = Utils.findRequiredViewAsType(source, R.id.tv_history_msg, "field 'mTvHistoryMsg'", TextView.class);
    target.mAttachment = Utils.findRequiredViewAsType(source, R.id.attachment, "field 'mAttachment'", AttachmentView.class);
    target.mOrderDetailsItem = Utils.findRequiredViewAsType(source, R.id.OrderDetailsItem, "field 'mOrderDetailsItem'", OrderDetailsItem.class);
    // The view is found and cast in two steps because it is also kept in a field and given a click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_bottom_left, "field 'mTvBottomLeft' and method 'onViewClicked'");
    target.mTvBottomLeft = Utils.castView(view, R.id.tv_bottom_left, "field 'mTvBottomLeft'", TextView.class);
    view2131231523 = view;
    // The debouncing listener drops rapid repeat taps, which keeps a double tap from sending a
    // reject or pay request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bottom_right, "field 'mTvBottomRight' and method 'onViewClicked'");
    target.mTvBottomRight = Utils.castView(view, R.id.tv_bottom_right, "field 'mTvBottomRight'", TextView.class);
    view2131231524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The bottom bar container is bound last, after both buttons inside it.
    target.mLlBoot = Utils.findRequiredViewAsType(source, R.id.ll_boot, "field 'mLlBoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderAcceptanceActivity target = this.target;
    // A second unbind call throws here, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity no longer holds its views after unbinding.
    target.mTitle = null;
    target.mTvLeft = null;
    target.mToolbar = null;
    target.mAppBarLayout = null;
    target.mTtAllPrice = null;
    target.mTtAlreadyHostedPrice = null;
    target.mTtAlreadyAcceptancePrice = null;
    target.mTtWaitAcceptancePrice = null;
    target.mTvHistoryTime = null;
    target.mTvHistoryMoney = null;
    target.mTvHistoryMsg = null;
    target.mAttachment = null;
    target.mOrderDetailsItem = null;
    target.mTvBottomLeft = null;
    target.mTvBottomRight = null;
    target.mLlBoot = null;

    // Removing the listeners cuts the path from the buttons back to the activity.
    view2131231523.setOnClickListener(null);
    view2131231523 = null;
    view2131231524.setOnClickListener(null);
    view2131231524 = null;
  }
}
