/*
 * Draws a comment text preceded by an icon bitmap, wrapping over as many lines as needed.
 * onMeasure requires an exact width, sizes the icon rect to the width of a fixed label at the text
 * height, and calls measureLines to count lines. The first line is narrowed by the icon plus half
 * the spacing. onDraw repeats the same breakText sequence to paint each line, so the drawn lines
 * match mLines.
 */
package com.yq.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.yq.R;

/** 简评展示富控件 */
public class BriefCommentView extends View {

    private TextPaint mPaint;
    private float     mTextSize, mTextSpace, mTextHeight;
    private String    mText;
    private Bitmap    mBriefBit;
    private int       mLines;

    /**
     * Icon bounds set in onMeasure; the right edge decides where the first line of text starts,
     * both in measuring and in drawing.
     */
    final RectF mBriefRect = new RectF();

    public BriefCommentView(Context context) {
        super(context);
        init(context);
    }

    public BriefCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BriefCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        Resources res = context.getResources();
        float density = res.getDisplayMetrics().density;
        // Converts 14 and 10 dp to pixels with +0.5 rounding; at density 2, for example, the text
        // size is 28.5 and the spacing 20.5.
        mTextSize = 14 * density + 0.5f;
        mTextSpace = 10 * density + 0.5f;
        mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextSize(mTextSize);
        mPaint.setColor(0xff875d37);

        mBriefBit = BitmapFactory.decodeResource(res, R.drawable.ic_brief_comment);
    }

    public void setText(String text) {
        mText = text;
        // New text can change the line count and so the height, so a layout pass is requested
        // before the redraw.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With no text, the size from super.onMeasure stands and mLines keeps its last value,
        // which goes unused because onDraw also returns early.
        if (mText == null || mText.length() == 0) {
            return;
        }

        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        // Line breaking needs a known width, so only EXACTLY is accepted; a parent passing AT_MOST
        // or UNSPECIFIED makes this throw.
        if (wMode != MeasureSpec.EXACTLY) {
            throw new IllegalStateException("Width mode must is MeasureSpec.EXACTLY.");
        }

        String testBrief = "编辑推荐：";
        float brief_width = mPaint.measureText(testBrief);

        int width = MeasureSpec.getSize(widthMeasureSpec);

        Paint.FontMetrics fm = mPaint.getFontMetrics();
        mTextHeight = fm.descent - fm.ascent;
        // measureLines leaves room for the icon on the first line, so the rect is set first.
        mBriefRect.set(0, 0, brief_width, mTextHeight);
        measureLines(width);
        // Line heights plus the gaps between them, rounded; for example, 3 lines of height 33 with
        // spacing 20.5 give 99 + 41 + 0.5 = 140.5, so 140. An exact height spec can only enlarge
        // this, never clip the text.
        int height = (int) (mTextHeight * mLines + mTextSpace * (mLines - 1) + 0.5f);
        if (hMode == MeasureSpec.EXACTLY) {
            int specHeight = MeasureSpec.getSize(heightMeasureSpec);
            height = Math.max(specHeight, height);
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mText == null || mText.length() == 0) {
            return;
        }

        // decodeResource may return null, so the decode is retried on each draw until it yields a
        // bitmap.
        if (mBriefBit == null) {
            Resources res = getResources();
            mBriefBit = BitmapFactory.decodeResource(res, R.drawable.ic_brief_comment);
        }

        canvas.drawBitmap(mBriefBit, null, mBriefRect, mPaint);

        int width = getWidth();
        int start = 0, end = 0;
        float x = 0, y = 0;
        for (int i = 0; i < mLines; i++) {
            if (i == 0) {
                x = mBriefRect.right + mTextSpace / 2;
                end = mPaint.breakText(mText, true, width - x, null);
                // The first baseline is text height minus descent, which puts the top of the
                // ascent at y 0, level with the icon rect.
                y = mTextHeight - mPaint.getFontMetrics().descent;
            }
            else {
                start = end;
                x = 0;
                // breakText counts characters from start, so adding start turns the count into an
                // absolute end index.
                end = start + mPaint.breakText(mText, start, mText.length(), true, width, null);
                y += mTextSpace + mTextHeight;
            }
            canvas.drawText(mText, start, end, x, y, mPaint);
        }
    }

    private void measureLines(int width) {
        int text_len = mText.length();
        mLines = 1;
        // 首行需留出简评图标的宽度
        int index = mPaint.breakText(mText, true, width - (mBriefRect.right + mTextSpace / 2), null);
        while (index < text_len) {
            // Each later line gets the full width, and counting stops once index reaches the text
            // length.
            index += mPaint.breakText(mText, index, text_len, true, width, null);
            mLines++;
        }
    }
}
