package com.ralrivio.parallelwitkey.View.dialog;

import android.os.Bundle;

import com.ralrivio.parallelwitkey.View.bottom_dialog.BottomDialog;

/**
 * Bottom prompt that must be answered through its own buttons: neither back nor a touch outside
 * closes it.
 */
public class PromptBottomDailog extends BottomDialog {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

    /**
     * Also keeps the window from turning cancelable again, which allowing outside touches does.
     */
    @Override
    public boolean getCancelOutside() {
        return false;
    }
}
