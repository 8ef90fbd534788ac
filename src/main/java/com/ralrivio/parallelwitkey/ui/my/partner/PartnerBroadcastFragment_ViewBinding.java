/*
 * Wires PartnerBroadcastFragment's views. Each required id is looked up in the source view, cast
 * to its field type and stored on the fragment. The three clickable views also get a debouncing
 * listener that forwards the tapped view to onViewClicked. unbind reverses this by clearing the
 * fields and detaching the listeners, and it can succeed only once per binding.
 */
package com.ralrivio.parallelwitkey.ui.my.partner;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;

public class PartnerBroadcastFragment_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, which is how a second unbind call is detected and rejected.
     */
    private PartnerBroadcastFragment target;

    /**
     * Clickable views are kept here so unbind can remove their listeners after the fragment's
     * fields are cleared.
     */
    private View tvSelectView;
    private View llAgreementView;
    private View btView;

    public PartnerBroadcastFragment_ViewBinding(final PartnerBroadcastFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description if the id is absent, so a layout
        // missing any of these ids breaks binding immediately.
        view = Utils.findRequiredView(source, R.id.tv_select, "field 'mTvSelect' and method 'onViewClicked'");
        target.mTvSelect = Utils.castView(view, R.id.tv_select, "field 'mTvSelect'", TextView.class);
        tvSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // No listener is attached here; clicks on this view come from the spans set in init.
        target.mTvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'mTvAgreement'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_agreement, "field 'mLlAgreement' and method 'onViewClicked'");
        target.mLlAgreement = Utils.castView(view, R.id.ll_agreement, "field 'mLlAgreement'", LinearLayout.class);
        llAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt, "field 'mBt' and method 'onViewClicked'");
        target.mBt = Utils.castView(view, R.id.bt, "field 'mBt'", Button.class);
        btView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PartnerBroadcastFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvSelect = null;
        target.mTvAgreement = null;
        target.mLlAgreement = null;
        target.mBt = null;

        // Clearing each listener drops the reference to the fragment that the anonymous listener
        // captured.
        tvSelectView.setOnClickListener(null);
        tvSelectView = null;
        llAgreementView.setOnClickListener(null);
        llAgreementView = null;
        btView.setOnClickListener(null);
        btView = null;
    }
}
