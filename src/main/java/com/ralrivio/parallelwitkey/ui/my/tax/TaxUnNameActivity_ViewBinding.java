/*
 * Connects this screen's one button to its activity's onViewClicked through a debouncing listener.
 * unbind removes the listener and may run only once.
 */
package com.ralrivio.parallelwitkey.ui.my.tax;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.parallelwitkey.R;

public class TaxUnNameActivity_ViewBinding implements Unbinder {
    private TaxUnNameActivity target;
    private View view2131361998;

    public TaxUnNameActivity_ViewBinding(TaxUnNameActivity taxUnNameActivity) {
        // Looks up views from the window's decor view, so the content view must be set first.
        this(taxUnNameActivity, taxUnNameActivity.getWindow().getDecorView());
    }

    public TaxUnNameActivity_ViewBinding(final TaxUnNameActivity taxUnNameActivity, View view) {
        this.target = taxUnNameActivity;
        // Throws if the layout has no view with this id.
        View findRequiredView = Utils.findRequiredView(view, R.id.bt, "method 'onViewClicked'");
        this.view2131361998 = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                taxUnNameActivity.onViewClicked(view);
            }
        });
    }

    public void unbind() {
        // The null target marks a binding that has already been cleared; the listener is detached
        // because it captures the activity.
        if (this.target != null) {
            this.target = null;
            this.view2131361998.setOnClickListener(null);
            this.view2131361998 = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
