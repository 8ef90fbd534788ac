// Stand-in for SimplifySpan (cn.iwgang:simplifyspan, not served by any registry): only the members this app calls.
package cn.iwgang.simplifyspan.unit;

/**
 * A piece of text with its own colour, size (sp), bold, underline and click handling.
 */
public class SpecialTextUnit {

    private final CharSequence mText;
    private int mTextColor;
    private float mTextSize;
    private boolean mTextBold;
    private boolean mShowUnderline;
    private SpecialClickableUnit mClickableUnit;

    public SpecialTextUnit(CharSequence text) {
        mText = text;
    }

    public SpecialTextUnit(CharSequence text, int textColor) {
        mText = text;
        mTextColor = textColor;
    }

    public SpecialTextUnit(CharSequence text, int textColor, float textSize) {
        mText = text;
        mTextColor = textColor;
        mTextSize = textSize;
    }

    public SpecialTextUnit setTextColor(int textColor) {
        mTextColor = textColor;
        return this;
    }

    public SpecialTextUnit useTextBold() {
        mTextBold = true;
        return this;
    }

    public SpecialTextUnit showUnderline() {
        mShowUnderline = true;
        return this;
    }

    public SpecialTextUnit setClickableUnit(SpecialClickableUnit clickableUnit) {
        mClickableUnit = clickableUnit;
        return this;
    }

    public CharSequence getText() {
        return mText;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public float getTextSize() {
        return mTextSize;
    }

    public boolean isTextBold() {
        return mTextBold;
    }

    public boolean isShowUnderline() {
        return mShowUnderline;
    }

    public SpecialClickableUnit getClickableUnit() {
        return mClickableUnit;
    }
}
