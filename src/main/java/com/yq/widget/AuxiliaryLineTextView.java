/*
 * Draws its own underline and strike-through over the text after the normal TextView drawing,
 * walking every laid-out line so that wrapped and hand-broken text each get a line that spans only
 * that line's text. The text paint must not carry its own underline or strike flags, and
 * checkPaint enforces this before each decorated draw.
 */
package com.yq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;

/**
 * 给textview增加下划线/删除线 支持单行多行以及手写换行
 *
 */
public class AuxiliaryLineTextView extends android.support.v7.widget.AppCompatTextView {

    /**
     * Anti-aliased black paint with a 1-pixel stroke, created once in init and shared by both
     * kinds of line.
     */
    private Paint mPaint;

    /**
     * With the initial values only the strike line is drawn and the underline stays off.
     */
    private boolean mUnderLine = false;

    private boolean mStrikeLine = true;

    public AuxiliaryLineTextView(Context context) {
        super(context);
        init();
    }

    public AuxiliaryLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AuxiliaryLineTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.BLACK);
        mPaint.setStrokeWidth(1);
    }

    /**
     * The lines are drawn after super.onDraw so they sit on top of the text, and each line's
     * positions are read from the Layout.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mUnderLine || mStrikeLine) {
            checkPaint();
            Layout layout = getLayout();
            int lineCount = getLineCount();//获取文字行数
            for (int i = 0; i < lineCount; i++) {
                int baseY = layout.getLineBaseline(i);
                int ascent = layout.getLineAscent(i);
                int descent = layout.getLineDescent(i);

                // getLineLeft and getLineWidth give the horizontal extent of the glyphs, so on
                // centred or right-aligned lines the stroke covers only the text.
                float lineStart = layout.getLineLeft(i);
                float lineWidth = layout.getLineWidth(i);

                Log.e("AuxiliaryLineTextView", "baseY=" + baseY + ",ascentY=" + ascent + ",descentY=" + descent);
                if (mUnderLine) {
                    canvas.drawLine(lineStart, baseY, lineStart + lineWidth, baseY, mPaint);
                }
                if (mStrikeLine) {
                    // ascent and descent are offsets from the baseline
                    float baseline = baseY + (ascent + descent) / 2f;
                    // Example: baseline 100, ascent -30 and descent 8 give 100 + (-22)/2 = 89,
                    // midway between the top and bottom of the glyph box.
                    canvas.drawLine(lineStart, baseline, lineStart + lineWidth, baseline, mPaint);
                }
            }
        }
    }

    /**
     * 线条由本类自行绘制，画笔本身不能带下划线或删除线属性。
     */
    private void checkPaint() {
        // Throwing here keeps a second line drawn by the paint from doubling the one this class
        // draws.
        TextPaint paint = getPaint();
        if (paint.isStrikeThruText() || paint.isUnderlineText()) {
            throw new IllegalStateException("Do not set underline or delete line attributes");
        }
    }

}
