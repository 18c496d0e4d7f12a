/*
 * Tells whether the current default locale is Chinese with the region Macau, Taiwan or Hong Kong.
 * isFT reads Locale.getDefault() on each call, so it follows locale changes. It first passes an
 * AspectJ join point to TestReader's before hook.
 */
package com.app.util;

import com.youloft.TestReader;

import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LanguageUtil {
    private static JoinPoint.StaticPart isZHSJP = null;
    private static JoinPoint.StaticPart getLanguageSJP = null;
    private static JoinPoint.StaticPart isFTSJP = null;

    static {
        initJoinPoints();
    }

    // AspectJ join point descriptors for the traced methods
    private static void initJoinPoints() {
        Factory factory = new Factory("LanguageUtil.java", LanguageUtil.class);
        isZHSJP = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "isZH", "com.yq.util.LanguageUtil", "", "", "", "boolean"), 15);
        getLanguageSJP = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getLanguage", "com.yq.util.LanguageUtil", "", "", "", "java.lang.String"),
                29);
        isFTSJP = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "isFT", "com.yq.util.LanguageUtil", "", "", "", "boolean"), 40);
    }

    public static boolean isFT() {
        JoinPoint makeJP = Factory.makeJP(isFTSJP, null, null);
        TestReader.aspectOf().before(makeJP);
        Locale locale = Locale.getDefault();
        // The language is matched against Locale.CHINA's language without regard to case, but the
        // country must match "MO", "TW" or "HK" exactly. So zh_TW gives true, while zh_CN and
        // en_HK give false.
        return locale.getLanguage().trim().equalsIgnoreCase(Locale.CHINA.getLanguage().trim()) && (locale.getCountry().trim().equals("MO") || locale.getCountry().trim().equals("TW") || locale.getCountry().trim().equals("HK"));
    }
}
