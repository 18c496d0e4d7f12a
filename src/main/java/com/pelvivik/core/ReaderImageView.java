/*
 * An ImageView that remembers the last bitmap handed to setImageBitmap and returns it from
 * getBitmap, reporting both calls to TestReader through static join points built at class load.
 */
package com.pelvivik.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.youloft.TestReader;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ReaderImageView extends ImageView{

	private static JoinPoint.StaticPart setImageBitmapPoint = null;
	private static JoinPoint.StaticPart getBitmapPoint = null;
	/**
	 * Updated only by setImageBitmap; images set through other ImageView setters such as
	 * setImageDrawable leave this holding the earlier bitmap, and a null bm clears it.
	 */
	private Bitmap bitmap=null;

	static {
		initJoinPoints();
	}

	// Join points reported to TestReader before the traced methods run.
	private static void initJoinPoints() {
		Factory factory = new Factory("ReaderImageView.java",
				ReaderImageView.class);
		setImageBitmapPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory
				.makeMethodSig("1", "setImageBitmap",
						"com.yq.core.ReaderImageView", "android.graphics.Bitmap", "bm",
						"", "void"), 25);
		getBitmapPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory
				.makeMethodSig("1", "getBitmap","com.yq.core.ReaderImageView", "", "","",
						"android.graphics.Bitmap"), 29);
	}

	public ReaderImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ReaderImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ReaderImageView(Context context) {
		super(context);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		TestReader.aspectOf().before(Factory.makeJP(setImageBitmapPoint, this, this, bm));
		super.setImageBitmap(bm);
		// Stored after the superclass call, so if that call throws, the field keeps its previous
		// value.
		bitmap=bm;
	}
	
	public Bitmap getBitmap(){
		TestReader.aspectOf().before(Factory.makeJP(getBitmapPoint, this, this));
		return bitmap;
	}
}
