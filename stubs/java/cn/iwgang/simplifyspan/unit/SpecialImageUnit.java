// Stand-in for SimplifySpan (cn.iwgang:simplifyspan, not served by any registry): only the members this app calls.
package cn.iwgang.simplifyspan.unit;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.style.DynamicDrawableSpan;

/**
 * An inline image of a fixed size. The gravity is a DynamicDrawableSpan alignment: 0 bottom,
 * 1 baseline, 2 centre.
 */
public class SpecialImageUnit {

    private final Context mContext;
    private final Bitmap mBitmap;
    private final int mWidth;
    private final int mHeight;
    private int mGravity = DynamicDrawableSpan.ALIGN_BOTTOM;

    public SpecialImageUnit(Context context, Bitmap bitmap, int width, int height) {
        mContext = context;
        mBitmap = bitmap;
        mWidth = width;
        mHeight = height;
    }

    public SpecialImageUnit setGravity(int gravity) {
        mGravity = gravity;
        return this;
    }

    public Context getContext() {
        return mContext;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getGravity() {
        return mGravity;
    }
}
