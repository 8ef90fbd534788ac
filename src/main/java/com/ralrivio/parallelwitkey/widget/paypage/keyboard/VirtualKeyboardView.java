package com.ralrivio.parallelwitkey.widget.paypage.keyboard;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same digit key pad as View.paypage.keyboard.VirtualKeyboardView, under the package the older
 * screens import.
 */
public class VirtualKeyboardView extends com.ralrivio.parallelwitkey.View.paypage.keyboard.VirtualKeyboardView {

    public VirtualKeyboardView(Context context) {
        super(context);
    }

    public VirtualKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
