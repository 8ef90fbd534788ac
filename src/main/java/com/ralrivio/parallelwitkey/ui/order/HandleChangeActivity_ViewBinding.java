/*
 * Connects HandleChangeActivity to its inflated layout by looking up each annotated id and
 * assigning the view to the matching field of the activity. It also attaches click handlers to the
 * two buttons. The one-argument constructor uses the window's decor view as the root for these
 * lookups. unbind undoes all of this: it clears every field and listener, and it may run only once
 * per binding.
 */
package com.ralrivio.parallelwitkey.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.widget.AttachmentView;
import com.ralrivio.parallelwitkey.widget.GeneralView;
import com.ralrivio.parallelwitkey.widget.OrderDetailsItem;
import com.ralrivio.parallelwitkey.widget.OrderPromptView;

public class HandleChangeActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null by unbind, which is how a second unbind is
   * detected.
   */
  private HandleChangeActivity target;

  /**
   * The two button views are kept so that unbind can remove their click listeners after the
   * activity's fields have been cleared.
   */
  private View btnRefuseView;
  private View btnPassView;

  @UiThread
  public HandleChangeActivity_ViewBinding(HandleChangeActivity target) {
    // The lookup root is the whole window, so the layout must already be set on the activity
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HandleChangeActivity_ViewBinding(final HandleChangeActivity target, View source) {
    this.target = target;

    // Each lookup fails immediately when the id is missing or the view has another type. The
    // quoted description names the field in that error.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mGvSubmitNum = Utils.findRequiredViewAsType(source, R.id.gv_submit_num, "field 'mGvSubmitNum'", GeneralView.class);
    target.mGvSubmitTime = Utils.findRequiredViewAsType(source, R.id.gv_submit_time, "field 'mGvSubmitTime'", GeneralView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mLlDemandIntroduction = Utils.findRequiredViewAsType(source, R.id.ll_demand_introduction, "field 'mLlDemandIntroduction'", OrderDetailsItem.class);
    target.mGvPrice = Utils.findRequiredViewAsType(source, R.id.gv_price, "field 'mGvPrice'", GeneralView.class);
    target.mTvStaysNumber = Utils.findRequiredViewAsType(source, R.id.tv_staysNumber, "field 'mTvStaysNumber'", TextView.class);
    target.mLlStaysNumber = Utils.findRequiredViewAsType(source, R.id.ll_stays_Number, "field 'mLlStaysNumber'", LinearLayout.class);
    target.mLlPaymentMethod = Utils.findRequiredViewAsType(source, R.id.ll_payment_method, "field 'mLlPaymentMethod'", OrderDetailsItem.class);
    target.mAttachment = Utils.findRequiredViewAsType(source, R.id.attachment, "field 'mAttachment'", AttachmentView.class);
    target.mTvInvoiceType = Utils.findRequiredViewAsType(source, R.id.tv_invoice_type, "field 'mTvInvoiceType'", TextView.class);
    target.mLlInvoiceType = Utils.findRequiredViewAsType(source, R.id.ll_invoice_type, "field 'mLlInvoiceType'", LinearLayout.class);
    target.mTvInvoiceCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_invoiceCompanyName, "field 'mTvInvoiceCompanyName'", TextView.class);
    target.mLlInvoiceInformation = Utils.findRequiredViewAsType(source, R.id.ll_invoice_information, "field 'mLlInvoiceInformation'", LinearLayout.class);
    target.mTvInvoiceContent = Utils.findRequiredViewAsType(source, R.id.tv_invoice_content, "field 'mTvInvoiceContent'", TextView.class);
    target.mLlInvoiceContent = Utils.findRequiredViewAsType(source, R.id.ll_invoice_content, "field 'mLlInvoiceContent'", LinearLayout.class);
    target.mLlRecipientAddress = Utils.findRequiredViewAsType(source, R.id.ll_recipient_address, "field 'mLlRecipientAddress'", LinearLayout.class);
    target.mTvRecipientAddress = Utils.findRequiredViewAsType(source, R.id.tv_recipient_address, "field 'mTvRecipientAddress'", TextView.class);
    target.mLlUseInvoice = Utils.findRequiredViewAsType(source, R.id.ll_use_invoice, "field 'mLlUseInvoice'", OrderDetailsItem.class);
    target.mOrderPromptView = Utils.findRequiredViewAsType(source, R.id.OrderPromptView, "field 'mOrderPromptView'", OrderPromptView.class);
    View view;
    // The buttons are fetched as plain views first, because the same view is also needed for the
    // listener and for unbind, and only then cast for the field.
    view = Utils.findRequiredView(source, R.id.btn_refuse, "field 'mBtnRefuse' and method 'onViewClicked'");
    target.mBtnRefuse = Utils.castView(view, R.id.btn_refuse, "field 'mBtnRefuse'", Button.class);
    btnRefuseView = view;
    // The debouncing listener drops rapid repeat taps and passes the clicked view to
    // onViewClicked, which tells the two buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pass, "field 'mBtnPass' and method 'onViewClicked'");
    target.mBtnPass = Utils.castView(view, R.id.btn_pass, "field 'mBtnPass'", Button.class);
    btnPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlChange = Utils.findRequiredViewAsType(source, R.id.ll_change, "field 'mLlChange'", LinearLayout.class);
    target.mOdAttachment = Utils.findRequiredViewAsType(source, R.id.od_attachment, "field 'mOdAttachment'", OrderDetailsItem.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HandleChangeActivity target = this.target;
    // Calling unbind a second time throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mTvLeft = null;
    target.mToolbar = null;
    target.mAppBarLayout = null;
    target.mGvSubmitNum = null;
    target.mGvSubmitTime = null;
    target.mTvDesc = null;
    target.mLlDemandIntroduction = null;
    target.mGvPrice = null;
    target.mTvStaysNumber = null;
    target.mLlStaysNumber = null;
    target.mLlPaymentMethod = null;
    target.mAttachment = null;
    target.mTvInvoiceType = null;
    target.mLlInvoiceType = null;
    target.mTvInvoiceCompanyName = null;
    target.mLlInvoiceInformation = null;
    target.mTvInvoiceContent = null;
    target.mLlInvoiceContent = null;
    target.mLlRecipientAddress = null;
    target.mTvRecipientAddress = null;
    target.mLlUseInvoice = null;
    target.mOrderPromptView = null;
    target.mBtnRefuse = null;
    target.mBtnPass = null;
    target.mLlChange = null;
    target.mOdAttachment = null;

    // Removing the listeners stops a late click from reaching the activity once its fields are
    // null.
    btnRefuseView.setOnClickListener(null);
    btnRefuseView = null;
    btnPassView.setOnClickListener(null);
    btnPassView = null;
  }
}
