/*
 * Lays a row of six TextView cells under a full-size EditText whose text is transparent and whose
 * cursor is hidden. The EditText holds the real value, capped at six characters. Every change,
 * whether typed or made through setPassword or clearPassword, reaches the TextWatcher. The watcher
 * first redraws the cells through showPassword and then notifies the listener. mPasswordVisible
 * decides whether the cells show characters or the mask, and changing it redraws them at once.
 */
package com.ralrivio.parallelwitkey.View.passwordview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;

/**
 * Six-cell password input. An invisible EditText over the cells takes the typing (or setPassword
 * from a custom key pad), and each cell shows one character, masked as a dot unless the password is
 * made visible. The listener hears every change and, when all cells are filled, the finished input.
 */
public class GridPasswordView extends FrameLayout implements PasswordView {

    private static final int PASSWORD_LENGTH = 6;
    private static final String PASSWORD_MASK = "●";

    /**
     * The cells only display the value; the value itself is always read from mInputView.
     */
    private final TextView[] mCells = new TextView[PASSWORD_LENGTH];
    private EditText mInputView;
    private boolean mPasswordVisible;
    private OnPasswordChangedListener mListener;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout cellRow = new LinearLayout(context);
        cellRow.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.WHITE);
        border.setStroke(SizeUtils.dp2px(1), Color.parseColor("#cccccc"));
        cellRow.setBackground(border);
        // A divider goes before every cell except the first, giving five 1dp dividers between six
        // equal-weight cells. The border stroke draws the outer edges.
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            if (i > 0) {
                View divider = new View(context);
                divider.setBackgroundColor(Color.parseColor("#cccccc"));
                cellRow.addView(divider, new LinearLayout.LayoutParams(SizeUtils.dp2px(1), LayoutParams.MATCH_PARENT));
            }
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            cell.setTextColor(Color.parseColor("#333333"));
            cell.setMinHeight(SizeUtils.dp2px(45));
            cellRow.addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            mCells[i] = cell;
        }
        addView(cellRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mInputView = new EditText(context);
        mInputView.setBackground(null);
        mInputView.setTextColor(Color.TRANSPARENT);
        mInputView.setCursorVisible(false);
        mInputView.setLongClickable(false);
        // The length filter also applies to setText. setPassword("12345678") keeps "123456", which
        // reaches the listener as a finished input.
        mInputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        mInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The cells are redrawn before the listener runs, so they already match the value
                // it receives. Without a listener they still update.
                showPassword();
                String password = s.toString();
                if (mListener != null) {
                    mListener.onTextChanged(password);
                    // This fires whenever a change leaves exactly six characters. Deleting one
                    // character and typing it again fires a second time.
                    if (password.length() == PASSWORD_LENGTH) {
                        mListener.onInputFinish(password);
                    }
                }
            }
        });
        // The input is added last, so it lies over the cells and receives the taps and focus.
        addView(mInputView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // By default the input asks for a numeric password keyboard.
        setPasswordType(PasswordType.NUMBER);
    }

    /**
     * Cells past the value's length are cleared. With "12", cells 0 and 1 show the mask (or "1"
     * and "2" when visible), and cells 2 to 5 are empty.
     */
    private void showPassword() {
        String password = mInputView.getText().toString();
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            if (i < password.length()) {
                mCells[i].setText(mPasswordVisible ? String.valueOf(password.charAt(i)) : PASSWORD_MASK);
            } else {
                mCells[i].setText("");
            }
        }
    }

    /**
     * Listener for taps on the input itself, which covers the cells. A host that sets it types
     * through its own key pad, so the soft keyboard no longer opens for the input.
     */
    public void setEditTextOnclick(OnClickListener listener) {
        mInputView.setShowSoftInputOnFocus(false);
        mInputView.setOnClickListener(listener);
    }

    @Override
    public void togglePasswordVisibility() {
        // Flips visibility and redraws the cells from the current value.
        setPasswordVisibility(!mPasswordVisible);
    }

    @Override
    public void setPasswordVisibility(boolean visible) {
        mPasswordVisible = visible;
        showPassword();
    }

    /**
     * Chooses the keyboard the input asks for.
     */
    @Override
    public void setPasswordType(PasswordType passwordType) {
        // Only the keyboard changes here. The cells' masking follows mPasswordVisible, because the
        // input's own text is transparent. A null type makes the switch throw.
        switch (passwordType) {
            case NUMBER:
                mInputView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                break;
            case TEXT:
                mInputView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case TEXTVISIBLE:
                mInputView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                break;
            case TEXTWEB:
                mInputView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
                break;
        }
    }

    @Override
    public void clearPassword() {
        // Clearing goes through setText, so the listener receives onTextChanged with an empty
        // string.
        setPassword("");
    }

    @Override
    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        mListener = listener;
    }

    @Override
    public void setPassword(String password) {
        mInputView.setText(password);
        // The caret moves to the end, so further typing or deleting acts on the end of the value.
        mInputView.setSelection(mInputView.getText().length());
    }

    @Override
    public String getPassWord() {
        // The value comes from the input, not the cells, so it is the real text even while masked.
        return mInputView.getText().toString();
    }

    public interface OnPasswordChangedListener {
        /**
         * Called on every change with the input so far.
         */
        void onTextChanged(String psw);

        /**
         * Called when all cells are filled.
         */
        void onInputFinish(String psw);
    }
}
