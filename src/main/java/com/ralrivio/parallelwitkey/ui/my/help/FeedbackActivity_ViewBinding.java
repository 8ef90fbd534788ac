/*
 * Connects FeedbackActivity's image list, text field and commit button to views in the inflated
 * layout. The button's clicks are routed through a debouncing listener to click. unbind clears all
 * of these references.
 */
package com.ralrivio.parallelwitkey.ui.my.help;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.ImgListView;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View commitBtnView;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Binds against the activity window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    target.imgListView = Utils.findRequiredViewAsType(source, R.id.imgListView, "field 'imgListView'", ImgListView.class);
    target.feedbackEt = Utils.findRequiredViewAsType(source, R.id.feedback_et, "field 'feedbackEt'", EditText.class);
    commitBtnView = Utils.findRequiredView(source, R.id.commit_btn, "method 'click'");
    // The debouncing listener forwards the button press to the activity's click method.
    commitBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgListView = null;
    target.feedbackEt = null;

    commitBtnView.setOnClickListener(null);
    commitBtnView = null;
  }
}
