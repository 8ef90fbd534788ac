// Stand-in for the mingxiu IOS-style dialogs (com.mingxiu.dialog, not served by any registry): only the members this app calls.
package com.mingxiu.dialog.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

/**
 * An alert with optional title, message, custom view and up to two buttons. Either button closes
 * it; the positive one then calls its listener.
 */
public class IOSAlert {

    private final AlertDialog mDialog;

    private IOSAlert(Builder builder) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(builder.mContext)
                .setTitle(builder.mTitle)
                .setMessage(builder.mMessage)
                .setView(builder.mView)
                .setCancelable(builder.mCancelable);
        if (builder.mPositiveText != null) {
            final OnClickListener listener = builder.mPositiveListener;
            dialogBuilder.setPositiveButton(builder.mPositiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onClick(IOSAlert.this);
                    }
                }
            });
        }
        if (builder.mNegativeText != null) {
            dialogBuilder.setNegativeButton(builder.mNegativeText, null);
        }
        mDialog = dialogBuilder.create();
    }

    public void show() {
        mDialog.show();
    }

    public interface OnClickListener {
        void onClick(IOSAlert dialog);
    }

    public static class Builder {

        private final Context mContext;
        private CharSequence mTitle;
        private CharSequence mMessage;
        private View mView;
        private boolean mCancelable = true;
        private CharSequence mPositiveText;
        private OnClickListener mPositiveListener;
        private CharSequence mNegativeText;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public Builder setMessage(int messageId) {
            mMessage = mContext.getString(messageId);
            return this;
        }

        public Builder setMessage(String message, int color) {
            SpannableString text = new SpannableString(message);
            text.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mMessage = text;
            return this;
        }

        public Builder setView(View view) {
            mView = view;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setPositiveButton(String text) {
            return setPositiveButton(text, null);
        }

        public Builder setPositiveButton(int textId) {
            return setPositiveButton(mContext.getString(textId), null);
        }

        public Builder setPositiveButton(int textId, OnClickListener listener) {
            return setPositiveButton(mContext.getString(textId), listener);
        }

        public Builder setPositiveButton(String text, OnClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text) {
            mNegativeText = text;
            return this;
        }

        public Builder setNegativeButton(int textId) {
            mNegativeText = mContext.getString(textId);
            return this;
        }

        public IOSAlert show() {
            IOSAlert alert = new IOSAlert(this);
            alert.show();
            return alert;
        }
    }
}
