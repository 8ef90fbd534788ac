/*
 * Text view that shows up to four compound drawables, one per side, all drawn at one shared pixel
 * size taken from the drawableText styleable attributes. The constructor reads the four resource
 * ids and the width and height from XML. init then turns each nonzero id into a drawable and
 * installs all four sides in one call. setLeftDraw and setRightDraw later replace that whole set
 * with a single drawable on one side, reusing the size read at construction.
 */
package com.ralrivio.parallelwitkey.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.ralrivio.parallelwitkey.R;

public class DrawableTextView extends androidx.appcompat.widget.AppCompatTextView {
    /**
     * Drawable resource ids read from XML; 0 means the attribute was absent and that side stays
     * empty.
     */
    private int drawableLeft;
    private int drawableRight;
    private int drawableTop;
    private int drawableBottom;
    /**
     * Drawable size in pixels. When the attribute is missing, getDimensionPixelSize returns the
     * fallback 30 as raw pixels, not dp.
     */
    private float drawableWidth;
    private float drawableHeight;
    private Context mContext;

    public DrawableTextView(Context context) {
        this(context, null);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        // Passes the platform text view style as the default style attribute, so the view keeps
        // normal TextView styling.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.mContext = context;
        if (attrs != null) {
            // The TypedArray is recycled in the finally block, so it is released even if one of
            // the lookups throws.
            TypedArray typedArray = context.obtainStyledAttributes(
                    attrs, R.styleable.drawableText);
            try {
                drawableLeft = typedArray.getResourceId(
                        R.styleable.drawableText_leftDrawable, 0);
                drawableRight = typedArray.getResourceId(
                        R.styleable.drawableText_rightDrawable, 0);
                drawableTop = typedArray.getResourceId(
                        R.styleable.drawableText_topDrawable, 0);
                drawableBottom = typedArray.getResourceId(
                        R.styleable.drawableText_bottomDrawable, 0);
                drawableWidth = typedArray.getDimensionPixelSize(
                        R.styleable.drawableText_drawableWidth, 30);
                drawableHeight = typedArray.getDimensionPixelSize(
                        R.styleable.drawableText_drawableHeight, 30);
            } finally {
                if (typedArray != null) {
                    typedArray.recycle();
                }
            }
        }
        // Runs even without attrs; in that case every id is 0 and the call sets all four sides to
        // null.
        init();
    }

    private void init() {
        Drawable drawableLeft = null;
        if (this.drawableLeft != 0) {
            drawableLeft = ContextCompat.getDrawable(mContext, this.drawableLeft);
            // Bounds must be set by hand because setCompoundDrawables draws with whatever bounds
            // the drawable already has, so without this the icon would not appear at the
            // configured size.
            drawableLeft.setBounds(0, 0, (int) drawableWidth, (int) drawableHeight);

        }
        Drawable drawableRight = null;
        if (this.drawableRight != 0) {
            drawableRight = ContextCompat.getDrawable(mContext, this.drawableRight);
            drawableRight.setBounds(0, 0, (int) drawableWidth, (int) drawableHeight);
        }
        Drawable drawableTop = null;
        if (this.drawableTop != 0) {
            drawableTop = ContextCompat.getDrawable(mContext, this.drawableTop);
            drawableTop.setBounds(0, 0, (int) drawableWidth, (int) drawableHeight);
        }
        Drawable drawableBottom = null;
        if (this.drawableBottom != 0) {
            drawableBottom = ContextCompat.getDrawable(mContext, this.drawableBottom);
            drawableBottom.setBounds(0, 0, (int) drawableWidth, (int) drawableHeight);
        }
        // Argument order is left, top, right, bottom.
        setCompoundDrawables(drawableLeft, drawableTop, drawableRight, drawableBottom);
    }

    /**
     * Shows one drawable on the left and clears top, right and bottom, including any set from XML;
     * resId 0 clears all four sides.
     */
    public void setLeftDraw(int resId) {
        Drawable drawable = null;
        if (resId != 0) {
            drawable = ContextCompat.getDrawable(mContext, resId);
            if (drawable != null) {
                drawable.setBounds(0, 0, (int) drawableWidth, (int) drawableHeight);
            }
        }
        setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Mirrors setLeftDraw: the right side gets the drawable and the other three sides are cleared.
     */
    public void setRightDraw(int resId) {
        Drawable drawable = null;
        if (resId != 0) {
            drawable = ContextCompat.getDrawable(mContext, resId);
            if (drawable != null) {
                drawable.setBounds(0, 0, (int) drawableWidth, (int) drawableHeight);
            }
        }
        setCompoundDrawables(null, null, drawable, null);
    }
}
