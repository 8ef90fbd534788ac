/*
 * Looks up each view of ToPaySearchActivity by id in a root view, stores it in the activity's
 * field and sends clicks on the search-field selector and the search button to onViewClicked. The
 * constructor must run before the activity uses any of those fields. unbind undoes the work by
 * nulling the fields and removing both click listeners, and a second unbind throws.
 */
package com.ralrivio.parallelwitkey.ui.my.wallet.topay;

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
import com.ralrivio.parallelwitkey.widget.LineFeedRadioGrounp;

public class ToPaySearchActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private ToPaySearchActivity target;

  /**
   * Kept only so unbind can remove the click listener from the selector row.
   */
  private View view2131231204;

  /**
   * Kept only so unbind can remove the click listener from the search button.
   */
  private View view2131230798;

  @UiThread
  public ToPaySearchActivity_ViewBinding(ToPaySearchActivity target) {
    // With no explicit root, views are searched in the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ToPaySearchActivity_ViewBinding(final ToPaySearchActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field when the id is absent or the view has
    // another type, instead of leaving the field null.
    target.mRbType0 = Utils.findRequiredViewAsType(source, R.id.rb_type_0, "field 'mRbType0'", RadioButton.class);
    target.mRbType1 = Utils.findRequiredViewAsType(source, R.id.rb_type_1, "field 'mRbType1'", RadioButton.class);
    target.mRbType2 = Utils.findRequiredViewAsType(source, R.id.rb_type_2, "field 'mRbType2'", RadioButton.class);
    target.mRbType3 = Utils.findRequiredViewAsType(source, R.id.rb_type_3, "field 'mRbType3'", RadioButton.class);
    target.mRGrounpType = Utils.findRequiredViewAsType(source, R.id.r_grounp_type, "field 'mRGrounpType'", LineFeedRadioGrounp.class);
    target.mTvSearchType = Utils.findRequiredViewAsType(source, R.id.tv_search_type, "field 'mTvSearchType'", TextView.class);
    target.mIvSearchType = Utils.findRequiredViewAsType(source, R.id.iv_search_type, "field 'mIvSearchType'", ImageView.class);
    // A view that also gets a click handler is first found as a plain View, so the same reference
    // can hold the listener, and is then cast for the field.
    view = Utils.findRequiredView(source, R.id.ll_search_type, "field 'mLlSearchType' and method 'onViewClicked'");
    target.mLlSearchType = Utils.castView(view, R.id.ll_search_type, "field 'mLlSearchType'", RelativeLayout.class);
    view2131231204 = view;
    // The debouncing listener drops taps that repeat in quick succession and passes one tap to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'mEtSearchContent'", EditText.class);
    target.mRbState0 = Utils.findRequiredViewAsType(source, R.id.rb_state_0, "field 'mRbState0'", RadioButton.class);
    target.mRbState1 = Utils.findRequiredViewAsType(source, R.id.rb_state_1, "field 'mRbState1'", RadioButton.class);
    target.mRbState2 = Utils.findRequiredViewAsType(source, R.id.rb_state_2, "field 'mRbState2'", RadioButton.class);
    target.mRbState3 = Utils.findRequiredViewAsType(source, R.id.rb_state_3, "field 'mRbState3'", RadioButton.class);
    target.mRbState4 = Utils.findRequiredViewAsType(source, R.id.rb_state_4, "field 'mRbState4'", RadioButton.class);
    target.mRbState5 = Utils.findRequiredViewAsType(source, R.id.rb_state_5, "field 'mRbState5'", RadioButton.class);
    target.mRbState6 = Utils.findRequiredViewAsType(source, R.id.rb_state_6, "field 'mRbState6'", RadioButton.class);
    target.mRGrounpState = Utils.findRequiredViewAsType(source, R.id.r_grounp_state, "field 'mRGrounpState'", LineFeedRadioGrounp.class);
    view = Utils.findRequiredView(source, R.id.bt, "field 'mBt' and method 'onViewClicked'");
    target.mBt = Utils.castView(view, R.id.bt, "field 'mBt'", Button.class);
    view2131230798 = view;
    // The search button gets the same debounced routing as the selector row, and onViewClicked
    // tells them apart by view id.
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
    ToPaySearchActivity target = this.target;
    // Because target is cleared just below, any later call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field so the activity no longer holds the views after unbind.
    target.mRbType0 = null;
    target.mRbType1 = null;
    target.mRbType2 = null;
    target.mRbType3 = null;
    target.mRGrounpType = null;
    target.mTvSearchType = null;
    target.mIvSearchType = null;
    target.mLlSearchType = null;
    target.mEtSearchContent = null;
    target.mRbState0 = null;
    target.mRbState1 = null;
    target.mRbState2 = null;
    target.mRbState3 = null;
    target.mRbState4 = null;
    target.mRbState5 = null;
    target.mRbState6 = null;
    target.mRGrounpState = null;
    target.mBt = null;

    // Removes the listeners so the views stop referring to the activity through the anonymous
    // click handlers.
    view2131231204.setOnClickListener(null);
    view2131231204 = null;
    view2131230798.setOnClickListener(null);
    view2131230798 = null;
  }
}
