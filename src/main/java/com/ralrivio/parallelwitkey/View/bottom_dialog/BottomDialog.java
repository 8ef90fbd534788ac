package com.ralrivio.parallelwitkey.View.bottom_dialog;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

/**
 * The app's bottom dialog: the dialog library's BottomDialog with a one-argument view listener and
 * a settable height. Its setters return this type, so a chain started with create() keeps it.
 */
public class BottomDialog extends com.beltetra.dialoglib.BottomDialog implements BaseBottomDialog {

    private static final String KEY_DIM = "comment_dim";
    private static final String KEY_CANCEL_OUTSIDE = "comment_cancel_outside";
    private static final String KEY_HEIGHT = "comment_height";

    private ViewListener mViewListener;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * Kept here as well as in the library dialog, which does not hand them to the window.
     */
    private float mDimAmount = 0.2f;
    private boolean mIsCancelOutside = true;

    public static BottomDialog create(FragmentManager fragmentManager) {
        BottomDialog dialog = new BottomDialog();
        dialog.setFragmentManager(fragmentManager);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mDimAmount = savedInstanceState.getFloat(KEY_DIM);
            mIsCancelOutside = savedInstanceState.getBoolean(KEY_CANCEL_OUTSIDE);
            mHeight = savedInstanceState.getInt(KEY_HEIGHT);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_HEIGHT, mHeight);
        super.onSaveInstanceState(outState);
    }

    /**
     * The one-argument listener wins; without it the library's two-argument listener is used.
     */
    @Override
    public void bindView(View v) {
        if (mViewListener != null) {
            mViewListener.bindView(v);
        } else {
            super.bindView(v);
        }
    }

    @Override
    public int getHeight() {
        return mHeight;
    }

    @Override
    public float getDimAmount() {
        return mDimAmount;
    }

    @Override
    public boolean getCancelOutside() {
        return mIsCancelOutside;
    }

    public BottomDialog setViewListener(ViewListener listener) {
        mViewListener = listener;
        return this;
    }

    @Override
    public BottomDialog setLayoutRes(@LayoutRes int layoutRes) {
        super.setLayoutRes(layoutRes);
        return this;
    }

    @Override
    public BottomDialog setDimAmount(float dim) {
        super.setDimAmount(dim);
        mDimAmount = dim;
        return this;
    }

    @Override
    public BottomDialog setCancelOutside(boolean cancel) {
        super.setCancelOutside(cancel);
        mIsCancelOutside = cancel;
        return this;
    }

    @Override
    public BottomDialog setTag(String tag) {
        super.setTag(tag);
        return this;
    }

    /**
     * Window height in px, or a LayoutParams constant.
     */
    public BottomDialog setHeight(int height) {
        mHeight = height;
        return this;
    }

    @Override
    public BottomDialog show() {
        super.show();
        return this;
    }

    public interface ViewListener {
        void bindView(View v);
    }
}
