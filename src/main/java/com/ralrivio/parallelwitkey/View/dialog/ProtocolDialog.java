/*
 * Bottom dialog that shows the protocol layout using the BottomDialogNoAnim style.
 */
package com.ralrivio.parallelwitkey.View.dialog;

import com.ralrivio.parallelwitkey.R;

/**
 * 描述：显示协议Dialog
 */
public class ProtocolDialog extends PromptBottomDailog {

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_protocol_layout;
    }

    @Override
    public int getStyleRes() {
        return R.style.BottomDialogNoAnim;
    }
}
