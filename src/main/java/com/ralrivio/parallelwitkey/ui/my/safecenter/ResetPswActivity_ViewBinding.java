/*
 * Binds ResetPswActivity's four view fields from the given root or, by default, the window's decor
 * view. Clicks on psw_eye and complete_btn are routed to its click method through
 * DebouncingOnClickListener.
 */
package com.ralrivio.parallelwitkey.ui.my.safecenter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;

public class ResetPswActivity_ViewBinding implements Unbinder {
    private ResetPswActivity target;

    /**
     * The two clickable views are kept so unbind() can detach the listeners set on them.
     */
    private View view2131363020;
    private View view2131362100;

    public ResetPswActivity_ViewBinding(ResetPswActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ResetPswActivity_ViewBinding(final ResetPswActivity target, View source) {
        this.target = target;

        target.passwdEt = Utils.findRequiredViewAsType(source, R.id.passwd_et, "field 'passwdEt'", EditText.class);
        target.passwdEt2 = Utils.findRequiredViewAsType(source, R.id.passwd_et2, "field 'passwdEt2'", EditText.class);
        // The same view becomes both the pswEye field and a click source, so it is found once and
        // then cast to ImageView.
        view2131363020 = Utils.findRequiredView(source, R.id.psw_eye, "field 'pswEye' and method 'click'");
        target.pswEye = Utils.castView(view2131363020, R.id.psw_eye, "field 'pswEye'", ImageView.class);
        // Both listeners call the same click method, which switches on the view id to tell the eye
        // toggle from the complete button.
        view2131363020.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view2131362100 = Utils.findRequiredView(source, R.id.complete_btn, "field 'completeBtn' and method 'click'");
        target.completeBtn = Utils.castView(view2131362100, R.id.complete_btn, "field 'completeBtn'", TextView.class);
        view2131362100.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ResetPswActivity target = this.target;
        // target is nulled on the first unbind(), so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.passwdEt = null;
        target.passwdEt2 = null;
        target.pswEye = null;
        target.completeBtn = null;

        // Listeners are removed so the views no longer call back into the released activity.
        view2131363020.setOnClickListener(null);
        view2131363020 = null;
        view2131362100.setOnClickListener(null);
        view2131362100 = null;
    }
}
