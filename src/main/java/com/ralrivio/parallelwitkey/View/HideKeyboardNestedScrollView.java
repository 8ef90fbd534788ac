/*
 * Nested scroll view that hides the soft keyboard once the user drags inside it. On each move
 * event it checks the keyboard of the activity that AppManager reports as current and hides it if
 * it is shown.
 */
package com.ralrivio.parallelwitkey.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.ralrivio.parallelwitkey.app.AppManager;

public class HideKeyboardNestedScrollView extends NestedScrollView {
    public HideKeyboardNestedScrollView(Context context) {
        super(context);
    }

    public HideKeyboardNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HideKeyboardNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only drags trigger this, and taps pass straight through. Every event still goes on to
        // the normal scroll handling, so scrolling behaves as usual.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            if(KeyboardUtils.isSoftInputVisible(AppManager.getAppManager().currentActivity())){
                KeyboardUtils.hideSoftInput(AppManager.getAppManager().currentActivity());
            }
        }
        return super.onTouchEvent(ev);
    }


}
