// Stand-in for the mingxiu IOS-style dialogs (com.mingxiu.dialog, not served by any registry): only the members this app calls.
package com.mingxiu.dialog.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of coloured choices with a cancel button. A tap closes it and reports the item's index
 * (0 for the first item added).
 */
public class IOSSheet {

    private final AlertDialog mDialog;

    private IOSSheet(Builder builder) {
        final OnItemClickListener listener = builder.mListener;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(builder.mContext)
                .setItems(builder.mItems.toArray(new CharSequence[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onClick(which, IOSSheet.this);
                        }
                    }
                });
        if (builder.mNegativeText != null) {
            dialogBuilder.setNegativeButton(builder.mNegativeText, null);
        }
        mDialog = dialogBuilder.create();
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    public void show() {
        mDialog.show();
    }

    public interface OnItemClickListener {
        void onClick(int position, IOSSheet dialog);
    }

    public static class Builder {

        private final Context mContext;
        private final List<CharSequence> mItems = new ArrayList<>();
        private String mNegativeText;
        private OnItemClickListener mListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder addSheetItem(String text, int color) {
            SpannableString item = new SpannableString(text);
            item.setSpan(new ForegroundColorSpan(color), 0, item.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mItems.add(item);
            return this;
        }

        public Builder setNegativeButton(String text) {
            mNegativeText = text;
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            mListener = listener;
            return this;
        }

        public IOSSheet show() {
            IOSSheet sheet = new IOSSheet(this);
            sheet.show();
            return sheet;
        }
    }
}
