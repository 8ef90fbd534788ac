/*
 * Assigns AdvancesSearchActivity's view fields from views found by id under a root view, and
 * routes clicks on the search-type bar and the search button to onViewClicked. The one-argument
 * constructor uses the window's decor view as root. Every lookup is required, so a missing id or a
 * wrong view type fails at bind time and names the field. The two clickable views are kept in
 * fields so unbind can remove their listeners.
 */
package com.ralrivio.parallelwitkey.ui.my.advances;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.widget.LineFeedRadioGrounp;

public class AdvancesSearchActivity_ViewBinding implements Unbinder {
  private AdvancesSearchActivity target;

  private View btView;
  private View llSearchTypeView;

  @UiThread
  public AdvancesSearchActivity_ViewBinding(AdvancesSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdvancesSearchActivity_ViewBinding(final AdvancesSearchActivity target, View source) {
    this.target = target;

    target.mTvSearchType = Utils.findRequiredViewAsType(source, R.id.tv_search_type, "field 'mTvSearchType'", TextView.class);
    target.mIvSearchType = Utils.findRequiredViewAsType(source, R.id.iv_search_type, "field 'mIvSearchType'", ImageView.class);
    // findRequiredView followed by castView lets one lookup fill both the field and the click
    // target.
    View view = Utils.findRequiredView(source, R.id.ll_search_type, "field 'mLlSearchType' and method 'onViewClicked'");
    target.mLlSearchType = Utils.castView(view, R.id.ll_search_type, "field 'mLlSearchType'", RelativeLayout.class);
    llSearchTypeView = view;
    // DebouncingOnClickListener ignores a click that arrives right after an accepted one, so a
    // quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'mEtSearchContent'", EditText.class);
    target.mRb0 = Utils.findRequiredViewAsType(source, R.id.rb_0, "field 'mRb0'", RadioButton.class);
    target.mLlRepayState = Utils.findRequiredViewAsType(source, R.id.ll_repay_state, "field 'mLlRepayState'", LinearLayout.class);
    target.mRb1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'mRb1'", RadioButton.class);
    target.mRb2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'mRb2'", RadioButton.class);
    target.mRGrounpMoney = Utils.findRequiredViewAsType(source, R.id.r_grounp_money, "field 'mRGrounpMoney'", LineFeedRadioGrounp.class);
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
    AdvancesSearchActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSearchType = null;
    target.mIvSearchType = null;
    target.mLlSearchType = null;
    target.mEtSearchContent = null;
    target.mRb0 = null;
    target.mLlRepayState = null;
    target.mRb1 = null;
    target.mRb2 = null;
    target.mRGrounpMoney = null;
    target.mBt = null;

    // Removing the listeners drops the anonymous listeners, which capture target, so the views no
    // longer refer to the activity.
    llSearchTypeView.setOnClickListener(null);
    llSearchTypeView = null;
    btView.setOnClickListener(null);
    btView = null;
  }
}
