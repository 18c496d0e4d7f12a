/*
 * Sets up a black, left-aligned, anti-aliased text paint when the view is built.
 */
package com.yq.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 预览的控件
 * 
 * 
 */
public class PreView extends View {
	/**
	 * 基本的画笔对象
	 */
	private Paint mTextPaint;
	
	public PreView(Context context) {
		this(context, null);
	}

	public PreView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PreView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}
	
	private void init(Context ctx){
		// 设置抗锯齿等
		mTextPaint = new Paint();
		//设置抗锯齿
		mTextPaint.setAntiAlias(true);  
		// setFlags replaces the whole flag set, so this line decides the final flags:
		// anti-aliasing plus bitmap filtering.
		mTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		// 设置绘制文字对齐方式
		mTextPaint.setTextAlign(Paint.Align.LEFT);
		// 45 is in raw pixels and is not converted from dp.
		mTextPaint.setTextSize(45);
		// 设置画笔颜色为黑色
		mTextPaint.setColor(Color.parseColor("#000000"));
	}

}
