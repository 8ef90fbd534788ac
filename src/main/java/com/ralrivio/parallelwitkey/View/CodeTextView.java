package com.ralrivio.parallelwitkey.View;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text that counts down the wait before a new verification code may be requested. While it counts
 * it is not clickable and the listener gets each tick; at the end it becomes clickable again and
 * shows the text the listener prepares.
 */
public class CodeTextView extends TextView {

    /**
     * Seconds to count, 60 unless set.
     */
    private long mMaxCount = 60;
    private CountDownTimer mTimer;
    private CodeListener mCodeListener;

    public CodeTextView(Context context) {
        super(context);
    }

    public CodeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxCount(long maxCount) {
        mMaxCount = maxCount;
    }

    public void setCodeListener(CodeListener codeListener) {
        mCodeListener = codeListener;
    }

    /**
     * Starts a new count of mMaxCount seconds, dropping any count still running.
     */
    public void startCount() {
        cancleCount();
        setClickable(false);
        mTimer = new CountDownTimer(mMaxCount * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mCodeListener != null) {
                    mCodeListener.count(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                setClickable(true);
                if (mCodeListener != null) {
                    setText(mCodeListener.prepare());
                }
            }
        }.start();
    }

    public void cancleCount() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public interface CodeListener {
        /**
         * Called when the count ends; returns the text to show.
         */
        String prepare();

        /**
         * Called once a second with the milliseconds left.
         */
        void count(long millisUntilFinished);
    }
}
