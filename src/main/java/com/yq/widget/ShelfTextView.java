/*
 * Fits a shelf title into at most two rows drawn on the canvas, each no wider than seven Chinese
 * characters measured with a 12dp paint. setText optionally converts the text, breaks it into rows
 * in strList and invalidates. onDraw then paints the background color, resizes the layout height
 * to the row count times the line height, and draws each row. The first row is narrowed and
 * shifted by paddingOfFirst, which must be set before setText to change where rows break.
 */
package com.yq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.app.util.LanguageUtil;
import com.pelvivik.core.ReaderUtil;

import java.util.ArrayList;
import java.util.List;

import text.DensityUtil;

import taobe.tec.jcc.JChineseConvertor;

public class ShelfTextView extends View {

    private Paint mTextPaint;

    public ShelfTextView(Context context) {
        this(context, null);
    }

    public ShelfTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShelfTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Both the view and init use the application context rather than the context passed in.
        super(context.getApplicationContext(), attrs, defStyleAttr);
        init(context.getApplicationContext());
    }

    private void init(Context ctx) {
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mTextPaint.setTextSize(DensityUtil.dip2px(ctx, 12));

        mTextPaint.setColor(0xff353c46);
    }

    public Paint getTextPaint() {
        return mTextPaint;
    }

    private String text;
    List<String> strList = new ArrayList<>();

    /**
     * Cuts fixed 7-character chunks, two rows at most; a second row followed by more text keeps 6
     * characters plus "...". Example: 20 characters give the row 0–7, then the first 6 characters
     * of 7–14 followed by "...".
     */
    public void setText_old(String text) {
        this.text = text;
        try {
            strList.clear();
            int len = text.length();
            //截取前两行
            int readIndex = 0;
            while (readIndex < text.length()) {
                int lastIndex = readIndex + 7;
                if (lastIndex >= len) {
                    lastIndex = len;
                }
                String addStr = text.substring(readIndex, lastIndex);
                if (strList.size() >= 1 && lastIndex < len) {
                    addStr = addStr.substring(0, 6) + "...";
                }

                strList.add(addStr);
                readIndex = lastIndex;

                if (readIndex >= len) {
                    break;
                } else {
                    if (strList.size() >= 2) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        invalidate();
    }
    /**
     * 文本
     */
    public void setText(String text) {
        try {
            // When LanguageUtil.isFT() is true, the text is converted from simplified to
            // traditional Chinese; if conversion fails, the unconverted text is kept.
            if (LanguageUtil.isFT()) {
                text = JChineseConvertor.getInstance().s2t(text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.text = text;
        try {
            strList.clear();
            // Row width is the measured width of a seven-character Chinese sample at the current
            // text size.
            float widthRow = mTextPaint.measureText("七个字的中文字");

            // 得到中文文本的长度
            float[] feats = new float[]{1};
            int len = (int) widthRow;
            int preIndex = 0;
            int row = 0;
            while (preIndex < text.length()) {
                // Characters past the second row are dropped without an ellipsis.
                int vailCharCnt = mTextPaint.breakText(text, preIndex, text.length(), true, row == 0 ? (len - paddingOfFirst) : len, feats);

                if (vailCharCnt <= 0) {
                    break;
                }
                //否则进行处理
                String rowString = text.substring(preIndex, preIndex + vailCharCnt);

                strList.add(rowString);

                preIndex += vailCharCnt;
                row += 1;
                if (preIndex >= text.length()) {
                    break;
                } else {
                    if (strList.size() >= 2) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        invalidate();
    }

    public String getText() {
        return text;
    }

    private int lastViewHeight = 0;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //画背景色
        if (getBackground() instanceof ColorDrawable) {
            ColorDrawable colorDrawable = (ColorDrawable) this.getBackground();
            if (colorDrawable != null)
                canvas.drawColor(colorDrawable.getColor());
        }


        if (strList == null || strList.size() == 0) {
            return;
        }

        int width = canvas.getWidth() - this.getPaddingLeft() - this.getPaddingRight();

        float basei = this.getPaddingLeft();

        Paint.FontMetrics fontMetrics = ReaderUtil.getFontMetrics(mTextPaint);
        int textHeight = (int) ReaderUtil.getABOVE_DISTANCE(fontMetrics);

        float base_line = textHeight + this.getPaddingRight();// 文字底部的线y坐标
        int leading = (int) ReaderUtil.getLineFontHeight(fontMetrics, 1.0f);

        ViewGroup.LayoutParams params = this.getLayoutParams();
        // Changing the layout height from inside onDraw triggers a new layout; lastViewHeight
        // stops this from repeating while the row count stays the same.
        int maxHeight = strList.size() * leading;
        if (maxHeight != lastViewHeight) {
            params.height = maxHeight;
            this.setLayoutParams(params);
            lastViewHeight = maxHeight;
        }

        for (int i = 0; i < strList.size(); i++) {
            String pstr = strList.get(i);
            // Only the first row is offset by paddingOfFirst, matching the narrower width it was
            // broken to.
            canvas.drawText(pstr, basei + (i == 0 ? paddingOfFirst : 0), base_line, mTextPaint);
            base_line += leading;
        }
    }

    int paddingOfFirst = 0;

    /**
     * Stores the offset without re-splitting or redrawing.
     */
    public void setPaddingOfFirst(int size) {
        this.paddingOfFirst = size;
    }


    /**
     * 标点占位比例：，。：！为0.5，“”？为0.4，其他为0
     */
    private float isSymbal(char c) {
        String ch = String.valueOf(c);
        if (ch.equals("，") || ch.equals("。") || ch.equals("：") || ch.equals("！")) {
            return 0.5f;
        }
        if (ch.equals("“") || ch.equals("”") || ch.equals("？")) {
            return 0.4f;
        }
        return 0f;
    }


}
