/*
 * Connects CommentActivity to its layout by looking up the tab indicator view by id and storing it
 * in the activity's field. unbind clears that field and refuses a second call.
 */
package com.ralrivio.parallelwitkey.ui.my.comment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CommentActivity_ViewBinding implements Unbinder {
  private CommentActivity target;

  public CommentActivity_ViewBinding(CommentActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CommentActivity_ViewBinding(CommentActivity target, View source) {
    this.target = target;

    target.mCtlCommentState = Utils.findRequiredViewAsType(source, R.id.ctl_comment_state, "field 'mCtlCommentState'", MagicIndicator.class);
  }

  @Override
  public void unbind() {
    CommentActivity target = this.target;
    // A second unbind fails fast, since the target reference was already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCtlCommentState = null;
  }
}
