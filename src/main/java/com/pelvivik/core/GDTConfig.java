/*
 * Supplies ad layout sizes in pixels from process-wide AtomicInteger slots. Heights use a stored
 * value only when it exceeds 100; otherwise they convert a dp size through DensityUtil and fall
 * back to a fixed pixel count. Width and padding are computed once and cached. Each method reports
 * a static join point to TestReader first.
 */
package com.pelvivik.core;

import com.youloft.TestReader;
import com.yq.base.SupperApplication;

import java.util.concurrent.atomic.AtomicInteger;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import text.DensityUtil;

public class GDTConfig {
	private static final AtomicInteger advHeight = new AtomicInteger(0);
	private static final AtomicInteger advContentWidth = new AtomicInteger(0);
	private static final AtomicInteger advContentPadding = new AtomicInteger(0);
	private static final AtomicInteger advHeightSmall = new AtomicInteger(0);
	/**
	 * These are set to null before the static block below runs initJoinPoints; putting the block
	 * first would reset the descriptors to null.
	 */
	private static JoinPoint.StaticPart getAdvHeightPoint = null;
	private static JoinPoint.StaticPart setAdvHeightPoint = null;
	private static JoinPoint.StaticPart getAdvContentWidthPoint = null;
	private static JoinPoint.StaticPart getAdvContentPaddingPoint = null;
	private static JoinPoint.StaticPart getAdvHeightSmallPoint = null;

	static {
		initJoinPoints();
	}

	private static void initJoinPoints() {
		Factory factory = new Factory("GDTConfig.java",
				GDTConfig.class);
		// The modifier string "9" is the public and static flags combined, matching these static
		// methods.
		getAdvHeightPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("9", "getAdvHeight",
						"com.yq.core.GDTConfig", "", "",
						"", "int"), 41);
		setAdvHeightPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("9", "setAdvHeight",
						"com.yq.core.GDTConfig", "int", "height",
						"", "void"), 55);
		getAdvContentWidthPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("9", "getAdvContentWidth",
						"com.yq.core.GDTConfig", "", "",
						"", "int"), 64);
		getAdvContentPaddingPoint  = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("9", "getAdvContentPadding",
						"com.yq.core.GDTConfig", "", "",
						"", "int"), 76);
		getAdvHeightSmallPoint   = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("9", "getAdvHeightSmall",
				"com.yq.core.GDTConfig", "", "",
				"", "int"), 91);
	}

	public static int getAdvHeight() {
		TestReader.aspectOf().before(Factory.makeJP(getAdvHeightPoint, null, null));
		int height = advHeight.get();
		// Values of 100 or less, including the initial 0, count as unset, so setAdvHeight(80) has
		// no effect on the result. The computed size is not stored, so it is recomputed on every
		// such call.
		if (height <= 100) {
			try {
				height = DensityUtil.dip2px(SupperApplication.getContext(), 157.0F);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Reached when dip2px threw or also gave 100 or less; a result of 90, for example, becomes
		// 471.
		if (height <= 100) {
			height = 471;
		}
		return height;
	}

	public static void setAdvHeight(int height) {
		TestReader.aspectOf().before(Factory.makeJP(setAdvHeightPoint, null,
				null, Conversions.intObject(height)));
		advHeight.set(height);
	}

	public static int getAdvContentWidth() {
		TestReader.aspectOf().before(Factory.makeJP(getAdvContentWidthPoint, null, null));
		// 0 means not yet computed; if the screen width or padding lookup throws, the slot stays 0
		// and the next call retries. Example: width 1080 and padding 120 cache 960.
		if (advContentWidth.get() == 0) {
			try {
				int cw = SupperApplication.getScreenWidth() - getAdvContentPadding();
				advContentWidth.set(cw);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return advContentWidth.get();
	}
    
	public static int getAdvContentPadding() {
		TestReader.aspectOf().before(Factory.makeJP(getAdvContentPaddingPoint, null, null));
		// Cached once nonzero; if dip2px throws or returns 0, the conversion is retried on each
		// call.
		if (advContentPadding.get() == 0) {
			try {
				int cw = DensityUtil.dip2px(SupperApplication.getContext(), 40.0F);
				advContentPadding.set(cw);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return advContentPadding.get();
	}

	public static int getAdvHeightSmall() {
		TestReader.aspectOf().before(Factory.makeJP(getAdvHeightSmallPoint, null, null));
		// advHeightSmall is private and nothing in this class sets it, so the 87 dp conversion and
		// the 261 fallback check run on every call.
		int height = advHeightSmall.get();
		if (height <= 100) {
			try {
				height = DensityUtil.dip2px(SupperApplication.getContext(), 87.0F);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (height <= 100) {
			height = 261;
		}
		return height;
	}
}
