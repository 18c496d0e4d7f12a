/*
 * Builds a jagged polyline that wobbles at random, as an android.graphics.Path. curvePath checks
 * its arguments, then walks from startX toward endX in random steps from anLineLength, giving each
 * vertex a random vertical offset from waveY around endY. Each call makes a new unseeded Random,
 * so two calls give different paths. Each method first passes an AspectJ join point to
 * TestReader's before hook.
 */
package com.app.util;

import android.graphics.Path;

import com.youloft.TestReader;

import java.util.Random;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public final class DrawPathUtil {
    /**
     * These static join point descriptors stay null until initJoinPoints assigns them, and they
     * are only read after that.
     */
    private static JoinPoint.StaticPart curvePathPointsSJP = null;
    private static JoinPoint.StaticPart curvePathSourcePointsSJP = null;
    private static JoinPoint.StaticPart curvePathPointsWaveSJP = null;
    private static JoinPoint.StaticPart curvePathSourcePointsWaveSJP = null;
    private static JoinPoint.StaticPart curvePathCoordsSJP = null;
    private static JoinPoint.StaticPart curvePathSourceCoordsSJP = null;
    private static JoinPoint.StaticPart curvePathSourceWaveSJP = null;
    private static JoinPoint.StaticPart waveYSJP = null;
    private static JoinPoint.StaticPart anLineLengthSJP = null;

    static {
        // This runs when the class is initialized, before any static method can execute, so
        // Factory.makeJP always receives descriptors that are already set.
        initJoinPoints();
    }

    // AspectJ join point descriptors for the traced methods
    private static void initJoinPoints() {
        Factory factory = new Factory("DrawPathUtil.java", DrawPathUtil.class);
        curvePathPointsSJP = factory.makeSJP("method-execution",
                factory.makeMethodSig("19", "curvePath", "com.yq.util.DrawPathUtil",
                "android.graphics.PointF:android.graphics.PointF", "start:end", "", "android.graphics.Path"), 15);
        curvePathSourcePointsSJP = factory.makeSJP("method-execution",
                factory.makeMethodSig("19", "curvePath", "com.yq.util.DrawPathUtil",
                "android.graphics.Path:android.graphics.PointF:android.graphics.PointF", "source:start:end", "",
                "android.graphics.Path"), 19);
        curvePathPointsWaveSJP = factory.makeSJP("method-execution",
                factory.makeMethodSig("19", "curvePath", "com.yq.util.DrawPathUtil",
                "android.graphics.PointF:android.graphics.PointF:float:float:int", "start:end:minDis:maxDis:wave", "",
                "android.graphics.Path"), 23);
        curvePathSourcePointsWaveSJP = factory.makeSJP("method-execution",
                factory.makeMethodSig("19", "curvePath", "com.yq.util.DrawPathUtil",
                "android.graphics.Path:android.graphics.PointF:android.graphics.PointF:float:float:int",
                "source:start:end:minDis:maxDis:wave", "", "android.graphics.Path"), 27);
        curvePathCoordsSJP = factory.makeSJP("method-execution",
                factory.makeMethodSig("19", "curvePath", "com.yq.util.DrawPathUtil", "float:float:float:float",
                "startX:startY:endX:endY", "", "android.graphics.Path"), 31);
        curvePathSourceCoordsSJP = factory.makeSJP("method-execution",
                factory.makeMethodSig("19", "curvePath", "com.yq.util.DrawPathUtil",
                "android.graphics.Path:float:float:float:float", "source:startX:startY:endX:endY", "",
                "android.graphics.Path"), 35);
        curvePathSourceWaveSJP = factory.makeSJP("method-execution",
                factory.makeMethodSig("19", "curvePath", "com.yq.util.DrawPathUtil",
                "android.graphics.Path:float:float:float:float:float:float:int",
                "source:startX:startY:endX:endY:minDis:maxDis:wave", "", "android.graphics.Path"), 39);
        waveYSJP = factory.makeSJP("method-execution",
                factory.makeMethodSig("a", "waveY", "com.yq.util.DrawPathUtil", "java.util.Random:int", "random:wave",
                "", "float"), 66);
        anLineLengthSJP = factory.makeSJP("method-execution",
                factory.makeMethodSig("a", "anLineLength", "com.yq.util.DrawPathUtil",
                "java.util.Random:float:float:float", "random:minDis:maxDis:surplus", "", "float"), 81);
    }

    /**
     * The line is appended to source, or to a new Path when source is null, and that same object
     * is returned, so a non-null source is changed in place. The first point is (startX, startY)
     * and every later vertex lies within wave of endY. When startX is not below endX, the path
     * holds only the moveTo.
     */
    public static final Path curvePath(Path source, float startX, float startY, float endX, float endY, float minDis, float maxDis, int wave) {
        JoinPoint makeJP = Factory.makeJP(curvePathSourceWaveSJP, null, null, new Object[]{source, Conversions.floatObject(startX), Conversions.floatObject(startY), Conversions.floatObject(endX), Conversions.floatObject(endY), Conversions.floatObject(minDis), Conversions.floatObject(maxDis), Conversions.intObject(wave)});
        TestReader.aspectOf().before(makeJP);
        // Bad arguments fall back to defaults: a wave of zero or less becomes 3, a minDis that is
        // not positive becomes 3, and a maxDis not above minDis becomes 30. The negated tests also
        // catch NaN, because any comparison with NaN is false.
        if (wave <= 0) {
            wave = 3;
        }
        if (!(minDis > 0.0f)) {
            minDis = 3.0f;
        }
        if (!(maxDis > minDis)) {
            maxDis = 30.0f;
        }
        Path path = source == null ? new Path() : source;
        Random random = new Random();
        path.moveTo(startX, startY);
        float x = startX;
        // Each step is positive and capped at the remaining gap endX - x, so the last step closes
        // the gap and ends the loop. Example with startX 0, endX 10, minDis 3 and maxDis 30: a
        // draw of 0.1 gives 3 + 27 * 0.1 = 5.7. Then 4.3 remains, and a draw of 0.5 gives 16.5,
        // which is clamped to 4.3, so x reaches 10.
        while (x < endX) {
            x += anLineLength(random, minDis, maxDis, endX - x);
            path.lineTo(x, waveY(random, wave) + endY);
        }
        return path;
    }

    /**
     * The result lies in (-wave, wave). One draw picks the sign with even odds, and a second draw
     * scaled by wave sets the size. For wave 3, draws of 0.7 and then 0.4 give -1.2.
     */
    private static float waveY(Random random, int wave) {
        JoinPoint makeJP = Factory.makeJP(waveYSJP, null, null, random, Conversions.intObject(wave));
        TestReader.aspectOf().before(makeJP);
        return random.nextFloat() < 0.5f ? random.nextFloat() * ((float) wave) : -(random.nextFloat() * ((float) wave));
    }

    /**
     * The step is minDis plus a random fraction of (maxDis - minDis), clamped to surplus. A
     * remainder no larger than minDis is returned whole, so the walk never passes endX.
     */
    private static float anLineLength(Random random, float minDis, float maxDis, float surplus) {
        JoinPoint makeJP = Factory.makeJP(anLineLengthSJP, null, null, new Object[]{random, Conversions.floatObject(minDis), Conversions.floatObject(maxDis), Conversions.floatObject(surplus)});
        TestReader.aspectOf().before(makeJP);
        if (surplus <= minDis) {
            return surplus;
        }
        float nextFloat = ((maxDis - minDis) * random.nextFloat()) + minDis;
        return nextFloat > surplus ? surplus : nextFloat;
    }
}
