/*
 * Calls the subclass hooks in lifecycle order. onCreate sets a no-title style, onCreateView
 * inflates the layout and hands it to bindView before returning it, and onStart writes the size,
 * dim, gravity and outside-cancel hooks into the dialog window's attributes. The defaults are full
 * width, content height, dim 0.2 and cancel on outside touch.
 */
package com.beltetra.dialoglib;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Dialog fragment built from a layout. Subclasses give the layout, bind its views and choose the
 * style and gravity; the window size, dim amount and outside-touch cancel are applied when the
 * dialog starts and can be overridden.
 */
public abstract class BaseDialog extends DialogFragment {

    /**
     * One fixed tag is shared by every dialog shown through show(FragmentManager), so a lookup by
     * tag cannot tell two of them apart.
     */
    private static final String TAG = "base_dialog";

    @LayoutRes
    public abstract int getLayoutRes();

    public abstract void bindView(View v);

    public abstract int getStyleRes();

    public abstract int getGravity();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before the fragment builds its dialog, for the style to apply.
        setStyle(DialogFragment.STYLE_NO_TITLE, getStyleRes());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so the inflated view is returned and the fragment attaches it
        // itself.
        View v = inflater.inflate(getLayoutRes(), container, false);
        bindView(v);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart because the dialog and its window exist by then.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = getDimAmount();
        params.width = getWidth();
        params.height = getHeight();
        params.gravity = getGravity();
        window.setAttributes(params);
        getDialog().setCanceledOnTouchOutside(getCancelOutside());
    }

    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public float getDimAmount() {
        return 0.2f;
    }

    public boolean getCancelOutside() {
        return true;
    }

    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, TAG);
    }
}
