/*
 * Registers itself on the root view's tree observer when constructed and keeps one open-or-closed
 * flag, so listeners hear a single opened call per opening and a single closed call per closing,
 * however many layouts happen in between. Listeners are called in the order they were added.
 */
package com.ralrivio.parallelwitkey.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its listeners when the soft keyboard opens or closes over the root view. After each layout
 * it compares the window's visible frame with the root's height; a gap above the threshold is
 * taken to be the keyboard.
 */
public class SoftKeyboardStateWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    private static final int MIN_KEYBOARD_HEIGHT_DP = 150;

    private final List<SoftKeyboardStateListener> mListeners = new ArrayList<>();
    private final View mRootView;
    private final int mMinKeyboardHeight;
    private boolean mIsSoftKeyboardOpened;

    public SoftKeyboardStateWatcher(View rootView, Context context) {
        mRootView = rootView;
        // 150 dp in pixels; at density 3 this is 450 px.
        mMinKeyboardHeight = (int) (MIN_KEYBOARD_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        mRootView.getWindowVisibleDisplayFrame(visible);
        // Space between the bottom of the visible frame and the bottom of the whole root view; for
        // example a 2000 px root with visible bottom at 1200 px gives 800 px, which counts as a
        // keyboard at density 3.
        int heightDiff = mRootView.getRootView().getHeight() - visible.bottom;
        if (!mIsSoftKeyboardOpened && heightDiff > mMinKeyboardHeight) {
            mIsSoftKeyboardOpened = true;
            for (SoftKeyboardStateListener listener : mListeners) {
                listener.onSoftKeyboardOpened(heightDiff);
            }
        } else if (mIsSoftKeyboardOpened && heightDiff <= mMinKeyboardHeight) {
            mIsSoftKeyboardOpened = false;
            for (SoftKeyboardStateListener listener : mListeners) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        mListeners.add(listener);
    }

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }
}
