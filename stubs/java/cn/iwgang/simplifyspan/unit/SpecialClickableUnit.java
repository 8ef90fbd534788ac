// Stand-in for SimplifySpan (cn.iwgang:simplifyspan, not served by any registry): only the members this app calls.
package cn.iwgang.simplifyspan.unit;

import android.widget.TextView;

import cn.iwgang.simplifyspan.other.OnClickableSpanListener;

/**
 * Makes a text unit clickable inside the given TextView. Colours of 0 mean "not set".
 */
public class SpecialClickableUnit {

    private final TextView mCurTextView;
    private final OnClickableSpanListener mOnClickListener;
    private int mNormalTextColor;
    private int mPressTextColor;
    private int mPressBgColor;
    private boolean mShowUnderline;

    public SpecialClickableUnit(TextView curTextView, OnClickableSpanListener onClickListener) {
        mCurTextView = curTextView;
        mOnClickListener = onClickListener;
    }

    public SpecialClickableUnit setNormalTextColor(int normalTextColor) {
        mNormalTextColor = normalTextColor;
        return this;
    }

    public SpecialClickableUnit setPressTextColor(int pressTextColor) {
        mPressTextColor = pressTextColor;
        return this;
    }

    public SpecialClickableUnit setPressBgColor(int pressBgColor) {
        mPressBgColor = pressBgColor;
        return this;
    }

    public SpecialClickableUnit showUnderline() {
        mShowUnderline = true;
        return this;
    }

    public TextView getCurTextView() {
        return mCurTextView;
    }

    public OnClickableSpanListener getOnClickListener() {
        return mOnClickListener;
    }

    public int getNormalTextColor() {
        return mNormalTextColor;
    }

    public int getPressTextColor() {
        return mPressTextColor;
    }

    public int getPressBgColor() {
        return mPressBgColor;
    }

    public boolean isShowUnderline() {
        return mShowUnderline;
    }
}
