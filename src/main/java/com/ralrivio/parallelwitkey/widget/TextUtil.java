/*
 * Builds styled text by appending segments to one SpannableStringBuilder, each either plain or
 * colored across its whole length. The static append methods start a fresh TextBuilder and return
 * it, so further append calls chain onto it. toSpannable returns the accumulated builder itself,
 * so appends made afterwards also change any text already handed out.
 */
package com.ralrivio.parallelwitkey.widget;

import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.Size;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

public class TextUtil {
    /**
     * 给textview 部分文字添加颜色
     */
    public static TextBuilder append(CharSequence text, @ColorInt int colorString) {
        TextBuilder textBuilder = new TextBuilder();
        return textBuilder.append(text, colorString);
    }

    public static TextBuilder append(CharSequence text) {
        TextBuilder textBuilder = new TextBuilder();
        return textBuilder.append(text);
    }

    public static class TextBuilder {
        /**
         * The only state, and it only grows; no method removes or clears content.
         */
        private SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

        public TextBuilder append(CharSequence text, @ColorInt int colorString) {
            SpannableStringBuilder textBuilder = new SpannableStringBuilder(text);
            // The span covers the whole segment. With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at
            // the segment's start takes the color and text inserted at its end does not. Empty
            // text gives a zero-length span.
            textBuilder.setSpan(new ForegroundColorSpan(colorString), 0, text.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            stringBuilder.append(textBuilder);
            return this;
        }

        public TextBuilder append(CharSequence text, @Size(min = 1) String colorString) {
            SpannableStringBuilder textBuilder = new SpannableStringBuilder(text);
            // Color.parseColor throws IllegalArgumentException for an unknown color string, so an
            // invalid value fails before anything is appended.
            textBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(colorString)), 0,
                    text.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            stringBuilder.append(textBuilder);
            return this;
        }

        public TextBuilder append(CharSequence text) {
            // No color span is added, and any spans the text already carries are copied along with
            // it.
            stringBuilder.append(text);
            return this;
        }

        public SpannableStringBuilder toSpannable() {
            return stringBuilder;
        }
    }
}
