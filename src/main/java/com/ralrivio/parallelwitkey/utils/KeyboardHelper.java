/*
 * Adapts the KeyboardWatcher listener to the shorter callbacks: opening forwards the height in
 * pixels, closing calls onClosed.
 */
package com.ralrivio.parallelwitkey.utils;

import com.ralrivio.parallelwitkey.View.KeyboardWatcher;

/**
 * 键盘工具 简化回调
 */
public abstract class KeyboardHelper implements KeyboardWatcher.SoftKeyboardStateListener,KeyboardHelperCallback{

    @Override
    public void onSoftKeyboardOpened(int keyboardHeightInPx) {
        onOpened(keyboardHeightInPx);
    }

    @Override
    public void onSoftKeyboardClosed() {
        onClosed();
    }
}
