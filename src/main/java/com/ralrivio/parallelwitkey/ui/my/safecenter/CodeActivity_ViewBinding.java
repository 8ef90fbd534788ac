/*
 * Connects CodeActivity's annotated fields to views in its layout and routes clicks on next_btn
 * and re_get_code to its click method through debouncing listeners. The single-argument
 * constructor binds against the activity's decor view. unbind is allowed once: it clears the
 * fields and the two listeners and then throws on any later call.
 */
package com.ralrivio.parallelwitkey.ui.my.safecenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.CodeEditTextView;
import com.ralrivio.parallelwitkey.View.CodeTextView;

public class CodeActivity_ViewBinding implements Unbinder {
  private CodeActivity target;

  private View nextBtnView;
  private View reGetCodeView;

  public CodeActivity_ViewBinding(CodeActivity target) {
    // Searches the whole window, so every required id must be somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public CodeActivity_ViewBinding(final CodeActivity target, View source) {
    this.target = target;

    // A required lookup, so a layout missing code_et fails here with the field name in the
    // message.
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", CodeEditTextView.class);
    target.phoneTip = Utils.findRequiredViewAsType(source, R.id.phone_tip, "field 'phoneTip'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'click'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", TextView.class);
    // The view is kept so unbind can detach its listener later.
    nextBtnView = view;
    // DebouncingOnClickListener drops taps that follow too closely, on top of the DoubleClickUtils
    // check in click().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_get_code, "field 'reGetCode' and method 'click'");
    target.reGetCode = Utils.castView(view, R.id.re_get_code, "field 'reGetCode'", TextView.class);
    reGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.bntSendCode = Utils.findRequiredViewAsType(source, R.id.bnt_send_code, "field 'bntSendCode'", CodeTextView.class);
  }

  @Override
  public void unbind() {
    CodeActivity target = this.target;
    // A second call is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.codeEt = null;
    target.phoneTip = null;
    target.nextBtn = null;
    target.reGetCode = null;
    target.bntSendCode = null;

    // Removing the listeners stops later clicks from reaching the released activity.
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    reGetCodeView.setOnClickListener(null);
    reGetCodeView = null;
  }
}
