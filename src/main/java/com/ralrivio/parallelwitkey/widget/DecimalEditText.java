/*
 * An EditText for money-style decimal input. Every edit passes through CashierInputFilter, which
 * allows only digits and one point, caps the digits after the point and refuses edits that push
 * the value past Integer.MAX_VALUE. The cap comes from the decimalEditText_decimalNumber attribute
 * at construction. setDecimalNumber changes it by installing a fresh filter.
 */
package com.ralrivio.parallelwitkey.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.ralrivio.parallelwitkey.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("AppCompatCustomView")
public class DecimalEditText extends AppCompatEditText {

    private static final int DEFAULT_DECIMAL_NUMBER = 2;
    private int mDecimalNumber = DEFAULT_DECIMAL_NUMBER;

    /**
     * Returning "" rejects the typed text, returning dest.subSequence(dstart, dend) keeps the text
     * being replaced, and returning null accepts the input.
     */
    public class CashierInputFilter implements InputFilter {

        Pattern mPattern;
        private int POINTER_LENGTH = 2;

        private static final int MAX_VALUE = Integer.MAX_VALUE;
        private static final String POINTER = ".";
        private static final String ZERO = "0";

        public CashierInputFilter() {
            // Allows any mix of digits and points, so a paste like "1.2.3" passes here and is
            // refused later by the parse.
            mPattern = Pattern.compile("([0-9]|\\.)*");
        }

        public CashierInputFilter(int decimalNumber) {
            mPattern = Pattern.compile("([0-9]|\\.)*");
            POINTER_LENGTH = decimalNumber;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String sourceText = source.toString();
            String destText = dest.toString();

            //验证非法字符
            if (TextUtils.isEmpty(sourceText)) {
                // An empty source is a deletion, and returning "" lets it go through unchanged.
                return "";
            }

            Matcher matcher = mPattern.matcher(source);
            if (destText.contains(POINTER)) {
                if (!matcher.matches()) {
                    return "";
                } else {
                    if (POINTER.equals(source.toString())) {  //已经存在小数点的情况下，不能再输入小数点
                        return "";
                    }
                }

                int index = destText.indexOf(POINTER);
                // Counts the digits after the point in the whole current text, ignoring any
                // selected range the edit would replace.
                int length = destText.length() - (index + 1);
                //小数位数已达上限时，小数点后不再允许输入
                if ((dstart > index) && length >= POINTER_LENGTH) {
                    // Example with a cap of 2: in "12.34", typing "5" at position 5 gives index 2
                    // and length 2. Since dstart 5 > 2, the empty range is returned and nothing is
                    // inserted.
                    return dest.subSequence(dstart, dend);
                }
                //已经以0开头时，开头处不能再输入0
                if (destText.startsWith(ZERO) && dstart <= 1 && sourceText.startsWith(ZERO)) {
                    // Example: in "0.5", typing "0" at position 0 or 1 is refused, so "00.5" can't
                    // be formed.
                    return dest.subSequence(dstart, dend);
                }
            } else {
                if (!matcher.matches()) {
                    return "";
                } else {
                    // A point typed into empty text is refused, so input never starts with ".".
                    if (POINTER.equals(source.toString()) && TextUtils.isEmpty(destText)) {
                        return "";
                    }
                    // When the text is exactly "0", only a point may follow, so "05" is refused
                    // but "0." is allowed.
                    if (!POINTER.equals(source.toString()) && ZERO.equals(destText)) {
                        return "";
                    }
                }
            }
            //判断是否超出最大值
            try {
                // Parses the current text with the source appended at its end. "2147483647" plus
                // "0" gives 21474836470, which is above Integer.MAX_VALUE, so the edit is refused.
                // An unparsable result such as "1.2.3" is refused by the catch.
                if ((Double.parseDouble(destText + sourceText)) > MAX_VALUE) {
                    return dest.subSequence(dstart, dend);
                }
            } catch (NumberFormatException e) {
                return dest.subSequence(dstart, dend);
            }
            return null;
        }
    }

    public DecimalEditText(Context context) {
        this(context, null, R.attr.editTextStyle);
    }

    public DecimalEditText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.editTextStyle);
    }

    public DecimalEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // When the decimal count attribute is absent the count is 2.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DecimalEditText);
        mDecimalNumber = typedArray.getInt(R.styleable.DecimalEditText_decimalEditText_decimalNumber, DEFAULT_DECIMAL_NUMBER);
        typedArray.recycle();
        init();
    }

    private void init() {
        // setFilters replaces the whole filter array, so any filter set earlier on this view is
        // dropped.
        setFilters(new InputFilter[]{new CashierInputFilter(mDecimalNumber)});
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
    }

    public int getDecimalNumber() {
        return mDecimalNumber;
    }

    public void setDecimalNumber(int decimalNumber) {
        // Text already entered is not rechecked; the new cap applies only to later edits.
        this.mDecimalNumber = decimalNumber;
        init();
    }
}
