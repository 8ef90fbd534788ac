/*
 * A binding class for OrderPromptView that assigns each annotated field from views found by id
 * under a source view, and sets them all back to null in unbind. The one-argument constructor uses
 * the target view itself as the source. unbind can succeed only once, because it clears the stored
 * target.
 */
package com.ralrivio.parallelwitkey.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.ralrivio.parallelwitkey.R;

public class OrderPromptView_ViewBinding implements Unbinder {
  /**
   * This holds the view whose fields are bound. unbind sets it to null, which is how a second
   * unbind is detected.
   */
  private OrderPromptView target;

  @UiThread
  public OrderPromptView_ViewBinding(OrderPromptView target) {
    // The view is used as its own source, so the ids are looked up among its own children.
    this(target, target);
  }

  @UiThread
  public OrderPromptView_ViewBinding(OrderPromptView target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field, if the id is missing or the view
    // has a different type, so construction fails fast instead of leaving a field null.
    target.mImgPromptIcon = Utils.findRequiredViewAsType(source, R.id.img_prompt_icon, "field 'mImgPromptIcon'", ImageView.class);
    target.mTvPromptTitlet = Utils.findRequiredViewAsType(source, R.id.tv_prompt_titlet, "field 'mTvPromptTitlet'", TextView.class);
    target.mLlPromptTitle = Utils.findRequiredViewAsType(source, R.id.ll_prompt_title, "field 'mLlPromptTitle'", LinearLayout.class);
    target.mTvBeforeCountdown = Utils.findRequiredViewAsType(source, R.id.tv_before_countdown, "field 'mTvBeforeCountdown'", TextView.class);
    target.mCvTime = Utils.findRequiredViewAsType(source, R.id.cv_time, "field 'mCvTime'", CountdownView.class);
    target.mTvAfterCountdown = Utils.findRequiredViewAsType(source, R.id.tv_after_countdown, "field 'mTvAfterCountdown'", TextView.class);
    target.mLlPromptCountdown = Utils.findRequiredViewAsType(source, R.id.ll_prompt_countdown, "field 'mLlPromptCountdown'", LinearLayout.class);
    target.mLlPrompt = Utils.findRequiredViewAsType(source, R.id.ll_prompt, "field 'mLlPrompt'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPromptView target = this.target;
    // A second unbind call reaches this guard, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared here, so the view no longer holds
    // references to its children.
    target.mImgPromptIcon = null;
    target.mTvPromptTitlet = null;
    target.mLlPromptTitle = null;
    target.mTvBeforeCountdown = null;
    target.mCvTime = null;
    target.mTvAfterCountdown = null;
    target.mLlPromptCountdown = null;
    target.mLlPrompt = null;
  }
}
