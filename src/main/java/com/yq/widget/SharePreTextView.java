/*
 * Splits a text into justified rows and draws them with an optional wavy underline under each row,
 * in a fixed-width view whose height comes from the row count. The constructor runs init first,
 * which fixes the paint, default paddings, base_line and line_height, and only then calls setText,
 * because the row split and the height formula both read those values. setText splits paragraphs
 * on the marker "##p#" and breaks each one into rows with Paint.breakText, keeping trailing
 * punctuation off the start of a row and English words whole. onMeasure reports canvasMaxWidth by
 * the computed height, and onDraw lays the rows out from the top padding.
 */
package com.yq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import app.reader.BaseReaderHelper;
import com.app.util.DrawPathUtil;
import com.core.log.Logger;
import com.yq.util.old.BookPathUtils;

import java.util.ArrayList;
import java.util.List;

import text.DensityUtil;

public class SharePreTextView extends View {

    private final String TAG = "SharePreTextView";
    final int canvasMaxWidth;
    final String text;

    public SharePreTextView(Context context, int canvasMaxWidth, String text, int bgColor, int textColor) {
        super(context);
        this.canvasMaxWidth = canvasMaxWidth;
        this.bgColor = bgColor;
        this.text = text;
        this.textcolor = textColor;
        init(context);
        setText(text);
    }

    /**
     * Total height set by setText and reported by onMeasure; it stays 0 until setText runs.
     */
    private int mAllChildViewHeight = 0;

    private Paint paint;
    private List<String> textList = new ArrayList<>();

    private int line_height;// 单行高度
    int paddingTop = 0, paddingLeft = 0, paddingRight = 0, paddingBottom = 0;
    int bgColor = 0x000000;
    int textcolor = 0x000000;
    /**
     * Only -1 turns the underline off; the default 0 still draws it, in a fully transparent color.
     */
    private int lineColor = 0;

    public void setLineColor(int lc) {
        this.lineColor = lc;
    }

    /**
     * Only the paint color changes here; the textcolor field keeps its old value.
     */
    public void setBgColor(int bgColor, int textColor) {
        this.bgColor = bgColor;
        paint.setColor(textColor);
        invalidate();
    }


    /**
     * Re-splits the text given to the constructor, not any text passed to a later setText, because
     * the usable row width depends on the left and right padding.
     */
    public void setPaddingBySelf(int left, int top, int right, int bottom) {
        paddingTop = top;
        paddingLeft = left;
        paddingRight = right;
        paddingBottom = bottom;
        setText(this.text);
    }


    private void init(Context ctx) {
        final int textSizeNum = 16;
        int text_size = DensityUtil.dip2px(ctx, textSizeNum);
        paddingTop = DensityUtil.dip2px(ctx, 20);
        paddingLeft = DensityUtil.dip2px(ctx, 15);
        paddingRight = DensityUtil.dip2px(ctx, 15);
        paddingBottom = DensityUtil.dip2px(ctx, 20);


        paint = new Paint();
        paint.setAntiAlias(true);// 设置画笔的锯齿效果
        paint.setColor(textcolor);
        paint.setStyle(Paint.Style.FILL);

        paint.setStrokeWidth(1);
        paint.setTextSize(text_size);

        paint.setTextAlign(Paint.Align.LEFT);
        Paint.FontMetrics fm = paint.getFontMetrics();

        // Distance from a row's top to its baseline; the added 0.5 rounds the ascent up.
        base_line = Math.round(Math.abs(fm.ascent) + 0.5F);

        line_height = Math.round(Math.abs(fm.ascent) + Math.abs(fm.descent) + Math.abs(fm.leading) + 0.5F);
        // Adds 20 pixels of gap between rows on top of ascent, descent and leading.
        line_height += 20;


    }

    public Paint getPaint() {
        return paint;
    }

    private int base_line;// 文字底部的线y坐标


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width is always canvasMaxWidth and height is the value setText computed, whatever the
        // parent asks for.
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(canvasMaxWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mAllChildViewHeight, MeasureSpec.EXACTLY));
    }

    private Paint linePaint = null;
    Path linePath = null;


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Logger.e(TAG, "onDraw()," +
                "canvas.width=" + canvas.getWidth() + ",canvas.height=" + canvas.getHeight() +
                ",mAllChildViewHeight=" + mAllChildViewHeight);

        if (textList.size() == 0) {
            return;
        }

        canvas.drawColor(bgColor);
        //画背景色

        // 文字底部的线y坐标
        int base_line = this.base_line + paddingTop;
        final int lineXS = paddingLeft;
        final int line_isure_width = (canvasMaxWidth - paddingLeft - paddingRight);

        // The underline paint and path are created once, on the first draw that needs them, and
        // reused after that.
        if (lineColor != -1) {
            // 画笔绘制控制点，起点
            if (linePath == null) {
                linePath = new Path();
                linePaint = new Paint();
                linePaint.setStyle(Paint.Style.STROKE);
                linePaint.setStrokeWidth(6);
            }
            linePaint.setColor(lineColor);//画笔颜色
        }

        int len = textList.size();
        for (int j = 0; j < len; j++) {
            String text = textList.get(j);
            // Trimmed characters are used for measuring and for justified drawing, while the plain
            // branch draws the untrimmed row.
            char[] chart = text.trim().toCharArray();
            float theWidth = paint.measureText(chart, 0, chart.length);//文字占用宽度

            //======计算线条：开始
            float line_width = 0;
            float vl_width = line_isure_width - theWidth;
            //======计算线条：结束

            //表示要补白到头了，
            if (vl_width <= theWidth / chart.length * 2) {
                // line_width is still 0 here, so this spreads the whole leftover width over the
                // chart.length - 1 gaps.
                float span = (line_isure_width - (theWidth - line_width)) * 1f / (chart.length - 1);

                float x = lineXS;

                //逐字复写，调整间距，让他铺满一行
                float cw = 0f;
                for (int i = 0; i < chart.length; i++) {
                    cw = paint.measureText(chart, i, 1);
                    if (i == (chart.length - 1)) {
                        // A final punctuation mark is shifted right by its character width times
                        // the ratio that BaseReaderHelper.isSymbal returns.
                        float lastSymbalSpace = BaseReaderHelper.isSymbal(chart[chart.length - 1]);
                        if (lastSymbalSpace > 0) {
                            x += cw * (lastSymbalSpace);
                        }
                    }
                    canvas.drawText(chart, i, 1, x, base_line, paint);
                    x += cw + span;
                }

                if (lineColor != -1) {
                    // Lengthens the underline by the row's share of the leftover width, because
                    // justified rows are wider than theWidth.
                    line_width = (text.length() - 1) * (vl_width / chart.length);
                }

            } else {
                canvas.drawText(text, lineXS, base_line, paint);
            }

            int base_line_y = base_line;
            if (lineColor != -1) {
                // The underline sits 20 pixels below the baseline.
                base_line_y += 20;
                int newX = lineXS;
                // When a row opens with two full-width spaces (a paragraph indent), the underline
                // starts after the indent and is shortened by its width.
                if (text.startsWith("　　")) {
                    float tt = paint.measureText("　　");
                    newX += tt;
                    theWidth -= tt;
                }
                DrawPathUtil.curvePath(linePath, newX, base_line_y, newX + theWidth + line_width, base_line_y, 6, 30, 0);
                canvas.drawPath(linePath, linePaint);
            }

            base_line += line_height;
        }
    }

    /**
     * 文本
     */
    public void setText(String text) {
        textList.clear();
        List<String> list = spiltToList(text);
        if (list != null && list.size() > 0) {
            textList.addAll(list);
        }
        //再算多高
        mAllChildViewHeight = base_line + (textList.size() - 1) * line_height + paddingTop + paddingBottom;
        Logger.e(TAG, "setText()," +
                "mAllChildViewHeight=" + mAllChildViewHeight
                + ",textList.size()=" + textList.size());
    }


    public int getAllChildViewHeight() {
        return this.mAllChildViewHeight;
    }

    private List<String> spiltToList(String textStr) {
        String[] texts = textStr.split("##p#");
        List<String> list = new ArrayList<>();
        for (String text : texts) {
            // 得到中文文本的长度
            int textLength = text.length();
            char[] txts = text.toCharArray();
            float[] feats = new float[]{1};
            // len is the usable row width in pixels; each pass cuts one row starting at index.
            for (int index = 0, len = (canvasMaxWidth - paddingLeft - paddingRight); index < textLength; ) {
                int wordCnt = textLength - index;
                // breakText looks at no more than 100 characters per row.
                if (wordCnt > 100) {
                    wordCnt = 100;
                }

                // feats only receives the measured width; the returned count is how many
                // characters fit in len.
                int vailCharCnt = paint.breakText(txts, index, wordCnt, len, feats);
                if (vailCharCnt <= 0) {
                    break;
                }
                //否则进行处理
                int tempIndex = index + vailCharCnt;
                //再对后续一个字符判断，如果是逗号，则让逗号行好，否则用两端对齐
                int newCharCount = vailCharCnt;

                if (tempIndex < text.length()) {
                    String lastEndr = text.substring(tempIndex, tempIndex + 1);
                    // If the next character is one of these punctuation marks, the row gives up
                    // its last character, so the next row starts with that character followed by
                    // the mark rather than with the mark alone.
                    if (lastEndr != null && (lastEndr.equals("，") || lastEndr.equals("。") || lastEndr.equals("；") || lastEndr.equals("、") || lastEndr.equals("！") || lastEndr.equals("？") || lastEndr.equals("”") || lastEndr.equals(".") || lastEndr.equals(","))) {
                        newCharCount -= 1;
                    }

                    //如果结尾是个英文单词的一部分，则截取至完整单词
                    if (lastEndr != null && lastEndr.toCharArray().length == 1 && BookPathUtils.isEnglish(lastEndr.toCharArray()[0])) {
                        int nowCount = 0;
                        while (nowCount < 20) {
                            if (newCharCount <= 0) {
                                break;
                            }
                            nowCount += 1;
                            lastEndr = text.substring(tempIndex - 1, tempIndex);
                            if (lastEndr.toCharArray().length == 1 && BookPathUtils.isEnglish(lastEndr.toCharArray()[0])) {
                                newCharCount -= 1;
                                tempIndex -= 1;
                            } else {
                                break;
                            }
                        }
                    }
                }

                // A step-back that leaves no characters falls back to breakText's count, so every
                // pass advances and the loop ends.
                if (newCharCount <= 0) {
                    if (vailCharCnt == 0)
                        newCharCount = vailCharCnt;
                    else
                        newCharCount = vailCharCnt;
                }

                String rowString = new String(txts, index, newCharCount);
                list.add(rowString);

                index += newCharCount;
                if (index >= textLength) {
                    //已全部处理完
                    break;
                }
            }
        }
        return list;
    }

}
