/*
 * Plays a 300 ms lift-and-scale animation on a view and its reverse, so a view can be raised and
 * shrunk or grown, then put back.
 */
package com.ralrivio.parallelwitkey.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class AnimUtils {

    /**
     * @param view  需要做动画的view
     * @param dist  需要上移的距离
     * @param scale 比例float
     */
    public static void zoomIn(final View view, float dist, float scale) {
        // The pivot is the bottom centre, so scaling keeps the bottom edge fixed while the view
        // also moves up by dist. The width is halved with integer division, so a 101 px view
        // pivots at 50.
        view.setPivotY(view.getHeight());
        view.setPivotX(view.getWidth() / 2);
        AnimatorSet mAnimatorSet = new AnimatorSet();

        ObjectAnimator mAnimatorScaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, scale);
        ObjectAnimator mAnimatorScaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, scale);
        ObjectAnimator mAnimatorTranslateY = ObjectAnimator.ofFloat(view, "translationY", 0.0f, -dist);

        // Both scale animators are tied to the translation, so all three run together over the
        // same 300 ms.
        mAnimatorSet.play(mAnimatorTranslateY).with(mAnimatorScaleX);
        mAnimatorSet.play(mAnimatorTranslateY).with(mAnimatorScaleY);
        mAnimatorSet.setDuration(300);
        mAnimatorSet.start();
    }

    /**
     * @param view  需要做动画的view
     * @param scale 比例float
     */
    public static void zoomOut(final View view, float scale) {
        // A translationY of 0 means the view is not raised, so nothing is animated.
        if (view.getTranslationY() == 0) {
            return;
        }
        view.setPivotY(view.getHeight());
        view.setPivotX(view.getWidth() / 2);
        AnimatorSet mAnimatorSet = new AnimatorSet();

        ObjectAnimator mAnimatorScaleX = ObjectAnimator.ofFloat(view, "scaleX", scale, 1.0f);
        ObjectAnimator mAnimatorScaleY = ObjectAnimator.ofFloat(view, "scaleY", scale, 1.0f);
        // The lift starts from the current translation, so a half-finished zoomIn reverses from
        // where it stopped; the scale, though, always restarts at the given value.
        ObjectAnimator mAnimatorTranslateY = ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), 0.0f);

        mAnimatorSet.play(mAnimatorTranslateY).with(mAnimatorScaleX);
        mAnimatorSet.play(mAnimatorTranslateY).with(mAnimatorScaleY);
        mAnimatorSet.setDuration(300);
        mAnimatorSet.start();
    }

}
