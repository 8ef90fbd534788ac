/*
 * Builds and shows dialogs from the MaterialDialogs library in a few fixed shapes: custom-view or
 * text content, with or without a title, and one or two buttons coloured from app colour
 * resources. Each builder routes button presses through onAny. The positive button dismisses the
 * dialog and calls onConfirm. The negative button dismisses it, calls onCancle and, in most
 * variants, also closes any open LoadDialog and QmProgressDialogHelper loading. The
 * showSimpleDialog and showOnlyConfirmDialog overloads only fill in defaults and delegate down to
 * a full-parameter builder.
 */
package com.ralrivio.parallelwitkey.utils;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.LoadDialog.LoadDialog;

/**
 * All members are static and the class keeps no state. Every method builds its dialog with the
 * given Context and calls show() at once, so the Context must be one that can host a dialog
 * window.
 */
public class MaterialDialogUtils {

    //带标题和取消确认按钮
    public static void showCustomViewDialog(Context context, View myView,String title, String btCancle, String btConfirm, final MaterialDialogOnclickCallback listener) {

        // The negative colour comes from R.color.prompt_color and the positive from
        // R.color.buttom_color, both resolved through ContextCompat.getColor. cancelable(false)
        // stops back presses and outside touches from closing the dialog, so only the buttons can
        // close it.
        new MaterialDialog.Builder(context)
                .title(title)
                .customView(myView, false)
                .cancelable(false)
                .negativeText(btCancle)
                .positiveText(btConfirm)
                .negativeColor(ContextCompat.getColor(context, R.color.prompt_color))
                .positiveColor(ContextCompat.getColor(context, R.color.buttom_color))
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // On cancel, the dialog is closed before onCancle runs. Then a showing
                        // LoadDialog and the QmProgressDialogHelper loading are dismissed as well,
                        // so a cancelled prompt leaves neither open.
                        if (which == DialogAction.NEGATIVE) {
                            dialog.dismiss();
                            listener.onCancle();
                            if (LoadDialog.getDialogShowing()) {
                                LoadDialog.cancelDialog();
                            }
                            QmProgressDialogHelper.getInstance().dimissLoading();
                        }
                        // The confirm path only dismisses and calls onConfirm, and leaves
                        // LoadDialog and QmProgressDialogHelper untouched.
                        if (which == DialogAction.POSITIVE) {
                            dialog.dismiss();
                            listener.onConfirm();
                        }

                    }
                }).show();
    }

    //不带标题，带取消和确认按钮
    public static void showCustomViewDialog(Context context, View myView, String btCancle, String btConfirm, final MaterialDialogOnclickCallback listener) {

        // This is the same as the titled variant above but with no title; the button handling is
        // identical.
        new MaterialDialog.Builder(context)
                .customView(myView, false)
                .cancelable(false)
                .negativeText(btCancle)
                .positiveText(btConfirm)
                .negativeColor(ContextCompat.getColor(context, R.color.prompt_color))
                .positiveColor(ContextCompat.getColor(context, R.color.buttom_color))
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which == DialogAction.NEGATIVE) {
                            dialog.dismiss();
                            listener.onCancle();
                            if (LoadDialog.getDialogShowing()) {
                                LoadDialog.cancelDialog();
                            }
                            QmProgressDialogHelper.getInstance().dimissLoading();
                        }
                        if (which == DialogAction.POSITIVE) {
                            dialog.dismiss();
                            listener.onConfirm();
                        }

                    }
                }).show();
    }

    //自定义view仅一个按钮
    public static void showCustomViewOnlyBtnDialog(Context context, View myView, String btConfirm, final MaterialDialogOnclickCallback listener) {

        // Only the positive button is configured and only POSITIVE is handled, so there is no
        // cancel callback and no loader cleanup here.
        new MaterialDialog.Builder(context)
                .customView(myView, false)
                .cancelable(false)
                .positiveText(btConfirm)
                .positiveColor(ContextCompat.getColor(context, R.color.buttom_color))
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which == DialogAction.POSITIVE) {
                            dialog.dismiss();
                            listener.onConfirm();
                        }

                    }
                }).show();
    }

    //不带标题，带取消和确认按钮，点击确认不自动关闭
    public static void showCustomViewDialogNoDismiss(Context context, View myView, String btCancle, String btConfirm, final MDOnclickCallback listener) {

        // autoDismiss(false) stops the library from closing the dialog on any button press, so
        // each branch must close it itself where wanted.
        new MaterialDialog.Builder(context)
                .customView(myView, false)
                .cancelable(false)
                .autoDismiss(false)
                .negativeText(btCancle)
                .positiveText(btConfirm)
                .negativeColor(ContextCompat.getColor(context, R.color.prompt_color))
                .positiveColor(ContextCompat.getColor(context, R.color.buttom_color))
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // This cancel path closes LoadDialog but, unlike the others, does not call
                        // QmProgressDialogHelper.
                        if (which == DialogAction.NEGATIVE) {
                            dialog.dismiss();
                            listener.onCancle();
                            if (LoadDialog.getDialogShowing()) {
                                LoadDialog.cancelDialog();
                            }
                        }
                        if (which == DialogAction.POSITIVE) {
                            // The dialog stays open and is handed to onConfirm(dialog), so the
                            // caller decides when, or whether, to dismiss it.
                            listener.onConfirm(dialog);
                        }

                    }
                }).show();
    }

    //自定义view，无标题和按钮，返回dialog
    public static MaterialDialog showCustomViewDialog(Context context, View myView, final MaterialDialogOnclickCallback listener) {

        // No title or button text is set. The dialog is returned after show() so the caller can
        // keep the reference and dismiss it, because cancelable(false) blocks closing by back
        // press or outside touch.
        return new MaterialDialog.Builder(context)
                .cancelable(false)
                .customView(myView, false)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which == DialogAction.NEGATIVE) {
                            dialog.dismiss();
                            listener.onCancle();
                            if (LoadDialog.getDialogShowing()) {
                                LoadDialog.cancelDialog();
                            }
                            QmProgressDialogHelper.getInstance().dimissLoading();
                        }
                        if (which == DialogAction.POSITIVE) {
                            dialog.dismiss();
                            listener.onConfirm();
                        }

                    }
                }).show();
    }

    //自定义view 一个按钮，
    public static void showCustomViewDialog(Context context, View myView,  String btConfirm, final MaterialDialogOnclickCallback listener) {

        // Only the positive text and colour are set, so pressing that single button dismisses the
        // dialog and calls onConfirm.
        new MaterialDialog.Builder(context)
                .customView(myView, false)
                .cancelable(false)
                .positiveText(btConfirm)
                .positiveColor(ContextCompat.getColor(context, R.color.buttom_color))
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which == DialogAction.NEGATIVE) {
                            dialog.dismiss();
                            listener.onCancle();
                            if (LoadDialog.getDialogShowing()) {
                                LoadDialog.cancelDialog();
                            }
                            QmProgressDialogHelper.getInstance().dimissLoading();
                        }
                        if (which == DialogAction.POSITIVE) {
                            dialog.dismiss();
                            listener.onConfirm();
                        }

                    }
                }).show();
    }


    //默认tips，自定义按钮文字，空回调
    public static void showSimpleDialog(Context context, CharSequence content, String negativeText, String positiveText) {
        // This delegates with the default title and a callback that overrides only onConfirm, with
        // an empty body. Confirming therefore just closes the dialog, and cancelling uses the
        // callback type's own onCancle.
        showSimpleDialog(context, "温馨提示", content, negativeText, positiveText, new MaterialDialogOnclickCallback() {
            @Override
            public void onConfirm() {

            }
        });
    }

    //默认tips，自定义按钮文字
    public static void showSimpleDialog(Context context, CharSequence content, String negativeText, String positiveText, MaterialDialogOnclickCallback listener) {
        // Fills in only the default title and passes the caller's listener straight through.
        showSimpleDialog(context, "温馨提示", content, negativeText, positiveText, listener);
    }

    //默认tips，默认按钮取消/确认
    public static void showSimpleDialog(Context context, CharSequence content, final MaterialDialogOnclickCallback listener) {
        // Adds the default title and the default cancel and confirm labels to the caller's text
        // content.
        showSimpleDialog(context, "温馨提示", content, "取消", "确认", listener);
    }

    //自定义/tips，自定义按钮文字
    public static void showSimpleDialog(Context context, String title, CharSequence content, String negativeText, String positiveText, final MaterialDialogOnclickCallback listener) {

        // Every shorter showSimpleDialog overload ends in this text-content builder.
        new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .cancelable(false)
                .negativeText(negativeText)
                .positiveText(positiveText)
                .negativeColor(ContextCompat.getColor(context, R.color.prompt_color))
                .positiveColor(ContextCompat.getColor(context, R.color.buttom_color))
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Here onCancle runs last, after the dialog and any loaders are closed.
                        // The custom-view variants call onCancle before that cleanup instead.
                        if (which == DialogAction.NEGATIVE) {
                            dialog.dismiss();
                            if (LoadDialog.getDialogShowing()) {
                                LoadDialog.cancelDialog();
                            }
                            QmProgressDialogHelper.getInstance().dimissLoading();
                            listener.onCancle();
                        }
                        if (which == DialogAction.POSITIVE) {
                            dialog.dismiss();
                            listener.onConfirm();
                        }

                    }
                }).show();
    }

    //自定义/tips，自定义按钮文字和取消按钮颜色
    public static void showSimpleDialog(Context context, String title, CharSequence content, String negativeText, String positiveText, int negativeTextColor, final MaterialDialogOnclickCallback listener) {

        // negativeTextColor must be an R.color resource id, not an ARGB value, because
        // ContextCompat.getColor looks it up as a resource.
        new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .cancelable(false)
                .negativeText(negativeText)
                .positiveText(positiveText)
                .negativeColor(ContextCompat.getColor(context, negativeTextColor))
                .positiveColor(ContextCompat.getColor(context, R.color.buttom_color))
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which == DialogAction.NEGATIVE) {
                            dialog.dismiss();
                            if (LoadDialog.getDialogShowing()) {
                                LoadDialog.cancelDialog();
                            }
                            QmProgressDialogHelper.getInstance().dimissLoading();
                            listener.onCancle();
                        }
                        if (which == DialogAction.POSITIVE) {
                            dialog.dismiss();
                            listener.onConfirm();
                        }

                    }
                }).show();
    }

    //自定义标题，确认
    public static void showOnlyConfirmDialog(Context context, String title, CharSequence content) {
        // A titled dialog with the default confirm label and an empty confirm callback, so
        // pressing the button only closes it.
        showOnlyConfirmDialog(context, title, content, "确认", new MaterialDialogOnclickCallback() {
            @Override
            public void onConfirm() {

            }
        });
    }

    //默认tips，确认
    public static void showOnlyConfirmDialog(Context context, CharSequence content) {
        // Uses the default title and label; confirming only closes the dialog.
        showOnlyConfirmDialog(context, "温馨提示", content, "确认", new MaterialDialogOnclickCallback() {
            @Override
            public void onConfirm() {

            }
        });
    }

    //默认tips，确认
    public static void showOnlyConfirmDialog(Context context, CharSequence content, MaterialDialogOnclickCallback listener) {
        showOnlyConfirmDialog(context, "温馨提示", content, "确认", listener);
    }

    //自定义标题，确认
    public static void showOnlyConfirmDialog(Context context, String title, CharSequence content, MaterialDialogOnclickCallback listener) {
        showOnlyConfirmDialog(context, title, content, "确认", listener);
    }


    //默认tips，自定义确认文字
    public static void showOnlyConfirmDialogTitle(Context context, String content,String btnMsg, MaterialDialogOnclickCallback listener) {
        // Uses the default title, not a caller-supplied one; the caller sets the content and the
        // button label.
        showOnlyConfirmDialog(context, "温馨提示", content, btnMsg, listener);
    }

    //只有确认按钮
    public static void showOnlyConfirmDialog(Context context, String title, CharSequence content, String btnMsg, final MaterialDialogOnclickCallback listener) {
        // Resolves R.color.buttom_color to an ARGB int here, because the full overload passes
        // positiveColor to the builder with no resource lookup. It also defaults isCancel to
        // false.
        showOnlyConfirmDialog(context, title, content, btnMsg, ContextCompat.getColor(context, R.color.buttom_color), false, listener);
    }

    //只有确认按钮
    public static void showOnlyConfirmDialog(Context context, String title, CharSequence content, String btnMsg, int positiveColor, final MaterialDialogOnclickCallback listener) {
        showOnlyConfirmDialog(context, title, content, btnMsg, positiveColor, false, listener);
    }

    //是否可关闭
    public static void showOnlyConfirmDialog(Context context, String title, CharSequence content, String btnMsg, int positiveColor, boolean isCancel, final MaterialDialogOnclickCallback listener) {

        // isCancel alone decides whether back presses and outside touches can close this dialog.
        // When the dialog closes that way, no button press reaches onAny, so neither onConfirm nor
        // onCancle runs.
        new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .positiveText(btnMsg)
                .cancelable(isCancel)
                .positiveColor(positiveColor)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which == DialogAction.NEGATIVE) {
                            dialog.dismiss();
                            listener.onCancle();
                            if (LoadDialog.getDialogShowing()) {
                                LoadDialog.cancelDialog();
                            }
                            QmProgressDialogHelper.getInstance().dimissLoading();
                        }
                        if (which == DialogAction.POSITIVE) {
                            dialog.dismiss();
                            listener.onConfirm();
                        }

                    }
                }).show();
    }
}
