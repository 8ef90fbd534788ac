/*
 * Connects ManagerBankCardActivity's annotated fields and click handler to the views of its
 * layout. The one-argument constructor finds views under the activity window's decor view. The
 * two-argument constructor finds each required view by id, assigns it to the activity's field, and
 * routes clicks on the submit button and the prompt close button to onViewClicked through
 * debouncing listeners. The two clicked views are kept so unbind can remove their listeners;
 * unbind then clears the activity's fields and may run only once.
 */
package com.ralrivio.parallelwitkey.ui.my.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;

public class ManagerBankCardActivity_ViewBinding implements Unbinder {
    private ManagerBankCardActivity target;

    /**
     * Kept only so unbind can detach the submit button's listener.
     */
    private View view2131230798;
    /**
     * Kept only so unbind can detach the prompt close button's listener.
     */
    private View view2131231007;

    @UiThread
    public ManagerBankCardActivity_ViewBinding(ManagerBankCardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ManagerBankCardActivity_ViewBinding(ManagerBankCardActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup carries the quoted field description, so a view missing from the layout, or
        // one of the wrong type, is reported against the field that needed it.
        target.mEtAccountName = Utils.findRequiredViewAsType(source, R.id.et_account_name, "field 'mEtAccountName'", EditText.class);
        target.mEtCardNumber = Utils.findRequiredViewAsType(source, R.id.et_card_number, "field 'mEtCardNumber'", EditText.class);
        target.mEtBankName = Utils.findRequiredViewAsType(source, R.id.et_bank_name, "field 'mEtBankName'", EditText.class);
        target.mEtOpenBank = Utils.findRequiredViewAsType(source, R.id.et_open_bank, "field 'mEtOpenBank'", EditText.class);
        target.mRlPrompt = Utils.findRequiredViewAsType(source, R.id.rl_prompt, "field 'mRlPrompt'", RelativeLayout.class);
        // The submit button both fills mBt and receives a click handler, so it is looked up once
        // and then cast.
        view = Utils.findRequiredView(source, R.id.bt, "field 'mBt' and method 'onViewClicked'");
        target.mBt = Utils.castView(view, R.id.bt, "field 'mBt'", Button.class);
        view2131230798 = view;
        // The debouncing listener keeps a quick double tap from running onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_prompt_close, "method 'onViewClicked'");
        view2131231007 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ManagerBankCardActivity target = this.target;
        // A second unbind throws instead of silently clearing an already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtAccountName = null;
        target.mEtCardNumber = null;
        target.mEtBankName = null;
        target.mEtOpenBank = null;
        target.mRlPrompt = null;
        target.mBt = null;

        view2131230798.setOnClickListener(null);
        view2131230798 = null;
        view2131231007.setOnClickListener(null);
        view2131231007 = null;
    }
}
