/*
 * Disables a button and counts down on its text with a CountDownTimer. When the count ends or
 * stop() is called it re-enables the button and restores a finish text; on natural finish it also
 * notifies an optional listener.
 */
package com.ralrivio.parallelwitkey.utils;

import android.os.CountDownTimer;
import android.widget.Button;

public class CountDownButtonHelper {
    private Button button;
    private CountDownTimer countDownTimer;
    private OnFinishListener listener;
    private String finishText = "发送验证码";


    public CountDownButtonHelper(final Button button) {
        this.button = button;
        // The 990 ms interval, slightly under a second, keeps each tick from landing just after a
        // second boundary and skipping a number.
        countDownTimer = new CountDownTimer(60 * 1000, 990) {
            @Override
            public void onTick(long l) {
                // 15 ms is added before dividing so whole seconds stay whole despite timer drift;
                // for example, 59 990 ms left gives 60005/1000 = 60 and shows "60秒".
                button.setText((l+15) / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                button.setEnabled(true);
                button.setText("发送验证码");
                if (listener != null) {
                    listener.finish();
                }
            }
        };
    }

    public CountDownButtonHelper(final Button button, final String finishText, int totalSeconds, int intervalSeconds) {
        this.button = button;
        this.finishText = finishText;
        // The 10 ms subtracted from the interval plays the same role as 990 in the default
        // constructor; for example, 60 seconds at a 1-second step gives a 60 000 ms timer with a
        // 990 ms tick.
        countDownTimer = new CountDownTimer(totalSeconds * 1000, intervalSeconds * 1000-10) {
            @Override
            public void onTick(long l) {
                button.setText("("+(l+15) / 1000 + "秒)");
            }

            @Override
            public void onFinish() {
                // Only this constructor's onFinish uses the custom finishText; the default one
                // writes its literal text.
                button.setEnabled(true);
                button.setText(finishText);
                if (listener != null) {
                    listener.finish();
                }
            }
        };
    }

    public void start() {
        // The button is disabled for the whole count, so it cannot restart the timer while
        // running.
        button.setEnabled(false);
        countDownTimer.start();
    }

    public void stop() {
        // stop() restores finishText but does not call the finish listener.
        button.setEnabled(true);
        countDownTimer.cancel();
        button.setText(finishText);
    }

    public CountDownButtonHelper setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnFinishListener {
        void finish();
    }
}
