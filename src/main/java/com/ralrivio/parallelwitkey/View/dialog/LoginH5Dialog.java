/*
 * Centered dialog that loads a web page for a user id into a WebView and lets the page close it
 * through a JavaScript bridge. The dialog cannot be cancelled by touching outside, nor by the back
 * key while isLockBackKeyCode is true. A spinning loading image covers the page until the WebView
 * reports the page finished. When page script calls showToast on the Android object, the dialog
 * dismisses itself and then runs the callback. Only the user id is saved across recreation; the
 * callback is held in a plain field and stays null with the no-argument constructor.
 */
package com.ralrivio.parallelwitkey.View.dialog;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralrivio.parallelwitkey.R;

/**
 * 加载H5页面的对话框
 */
public class LoginH5Dialog extends CenterDialog {

    private static final String KEY_USER_ID = "login_h5_user_id";
    private int userId;
    private IClickBtnCallBack clickBtnCallBack;

    /**
     * While true, the key listener consumes back presses.
     */
    private boolean isLockBackKeyCode = true;

    /**
     * Used when the system recreates the dialog; the user id comes back from the saved state.
     */
    public LoginH5Dialog() {
    }

    public LoginH5Dialog(int userId, IClickBtnCallBack clickBtnCallBack) {
        this.userId = userId;
        this.clickBtnCallBack = clickBtnCallBack;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != savedInstanceState) {
            // Restores the id so the reloaded page is requested for the same user.
            userId = savedInstanceState.getInt(KEY_USER_ID);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_USER_ID, userId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getDialog may be null when the fragment is not shown as a dialog, so the locks apply
        // only when one exists.
        if (getDialog() != null) {
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true consumes the event: back is swallowed while the lock is set,
                    // and all other keys pass through.
                    return keyCode == KeyEvent.KEYCODE_BACK && isLockBackKeyCode;
                }
            });
        }
        final LinearLayout dialogView = view.findViewById(R.id.dialog_view);
        final ImageView loadingImg = view.findViewById(R.id.img);
        Animation loadingAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.loading_animation);
        loadingImg.startAnimation(loadingAnimation);
        // The overlay is shown before loading starts and hidden again in onPageFinished.
        dialogView.setVisibility(View.VISIBLE);
        WebView webView = view.findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Exposes this object to page script as Android; only methods marked @JavascriptInterface,
        // here showToast, are callable from the page.
        webView.addJavascriptInterface(this, "Android");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode allows some http content on an https page, on Lollipop and later
            // where the setting exists.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingImg.clearAnimation();
                dialogView.setVisibility(View.GONE);
            }
        });
        // The id goes in as a query parameter; it is 0 when none was given and none was restored.
        webView.loadUrl("https://www.platform.example/mprompt?id=" + userId);
    }

    /**
     * JS调用：关闭对话框并回调
     */
    @JavascriptInterface
    public void showToast() {
        // Called on the WebView's JavaScript thread; the dialog is dismissed before the callback
        // runs.
        dismiss();
        if (clickBtnCallBack != null) clickBtnCallBack.onClick();
    }

    public interface IClickBtnCallBack {
        /**
         * 回调
         */
        void onClick();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_login_h5_layout;
    }

}
