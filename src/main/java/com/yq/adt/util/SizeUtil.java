/*
 * Two static helpers that read Android display metrics. One packs the screen's pixel width, height
 * and density into a Size, and the other converts a dp value to pixels. Each reports its call to
 * the TestReader aspect before doing any work.
 */
package com.yq.adt.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.youloft.TestReader;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class SizeUtil {
    // 方法执行连接点，交给 TestReader 切面处理
    private static JoinPoint.StaticPart getScreenSizePart = null;
    private static JoinPoint.StaticPart dip2pxPart = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("SizeUtil.java", SizeUtil.class);
        getScreenSizePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getScreenSize", "com.yq.adt.util.SizeUtil", "android.content.Context",
                "context", "", "com.yq.adt.util.Size"), 15);
        dip2pxPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "dip2px", "com.yq.adt.util.SizeUtil", "android.content.Context:float",
                "context:dpValue", "", "int"), 27);
    }

    public static Size getScreenSize(Context context){
        JoinPoint point = Factory.makeJP(getScreenSizePart, null, null, context);
        TestReader.aspectOf().before(point);
        DisplayMetrics metrics;
        // A null context throws NullPointerException here, while dip2px accepts a null context.
        metrics = context.getResources().getDisplayMetrics();
        float density = metrics.density;
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
    
        Size size = new Size(width, height);
        // The density goes through the setter, so this call is also reported to the aspect.
        size.setDensity(density);
        return size;
}

	 public static int dip2px(Context context, float dpValue) {  
	        JoinPoint point = Factory.makeJP(dip2pxPart, null, null, context, Conversions.floatObject(dpValue));
	        TestReader.aspectOf().before(point);
	        // A zero value returns 0 early without touching the context.
	        if(dpValue == 0) return 0;
	        if (context != null) {    
	            try {   
	                // Adding 0.5 before the int cast rounds non-negative results to nearest. For
	                // example, 10dp at density 2.75 gives 27.5 + 0.5 = 28.
	                return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	            } catch (Exception e) {  
	                // If the metrics lookup throws, a fixed factor of 3 is used without rounding,
	                // so 10.5dp gives 31.5, which is cut to 31.
	                return (int)(dpValue * 3);
	            } 
	        }
	        return (int)(dpValue * 3);
	    }  
}
