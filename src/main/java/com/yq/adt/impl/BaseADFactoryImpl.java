/*
 * Implements ADFactory so that each ad-creation call and init is reported to the TestReader aspect
 * and produces no ad. A static initializer builds one AspectJ JoinPoint.StaticPart per overridden
 * method, describing that method's name, declaring class, parameter types, parameter names and
 * return type. Each instance method wraps this object and its own arguments into a runtime
 * JoinPoint built from its matching StaticPart. It passes that JoinPoint to
 * TestReader.aspectOf().before, and each create method then returns null. The StaticPart fields
 * are the only shared state: they are written once during class initialization and only read
 * afterwards.
 */
package com.yq.adt.impl;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youloft.TestReader;
import com.yq.adt.ADFactory;
import com.yq.adt.ADRunnable;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Holds no instance fields, so every instance behaves the same, and callers get null from each
 * create method whichever ad network or placement they ask for.
 */
public class BaseADFactoryImpl implements ADFactory {
    /**
     * Each StaticPart starts as null and is set by initJoinPoints. Every method must pass its own
     * field to makeJP; passing another would show the aspect a different method's signature next
     * to these arguments.
     */
    private static JoinPoint.StaticPart initJoinPoint = null;

    private static JoinPoint.StaticPart createSplashForBDJoinPoint = null;

    private static JoinPoint.StaticPart createSplashForGDTJoinPoint = null;

    private static JoinPoint.StaticPart createSplashForTTJoinPoint = null;

    private static JoinPoint.StaticPart createSplashPageForBDJoinPoint = null;

    private static JoinPoint.StaticPart createSplashPageForGDTJoinPoint = null;

    private static JoinPoint.StaticPart createSplashPageForTTJoinPoint = null;

    private static JoinPoint.StaticPart createBannerForBDJoinPoint = null;

    private static JoinPoint.StaticPart createBannerForGDTJoinPoint = null;

    private static JoinPoint.StaticPart createBannerForTTJoinPoint = null;

    private static JoinPoint.StaticPart createBannerForGDTReadingJoinPoint = null;

    private static JoinPoint.StaticPart createBannerForBDReadingJoinPoint = null;

    private static JoinPoint.StaticPart createBannerForTTReadingJoinPoint = null;

    private static JoinPoint.StaticPart createChapterForBDJoinPoint = null;

    private static JoinPoint.StaticPart createChapterForGDTJoinPoint = null;

    private static JoinPoint.StaticPart createChapterForTTJoinPoint = null;

    private static JoinPoint.StaticPart createChapterMiddleForBDJoinPoint = null;

    private static JoinPoint.StaticPart createChapterMiddleForGDTJoinPoint = null;

    private static JoinPoint.StaticPart createChapterMiddleForTTJoinPoint = null;

    private static JoinPoint.StaticPart createPageForBDJoinPoint = null;

    private static JoinPoint.StaticPart createPageForGDTJoinPoint = null;

    private static JoinPoint.StaticPart createPageForTTJoinPoint = null;

    private static JoinPoint.StaticPart createVideoPageForTTJoinPoint = null;

    private static JoinPoint.StaticPart createBookCityForBDJoinPoint = null;

    private static JoinPoint.StaticPart createBookCityForGDTJoinPoint = null;

    private static JoinPoint.StaticPart createPubForGdtJoinPoint = null;

    private static JoinPoint.StaticPart createTTRewardVideoJoinPoint = null;

    private static JoinPoint.StaticPart createTTBookCoverJoinPoint = null;

    private static JoinPoint.StaticPart createBDBookCoverJoinPoint = null;

    private static JoinPoint.StaticPart createSigRewardVideoJoinPoint = null;

    private static JoinPoint.StaticPart createVideoPageC2CForTTJoinPoint = null;

    private static JoinPoint.StaticPart createVideoPageC2CForGDTJoinPoint = null;

    private static JoinPoint.StaticPart createImagePageC2CForTTJoinPoint = null;

    private static JoinPoint.StaticPart createImagePageC2CForGDTJoinPoint = null;

    static {
        // Runs once, when the class is initialized and before any instance can exist, so the
        // methods read the StaticPart fields without null checks. An exception thrown here would
        // fail class initialization and make the class unusable.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // The Factory records the source file name and class as the location for every StaticPart
        // it makes. It stays local because it is only needed while the static parts are built.
        Factory factory = new Factory("BaseADFactoryImpl.java", BaseADFactoryImpl.class);
        // The method-execution kind marks the join point as the running of the method itself. The
        // signature strings give modifiers, name, declaring type, colon-separated parameter types,
        // colon-separated parameter names, thrown exceptions (none here) and return type.
        // [Ljava.lang.String; is the JVM name for String[], which is how the varargs parameter of
        // init is typed.
        initJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("81", "init", "com.yq.adt.impl.BaseADFactoryImpl", "android.content.Context:[Ljava.lang.String;", "ctx:args", "", "void"), 21);
        // Parameter types and names follow the method's own parameter order, and createSplashForBD
        // fills its Object[] in that same order, so the aspect can pair each name with its value
        // by position.
        createSplashForBDJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createSplashForBD", "com.yq.adt.impl.BaseADFactoryImpl", "android.app.Activity:android.view.ViewGroup:java.lang.String:java.lang.String", "act:bdContainer:appId:adId", "", "com.yq.adt.ADRunnable"), 25);
        // The Reading banner signatures list no container view, only the Activity and the two
        // identifier strings.
        createBannerForGDTReadingJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createBannerForGDTReading", "com.yq.adt.impl.BaseADFactoryImpl", "android.app.Activity:java.lang.String:java.lang.String", "act:appId:adId", "", "com.yq.adt.ADRunnable"), 70);
        createBannerForBDReadingJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createBannerForBDReading", "com.yq.adt.impl.BaseADFactoryImpl", "android.app.Activity:java.lang.String:java.lang.String", "act:appId:adId", "", "com.yq.adt.ADRunnable"), 75);
        createBannerForTTReadingJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createBannerForTTReading", "com.yq.adt.impl.BaseADFactoryImpl", "android.app.Activity:java.lang.String:java.lang.String", "act:appId:adId", "", "com.yq.adt.ADRunnable"), 80);
        // Each assignment is independent of the others, so the order of the statements in this
        // method has no effect on the result.
        createChapterForBDJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createChapterForBD", "com.yq.adt.impl.BaseADFactoryImpl", "android.app.Activity:java.lang.String:java.lang.String", "act:appId:adId", "", "com.yq.adt.ADRunnable"), 85);
        createChapterForGDTJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createChapterForGDT", "com.yq.adt.impl.BaseADFactoryImpl", "android.app.Activity:java.lang.String:java.lang.String", "act:appId:adId", "", "com.yq.adt.ADRunnable"), 90);
        createChapterForTTJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createChapterForTT", "com.yq.adt.impl.BaseADFactoryImpl", "android.app.Activity:java.lang.String:java.lang.String", "act:appId:adId", "", "com.yq.adt.ADRunnable"), 95);
        createChapterMiddleForBDJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createChapterMiddleForBD", "com.yq.adt.impl.BaseADFactoryImpl", "android.app.Activity:java.lang.String:java.lang.String", "act:appId:adId", "", "com.yq.adt.ADRunnable"), 100);
        createChapterMiddleForGDTJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createChapterMiddleForGDT", "com.yq.adt.impl.BaseADFactoryImpl", "android.app.Activity:java.lang.String:java.lang.String", "act:appId:adId", "", "com.yq.adt.ADRunnable"), 105);
        createChapterMiddleForTTJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createChapterMiddleForTT", "com.yq.adt.impl.BaseADFactoryImpl", "android.app.Activity:java.lang.String:java.lang.String", "act:appId:adId", "", "com.yq.adt.ADRunnable"), 110);
        createPageForBDJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createPageForBD", "com.yq.adt.impl.BaseADFactoryImpl", "android.app.Activity:java.lang.String:java.lang.String", "act:appId:adId", "", "com.yq.adt.ADRunnable"), 115);
        // This signature has five parameters, including the skip TextView, matching
        // createSplashForGDT. Its last name is posId where most others use adId, and the aspect
        // sees the name given here.
        createSplashForGDTJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createSplashForGDT", "com.yq.adt.impl.BaseADFactoryImpl", "android.app.Activity:android.view.ViewGroup:android.widget.TextView:java.lang.String:java.lang.String", "act:gdtContainer:tvSkip:appId:posId", "", "com.yq.adt.ADRunnable"), 30);
        createPageForGDTJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createPageForGDT", "com.yq.adt.impl.BaseADFactoryImpl", "android.app.Activity:java.lang.String:java.lang.String", "act:appId:adId", "", "com.yq.adt.ADRunnable"), 120);
        createPageForTTJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createPageForTT", "com.yq.adt.impl.BaseADFactoryImpl", "android.app.Activity:java.lang.String:java.lang.String", "act:appId:adId", "", "com.yq.adt.ADRunnable"), 125);
        createVideoPageForTTJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createVideoPageForTT", "com.yq.adt.impl.BaseADFactoryImpl", "android.app.Activity:java.lang.String:java.lang.String", "act:appId:adId", "", "com.yq.adt.ADRunnable"), 130);
        createBookCityForBDJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createBookCityForBD", "com.yq.adt.impl.BaseADFactoryImpl", "android.app.Activity:java.lang.String:java.lang.String", "act:appId:adId", "", "com.yq.adt.ADRunnable"), 135);
        createBookCityForGDTJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createBookCityForGDT", "com.yq.adt.impl.BaseADFactoryImpl", "android.app.Activity:java.lang.String:java.lang.String", "act:appId:adId", "", "com.yq.adt.ADRunnable"), 140);
        createPubForGdtJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createPubForGdt", "com.yq.adt.impl.BaseADFactoryImpl", "android.app.Activity:java.lang.String:java.lang.String", "act:appId:adId", "", "com.yq.adt.ADRunnable"), 145);
        // java.util.Map is the erased form of the Map<String, Object> parameter, because generic
        // type arguments are not part of these signature strings.
        createTTRewardVideoJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createTTRewardVideo", "com.yq.adt.impl.BaseADFactoryImpl", "android.app.Activity:java.lang.String:java.lang.String:java.util.Map", "act:appId:adId:extra", "", "com.yq.adt.ADRunnable"), 150);
        createTTBookCoverJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createTTBookCover", "com.yq.adt.impl.BaseADFactoryImpl", "android.app.Activity:java.lang.String:java.lang.String", "act:appId:adId", "", "com.yq.adt.ADRunnable"), 155);
        createBDBookCoverJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createBDBookCover", "com.yq.adt.impl.BaseADFactoryImpl", "android.app.Activity:java.lang.String:java.lang.String", "act:appId:adId", "", "com.yq.adt.ADRunnable"), 160);
        createSigRewardVideoJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createSigRewardVideo", "com.yq.adt.impl.BaseADFactoryImpl", "android.app.Activity:java.lang.String:java.lang.String:java.util.Map", "act:appId:adId:extra", "", "com.yq.adt.ADRunnable"), 165);
        // The container comes last here, as in createSplashForTT's parameter list, whereas the BD
        // and GDT splash signatures put the container right after the Activity.
        createSplashForTTJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createSplashForTT", "com.yq.adt.impl.BaseADFactoryImpl", "android.app.Activity:java.lang.String:java.lang.String:android.view.ViewGroup", "act:appId:adId:adContainer", "", "com.yq.adt.ADRunnable"), 35);
        createVideoPageC2CForTTJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createVideoPageC2CForTT", "com.yq.adt.impl.BaseADFactoryImpl", "android.app.Activity:java.lang.String:java.lang.String", "act:appId:adId", "", "com.yq.adt.ADRunnable"), 170);
        createVideoPageC2CForGDTJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createVideoPageC2CForGDT", "com.yq.adt.impl.BaseADFactoryImpl", "android.app.Activity:java.lang.String:java.lang.String", "act:appId:adId", "", "com.yq.adt.ADRunnable"), 175);
        createImagePageC2CForTTJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createImagePageC2CForTT", "com.yq.adt.impl.BaseADFactoryImpl", "android.app.Activity:java.lang.String:java.lang.String", "act:appId:adId", "", "com.yq.adt.ADRunnable"), 180);
        createImagePageC2CForGDTJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createImagePageC2CForGDT", "com.yq.adt.impl.BaseADFactoryImpl", "android.app.Activity:java.lang.String:java.lang.String", "act:appId:adId", "", "com.yq.adt.ADRunnable"), 185);
        createSplashPageForBDJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createSplashPageForBD", "com.yq.adt.impl.BaseADFactoryImpl", "android.app.Activity:java.lang.String:java.lang.String", "act:appId:adId", "", "com.yq.adt.ADRunnable"), 40);
        createSplashPageForGDTJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createSplashPageForGDT", "com.yq.adt.impl.BaseADFactoryImpl", "android.app.Activity:java.lang.String:java.lang.String", "act:appId:adId", "", "com.yq.adt.ADRunnable"), 45);
        createSplashPageForTTJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createSplashPageForTT", "com.yq.adt.impl.BaseADFactoryImpl", "android.app.Activity:java.lang.String:java.lang.String", "act:appId:adId", "", "com.yq.adt.ADRunnable"), 50);
        // The int is recorded as a primitive type in the signature, while the method itself must
        // box the value before placing it in the Object[] of arguments.
        createBannerForBDJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createBannerForBD", "com.yq.adt.impl.BaseADFactoryImpl", "android.app.Activity:android.view.ViewGroup:java.lang.String:java.lang.String:int", "act:banner_container:appId:adId:screenWidth", "", "com.yq.adt.ADRunnable"), 55);
        createBannerForGDTJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createBannerForGDT", "com.yq.adt.impl.BaseADFactoryImpl", "android.app.Activity:android.view.ViewGroup:java.lang.String:java.lang.String", "act:banner_container:appId:adId", "", "com.yq.adt.ADRunnable"), 60);
        createBannerForTTJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createBannerForTT", "com.yq.adt.impl.BaseADFactoryImpl", "android.app.Activity:android.view.ViewGroup:java.lang.String:java.lang.String:int", "act:banner_container:appId:adId:screenWidth", "", "com.yq.adt.ADRunnable"), 65);
    }

    /**
     * Called through the ADFactory interface. The only effect here is the aspect call, so nothing
     * else is set up for later create calls.
     */
    @Override
    public void init(Context ctx, String... args) {
        // Uses the two-argument makeJP form, so the varargs array travels as one argument. For
        // example, init(ctx, "a", "b") gives a JoinPoint whose args are ctx and the array {"a",
        // "b"}, not three values. A call with no extra strings passes an empty array as the second
        // argument.
        JoinPoint point = Factory.makeJP(initJoinPoint, this, this, ctx, args);
        // aspectOf() returns the aspect instance, and only its before advice is called. No after
        // advice runs, so what the aspect does here is the whole effect of init.
        TestReader.aspectOf().before(point);
    }

    @Override
    public ADRunnable createSplashForBD(Activity act, ViewGroup bdContainer, String appId, String adId) {
        // With more than two arguments the values go into an Object[] in declaration order. This
        // object is passed as both this and target, as for the execution of an instance method.
        JoinPoint point = Factory.makeJP(createSplashForBDJoinPoint, this, this, new Object[]{act, bdContainer, appId, adId});
        TestReader.aspectOf().before(point);
        // Returns null, not an ADRunnable, so a caller that uses the result without a null check
        // will fail. Every create method below ends the same way.
        return null;
    }

    @Override
    public ADRunnable createSplashForGDT(Activity act, ViewGroup gdtContainer, TextView tvSkip, String appId, String posId) {
        // The five values, including the skip TextView, are packed in the order of the GDT splash
        // signature, so position four is the appId and position five the posId.
        JoinPoint point = Factory.makeJP(createSplashForGDTJoinPoint, this, this, new Object[]{act, gdtContainer, tvSkip, appId, posId});
        TestReader.aspectOf().before(point);
        return null;
    }

    @Override
    public ADRunnable createSplashForTT(Activity act, String appId, String adId, ViewGroup adContainer) {
        // The container goes last in the array, mirroring this method's parameter order and its
        // static part rather than the other splash methods.
        JoinPoint point = Factory.makeJP(createSplashForTTJoinPoint, this, this, new Object[]{act, appId, adId, adContainer});
        TestReader.aspectOf().before(point);
        return null;
    }

    @Override
    public ADRunnable createSplashPageForBD(Activity act, String appId, String adId) {
        // Only the Activity and two identifiers are passed, so the aspect sees three arguments and
        // no view to host an ad.
        JoinPoint point = Factory.makeJP(createSplashPageForBDJoinPoint, this, this, new Object[]{act, appId, adId});
        TestReader.aspectOf().before(point);
        return null;
    }

    @Override
    public ADRunnable createSplashPageForGDT(Activity act, String appId, String adId) {
        // Same three-argument shape as the BD splash page, told apart only by the static part
        // passed to makeJP.
        JoinPoint point = Factory.makeJP(createSplashPageForGDTJoinPoint, this, this, new Object[]{act, appId, adId});
        TestReader.aspectOf().before(point);
        return null;
    }

    @Override
    public ADRunnable createSplashPageForTT(Activity act, String appId, String adId) {
        // Three-argument form again; the StaticPart is the only thing that tells the aspect this
        // call came from the TT splash page.
        JoinPoint point = Factory.makeJP(createSplashPageForTTJoinPoint, this, this, new Object[]{act, appId, adId});
        TestReader.aspectOf().before(point);
        return null;
    }

    @Override
    public ADRunnable createBannerForBD(Activity act, ViewGroup bannerContainer, String appId, String adId, int screenWidth) {
        // Conversions.intObject boxes the primitive because the argument array holds Objects. A
        // width of 1080, for example, reaches the aspect as Integer 1080 in fifth position.
        JoinPoint point = Factory.makeJP(createBannerForBDJoinPoint, this, this, new Object[]{act, bannerContainer, appId, adId, Conversions.intObject(screenWidth)});
        TestReader.aspectOf().before(point);
        return null;
    }

    @Override
    public ADRunnable createBannerForGDT(Activity act, ViewGroup bannerContainer, String appId, String adId) {
        // No screen width is passed for GDT banners, so this argument array has four entries where
        // the BD and TT banners have five.
        JoinPoint point = Factory.makeJP(createBannerForGDTJoinPoint, this, this, new Object[]{act, bannerContainer, appId, adId});
        TestReader.aspectOf().before(point);
        return null;
    }

    @Override
    public ADRunnable createBannerForTT(Activity act, ViewGroup bannerContainer, String appId, String adId, int screenWidth) {
        // The width is boxed the same way as in the BD banner, so an aspect reading position five
        // gets an Integer for both networks.
        JoinPoint point = Factory.makeJP(createBannerForTTJoinPoint, this, this, new Object[]{act, bannerContainer, appId, adId, Conversions.intObject(screenWidth)});
        TestReader.aspectOf().before(point);
        return null;
    }

    @Override
    public ADRunnable createBannerForGDTReading(Activity act, String appId, String adId) {
        // Reading banners take no container, so the array holds just the Activity, appId and adId.
        JoinPoint point = Factory.makeJP(createBannerForGDTReadingJoinPoint, this, this, new Object[]{act, appId, adId});
        TestReader.aspectOf().before(point);
        return null;
    }

    @Override
    public ADRunnable createBannerForBDReading(Activity act, String appId, String adId) {
        // Same three values as the GDT reading banner; the BD reading static part is what sets the
        // two calls apart.
        JoinPoint point = Factory.makeJP(createBannerForBDReadingJoinPoint, this, this, new Object[]{act, appId, adId});
        TestReader.aspectOf().before(point);
        return null;
    }

    @Override
    public ADRunnable createBannerForTTReading(Activity act, String appId, String adId) {
        // Matches the other reading banners in shape: three arguments, then null is returned.
        JoinPoint point = Factory.makeJP(createBannerForTTReadingJoinPoint, this, this, new Object[]{act, appId, adId});
        TestReader.aspectOf().before(point);
        return null;
    }

    @Override
    public ADRunnable createChapterForBD(Activity act, String appId, String adId) {
        // Chapter placements use the three-argument form, and the aspect tells networks apart only
        // by the signature name.
        JoinPoint point = Factory.makeJP(createChapterForBDJoinPoint, this, this, new Object[]{act, appId, adId});
        TestReader.aspectOf().before(point);
        return null;
    }

    @Override
    public ADRunnable createChapterForGDT(Activity act, String appId, String adId) {
        // Passes its own StaticPart; reusing the BD one here would make GDT chapter calls look
        // like BD calls to the aspect.
        JoinPoint point = Factory.makeJP(createChapterForGDTJoinPoint, this, this, new Object[]{act, appId, adId});
        TestReader.aspectOf().before(point);
        return null;
    }

    @Override
    public ADRunnable createChapterForTT(Activity act, String appId, String adId) {
        // Three arguments in Activity, appId, adId order, as named in the static part.
        JoinPoint point = Factory.makeJP(createChapterForTTJoinPoint, this, this, new Object[]{act, appId, adId});
        TestReader.aspectOf().before(point);
        return null;
    }

    @Override
    public ADRunnable createChapterMiddleForBD(Activity act, String appId, String adId) {
        // The chapter-middle methods differ from the chapter methods only in the static part,
        // since their argument lists are identical.
        JoinPoint point = Factory.makeJP(createChapterMiddleForBDJoinPoint, this, this, new Object[]{act, appId, adId});
        TestReader.aspectOf().before(point);
        return null;
    }

    @Override
    public ADRunnable createChapterMiddleForGDT(Activity act, String appId, String adId) {
        // Same shape as the BD middle placement, with the GDT static part.
        JoinPoint point = Factory.makeJP(createChapterMiddleForGDTJoinPoint, this, this, new Object[]{act, appId, adId});
        TestReader.aspectOf().before(point);
        return null;
    }

    @Override
    public ADRunnable createChapterMiddleForTT(Activity act, String appId, String adId) {
        // Same shape again, with the TT static part.
        JoinPoint point = Factory.makeJP(createChapterMiddleForTTJoinPoint, this, this, new Object[]{act, appId, adId});
        TestReader.aspectOf().before(point);
        return null;
    }

    @Override
    public ADRunnable createPageForBD(Activity act, String appId, String adId) {
        // Page placements report three arguments; nothing in the array says where in a page the ad
        // would go.
        JoinPoint point = Factory.makeJP(createPageForBDJoinPoint, this, this, new Object[]{act, appId, adId});
        TestReader.aspectOf().before(point);
        return null;
    }

    @Override
    public ADRunnable createPageForGDT(Activity act, String appId, String adId) {
        // Three-argument GDT page call, paired with its own static part.
        JoinPoint point = Factory.makeJP(createPageForGDTJoinPoint, this, this, new Object[]{act, appId, adId});
        TestReader.aspectOf().before(point);
        return null;
    }

    @Override
    public ADRunnable createPageForTT(Activity act, String appId, String adId) {
        // Three-argument TT page call, paired with its own static part.
        JoinPoint point = Factory.makeJP(createPageForTTJoinPoint, this, this, new Object[]{act, appId, adId});
        TestReader.aspectOf().before(point);
        return null;
    }

    @Override
    public ADRunnable createVideoPageForTT(Activity act, String appId, String adId) {
        // The video page variant exists only for TT among these page methods and uses the same
        // three-argument shape.
        JoinPoint point = Factory.makeJP(createVideoPageForTTJoinPoint, this, this, new Object[]{act, appId, adId});
        TestReader.aspectOf().before(point);
        return null;
    }

    @Override
    public ADRunnable createBookCityForBD(Activity act, String appId, String adId) {
        // Book-city placements exist for BD and GDT only; this one passes the usual three values.
        JoinPoint point = Factory.makeJP(createBookCityForBDJoinPoint, this, this, new Object[]{act, appId, adId});
        TestReader.aspectOf().before(point);
        return null;
    }

    @Override
    public ADRunnable createBookCityForGDT(Activity act, String appId, String adId) {
        // Three-argument GDT book-city call with its own static part.
        JoinPoint point = Factory.makeJP(createBookCityForGDTJoinPoint, this, this, new Object[]{act, appId, adId});
        TestReader.aspectOf().before(point);
        return null;
    }

    @Override
    public ADRunnable createPubForGdt(Activity act, String appId, String adId) {
        // The method name uses Gdt in mixed case, and the static part repeats that spelling
        // exactly, so the aspect sees createPubForGdt.
        JoinPoint point = Factory.makeJP(createPubForGdtJoinPoint, this, this, new Object[]{act, appId, adId});
        TestReader.aspectOf().before(point);
        return null;
    }

    @Override
    public ADRunnable createTTRewardVideo(Activity act, String appId, String adId, Map<String, Object> extra) {
        // The extra map is put into the array as the fourth argument. Nothing here checks it for
        // null, so a null map is simply passed on to the aspect.
        JoinPoint point = Factory.makeJP(createTTRewardVideoJoinPoint, this, this, new Object[]{act, appId, adId, extra});
        TestReader.aspectOf().before(point);
        return null;
    }

    @Override
    public ADRunnable createTTBookCover(Activity act, String appId, String adId) {
        // Book-cover placements exist for TT and BD; this call sends the three usual values.
        JoinPoint point = Factory.makeJP(createTTBookCoverJoinPoint, this, this, new Object[]{act, appId, adId});
        TestReader.aspectOf().before(point);
        return null;
    }

    @Override
    public ADRunnable createBDBookCover(Activity act, String appId, String adId) {
        // Same shape as the TT book cover, separated from it only by the static part.
        JoinPoint point = Factory.makeJP(createBDBookCoverJoinPoint, this, this, new Object[]{act, appId, adId});
        TestReader.aspectOf().before(point);
        return null;
    }

    @Override
    public ADRunnable createSigRewardVideo(Activity act, String appId, String adId, Map<String, Object> extra) {
        // Reward videos carry the extra map as a fourth argument, like createTTRewardVideo; a null
        // map is passed on unchanged.
        JoinPoint point = Factory.makeJP(createSigRewardVideoJoinPoint, this, this, new Object[]{act, appId, adId, extra});
        TestReader.aspectOf().before(point);
        return null;
    }

    @Override
    public ADRunnable createVideoPageC2CForTT(Activity act, String appId, String adId) {
        // The C2C page methods come in video and image forms for TT and GDT, all with three
        // arguments.
        JoinPoint point = Factory.makeJP(createVideoPageC2CForTTJoinPoint, this, this, new Object[]{act, appId, adId});
        TestReader.aspectOf().before(point);
        return null;
    }

    @Override
    public ADRunnable createVideoPageC2CForGDT(Activity act, String appId, String adId) {
        // GDT video C2C call; the argument order matches its static part.
        JoinPoint point = Factory.makeJP(createVideoPageC2CForGDTJoinPoint, this, this, new Object[]{act, appId, adId});
        TestReader.aspectOf().before(point);
        return null;
    }

    @Override
    public ADRunnable createImagePageC2CForTT(Activity act, String appId, String adId) {
        // TT image C2C call, paired with its own static part.
        JoinPoint point = Factory.makeJP(createImagePageC2CForTTJoinPoint, this, this, new Object[]{act, appId, adId});
        TestReader.aspectOf().before(point);
        return null;
    }

    @Override
    public ADRunnable createImagePageC2CForGDT(Activity act, String appId, String adId) {
        // GDT image C2C call: the same three-argument shape, with null returned after the aspect
        // runs.
        JoinPoint point = Factory.makeJP(createImagePageC2CForGDTJoinPoint, this, this, new Object[]{act, appId, adId});
        TestReader.aspectOf().before(point);
        return null;
    }
}
