/*
 * Builds a configured text Paint from a ReaderStyle, derives glyph and line heights from font
 * metrics, and converts simplified Chinese text to traditional. createPaint takes its text color
 * from ThemeManager's theme lookup. The metric helpers work on a paint's FontMetrics and fall back
 * to a default paint's metrics when every reported value is zero. The converter used by s2t is
 * shared static state created on first use.
 */
package com.pelvivik.core;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.yq.base.SupperApplication;
import com.app.model.FontStyle;
import com.app.model.FontTheme;

import taobe.tec.jcc.JChineseConvertor;

public class ReaderUtil {

    private String tag = ReaderUtil.class.getSimpleName();

    /**
     * Throws RuntimeException when the style is null or no theme resolves.
     */
    public static Paint createPaint(ReaderStyle readerStyle, Context ctx) {
        if (readerStyle == null) {
            throw new RuntimeException("readerStyle is null");
        }

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.LEFT);

        FontTheme fontTheme = ThemeManager.getFontThemeById(readerStyle.getThemeId());
        // getFontThemeById already falls back to the first listed theme, so null here means that
        // entry itself is null.
        if (fontTheme == null) {
            throw new RuntimeException("ThemeManager.map can't contanis key:" + readerStyle.getThemeId());
        }
        paint.setColor(fontTheme.getTextColor());

        paint.setTextSize(readerStyle.getFontSize());
        paint.setTypeface(FontStyle.getTypeface(readerStyle.getFontStyle(), ctx));
        if (readerStyle.isBolded()) {
            paint.setFakeBoldText(true);
        } else {
            paint.setFakeBoldText(false);
        }

        return paint;
    }

    /**
     * Ascent is negative above the baseline, so ascent -30 and descent 8 give a height of 38.
     */
    public static float getFontHeight(Paint.FontMetrics fMetrics) {
        return fMetrics.descent - fMetrics.ascent;
    }

    public static Paint.FontMetrics getFontMetrics(Paint mTextPaint) {
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        // When all five metric values are zero, the metrics of a plain paint sized to the
        // application's default text size are returned instead.
        if(fontMetrics.ascent == 0 && fontMetrics.descent == 0 && fontMetrics.bottom == 0
                && fontMetrics.leading == 0 && fontMetrics.top == 0){
            return getDefaultFontMetrics();
        }
        return fontMetrics;
    }

    private static Paint.FontMetrics getDefaultFontMetrics(){
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(SupperApplication.getDefaultTextSize());
        paint.setFakeBoldText(false);
        paint.setTypeface(Typeface.DEFAULT);

        return paint.getFontMetrics();
    }

    private static JChineseConvertor converter = null;
    public static String s2t(String changeText) {
        try {
            if(converter == null){
                converter = JChineseConvertor.getInstance();
            }
            // On any exception the stack trace is printed and the input is returned unchanged.
            changeText = converter.s2t(changeText);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return changeText;
    }

    /**
     * fontMetrics.ascent:字符串的基线上坡度值
     * */
    public static float getABOVE_DISTANCE(Paint.FontMetrics fMetrics) {
        return Math.abs(fMetrics.ascent);
    }

    /**
     * fontMetrics.descent:字符串的基线下坡度值
     * */
    public static float getBELOW_DISTANCE(Paint.FontMetrics fMetrics) {
        return Math.abs(fMetrics.descent);
    }

    /**
     * Scales the glyph height by the spacing factor, e.g. height 38 with rate 1.5 gives 57.
     */
    public static float getLineFontHeight(Paint.FontMetrics fMetrics, float lineSpaceRate) {
        return getFontHeight(fMetrics) * lineSpaceRate;
    }

    private static int counter = 0;

}
