/*
 * Assigns PartnalProgressFragment's eight text view fields, a state view and a time view for each
 * of four steps, from a supplied root view, and nulls all eight on unbind.
 */
package com.ralrivio.parallelwitkey.ui.my.partner;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;

public class PartnalProgressFragment_ViewBinding implements Unbinder {
  private PartnalProgressFragment target;

  /**
   * Each findRequiredViewAsType call throws, naming the field in its message, if the id is missing
   * or the view is not a TextView; the quoted field names serve only that message.
   */
  public PartnalProgressFragment_ViewBinding(PartnalProgressFragment target, View source) {
    this.target = target;

    target.mTvCommercialState = Utils.findRequiredViewAsType(source, R.id.tv_commercial_state, "field 'mTvCommercialState'", TextView.class);
    target.mTvCommercialTime = Utils.findRequiredViewAsType(source, R.id.tv_commercial_time, "field 'mTvCommercialTime'", TextView.class);
    target.mTvLocalState = Utils.findRequiredViewAsType(source, R.id.tv_local_state, "field 'mTvLocalState'", TextView.class);
    target.mTvLocalTime = Utils.findRequiredViewAsType(source, R.id.tv_local_time, "field 'mTvLocalTime'", TextView.class);
    target.mTvEngravedState = Utils.findRequiredViewAsType(source, R.id.tv_engraved_state, "field 'mTvEngravedState'", TextView.class);
    target.mTvEngravedTime = Utils.findRequiredViewAsType(source, R.id.tv_engraved_time, "field 'mTvEngravedTime'", TextView.class);
    target.mTvBankState = Utils.findRequiredViewAsType(source, R.id.tv_bank_state, "field 'mTvBankState'", TextView.class);
    target.mTvBankTime = Utils.findRequiredViewAsType(source, R.id.tv_bank_time, "field 'mTvBankTime'", TextView.class);
  }

  @Override
  public void unbind() {
    PartnalProgressFragment target = this.target;
    // Target is cleared before the fields, so a second unbind throws instead of running the
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All eight fields are set to null so that the fragment holds no references to these views
    // after unbind.
    target.mTvCommercialState = null;
    target.mTvCommercialTime = null;
    target.mTvLocalState = null;
    target.mTvLocalTime = null;
    target.mTvEngravedState = null;
    target.mTvEngravedTime = null;
    target.mTvBankState = null;
    target.mTvBankTime = null;
  }
}
