/*
 * Centered dialog that only supplies the layout for showing a simple picture.
 */
package com.ralrivio.parallelwitkey.View.dialog;

import com.ralrivio.parallelwitkey.R;

/**
 * 描述：显示图片的简单对话框
 */
public class SimplePicDialog extends CenterDialog {

    @Override
    public int getLayoutRes() {
        return R.layout.show_simple_pic_dialog;
    }
}
