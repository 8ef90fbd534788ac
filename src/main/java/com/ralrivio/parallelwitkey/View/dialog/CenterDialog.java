/*
 * Centered variant of the bottom dialog that supplies its own width, gravity, dim amount, style
 * and outside-cancel setting. Content binding is handed to an optional ViewListener set through
 * setViewListener before the dialog is shown. The layout id, dim amount and outside-cancel flag
 * are written to the saved state and read back in onCreate, so a recreated dialog keeps them,
 * while the listener lives only in the field of the original instance.
 */
package com.ralrivio.parallelwitkey.View.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.bottom_dialog.BottomDialog;

/**
 * 居中对话框
 */
public class CenterDialog extends BottomDialog {

    private static final String KEY_LAYOUT_RES = "comment_layout_res";
    private static final String KEY_DIM = "comment_dim";
    private static final String KEY_CANCEL_OUTSIDE = "comment_cancel_outside";

    private int mLayoutRes;//显示的布局文件
    private ViewListener mViewListener;
    /**
     * Default dim of 0.6; a restored state overwrites it.
     */
    private float mDimAmount = 0.6f;//灰色深度
    private boolean mIsCancelOutside = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated dialog gets a bundle; a fresh one keeps the field defaults.
        if (null != savedInstanceState) {
            mLayoutRes = savedInstanceState.getInt(KEY_LAYOUT_RES);
            mDimAmount = savedInstanceState.getFloat(KEY_DIM);
            mIsCancelOutside = savedInstanceState.getBoolean(KEY_CANCEL_OUTSIDE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_LAYOUT_RES, mLayoutRes);
        outState.putFloat(KEY_DIM, mDimAmount);
        outState.putBoolean(KEY_CANCEL_OUTSIDE, mIsCancelOutside);
        super.onSaveInstanceState(outState);
    }


    @Override
    public void bindView(View v) {
        // Without a listener the inflated view is left unbound.
        ViewListener viewListener = mViewListener;
        if (null != viewListener) {
            viewListener.bindView(v, this);
        }
    }

    @Override
    public float getDimAmount() {
        return mDimAmount;
    }

    /**
     * 重新确定对话框宽度
     */
    @Override
    public int getWidth() {
        // Three quarters of the screen width, for example 1080 px gives 810 px.
        return getScreenWidth() * 3 / 4;
    }

    /**
     * 获取手机屏宽
     */
    @SuppressLint("ObsoleteSdkInt")
    public int getScreenWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            // Falls back to the resource display metrics when no window manager is available.
            return getContext().getResources().getDisplayMetrics().widthPixels;
        }
        Point size = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // getRealSize counts the full display including system bars; below API 17 getSize,
            // which excludes them, is used instead.
            wm.getDefaultDisplay().getRealSize(size);
        } else {
            wm.getDefaultDisplay().getSize(size);
        }
        return size.x;
    }


    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public boolean getCancelOutside() {
        return mIsCancelOutside;
    }

    @Override
    public int getStyleRes() {
        return R.style.CenterDialog;
    }

    /**
     * Returns this so the call can be chained.
     */
    public CenterDialog setViewListener(CenterDialog.ViewListener listener) {
        mViewListener = listener;
        return this;
    }


    public interface ViewListener {
        void bindView(View view, CenterDialog dialogFragment);
    }
}
