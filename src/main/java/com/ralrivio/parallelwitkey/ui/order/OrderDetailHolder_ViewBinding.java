/*
 * Connects each view field of an OrderDetailHolder to a view in an inflated layout and later
 * clears them again. The constructor looks up every listed id under the given root view, casts it
 * to the field's type and assigns it into the holder. unbind() sets the same fields back to null.
 * The stored target is the only state; it is set once by the constructor and cleared by the first
 * unbind(), so binding happens once and unbinding at most once per instance.
 */
package com.ralrivio.parallelwitkey.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.widget.AttachmentView;
import com.ralrivio.parallelwitkey.widget.CommonOrderView;
import com.ralrivio.parallelwitkey.widget.EvaluationView;
import com.ralrivio.parallelwitkey.widget.FillListView;
import com.ralrivio.parallelwitkey.widget.GeneralView;
import com.ralrivio.parallelwitkey.widget.OrderBottomView;
import com.ralrivio.parallelwitkey.widget.OrderDetailsItem;
import com.ralrivio.parallelwitkey.widget.OrderPromptView;
import com.ralrivio.parallelwitkey.widget.TitleTextView;

public class OrderDetailHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled; stays set from construction until unbind(), and a null
   * value marks the bindings as already cleared.
   */
  private OrderDetailHolder target;

  /**
   * Precondition: source must contain a view for every id below, each of a type assignable to the
   * listed class; the ButterKnife lookup throws at the first missing or mismatched view, leaving
   * the fields before it assigned and the rest untouched.
   */
  @UiThread
  public OrderDetailHolder_ViewBinding(OrderDetailHolder target, View source) {
    // Kept so that unbind() can later null the fields on the same holder instance.
    this.target = target;

    // The quoted string names the field in the exception message when the id is missing or has the
    // wrong type, so a failing layout points straight at the holder field.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    // The Toolbar class comes from the support library import, so the layout must use that widget
    // rather than the platform Toolbar for the cast to succeed.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mCommonOrderView = Utils.findRequiredViewAsType(source, R.id.CommonOrderView, "field 'mCommonOrderView'", CommonOrderView.class);
    target.mTvTypeName = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'mTvTypeName'", TextView.class);
    target.mLlTypeName = Utils.findRequiredViewAsType(source, R.id.ll_type_name, "field 'mLlTypeName'", LinearLayout.class);
    target.mTvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'mTvOrderNumber'", TextView.class);
    target.mLlOrderNumber = Utils.findRequiredViewAsType(source, R.id.ll_order_number, "field 'mLlOrderNumber'", LinearLayout.class);
    // Bid end time is bound as three views: a plain value TextView, a separate countdown TextView
    // and the LinearLayout row holding them, each looked up by its own id.
    target.mTvBidEndTime = Utils.findRequiredViewAsType(source, R.id.tv_bid_end_time, "field 'mTvBidEndTime'", TextView.class);
    target.mTvBidEndTimeCountdown = Utils.findRequiredViewAsType(source, R.id.tv_bid_end_time_countdown, "field 'mTvBidEndTimeCountdown'", TextView.class);
    target.mLlBidEndTime = Utils.findRequiredViewAsType(source, R.id.ll_bid_end_time, "field 'mLlBidEndTime'", LinearLayout.class);
    target.mTvWorkEndTime = Utils.findRequiredViewAsType(source, R.id.tv_workEndTime, "field 'mTvWorkEndTime'", TextView.class);
    target.mTvWorkEndTimeCountdown = Utils.findRequiredViewAsType(source, R.id.tv_workEndTime_countdown, "field 'mTvWorkEndTimeCountdown'", TextView.class);
    target.mLlWorkEndTime = Utils.findRequiredViewAsType(source, R.id.ll_workEndTime, "field 'mLlWorkEndTime'", LinearLayout.class);
    // Several section containers are typed as the project's OrderDetailsItem rather than
    // LinearLayout; the layout must declare that custom class at these ids or the cast fails here
    // at bind time.
    target.mLlBasicInformation = Utils.findRequiredViewAsType(source, R.id.ll_basic_information, "field 'mLlBasicInformation'", OrderDetailsItem.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mLlDemandIntroduction = Utils.findRequiredViewAsType(source, R.id.ll_demand_introduction, "field 'mLlDemandIntroduction'", OrderDetailsItem.class);
    target.mTvStaysNumber = Utils.findRequiredViewAsType(source, R.id.tv_staysNumber, "field 'mTvStaysNumber'", TextView.class);
    // The id ll_stays_Number does not follow the same casing as the field name, so renaming either
    // the id or the field means editing this line by hand.
    target.mLlStaysNumber = Utils.findRequiredViewAsType(source, R.id.ll_stays_Number, "field 'mLlStaysNumber'", LinearLayout.class);
    target.mLlPaymentMethod = Utils.findRequiredViewAsType(source, R.id.ll_payment_method, "field 'mLlPaymentMethod'", OrderDetailsItem.class);
    target.mTvTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_TitleTextView, "field 'mTvTitleTextView'", TitleTextView.class);
    target.mLlBonusDistribution = Utils.findRequiredViewAsType(source, R.id.ll_bonus_distribution, "field 'mLlBonusDistribution'", OrderDetailsItem.class);
    target.mTvInvoiceType = Utils.findRequiredViewAsType(source, R.id.tv_invoice_type, "field 'mTvInvoiceType'", TextView.class);
    target.mLlInvoiceType = Utils.findRequiredViewAsType(source, R.id.ll_invoice_type, "field 'mLlInvoiceType'", LinearLayout.class);
    target.mTvTaxRate = Utils.findRequiredViewAsType(source, R.id.tv_taxRate, "field 'mTvTaxRate'", TextView.class);
    target.mLlTaxRate = Utils.findRequiredViewAsType(source, R.id.ll_taxRate, "field 'mLlTaxRate'", LinearLayout.class);
    // The invoice company name has a separate header TextView in addition to its value TextView
    // and row, unlike the other invoice rows, which bind only a value and a row.
    target.mTvInvoiceCompanyNameHead = Utils.findRequiredViewAsType(source, R.id.tv_invoiceCompanyName_head, "field 'mTvInvoiceCompanyNameHead'", TextView.class);
    target.mTvInvoiceCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_invoiceCompanyName, "field 'mTvInvoiceCompanyName'", TextView.class);
    target.mLlInvoiceCompanyName = Utils.findRequiredViewAsType(source, R.id.ll_invoiceCompanyName, "field 'mLlInvoiceCompanyName'", LinearLayout.class);
    target.mTvInvoiceItin = Utils.findRequiredViewAsType(source, R.id.tv_invoiceItin, "field 'mTvInvoiceItin'", TextView.class);
    target.mLlInvoiceItin = Utils.findRequiredViewAsType(source, R.id.ll_invoiceItin, "field 'mLlInvoiceItin'", LinearLayout.class);
    target.mTvInvoiceAddress = Utils.findRequiredViewAsType(source, R.id.tv_invoiceAddress, "field 'mTvInvoiceAddress'", TextView.class);
    target.mLlInvoiceAddress = Utils.findRequiredViewAsType(source, R.id.ll_invoiceAddress, "field 'mLlInvoiceAddress'", LinearLayout.class);
    target.mTvInvoiceBankName = Utils.findRequiredViewAsType(source, R.id.tv_invoiceBankName, "field 'mTvInvoiceBankName'", TextView.class);
    target.mLlInvoiceBankName = Utils.findRequiredViewAsType(source, R.id.ll_invoiceBankName, "field 'mLlInvoiceBankName'", LinearLayout.class);
    target.mTvInvoiceAccount = Utils.findRequiredViewAsType(source, R.id.tv_invoiceAccount, "field 'mTvInvoiceAccount'", TextView.class);
    target.mLlInvoiceAccount = Utils.findRequiredViewAsType(source, R.id.ll_invoiceAccount, "field 'mLlInvoiceAccount'", LinearLayout.class);
    // The invoice information container is bound as a plain LinearLayout, while the enclosing
    // invoice-usage section below is an OrderDetailsItem.
    target.mLlInvoiceInformation = Utils.findRequiredViewAsType(source, R.id.ll_invoice_information, "field 'mLlInvoiceInformation'", LinearLayout.class);
    target.mTvInvoiceContent = Utils.findRequiredViewAsType(source, R.id.tv_invoice_content, "field 'mTvInvoiceContent'", TextView.class);
    target.mLlInvoiceContent = Utils.findRequiredViewAsType(source, R.id.ll_invoice_content, "field 'mLlInvoiceContent'", LinearLayout.class);
    target.mLlUseInvoice = Utils.findRequiredViewAsType(source, R.id.ll_use_invoice, "field 'mLlUseInvoice'", OrderDetailsItem.class);
    target.mTvRecipientName = Utils.findRequiredViewAsType(source, R.id.tv_recipient_name, "field 'mTvRecipientName'", TextView.class);
    target.mTvContactPhone = Utils.findRequiredViewAsType(source, R.id.tv_contact_phone, "field 'mTvContactPhone'", TextView.class);
    target.mTvRecipientAddress = Utils.findRequiredViewAsType(source, R.id.tv_recipient_address, "field 'mTvRecipientAddress'", TextView.class);
    target.mLlDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.ll_delivery_address, "field 'mLlDeliveryAddress'", OrderDetailsItem.class);
    target.mTvContractType = Utils.findRequiredViewAsType(source, R.id.tv_contractType, "field 'mTvContractType'", TextView.class);
    target.mTvViewContractSamples = Utils.findRequiredViewAsType(source, R.id.tv_view_contract_samples, "field 'mTvViewContractSamples'", TextView.class);
    target.mTvViewContractOrders = Utils.findRequiredViewAsType(source, R.id.tv_view_contract_orders, "field 'mTvViewContractOrders'", TextView.class);
    target.mLlOrderContract = Utils.findRequiredViewAsType(source, R.id.ll_order_contract, "field 'mLlOrderContract'", OrderDetailsItem.class);
    // The FillListView, GeneralView, EvaluationView and AttachmentView fields are project widget
    // classes; each cast requires the layout at that id to declare exactly that class or a
    // subclass.
    target.mFillListView = Utils.findRequiredViewAsType(source, R.id.FillListView, "field 'mFillListView'", FillListView.class);
    target.mLlBidList = Utils.findRequiredViewAsType(source, R.id.ll_bid_list, "field 'mLlBidList'", OrderDetailsItem.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.mSwiperefresh = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'mSwiperefresh'", SwipeRefreshLayout.class);
    target.mOrderPromptView = Utils.findRequiredViewAsType(source, R.id.OrderPromptView, "field 'mOrderPromptView'", OrderPromptView.class);
    // The field name mBottomNavigation does not match its id order_bottom_view, so searching the
    // code by id will not reveal the field name and the other way round.
    target.mBottomNavigation = Utils.findRequiredViewAsType(source, R.id.order_bottom_view, "field 'mBottomNavigation'", OrderBottomView.class);
    target.mGvInvited = Utils.findRequiredViewAsType(source, R.id.gv_invited, "field 'mGvInvited'", GeneralView.class);
    target.mEvaluationView = Utils.findRequiredViewAsType(source, R.id.EvaluationView, "field 'mEvaluationView'", EvaluationView.class);
    // This is the only untyped lookup: it returns a plain View with no cast, so any view class at
    // view_lind_bottom is accepted.
    target.mViewLindBottom = Utils.findRequiredView(source, R.id.view_lind_bottom, "field 'mViewLindBottom'");
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    // The field mOrderRecycler is bound to an AttachmentView at order_recycler.
    target.mOrderRecycler = Utils.findRequiredViewAsType(source, R.id.order_recycler, "field 'mOrderRecycler'", AttachmentView.class);
    // mLlInvoice is bound last and is a separate id from ll_invoice_information and
    // ll_use_invoice; all three must exist in the layout.
    target.mLlInvoice = Utils.findRequiredViewAsType(source, R.id.ll_invoice, "field 'mLlInvoice'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the fields be cleared after the shared reference itself is nulled.
    OrderDetailHolder target = this.target;
    // A second call finds target null and throws, so unbind() is valid exactly once per binding
    // instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later call, even one made while the
    // fields are being cleared, hits the exception above.
    this.target = null;

    // Nulling every field stops the holder from keeping the view tree reachable after unbind; any
    // code reading these fields afterwards gets null.
    target.mTitle = null;
    target.mTvLeft = null;
    target.mToolbar = null;
    target.mAppBarLayout = null;
    target.mCommonOrderView = null;
    target.mTvTypeName = null;
    target.mLlTypeName = null;
    target.mTvOrderNumber = null;
    target.mLlOrderNumber = null;
    target.mTvBidEndTime = null;
    target.mTvBidEndTimeCountdown = null;
    target.mLlBidEndTime = null;
    target.mTvWorkEndTime = null;
    target.mTvWorkEndTimeCountdown = null;
    target.mLlWorkEndTime = null;
    target.mLlBasicInformation = null;
    target.mTvDesc = null;
    target.mLlDemandIntroduction = null;
    target.mTvStaysNumber = null;
    target.mLlStaysNumber = null;
    target.mLlPaymentMethod = null;
    target.mTvTitleTextView = null;
    target.mLlBonusDistribution = null;
    target.mTvInvoiceType = null;
    target.mLlInvoiceType = null;
    target.mTvTaxRate = null;
    target.mLlTaxRate = null;
    target.mTvInvoiceCompanyNameHead = null;
    target.mTvInvoiceCompanyName = null;
    target.mLlInvoiceCompanyName = null;
    target.mTvInvoiceItin = null;
    target.mLlInvoiceItin = null;
    target.mTvInvoiceAddress = null;
    target.mLlInvoiceAddress = null;
    target.mTvInvoiceBankName = null;
    target.mLlInvoiceBankName = null;
    target.mTvInvoiceAccount = null;
    target.mLlInvoiceAccount = null;
    target.mLlInvoiceInformation = null;
    target.mTvInvoiceContent = null;
    target.mLlInvoiceContent = null;
    target.mLlUseInvoice = null;
    target.mTvRecipientName = null;
    target.mTvContactPhone = null;
    target.mTvRecipientAddress = null;
    target.mLlDeliveryAddress = null;
    target.mTvContractType = null;
    target.mTvViewContractSamples = null;
    target.mTvViewContractOrders = null;
    target.mLlOrderContract = null;
    target.mFillListView = null;
    target.mLlBidList = null;
    target.mScrollView = null;
    target.mSwiperefresh = null;
    target.mOrderPromptView = null;
    target.mBottomNavigation = null;
    target.mGvInvited = null;
    target.mEvaluationView = null;
    target.mViewLindBottom = null;
    target.mLlBottom = null;
    target.mOrderRecycler = null;
    // This list must match the constructor field for field; a field bound above but missing here
    // keeps its view after unbind.
    target.mLlInvoice = null;
  }
}
