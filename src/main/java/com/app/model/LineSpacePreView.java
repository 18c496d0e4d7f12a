/*
 * A text view that shows a fixed sample paragraph and, once given a ReaderStyle, applies that
 * style's typeface, text size, bold flag and computed extra line spacing so the reading style can
 * be previewed. The extra spacing is a base of 42 px plus a size term, a line-space-rate term and
 * a per-font offset in multiples of one dp.
 */
package com.app.model;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pelvivik.core.ReaderStyle;

import java.util.HashMap;
import java.util.Map;

import text.DensityUtil;

public class LineSpacePreView extends TextView{
	/**
	 * Maps a font label to extra row pixels; keys must match what FontStyle.getFontStyleLable
	 * returns, and unlisted labels add nothing.
	 */
	private Map<String, Integer> fontSizeMap = null;
	/**
	 * Pixels in one dp, set in init; it scales the font offsets and the line-space-rate steps.
	 */
	private int dpUnitPx = 0;
	private ReaderStyle readerStyle = null;
	private final String drawTxt = "就是因为年轻，所有的悲伤和快乐都显得那么深刻，轻轻一碰就惊天动地。时间在让你成长的同时，也让你看开了许多，没什么非你不可，也没什么不可失去，尽管艰难，依然坚强。";
	
	public LineSpacePreView(Context context) {
		this(context.getApplicationContext(), null);
		init();
	}

	public LineSpacePreView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		init();
	}

	public LineSpacePreView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setText(drawTxt);
		dpUnitPx = DensityUtil.dip2px(getContext(), 1);
		fontSizeMap = new HashMap<String, Integer>();
		fontSizeMap.put("\u65b9\u6b63\u5b8b\u523b\u672c\u79c0\u6977\u4f53", dpUnitPx * 2);
		fontSizeMap.put("\u65b9\u6b63\u8424\u96ea\u4f53", dpUnitPx * 2);
		fontSizeMap.put("\u65b9\u6b63\u9f99\u722a\u4f53", dpUnitPx * 1);
		fontSizeMap.put("\u65b9\u6b63\u55b5\u545c\u4f53", dpUnitPx * 3);
		fontSizeMap.put("\u65b9\u6b63\u4e66\u5b8b\u4f53", dpUnitPx * 3);
		fontSizeMap.put("\u65b9\u6b63\u4eff\u5b8b\u4f53", dpUnitPx * 3);
		fontSizeMap.put("\u65b9\u6b63\u6977\u4f53", dpUnitPx * 4);
		fontSizeMap.put("\u65b9\u6b63\u9ed1\u4f53", dpUnitPx * 3);
		fontSizeMap.put("\u9ed8\u8ba4", 0);
	}

	/**
	 * The field is assigned before the paint is set up because getRowSpaceByReaderStyle reads the
	 * field rather than the argument; invalidate then redraws the preview.
	 */
	public void setReaderStyle(final ReaderStyle readerStyle) {
		this.readerStyle = readerStyle;
		initTextPaintByReaderStyle(readerStyle);
		invalidate();
	}

	private void initTextPaintByReaderStyle(final ReaderStyle readerStyle) {
		if (readerStyle == null)
			return;
		if (getPaint() != null) {
			getPaint().setTypeface(FontStyle.getTypeface(readerStyle.getFontStyle(), getContext()));
			getPaint().setTextSize(readerStyle.getFontSize());
			if (readerStyle.isBolded()) {
				getPaint().setFakeBoldText(true);
			} else {
				getPaint().setFakeBoldText(false);
			}
			// A multiplier of 1.0 means only the additive pixel spacing changes the row height.
			setLineSpacing(getRowSpaceByReaderStyle(), 1.0F);
		}
	}

	/**
	 * Example with 3 px per dp, a 60 px font, a rate of 10.8 and a font worth 3 dp: 42 + (20 - 18)
	 * * 3 + 2 * 3 + 9 = 63 px.
	 */
	private int getRowSpaceByReaderStyle() {
		int rowSpace = 42;
		rowSpace += getRowSpaceByTextSize(readerStyle.getFontSize());
		rowSpace += getRowSpaceByLineSpaceRate(readerStyle.getLineSpaceRate());
		String nameKey = FontStyle.getFontStyleLable(readerStyle);
		if (fontSizeMap.containsKey(nameKey) == true) {
			rowSpace += fontSizeMap.get(nameKey);
		}
		return rowSpace;
	}

	private static int getRowSpaceByTextSize(int size_of_px) {
		// Integer division truncates, so sizes below 54 px give a negative term: 48 px and 50 px
		// both give (16 - 18) * 3 = -6.
		int result = (size_of_px / 3 - 18) * 3;
		return result;
	}

	// Rates in [10.1, 11.1] shift the row space by one dp per 0.1 away from 10.6.
	private int getRowSpaceByLineSpaceRate(float lineSpaceRate) {
		int result = 0;
		if (lineSpaceRate >= 10.1f && lineSpaceRate <= 11.1f) {
			// Exact float match; rates outside the range fall through and also contribute 0.
			if (lineSpaceRate == 10.6f) {
				return 0;
			}
			float sub = lineSpaceRate - 10.6f;
			// Rounding absorbs float error in the subtraction: for 10.3 the difference is about
			// -0.3, which gives 3 steps and, after the sign flip, -3 dp.
			result = Math.round(Math.abs(sub) * 10) * dpUnitPx;
			// Rates above 10.6 keep the positive offset; only rates below it are negated.
			if (sub > 0) {
			} else {
				result *= -1;
			}
		}
		return result;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
}
