/*
 * Connects WithdrawalsActivity's annotated fields to views found by id under a root view, and
 * routes clicks on the three annotated ids to its onClick through debouncing listeners. The
 * one-argument constructor uses the window's decor view as that root. unbind nulls the fields and
 * detaches the listeners, and it can succeed only once.
 */
package com.ralrivio.parallelwitkey.ui.wallet.cash;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;

public class WithdrawalsActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind and used as its guard against a second call.
     */
    private WithdrawalsActivity target;

    /**
     * The clickable views are kept so unbind can detach their listeners after the target's fields
     * are nulled.
     */
    private View viewBtn;
    private View viewCloseTipIv;
    private View viewWenhaoBtn;

    public WithdrawalsActivity_ViewBinding(WithdrawalsActivity target) {
        // Looks up views from the activity's decor view, so the content layout must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public WithdrawalsActivity_ViewBinding(final WithdrawalsActivity target, View source) {
        this.target = target;

        target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'mEtMoney'", EditText.class);
        target.mRlPrompt = Utils.findRequiredViewAsType(source, R.id.close_tip_rl, "field 'mRlPrompt'", RelativeLayout.class);
        // The btn view is looked up once and serves both the mBt field and the click listener; the
        // description names both for the error raised if the id is missing.
        View view = Utils.findRequiredView(source, R.id.btn, "field 'mBt' and method 'onClick'");
        target.mBt = Utils.castView(view, R.id.btn, "field 'mBt'", Button.class);
        viewBtn = view;
        // DebouncingOnClickListener drops further taps arriving right after one is handled, on top
        // of the DoubleClickUtils check in onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
        target.mTvAccountName = Utils.findRequiredViewAsType(source, R.id.personal_bank_username_tv, "field 'mTvAccountName'", TextView.class);
        target.mTvBankCard = Utils.findRequiredViewAsType(source, R.id.personal_idCard_tv, "field 'mTvBankCard'", TextView.class);
        target.mTvBankName = Utils.findRequiredViewAsType(source, R.id.personal_bankId_tv, "field 'mTvBankName'", TextView.class);
        target.mTvOpenBank = Utils.findRequiredViewAsType(source, R.id.personal_branch_bank_tv, "field 'mTvOpenBank'", TextView.class);
        target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);

        // close_tip_iv has a click handler but no field, so only the local view reference is kept.
        view = Utils.findRequiredView(source, R.id.close_tip_iv, "method 'onClick'");
        viewCloseTipIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.wenhao_btn, "method 'onClick'");
        viewWenhaoBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        WithdrawalsActivity target = this.target;
        if (target == null) {
            // A second unbind fails loudly instead of calling setOnClickListener on views that are
            // already null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mEtMoney = null;
        target.mRlPrompt = null;
        target.mBt = null;
        target.mTvBalance = null;
        target.mTvAccountName = null;
        target.mTvBankCard = null;
        target.mTvBankName = null;
        target.mTvOpenBank = null;
        target.mSwipeRefresh = null;

        // Clearing the listeners drops their references to the target, so the views no longer hold
        // the activity.
        viewBtn.setOnClickListener(null);
        viewBtn = null;
        viewCloseTipIv.setOnClickListener(null);
        viewCloseTipIv = null;
        viewWenhaoBtn.setOnClickListener(null);
        viewWenhaoBtn = null;
    }
}
