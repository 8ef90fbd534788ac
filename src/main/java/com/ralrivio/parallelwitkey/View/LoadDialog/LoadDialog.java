/*
 * Builds and shows a centered loading dialog with an optional image, spin animation and tip text,
 * and keeps at most one such dialog in the static mDialog slot. Builder collects the settings and
 * is tied to an Activity. create() only constructs the dialog, while Builder.show() first checks
 * the Activity, cancels any dialog already in the slot, stores the new one and shows it.
 * cancelDialog() and getDialogShowing() work on that same slot, so callers can close or query the
 * current dialog without holding a reference.
 */
package com.ralrivio.parallelwitkey.View.LoadDialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.app.AppManager;
import com.ralrivio.parallelwitkey.base.SuperActivity;

public class LoadDialog extends Dialog {

    /**
     * The window feature is requested before any content view is set, as Android requires, and the
     * layout is then added at wrap-content size so the dialog shrinks to fit its contents.
     */
    private LoadDialog(Builder builder) {
        super(builder.context, R.style.loading_dialog);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.CENTER);
        View v = getLayoutInflater().inflate(R.layout.loading_dialog, null);
        super.setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        initViews(v, builder);
    }

    private void initViews(View loadDialog, Builder builder) {
        ImageView img = (ImageView) loadDialog.findViewById(R.id.img);
        TextView tipTextView = (TextView) loadDialog.findViewById(R.id.tipTextView);

        // An imageId of 0 keeps the image the layout already defines.
        if (builder.imageId != 0) {
            img.setImageResource(builder.imageId);
        }
        if (builder.isAnimation) {
            img.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.loading_animation));
        }
        // A null or empty message hides the tip text entirely rather than leaving a blank line.
        if (TextUtils.isEmpty(builder.msg)) {
            tipTextView.setVisibility(View.GONE);
        } else {
            tipTextView.setVisibility(View.VISIBLE);
            tipTextView.setText(builder.msg);
        }

        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        setCancelable(builder.cancelable);
    }

    /**
     * Holds the last dialog shown through Builder.show() and is shared by every caller, so showing
     * a new dialog replaces the previous one and cancels it.
     */
    private static LoadDialog mDialog;

    public static class Builder {

        int imageId = 0;
        String msg;
        boolean isAnimation = true;
        boolean cancelable = true;
        boolean canceledOnTouchOutside = false;
        SuperActivity context;

        /**
         * Binds to whatever AppManager reports as the current Activity when the builder is
         * constructed.
         */
        public Builder() {
            context = AppManager.getAppManager().currentActivity();
        }

        public Builder(SuperActivity context) {
            this.context = context;
        }

        public Builder setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        private Builder setImageId(int imageId) {
            this.imageId = imageId;
            return this;
        }

        public Builder setAnimation(boolean isAnimation) {
            this.isAnimation = isAnimation;
            return this;
        }

        public Builder setCancelable(boolean isCancel) {
            this.cancelable = isCancel;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean isCanceledOnTouchOutside) {
            this.canceledOnTouchOutside = isCanceledOnTouchOutside;
            return this;
        }

        public LoadDialog create() {
            return new LoadDialog(this);
        }

        /**
         * Returns null and creates nothing when there is no current Activity, when its class
         * differs from the builder's Activity class, or when it is finishing. Classes are
         * compared, so another instance of the same Activity class also passes.
         */
        public LoadDialog show() {
            //仅当构造时的Activity仍是当前且未结束的Activity时才显示
            if (AppManager.getAppManager().currentActivity() == null || (context.getClass() != AppManager.getAppManager().currentActivity().getClass()) || AppManager.getAppManager().currentActivity().isFinishing())
                return null;
            LoadDialog loadDialog = this.create();
            // The previous dialog is cancelled before the slot is overwritten, because once the
            // slot holds the new dialog nothing here could reach the old one to close it.
            if (ObjectUtils.isNotEmpty(mDialog)) {
                LoadDialog.cancelDialog();
            }
            mDialog = loadDialog;
            loadDialog.show();
            return loadDialog;
        }
    }

    /**
     * Does nothing when the slot is empty. It clears the slot even if the stored dialog was
     * already hidden, so a later getDialogShowing() returns false.
     */
    public static void cancelDialog() {
        if (mDialog != null) {
            if (mDialog.isShowing())
                mDialog.cancel();
            mDialog = null;
        }
    }

    /**
     * True only when a dialog is stored and still showing. A dialog that was dismissed but is
     * still in the slot reports false.
     */
    public static boolean getDialogShowing() {
        if (ObjectUtils.isNotEmpty(mDialog)) {
            if (mDialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

}
