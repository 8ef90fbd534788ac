/*
 * Clips the avatar's drawing to a centred circle on every draw.
 */
package com.ralrivio.parallelwitkey.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Round user avatar: the image is clipped to the largest circle that fits the view.
 */
public class UserCircleView extends ImageView {

    private final Path mClipPath = new Path();

    public UserCircleView(Context context) {
        super(context);
        // Centre-crop fills the whole view with the image, so the circle is covered edge to edge.
        setScaleType(ScaleType.CENTER_CROP);
    }

    public UserCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mClipPath.reset();
        // The path is rebuilt on each draw, so size changes are picked up. Its radius is half the
        // shorter side: a 200x100 view gets a circle of radius 50 centred at (100, 50).
        mClipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
    }
}
