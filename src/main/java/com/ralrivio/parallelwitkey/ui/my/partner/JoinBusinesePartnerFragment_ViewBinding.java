/*
 * Connects JoinBusinesePartnerFragment to its inflated view. The constructor assigns every bound
 * field by id and routes clicks on the two option buttons, their two containers and the submit
 * button to onViewClicked; unbind reverses both. The five clickable views are kept in their own
 * fields because unbind must still reach them to remove their listeners after it has cleared the
 * fragment's references.
 */
package com.ralrivio.parallelwitkey.ui.my.partner;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.ImgListView;

public class JoinBusinesePartnerFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private JoinBusinesePartnerFragment target;

  /**
   * Each clickable view is held here only so that unbind can detach its listener.
   */
  private View tvSelect1View;
  private View clSelect1View;
  private View tvSelect2View;
  private View clSelect2View;
  private View btView;

  /**
   * Lookups fail when an id is missing from source or a view has a different type, so the layout
   * must contain all seventeen bound views.
   */
  public JoinBusinesePartnerFragment_ViewBinding(final JoinBusinesePartnerFragment target, View source) {
    this.target = target;

    target.mTvCopywriter = Utils.findRequiredViewAsType(source, R.id.tv_copywriter, "field 'mTvCopywriter'", TextView.class);
    target.mTvBankCardName = Utils.findRequiredViewAsType(source, R.id.tv_bank_card_name, "field 'mTvBankCardName'", TextView.class);
    target.mTvIdentityNumber = Utils.findRequiredViewAsType(source, R.id.tv_identity_number, "field 'mTvIdentityNumber'", TextView.class);
    target.mTvBankCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_bank_card_number, "field 'mTvBankCardNumber'", TextView.class);
    target.mTvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'mTvBankName'", TextView.class);
    target.mLlBankInfo = Utils.findRequiredViewAsType(source, R.id.ll_bank_info, "field 'mLlBankInfo'", LinearLayout.class);
    target.mAttachenment = Utils.findRequiredViewAsType(source, R.id.attachenment, "field 'mAttachenment'", ImgListView.class);
    target.mLlProve = Utils.findRequiredViewAsType(source, R.id.ll_prove, "field 'mLlProve'", LinearLayout.class);
    View view;
    // For clickable views the view is found first and cast afterwards, so the same reference can
    // both fill the field and take the listener.
    view = Utils.findRequiredView(source, R.id.tv_select1, "field 'mTvSelect1' and method 'onViewClicked'");
    target.mTvSelect1 = Utils.castView(view, R.id.tv_select1, "field 'mTvSelect1'", RadioButton.class);
    tvSelect1View = view;
    // ButterKnife's debouncing listener passes the clicked view to onViewClicked, whose switch
    // tells the five sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_select1, "field 'mClSelect1' and method 'onViewClicked'");
    target.mClSelect1 = Utils.castView(view, R.id.cl_select1, "field 'mClSelect1'", ConstraintLayout.class);
    clSelect1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select2, "field 'mTvSelect2' and method 'onViewClicked'");
    target.mTvSelect2 = Utils.castView(view, R.id.tv_select2, "field 'mTvSelect2'", RadioButton.class);
    tvSelect2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_select2, "field 'mClSelect2' and method 'onViewClicked'");
    target.mClSelect2 = Utils.castView(view, R.id.cl_select2, "field 'mClSelect2'", ConstraintLayout.class);
    clSelect2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four views take no listener, so they need no field of their own here.
    target.mLlPayType = Utils.findRequiredViewAsType(source, R.id.ll_pay_type, "field 'mLlPayType'", LinearLayout.class);
    target.mEtKhjlgh = Utils.findRequiredViewAsType(source, R.id.et_khjlgh, "field 'mEtKhjlgh'", EditText.class);
    target.mEtKhjlxm = Utils.findRequiredViewAsType(source, R.id.et_khjlxm, "field 'mEtKhjlxm'", EditText.class);
    target.mLlKhjl = Utils.findRequiredViewAsType(source, R.id.ll_khjl, "field 'mLlKhjl'", LinearLayout.class);
    // The submit button is bound with the same pattern, so its clicks pass through the debouncing
    // listener before onViewClicked's own double-click check.
    view = Utils.findRequiredView(source, R.id.bt, "field 'mBt' and method 'onViewClicked'");
    target.mBt = Utils.castView(view, R.id.bt, "field 'mBt'", Button.class);
    btView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Fields are cleared before listeners are removed; a second call throws IllegalStateException
   * because target is already null.
   */
  @Override
  public void unbind() {
    JoinBusinesePartnerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCopywriter = null;
    target.mTvBankCardName = null;
    target.mTvIdentityNumber = null;
    target.mTvBankCardNumber = null;
    target.mTvBankName = null;
    target.mLlBankInfo = null;
    target.mAttachenment = null;
    target.mLlProve = null;
    target.mTvSelect1 = null;
    target.mClSelect1 = null;
    target.mTvSelect2 = null;
    target.mClSelect2 = null;
    target.mLlPayType = null;
    target.mEtKhjlgh = null;
    target.mEtKhjlxm = null;
    target.mLlKhjl = null;
    target.mBt = null;

    // Removing the listeners drops their references to the fragment, which each anonymous listener
    // captures through the final target parameter.
    tvSelect1View.setOnClickListener(null);
    tvSelect1View = null;
    clSelect1View.setOnClickListener(null);
    clSelect1View = null;
    tvSelect2View.setOnClickListener(null);
    tvSelect2View = null;
    clSelect2View.setOnClickListener(null);
    clSelect2View = null;
    btView.setOnClickListener(null);
    btView = null;
  }
}
