/*
 * Static helpers that start an animation on a view as soon as they are called. Most of them use
 * ObjectAnimator, which changes the view's real translationY, translationX or alpha property, so
 * the end value stays on the view. The last two use the older AlphaAnimation, which only changes
 * how the view is drawn. The listener is optional and is skipped when null. The slide methods
 * return their fixed 500 ms duration so callers can time later steps.
 */
package com.app.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * 动画效果
 *
 */
public class AnimationUtil {
    /**
     * 从底部滑到顶部
     */
    public static int slideBottomUp(View target, float height, Animator.AnimatorListener listener) {
        // The view starts shifted down by height pixels and ends at its layout position; with a
        // height of 300 it begins 300 px lower.
        ValueAnimator animator = ObjectAnimator.ofFloat(target, "translationY", height, 0.0f);
        animator.setDuration(500);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
        // This must match the setDuration(500) call above; change both together.
        return 500;
    }

    /**
     * 从顶部滑到底部
     */
    public static int slideTopDown(View target, float height, Animator.AnimatorListener listener) {
        // The view ends shifted down by height pixels and stays there until translationY is reset.
        ValueAnimator animator = ObjectAnimator.ofFloat(target, "translationY", 0.0f, height);
        animator.setDuration(500);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
        return 500;
    }

    /**
     * alpha渐变，时间500ms
     */
    public static void alphaIn(View target, Animator.AnimatorListener listener) {
        ValueAnimator animator = ObjectAnimator.ofFloat(target, "alpha", 0.0f, 1.0f);
        animator.setDuration(500);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    /**
     * 消失, alpha渐变，时间500ms
     */
    public static void alphaOut(View target, Animator.AnimatorListener listener) {
        ValueAnimator animator = ObjectAnimator.ofFloat(target, "alpha", 1.0f, 0.0f);
        animator.setDuration(500);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    /**
     * 左右晃动
     */
    public static void shakeLR(View target) {
        // The 23 keyframes swing left and right, shrinking by 1 px each time. That gives 22
        // segments over 2000 ms, about 91 ms each, and it ends at 0 so the view comes back to its
        // place.
        ValueAnimator animator = ObjectAnimator.ofFloat(target, "translationX", 0, 10, -10, 9, -9, 8, -8, 7, -7, 6, -6, 5, -5, 4, -4, 3, -3, 2, -2, 1, -1, 0);
        animator.setDuration(2000);
        animator.start();
    }

    /**
     * alpha渐变，时间自定义
     */
    public static void alphaIn(View target, Animator.AnimatorListener listener, long duration) {
        ValueAnimator animator = ObjectAnimator.ofFloat(target, "alpha", 0.0f, 1.0f);
        // ValueAnimator rejects a negative duration with an IllegalArgumentException.
        animator.setDuration(duration);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    /**
     * 消失, alpha渐变，时间自定义
     */
    public static void alphaOut(View target, Animator.AnimatorListener listener, long duration) {
        ValueAnimator animator = ObjectAnimator.ofFloat(target, "alpha", 1.0f, 0.0f);
        animator.setDuration(duration);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    /**
     * alpha渐变，时间自定义
     */
    public static void alphaInAnim(View target, Animation.AnimationListener listener, long duration) {
        final AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(duration);
        if (listener != null) {
            alphaAnimation.setAnimationListener(listener);
        }
        // This replaces any view animation already running on the target.
        target.startAnimation(alphaAnimation);
    }

    /**
     * 消失, alpha渐变，时间自定义
     */
    public static void alphaOutAnim(View target, Animation.AnimationListener listener, long duration) {
        // fillAfter is not set, so once this ends the view is drawn at its own alpha again. To
        // keep it hidden, hide it in onAnimationEnd.
        final AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(duration);
        if (listener != null) {
            alphaAnimation.setAnimationListener(listener);
        }
        target.startAnimation(alphaAnimation);
    }


}
