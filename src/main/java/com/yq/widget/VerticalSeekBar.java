/*
 * A vertical seek bar that draws its own track, filled section and round thumb from a current y
 * position. onSizeChanged and setProgress turn the progress into that y, touch moves turn y back
 * into progress, and each draw clamps y to the track that drawBg lays out. Progress grows from the
 * top down.
 */
package com.yq.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.SeekBar;

import com.yq.R;

public class VerticalSeekBar extends AppCompatSeekBar {
    /**
     * The track width is the thumb diameter divided by this, so a value of 4 makes the track a
     * quarter as wide.
     */
    private static final float DEFAULT_BAR_SCALE = 4f;
    private static final int DEFAULT_THUMB_COLOR = 0xFF529BFF;
    private float barScale = DEFAULT_BAR_SCALE;
    private int mThumbColor = DEFAULT_THUMB_COLOR;
    private int mBgColor = 0xFFFFFFFF;
    private int mProgressColor = 0xFF529BFF;
    private int mWidth;
    private int mHeight;
    private SeekBar.OnSeekBarChangeListener mListener;

    public VerticalSeekBar(Context context) {
        super(context);
        init(context, null);
    }


    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private Paint mPaint;
    private void init(Context context, AttributeSet attrs) {
        mPaint = new Paint();
        mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setStrokeWidth(1);

        mRectF = new RectF();

        // Each attribute falls back to the default shown when it is absent, and the array is
        // recycled once it has been read.
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.VerticalSeekBar);
        mMax = t.getInt(R.styleable.VerticalSeekBar_vsb_max, 100);
        mProgress = t.getInt(R.styleable.VerticalSeekBar_vsb_progress, 0);
        mSeekWidth = t.getDimensionPixelSize(R.styleable.VerticalSeekBar_vsb_seekWidth, 10);

        mBgColor = t.getColor(R.styleable.VerticalSeekBar_vsb_bg_color, 0xffffffff);
        mProgressColor = t.getColor(R.styleable.VerticalSeekBar_vsb_progressColor, 0xFF529BFF);
        mThumbColor = t.getColor(R.styleable.VerticalSeekBar_vsb_thumbColor, 0xFF529BFF);
        barScale = t.getFloat(R.styleable.VerticalSeekBar_vsb_barScale, 4f);

        t.recycle();
    }

    @Override
    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener l) {
        mListener = l;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        // Order matters: drawBg fills mRectF, which the next two steps clamp against, and the
        // thumb comes last so it sits on top.
        super.onDraw(canvas);
        drawBg(canvas);
        drawProgress(canvas);
        drawThumb(canvas);
    }

    final RectF mProRect = new RectF();
    private void drawProgress(Canvas canvas) {
        mPaint.setColor(mProgressColor);

        processOutSide();
        float left = mRectF.left;
        float top = mRectF.top;
        float right = mRectF.right;
        // The filled part runs from the track's top down to the current y, with a corner radius of
        // half the track width to give it rounded ends.
        float bottom = mCurrentY;
        float rx = mBgWidth / 2f;
        float ry = rx;
        mProRect.set(left, top, right, bottom);
        canvas.drawRoundRect(mProRect, rx, ry, mPaint);
    }


    private void drawThumb(Canvas canvas) {
        processOutSide();
        mPaint.setColor(mThumbColor);
        // The thumb's diameter is mSeekWidth and it is centred across the width.
        canvas.drawCircle(mWidth / 2, mCurrentY, mSeekWidth / 2, mPaint);
    }

    // Clamps the current position to the bounds of the background bar
    private void processOutSide() {
        if (mCurrentY <= mRectF.top) {
            mCurrentY = mRectF.top ;
        }
        if (mCurrentY >= mRectF.bottom) {
            mCurrentY = mRectF.bottom ;
        }
    }

    private void drawBg(Canvas canvas) {
        mPaint.setColor(mBgColor);
        int paddingTop = getPaddingTop();
        mRectF.left = (mWidth - mBgWidth) / 2f;
        // The track spans the padded height, from the top padding down to the height less the
        // bottom padding.
        mRectF.top = 0 + paddingTop;
        mRectF.right = mRectF.left + mBgWidth;
        mRectF.bottom = mRectF.top + mHeight - getPaddingBottom() - paddingTop;


        float rx = mBgWidth / 2f;
        float ry = rx;
        canvas.drawRoundRect(mRectF, rx, ry, mPaint);
    }

    private RectF mRectF;
    private float mCurrentY;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Cancel and outside return false with nothing changed; every other action is consumed and
        // triggers a redraw.
        if(action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_OUTSIDE){
            return false;
        }
        boolean hasLisenter = mListener != null;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ViewParent parent = getParent();
                if(parent != null){
                    // Keeps an enclosing scroll container from taking over the drag once this view
                    // has the down event.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                if (hasLisenter) {
                    mListener.onStartTrackingTouch(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Only moves reposition the thumb, so a tap with no movement leaves the progress
                // as it was.
                mCurrentY = event.getY();
                if (mCurrentY < 0) {
                    mCurrentY = 0;
                }
                if (mCurrentY > mHeight) {
                    mCurrentY = mHeight;
                }
                // Progress is y divided by pixels per unit: with height 500 and max 100, one unit
                // is 5 px, so y 230 gives progress 46.
                float one = mHeight / (float) mMax;
                mProgress = (int) (mCurrentY / one);
                if (hasLisenter) {
                    mListener.onProgressChanged(this, mProgress, true);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (hasLisenter) {
                    mListener.onStopTrackingTouch(this);
                }
                break;
        }
        invalidate();
        return true;
    }


    private int mSeekWidth;
    private int mBgWidth;
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = getWidth();
        mHeight = getHeight();

        // For example, seek width 10 and scale 4 give 2.5, which truncates to a 2 px track.
        mBgWidth = (int)(mSeekWidth / barScale );
        // The height is known only from this point on, so the y for the starting progress is
        // computed here.
        mCurrentY = getProgressY();
    }

    private int mMax = 100;
    @Override
    public void setMax(int max) {
        mMax = max;
    }

    private int mProgress = 0;
    @Override
    public void setProgress(int progress) {
        mProgress = progress;
        mCurrentY = getProgressY();
        invalidate();
    }

    @Override
    public int getProgress() {
        return mProgress;
    }

    private float getProgressY() {
        // Subtracting the thumb radius centres the thumb on the progress point: progress 46 at 5
        // px per unit with seek width 10 gives 230 - 5 = 225.
        float one = mHeight / (float) mMax;
        return mProgress * one - mSeekWidth / 2f;
    }
}
