/*
 * Looks up each widget of the transaction details layout by id, stores it in the matching field of
 * the activity, and sends clicks on the two buttons to the activity's onClicked through debouncing
 * listeners. The one-argument constructor searches from the window's decor view, so it must run
 * after the activity's content view is set. unbind reverses the work: it nulls the activity's
 * fields and detaches both click listeners, and it may be called only once per binding.
 */
package com.ralrivio.parallelwitkey.ui.my.wallet.transaction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.widget.AttachmentView;

public class TransactionDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind sets it to null, which is also how a second unbind call is detected.
   */
  private TransactionDetailsActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this button.
   */
  private View bt1View;
  private View bt2View;

  @UiThread
  public TransactionDetailsActivity_ViewBinding(TransactionDetailsActivity target) {
    // The decor view contains the inflated layout, so every id below is searched within the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransactionDetailsActivity_ViewBinding(final TransactionDetailsActivity target,
      View source) {
    this.target = target;

    // Each required lookup throws an exception naming the quoted field if the id is missing or the
    // view has another type, so the layout and these fields must change together.
    target.mTvTransDetMoney = Utils.findRequiredViewAsType(source, R.id.tv_trans_det_money, "field 'mTvTransDetMoney'", TextView.class);
    target.mTvTransDetType = Utils.findRequiredViewAsType(source, R.id.tv_trans_det_type, "field 'mTvTransDetType'", TextView.class);
    target.mIvRemark = Utils.findRequiredViewAsType(source, R.id.iv_remark, "field 'mIvRemark'", ImageView.class);
    target.mTvTransactionState = Utils.findRequiredViewAsType(source, R.id.tv_transaction_state, "field 'mTvTransactionState'", TextView.class);
    target.mTvPayDesc = Utils.findRequiredViewAsType(source, R.id.tv_pay_desc, "field 'mTvPayDesc'", TextView.class);
    target.mTvPayeeUid = Utils.findRequiredViewAsType(source, R.id.tv_payee_uid, "field 'mTvPayeeUid'", TextView.class);
    target.mTvPayeePhone = Utils.findRequiredViewAsType(source, R.id.tv_payee_phone, "field 'mTvPayeePhone'", TextView.class);
    target.mTvPayeeStudio = Utils.findRequiredViewAsType(source, R.id.tv_payee_studio, "field 'mTvPayeeStudio'", TextView.class);
    target.mTvPayerUid = Utils.findRequiredViewAsType(source, R.id.tv_payer_uid, "field 'mTvPayerUid'", TextView.class);
    target.mTvPayerPhone = Utils.findRequiredViewAsType(source, R.id.tv_payer_phone, "field 'mTvPayerPhone'", TextView.class);
    target.mTvPayerStudio = Utils.findRequiredViewAsType(source, R.id.tv_payer_studio, "field 'mTvPayerStudio'", TextView.class);
    target.mLlRepayProposer = Utils.findRequiredViewAsType(source, R.id.ll_repay_proposer, "field 'mLlRepayProposer'", LinearLayout.class);
    target.mTvProposerName = Utils.findRequiredViewAsType(source, R.id.tv_proposer_name, "field 'mTvProposerName'", TextView.class);
    target.mTvProposerPhone = Utils.findRequiredViewAsType(source, R.id.tv_proposer_phone, "field 'mTvProposerPhone'", TextView.class);
    target.mTvProposerStudio = Utils.findRequiredViewAsType(source, R.id.tv_proposer_studio, "field 'mTvProposerStudio'", TextView.class);
    target.mTvTransactionTime = Utils.findRequiredViewAsType(source, R.id.tv_transaction_time, "field 'mTvTransactionTime'", TextView.class);
    target.mTvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'mTvOrderNo'", TextView.class);
    target.mTvSerialNumber = Utils.findRequiredViewAsType(source, R.id.tv_serial_number, "field 'mTvSerialNumber'", TextView.class);
    // The button is first found as a plain View because the same view is both cast into the field
    // and given the click listener.
    View view = Utils.findRequiredView(source, R.id.bt1, "field 'mBt1' and method 'onClicked'");
    target.mBt1 = Utils.castView(view, R.id.bt1, "field 'mBt1'", Button.class);
    bt1View = view;
    // The debouncing listener drops rapid repeated taps before calling doClick. Both buttons call
    // the same onClicked with the tapped view, so one handler serves both.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt2, "field 'mBt2' and method 'onClicked'");
    target.mBt2 = Utils.castView(view, R.id.bt2, "field 'mBt2'", Button.class);
    bt2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.mAttachmentPreview = Utils.findRequiredViewAsType(source, R.id.attachment_preview, "field 'mAttachmentPreview'", AttachmentView.class);
    target.mLlPaymentDocument = Utils.findRequiredViewAsType(source, R.id.ll_payment_document, "field 'mLlPaymentDocument'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionDetailsActivity target = this.target;
    // A second unbind is rejected here rather than nulling fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding counts as released even if a later step
    // throws.
    this.target = null;

    target.mTvTransDetMoney = null;
    target.mTvTransDetType = null;
    target.mIvRemark = null;
    target.mTvTransactionState = null;
    target.mTvPayDesc = null;
    target.mTvPayeeUid = null;
    target.mTvPayeePhone = null;
    target.mTvPayeeStudio = null;
    target.mTvPayerUid = null;
    target.mTvPayerPhone = null;
    target.mTvPayerStudio = null;
    target.mLlRepayProposer = null;
    target.mTvProposerName = null;
    target.mTvProposerPhone = null;
    target.mTvProposerStudio = null;
    target.mTvTransactionTime = null;
    target.mTvOrderNo = null;
    target.mTvSerialNumber = null;
    target.mBt1 = null;
    target.mBt2 = null;
    target.mAttachmentPreview = null;
    target.mLlPaymentDocument = null;

    // Removing the listeners drops the anonymous listeners' hold on the activity, which each one
    // captured as target.
    bt1View.setOnClickListener(null);
    bt1View = null;
    bt2View.setOnClickListener(null);
    bt2View = null;
  }
}
