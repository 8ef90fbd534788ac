package com.ralrivio.parallelwitkey.View;

import android.view.View;

import com.ralrivio.parallelwitkey.widget.SoftKeyboardStateWatcher;

/**
 * Soft keyboard watcher on a root view, taking the context from that view.
 */
public class KeyboardWatcher extends SoftKeyboardStateWatcher {

    public KeyboardWatcher(View rootView) {
        super(rootView, rootView.getContext());
    }
}
