/*
 * A radio button that shows left and right compound drawables at a fixed size taken from XML
 * attributes. The constructor reads the two drawable ids and the size, and init applies them.
 * setLeftDraw and setRightDraw later put a drawable on one side at that same size.
 */
package com.ralrivio.parallelwitkey.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import androidx.core.content.ContextCompat;

import com.ralrivio.parallelwitkey.R;

public class DrawableRadioView extends RadioButton {

    /**
     * Drawable bounds in pixels; they stay 0 when the view is built without attrs, so drawables
     * set later are zero-sized.
     */
    private float drawableWidth;
    private float drawableHeight;
    private int drawableLeft;
    private int drawableRight;
    private Context mContext;

    public DrawableRadioView(Context context) {
        this(context, null);
    }

    public DrawableRadioView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.radioButtonStyle);
    }

    public DrawableRadioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.radioDrawableText);
            try {
                drawableLeft = typedArray.getResourceId(R.styleable.radioDrawableText_radioDrawableText_drawableLeft, 0);
                drawableRight = typedArray.getResourceId(R.styleable.radioDrawableText_radioDrawableText_drawableRight, 0);
                // An unset size stays at 30 px.
                drawableWidth = typedArray.getDimensionPixelSize(R.styleable.radioDrawableText_radioDrawableText_drawableWidth, 30);
                drawableHeight = typedArray.getDimensionPixelSize(R.styleable.radioDrawableText_radioDrawableText_drawableHeight, 30);

            } finally {
                if (typedArray != null) {
                    typedArray.recycle();
                }
            }
        }
        init();
    }

    /**
     * A resource id of 0 means no drawable on that side. setCompoundDrawables is used rather than
     * the intrinsic-bounds variant, so the bounds set here are kept.
     */
    private void init() {
        Drawable drawableLeft = null, drawableRight = null;
        if (this.drawableLeft != 0) {
            drawableLeft = ContextCompat.getDrawable(mContext, this.drawableLeft);
            drawableLeft.setBounds(0, 0, (int) drawableWidth, (int) drawableHeight);
        }
        if (this.drawableRight != 0) {
            drawableRight = ContextCompat.getDrawable(mContext, this.drawableRight);
            drawableRight.setBounds(0, 0, (int) drawableWidth, (int) drawableHeight);
        }
        setCompoundDrawables(drawableLeft, null, drawableRight, null);
    }

    /**
     * Replaces all compound drawables, so a right drawable set earlier is removed; a drawRes of 0
     * leaves no drawable at all.
     */
    public void setLeftDraw(int drawRes) {
        Drawable drawableLeft = null;
        if (drawRes != 0) {
            drawableLeft = ContextCompat.getDrawable(mContext, drawRes);
            if (drawableLeft != null) {
                drawableLeft.setBounds(0, 0, (int) drawableWidth, (int) drawableHeight);
            }
        }
        setCompoundDrawables(drawableLeft, null, null, null);
    }

    /**
     * Mirror of setLeftDraw: only the right drawable is shown and any left one is removed.
     */
    public void setRightDraw(int drawRes) {
        Drawable drawableRight = null;
        if (drawRes != 0) {
            drawableRight = ContextCompat.getDrawable(mContext, drawRes);
            if (drawableRight != null) {
                drawableRight.setBounds(0, 0, (int) drawableWidth, (int) drawableHeight);
            }
        }
        setCompoundDrawables(null, null, drawableRight, null);

    }
}
