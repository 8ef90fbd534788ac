package com.ralrivio.parallelwitkey.View.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.ralrivio.parallelwitkey.R;

/**
 * Centered prompt that is answered through its own buttons. While the back key is locked (the
 * default) pressing back does not close it.
 */
public class PromptDailog extends CenterDialog {

    private boolean mLockBackKeyCode = true;

    public void setLockBackKeyCode(boolean lockBackKeyCode) {
        mLockBackKeyCode = lockBackKeyCode;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getDialog() != null) {
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return keyCode == KeyEvent.KEYCODE_BACK && mLockBackKeyCode;
                }
            });
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_prompt;
    }
}
