package com.yq.activity;

import android.view.View;
import com.core.sk.ui.TabAcitivty;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * This tab activity also handles view clicks. Its static fields describe the method executions of
 * this class for AspectJ weaving.
 */
public class MainActivity extends TabAcitivty implements View.OnClickListener {
    /**
     * Every StaticPart below stays null until initJoinPoints assigns it. Each one describes one
     * method signature and a source line.
     */
    private static JoinPoint.StaticPart createIntentPoint = null;
    private static JoinPoint.StaticPart createIntentTabPoint = null;
    private static JoinPoint.StaticPart createIntentByFreePoint = null;
    private static JoinPoint.StaticPart pausedPoint = null;
    private static JoinPoint.StaticPart onResumePoint = null;
    private static JoinPoint.StaticPart onPausePoint = null;
    private static JoinPoint.StaticPart onKeyDownPoint = null;
    private static JoinPoint.StaticPart onDestroyPoint = null;
    private static JoinPoint.StaticPart addBackPressListenerPoint = null;
    private static JoinPoint.StaticPart removeBackPressListenerPoint = null;
    private static JoinPoint.StaticPart clearKeyHandlersJoinPoint = null;
    private static JoinPoint.StaticPart onStartPoint = null;
    private static JoinPoint.StaticPart onStopPoint = null;
    private static JoinPoint.StaticPart sendReLoginEventPoint = null;
    private static JoinPoint.StaticPart sendLoginEventByValCodePoint = null;
    private static JoinPoint.StaticPart sendLoginEventByUidPwdPoint = null;
    private static JoinPoint.StaticPart sendLoginSucEventPoint = null;
    private static JoinPoint.StaticPart sendHandKPLandEventPoint = null;
    private static JoinPoint.StaticPart executeEventPoint = null;
    private static JoinPoint.StaticPart onNewIntentPoint = null;
    private static JoinPoint.StaticPart executeMessagePoint = null;
    private static JoinPoint.StaticPart reLoginPoint = null;
    private static JoinPoint.StaticPart sendUserGoldNumChangedEventPoint = null;
    private static JoinPoint.StaticPart sendRechargeFailedEventPoint = null;
    private static JoinPoint.StaticPart addFragmentChangedListenerPoint = null;
    private static JoinPoint.StaticPart removeFragmentChangedListenerPoint = null;
    private static JoinPoint.StaticPart clearListenersPoint = null;
    private static JoinPoint.StaticPart createTempUserPoint = null;
    private static JoinPoint.StaticPart createTempUserBySelfPoint = null;
    private static JoinPoint.StaticPart createIntentByNotificationPoint = null;
    private static JoinPoint.StaticPart getMenuDrawerPoint = null;
    private static JoinPoint.StaticPart menuDrawerIsShowingPoint = null;
    private static JoinPoint.StaticPart getActivityFromWeakReferencePoint = null;
    private static JoinPoint.StaticPart isAlreadlyLoadedPoint = null;
    private static JoinPoint.StaticPart getContentViewPoint = null;
    private static JoinPoint.StaticPart getItemTabLayoutPoint = null;
    private static JoinPoint.StaticPart addTabPoint = null;
    private static JoinPoint.StaticPart onCreatePoint = null;
    private static JoinPoint.StaticPart setupScreenShotListenerPoint = null;
    private static JoinPoint.StaticPart setStatusBarShowOrHiddenPoint = null;
    private static JoinPoint.StaticPart handOnTabChangedForStatusBarPoint = null;
    private static JoinPoint.StaticPart getPtrFrameStatePoint = null;
    private static JoinPoint.StaticPart openMenuPoint = null;
    private static JoinPoint.StaticPart closeMenuViewPoint = null;
    private static JoinPoint.StaticPart onTabChangedTabIdPoint = null;
    private static JoinPoint.StaticPart onTabChangedPosPoint = null;
    private static JoinPoint.StaticPart getCurrentTabIndexJoinPoint = null;
    private static JoinPoint.StaticPart getAnimationTypeJoinPoint = null;
    private static JoinPoint.StaticPart getNeedDestoryJoinPoint = null;
    private static JoinPoint.StaticPart changeTabIndexPoint = null;
    private static JoinPoint.StaticPart umengTjPoint = null;
    private static JoinPoint.StaticPart showAppUpdateDialogPoint = null;
    private static JoinPoint.StaticPart cancelUpdateDialogPoint = null;
    private static JoinPoint.StaticPart downloadApkJoinPoint = null;
    private static JoinPoint.StaticPart processFileDownloadToFilePoint = null;
    private static JoinPoint.StaticPart showHuoDongDialogPoint = null;
    private static JoinPoint.StaticPart getActivityPoint = null;
    private static JoinPoint.StaticPart loadAppUpdateInfoPoint = null;
    private static JoinPoint.StaticPart showReadTimeExchangeDialogPoint = null;
    private static JoinPoint.StaticPart activityResultPoint = null;
    private static JoinPoint.StaticPart addTabListenerPoint = null;
    private static JoinPoint.StaticPart onTabSameClickPoint = null;
    private static JoinPoint.StaticPart getTabIndexPoint = null;
    private static JoinPoint.StaticPart hwConnectPoint = null;
    private static JoinPoint.StaticPart checkClipboardPoint = null;
    private static JoinPoint.StaticPart showSxPassCodeDialogPoint = null;
    private static JoinPoint.StaticPart buildPageActionPoint = null;
    private static JoinPoint.StaticPart getSystemServicePoint = null;
    private static JoinPoint.StaticPart checkGGLoseOrderPoint = null;
    private static JoinPoint.StaticPart consumeGoogleProductPoint = null;
    private static JoinPoint.StaticPart hideOrShowTabWidgetPoint = null;
    private static JoinPoint.StaticPart addGooglePayLoseOrderPoint = null;
    private static JoinPoint.StaticPart checkNotificationEnabledPoint = null;
    private static JoinPoint.StaticPart showNotificationOpenDialogPoint = null;
    private static JoinPoint.StaticPart getPageAdRunnableProxyPoint = null;
    private static JoinPoint.StaticPart getPageAdRunnableProxyVerPoint = null;
    private static JoinPoint.StaticPart getAdvProxySchedulerPoint = null;
    private static JoinPoint.StaticPart initPageAdRunnablePoint = null;
    private static JoinPoint.StaticPart getReserveAd1Point = null;
    private static JoinPoint.StaticPart getReserveAd2Point = null;
    private static JoinPoint.StaticPart getC2CVideoPoint = null;
    private static JoinPoint.StaticPart checkAppIsValidPoint = null;
    private static JoinPoint.StaticPart buildShowReadPointMapPoint = null;
    private static JoinPoint.StaticPart syncUpdateProgressPoint = null;
    private static JoinPoint.StaticPart updateLocalProgressPoint = null;
    private static JoinPoint.StaticPart syncNotePoint = null;
    private static JoinPoint.StaticPart checkUpdateSyncProgressPoint = null;
    private static JoinPoint.StaticPart changeRefreshStatusPoint = null;
    private static JoinPoint.StaticPart getRefreshStatusPoint = null;
    private static JoinPoint.StaticPart createTabDrawablePoint = null;

    // Builds the AspectJ static join points for the woven method executions.
    private static void initJoinPoints() {
        // The file name and class given here label the source location of every join point built
        // below. The class's loader is what the type-name strings are looked up through.
        Factory factory = new Factory("MainActivity.java", MainActivity.class);
        createIntentPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "createIntent", "com.yq.activity.MainActivity", "android.content.Context", "ctx", "", "android.content.Intent"), 192);
        // This overload differs from the one above only in its type list
        // "android.content.Context:int". If a parameter is added or reordered, both the type
        // string and the name string "ctx:tabIndex" must change together and keep the same number
        // of ':'-separated entries.
        createIntentTabPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "createIntent", "com.yq.activity.MainActivity", "android.content.Context:int", "ctx:tabIndex", "", "android.content.Intent"), 201);
        // "4" is 0x4 = protected. The single parameter is a SocialConfig named sc.
        addTabPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "addTab", "com.yq.activity.MainActivity", "com.yq.model.SocialConfig", "sc", "", "void"), 275);
        getPageAdRunnableProxyPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getPageAdRunnableProxy", "com.yq.activity.MainActivity", "", "", "", "com.yq.adt.ADRunnable"), 2485);
        getPageAdRunnableProxyVerPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getPageAdRunnableProxy_ver", "com.yq.activity.MainActivity", "", "", "", "com.yq.adt.ADRunnable"), 2488);
        getAdvProxySchedulerPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getAdvProxyScheduler", "com.yq.activity.MainActivity", "", "", "", "com.yq.adt.AdvProxyScheduler"), 2491);
        // "2" is 0x2 = private. An empty type string and an empty name string together mean no
        // parameters.
        initPageAdRunnablePoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "initPageAdRunnable", "com.yq.activity.MainActivity", "", "", "", "void"), 2497);
        // The field name and the method in the signature differ. This one describes
        // getVideoPageAdRunnableProxy, and the next one describes getVideoPageC2CAdRunnableProxy.
        // Go by the signature string, not the field name.
        getReserveAd1Point = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getVideoPageAdRunnableProxy", "com.yq.activity.MainActivity", "", "", "", "com.yq.adt.ADRunnable"), 2541);
        getReserveAd2Point = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getVideoPageC2CAdRunnableProxy", "com.yq.activity.MainActivity", "", "", "", "com.yq.adt.ADRunnable"), 2547);
        getC2CVideoPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getC2C_Video", "com.yq.activity.MainActivity", "", "", "", "com.yq.adt.ADRunnable"), 2551);
        getC2CImagePoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getC2C_Image", "com.yq.activity.MainActivity", "", "", "", "com.yq.adt.ADRunnable"), 2555);
        getChapterAdRunnableProxyPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getChapterAdRunnableProxy", "com.yq.activity.MainActivity", "", "", "", "com.yq.adt.ADRunnable"), 2559);
        getChapterMiddleAdRunnableProxyPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getChapterMiddleAdRunnableProxy", "com.yq.activity.MainActivity", "", "", "", "com.yq.adt.ADRunnable"), 2563);
        // Assignments need not follow the field list or the line numbers. Each join point is built
        // on its own, so reordering these statements changes nothing.
        onCreatePoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.yq.activity.MainActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 299);
        getBookCityFragmentAdRunnableProxyPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getBookCityFragmentAdRunnableProxy", "com.yq.activity.MainActivity", "", "", "", "com.yq.adt.ADRunnable"), 2567);
        // The types are OpenTargetBook and String, and the names recorded are runnable and from.
        // Names and types line up by position.
        addWorkPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "addWork", "com.yq.activity.MainActivity", "com.yq.model.OpenTargetBook:java.lang.String", "runnable:from", "", "void"), 2572);
        getWorkCountPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getWorkQueueSize", "com.yq.activity.MainActivity", "", "", "", "int"), 2578);
        // This handWorkQueue takes a Context and is public static ("9"). The next one takes
        // nothing and is private ("2"). Modifiers and parameter types are the only things telling
        // the overloads apart.
        handWorkQueueCtxPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "handWorkQueue", "com.yq.activity.MainActivity", "android.content.Context", "ctx", "", "void"), 2584);
        handWorkQueuePoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "handWorkQueue", "com.yq.activity.MainActivity", "", "", "", "void"), 2595);
        removeAllCallbackPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "removeAllCallback", "com.yq.activity.MainActivity", "", "", "", "void"), 2607);
        firebaseEventPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "firebaseEvent", "com.yq.activity.MainActivity", "", "", "", "void"), 2616);
        loadBottomRightYYAdPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "loadBottomRightYYAd", "com.yq.activity.MainActivity", "", "", "", "void"), 2630);
        subscribeToTopicPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "subscribeToTopic", "com.yq.activity.MainActivity", "com.yq.enums.UserHobbyType", "userHobbyType", "", "void"), 2708);
        unSubscribeToTopicPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "unSubscribeToTopic", "com.yq.activity.MainActivity", "com.yq.enums.UserHobbyType", "userHobbyType", "", "void"), 2723);
        setupScreenShotListenerPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "setupScreenShotListener", "com.yq.activity.MainActivity", "", "", "", "void"), 507);
        // "100a" is 0x1000 | 0x8 | 0x2, i.e. synthetic, static and private. The name marks the
        // body of a lambda inside addGooglePayLoseOrder, taking (boolean suc, MyCallable cb, Map
        // map).
        addGooglePayLoseOrderCallbackPoint = factory.makeSJP("method-execution", factory.makeMethodSig("100a", "lambda$addGooglePayLoseOrder$2", "com.yq.activity.MainActivity", "boolean:com.soltebex.pay.retry.MyCallable:java.util.Map", "suc:cb:map", "", "void"), 2428);
        checkGGLoseOrderCallbackPoint = factory.makeSJP("method-execution", factory.makeMethodSig("100a", "lambda$checkGGLoseOrder$1", "com.yq.activity.MainActivity", "boolean:com.soltebex.pay.retry.MyCallable:java.util.Map", "suc:cb:map", "", "void"), 2387);
        // "1002" is 0x1000 | 0x2, i.e. private synthetic with no static bit, so this lambda body
        // from onCreate runs on an instance.
        onCreateLambdaPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$onCreate$0", "com.yq.activity.MainActivity", "", "", "", "void"), 469);
        tabHostAccessPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$000", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity", "x0", "", "android.widget.TabHost"), 189);
        accessWithIntPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$100", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity:int", "x0:x1", "", "void"), 189);
        // access$202 takes only an int and returns an int. With no MainActivity parameter, it
        // works on static state.
        accessIntResultPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$202", "com.yq.activity.MainActivity", "int", "x0", "", "int"), 189);
        fragmentListenerAccessPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$300", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity", "x0", "", "com.yq.activity.MainActivity$OnFragmentChangedListener"), 189);
        // The return type "byte" matches getPtrFrameState below. If that method's return type
        // changes, this string and that one must change together.
        ptrFrameStateAccessPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$400", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity:in.srain.cube.views.ptr.PtrFrameLayout", "x0:x1", "", "byte"), 189);
        screenShotManagerAccessPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$500", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity", "x0", "", "com.yq.util.ScreenShotListenManager"), 189);
        accessVoidPoint600 = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$600", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity", "x0", "", "void"), 189);
        setStatusBarShowOrHiddenPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setStatusBarShowOrHidden", "com.yq.activity.MainActivity", "int", "advCount", "", "void"), 537);
        alertDialogAccessPoint700 = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$700", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity", "x0", "", "android.app.AlertDialog"), 189);
        accessStringVoidPoint800 = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$800", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity:java.lang.String", "x0:x1", "", "void"), 189);
        accessVoidPoint900 = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$900", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity", "x0", "", "void"), 189);
        accessVoidPoint1000 = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$1000", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity", "x0", "", "void"), 189);
        accessWithIntPoint1100 = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$1100", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity:int", "x0:x1", "", "void"), 189);
        headerViewAccessPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$1200", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity", "x0", "", "android.view.ViewGroup"), 189);
        contentViewAccessPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$1300", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity", "x0", "", "android.view.ViewGroup"), 189);
        // No parameters and a List return, so this accessor, like access$1600 below, reaches
        // static state rather than an instance.
        listAccessPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$1400", "com.yq.activity.MainActivity", "", "", "", "java.util.List"), 189);
        atomicBooleanAccessPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$1600", "com.yq.activity.MainActivity", "", "", "", "java.util.concurrent.atomic.AtomicBoolean"), 189);
        accessVoidPoint1700 = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$1700", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity", "x0", "", "void"), 189);
        handOnTabChangedForStatusBarPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "handOnTabChangedForStatusBar", "com.yq.activity.MainActivity", "int", "tabIndex", "", "void"), 554);
        accessVoidPoint1800 = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$1800", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity", "x0", "", "void"), 189);
        // Names ending in 02 take a value and return the same type. Here it is HuoDongModel in and
        // HuoDongModel out. access$1900 further down returns that type with no value passed in.
        huoDongModelSetAccessPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$1902", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity:com.yq.model.HuoDongModel", "x0:x1", "", "com.yq.model.HuoDongModel"), 189);
        accessVoidPoint2000 = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$2000", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity", "x0", "", "void"), 189);
        huoDongModelAccessPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$1900", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity", "x0", "", "com.yq.model.HuoDongModel"), 189);
        accessVoidPoint2100 = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$2100", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity", "x0", "", "void"), 189);
        bitmapSetAccessPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$2202", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity:android.graphics.Bitmap", "x0:x1", "", "android.graphics.Bitmap"), 189);
        accessVoidPoint2300 = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$2300", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity", "x0", "", "void"), 189);
        versionItemAccessPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$2400", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity:com.yq.model.VersionItem", "x0:x1", "", "void"), 189);
        activityAccessPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$2500", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity", "x0", "", "android.app.Activity"), 189);
        bitmapAccessPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$2200", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity", "x0", "", "android.graphics.Bitmap"), 189);
        getPtrFrameStatePoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "getPtrFrameState", "com.yq.activity.MainActivity", "in.srain.cube.views.ptr.PtrFrameLayout", "ptr", "", "byte"), 574);
        accessVoidPoint2600 = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$2600", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity", "x0", "", "void"), 189);
        // access$2702 and access$3602 each take a MainActivity and a boolean and return a boolean.
        booleanSetAccessPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$2702", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity:boolean", "x0:x1", "", "boolean"), 189);
        sxPassCodeItemAccessPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$2800", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity:com.yq.model.SxPassCodeItem", "x0:x1", "", "void"), 189);
        alertDialogAccessPoint2900 = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$2900", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity", "x0", "", "android.app.AlertDialog"), 189);
        alertDialogStringAccessPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$3000", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity:java.lang.String", "x0:x1", "", "android.app.AlertDialog"), 189);
        accessVoidPoint3100 = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$3100", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity", "x0", "", "void"), 189);
        accessVoidPoint3200 = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$3200", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity", "x0", "", "void"), 189);
        adRunnableAccessPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$3300", "com.yq.activity.MainActivity", "", "", "", "com.yq.adt.ADRunnable"), 189);
        // access$3302 and access$3402 take an ADRunnable without a MainActivity argument and
        // return an ADRunnable. Each pairs with the no-argument accessor of the same number.
        adRunnableSetAccessPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$3302", "com.yq.activity.MainActivity", "com.yq.adt.ADRunnable", "x0", "", "com.yq.adt.ADRunnable"), 189);
        adRunnableAccessPoint3400 = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$3400", "com.yq.activity.MainActivity", "", "", "", "com.yq.adt.ADRunnable"), 189);
        openMenuPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openMenu", "com.yq.activity.MainActivity", "", "", "", "void"), 586);
        adRunnableSetAccessPoint3402 = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$3402", "com.yq.activity.MainActivity", "com.yq.adt.ADRunnable", "x0", "", "com.yq.adt.ADRunnable"), 189);
        // access$3502 takes and returns an AdvProxyScheduler with no instance argument. That is
        // the same type getAdvProxyScheduler returns.
        advProxySchedulerSetAccessPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$3502", "com.yq.activity.MainActivity", "com.yq.adt.AdvProxyScheduler", "x0", "", "com.yq.adt.AdvProxyScheduler"), 189);
        booleanSetAccessPoint3602 = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$3602", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity:boolean", "x0:x1", "", "boolean"), 189);
        // The three trailing types StatActionType:Object:String are the same list getMySR declares
        // further down. This accessor adds the MainActivity instance in front, as x0.
        statRecordAccessPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$3700", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity:com.yq.model.tj.StatActionType:java.lang.Object:java.lang.String", "x0:x1:x2:x3", "", "com.yq.model.tj.StatRecord"), 189);
        closeMenuViewPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "closeMenuView", "com.yq.activity.MainActivity", "", "", "", "void"), 592);
        // There are two onTabChanged overloads. This one is public and takes a String tabId; the
        // next is protected and takes an int pos.
        onTabChangedTabIdPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onTabChanged", "com.yq.activity.MainActivity", "java.lang.String", "tabId", "", "void"), 601);
        onTabChangedPosPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onTabChanged", "com.yq.activity.MainActivity", "int", "pos", "", "void"), 634);
        createIntentByFreePoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "createIntentByFree", "com.yq.activity.MainActivity", "android.content.Context", "ctx", "", "android.content.Intent"), 211);
        getCurrentTabIndexJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getCurrentTabIndex", "com.yq.activity.MainActivity", "", "", "", "int"), 677);
        getAnimationTypeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "getAnimationType", "com.yq.activity.MainActivity", "", "", "", "com.core.sk.ui.TabAcitivty$Fragment_Animation_Type"), 682);
        getNeedDestoryJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "getNeedDestoryOnTabChanged", "com.yq.activity.MainActivity", "", "", "", "boolean"), 687);
        changeTabIndexPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "changeTabIndex", "com.yq.activity.MainActivity", "int", "index", "", "void"), 691);
        umengTjPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "umengTj", "com.yq.activity.MainActivity", "java.lang.String", "key", "", "void"), 700);
        showAppUpdateDialogPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "showAppUpdateDialog", "com.yq.activity.MainActivity", "com.yq.model.VersionItem", "versionItem", "", "void"), 706);
        cancelUpdateDialogPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "cancelUpdateDialog", "com.yq.activity.MainActivity", "", "", "", "void"), 762);
        // Despite the field name, the signature is processFileDownload(String url, String fn). The
        // next entry is the overload taking (String, File, Bundle).
        downloadApkJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "processFileDownload", "com.yq.activity.MainActivity", "java.lang.String:java.lang.String", "url:fn", "", "void"), 775);
        processFileDownloadToFilePoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "processFileDownload", "com.yq.activity.MainActivity", "java.lang.String:java.io.File:android.os.Bundle", "urlStr:saveFile:bd", "", "void"), 790);
        // paused is public and returns a boolean.
        pausedPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "paused", "com.yq.activity.MainActivity", "", "", "", "boolean"), 855);
        createIntentByNotificationPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "createIntentByNotification", "com.yq.activity.MainActivity", "android.content.Context", "ctx", "", "android.content.Intent"), 221);
        // The lifecycle callbacks here (onResume, onPause, onDestroy, onStart, onStop,
        // onNewIntent) are listed as protected ("4"), the same access Activity gives them.
        onResumePoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onResume", "com.yq.activity.MainActivity", "", "", "", "void"), 860);
        onPausePoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onPause", "com.yq.activity.MainActivity", "", "", "", "void"), 893);
        // onKeyDown is listed as public ("1"), as Activity declares it.
        onKeyDownPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onKeyDown", "com.yq.activity.MainActivity", "int:android.view.KeyEvent", "keyCode:event", "", "boolean"), 907);
        onDestroyPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.yq.activity.MainActivity", "", "", "", "void"), 942);
        addBackPressListenerPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "addBackPressListener", "com.yq.activity.MainActivity", "java.lang.String:com.yq.activity.MainActivity$OnBackPressListener", "key:listener", "", "void"), 997);
        removeBackPressListenerPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "removeBackPressListener", "com.yq.activity.MainActivity", "java.lang.String", "key", "", "void"), 1001);
        // The signature described is removeAllBackPressListener, private and with no arguments.
        clearKeyHandlersJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "removeAllBackPressListener", "com.yq.activity.MainActivity", "", "", "", "void"), 1005);
        onStartPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onStart", "com.yq.activity.MainActivity", "", "", "", "void"), 1035);
        onStopPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onStop", "com.yq.activity.MainActivity", "", "", "", "void"), 1040);
        sendReLoginEventPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "sendReLoginEvent", "com.yq.activity.MainActivity", "com.core.sk.core.MessageSendListener:com.core.sk.core.Location", "sender:fromLocation", "", "void"), 1047);
        getMenuDrawerPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getMenuDrawer", "com.yq.activity.MainActivity", "", "", "", "com.core.sk.ui.menu.MenuDrawer"), 249);
        sendLoginEventByValCodePoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "sendLoginEventByValCode", "com.yq.activity.MainActivity", "com.core.sk.core.MessageSendListener:com.core.sk.core.Location:com.core.sk.core.Location:java.lang.String:java.lang.String", "sender:fromLocation:toLocation:loginName:logPwd", "", "void"), 1056);
        sendLoginEventByUidPwdPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "sendLoginEventByUidPwd", "com.yq.activity.MainActivity", "com.core.sk.core.MessageSendListener:com.core.sk.core.Location:java.lang.String:java.lang.String", "sender:fromLocation:loginName:logPwd", "", "void"), 1069);
        sendLoginSucEventPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "sendLoginSucEvent", "com.yq.activity.MainActivity", "", "", "", "void"), 1082);
        sendHandKPLandEventPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "sendHandKPLandEvent", "com.yq.activity.MainActivity", "", "", "", "void"), 1090);
        executeEventPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "executeEvent", "com.yq.activity.MainActivity", "com.core.sk.core.BaseEvent", "evt", "", "void"), 1099);
        onNewIntentPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onNewIntent", "com.yq.activity.MainActivity", "android.content.Intent", "intent", "", "void"), 1216);
        executeMessagePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "executeMessage", "com.yq.activity.MainActivity", "android.os.Message", "msg", "", "void"), 1239);
        reLoginPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "reLogin", "com.yq.activity.MainActivity", "java.lang.String:java.lang.String", "userId:pwd", "", "void"), 1249);
        sendUserGoldNumChangedEventPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "sendUserGoldNumChangedEvent", "com.yq.activity.MainActivity", "com.core.sk.core.MessageSendListener:com.core.sk.core.Location:com.core.sk.core.Location:java.lang.String", "sender:from:to:orderNum", "", "void"), 1261);
        sendRechargeFailedEventPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "sendRechargeFailedEvent", "com.yq.activity.MainActivity", "com.core.sk.core.MessageSendListener:com.core.sk.core.Location:com.core.sk.core.Location", "sender:from:to", "", "void"), 1276);
        menuDrawerIsShowingPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "menuDrawerIsShowing", "com.yq.activity.MainActivity", "", "", "", "boolean"), 253);
        addFragmentChangedListenerPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "addFragmentChangedListener", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity$OnFragmentChangedListener", "listener", "", "void"), 1418);
        removeFragmentChangedListenerPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "removeFragmentChangedListener", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity$OnFragmentChangedListener", "listener", "", "void"), 1424);
        clearListenersPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "removeAllFragmentChangedListener", "com.yq.activity.MainActivity", "", "", "", "void"), 1430);
        // Parameter names are recorded exactly as in the source, including "page_name". Code that
        // reads a join point's parameter names sees these strings.
        createTempUserPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "createTempUser", "com.yq.activity.MainActivity", "java.lang.String", "page_name", "", "void"), 1447);
        createTempUserBySelfPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "createTempUserBySelf", "com.yq.activity.MainActivity", "android.content.Context:int", "act:from", "", "void"), 1485);
        checkAppIsValidPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "checkAppIsValid", "com.yq.activity.MainActivity", "", "", "", "void"), 1511);
        buildShowReadPointMapPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "buildShowReadPointMap", "com.yq.activity.MainActivity", "", "", "", "java.util.Map"), 1530);
        syncUpdateProgressPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "syncUpdateProgress", "com.yq.activity.MainActivity", "", "", "", "void"), 1553);
        updateLocalProgressPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "updateLocalProgress", "com.yq.activity.MainActivity", "", "", "", "void"), 1583);
        syncNotePoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "syncNote", "com.yq.activity.MainActivity", "", "", "", "void"), 1595);
        getActivityFromWeakReferencePoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getActivityFromWeakReference", "com.yq.activity.MainActivity", "", "", "", "android.app.Activity"), 258);
        checkUpdateSyncProgressPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "checkUpdateSyncProgress", "com.yq.activity.MainActivity", "", "", "", "void"), 1625);
        changeRefreshStatusPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "changeRefreshStatus", "com.yq.activity.MainActivity", "", "", "", "void"), 1653);
        getRefreshStatusPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getRefreshStatus", "com.yq.activity.MainActivity", "", "", "", "int"), 1657);
        // The signature is getStateDrawable(Context, int, int). The next entry is the overload
        // taking two String URLs. Both are public static and return a StateListDrawable.
        createTabDrawablePoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getStateDrawable", "com.yq.activity.MainActivity", "android.content.Context:int:int", "context:idNormal:idPressed", "", "android.graphics.drawable.StateListDrawable"), 1664);
        getStateDrawableUrlsPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getStateDrawable", "com.yq.activity.MainActivity", "java.lang.String:java.lang.String", "normalPicUrl:selectedPicUrl", "", "android.graphics.drawable.StateListDrawable"), 1677);
        getGradientDrawablePoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getGradientDrawable", "com.yq.activity.MainActivity", "int:int:int:int", "strokeWidth:roundRadius:strokeColor:fillColor", "", "android.graphics.drawable.GradientDrawable"), 1718);
        handOnTabChangedForSkinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "handOnTabChangedForSkin", "com.yq.activity.MainActivity", "int", "pos", "", "void"), 1729);
        startAlphaAnimActivityPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startAlphaAnimActivity", "com.yq.activity.MainActivity", "android.content.Intent", "intent", "", "void"), 1785);
        startActivityWithAnimPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startActivityWithAnim", "com.yq.activity.MainActivity", "android.content.Intent:int:int", "intent:enterAnim:exitAnim", "", "void"), 1791);
        onClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.yq.activity.MainActivity", "android.view.View", "v", "", "void"), 1797);
        isAlreadlyLoadedPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "isAlreadlyLoaded", "com.yq.activity.MainActivity", "", "", "", "boolean"), 262);
        getCurrentUserIdPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "getCurrentUserId", "com.yq.activity.MainActivity", "", "", "", "java.lang.String"), 1810);
        gotoNewcomerWelfareActPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "gotoNewcomerWelfareAct", "com.yq.activity.MainActivity", "int", "goldBean", "", "void"), 1815);
        // The signature is getTabLayoutHeight, and the next entry is getTabWidgetHeight. The first
        // is an instance method ("1"), the second a static one ("9").
        getTabBarHeightPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getTabLayoutHeight", "com.yq.activity.MainActivity", "", "", "", "int"), 1840);
        getDefaultTabBarHeightPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getTabWidgetHeight", "com.yq.activity.MainActivity", "", "", "", "int"), 1847);
        // The signature described is getListFooterView(Context ctx), returning a View.
        createSpacerViewPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getListFooterView", "com.yq.activity.MainActivity", "android.content.Context", "ctx", "", "android.view.View"), 1858);
        getStatusBarHeightPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getStatusBarHeight", "com.yq.activity.MainActivity", "android.app.Activity", "act", "", "int"), 1866);
        addToQueuePoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "addToQueue", "com.yq.activity.MainActivity", "com.yq.model.MsgLandModel", "ali", "", "void"), 1877);
        // The signature described is handQueue, private and with no arguments.
        drainPendingItemsPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "handQueue", "com.yq.activity.MainActivity", "", "", "", "void"), 1885);
        updateUserIconPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "updateUserIcon", "com.yq.activity.MainActivity", "android.widget.ImageView:java.lang.StringBuffer", "iv:oldIconUrl", "", "void"), 1897);
        loadHuoDongPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "loadHuoDong", "com.yq.activity.MainActivity", "", "", "", "void"), 1917);
        getContentViewPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "getContentView", "com.yq.activity.MainActivity", "", "", "", "int"), 267);
        // The signature described is synLoadAdImage.
        bannerLoadPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "synLoadAdImage", "com.yq.activity.MainActivity", "", "", "", "void"), 1944);
        showHuoDongDialogPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "showHuoDongDialog", "com.yq.activity.MainActivity", "", "", "", "void"), 2012);
        getActivityPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "getActivity", "com.yq.activity.MainActivity", "", "", "", "android.app.Activity"), 2090);
        loadAppUpdateInfoPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "loadAppUpdateInfo", "com.yq.activity.MainActivity", "", "", "", "void"), 2099);
        showReadTimeExchangeDialogPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "showReadTimeExchangeDialog", "com.yq.activity.MainActivity", "", "", "", "void"), 2143);
        // onActivityResult is protected, and its parameters are listed in the order requestCode,
        // resultCode, data.
        activityResultPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onActivityResult", "com.yq.activity.MainActivity", "int:int:android.content.Intent", "requestCode:resultCode:data", "", "void"), 2179);
        addTabListenerPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "addTabSameClickListener", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity$OnTabSameClickListener", "listener", "", "void"), 2189);
        onTabSameClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onTabSameClick", "com.yq.activity.MainActivity", "android.view.View:int", "v:tabIndex", "", "void"), 2196);
        getTabIndexPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getTabIndex", "com.yq.activity.MainActivity", "java.lang.Class", "cls", "", "int"), 2205);
        // The signature described is startConnectHw.
        hwConnectPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "startConnectHw", "com.yq.activity.MainActivity", "", "", "", "void"), 2215);
        getItemTabLayoutPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "getItemTabLayout", "com.yq.activity.MainActivity", "", "", "", "int"), 271);
        // The signature described is checkRegistCode, private and with no arguments.
        checkClipboardPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "checkRegistCode", "com.yq.activity.MainActivity", "", "", "", "void"), 2236);
        showSxPassCodeDialogPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "showSxPassCodeDialog", "com.yq.activity.MainActivity", "com.yq.model.SxPassCodeItem", "result", "", "void"), 2277);
        // The signature described is getMySR(StatActionType action, Object actionParams, String
        // target), returning a StatRecord.
        buildPageActionPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "getMySR", "com.yq.activity.MainActivity", "com.yq.model.tj.StatActionType:java.lang.Object:java.lang.String", "action:actionParams:target", "", "com.yq.model.tj.StatRecord"), 2342);
        // getSystemService is public, takes a String name and returns Object.
        getSystemServicePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getSystemService", "com.yq.activity.MainActivity", "java.lang.String", "name", "", "java.lang.Object"), 2356);
        // "a" is 0xa = private (0x2) | static (0x8). Compare "9", which is public static.
        checkGGLoseOrderPoint = factory.makeSJP("method-execution", factory.makeMethodSig("a", "checkGGLoseOrder", "com.yq.activity.MainActivity", "android.app.Activity", "activity", "", "void"), 2375);
        consumeGoogleProductPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "consumeGoogleProduct", "com.yq.activity.MainActivity", "java.lang.Object", "googlePurchase", "", "void"), 2397);
        hideOrShowTabWidgetPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "hideOrShowTabWidget", "com.yq.activity.MainActivity", "boolean", "hide", "", "void"), 2405);
        addGooglePayLoseOrderPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "addGooglePayLoseOrder", "com.yq.activity.MainActivity", "java.util.Map", "orderData", "", "void"), 2410);
        checkNotificationEnabledPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "checkNotificationEnabled", "com.yq.activity.MainActivity", "", "", "", "void"), 2434);
        showNotificationOpenDialogPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "showNotificationOpenDialog", "com.yq.activity.MainActivity", "", "", "", "void"), 2456);
    }

}
