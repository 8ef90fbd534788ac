/*
 * Builds a dialog anchored to the bottom of the screen. The caller supplies its layout and view
 * binding through chained setters, and the dialog can close itself after a countdown. create
 * stores the FragmentManager, and show() hands the dialog to it. When a countdown is set, show()
 * also starts a worker thread that counts down whole seconds; at zero it posts a message to
 * mHandle, which calls dismiss(). onDismiss resets the count to -1 and interrupts the worker so
 * that no later dismiss message is sent. Layout, dim, cancel-outside and countdown values survive
 * instance-state saving, but the listeners and the FragmentManager do not.
 */
package com.beltetra.dialoglib;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import android.view.Gravity;
import android.view.View;

public class BottomDialog extends BaseDialog {
    /**
     * 布局ID
     */
    @LayoutRes
    private int mLayoutRes;
    /**
     * 绑定View
     */
    private ViewListener mViewListener;
    /**
     * FragmentManager
     */
    private FragmentManager mFragmentManager;
    /**
     * TAG
     */
    private String TAG = "comment_dialog";
    /**
     * 是否开启点击外部取消
     */
    private boolean mIsCancelOutside = true;
    /**
     * 对话框的背景darkness值
     */
    private float mDimAmount = 0.2f;
    /**
     * 自动消失时间，默认不自动消失
     */
    private volatile long mCutDown = -1;

    /**
     * Bundle keys under which onSaveInstanceState writes, and onCreate reads back, the layout,
     * dim, cancel-outside and countdown values.
     */
    private static final String KEY_LAYOUT_RES = "comment_layout_res";
    private static final String KEY_DIM = "comment_dim";
    private static final String KEY_CANCEL_OUTSIDE = "comment_cancel_outside";
    private static final String KEY_CANCEL_CUTDOWN = "comment_cancel_cutdown";

    /**
     * 创建 BottomDialog
     */
    public static BottomDialog create(FragmentManager fragmentManager) {
        BottomDialog commentDialog = new BottomDialog();
        commentDialog.setFragmentManager(fragmentManager);
        return commentDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated dialog has a saved Bundle, while a fresh one keeps the values given to
        // the setters; if the countdown key is absent it falls back to -1, meaning no
        // auto-dismiss.
        if (savedInstanceState != null) {
            mLayoutRes = savedInstanceState.getInt(KEY_LAYOUT_RES);
            mDimAmount = savedInstanceState.getFloat(KEY_DIM);
            mIsCancelOutside = savedInstanceState.getBoolean(KEY_CANCEL_OUTSIDE);
            mCutDown = savedInstanceState.getLong(KEY_CANCEL_CUTDOWN, -1);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_LAYOUT_RES, mLayoutRes);
        outState.putFloat(KEY_DIM, mDimAmount);
        outState.putBoolean(KEY_CANCEL_OUTSIDE, mIsCancelOutside);
        outState.putLong(KEY_CANCEL_CUTDOWN, mCutDown);
        super.onSaveInstanceState(outState);
    }

    @Override
    public int getLayoutRes() {
        return mLayoutRes;
    }

    @Override
    public void bindView(View v) {
        // The listener is not stored in the Bundle, so after recreation nothing is bound here
        // until setViewListener is called again.
        if (null != mViewListener) {
            mViewListener.bindView(v, this);
        }
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getStyleRes() {
        return R.style.BottomDialog;
    }

    /**
     * 设置FragmentManager
     *
     * @param manager FragmentManager
     * @return BottomDialog
     */
    public BottomDialog setFragmentManager(FragmentManager manager) {
        this.mFragmentManager = manager;
        return this;
    }

    /**
     * 设置绑定View
     *
     * @param listener ViewListener
     * @return BottomDialog
     */
    public BottomDialog setViewListener(ViewListener listener) {
        this.mViewListener = listener;
        return this;
    }

    /**
     * 设置布局
     *
     * @param layoutRes 布局资源ID
     * @return BottomDialog
     */
    public BottomDialog setLayoutRes(@LayoutRes int layoutRes) {
        this.mLayoutRes = layoutRes;
        return this;
    }

    /**
     * 设置对话框外部是否能够取消
     *
     * @param cancel false or true
     * @return BottomDialog
     */
    public BottomDialog setCancelOutside(boolean cancel) {
        mIsCancelOutside = cancel;
        return this;
    }

    /**
     * 设置TAG
     *
     * @param tag TAG
     * @return BottomDialog
     */
    public BottomDialog setTag(String tag) {
        TAG = tag;
        return this;
    }

    /**
     * 设置对话框的背景darkness值
     *
     * @param dim darkness值
     * @return BottomDialog
     */
    public BottomDialog setDimAmount(float dim) {
        mDimAmount = dim;
        return this;
    }

    private DismissLister mDismissLister;

    public BottomDialog setDismissLister(DismissLister lister) {
        this.mDismissLister = lister;
        return this;
    }

    /**
     * 设置自动消失时间
     *
     * @param cut 毫秒数
     * @return BottomDialog
     */
    public BottomDialog setCutDownTime(long cut) {
        // Stores whole seconds, truncating: 3000 ms becomes 3 and 1500 becomes 1. Anything from 0
        // to 999 becomes 0, which show() still treats as set; the worker then skips its loop,
        // finds the count already at zero and dismisses at once.
        mCutDown = cut / 1000;
        return this;
    }

    /**
     * 获取自动消失时间
     *
     * @return 秒数
     */
    public long getCutDownTime() {
        return mCutDown;
    }

    public BottomDialog show() {
        setTag(TAG);
        show(mFragmentManager);
        // -1 means no auto-dismiss. A pending dismiss message from an earlier countdown is removed
        // first so it cannot close the dialog being shown now.
        if (mCutDown != -1) {
            if (mHandle != null && mHandle.hasMessages(DISSMISS_MSG_CODE))
                mHandle.removeMessages(DISSMISS_MSG_CODE);
            mCutDown = getCutDownTime();
            cutDownTime = new CutDownTime();
            cutDownTime.start();
        }
        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mDismissLister != null) {
            mDismissLister.onDismiss(this);
        }
        super.onDismiss(dialog);
        // Setting -1 under the lock the worker uses means the worker's final check cannot see 0,
        // so no dismiss message follows; the interrupt then wakes it from sleep.
        synchronized (this) {
            mCutDown = -1;
        }
        if (cutDownTime != null) {
            cutDownTime.interrupt();
        }
    }

    private static final int DISSMISS_MSG_CODE = 100;

    private CutDownTime cutDownTime;

    private class CutDownTime extends Thread {

        @Override
        public void run() {
            super.run();
            // Reads mCutDown without the lock, which is why the field is volatile. With a count of
            // 3, the thread sleeps and decrements three times, about three seconds, then leaves
            // the loop at 0.
            while (mCutDown > 0) {
                try {
                    sleep(1000);
                    synchronized (BottomDialog.this) {
                        if (mCutDown > 0)
                            mCutDown--;
                    }
                } catch (InterruptedException e) {
                    // An interrupt is only logged; the loop then re-reads mCutDown, which
                    // onDismiss has already set to -1, so the loop ends.
                    e.printStackTrace();
                }
            }
            synchronized (BottomDialog.this) {
                // Only an exact 0 triggers dismissal. The -1 set by onDismiss, or a negative
                // countdown such as -5 from setCutDownTime(-5000), ends the thread without a
                // message.
                if (mCutDown == 0)
                    mHandle.sendEmptyMessage(DISSMISS_MSG_CODE);
            }
        }
    }

    public interface ViewListener {
        void bindView(View v, BottomDialog dialog);
    }

    public Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DISSMISS_MSG_CODE:
                    // The worker only sends a message, and dismiss() runs here on the handler's
                    // thread.
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    public interface DismissLister {
        void onDismiss(BottomDialog bottomDialog);
    }
}
