/*
 * Binds and unbinds the view fields of an EquityDetailsAdapter.ViewHolder. The constructor looks
 * up each required child of the row view by id and stores it, cast to its type, in the matching
 * holder field. unbind sets every one of those fields back to null. A binding keeps its target
 * only until the first unbind, and a second call throws.
 */
package com.ralrivio.parallelwitkey.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;

public class EquityDetailsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields this binding filled. unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  private EquityDetailsAdapter.ViewHolder target;

  @UiThread
  public EquityDetailsAdapter$ViewHolder_ViewBinding(EquityDetailsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each ButterKnife lookup fails with an error if the id is absent from the source view or the
    // view has another type. The quoted field description is used in that message.
    target.mTvRecordEmpty = Utils.findRequiredViewAsType(source, R.id.tv_record_empty, "field 'mTvRecordEmpty'", TextView.class);
    target.mIvType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'mIvType'", ImageView.class);
    target.mTvRecordTitle = Utils.findRequiredViewAsType(source, R.id.tv_record_title, "field 'mTvRecordTitle'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
    target.mTvTotalInvestmentScale = Utils.findRequiredViewAsType(source, R.id.tv_total_investment_scale, "field 'mTvTotalInvestmentScale'", TextView.class);
    target.mTvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'mTvRecordTime'", TextView.class);
    target.mRlRecordContent = Utils.findRequiredViewAsType(source, R.id.rl_record_content, "field 'mRlRecordContent'", RelativeLayout.class);
    target.mTvCheckContract = Utils.findRequiredViewAsType(source, R.id.tv_check_contract, "field 'mTvCheckContract'", TextView.class);
    target.mLlRedemption = Utils.findRequiredViewAsType(source, R.id.ll_redemption, "field 'mLlRedemption'", LinearLayout.class);
    // The id rl_bottom is bound into mLlBottom as a RelativeLayout, so the field's declared type
    // in ViewHolder must stay RelativeLayout for this assignment to compile.
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'mLlBottom'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EquityDetailsAdapter.ViewHolder target = this.target;
    // Checking and clearing target before nulling the fields makes unbind a one-time call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRecordEmpty = null;
    target.mIvType = null;
    target.mTvRecordTitle = null;
    target.mTvMoney = null;
    target.mLlTop = null;
    target.mTvTotalInvestmentScale = null;
    target.mTvRecordTime = null;
    target.mRlRecordContent = null;
    target.mTvCheckContract = null;
    target.mLlRedemption = null;
    target.mLlBottom = null;
  }
}
