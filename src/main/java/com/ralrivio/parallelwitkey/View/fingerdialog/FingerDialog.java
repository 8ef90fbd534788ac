/*
 * Shows a centred fingerprint prompt with no title bar, three quarters of the screen wide. It is
 * set up through the nested Builder and reports user choices through FingerDialogListener. Builder
 * collects the message, the cancel rules, the visibility of the password button and the listener,
 * and create passes them to the constructor, which inflates the layout and wires the cancel and
 * use-password buttons. Builder.show also calls fingerPrint on the listener before displaying the
 * dialog. It then cancels the dialog held in the shared static field and stores the new one there,
 * so cancelDialog and getmDialog act on the dialog most recently shown.
 */
package com.ralrivio.parallelwitkey.View.fingerdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;

/**
 * Finger Print Dialog
 */

public class FingerDialog extends Dialog {

    /**
     * Static, so all instances share it; only Builder.show sets it and only cancelDialog clears
     * it, and dialogs built with create alone are never stored here.
     */
    private static Dialog mDialog;

    private TextView mMsg;
    private TextView mUsePwd;

    public FingerDialog(Builder builder) {
        // 指定style
        super(builder.context, R.style.pay_finger_dialog);

        // requestFeature must run before any content view is set, which is why it comes first in
        // the constructor.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // 位置
        getWindow().setGravity(Gravity.CENTER);

        // The width uses integer math on the screen width, e.g. 1080 px gives 1080 * 3 / 4 = 810
        // px, and the height wraps the content.
        View layout = getLayoutInflater().inflate(R.layout.dialog_finger, null);
        // 主要是调节大小 宽:0.75 高:wrap_content
        super.setContentView(layout, new ViewGroup.LayoutParams(ScreenUtils.
                getScreenWidth() * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT));

        initViews(layout, builder);
    }

    private void initViews(View view, final Builder builder) {
        //头部
        mMsg = view.findViewById(R.id.tv_title);
        mMsg.setText(builder.msg);

        //底部
        view.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that DoubleClickUtils reports as repeats are dropped, so the listener
                // fires once per tap; builder.listener must be set, or the click throws.
                if (DoubleClickUtils.getInstance().isDoubleClick(v)) return;
                builder.listener.cancle(FingerDialog.this);
            }
        });
        mUsePwd = view.findViewById(R.id.tv_use_pwd);
        // Stays GONE unless the builder was given another visibility.
        mUsePwd.setVisibility(builder.visibility);
        mUsePwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickUtils.getInstance().isDoubleClick(v)) return;
                builder.listener.usePwd(FingerDialog.this);
            }
        });

        // 点击空白处，是否消失
        this.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        this.setCancelable(builder.cancelable);
    }

    /**
     * Replaces the title text that came from Builder.msg, and can be used while the dialog is
     * open.
     */
    public void setMsg(String msg) {
        mMsg.setText(msg);
    }

    public void setUsePwdVisibility(int visibility) {
        mUsePwd.setVisibility(visibility);
    }

    public interface FingerDialogListener {
        //指纹回调
        void fingerPrint(FingerDialog dialog);
        //取消
        void cancle(FingerDialog dialog);
        //使用支付密码
        void usePwd(FingerDialog dialog);
    }


    public static class Builder {

        final Context context;
        String msg = "'平行威客'的触控ID";
        boolean cancelable = true;
        boolean canceledOnTouchOutside = false;
        int visibility = View.GONE;
        public FingerDialogListener listener;

        public Builder(final Context context) {
            this.context = context;
        }

        public Builder setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean
                                                         canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setUseListener(FingerDialogListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setUsePwdVisibility(int visibility) {
            this.visibility = visibility;
            return this;
        }

        public FingerDialog create() {

            return new FingerDialog(this);
        }

        public FingerDialog show() {

            FingerDialog dialog = create();
            // The listener must be set before show, since fingerPrint receives the dialog here,
            // before it is displayed.
            listener.fingerPrint(dialog);
            dialog.show();
            if (ObjectUtils.isNotEmpty(this)) {
                // Cancels and clears whatever dialog show stored last, so only the dialog stored
                // next is tracked.
                cancelDialog();
            }
            mDialog = dialog;
            return dialog;
        }


    }

    public static Dialog getmDialog() {
        return mDialog;
    }

    /**
     * Does nothing when no dialog is stored, so repeated calls are harmless.
     */
    public static void cancelDialog() {
        if (mDialog != null) {
            mDialog.cancel();
            mDialog = null;
        }
    }
}
