package com.ralrivio.parallelwitkey.View;

import android.content.Context;
import android.view.View;

/**
 * widget.SoftKeyboardStateWatcher for the screens that import it from this package.
 */
public class SoftKeyboardStateWatcher extends com.ralrivio.parallelwitkey.widget.SoftKeyboardStateWatcher {

    public SoftKeyboardStateWatcher(View rootView, Context context) {
        super(rootView, context);
    }
}
