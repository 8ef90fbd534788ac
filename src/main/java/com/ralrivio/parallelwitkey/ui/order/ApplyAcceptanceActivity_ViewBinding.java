/*
 * Looks up five required views under a root view and stores them in ApplyAcceptanceActivity's
 * fields. unbind later clears those fields. Each lookup fails at once if its id is missing or the
 * view has the wrong type, so the layout and these fields must stay in step.
 */
package com.ralrivio.parallelwitkey.ui.order;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.DecimalEditText;
import com.ralrivio.parallelwitkey.View.ImgListView;
import com.ralrivio.parallelwitkey.View.order.AcceptanceMoneyInfoView;
import com.ralrivio.parallelwitkey.View.order.OrderDetailsBottomBar;

public class ApplyAcceptanceActivity_ViewBinding implements Unbinder {
    private ApplyAcceptanceActivity target;

    public ApplyAcceptanceActivity_ViewBinding(ApplyAcceptanceActivity target) {
        // Without an explicit root, the activity's window decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    public ApplyAcceptanceActivity_ViewBinding(ApplyAcceptanceActivity target, View source) {
        this.target = target;

        target.mAcceptanceMoney = Utils.findRequiredViewAsType(source, R.id.acceptance_money, "field 'mAcceptanceMoney'", AcceptanceMoneyInfoView.class);
        target.mMoney = Utils.findRequiredViewAsType(source, R.id.money, "field 'mMoney'", DecimalEditText.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", EditText.class);
        target.mAttachment = Utils.findRequiredViewAsType(source, R.id.attachment, "field 'mAttachment'", ImgListView.class);
        target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'mBottomBar'", OrderDetailsBottomBar.class);
    }

    @Override
    public void unbind() {
        ApplyAcceptanceActivity target = this.target;
        // A second unbind finds the target already cleared and throws rather than doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mAcceptanceMoney = null;
        target.mMoney = null;
        target.mContent = null;
        target.mAttachment = null;
        target.mBottomBar = null;
    }
}
