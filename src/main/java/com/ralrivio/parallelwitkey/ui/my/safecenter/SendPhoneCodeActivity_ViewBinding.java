/*
 * Binds SendPhoneCodeActivity's phone TextView and sends clicks on the btn view to its click
 * method through a debouncing listener. unbind clears both, and a second call throws.
 */
package com.ralrivio.parallelwitkey.ui.my.safecenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;

public class SendPhoneCodeActivity_ViewBinding implements Unbinder {
  private SendPhoneCodeActivity target;

  private View view2131362007;

  /**
   * Searches from the window's decor view, so setContentView must already have run.
   */
  public SendPhoneCodeActivity_ViewBinding(SendPhoneCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SendPhoneCodeActivity_ViewBinding(final SendPhoneCodeActivity target, View source) {
    this.target = target;

    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);

    View view;
    // The button gets no field, so it is kept in view2131362007 only so that unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.btn, "method 'click'");
    view2131362007 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SendPhoneCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneTv = null;

    // Clearing the listener drops the view's reference to the activity.
    view2131362007.setOnClickListener(null);
    view2131362007 = null;
  }
}
