/*
 * Connects WithdrawalsActivity's annotated fields and its onClick handler to the views of its
 * layout. The one-argument constructor uses the activity window's decor view as the root. The
 * two-argument constructor finds each required view by id, stores it in the matching field, and
 * wires the submit button and the prompt close button to onClick through debouncing listeners.
 * unbind clears every field set here, detaches both listeners, and then refuses to run again.
 */
package com.ralrivio.parallelwitkey.ui.my.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.widget.LoadingTip;

public class WithdrawalsActivity_ViewBinding implements Unbinder {

    private WithdrawalsActivity target;

    /**
     * Submit button reference, kept only so unbind can remove its listener.
     */
    private View view2131230798;
    /**
     * Prompt close button reference, kept only so unbind can remove its listener.
     */
    private View view2131231007;

    @UiThread
    public WithdrawalsActivity_ViewBinding(WithdrawalsActivity target) {
        // Uses the whole window as the root, so every id must be present somewhere in the
        // activity's view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WithdrawalsActivity_ViewBinding(WithdrawalsActivity target, View source) {
        this.target = target;

        View view;

        // Each lookup names its field in the description, so a missing or wrongly typed view can
        // be traced to the field that needed it.
        target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'mEtMoney'", EditText.class);
        target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
        target.mTvAccountName = Utils.findRequiredViewAsType(source, R.id.tv_account_name, "field 'mTvAccountName'", TextView.class);
        target.mTvBankCard = Utils.findRequiredViewAsType(source, R.id.tv_bank_card, "field 'mTvBankCard'", TextView.class);
        target.mTvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'mTvBankName'", TextView.class);
        target.mTvOpenBank = Utils.findRequiredViewAsType(source, R.id.tv_open_bank, "field 'mTvOpenBank'", TextView.class);
        target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
        target.mLoadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'mLoadedTip'", LoadingTip.class);
        // Looked up once and used both as mBt and as a click source.
        view = Utils.findRequiredView(source, R.id.bt, "field 'mBt' and method 'onClick'");
        target.mBt = Utils.castView(view, R.id.bt, "field 'mBt'", Button.class);
        view2131230798 = view;
        // Debouncing means a rapid repeat tap on submit does not call onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The prompt is bound after the button. The order does not matter, because each lookup is
        // independent by id.
        target.mRlPrompt = Utils.findRequiredViewAsType(source, R.id.rl_prompt, "field 'mRlPrompt'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ib_prompt_close, "method 'onClick'");
        view2131231007 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WithdrawalsActivity target = this.target;
        // Calling unbind a second time throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled so the activity no longer holds view references after unbinding.
        target.mEtMoney = null;
        target.mTvBalance = null;
        target.mTvAccountName = null;
        target.mTvBankCard = null;
        target.mTvBankName = null;
        target.mTvOpenBank = null;
        target.mLlRoot = null;
        target.mLoadedTip = null;
        target.mBt = null;
        target.mRlPrompt = null;

        // The listeners are removed so the views stop calling back into the activity.
        view2131230798.setOnClickListener(null);
        view2131230798 = null;
        view2131231007.setOnClickListener(null);
        view2131231007 = null;
    }
}
