// Stand-in for SimplifySpan (cn.iwgang:simplifyspan, not served by any registry): only the members this app calls.
package cn.iwgang.simplifyspan;

import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import cn.iwgang.simplifyspan.customspan.CustomClickableSpan;
import cn.iwgang.simplifyspan.unit.SpecialClickableUnit;
import cn.iwgang.simplifyspan.unit.SpecialImageUnit;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

/**
 * Builds one SpannableStringBuilder from plain text, text units and image units, in append order.
 */
public class SimplifySpanBuild {

    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();

    public SimplifySpanBuild() {
    }

    public SimplifySpanBuild(String text) {
        mBuilder.append(text);
    }

    public SimplifySpanBuild append(String text) {
        mBuilder.append(text);
        return this;
    }

    public SimplifySpanBuild append(SpecialTextUnit unit) {
        int start = mBuilder.length();
        mBuilder.append(unit.getText());
        int end = mBuilder.length();
        SpecialClickableUnit clickableUnit = unit.getClickableUnit();
        if (clickableUnit != null) {
            // The clickable span draws colour and underline itself, so neither is set twice.
            int color = clickableUnit.getNormalTextColor() != 0 ? clickableUnit.getNormalTextColor() : unit.getTextColor();
            boolean underline = clickableUnit.isShowUnderline() || unit.isShowUnderline();
            mBuilder.setSpan(new CustomClickableSpan(clickableUnit, unit.getText().toString(), color, underline),
                    start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            clickableUnit.getCurTextView().setMovementMethod(PressMovementMethod.INSTANCE);
        } else {
            if (unit.getTextColor() != 0) {
                mBuilder.setSpan(new ForegroundColorSpan(unit.getTextColor()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (unit.isShowUnderline()) {
                mBuilder.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (unit.getTextSize() > 0) {
            // Sizes are in sp.
            mBuilder.setSpan(new AbsoluteSizeSpan(Math.round(unit.getTextSize()), true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (unit.isTextBold()) {
            mBuilder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public SimplifySpanBuild append(SpecialImageUnit unit) {
        BitmapDrawable drawable = new BitmapDrawable(unit.getContext().getResources(), unit.getBitmap());
        drawable.setBounds(0, 0, unit.getWidth(), unit.getHeight());
        int start = mBuilder.length();
        mBuilder.append("\uFFFC");
        mBuilder.setSpan(new ImageSpan(drawable, unit.getGravity()), start, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder build() {
        return mBuilder;
    }

    /**
     * Link handling that also marks the touched clickable span as pressed, so its press colours show
     * until the finger is lifted.
     */
    private static class PressMovementMethod extends LinkMovementMethod {

        static final PressMovementMethod INSTANCE = new PressMovementMethod();

        private CustomClickableSpan mPressedSpan;

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
                int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
                Layout layout = widget.getLayout();
                int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
                CustomClickableSpan[] spans = buffer.getSpans(offset, offset, CustomClickableSpan.class);
                if (spans.length > 0) {
                    mPressedSpan = spans[0];
                    mPressedSpan.setPressed(true);
                    widget.invalidate();
                }
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mPressedSpan != null) {
                mPressedSpan.setPressed(false);
                mPressedSpan = null;
                widget.invalidate();
            }
            return super.onTouchEvent(widget, buffer, event);
        }
    }
}
