/*
 * Shows a money amount as yuan currency text in an inflated single-label layout. Size, color and
 * amount can come from XML attributes, and the setters change them afterwards. Both setText
 * overloads go through formatCurrency, so the label carries the currency symbol and at most two
 * decimals.
 */
package com.ralrivio.parallelwitkey.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrivio.parallelwitkey.R;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * 普通的RMB
 */
public class CommonRMBText extends LinearLayout {

    private TextView mMoney;

    public CommonRMBText(Context context) {
        super(context);
        init(context, null);
    }

    public CommonRMBText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CommonRMBText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mMoney = LayoutInflater.from(context).inflate(R.layout.common_rmb, this).findViewById(R.id.tv_money);
        parseStyle(context, attrs);
    }

    private void parseStyle(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CommonRMBText);
            // The size is applied in COMPLEX_UNIT_PX, so the default of 16sp is first turned into
            // pixels by sp2px. The color defaults to colorPrimary.
            mMoney.setTextSize(TypedValue.COMPLEX_UNIT_PX, array.getDimension(R.styleable.CommonRMBText_commonRMBText_moneyTextSize, sp2px(16)));
            mMoney.setTextColor(array.getColor(R.styleable.CommonRMBText_commonRMBText_moneyTextColor, getResources().getColor(R.color.colorPrimary)));
            mMoney.setText(formatCurrency(array.getString(R.styleable.CommonRMBText_commonRMBText_moneyText)));
            array.recycle();
        }
    }

    /**
     * Unlike the XML path, this uses TextView's one-argument setTextSize, so the value is taken as
     * sp.
     */
    public void setTextSize(int size) {
        mMoney.setTextSize(size);
    }

    public void setTextColor(@ColorInt int color) {
        mMoney.setTextColor(color);
    }

    public void setText(String price) {
        mMoney.setText(formatCurrency(price));
    }

    public void setText(double price) {
        mMoney.setText(formatCurrency(price));
    }

    /**
     * 从sp的单位转成为px
     *
     * @param spValue
     * @return
     */
    private float sp2px(float spValue) {
        // scaledDensity includes the user's font scale. For example, 16sp at a scaledDensity of
        // 3.0 gives 48px.
        float scale = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (spValue * scale);
    }

    /**
     * 设置保留两位小数且在开头有RMB的符号
     * @param s
     * @return
     */
    public String formatCurrency(String s){
        // The China-locale currency format puts the yuan sign first, groups thousands, and keeps
        // up to two decimals with half-even rounding. For example, "1234.567" becomes the yuan
        // sign followed by 1,234.57. The string must be a plain decimal, because new BigDecimal
        // throws NumberFormatException otherwise.
        NumberFormat nf = NumberFormat.getCurrencyInstance(Locale.CHINA);
        nf.setMaximumFractionDigits(2);
        return nf.format(new BigDecimal(s));
    }

    /**
     * Formats the double directly, with no parse step. For example, 12.5 becomes the yuan sign
     * followed by 12.50.
     */
    public String formatCurrency(double s){
        NumberFormat nf = NumberFormat.getCurrencyInstance(Locale.CHINA);
        nf.setMaximumFractionDigits(2);
        return nf.format(s);
    }
}
