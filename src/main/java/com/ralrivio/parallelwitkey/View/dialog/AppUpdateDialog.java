/*
 * Update dialog that shows one of two panels: a content panel with release text and a cancel
 * button, or a download progress panel. bindView looks the views up in the inflated layout.
 * switchState needs bindView to have run first, while showUpdateProgress skips silently if it has
 * not. switchState hides both panels, shows the one for the state and sets the cancel label and
 * text, and showUpdateProgress then feeds the bar and percent label.
 */
package com.ralrivio.parallelwitkey.View.dialog;

import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ObjectUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.app.App;

/**
 * APP的更新对话框
 */
public class AppUpdateDialog extends PromptDailog {

    /**
     * Container of the release text and buttons, shown for the four prompt states.
     */
    private ConstraintLayout updateContentRoot;
    /**
     * Container of the progress bar and percent label, shown only for the progress state.
     */
    private LinearLayout updatePbRoot;
    private TextView updateContentTv;
    private TextView updateDownloadTv;
    private ProgressBar updateDownloadPb;
    private TextView updateBtnCancel;

    public AppUpdateDialog() {
    }

    @Override
    public void bindView(View v) {
        super.bindView(v);
        updateContentRoot = v.findViewById(R.id.update_content_root);
        updatePbRoot = v.findViewById(R.id.update_pb_root);

        updateContentTv = v.findViewById(R.id.update_content_tv);

        updateDownloadTv = v.findViewById(R.id.update_download_tv);

        updateDownloadPb = v.findViewById(R.id.update_download_pb);

        updateBtnCancel = v.findViewById(R.id.update_btn_cancel);

    }

    public void switchState(@ApkInstallState int state) {
        // Passes a null tip, so setUpdateContent keeps whatever text the view already holds.
        switchState(state, null);
    }

    public void switchState(@ApkInstallState int state, String apkTip) {

        // Both panels are hidden first so only the state's panel ends visible; a value outside the
        // five cases leaves both hidden.
        updateContentRoot.setVisibility(View.GONE);

        updatePbRoot.setVisibility(View.GONE);

        switch (state) {
            case ApkInstallState.STATE_DOWNLOAD_UPDATE_COMPULSION:
                updateContentRoot.setVisibility(View.VISIBLE);
                updateBtnCancel.setText("退出应用");
                // Update prompts take the text from the caller's tip.
                setUpdateContent(apkTip);
                break;
            case ApkInstallState.STATE_DOWNLOAD_UPDATE_NO_COMPULSION:
                updateContentRoot.setVisibility(View.VISIBLE);
                updateBtnCancel.setText("稍后再说");
                setUpdateContent(apkTip);
                break;
            case ApkInstallState.STATE_DOWNLOAD_PROGRESS:
                updatePbRoot.setVisibility(View.VISIBLE);
                break;
            case ApkInstallState.STATE_DOWNLOAD_ALREADY_COMPULSION:
                updateContentRoot.setVisibility(View.VISIBLE);
                updateBtnCancel.setText("退出应用");
                // Install states ignore apkTip and show the fixed install string resource instead.
                setUpdateContent(App.getAppContext().getString(R.string.install_apk));
                break;
            case ApkInstallState.STATE_DOWNLOAD_ALREADY_NO_COMPULSION_CANCEL:
                updateContentRoot.setVisibility(View.VISIBLE);
                updateBtnCancel.setText("稍后再说");
                setUpdateContent(App.getAppContext().getString(R.string.install_apk));
                break;
        }

    }

    public void setUpdateContent(String msg) {
        // Null or empty messages are skipped, leaving the previous text in place.
        if (ObjectUtils.isEmpty(msg)) return;
        updateContentTv.setText(msg);
        // Lets long release notes scroll inside the text view.
        updateContentTv.setMovementMethod(new ScrollingMovementMethod());
    }

    public void showUpdateProgress(int progress) {
        // Guards against progress arriving before bindView has looked the views up.
        if (this.updateDownloadPb != null && this.updateDownloadTv != null) {
            this.updateDownloadPb.setProgress(progress);
            // The value is shown as given, for example 42 becomes "42%"; nothing clamps it here.
            this.updateDownloadTv.setText(progress + "%");
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_app_update;
    }
}
