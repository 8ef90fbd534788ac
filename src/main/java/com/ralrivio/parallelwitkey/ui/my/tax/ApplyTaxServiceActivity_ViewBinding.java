/*
 * Connects the tax-service application screen's layout to its activity. Three views are stored as
 * plain fields, and the checkbox is both stored and made clickable; it and three other views send
 * debounced clicks to onViewClicked. unbind clears the fields and listeners and may run only once.
 */
package com.ralrivio.parallelwitkey.ui.my.tax;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;

public class ApplyTaxServiceActivity_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; a null value marks the bindings as already cleared.
     */
    private ApplyTaxServiceActivity target;
    /**
     * Each view field keeps one clickable view so its listener can be removed in unbind.
     */
    private View view2131362628;
    private View view2131363540;
    private View view2131362049;
    private View view2131361998;

    public ApplyTaxServiceActivity_ViewBinding(ApplyTaxServiceActivity applyTaxServiceActivity) {
        // Searches from the window's decor view, so the content view must already be set.
        this(applyTaxServiceActivity, applyTaxServiceActivity.getWindow().getDecorView());
    }

    public ApplyTaxServiceActivity_ViewBinding(final ApplyTaxServiceActivity applyTaxServiceActivity, View view) {
        this.target = applyTaxServiceActivity;
        // findRequiredViewAsType throws when the id is missing or the view is not of the given
        // class.
        applyTaxServiceActivity.mWebView = Utils.findRequiredViewAsType(view, R.id.webView, "field 'mWebView'", WebView.class);
        applyTaxServiceActivity.mEtKhjlgh = Utils.findRequiredViewAsType(view, R.id.et_khjlgh, "field 'mEtKhjlgh'", EditText.class);
        applyTaxServiceActivity.mEtKhjlxm = Utils.findRequiredViewAsType(view, R.id.et_khjlxm, "field 'mEtKhjlxm'", EditText.class);
        // The checkbox is looked up once and used both for the mCheckbox field and for its click
        // listener.
        View findRequiredView = Utils.findRequiredView(view, R.id.checkbox, "field 'mCheckbox' and method 'onViewClicked'");
        applyTaxServiceActivity.mCheckbox = Utils.castView(findRequiredView, R.id.checkbox, "field 'mCheckbox'", CheckBox.class);
        this.view2131362049 = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                applyTaxServiceActivity.onViewClicked(view);
            }
        });
        // The learn-more text, the checkbox row and the button are bound only for clicks, so
        // onViewClicked separates them by id.
        View findRequiredView2 = Utils.findRequiredView(view, R.id.tv_learn_more, "method 'onViewClicked'");
        this.view2131363540 = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                applyTaxServiceActivity.onViewClicked(view);
            }
        });
        View findRequiredView3 = Utils.findRequiredView(view, R.id.ll_checkbox_click, "method 'onViewClicked'");
        this.view2131362628 = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                applyTaxServiceActivity.onViewClicked(view);
            }
        });
        View findRequiredView4 = Utils.findRequiredView(view, R.id.bt, "method 'onViewClicked'");
        this.view2131361998 = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                applyTaxServiceActivity.onViewClicked(view);
            }
        });
    }

    public void unbind() {
        ApplyTaxServiceActivity applyTaxServiceActivity = this.target;
        if (applyTaxServiceActivity != null) {
            // Clearing target first causes a second call to throw instead of repeating the
            // cleanup.
            this.target = null;
            applyTaxServiceActivity.mWebView = null;
            applyTaxServiceActivity.mEtKhjlgh = null;
            applyTaxServiceActivity.mEtKhjlxm = null;
            applyTaxServiceActivity.mCheckbox = null;
            // Listeners are detached before the view references are dropped because each anonymous
            // listener holds the activity.
            this.view2131362049.setOnClickListener(null);
            this.view2131362049 = null;
            this.view2131363540.setOnClickListener(null);
            this.view2131363540 = null;
            this.view2131362628.setOnClickListener(null);
            this.view2131362628 = null;
            this.view2131361998.setOnClickListener(null);
            this.view2131361998 = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
