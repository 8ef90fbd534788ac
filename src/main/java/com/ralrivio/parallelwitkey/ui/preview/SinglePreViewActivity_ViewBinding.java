/*
 * Binds SinglePreViewActivity's photoView field to the view with id photoView, throwing if that
 * view is absent or not a PhotoView. unbind sets the field back to null.
 */
package com.ralrivio.parallelwitkey.ui.preview;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.ralrivio.parallelwitkey.R;

public class SinglePreViewActivity_ViewBinding implements Unbinder {
    private SinglePreViewActivity target;

    public SinglePreViewActivity_ViewBinding(SinglePreViewActivity target) {
        // The one-argument form searches the activity's whole window decor view.
        this(target, target.getWindow().getDecorView());
    }

    public SinglePreViewActivity_ViewBinding(SinglePreViewActivity target, View source) {
        this.target = target;

        target.photoView = Utils.findRequiredViewAsType(source, R.id.photoView, "field 'photoView'", PhotoView.class);
    }

    @Override
    public void unbind() {
        SinglePreViewActivity target = this.target;
        // Unbinding twice throws IllegalStateException, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.photoView = null;
    }
}
