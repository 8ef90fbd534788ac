// Stand-in for guideview (com.binioter:guideview, not served by any registry): only the members this app calls.
package com.binioter.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A guide layer: show(activity) lays a dimmed layer over the whole window with the target view's
 * bounds left clear and the components placed around them. A tap anywhere removes it. The
 * builder's listener hears onShown and onDismiss.
 */
public class Guide {

    private static final int STYLE_CIRCLE = 1;

    private final GuideBuilder builder;
    private MaskView mask;

    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    public void show(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int[] target = new int[2];
        int[] origin = new int[2];
        builder.targetView.getLocationInWindow(target);
        decor.getLocationInWindow(origin);
        int padding = builder.highTargetPadding;
        int left = target[0] - origin[0] - padding;
        int top = target[1] - origin[1] - padding;
        Rect bounds = new Rect(left, top,
                left + builder.targetView.getWidth() + 2 * padding,
                top + builder.targetView.getHeight() + 2 * padding);

        mask = new MaskView(activity, builder, bounds);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : builder.components) {
            mask.addView(component.getView(inflater),
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mask.setOnClickListener(v -> dismiss());
        decor.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.listener != null) {
            builder.listener.onShown();
        }
    }

    public void dismiss() {
        if (mask == null) {
            return;
        }
        ((ViewGroup) mask.getParent()).removeView(mask);
        mask = null;
        if (builder.listener != null) {
            builder.listener.onDismiss();
        }
    }

    /**
     * Draws the dim layer with a hole over the target and lays the component views out around it.
     */
    private static class MaskView extends ViewGroup {

        private final List<Component> components;
        private final Rect target;
        private final int corner;
        private final boolean circle;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        MaskView(Context context, GuideBuilder builder, Rect target) {
            super(context);
            this.components = builder.components;
            this.target = target;
            this.corner = builder.highTargetCorner;
            this.circle = builder.highTargetGraphStyle == STYLE_CIRCLE;
            paint.setColor(Color.argb(builder.alpha, 0, 0, 0));
            setClickable(true);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
            measureChildren(widthMeasureSpec, heightMeasureSpec);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            path.reset();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, r - l, b - t, Path.Direction.CW);
            if (circle) {
                path.addCircle(target.exactCenterX(), target.exactCenterY(),
                        Math.max(target.width(), target.height()) / 2f, Path.Direction.CW);
            } else {
                path.addRoundRect(new RectF(target), corner, corner, Path.Direction.CW);
            }
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                Component component = components.get(i);
                int width = child.getMeasuredWidth();
                int height = child.getMeasuredHeight();
                int left;
                int top;
                switch (component.getAnchor()) {
                    case Component.ANCHOR_LEFT:
                        left = target.left - width;
                        top = alongSide(component.getFitPosition(), target.top, target.bottom, height);
                        break;
                    case Component.ANCHOR_TOP:
                        left = alongSide(component.getFitPosition(), target.left, target.right, width);
                        top = target.top - height;
                        break;
                    case Component.ANCHOR_RIGHT:
                        left = target.right;
                        top = alongSide(component.getFitPosition(), target.top, target.bottom, height);
                        break;
                    case Component.ANCHOR_BOTTOM:
                        left = alongSide(component.getFitPosition(), target.left, target.right, width);
                        top = target.bottom;
                        break;
                    default:
                        left = target.centerX() - width / 2;
                        top = target.centerY() - height / 2;
                        break;
                }
                left += component.getXOffset();
                top += component.getYOffset();
                child.layout(left, top, left + width, top + height);
            }
        }

        /**
         * Start of a view of the given size lined up with the side from start to end.
         */
        private static int alongSide(int fit, int start, int end, int size) {
            if (fit == Component.FIT_START) {
                return start;
            }
            if (fit == Component.FIT_END) {
                return end - size;
            }
            return (start + end - size) / 2;
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            canvas.drawPath(path, paint);
            super.dispatchDraw(canvas);
        }
    }
}
