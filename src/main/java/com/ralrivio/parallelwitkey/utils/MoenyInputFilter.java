package com.ralrivio.parallelwitkey.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 金额输入框过滤：只能输入数字和一个小数点，小数点后最多两位，不能以小数点开头
 */
public class MoenyInputFilter implements InputFilter {

    private static final int DECIMAL_DIGITS = 2;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The text as it would read after this edit.
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            return null;
        }
        if (!result.matches("\\d+(\\.\\d{0," + DECIMAL_DIGITS + "})?")) {
            // Rejects the whole edit and keeps the old text.
            return dest.subSequence(dstart, dend);
        }
        return null;
    }
}
