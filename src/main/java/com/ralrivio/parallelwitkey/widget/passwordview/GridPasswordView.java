package com.ralrivio.parallelwitkey.widget.passwordview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same six-cell password input as View.passwordview.GridPasswordView, under the package the
 * older screens import.
 */
public class GridPasswordView extends com.ralrivio.parallelwitkey.View.passwordview.GridPasswordView implements PasswordView {

    public GridPasswordView(Context context) {
        super(context);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes this package's PasswordType, whose constants match the other package's.
     */
    @Override
    public void setPasswordType(PasswordType passwordType) {
        setPasswordType(com.ralrivio.parallelwitkey.View.passwordview.PasswordType.valueOf(passwordType.name()));
    }
}
