/*
 * Centered dialog that only supplies the simple switch layout resource.
 */
package com.ralrivio.parallelwitkey.View.dialog;

import com.ralrivio.parallelwitkey.R;

/**
 * 描述：简单开关 Dialog
 */
public class SimpleSwitchDialog extends CenterDialog {

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_switch_layout;
    }
}
