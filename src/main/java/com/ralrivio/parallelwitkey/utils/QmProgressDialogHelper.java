package com.ralrivio.parallelwitkey.utils;

import android.app.Activity;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * 全局loading
 *
 */
public class QmProgressDialogHelper {
    private QMUITipDialog tipDialog;

    private QmProgressDialogHelper() {
    }

    /**
     * Holder class: the single instance is created when getInstance first touches Builder, and
     * class initialisation makes that thread-safe.
     */
    private static class Builder {
        private static QmProgressDialogHelper instance = new QmProgressDialogHelper();
    }

    public static QmProgressDialogHelper getInstance() {
        return Builder.instance;
    }

    public void showLoading(Activity context) {
        showLoading(context, "加载中");
    }

    public void showLoading(Activity context, String hint) {
        // Each call dismisses a previous dialog that is still on screen before building a new one
        // and replacing the field. A dialog whose activity is gone is no longer attached, and
        // dismissing it would throw.
        if (tipDialog != null && tipDialog.getWindow().getDecorView().isAttachedToWindow()) {
            dimissLoading();
        }
        tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(hint)
                .create(false);
        if (!tipDialog.isShowing()) {
            tipDialog.show();
        }
    }

    public void dimissLoading() {
        if (tipDialog != null) {
            tipDialog.dismiss();
            tipDialog = null;
        }
    }
}
