/*
 * Confirm must be implemented and receives the MaterialDialog; onCancle does nothing by default.
 */
package com.ralrivio.parallelwitkey.utils;

import com.afollestad.materialdialogs.MaterialDialog;

public abstract class MDOnclickCallback {

    public abstract void onConfirm(MaterialDialog dialog);

    public void onCancle() {
    }
}
