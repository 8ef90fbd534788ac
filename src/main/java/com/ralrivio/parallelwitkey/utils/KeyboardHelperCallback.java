/*
 * Callback pair for the soft keyboard opening, with its pixel height, and closing.
 */
package com.ralrivio.parallelwitkey.utils;

/**
 * 键盘工具回调使用
 */
public interface KeyboardHelperCallback {
    void onOpened(int keyboardHeightInPx);
    void onClosed();
}
