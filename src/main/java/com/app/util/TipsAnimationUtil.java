/*
 * Runs a tips badge's open and close animations by driving a background view's size, rotation and
 * rounded, bordered background, plus the tip text's fade and vertical slide. Opening chains three
 * phases: rotate while growing into a small square, stretch to the text's size, then fade in the
 * text and the fill. Closing reverses this in two phases: fade and shrink back to the square, then
 * rotate away to zero size. All listeners of one run edit the same LayoutParams object, and an
 * optional listener is told when the whole set ends.
 */
package com.app.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 动画效果表现：
 * <p>
 * 先顺时针旋转90度，之后展开背景并显示提示文字
 */
public class TipsAnimationUtil {

	public static void showTipsAnimation(final View bgLayout, final TextView tipsView, final float totalHeight, final int dp20, final AnimationEndListener listener) {

		// Half of totalHeight; it is the side of the collapsed square and the distance the text
		// slides.
		final float radius = totalHeight / 2;
		// The cast needs bgLayout's parent to be a RelativeLayout; every phase edits this one
		// object and re-sets it so that a relayout is requested.
		final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bgLayout.getLayoutParams();

		ValueAnimator animRotate = ValueAnimator.ofFloat(0, 90);
		animRotate.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (float) animation.getAnimatedValue();
				bgLayout.setRotation(value);
				// Size tracks the angle, e.g. radius 40 at 45 degrees gives 0.5, so the square is
				// 20 by 20.
				float scaleX = (float) (Float) animation.getAnimatedValue() / 90;
				params.width = Math.round(radius * scaleX);
				params.height = Math.round(radius * scaleX);
				bgLayout.setLayoutParams(params);
			}
		});

		final int ovalCorner = dp20 / 4;
		final int borderWidth = dp20 / 20;
		int color = Color.parseColor("#ffae00");
		// Read once at call time, so tipsView must already be measured; with radius 40 and a text
		// width of 200 this is 160, making the fully open box exactly 200 wide.
		final int bgWidth = Math.round(tipsView.getWidth() - radius);
		ValueAnimator animExpend = ValueAnimator.ofFloat(0, 1);
		final int finalBorderWidth = borderWidth;
		final int finalColor = color;
		animExpend.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// Clears the 90-degree rotation left by the first phase so that the stretch runs
				// along the screen axes.
				bgLayout.setRotation(0);
				float scaleX = (float) (Float) animation.getAnimatedValue();
				// Height goes from radius to twice radius, e.g. 40 to 80, so the open box matches
				// totalHeight.
				params.height = Math.round(radius + radius * scaleX);
				params.width = Math.round(radius + bgWidth * scaleX);
				bgLayout.setLayoutParams(params);
				float ovalValue = ovalCorner * scaleX;
				// Corners round from 0 up to dp20/4 while the fill stays transparent and only the
				// border is drawn.
				bgLayout.setBackgroundDrawable(getBackGroundDrawable(ovalValue, Color.TRANSPARENT, finalColor, finalBorderWidth));
			}
		});

		ValueAnimator animShow = ValueAnimator.ofFloat(0, 1);
		final int finalBorderWidth1 = borderWidth;
		animShow.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float scaleX = (float) (Float) animation.getAnimatedValue();
				// The text becomes visible on the first frame and slides up from radius below its
				// place while its alpha rises with the progress.
				if (tipsView.getVisibility() == View.INVISIBLE) {
					tipsView.setVisibility(View.VISIBLE);
				}
				tipsView.setTranslationY(radius - (radius * scaleX));
				tipsView.setAlpha(scaleX);
				int alpha = Math.round(255 * scaleX);
				int borderColorAlpha = Color.argb(alpha, Color.red(finalColor), Color.green(finalColor), Color.blue(finalColor));
				// Fill alpha rises from 0 to 255 in the border color, with the corner already at
				// its final size.
				bgLayout.setBackgroundDrawable(getBackGroundDrawable(ovalCorner, borderColorAlpha, finalColor, finalBorderWidth1));
			}
		});

		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.play(animRotate);
		animatorSet.play(animExpend).after(animRotate);
		animatorSet.play(animShow).after(animExpend);
		// The duration is applied to each child, so each of the three phases takes 300 ms.
		animatorSet.setDuration(300);
		animatorSet.start();
		animatorSet.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// A null listener is allowed and simply gets no callback.
				if (listener != null) {
					listener.animEnd();
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
	}

	/**
	 * The parameter order differs from showTipsAnimation: dp20 comes before totalHeight.
	 */
	public static void closeTipsAnimation(final View bgLayout, final TextView tipsView, final int dp20, final float totalHeight, final AnimationEndListener listener) {
		final float radius = totalHeight / 2;
		final int finalOvalCorner = dp20 / 4;
		final int finalBgWidth = Math.round(tipsView.getWidth() - radius);
		final int borderWidth = dp20 / 20;
		final int borderColor = Color.parseColor("#ffae00");

		final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bgLayout.getLayoutParams();
		ValueAnimator animDisAppear = ValueAnimator.ofFloat(1, 0);
		animDisAppear.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animator) {
				float scaleX = (float) (Float) animator.getAnimatedValue();
				tipsView.setAlpha(scaleX);
				tipsView.setTranslationY(radius - (radius * scaleX));
				float ovalValue = finalOvalCorner * scaleX;
				int alpha = Math.round(255 * scaleX);
				int borderColorAlpha = Color.argb(alpha, Color.red(borderColor), Color.green(borderColor), Color.blue(borderColor));
				bgLayout.setBackgroundDrawable(getBackGroundDrawable(ovalValue, borderColorAlpha, borderColor, borderWidth));
				// Width and height shrink from the open size back to the radius-by-radius square,
				// with each term rounded on its own.
				params.width = Math.round(finalBgWidth * scaleX) + Math.round(radius);
				params.height = Math.round(radius * scaleX) + Math.round(radius);
				bgLayout.setLayoutParams(params);
			}
		});

		ValueAnimator animRotate = ValueAnimator.ofFloat(0, -90);
		animRotate.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (float) animation.getAnimatedValue();
				bgLayout.setRotation(value);
				// The angle runs negative, so abs gives progress, e.g. at -45 degrees a radius of
				// 40 gives a side of 20, reaching 0 at the end.
				float scaleX = Math.abs((float) (Float) animation.getAnimatedValue() / 90);
				params.width = Math.round(radius - radius * scaleX);
				params.height = params.width;
				bgLayout.setLayoutParams(params);
			}
		});

		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.play(animDisAppear);
		animatorSet.play(animRotate).after(animDisAppear);
		// Two phases of 300 ms each.
		animatorSet.setDuration(300);
		animatorSet.start();
		animatorSet.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (listener != null) {
					listener.animEnd();
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
	}

	/**
	 * Builds a new drawable on every call, which happens once per animation frame; bgColor is the
	 * fill and borderWidth is the stroke width in pixels.
	 */
	private static Drawable getBackGroundDrawable(float radius, int bgColor, int borderColor, int borderWidth) {
		GradientDrawable bgDrawable = new GradientDrawable();
		bgDrawable.setCornerRadius(radius);
		bgDrawable.setColor(bgColor);
		bgDrawable.setStroke(borderWidth, borderColor);
		return bgDrawable;
	}

}
