/*
 * Connects the settings screen's layout to its activity: the exit button is stored in the
 * activity's exitBtn field, and that button plus ten other rows all send their clicks to the
 * activity's single click(View) method. The binding constructor looks up each view, keeps a
 * reference to it and attaches a debouncing listener. unbind reverses this and can run only once
 * per binding.
 */
package com.ralrivio.parallelwitkey.ui.my.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; while it is non-null the bindings are live, and unbind uses it as its
     * once-only flag.
     */
    private SettingActivity target;
    /**
     * Each view field keeps one clicked view so unbind can detach its listener later; the field
     * names do not follow the order in which the views are bound.
     */
    private View view2131361878;
    private View view2131362282;
    private View view2131362280;
    private View view2131362281;
    private View view2131362278;
    private View view2131362276;
    private View view2131362279;
    private View view2131362270;
    private View view2131362271;
    private View view2131362273;
    private View view2131362277;

    /**
     * Uses the window's decor view as the search root, so every id is looked up across the whole
     * window; this has to run after the activity's content view is set, or the required lookups
     * fail.
     */
    public SettingActivity_ViewBinding(SettingActivity settingActivity) {
        this(settingActivity, settingActivity.getWindow().getDecorView());
    }

    public SettingActivity_ViewBinding(final SettingActivity settingActivity, View view) {
        this.target = settingActivity;
        // Butterknife's findRequiredView throws IllegalStateException when the id is absent, and
        // the description string names the field and method in that message.
        View findRequiredView = Utils.findRequiredView(view, R.id.exit_btn, "field 'exitBtn' and method 'click'");
        settingActivity.exitBtn = Utils.castView(findRequiredView, R.id.exit_btn, "field 'exitBtn'", TextView.class);
        this.view2131361878 = findRequiredView;
        // The debouncing listener suppresses rapid repeat taps before they reach click; the
        // anonymous class holds the activity, which is why unbind clears every listener.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                settingActivity.click(view);
            }
        });
        // The remaining ten rows are bound only for clicks, with no activity field, so click must
        // tell them apart by view id.
        View findRequiredView2 = Utils.findRequiredView(view, R.id.set_safe_gv, "method 'click'");
        this.view2131362282 = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                settingActivity.click(view);
            }
        });
        View findRequiredView3 = Utils.findRequiredView(view, R.id.set_push_gv, "method 'click'");
        this.view2131362280 = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                settingActivity.click(view);
            }
        });
        View findRequiredView4 = Utils.findRequiredView(view, R.id.set_cache_gv, "method 'click'");
        this.view2131362281 = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                settingActivity.click(view);
            }
        });
        View findRequiredView5 = Utils.findRequiredView(view, R.id.set_customer_service_gv, "method 'click'");
        this.view2131362278 = findRequiredView5;
        findRequiredView5.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                settingActivity.click(view);
            }
        });
        View findRequiredView6 = Utils.findRequiredView(view, R.id.set_about_gv, "method 'click'");
        this.view2131362276 = findRequiredView6;
        findRequiredView6.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                settingActivity.click(view);
            }
        });
        View findRequiredView7 = Utils.findRequiredView(view, R.id.set_account_gv, "method 'click'");
        this.view2131362279 = findRequiredView7;
        findRequiredView7.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                settingActivity.click(view);
            }
        });
        View findRequiredView8 = Utils.findRequiredView(view, R.id.set_feedback_gv, "method 'click'");
        this.view2131362277 = findRequiredView8;
        findRequiredView8.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                settingActivity.click(view);
            }
        });
        View findRequiredView9 = Utils.findRequiredView(view, R.id.set_privacy_gv, "method 'click'");
        this.view2131362273 = findRequiredView9;
        findRequiredView9.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                settingActivity.click(view);
            }
        });
        View findRequiredView10 = Utils.findRequiredView(view, R.id.set_third_gv, "method 'click'");
        this.view2131362270 = findRequiredView10;
        findRequiredView10.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                settingActivity.click(view);
            }
        });
        View findRequiredView11 = Utils.findRequiredView(view, R.id.set_rule_gv, "method 'click'");
        this.view2131362271 = findRequiredView11;
        findRequiredView11.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                settingActivity.click(view);
            }
        });
    }

    /**
     * Releases every reference that ties the views to the activity, so the activity can be
     * collected after it is destroyed.
     */
    public void unbind() {
        SettingActivity settingActivity = this.target;
        if (settingActivity != null) {
            // Clearing target first makes any later call fall through to the exception below.
            this.target = null;
            settingActivity.exitBtn = null;
            // Each listener is detached before its view reference is dropped, because the listener
            // still captures the activity.
            this.view2131361878.setOnClickListener(null);
            this.view2131361878 = null;
            this.view2131362282.setOnClickListener(null);
            this.view2131362282 = null;
            this.view2131362280.setOnClickListener(null);
            this.view2131362280 = null;
            this.view2131362281.setOnClickListener(null);
            this.view2131362281 = null;
            this.view2131362278.setOnClickListener(null);
            this.view2131362278 = null;
            this.view2131362276.setOnClickListener(null);
            this.view2131362276 = null;
            this.view2131362279.setOnClickListener(null);
            this.view2131362279 = null;
            this.view2131362277.setOnClickListener(null);
            this.view2131362277 = null;
            this.view2131362273.setOnClickListener(null);
            this.view2131362273 = null;
            this.view2131362270.setOnClickListener(null);
            this.view2131362270 = null;
            this.view2131362271.setOnClickListener(null);
            this.view2131362271 = null;
            return;
        }
        // A second unbind on the same binding ends here rather than silently doing nothing.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
