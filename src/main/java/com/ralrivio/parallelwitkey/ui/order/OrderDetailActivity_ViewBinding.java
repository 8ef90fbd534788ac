/*
 * Binds the order detail screen's views into fields of OrderDetailActivity, and routes clicks on
 * five rows to that activity's single onViewClicked handler. The constructor looks up each view by
 * id under the given root, casts it to the field's type and assigns it. It keeps each clicked row
 * in a private field as well, so that unbind can later detach that row's listener. unbind clears
 * every field and listener, and it may run only once after construction; a second call throws.
 */
package com.ralrivio.parallelwitkey.ui.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.order.CommonOrderView;
import com.ralrivio.parallelwitkey.View.order.OrderDetailsApplyClosureView;
import com.ralrivio.parallelwitkey.View.order.OrderDetailsBidView;
import com.ralrivio.parallelwitkey.View.order.OrderDetailsComView;
import com.ralrivio.parallelwitkey.View.order.OrderDetailsEndTimeView;
import com.ralrivio.parallelwitkey.View.order.OrderDetailsEvaluationView;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs; null afterwards means the bindings are gone, and unbind
   * checks for that.
   */
  private OrderDetailActivity target;

  /**
   * This and the next four fields keep the views that received a click listener, only so that
   * unbind can remove those listeners again.
   */
  private View inviteBView;

  private View acceptanceHistoryView;

  private View repayRecordView;

  private View billingRecordView;

  private View repaymentRecordView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set or the required lookups below fail.
   */
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    // A scratch variable reused for each clickable view, because that view is both cast into a
    // field and given a listener.
    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text only names the field in that error.
    target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
    target.mNsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'mNsv'", NestedScrollView.class);
    target.mTopOrderView = Utils.findRequiredViewAsType(source, R.id.top_order_view, "field 'mTopOrderView'", CommonOrderView.class);
    target.mEndTimeView = Utils.findRequiredViewAsType(source, R.id.end_time_view, "field 'mEndTimeView'", OrderDetailsEndTimeView.class);
    target.mApplyClosureView = Utils.findRequiredViewAsType(source, R.id.apply_closure_view, "field 'mApplyClosureView'", OrderDetailsApplyClosureView.class);
    view = Utils.findRequiredView(source, R.id.invite_b, "field 'mInviteB' and method 'onViewClicked'");
    target.mInviteB = Utils.castView(view, R.id.invite_b, "field 'mInviteB'", LinearLayout.class);
    inviteBView = view;
    // A debouncing listener ignores repeated clicks that come in before the first click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable rows call the same handler, so the activity must tell them apart by
        // the id of the clicked view p0.
        target.onViewClicked(p0);
      }
    });
    target.mDemandIntroductionView = Utils.findRequiredViewAsType(source, R.id.demand_introduction_view, "field 'mDemandIntroductionView'", OrderDetailsComView.class);
    target.mInvoiceInfoView = Utils.findRequiredViewAsType(source, R.id.invoice_info_view, "field 'mInvoiceInfoView'", OrderDetailsComView.class);
    target.mInvoiceAdressView = Utils.findRequiredViewAsType(source, R.id.invoice_adress_view, "field 'mInvoiceAdressView'", OrderDetailsComView.class);
    target.mJoinBidView = Utils.findRequiredViewAsType(source, R.id.join_bid_view, "field 'mJoinBidView'", OrderDetailsBidView.class);
    view = Utils.findRequiredView(source, R.id.acceptance_history, "field 'mAcceptanceHistory' and method 'onViewClicked'");
    target.mAcceptanceHistory = Utils.castView(view, R.id.acceptance_history, "field 'mAcceptanceHistory'", LinearLayout.class);
    acceptanceHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.repay_record, "field 'mRepayRecord' and method 'onViewClicked'");
    target.mRepayRecord = Utils.castView(view, R.id.repay_record, "field 'mRepayRecord'", LinearLayout.class);
    repayRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.billing_record, "field 'mBillingRecord' and method 'onViewClicked'");
    target.mBillingRecord = Utils.castView(view, R.id.billing_record, "field 'mBillingRecord'", LinearLayout.class);
    billingRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.repayment_record, "field 'mRepaymentRecord' and method 'onViewClicked'");
    target.mRepaymentRecord = Utils.castView(view, R.id.repayment_record, "field 'mRepaymentRecord'", LinearLayout.class);
    repaymentRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEvaluationView = Utils.findRequiredViewAsType(source, R.id.evaluation_view, "field 'mEvaluationView'", OrderDetailsEvaluationView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mTvInviteB = Utils.findRequiredViewAsType(source, R.id.tv_invite_b, "field 'mTvInviteB'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // Rejects a second unbind, because the listener fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Marks the binding as cleared before the fields are released.
    this.target = null;

    target.ll_root = null;
    target.mNsv = null;
    target.mTopOrderView = null;
    target.mEndTimeView = null;
    target.mApplyClosureView = null;
    target.mInviteB = null;
    target.mDemandIntroductionView = null;
    target.mInvoiceInfoView = null;
    target.mInvoiceAdressView = null;
    target.mJoinBidView = null;
    target.mAcceptanceHistory = null;
    target.mRepayRecord = null;
    target.mBillingRecord = null;
    target.mRepaymentRecord = null;
    target.mEvaluationView = null;
    target.mSwipeRefresh = null;
    target.mTvInviteB = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, which
    // reference the activity.
    inviteBView.setOnClickListener(null);
    inviteBView = null;
    acceptanceHistoryView.setOnClickListener(null);
    acceptanceHistoryView = null;
    repayRecordView.setOnClickListener(null);
    repayRecordView = null;
    billingRecordView.setOnClickListener(null);
    billingRecordView = null;
    repaymentRecordView.setOnClickListener(null);
    repaymentRecordView = null;
  }
}
