/*
 * Connects eleven views of the personal-certification layout to the matching fields of
 * PersonalCertificationActivity. Clicks on five of them, the same five ids listed in the
 * activity's @OnClick, go to its onViewClicked, which switches on the view id. The constructor
 * must run before the activity touches any bound field, and unbind() once afterwards: it nulls the
 * fields, then detaches the five listeners through the views kept here.
 */
package com.ralrivio.parallelwitkey.ui.my.accountmanager.certifacetion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;

public class PersonalCertificationActivity_ViewBinding implements Unbinder {
  /**
   * unbind() clears this, and a null here means the bindings were already released.
   */
  private PersonalCertificationActivity target;

  /**
   * This and the following View fields exist only so unbind() can remove each click listener.
   */
  private View ibPositiveView;

  private View ibOppositeView;

  private View tvAddressZoneView;

  private View btView;

  private View ibPromptCloseView;

  /**
   * Searches from the window's decor view, so the content must already be set on the activity or
   * the required lookups fail.
   */
  @UiThread
  public PersonalCertificationActivity_ViewBinding(PersonalCertificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalCertificationActivity_ViewBinding(PersonalCertificationActivity target,
      View source) {
    this.target = target;

    // Any id absent from the layout, or of an unexpected widget type, makes its lookup throw with
    // a message naming the field.
    View view;
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtIdNumber = Utils.findRequiredViewAsType(source, R.id.et_id_number, "field 'mEtIdNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ib_positive, "field 'mIbPositive' and method 'onViewClicked'");
    target.mIbPositive = Utils.castView(view, R.id.ib_positive, "field 'mIbPositive'", ImageButton.class);
    ibPositiveView = view;
    // The debouncing listener ignores rapid repeated clicks; it captures the activity, so that
    // reference lasts until unbind().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_opposite, "field 'mIbOpposite' and method 'onViewClicked'");
    target.mIbOpposite = Utils.castView(view, R.id.ib_opposite, "field 'mIbOpposite'", ImageButton.class);
    ibOppositeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address_zone, "field 'mTvAddressZone' and method 'onViewClicked'");
    target.mTvAddressZone = Utils.castView(view, R.id.tv_address_zone, "field 'mTvAddressZone'", TextView.class);
    tvAddressZoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtAddressDetails = Utils.findRequiredViewAsType(source, R.id.et_address_details, "field 'mEtAddressDetails'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt, "field 'mBt' and method 'onViewClicked'");
    target.mBt = Utils.castView(view, R.id.bt, "field 'mBt'", Button.class);
    btView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'mTvPrompt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_prompt_close, "field 'mIbPromptClose' and method 'onViewClicked'");
    target.mIbPromptClose = Utils.castView(view, R.id.ib_prompt_close, "field 'mIbPromptClose'", ImageButton.class);
    ibPromptCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlPrompt = Utils.findRequiredViewAsType(source, R.id.rl_prompt, "field 'mRlPrompt'", RelativeLayout.class);
    // The right-hand arrow image, which fillData hides when the saved record is shown.
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvRight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local before clearing it lets the rest of the method use it, while a
    // repeated call throws.
    PersonalCertificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtName = null;
    target.mEtIdNumber = null;
    target.mIbPositive = null;
    target.mIbOpposite = null;
    target.mTvAddressZone = null;
    target.mEtAddressDetails = null;
    target.mBt = null;
    target.mTvPrompt = null;
    target.mIbPromptClose = null;
    target.mRlPrompt = null;
    target.mIvRight = null;

    // Removing each listener drops that listener's hold on the activity.
    ibPositiveView.setOnClickListener(null);
    ibPositiveView = null;
    ibOppositeView.setOnClickListener(null);
    ibOppositeView = null;
    tvAddressZoneView.setOnClickListener(null);
    tvAddressZoneView = null;
    btView.setOnClickListener(null);
    btView = null;
    ibPromptCloseView.setOnClickListener(null);
    ibPromptCloseView = null;
  }
}
