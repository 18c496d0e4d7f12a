/*
 * Draws a book title in at most two lines, with text color and pixel size read from styled
 * attributes. initResource derives the line heights and the ellipsis width from the paint once, at
 * construction. setText stores the trimmed title and schedules a redraw. Each onDraw splits the
 * title with getLinesData, writes the line count times canvasHeight into the layout params so the
 * view resizes, and paints each line. If splitting throws, drawTextByException paints a plain
 * two-line break instead, while onMeasure only supplies a default size until that resize.
 */
package com.yq.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.yq.R;

import java.util.ArrayList;
import java.util.List;

import text.StringUtils;

/**
 * <p>自定义View提供书籍书名，根据字体汉字和英文动态显示两行（最多两行）</p>
 * 如果字体显示粗则切割，自动添加省略号
 */
public class BookShelfTextViews extends View
{

    private static final String TAG = BookShelfTextViews.class.getSimpleName();
    private static final int MAX_ONE_LIEN_SIZE = 6; //默认一行显示最大数
    private static final int MAX_LINES = 2;
    private static final String END_STR = "...";
    /**
     * tvHeight (descent minus ascent) spaces the baselines when drawing; canvasHeight (bottom
     * minus top) is the taller per-line height used for measuring and resizing the view.
     */
    private float txtSize, tvHeight, canvasHeight;
    private int txtColor;

    private Paint tvPaint;
    private String drawTxt = "";
    /**
     * Width of END_STR at txtSize, reserved by getLinesData when it decides whether the second
     * line needs an ellipsis.
     */
    private float endStrWidth = 0;

    public BookShelfTextViews(Context context) {
        this(context, null);
    }

    public BookShelfTextViews(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);

    }

    public BookShelfTextViews(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.BookShelfTextViews, defStyle, 0);
        txtColor = a.getColor(R.styleable.BookShelfTextViews_txtColor, Color.parseColor("#545454"));
        // Falls back to 28 pixels, not scaled by density, when the attribute is absent.
        txtSize = a.getDimensionPixelSize(
                R.styleable.BookShelfTextViews_txtSize,
                28);
        a.recycle();
        // Must follow the attribute reads, because the paint and every derived height are built
        // here from txtSize and txtColor and are not recomputed later.
        initResource();
    }

    private void initResource()
    {
        tvPaint = new Paint();
        tvPaint.setAntiAlias(true);
        tvPaint.setTextSize(txtSize);
        tvPaint.setStyle(Paint.Style.FILL);
        tvPaint.setColor(txtColor);
        Paint.FontMetrics fm = tvPaint.getFontMetrics();
        tvHeight = fm.descent - fm.ascent;
        canvasHeight = fm.bottom - fm.top;
        endStrWidth = tvPaint.measureText(END_STR, 0, END_STR.length());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // These defaults apply when a mode is UNSPECIFIED: 100 pixels wide and room for MAX_LINES
        // lines. AT_MOST caps them at the spec size, and EXACTLY replaces them.
        int width = 100, height = (int) (canvasHeight * MAX_LINES);
        int widthModel = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightModel = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        switch (widthModel)
        {
            case MeasureSpec.EXACTLY:
                width = widthSize;
                break;
            case MeasureSpec.AT_MOST:
                width = Math.min(width, widthSize);
                break;
        }
        switch (heightModel)
        {
            case MeasureSpec.EXACTLY:
                height = heightSize;
                break;
            case MeasureSpec.AT_MOST:
                height = Math.min(height, heightSize);
                break;
        }
        setMeasuredDimension(width, height);

    }

    /**
     * Fetched on the first draw and reused to write the height that matches the number of drawn
     * lines.
     */
    ViewGroup.LayoutParams params = null;

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (StringUtils.isEmpty(drawTxt))
            return;
        // The canvas width is the line-width limit for both the normal split and the fallback.
        float viewWidth = canvas.getWidth();
        try
        {
            List<String> drawTxts = getLinesData(drawTxt, viewWidth);
            if (params == null)
            {
                params = this.getLayoutParams();
            }
            // Setting the height to one or two canvasHeight units requests a new layout, so a
            // one-line title shrinks the view from the two-line default of onMeasure.
            params.height = (int) (canvasHeight * drawTxts.size());
            this.setLayoutParams(params);
            drawTextByLinesData(canvas, viewWidth, drawTxts);
        } catch (Exception e)
        {
            // Any exception from the split is printed, and the text is then drawn by the simpler
            // breaker below.
            e.printStackTrace();
            drawTextByException(canvas, viewWidth);
        }
    }

    private void drawTextByException(Canvas canvas, float viewWidth)
    {
        // Takes as many characters as fit the width for line one, then as many of the rest as fit
        // for line two, dropping anything beyond that without an ellipsis.
        int firstLen = tvPaint.breakText(drawTxt, 0, drawTxt.length(), true, viewWidth, null);
        String firstStr = drawTxt.substring(0, firstLen);
        canvas.drawText(firstStr, 0, tvHeight, tvPaint);
        if (drawTxt.length() > firstStr.length())
        {
            if(params==null)
            {
                params = this.getLayoutParams();
            }
            params.height = (int) (canvasHeight * 2);
            this.setLayoutParams(params);
            String nextTxt = drawTxt.substring(firstStr.length());
            int nextLen = tvPaint.breakText(nextTxt, 0, nextTxt.length(), true, viewWidth, null);
            nextTxt = nextTxt.substring(0, nextLen);
            canvas.drawText(nextTxt, 0, tvHeight * 2, tvPaint);
        }
    }

    private void drawTextByLinesData(Canvas canvas, float viewWidth, List<String> drawTxts)
    {

        for (int i = 0; i < drawTxts.size(); i++)
        {
            String tv = drawTxts.get(i);
            // Baselines are tvHeight apart with the first at tvHeight, so line i sits at
            // tvHeight*(i+1).
            canvas.drawText(tv, 0, tvHeight * (i + 1), tvPaint);
        }
    }

    private float getFontPadding(float viewWidth, String drawTv)
    {
        drawTv = checkTxtAppend(drawTv);
        float rarm = (viewWidth - tvPaint.measureText(drawTv)) / (MAX_ONE_LIEN_SIZE - 1);
        return rarm;
    }

    private String checkTxtAppend(String drawTv)
    {
        if (drawTv.length() > MAX_ONE_LIEN_SIZE)
        {
            return drawTv;
        }
        StringBuilder stringBuilder = new StringBuilder(drawTv);
        int appCnt = MAX_ONE_LIEN_SIZE - drawTv.length();
        char c = drawTv.charAt(0);
        String ch = String.valueOf(c);
        for (int i = 0; i < appCnt; i++)
        {
            stringBuilder.append(ch);
        }
        return stringBuilder.toString();
    }

    /**
     * 测量抽取相应的数据
     */
    private List<String> getLinesData(String drawTxt, float viewMaxWidth)
    {
        List<String> lineData = new ArrayList<String>();
        // breakText returns how many leading characters fit viewMaxWidth; for example, if 7 of a
        // 12-character title fit, firstStr holds those 7 and the other 5 go to the second line.
        int countTxt = tvPaint.breakText(drawTxt, 0, drawTxt.length(), true, viewMaxWidth, null);
        String firstStr = drawTxt.substring(0, countTxt);
        // Only when the first line has no ASCII letter or digit: if it ends in punctuation,
        // getEndWithNoPointStr drops its last two characters, unless the shortened line would
        // still end in punctuation.
        if (!checkStrHasLetterOrDigit(firstStr))
            if (checkStrEndWithPoint(firstStr))
            {
                firstStr = getEndWithNoPointStr(firstStr);
            }
        String nextStr = "";
        if (drawTxt.length() > firstStr.length())
        {
            // If the character right after the first line is punctuation, and neither the first
            // line nor that line minus its last character ends in punctuation, the last character
            // moves down so the mark does not open the second line alone. Example: ABCDEF followed
            // by ， becomes ABCDE, and the second line starts with F，.
            if (checkStrEndWithPoint(drawTxt.substring(0, firstStr.length() + 1))
                    && !checkStrEndWithPoint(firstStr)
                    && !checkStrEndWithPoint(firstStr.substring(0, firstStr.length() - 1)))
                firstStr = firstStr.substring(0, firstStr.length() - 1);
            // Trimmed, so spaces left at the split point never indent the second line.
            nextStr = drawTxt.substring(firstStr.length()).trim();
            float nextLen = tvPaint.measureText(nextStr, 0, nextStr.length());
            checkStrHasLetterOrDigit(nextStr);
            if ((viewMaxWidth - nextLen) < endStrWidth)
                nextStr = nextStr.substring(0, tvPaint.breakText(nextStr, 0, nextStr.length(), true, viewMaxWidth - endStrWidth, null)) + END_STR;
        }
        lineData.add(firstStr);
        // A title that fits on one line, or whose remainder trims to empty, yields a
        // single-element list.
        if (!StringUtils.isEmpty(nextStr))
            lineData.add(nextStr);
        return lineData;
    }

    /**
     * 去掉末尾两个字符，若结果不以标点结尾则返回该结果，否则返回原字符串
     */
    private String getEndWithNoPointStr(String str)
    {
        // Expects at least two characters; a shorter string makes substring throw, which onDraw
        // catches.
        String nStr = str.substring(0, str.length() - 2);
        if (!checkStrEndWithPoint(nStr))
            return nStr;
        return str;
    }

    private boolean checkStrEndWithPoint(String str)
    {
        // True when the last character is an ASCII or full-width comma, period, question mark or
        // exclamation mark.
        return str.matches(".*[,，.。?？!！]$");
    }

    private boolean checkStrHasLetterOrDigit(String str)
    {
        // True when an ASCII letter or digit appears anywhere; characters of other scripts do not
        // count.
        return str.matches(".*[a-zA-Z0-9]+.*");
    }


    public void setText(String drawTxt)
    {
        // Only invalidates, and postInvalidate may be called off the UI thread; the height change
        // happens later, in onDraw, through the layout params.
        this.drawTxt = drawTxt.trim();
        postInvalidate();
    }
}
