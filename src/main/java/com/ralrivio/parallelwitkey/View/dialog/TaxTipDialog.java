/*
 * Centered dialog that only supplies the tax tip layout resource.
 */
package com.ralrivio.parallelwitkey.View.dialog;

import com.ralrivio.parallelwitkey.R;

/**
 * 描述：税费提醒对话框
 */
public class TaxTipDialog extends CenterDialog {
    @Override
    public int getLayoutRes() {
        return R.layout.dialog_tax_tip;
    }
}
