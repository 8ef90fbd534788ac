/*
 * A numeric EditText limited to six digits. onDraw lays six equal boxes across the view's width,
 * separated by 8 dp gaps, and draws each typed digit at its box's centre with the text's own size.
 * The real text stays transparent, with no cursor and no long-press menu, so only the boxes and
 * digits are seen.
 */
package com.ralrivio.parallelwitkey.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import com.blankj.utilcode.util.SizeUtils;

/**
 * Input for a numeric verification code, drawn as one box per digit. The typed text itself is
 * kept invisible and each digit is drawn centred in its box.
 */
public class CodeEditTextView extends EditText {

    private static final int CODE_LENGTH = 6;

    private final Paint mBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCodePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBox = new RectF();

    public CodeEditTextView(Context context) {
        super(context);
        init();
    }

    public CodeEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setBackground(null);
        setCursorVisible(false);
        setLongClickable(false);
        setTextColor(Color.TRANSPARENT);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // Caps input at CODE_LENGTH characters, so the text never holds more digits than there are
        // boxes.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        mBoxPaint.setStyle(Paint.Style.STROKE);
        mBoxPaint.setStrokeWidth(SizeUtils.dp2px(1));
        mBoxPaint.setColor(Color.parseColor("#cccccc"));
        mCodePaint.setColor(Color.parseColor("#333333"));
        mCodePaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // The text scrolls inside an EditText; the boxes stay fixed to the view.
        canvas.translate(getScrollX(), getScrollY());
        float gap = SizeUtils.dp2px(8);
        // Example: a 600 px view with a 24 px gap gives (600 - 24 * 5) / 6 = 80 px per box.
        float boxWidth = (getWidth() - gap * (CODE_LENGTH - 1)) / CODE_LENGTH;
        // Insetting by half the stroke keeps the whole border inside the box and the view.
        float half = mBoxPaint.getStrokeWidth() / 2;
        mCodePaint.setTextSize(getTextSize());
        // Centres the glyphs vertically: ascent is negative, so subtracting half of descent +
        // ascent moves the baseline below the middle.
        float baseline = getHeight() / 2f - (mCodePaint.descent() + mCodePaint.ascent()) / 2;
        String code = getText().toString();
        for (int i = 0; i < CODE_LENGTH; i++) {
            float left = i * (boxWidth + gap);
            mBox.set(left + half, half, left + boxWidth - half, getHeight() - half);
            canvas.drawRect(mBox, mBoxPaint);
            // Boxes past the typed length stay empty.
            if (i < code.length()) {
                canvas.drawText(String.valueOf(code.charAt(i)), mBox.centerX(), baseline, mCodePaint);
            }
        }
        canvas.restore();
    }
}
