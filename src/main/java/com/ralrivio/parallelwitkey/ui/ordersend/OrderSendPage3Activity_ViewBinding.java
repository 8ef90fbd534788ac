/*
 * Connects OrderSendPage3Activity to its layout: it looks up three text labels and a switch,
 * stores them in the activity's fields, and attaches click listeners to four views that all
 * forward to the activity's single click(View) method. The views that carry listeners are kept in
 * this object's own fields so that unbind can detach them later. unbind clears both the activity
 * fields and the listeners, and it may be called only once per binding.
 */
package com.ralrivio.parallelwitkey.ui.ordersend;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.ralrivio.parallelwitkey.R;

public class OrderSendPage3Activity_ViewBinding implements Unbinder {
    private OrderSendPage3Activity target;

    private View view7f0900f7;
    private View view7f090092;
    private View view7f090378;
    private View view7f090386;

    public OrderSendPage3Activity_ViewBinding(OrderSendPage3Activity target) {
        // Uses the window's decor view as the lookup root, so the activity must already have its
        // content view set when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public OrderSendPage3Activity_ViewBinding(final OrderSendPage3Activity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent from the layout or the view has a
        // different type, so a layout change shows up at bind time rather than as a later null.
        target.bidEndTimeTv = Utils.findRequiredViewAsType(source, R.id.bid_end_time_tv, "field 'bidEndTimeTv'", TextView.class);
        target.workEndTimeTv = Utils.findRequiredViewAsType(source, R.id.work_end_time_tv, "field 'workEndTimeTv'", TextView.class);
        target.mSbPrivate = Utils.findRequiredViewAsType(source, R.id.private_sb, "field 'mSbPrivate'", SwitchButton.class);
        // A single lookup serves both the inviteTv field and its click listener, so the field and
        // the listener refer to the same view.
        view = Utils.findRequiredView(source, R.id.invite_tv, "field 'inviteTv' and method 'click'");
        target.inviteTv = Utils.castView(view, R.id.invite_tv, "field 'inviteTv'", TextView.class);
        view7f0900f7 = view;
        // The debouncing listener drops a click that follows too soon after another, so a fast
        // double tap does not run click twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four listeners call the same click(View), so the activity has to tell them
                // apart by the id of the view it receives.
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.send_order_btn, "method 'click'");
        view7f090378 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bid_end_time_cl, "method 'click'");
        view7f090092 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.work_end_time_cl, "method 'click'");
        view7f090386 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target to a local and then nulling the field makes unbind one-shot: a second
        // call finds null and throws.
        OrderSendPage3Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bidEndTimeTv = null;
        target.workEndTimeTv = null;
        target.mSbPrivate = null;
        target.inviteTv = null;

        // Removing each listener drops the view's reference to the anonymous listener, and through
        // it to the activity.
        view7f0900f7.setOnClickListener(null);
        view7f0900f7 = null;
        view7f090378.setOnClickListener(null);
        view7f090378 = null;
        view7f090092.setOnClickListener(null);
        view7f090092 = null;
        view7f090386.setOnClickListener(null);
        view7f090386 = null;
    }
}
