/*
 * Argument-free confirm that subclasses must implement; onCancle does nothing by default.
 */
package com.ralrivio.parallelwitkey.utils;

public abstract  class MaterialDialogOnclickCallback{
    public abstract void onConfirm();
    public void onCancle() {
    }
}
