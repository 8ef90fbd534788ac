// Stand-in for SimplifySpan (cn.iwgang:simplifyspan, not served by any registry): only the members this app calls.
package cn.iwgang.simplifyspan.customspan;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.iwgang.simplifyspan.unit.SpecialClickableUnit;

/**
 * The span set on a clickable unit's text: draws its colours and underline and reports clicks.
 */
public class CustomClickableSpan extends ClickableSpan {

    private final SpecialClickableUnit mClickableUnit;
    private final String mClickText;
    private final int mTextColor;
    private final boolean mShowUnderline;
    private boolean mPressed;

    public CustomClickableSpan(SpecialClickableUnit clickableUnit, String clickText, int textColor, boolean showUnderline) {
        mClickableUnit = clickableUnit;
        mClickText = clickText;
        mTextColor = textColor;
        mShowUnderline = showUnderline;
    }

    public String getClickText() {
        return mClickText;
    }

    public void setPressed(boolean pressed) {
        mPressed = pressed;
    }

    @Override
    public void onClick(View widget) {
        mClickableUnit.getOnClickListener().onClick(mClickableUnit.getCurTextView(), this);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        int color = mPressed && mClickableUnit.getPressTextColor() != 0 ? mClickableUnit.getPressTextColor() : mTextColor;
        if (color != 0) {
            ds.setColor(color);
        }
        if (mPressed && mClickableUnit.getPressBgColor() != 0) {
            ds.bgColor = mClickableUnit.getPressBgColor();
        }
        ds.setUnderlineText(mShowUnderline);
    }
}
