/*
 * Binds the views of a transaction-record search screen into fields of the activity, and sends
 * clicks on the start-time row, end-time row, search-type row and button to its one onViewClicked
 * handler. The two-argument constructor looks up each view by resource id and casts it to the
 * widget type its field expects. The four clickable views are also kept in private fields so that
 * unbind can detach their listeners later. unbind clears every bound field and listener and works
 * only once; a second call throws.
 */
package com.ralrivio.parallelwitkey.ui.my.wallet.transaction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.widget.DecimalEditText;
import com.ralrivio.parallelwitkey.widget.LineFeedRadioGrounp;

public class TranscationRecordSearchActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from binding until unbind; null means the bindings were already cleared,
   * which is what unbind checks.
   */
  private TranscationRecordSearchActivity target;

  /**
   * These four fields exist only so that unbind can remove the click listener from the same view
   * objects that received one.
   */
  private View rlStartTimeView;
  private View rlEndTimeView;
  private View llSearchTypeView;
  private View btView;

  @UiThread
  public TranscationRecordSearchActivity_ViewBinding(TranscationRecordSearchActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set;
    // otherwise every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TranscationRecordSearchActivity_ViewBinding(final TranscationRecordSearchActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of another type makes binding throw instead
    // of leaving the field null, and the quoted string names the field in that error.
    target.mRbTime0 = Utils.findRequiredViewAsType(source, R.id.rb_time_0, "field 'mRbTime0'", RadioButton.class);
    target.mRbTime1 = Utils.findRequiredViewAsType(source, R.id.rb_time_1, "field 'mRbTime1'", RadioButton.class);
    target.mRbTime2 = Utils.findRequiredViewAsType(source, R.id.rb_time_2, "field 'mRbTime2'", RadioButton.class);
    target.mRbTime3 = Utils.findRequiredViewAsType(source, R.id.rb_time_3, "field 'mRbTime3'", RadioButton.class);
    target.mRbTime4 = Utils.findRequiredViewAsType(source, R.id.rb_time_4, "field 'mRbTime4'", RadioButton.class);
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    target.mIvStartTime = Utils.findRequiredViewAsType(source, R.id.iv_start_time, "field 'mIvStartTime'", ImageView.class);
    // The view is fetched as a plain View first so the same object can be cast into the field and
    // also given the listener and stored for unbind.
    view = Utils.findRequiredView(source, R.id.rl_start_time, "field 'mRlStartTime' and method 'onViewClicked'");
    target.mRlStartTime = Utils.castView(view, R.id.rl_start_time, "field 'mRlStartTime'", RelativeLayout.class);
    rlStartTimeView = view;
    // All four clickable views share onViewClicked, so the handler has to tell them apart by the
    // id of the view passed in; the debouncing listener drops rapid repeat taps before they reach
    // it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    target.mIvEndTime = Utils.findRequiredViewAsType(source, R.id.iv_end_time, "field 'mIvEndTime'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_end_time, "field 'mRlEndTime' and method 'onViewClicked'");
    target.mRlEndTime = Utils.castView(view, R.id.rl_end_time, "field 'mRlEndTime'", RelativeLayout.class);
    rlEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRGrounpTime = Utils.findRequiredViewAsType(source, R.id.r_grounp_time, "field 'mRGrounpTime'", LineFeedRadioGrounp.class);
    target.mTvSearchType = Utils.findRequiredViewAsType(source, R.id.tv_search_type, "field 'mTvSearchType'", TextView.class);
    target.mIvSearchType = Utils.findRequiredViewAsType(source, R.id.iv_search_type, "field 'mIvSearchType'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_search_type, "field 'mLlSearchType' and method 'onViewClicked'");
    // The layout must declare ll_search_type as a RelativeLayout, despite its prefix, or this cast
    // throws.
    target.mLlSearchType = Utils.castView(view, R.id.ll_search_type, "field 'mLlSearchType'", RelativeLayout.class);
    llSearchTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'mEtSearchContent'", EditText.class);
    target.mEtMoneyStart = Utils.findRequiredViewAsType(source, R.id.et_money_start, "field 'mEtMoneyStart'", DecimalEditText.class);
    target.mEtMoneyEnd = Utils.findRequiredViewAsType(source, R.id.et_money_end, "field 'mEtMoneyEnd'", DecimalEditText.class);
    target.mRbType0 = Utils.findRequiredViewAsType(source, R.id.rb_type_0, "field 'mRbType0'", RadioButton.class);
    target.mRbType1 = Utils.findRequiredViewAsType(source, R.id.rb_type_1, "field 'mRbType1'", RadioButton.class);
    target.mRbType2 = Utils.findRequiredViewAsType(source, R.id.rb_type_2, "field 'mRbType2'", RadioButton.class);
    target.mRbType3 = Utils.findRequiredViewAsType(source, R.id.rb_type_3, "field 'mRbType3'", RadioButton.class);
    target.mRbType4 = Utils.findRequiredViewAsType(source, R.id.rb_type_4, "field 'mRbType4'", RadioButton.class);
    target.mRbType5 = Utils.findRequiredViewAsType(source, R.id.rb_type_5, "field 'mRbType5'", RadioButton.class);
    target.mRbType6 = Utils.findRequiredViewAsType(source, R.id.rb_type_6, "field 'mRbType6'", RadioButton.class);
    target.mRbType7 = Utils.findRequiredViewAsType(source, R.id.rb_type_7, "field 'mRbType7'", RadioButton.class);
    target.mRGrounpType = Utils.findRequiredViewAsType(source, R.id.r_grounp_type, "field 'mRGrounpType'", LineFeedRadioGrounp.class);
    target.mRbState0 = Utils.findRequiredViewAsType(source, R.id.rb_state_0, "field 'mRbState0'", RadioButton.class);
    target.mRbState1 = Utils.findRequiredViewAsType(source, R.id.rb_state_1, "field 'mRbState1'", RadioButton.class);
    target.mRbState2 = Utils.findRequiredViewAsType(source, R.id.rb_state_2, "field 'mRbState2'", RadioButton.class);
    target.mRbState3 = Utils.findRequiredViewAsType(source, R.id.rb_state_3, "field 'mRbState3'", RadioButton.class);
    target.mRbState4 = Utils.findRequiredViewAsType(source, R.id.rb_state_4, "field 'mRbState4'", RadioButton.class);
    target.mRGrounpState = Utils.findRequiredViewAsType(source, R.id.r_grounp_state, "field 'mRGrounpState'", LineFeedRadioGrounp.class);
    target.mRbMoney0 = Utils.findRequiredViewAsType(source, R.id.rb_money_0, "field 'mRbMoney0'", RadioButton.class);
    target.mRbMoney1 = Utils.findRequiredViewAsType(source, R.id.rb_money_1, "field 'mRbMoney1'", RadioButton.class);
    target.mRbMoney2 = Utils.findRequiredViewAsType(source, R.id.rb_money_2, "field 'mRbMoney2'", RadioButton.class);
    target.mRGrounpMoney = Utils.findRequiredViewAsType(source, R.id.r_grounp_money, "field 'mRGrounpMoney'", LineFeedRadioGrounp.class);
    // The confirm button is the fourth and last view wired to onViewClicked.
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

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field nulled before the fields are cleared, so a
    // repeated call hits the null check and throws.
    TranscationRecordSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRbTime0 = null;
    target.mRbTime1 = null;
    target.mRbTime2 = null;
    target.mRbTime3 = null;
    target.mRbTime4 = null;
    target.mTvStartTime = null;
    target.mIvStartTime = null;
    target.mRlStartTime = null;
    target.mTvEndTime = null;
    target.mIvEndTime = null;
    target.mRlEndTime = null;
    target.mRGrounpTime = null;
    target.mTvSearchType = null;
    target.mIvSearchType = null;
    target.mLlSearchType = null;
    target.mEtSearchContent = null;
    target.mEtMoneyStart = null;
    target.mEtMoneyEnd = null;
    target.mRbType0 = null;
    target.mRbType1 = null;
    target.mRbType2 = null;
    target.mRbType3 = null;
    target.mRbType4 = null;
    target.mRbType5 = null;
    target.mRbType6 = null;
    target.mRbType7 = null;
    target.mRGrounpType = null;
    target.mRbState0 = null;
    target.mRbState1 = null;
    target.mRbState2 = null;
    target.mRbState3 = null;
    target.mRbState4 = null;
    target.mRGrounpState = null;
    target.mRbMoney0 = null;
    target.mRbMoney1 = null;
    target.mRbMoney2 = null;
    target.mRGrounpMoney = null;
    target.mBt = null;

    // Removing the listeners drops the anonymous click handlers, which hold a reference to the
    // cleared activity.
    rlStartTimeView.setOnClickListener(null);
    rlStartTimeView = null;
    rlEndTimeView.setOnClickListener(null);
    rlEndTimeView = null;
    llSearchTypeView.setOnClickListener(null);
    llSearchTypeView = null;
    btView.setOnClickListener(null);
    btView = null;
  }
}
