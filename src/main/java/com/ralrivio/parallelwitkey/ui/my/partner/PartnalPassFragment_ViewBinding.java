/*
 * Assigns PartnalPassFragment's MagicIndicator field from a supplied root view, throwing if the id
 * is missing or the view has another type, and nulls it on unbind.
 */
package com.ralrivio.parallelwitkey.ui.my.partner;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class PartnalPassFragment_ViewBinding implements Unbinder {
  private PartnalPassFragment target;

  public PartnalPassFragment_ViewBinding(PartnalPassFragment target, View source) {
    this.target = target;

    target.mCtlCommentState = Utils.findRequiredViewAsType(source, R.id.ctl_comment_state, "field 'mCtlCommentState'", MagicIndicator.class);
  }

  @Override
  public void unbind() {
    PartnalPassFragment target = this.target;
    // A repeated unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCtlCommentState = null;
  }
}
