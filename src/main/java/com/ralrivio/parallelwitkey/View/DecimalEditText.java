/*
 * An edit text for amounts that accepts only digits and one decimal point, with a capped number of
 * digits after the point. The cap comes from the decimalNumber attribute (default 2) or from
 * setDecimalNumber. Each time it is set, init installs a fresh CashierInputFilter carrying it in
 * place of the field's filters.
 */
package com.ralrivio.parallelwitkey.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.ralrivio.parallelwitkey.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalEditText extends AppCompatEditText {
    private static final int DEFAULT_DECIMAL_NUMBER = 2;
    private int mDecimalNumber = DEFAULT_DECIMAL_NUMBER;


    public DecimalEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DecimalEditText);
        // The other constructors reach this with null attrs and so get the default decimal count.
        mDecimalNumber = typedArray.getInt(R.styleable.DecimalEditText_decimalEditText_decimalNumber, DEFAULT_DECIMAL_NUMBER);
        typedArray.recycle();
        init();
    }

    public DecimalEditText(Context context) {
        this(context, null, R.attr.editTextStyle);
    }

    public DecimalEditText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.editTextStyle);
    }

    private void init() {
        // setFilters replaces the whole filter array, so any filter set earlier, such as one from
        // android:maxLength in XML, is dropped.
        setFilters(new InputFilter[]{new CashierInputFilter(mDecimalNumber)});
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
    }

    public int getDecimalNumber() {
        return mDecimalNumber;
    }

    /**
     * Stores the value and installs a new filter built with it.
     */
    public void setDecimalNumber(int decimalNumber) {
        this.mDecimalNumber = decimalNumber;
        init();
    }


    /**
     * From filter, "" drops the typed text, dest.subSequence(dstart, dend) keeps what was already
     * there, and null accepts the input as typed.
     */
    public class CashierInputFilter implements InputFilter {

        private static final int MAX_VALUE = Integer.MAX_VALUE;
        private static final String POINTER = ".";
        private static final String ZERO = "0";
        Pattern mPattern = Pattern.compile("([0-9]|\\.)*");
        private int POINTER_LENGTH = 2;

        public CashierInputFilter(){}

        public CashierInputFilter(int decimalNumber){
            POINTER_LENGTH = decimalNumber;
        }


        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String sourceText = source.toString();
            String destText = dest.toString();

            // An empty source is a deletion; returning "" lets it go through unchanged.
            if (TextUtils.isEmpty(sourceText)) {
                return "";
            }

            Matcher matcher = mPattern.matcher(source);

            if (destText.contains(POINTER)){
                //不能输入非数字和小数点
                if (!matcher.matches()) {
                    return "";
                }
                //不能重复输入小数点
                if (POINTER.equals(source.toString())) {
                    return "";
                }

                int index = destText.indexOf(POINTER);
                // Digits already after the point: for "12.34" the point is at index 2 and length
                // is 2, so with a cap of 2 any insert after the point is refused.
                int length = destText.length() - (index + 1);
                //限制输入小数位数
                if (dstart > index && length >= POINTER_LENGTH) {
                    return dest.subSequence(dstart, dend);
                }
                //当第一是0时，只能再输入小数点
                if (destText.startsWith(ZERO) && dstart <= 1 && sourceText.startsWith(ZERO)) {
                    return dest.subSequence(dstart, dend);
                }
            }else {
                //不能输入非数字和小数点
                if (!matcher.matches()) {
                    return "";
                }
                if (POINTER.equals(source.toString())&& TextUtils.isEmpty(destText)) {
                    return "";
                }
                // With the text exactly "0" only a point may follow: "0" then "5" is refused,
                // while "0" then "." gives "0.".
                if (!POINTER.equals(source.toString()) && ZERO.equals(destText)) {
                    return "";
                }
            }
            // The tested number is the old text with the new text appended, whatever the insert
            // position. A value above Integer.MAX_VALUE is refused, as is text that does not
            // parse, such as "2.3" pasted after "1.5".
            try {
                if (Double.parseDouble(destText + sourceText) > MAX_VALUE) {
                    return dest.subSequence(dstart, dend);
                }
            } catch (NumberFormatException e) {
                return dest.subSequence(dstart, dend);
            }

            return null;
        }
    }
}
