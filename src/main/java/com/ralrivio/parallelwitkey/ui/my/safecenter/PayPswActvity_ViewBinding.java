/*
 * Connects PayPswActvity's two view fields to the views with ids view_reset_pwd and
 * sb_finger_prin. The views are looked up from the given root or, in the one-argument constructor,
 * from the window's decor view. unbind() clears both fields and the stored target.
 */
package com.ralrivio.parallelwitkey.ui.my.safecenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.ralrivio.parallelwitkey.R;

public class PayPswActvity_ViewBinding implements Unbinder {
    private PayPswActvity target;

    public PayPswActvity_ViewBinding(PayPswActvity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PayPswActvity_ViewBinding(PayPswActvity target, View source) {
        this.target = target;

        target.viewResetPwd = Utils.findRequiredViewAsType(source, R.id.view_reset_pwd, "field 'viewResetPwd'", TextView.class);
        target.sbFingerPrin = Utils.findRequiredViewAsType(source, R.id.sb_finger_prin, "field 'sbFingerPrin'", SwitchButton.class);
    }

    @Override
    public void unbind() {
        PayPswActvity target = this.target;
        // target is nulled on the first unbind(), so a second call throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewResetPwd = null;
        target.sbFingerPrin = null;
    }
}
