/*
 * Plays a book-opening animation from a shelf item's cover and reverses it on close. open builds
 * an overlay FrameLayout in the root layout holding a cropped copy of the cover, a background, a
 * loading icon and the slogan, and stores the start and end geometry in fields. One ValueAnimator
 * per direction moves every view by interpolating from n = 0 to 1, and the close animation runs
 * the same fields in reverse. The state field (0 idle, 1 open, 2 closing) gates both directions,
 * and a shared listener sends the end event to the matching callback, removing the overlay after a
 * close.
 */
package com.app.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.log.Logger;
import com.yq.R;

import java.io.FileInputStream;

import text.DensityUtil;
import text.FileUtils3;
import text.StringUtils;
import theme.ThemeManager;

/**
 * 书架打开和关闭
 */
public class BookOpenAndCloseHelper {
    /**
     * Rotation around the Y axis for a fully flipped cover; the page view turns from 0 to this
     * value on open and back on close.
     */
    private final float flipAngle = -180f;
    /**
     * Max of the width and height ratios between the screen and the cover, so the scaled
     * background covers the whole screen in both directions.
     */
    private float fullScale;
    private float fullScaleY;
    /**
     * bookStartY is used as the horizontal target translation and bookStartX as the vertical one;
     * both stay at their previous values, 0 on a new instance, when the width ratio is not the
     * smaller one.
     */
    private float bookStartX = 0.f, bookStartY = 0.f;

    private float iconStartX = 0.f, iconStartY = 0.f;
    private float decStartX = 0.f, decStartY = 0.f;
    private float coverScaleX;
    private float coverScaleY;
    private ImageView bookCoverView;
    private ViewGroup rootLayout;
    private FrameLayout bookLayout;
    private ImageView pageImg;
    private ImageView bgImg;
    private ImageView iconImg;
    private TextView iconDec;
    /**
     * Start position of the cover, filled by getLocationInWindow in open and used as the start of
     * the open animation and the end of the close animation.
     */
    private int[] location = new int[2];
    private Bitmap pageBitmap;
    private Bitmap coverBitmap;
    private int bgResId = -1;
    private final AccelerateInterpolator interpolator = new AccelerateInterpolator();
    private String bookId;
    /**
     * 0 before any open, 1 after a successful open, 2 once a close animation has begun; nothing
     * shown here sets it back to 0.
     */
    private int state = 0;

    /**
     * Also true while closing (state 2), so a second close call during a close does nothing.
     */
    public boolean isNotOpen() {
        return state != 1;
    }

    public BookOpenAndCloseHelper() {

    }

    public static BookOpenAndCloseHelper getNewInstance() {
        return new BookOpenAndCloseHelper();
    }

    public synchronized void close(final CloseBookAnimEndCallBack closeCallBack) {
        closeBookAnimation(closeCallBack);
    }

    /**
     * The root layout is kept from the first call only; later calls reuse it even if a different
     * root is passed, while the background, book id and open callback are replaced on every call.
     */
    public synchronized int open(Context ctx, ViewGroup rootLayout, View itemView, String bookId, int bgResId,
                                 OpenBookAnimEndCallBack listener) {
        if (this.rootLayout == null) {
            this.rootLayout = rootLayout;
        }
        this.bgResId = bgResId;
        this.bookId = bookId;
        mOpenBookAnimEndCallBack = listener;
        return OpenBookAnimation2(ctx, itemView);
    }

    /**
     * 打开.
     *
     * @param ctx      context
     * @param itemView 被打开view
     * @return 0-打开成功，-1已经打开了不需要打开了，-2没有找到要打开的书
     */
    private int OpenBookAnimation2(Context ctx, View itemView) {

        // Returns -1 while already open; after a close (state 2) the book can be opened again.
        if (state == 1) {
            return -1;
        }

        ViewGroup parentVG = null;
        if (itemView instanceof ViewGroup) {
            parentVG = (ViewGroup) itemView;
        }
        if (parentVG == null) {
            return -2;
        }

        this.bookCoverView = parentVG.findViewById(R.id.item_book_shelf_iv);
        if (bookCoverView == null) {
            return -2;
        }

        // Window coordinates are shifted up by the status bar height when the status bar is not
        // translucent.
        this.bookCoverView.getLocationInWindow(this.location);
        if (!Analytics.isTranslucentStatusBar()) {
            this.location[1] -= DensityUtil.getStatusBarHeight(ctx);
        }

        this.bookLayout = new FrameLayout(ctx);
        // The overlay fills the root layout through MATCH_PARENT params.
        rootLayout.addView(this.bookLayout, getDefaultParams());

        ImageView.ScaleType scaleType = this.bookCoverView.getScaleType();

        this.pageImg = new ImageView(ctx);
        pageImg.setScaleType((scaleType == null) ? ImageView.ScaleType.CENTER_CROP : scaleType);
        pageImg.setBackgroundColor(Color.parseColor("#000000"));
        this.pageImg.setX(this.location[0]);
        this.pageImg.setY(this.location[1]);

        this.bookCoverView.destroyDrawingCache();
        this.bookCoverView.setDrawingCacheEnabled(true);
        this.bookCoverView.buildDrawingCache();
        Bitmap drawingCache = this.bookCoverView.getDrawingCache();
        int stroke = DensityUtil.dip2px(ctx, 6);
        // Trims 6dp from every edge of the cover snapshot, so the cover must be wider and taller
        // than 12dp.
        this.pageBitmap = Bitmap.createBitmap(drawingCache, stroke, stroke, drawingCache.getWidth() - 2 * stroke, drawingCache.getHeight() - 2 * stroke);
        this.pageImg.setImageBitmap(pageBitmap);

        boolean isNightMode = ThemeManager.getInstance().getThemeName().equals("night");
        this.bgImg = new ImageView(ctx);
        this.bgImg.setScaleType((scaleType == null) ? ImageView.ScaleType.CENTER_CROP : scaleType);
        if (isNightMode) {
            bgImg.setBackgroundColor(ctx.getResources().getColor(R.color.col_101418));
        } else {
            this.bgImg.setBackgroundResource(this.bgResId);
        }
        this.bgImg.setX(this.location[0]);
        this.bgImg.setY(this.location[1]);

        int iconWidth = DensityUtil.dip2px(ctx, 98), iconHeight = DensityUtil.dip2px(ctx, 62);

        int txtPadding = DensityUtil.dip2px(ctx, 30);
        // The text box defaults to the icon size plus 30dp; the width is replaced below by the
        // measured slogan width when that is positive.
        int txtWidth = iconWidth + txtPadding, txtHeight = iconHeight + txtPadding;

        int ddtY = DensityUtil.dip2px(ctx, 35);

        this.iconImg = new ImageView(ctx);
        this.iconImg.setScaleType((scaleType == null) ? ImageView.ScaleType.CENTER_CROP : scaleType);
        if (isNightMode) {
            this.iconImg.setImageResource(R.drawable.book_read_loading_night);
        } else {
            this.iconImg.setImageResource(R.drawable.book_read_loading);
        }

        FrameLayout.LayoutParams iconLp = new FrameLayout.LayoutParams(iconWidth, iconHeight);

        this.iconDec = new TextView(ctx);
        String slogan = ctx.getResources().getString(R.string.app_slogan);
        this.iconDec.setText(slogan);
        if (isNightMode) {
            iconDec.setTextColor(ctx.getResources().getColor(R.color.col_1c232c));
        } else {
            iconDec.setTextColor(Color.parseColor("#4D252728"));
        }
        this.iconDec.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        this.iconDec.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        try {
            float txtActualWidth = this.iconDec.getPaint().measureText(slogan, 0, slogan.length());
            if (txtActualWidth > 0) {
                txtWidth = (int) txtActualWidth;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final FrameLayout.LayoutParams decLp = new FrameLayout.LayoutParams(txtWidth, txtHeight);
        int mtop = DensityUtil.dip2px(ctx, 5);
        decLp.setMargins(0, mtop, 0, mtop);

        // Child order sets drawing order: the page image is added last so the flipping cover stays
        // on top of the background, icon and slogan.
        this.bookLayout.addView(this.bgImg, this.bookCoverView.getLayoutParams());
        this.bookLayout.addView(this.iconImg, iconLp);
        this.bookLayout.addView(this.iconDec, decLp);
        this.bookLayout.addView(this.pageImg, this.bookCoverView.getLayoutParams());

        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        int rw = dm.widthPixels;
        // Width always comes from the display, while height comes from the root layout when one is
        // set.
        int rh = this.rootLayout == null ? dm.heightPixels : this.rootLayout.getHeight();

        // Example: a 200x300 cover on a 1080x1920 root gives scaleX 5.4 and scaleY 6.4, so
        // fullScale is 6.4 and coverScaleX about 2.13.
        float scaleX = (float) rw / (float) this.bookCoverView.getWidth();
        float scaleY = (float) rh / (float) this.bookCoverView.getHeight();

        this.fullScale = Math.max(scaleX, scaleY);
        this.fullScaleY = Math.max(scaleX, scaleY);
        this.coverScaleX = this.fullScale / 3;
        this.coverScaleY = this.fullScale;
        // With the example numbers: horizontal target = (1080 - 200 * 6.4) / 2 = -100, which
        // centers the scaled width because the pivot is the left edge; vertical target = (1920 -
        // 300) / 2 = 810, unscaled because the vertical pivot is the center.
        if (scaleX < scaleY) {
            this.bookStartY = ((float) rw - this.bookCoverView.getWidth() * scaleY) / 2f;
            this.bookStartX = ((float) rh - this.bookCoverView.getHeight()) / 2f;
        }

        int ddtY2 = DensityUtil.dip2px(ctx, 10);
        this.iconStartX = (float) rw / 2f - (float) iconWidth / 2f;
        // Computed in integer arithmetic, so each half is truncated, unlike decStartY below; the
        // icon ends 10dp higher than the slogan box.
        this.iconStartY = rh / 2 - iconHeight / 2 - ddtY - mtop - ddtY2;
        this.decStartX = (float) rw / 2f - (float) txtWidth / 2f;
        this.decStartY = (float) rh / 2f - (float) txtHeight / 2 - ddtY - mtop;

        // With a translucent status bar the icon and slogan are pushed down by half the bar
        // height.
        if (Analytics.isTranslucentStatusBar()) {
            this.iconStartY += DensityUtil.getStatusBarHeight(ctx) / 2f;
            this.decStartY += DensityUtil.getStatusBarHeight(ctx) / 2f;
        }

        Logger.e(TAG, "OpenBookAnimation()");
        // Set before starting so the shared listener sees state 1 when this animation ends and
        // calls the open callback.
        state = 1;
        startFlipCoverAnimation();
        return 0;
    }

    /**
     * 开始翻牌动画.
     */
    private void startFlipCoverAnimation() {
        // All four views pivot on the left edge and the vertical middle of the cover, so the page
        // image swings around its left edge like a book cover.
        this.pageImg.setPivotX(0);
        this.pageImg.setPivotY(this.bookCoverView.getHeight() / 2f);
        this.bgImg.setPivotX(0);
        this.bgImg.setPivotY(this.bookCoverView.getHeight() / 2f);
        this.iconImg.setPivotX(0);
        this.iconImg.setPivotY(this.bookCoverView.getHeight() / 2f);
        this.iconDec.setPivotX(0);
        this.iconDec.setPivotY(this.bookCoverView.getHeight() / 2f);

        // One animator drives all views: each property goes from its start to its end value as n
        // goes from 0 to 1, shaped by the accelerate interpolator over 700 ms.
        ValueAnimator flipAnim = ObjectAnimator
                .ofFloat(new float[]{0, 1f});
        flipAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float n = (float) animation.getAnimatedValue();
                pageImg.setRotationY(animValue(0f, flipAngle, n));
                pageImg.setScaleX(animValue(1f, coverScaleX, n));
                pageImg.setScaleY(animValue(1f, coverScaleY, n));
                pageImg.setTranslationX(animValue(location[0], bookStartY, n));
                pageImg.setTranslationY(animValue(location[1], bookStartX, n));

                // Icon and slogan grow from 30% to full size while moving from the cover position
                // to their centered positions.
                iconImg.setScaleX(animValue(0.3f, 1f, n));
                iconImg.setScaleY(animValue(0.3f, 1f, n));
                iconImg.setTranslationX(animValue(location[0], iconStartX, n));
                iconImg.setTranslationY(animValue(location[1], iconStartY, n));

                iconDec.setScaleX(animValue(0.3f, 1f, n));
                iconDec.setScaleY(animValue(0.3f, 1f, n));
                iconDec.setTranslationX(animValue(location[0], decStartX, n));
                iconDec.setTranslationY(animValue(location[1], decStartY, n));

                bgImg.setScaleX(animValue(1f, fullScale, n));
                bgImg.setScaleY(animValue(1f, fullScaleY, n));
                bgImg.setTranslationX(animValue(location[0], bookStartY, n));
                bgImg.setTranslationY(animValue(location[1], bookStartX, n));
            }
        });
        flipAnim.setStartDelay(0);
        flipAnim.setDuration(700);
        flipAnim.setInterpolator(interpolator);
        flipAnim.addListener(animatorListener);
        flipAnim.start();
    }

    /**
     * Replaces the array used as the cover's start and end position; a later open writes its
     * window location into whichever array is held.
     */
    public void setViewLocation(int[] loc) {
        this.location = loc;
    }

    /**
     * True when there is no page bitmap or it has been recycled, meaning the page image must be
     * reloaded before closing.
     */
    private boolean checkBitmapIsRecycle() {
        return (pageBitmap == null || pageBitmap.isRecycled());
    }

    private void closeBookAnimation(final CloseBookAnimEndCallBack closeCallBack) {
        // Returns without animating unless a previous open succeeded and no close has started.
        if (isNotOpen()) {
            return;
        }
        //bitmap is already recycled, reload the cover from file
        if (checkBitmapIsRecycle()) {
            String path = PathUtil.getCoverPath(bookId);
            if (StringUtils.isNotEmpty(path) && FileUtils3.fileExist(path)) {
                try {
                    coverBitmap = BitmapFactory.decodeStream(new FileInputStream(path));
                    // Crops 20px from the left and top and 15px from the right and bottom; a
                    // 300x400 file gives a 265x365 bitmap. Any failure is printed and the close
                    // continues with whatever the page image holds.
                    pageBitmap = Bitmap.createBitmap(coverBitmap, 20, 20, coverBitmap.getWidth() - 35, coverBitmap.getHeight() - 35);
                    pageImg.setImageBitmap(pageBitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        state = 2;
        mCloseBookAnimEndCallBack = closeCallBack;

        ValueAnimator flipAnim = ObjectAnimator
                .ofFloat(new float[]{0, 1f});
        // Kept so the listener can recognise this animator and ignore the end of an older open
        // animator.
        closeAnim = flipAnim;
        flipAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float n = (float) animation.getAnimatedValue();
                pageImg.setRotationY(animValue(flipAngle, 0f, n));
                pageImg.setScaleX(animValue(coverScaleX, 1f, n));
                pageImg.setScaleY(animValue(coverScaleY, 1f, n));
                pageImg.setTranslationX(animValue(bookStartY, location[0], n));
                pageImg.setTranslationY(animValue(bookStartX, location[1], n));

                // Icon and slogan shrink to zero on the way back, not to the 30% they started
                // from.
                iconImg.setScaleX(animValue(1f, 0f, n));
                iconImg.setScaleY(animValue(1f, 0f, n));
                iconImg.setTranslationX(animValue(iconStartX, location[0], n));
                iconImg.setTranslationY(animValue(iconStartY, location[1], n));

                iconDec.setScaleX(animValue(1f, 0f, n));
                iconDec.setScaleY(animValue(1f, 0f, n));
                iconDec.setTranslationX(animValue(decStartX, location[0], n));
                iconDec.setTranslationY(animValue(decStartY, location[1], n));

                bgImg.setScaleX(animValue(fullScale, 1f, n));
                bgImg.setScaleY(animValue(fullScaleY, 1f, n));
                bgImg.setTranslationX(animValue(bookStartY, location[0], n));
                bgImg.setTranslationY(animValue(bookStartX, location[1], n));
            }
        });
        // Waits 500 ms, then runs 600 ms, the exact reverse of the open geometry.
        flipAnim.setStartDelay(500);
        flipAnim.setDuration(600);
        flipAnim.setInterpolator(interpolator);
        flipAnim.addListener(animatorListener);
        flipAnim.start();
    }

    /**
     * Linear interpolation: amt 0 gives start, 1 gives end, 0.5 with start 1 and end 3 gives 2.
     */
    private float animValue(float start, float end, float amt) {
        return start + (end - start) * amt;
    }

    private static final String TAG = BookOpenAndCloseHelper.class.getSimpleName();

    private Animator closeAnim;

    /**
     * Shared by the open and close animators; only the end event is used.
     */
    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (state == 1) {
                if (mOpenBookAnimEndCallBack != null) {
                    mOpenBookAnimEndCallBack.onAnimEnd();
                }
            } else if (state == 2 && animation == closeAnim) {
                // The overlay is removed before the close callback runs, so the callback sees the
                // root without it.
                BookOpenAndCloseHelper.this.removeWindowView();
                if (mCloseBookAnimEndCallBack != null) {
                    mCloseBookAnimEndCallBack.onAnimEnd();
                }
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };

    private WindowManager.LayoutParams getDefaultParams() {
        // Full-size layout params with the fullscreen flag and an RGBA_8888 format, used as the
        // overlay's layout params inside the root layout.
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                0,
                0,
                1000,
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                PixelFormat.RGBA_8888);
        return wlp;
    }

    public void removeWindowView() {
        if (this.pageImg != null) {
            // The image view is cleared before its bitmap is recycled so it will not draw a
            // recycled bitmap.
            this.pageImg.setImageBitmap(null);
        }
        if (this.pageBitmap != null && !this.pageBitmap.isRecycled()) {
            this.pageBitmap.recycle();
        }
        if (this.coverBitmap != null && !this.coverBitmap.isRecycled()) {
            this.coverBitmap.recycle();
        }
        // Clearing the reference makes repeated calls skip the removal; rootLayout is always set
        // whenever bookLayout exists, because open assigns it first.
        if (this.bookLayout != null) {
            this.rootLayout.removeView(this.bookLayout);
            this.bookLayout = null;
        }
    }

    /**
     * These getters return views from the most recent open; they stay set after removal, and are
     * null before the first open.
     */
    public ImageView getBgImg() {
        return bgImg;
    }

    public TextView getIconDec() {
        return iconDec;
    }

    public ImageView getIconImg() {
        return iconImg;
    }

    /**
     * Set by open and closeBookAnimation; each is replaced on every call rather than added to a
     * list.
     */
    private OpenBookAnimEndCallBack mOpenBookAnimEndCallBack;
    private CloseBookAnimEndCallBack mCloseBookAnimEndCallBack;

    /**
     * Called once the open animation ends while the state is still open.
     */
    public interface OpenBookAnimEndCallBack {
        void onAnimEnd();
    }

    /**
     * Called after the close animation ends and the overlay has been removed.
     */
    public interface CloseBookAnimEndCallBack {
        void onAnimEnd();
    }
}
