/*
 * A RecyclerView that hides the soft keyboard once the user drags inside it. On a move event it
 * asks KeyboardUtils whether the keyboard is showing for the activity that AppManager reports as
 * current, and hides it if so. Every event is then passed to RecyclerView's own handling, so
 * scrolling and flinging keep working.
 */
package com.ralrivio.parallelwitkey.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.ralrivio.parallelwitkey.app.AppManager;

public class HideKeyboardRecycleView extends RecyclerView {
    public HideKeyboardRecycleView(@NonNull Context context) {
        super(context);
    }

    public HideKeyboardRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HideKeyboardRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            // Only move events trigger the check, so a tap that never moves leaves the keyboard
            // open.
            case MotionEvent.ACTION_MOVE:
                if (KeyboardUtils.isSoftInputVisible(AppManager.getAppManager().currentActivity())) {
                    KeyboardUtils.hideSoftInput(AppManager.getAppManager().currentActivity());
                }

        }
        return super.onTouchEvent(e);
    }

}
