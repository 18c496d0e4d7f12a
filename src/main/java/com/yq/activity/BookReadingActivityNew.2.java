package com.yq.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import com.pelvivik.core.ReaderCallback;
import com.pelvivik.core.ReaderActionListener;
import com.pelvivik.core.ReaderPageListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Reading screen for a book. One instance takes the reader's page and action callbacks as well as
 * click, touch, list item, radio group and seek bar events, so all of these arrive on this
 * activity. The static JoinPoint.StaticPart fields each describe one method of this class for
 * AspectJ advice.
 */
public class BookReadingActivityNew extends R2cActivity implements ReaderCallback, View.OnClickListener, View.OnTouchListener,
        AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener,
        ReaderPageListener, ReaderActionListener {
    /**
     * Every field starts as null and gets its value only inside initJoinPoints. Advice that reads
     * a field before that call sees null. There is one field per method signature, so overloads
     * sharing a name each get their own field.
     */
    private static JoinPoint.StaticPart createIntentJoinPoint = null;
    /**
     * createIntent has two overloads. This field is the (Context, Book, boolean) one, and
     * createIntentJoinPoint is the (Context, Book) one. Only the parameter list inside each
     * signature tells them apart.
     */
    private static JoinPoint.StaticPart createIntentWithFattenedJoinPoint = null;
    private static JoinPoint.StaticPart createIntentByBookDirJoinPoint = null;
    private static JoinPoint.StaticPart createIntentByOpenInJoinPoint = null;
    /**
     * createIntentByBookId is overloaded. This field holds the (Context, String) form.
     */
    private static JoinPoint.StaticPart createIntentByBookIdJoinPoint = null;
    /**
     * This field holds the five-argument createIntentByBookId form that also takes
     * needAddToBookShelf, chapterId and chapterIndex.
     */
    private static JoinPoint.StaticPart createIntentByBookIdWithChapterJoinPoint = null;
    private static JoinPoint.StaticPart getContentViewJoinPoint = null;
    private static JoinPoint.StaticPart setFilterStatusBarColorJoinPoint = null;
    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    private static JoinPoint.StaticPart isNightModeJoinPoint = null;
    private static JoinPoint.StaticPart onStartJoinPoint = null;
    private static JoinPoint.StaticPart hideNavBySelfJoinPoint = null;
    /**
     * The field name differs from the method it describes. The signature string in initJoinPoints
     * carries the declared name, handNewntent.
     */
    private static JoinPoint.StaticPart handNewIntentJoinPoint = null;
    private static JoinPoint.StaticPart onNewIntentJoinPoint = null;
    private static JoinPoint.StaticPart startLoadBookByRecordJoinPoint = null;
    private static JoinPoint.StaticPart uncaughtExceptionJoinPoint = null;
    private static JoinPoint.StaticPart handExceptionJoinPoint = null;
    private static JoinPoint.StaticPart resetLastRequestCodeJoinPoint = null;
    /**
     * The described method is declared as gotoSignleBuyActivity, and that is the name its
     * signature carries.
     */
    private static JoinPoint.StaticPart gotoSingleBuyActivityJoinPoint = null;
    private static JoinPoint.StaticPart getMySRJoinPoint = null;
    private static JoinPoint.StaticPart setTurnCountJoinPoint = null;
    /**
     * The described method is declared as resetTunCount, and that spelling is what the signature
     * reports.
     */
    private static JoinPoint.StaticPart resetTurnCountJoinPoint = null;
    private static JoinPoint.StaticPart getPageParamsJoinPoint = null;
    private static JoinPoint.StaticPart getCurPageParamsJoinPoint = null;
    private static JoinPoint.StaticPart checkBookIsValidJoinPoint = null;
    private static JoinPoint.StaticPart needAddToBookShelfJoinPoint = null;
    private static JoinPoint.StaticPart addExceptionHandlerJoinPoint = null;
    private static JoinPoint.StaticPart removeAllExceptionHandlerJoinPoint = null;
    private static JoinPoint.StaticPart getFirstExceptionHandlerJoinPoint = null;
    /**
     * This describes getmReaderStyle. The field name drops the "m", but the signature keeps it.
     */
    private static JoinPoint.StaticPart getReaderStyleJoinPoint = null;
    /**
     * This describes setmReaderStyle, with the same naming gap as getReaderStyleJoinPoint.
     */
    private static JoinPoint.StaticPart setReaderStyleJoinPoint = null;
    private static JoinPoint.StaticPart setCurBookJoinPoint = null;
    private static JoinPoint.StaticPart getCurBookJoinPoint = null;
    private static JoinPoint.StaticPart createIntentByUriJoinPoint = null;
    private static JoinPoint.StaticPart convertProgressToReadRecordJoinPoint = null;
    private static JoinPoint.StaticPart onNextPageJoinPoint = null;
    /**
     * addReadTime is overloaded. This field is the no-argument form, and
     * addReadTimeWithFlagJoinPoint is the (int flag) form.
     */
    private static JoinPoint.StaticPart addReadTimeJoinPoint = null;
    /**
     * This is the (int flag) overload of addReadTime. It shares its method name with
     * addReadTimeJoinPoint.
     */
    private static JoinPoint.StaticPart addReadTimeWithFlagJoinPoint = null;
    private static JoinPoint.StaticPart onLoadFinishedJoinPoint = null;
    private static JoinPoint.StaticPart doLoadNextOrPrePageInfoJoinPoint = null;
    private static JoinPoint.StaticPart clickCenterJoinPoint = null;
    private static JoinPoint.StaticPart onPrePageJoinPoint = null;
    private static JoinPoint.StaticPart executeEventJoinPoint = null;
    private static JoinPoint.StaticPart initThemeDataJoinPoint = null;
    private static JoinPoint.StaticPart toggleForBottomMenuLayoutJoinPoint = null;
    private static JoinPoint.StaticPart toggleForStyleLayoutJoinPoint = null;
    private static JoinPoint.StaticPart backActivityJoinPoint = null;
    private static JoinPoint.StaticPart toggleNightJoinPoint = null;
    private static JoinPoint.StaticPart toggleNightForReaderStyleJoinPoint = null;
    private static JoinPoint.StaticPart dsyncSetMarginTopJoinPoint = null;
    private static JoinPoint.StaticPart reduceFontSizeJoinPoint = null;
    private static JoinPoint.StaticPart increaseFontSizeJoinPoint = null;
    /**
     * The described method is declared as procressChangeSample, and the signature uses that name.
     */
    private static JoinPoint.StaticPart processChangeSampleJoinPoint = null;
    private static JoinPoint.StaticPart updateShowStyleAndReLoadCurPageInfoJoinPoint = null;
    private static JoinPoint.StaticPart setEnableForFontJoinPoint = null;
    private static JoinPoint.StaticPart executeMessageJoinPoint = null;
    private static JoinPoint.StaticPart tjLastReadChapterIdJoinPoint = null;
    /**
     * The described method is named TYPE_TEXT in upper case. It is a method, not a constant, and
     * takes no arguments.
     */
    private static JoinPoint.StaticPart typeTextJoinPoint = null;
    /**
     * The described method is declared as showGrobalProgressIndex, and the signature uses that
     * spelling.
     */
    private static JoinPoint.StaticPart showGlobalProgressIndexJoinPoint = null;
    private static JoinPoint.StaticPart cutStrJoinPoint = null;
    private static JoinPoint.StaticPart loadBookExtraInfoJoinPoint = null;
    private static JoinPoint.StaticPart checkAndGetUpdateChapterInfoListJoinPoint = null;
    private static JoinPoint.StaticPart startUpdateChapterListJoinPoint = null;
    private static JoinPoint.StaticPart sendReleaseWakeLockJoinPoint = null;
    private static JoinPoint.StaticPart onResumeJoinPoint = null;
    private static JoinPoint.StaticPart onPauseJoinPoint = null;
    private static JoinPoint.StaticPart saveReadRecordJoinPoint = null;
    private static JoinPoint.StaticPart saveReadStyleJoinPoint = null;
    private static JoinPoint.StaticPart setLoadingViewBackgroundJoinPoint = null;
    private static JoinPoint.StaticPart onDestroyJoinPoint = null;
    private static JoinPoint.StaticPart onActivityResultJoinPoint = null;
    /**
     * The described method is declared as procressChangeChapterIndex.
     */
    private static JoinPoint.StaticPart processChangeChapterIndexJoinPoint = null;
    private static JoinPoint.StaticPart startBookOpenInitTaskJoinPoint = null;
    private static JoinPoint.StaticPart setBgLoadingViewVisibleJoinPoint = null;
    private static JoinPoint.StaticPart updateHelperJoinPoint = null;
    private static JoinPoint.StaticPart setChapterInfoListJoinPoint = null;
    private static JoinPoint.StaticPart getTempParentMapJoinPoint = null;
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    private static JoinPoint.StaticPart fffJoinPoint = null;
    private static JoinPoint.StaticPart getNewReadRecordJoinPoint = null;
    private static JoinPoint.StaticPart onTouchJoinPoint = null;
    private static JoinPoint.StaticPart onItemClickJoinPoint = null;
    private static JoinPoint.StaticPart onProgressChangedJoinPoint = null;
    private static JoinPoint.StaticPart changeLiangDuJoinPoint = null;
    private static JoinPoint.StaticPart onStartTrackingTouchJoinPoint = null;
    private static JoinPoint.StaticPart onStopTrackingTouchJoinPoint = null;
    private static JoinPoint.StaticPart checkBookExistsFromDBJoinPoint = null;
    /**
     * The described method is declared as addChapterToDowload.
     */
    private static JoinPoint.StaticPart addChapterToDownloadJoinPoint = null;
    private static JoinPoint.StaticPart processBuyBookForOnLineJoinPoint = null;
    private static JoinPoint.StaticPart checkFileExistsJoinPoint = null;

    /**
     * Creates the AspectJ join point descriptors for the methods of this class.
     */
    private static void initJoinPoints() {
        // All join points below come from this single factory. The file name becomes the file in
        // each join point's source location. The class becomes the declaring type used when a
        // signature resolves its method reflectively.
        Factory factory = new Factory("BookReadingActivityNew.java", BookReadingActivityNew.class);
        // Each entry calls makeSJP(kind, signature, line). "method-execution" means the join point
        // is the running of the method body, so advice sees the callee side. makeMethodSig takes,
        // in order: the modifiers as a hex string, the method name, the declaring type, the
        // colon-joined parameter types, the colon-joined parameter names, the colon-joined
        // declared exception types, and the return type. Here "9" is parsed as hex 0x9, which is
        // public (0x1) plus static (0x8). An empty exception string means the method declares no
        // throws clause.
        addExceptionHandlerJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "addExceptionHandler", "com.yq.activity.BookReadingActivityNew",
                "com.yq.core.NotDownloadExceptionHandler", "handler", "", "void"), 251);
        // Parameter types and parameter names are both empty, which marks a no-argument method.
        // The two lists must stay the same length, so if one is empty the other must be empty too.
        removeAllExceptionHandlerJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "removeAllExceptionHandler", "com.yq.activity.BookReadingActivityNew", "",
                "", "", "void"), 259);
        // The name is written createIntentByBookDIR with upper-case DIR, matching the declaration.
        // Reflective lookup through the signature compares names exactly, including case.
        createIntentByBookDirJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "createIntentByBookDIR", "com.yq.activity.BookReadingActivityNew",
                "android.content.Context:com.yq.model.Book", "ctx:book", "", "android.content.Intent"), 586);
        // "2" is private (0x2). This field and several below are assigned here without a
        // declaration among the fields listed above the method.
        onShareCloseJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "onShareClose", "com.yq.activity.BookReadingActivityNew", "", "", "", "void"),
                3616);
        // The single parameter pairs type com.yq.model.PageInfoPositionRecord with the name ppr.
        // Types and names line up by position.
        onDeleteClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDeleteClick", "com.yq.activity.BookReadingActivityNew",
                "com.yq.model.PageInfoPositionRecord", "ppr", "", "void"), 3623);
        // "4" is protected (0x4).
        onNetworkStateChangedJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onNetworkStateChanged", "com.yq.activity.BookReadingActivityNew",
                "com.core.sk.event.NetWorkEvent", "evt", "", "void"), 3638);
        // A private, no-argument, void method. All three of its list strings are empty.
        showMorePopupWindowJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showMorePopupWindow", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "void"), 3647);
        // The nested runnable is written with '$', as BookReadingActivityNew$MyRunnable. This is
        // the binary-name form that reflection resolves. A dot before MyRunnable would name a
        // different class.
        loadBuyHistoryByBookIdJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "loadBuyHistoryByBookId", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew$MyRunnable", "mr", "", "void"), 3710);
        // The parameter and return types are the erased raw java.util.HashMap. Type arguments
        // never appear in these strings.
        setBuyedMapJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "setBuyedMap", "com.yq.activity.BookReadingActivityNew", "java.util.HashMap",
                "map", "", "void"), 3749);
        getBuyedMapJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getBuyedMap", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "java.util.HashMap"), 3758);
        // isBuyed takes one String and returns a boolean. The return type is given by its
        // primitive name, "boolean".
        isBuyedJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "isBuyed", "com.yq.activity.BookReadingActivityNew", "java.lang.String",
                "chapterId", "", "boolean"), 3770);
        addBuyedChapterIdToMapJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "addBuyedChapterIdToMap", "com.yq.activity.BookReadingActivityNew",
                "java.lang.String", "chapterId", "", "void"), 3774);
        // The described method is declared as destoryBuyedMap, and the name string keeps that
        // spelling.
        destroyBuyedMapJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "destoryBuyedMap", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "void"), 3778);
        // The order of the assignments in this method does not matter, because each one is
        // independent. It follows neither the field order nor the source order of the methods.
        createIntentByOpenInJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "createIntentByOpenIn", "com.yq.activity.BookReadingActivityNew",
                "android.content.Context:com.yq.model.Book", "ctx:book", "", "android.content.Intent"), 603);
        // com.yq.enums.BookDBStatus is passed as a plain type name. Enum parameters are listed
        // like any other class.
        setIsExistsFromDBJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setIsExistsFromDB", "com.yq.activity.BookReadingActivityNew",
                "com.yq.enums.BookDBStatus", "st", "", "void"), 3787);
        resetIsExistsFromDBJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "resetIsExistsFromDB", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "void"), 3796);
        checkBookExistsFromDBJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "checkBookExistsFromDB", "com.yq.activity.BookReadingActivityNew",
                "com.yq.model.Book", "book", "", "void"), 3805);
        // The name string is addChapterToDowload, the same as the declared method.
        addChapterToDownloadJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "addChapterToDowload", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "void"), 3828);
        // Three types pair with three names by position. startChapterId is a String, payGoldNum is
        // an int, and whereFrom is an int. Adding a parameter means extending both lists in the
        // same slot.
        processBuyBookForOnLineJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "processBuyBookForOnLine", "com.yq.activity.BookReadingActivityNew",
                "java.lang.String:int:int", "startChapterId:payGoldNum:whereFrom", "", "void"), 3845);
        checkFileExistsJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "checkFileExists", "com.yq.activity.BookReadingActivityNew",
                "com.yq.model.OnLineChapterInfo", "oci", "", "boolean"), 3968);
        processBuyBookForOldJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "processBuyBookForOld", "com.yq.activity.BookReadingActivityNew", "int",
                "goldNum", "", "void"), 3976);
        // This has two parameters, bkId as a String and mr as the nested MyRunnable type. The
        // colon separates both the type list and the name list.
        loadBuyHistoryForOldJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "loadBuyHistoryForOld", "com.yq.activity.BookReadingActivityNew",
                "java.lang.String:com.yq.activity.BookReadingActivityNew$MyRunnable", "bkId:mr", "", "void"), 4013);
        // "1" is public (0x1). finish has no parameters and returns void.
        finishJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "finish", "com.yq.activity.BookReadingActivityNew", "", "", "", "void"),
                4042);
        // onCheckedChanged comes from RadioGroup.OnCheckedChangeListener. Its parameters are the
        // group and the checked id, and it is public as the interface requires.
        onCheckedChangedJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCheckedChanged", "com.yq.activity.BookReadingActivityNew",
                "android.widget.RadioGroup:int", "group:checkedId", "", "void"), 4054);
        // This is the two-argument createIntentByBookId overload, (Context, String). The
        // five-argument form is assigned to createIntentByBookIdWithChapterJoinPoint.
        createIntentByBookIdJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "createIntentByBookId", "com.yq.activity.BookReadingActivityNew",
                "android.content.Context:java.lang.String", "ctx:bookId", "", "android.content.Intent"), 612);
        // The return type is given as the fully qualified com.yq.model.temp.SF and left as it
        // stands.
        getCurrentSFJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "getCurrentSF", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "com.yq.model.temp.SF"), 4059);
        // The name string starts with a capital S, ShowSuperProgressDialog, matching the
        // declaration.
        showSuperProgressDialogJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "ShowSuperProgressDialog", "com.yq.activity.BookReadingActivityNew",
                "java.lang.String", "msg", "", "void"), 4068);
        // The name string is closeSuperProgressDialg, spelled as the method is declared.
        closeSuperProgressDialogJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "closeSuperProgressDialg", "com.yq.activity.BookReadingActivityNew", "", "",
                "", "void"), 4072);
        // The name string is startBatchBUy with a capital U. The method takes an int buyCount and
        // returns an int.
        startBatchBuyJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "startBatchBUy", "com.yq.activity.BookReadingActivityNew", "int", "buyCount",
                "", "int"), 4077);
        handOnZenBenDialogCloseJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "handOnZenBenDialogClose", "com.yq.activity.BookReadingActivityNew", "", "",
                "", "void"), 4240);
        // getSelIndex is public, takes no arguments, and returns an int.
        getSelIndexJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getSelIndex", "com.yq.activity.BookReadingActivityNew", "", "", "", "int"),
                4256);
        getOnLineChapterInfoBySelIndexJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getOnLineChapterInfoBySelIndex", "com.yq.activity.BookReadingActivityNew",
                "int", "selIndex", "", "com.yq.model.OnLineChapterInfo"), 4270);
        getCurrentBookJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getCurrentBook", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "com.yq.model.Book"), 4285);
        getChapterListSizeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getChapterListSize", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "int"), 4289);
        loadVipJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "loadVip", "com.yq.activity.BookReadingActivityNew", "", "", "", "void"),
                4295);
        // This is the five-argument createIntentByBookId. Types and names pair by position:
        // Context ctx, String bookId, boolean needAddToBookShelf, String chapterId, int
        // chapterIndex.
        createIntentByBookIdWithChapterJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "createIntentByBookId", "com.yq.activity.BookReadingActivityNew",
                "android.content.Context:java.lang.String:boolean:java.lang.String:int",
                "ctx:bookId:needAddToBookShelf:chapterId:chapterIndex", "", "android.content.Intent"), 622);
        // setBuyButtonVisible takes a boolean and a String. Its names are show and from.
        setBuyButtonVisibleJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setBuyButtonVisible", "com.yq.activity.BookReadingActivityNew",
                "boolean:java.lang.String", "show:from", "", "void"), 4305);
        startSortMethodAnimJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "startSortMethodAnim", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "void"), 4320);
        endSortMethodAnimJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "endSortMethodAnim", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "void"), 4328);
        loadChapterCommentsJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "loadChapterComments", "com.yq.activity.BookReadingActivityNew", "boolean",
                "forceShow", "", "void"), 4345);
        updateBuyInfoJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "updateBuyInfo", "com.yq.activity.BookReadingActivityNew",
                "com.yq.model.Book", "book", "", "void"), 4455);
        onGoldNumRefreshSuccessJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onGoldNumRefreshSuccess", "com.yq.activity.BookReadingActivityNew", "", "",
                "", "void"), 4461);
        onAddBookDBCallbackJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onAddBookDBCallback", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "void"), 4477);
        onPayTypeLoadSuccessJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onPayTypeLoadSuccess", "com.yq.activity.BookReadingActivityNew",
                "com.yq.model.recharge.DataRecConfig:android.os.Bundle", "drc:bd", "", "void"), 4486);
        toastFreeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "toastFree", "com.yq.activity.BookReadingActivityNew", "", "", "", "void"),
                4497);
        // "a" is parsed as hex 0xA, which is private (0x2) plus static (0x8). A letter digit only
        // works because the modifiers string is read in base 16.
        getFreeTimeTextJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("a", "getFreeTimeText", "com.yq.activity.BookReadingActivityNew", "long",
                "expireTime", "", "java.lang.String"), 4550);
        // getContentView is protected and returns an int.
        getContentViewJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "getContentView", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "int"), 640);
        setJumpActAnimJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setJumpActAnim", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "void"), 4564);
        updateBuyIconJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "updateBuyIcon", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "void"), 4568);
        handOnRecDialogCloseJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "handOnRecDialogClose", "com.yq.activity.BookReadingActivityNew",
                "java.lang.String", "from", "", "int"), 4604);
        onNoBuyItemJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onNoBuyItem", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "boolean"), 4638);
        initBannerChangeTimeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "initBannerChangeTime", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "void"), 4659);
        // "a" again, so private static. hideSoftInput takes an android.app.Activity, so it acts on
        // whichever activity it is given.
        hideSoftInputJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("a", "hideSoftInput", "com.yq.activity.BookReadingActivityNew",
                "android.app.Activity", "activity", "", "void"), 4672);
        // The method name is tj_page, with an underscore, exactly as declared.
        tjPageJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "tj_page", "com.yq.activity.BookReadingActivityNew", "", "", "", "void"),
                4699);
        gdtUpdateButtonJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "gdt_update_button", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "void"), 4708);
        // all_alert_advert_tips_dialog is private and takes an Activity named ctx.
        // all_alert_advert_open_dialog below is public and adds a String from.
        allAlertAdvertTipsDialogJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "all_alert_advert_tips_dialog", "com.yq.activity.BookReadingActivityNew",
                "android.app.Activity", "ctx", "", "void"), 4716);
        allAlertAdvertOpenDialogJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "all_alert_advert_open_dialog", "com.yq.activity.BookReadingActivityNew",
                "android.app.Activity:java.lang.String", "ctx:from", "", "void"), 4770);
        setFilterStatusBarColorJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "setFilterStatusBarColor", "com.yq.activity.BookReadingActivityNew", "", "",
                "", "void"), 648);
        setTextViewStyleJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setTextViewStyle", "com.yq.activity.BookReadingActivityNew",
                "android.view.View", "view", "", "void"), 4839);
        // The name is getMySR_view_page. It takes a StatActionType and a String and returns a
        // com.yq.model.tj.StatRecord.
        getMySRViewPageJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getMySR_view_page", "com.yq.activity.BookReadingActivityNew",
                "com.yq.model.tj.StatActionType:java.lang.String", "action:target", "", "com.yq.model.tj.StatRecord"),
                4868);
        // "9" means public static. The parameter and return types are the raw java.util.List,
        // because type arguments are erased in these strings.
        getValidAdListJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getValidAdList", "com.yq.activity.BookReadingActivityNew", "java.util.List",
                "adLst", "", "java.util.List"), 4888);
        getValidAdJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getValidAd", "com.yq.activity.BookReadingActivityNew", "java.util.List",
                "validList", "", "com.yq.model.OperateAd"), 4905);
        // useSelf is public static, taking an int weight and returning a boolean.
        useSelfJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "useSelf", "com.yq.activity.BookReadingActivityNew", "int", "weight", "",
                "boolean"), 4931);
        // The name is is_show_from_lst, written as declared.
        isShowFromListJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "is_show_from_lst", "com.yq.activity.BookReadingActivityNew",
                "java.util.List", "lst", "", "boolean"), 4945);
        // The return type com.yq.adt.Adv_Type keeps its underscore.
        getBannerTypeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getBannerType", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "com.yq.adt.Adv_Type"), 4973);
        setLoadStatusJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setLoadStatus", "com.yq.activity.BookReadingActivityNew",
                "com.yq.enums.LoadStatus:java.lang.String", "st:from", "", "void"), 4991);
        getLoadStatusJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getLoadStatus", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "com.yq.enums.LoadStatus"), 4995);
        showOrHideAdvertJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showOrHideAdvert", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "void"), 5005);
        // onCreate is protected and takes a Bundle named savedInstanceState, matching the Activity
        // lifecycle method it overrides.
        onCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.yq.activity.BookReadingActivityNew", "android.os.Bundle",
                "savedInstanceState", "", "void"), 656);
        needShowAdvertByCurChapterJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "needShowAdvertByCurChapter", "com.yq.activity.BookReadingActivityNew", "",
                "", "", "boolean"), 5034);
        // "19" is read as hex 0x19, which is public (0x1) plus static (0x8) plus final (0x10).
        // Read as decimal 19 it would be 0x13, which is public, private and final together, an
        // impossible mix. This entry therefore depends on the hex reading. The name
        // ADV_POS_FOR_CHAPTER_PAGE belongs to a method taking an int and returning a String.
        advPosForChapterPageJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("19", "ADV_POS_FOR_CHAPTER_PAGE", "com.yq.activity.BookReadingActivityNew", "int",
                "adv_mode", "", "java.lang.String"), 5063);
        setShowOrHideJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setShowOrHide", "com.yq.activity.BookReadingActivityNew", "boolean", "show",
                "", "void"), 5099);
        loadWatchVideoUnlockChapterCofJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "loadWatchVideoUnlockChapterCof", "com.yq.activity.BookReadingActivityNew",
                "", "", "", "void"), 5106);
        // The third parameter type is java.lang.Object, named config.
        uploadUmengTjJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "upload_umeng_tj", "com.yq.activity.BookReadingActivityNew",
                "com.yq.adt.Adv_Type:java.lang.String:java.lang.Object", "at:key:config", "", "void"), 5125);
        // deep_link_hand takes an android.net.Uri named uri.
        deepLinkHandJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "deep_link_hand", "com.yq.activity.BookReadingActivityNew",
                "android.net.Uri", "uri", "", "void"), 5146);
        deeplinkErrorJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "deeplinkError", "com.yq.activity.BookReadingActivityNew",
                "java.lang.String", "errMsg", "", "void"), 5209);
        // The second parameter name is spelled postion, as in the declaration. These names are
        // what advice reads as the parameter names.
        startWebStaticsJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "startWebStatics", "com.yq.activity.BookReadingActivityNew",
                "java.lang.String:java.lang.String", "postion:source", "", "void"), 5217);
        initWebViewSettingJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "initWebViewSetting", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "void"), 5228);
        showSdkAdvertStep1JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "show_sdk_advert_step_1", "com.yq.activity.BookReadingActivityNew",
                "java.lang.String", "from", "", "void"), 5252);
        // isNightMode is private, takes no arguments, and returns a boolean.
        isNightModeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "isNightMode", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "boolean"), 790);
        showSdkAdvertStep2JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "show_sdk_advert_step_2", "com.yq.activity.BookReadingActivityNew",
                "java.lang.String", "from", "", "void"), 5283);
        showSdkAdvertStep3JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "show_sdk_advert_step_3", "com.yq.activity.BookReadingActivityNew",
                "java.lang.String", "from", "", "void"), 5316);
        // show_sdk_advert_step_4 is the one step method with no parameters and a boolean result.
        // The other step methods take a String from and return void.
        showSdkAdvertStep4JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "show_sdk_advert_step_4", "com.yq.activity.BookReadingActivityNew", "", "",
                "", "boolean"), 5344);
        gdtUpdateMarginTopJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "gdt_updateMarginTop", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "void"), 5384);
        showSdkAdvertStep5JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "show_sdk_advert_step_5", "com.yq.activity.BookReadingActivityNew", "", "",
                "", "void"), 5408);
        // The first parameter is com.yq.adt.impl.PresentModel, and the second is a String from.
        gdtChangeBannerViewJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "gdt_change_banner_view", "com.yq.activity.BookReadingActivityNew",
                "com.yq.adt.impl.PresentModel:java.lang.String", "pm:from", "", "void"), 5481);
        isSdkJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "is_sdk", "com.yq.activity.BookReadingActivityNew", "", "", "", "boolean"),
                5539);
        isSelfJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "is_self", "com.yq.activity.BookReadingActivityNew", "", "", "", "boolean"),
                5549);
        isNoneJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "is_none", "com.yq.activity.BookReadingActivityNew", "", "", "", "boolean"),
                5553);
        allSetVisibleForBannerViewJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "all_set_visible_for_banner_view", "com.yq.activity.BookReadingActivityNew",
                "int:java.lang.String", "mode:from", "", "void"), 5564);
        // onStart is protected, with no arguments, matching the lifecycle override.
        onStartJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onStart", "com.yq.activity.BookReadingActivityNew", "", "", "", "void"),
                795);
        updateBannerLayoutVisibleJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "updateBannerLayoutVisible", "com.yq.activity.BookReadingActivityNew",
                "int:java.lang.String", "oldVisibility:from", "", "void"), 5595);
        reloadBannerDelayJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "reloadBannerDelay", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "void"), 5637);
        reloadBannerNowJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "reloadBannerNow", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "void"), 5641);
        updateBannerAdViewBgColorJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "updateBannerAdViewBgColor", "com.yq.activity.BookReadingActivityNew",
                "java.lang.String", "from", "", "void"), 5647);
        // getColorByThemeId is public static. It takes an Adv_Type and returns an int.
        getColorByThemeIdJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getColorByThemeId", "com.yq.activity.BookReadingActivityNew",
                "com.yq.adt.Adv_Type", "advType", "", "int"), 5660);
        selfChangeBannerViewJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "self_change_banner_view", "com.yq.activity.BookReadingActivityNew",
                "com.yq.adt.impl.PresentModel", "pm", "", "void"), 5677);
        // checkForAdPresent takes an int named from, while most other "from" parameters in this
        // class are Strings. The type list gives the actual type.
        checkForAdPresentJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "checkForAdPresent", "com.yq.activity.BookReadingActivityNew",
                "com.yq.adt.impl.PresentModel:int", "pm:from", "", "void"), 5760);
        allCloseBannerJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "all_close_banner", "com.yq.activity.BookReadingActivityNew",
                "java.lang.String", "from", "", "void"), 5771);
        // all_load_advert_config takes an int named from.
        allLoadAdvertConfigJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "all_load_advert_config", "com.yq.activity.BookReadingActivityNew", "int",
                "from", "", "void"), 5824);
        reloadBannerOnLoadFailedJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "reloadBannerOnLoadFailed", "com.yq.activity.BookReadingActivityNew", "", "",
                "", "boolean"), 5852);
        // hideNavBySelf takes a String named from.
        hideNavBySelfJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "hideNavBySelf", "com.yq.activity.BookReadingActivityNew",
                "java.lang.String", "from", "", "void"), 801);
        allUploadTjBannerViewOldJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "all_upload_tj_banner_view_old", "com.yq.activity.BookReadingActivityNew",
                "int", "flag", "", "void"), 5955);
        allUploadTjBannerClickOldJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "all_upload_tj_banner_click_old", "com.yq.activity.BookReadingActivityNew",
                "com.yq.adt.impl.ClickModel", "cm", "", "void"), 6015);
        initTopBannerViewRunnableJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "initTopBannerViewRunnable", "com.yq.activity.BookReadingActivityNew", "",
                "", "", "void"), 6042);
        allUploadTjTopBannerViewJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "all_upload_tj_top_banner_view", "com.yq.activity.BookReadingActivityNew",
                "com.yq.adt.Adv_Type", "at", "", "void"), 6133);
        allUploadTjTopBannerClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "all_upload_tj_top_banner_click", "com.yq.activity.BookReadingActivityNew",
                "com.yq.adt.Adv_Type", "at", "", "void"), 6164);
        loadAdvertContentJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "loadAdvertContent", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "void"), 6199);
        handZhiKeForBottomBannerJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "handZhiKeForBottomBanner", "com.yq.activity.BookReadingActivityNew",
                "com.yq.model.OperateAd", "oa", "", "void"), 6289);
        handZhiKeForTopBannerJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "handZhiKeForTopBanner", "com.yq.activity.BookReadingActivityNew",
                "com.yq.model.JXTitle2", "jxTitle", "", "void"), 6310);
        allUploadTjBannerViewJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "all_upload_tj_banner_view", "com.yq.activity.BookReadingActivityNew",
                "com.yq.adt.impl.PresentModel", "pm", "", "void"), 6313);
        allUploadTjBannerClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "all_upload_tj_banner_click", "com.yq.activity.BookReadingActivityNew",
                "com.yq.adt.impl.ClickModel", "cm", "", "void"), 6365);
        getFirstExceptionHandlerJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getFirstExceptionHandler", "com.yq.activity.BookReadingActivityNew", "", "",
                "", "com.yq.core.NotDownloadExceptionHandler"), 265);
        // The method name is handNewntent, which differs from the field name. It takes an Intent
        // named it.
        handNewIntentJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "handNewntent", "com.yq.activity.BookReadingActivityNew",
                "android.content.Intent", "it", "", "void"), 834);
        allUploadTjChapterMiddleViewJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "all_upload_tj_chapter_middle_view",
                "com.yq.activity.BookReadingActivityNew", "com.yq.core.PageInfo", "pi", "", "void"), 6403);
        allUploadTjChapterMiddleClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "all_upload_tj_chapter_middle_click",
                "com.yq.activity.BookReadingActivityNew", "com.yq.adt.impl.ClickModel", "cm", "", "void"), 6437);
        allUploadTjChapterEndViewJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "all_upload_tj_chapter_end_view", "com.yq.activity.BookReadingActivityNew",
                "com.yq.core.PageInfo", "pi", "", "void"), 6465);
        allUploadTjChapterEndClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "all_upload_tj_chapter_end_click", "com.yq.activity.BookReadingActivityNew",
                "com.yq.adt.impl.ClickModel", "cm", "", "void"), 6509);
        showCurChapterTitleAndProgressJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showCurChapterTitleAndProgress", "com.yq.activity.BookReadingActivityNew",
                "", "", "", "void"), 6552);
        checkChapterHasChangedJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "checkChapterHasChanged", "com.yq.activity.BookReadingActivityNew", "", "",
                "", "void"), 6628);
        allUploadTjPageViewJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "all_upload_tj_page_view", "com.yq.activity.BookReadingActivityNew",
                "com.yq.core.PageInfo", "pi", "", "void"), 6632);
        allUploadTjPageClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "all_upload_tj_page_click", "com.yq.activity.BookReadingActivityNew",
                "com.yq.adt.impl.ClickModel", "cm", "", "void"), 6706);
        // This takes two parameters, com.yq.adt.ADRunnable ar and com.yq.adt.NativeAdResponse nar,
        // and returns an Adv_Type.
        getAdvTypeByADRunnableJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getAdvTypeByADRunnable", "com.yq.activity.BookReadingActivityNew",
                "com.yq.adt.ADRunnable:com.yq.adt.NativeAdResponse", "ar:nar", "", "com.yq.adt.Adv_Type"), 6766);
        getAdvModeByVideoStatusJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getAdvModeByVideoStatus", "com.yq.activity.BookReadingActivityNew", "int",
                "vs", "", "int"), 6791);
        // onNewIntent is protected and takes the delivered Intent, matching the Activity override.
        onNewIntentJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onNewIntent", "com.yq.activity.BookReadingActivityNew",
                "android.content.Intent", "intent", "", "void"), 860);
        onLookVideoNoAdvertTvClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onLookVideoNoAdvertTvClick", "com.yq.activity.BookReadingActivityNew", "",
                "", "", "void"), 6805);
        initTTRewardVideoAdJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "initTTRewardVideoAd", "com.yq.activity.BookReadingActivityNew", "int",
                "videoSource", "", "void"), 6832);
        // The ADRunnable parameter is named videoManager. Names are reported as declared, whatever
        // the type is.
        showTTRewardVideoAdJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showTTRewardVideoAd", "com.yq.activity.BookReadingActivityNew",
                "com.yq.adt.ADRunnable:int", "videoManager:videoSource", "", "void"), 7104);
        isLoginJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "isLogin", "com.yq.activity.BookReadingActivityNew", "", "", "", "boolean"),
                7120);
        // This has four String-or-Adv_Type parameters that pair by position with position, status,
        // adid and adv_type. The return type is the raw java.util.Map.
        videoAdSDKLoadParamsJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "videoAdSDKLoadParams", "com.yq.activity.BookReadingActivityNew",
                "java.lang.String:java.lang.String:java.lang.String:com.yq.adt.Adv_Type",
                "position:status:adid:adv_type", "", "java.util.Map"), 7125);
        // This has the same parameter layout as getMySR: StatActionType, Object, String. Only the
        // name differs.
        getMyRewardVideoSRJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getMyRewardVideoSR", "com.yq.activity.BookReadingActivityNew",
                "com.yq.model.tj.StatActionType:java.lang.Object:java.lang.String", "action:actionParams:target", "",
                "com.yq.model.tj.StatRecord"), 7134);
        needCheckHasNoHandUriJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "needCheckHasNoHandUri", "com.yq.activity.BookReadingActivityNew", "", "",
                "", "boolean"), 7152);
        // "1002" is hex 0x1002, which is private (0x2) plus the 0x1000 synthetic bit from the JVM
        // access flags. The name lambda$new$0 must stay exactly as it is, including both '$'
        // signs.
        lambdaNew0JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$new$0", "com.yq.activity.BookReadingActivityNew",
                "int:java.lang.Object", "mode:obj", "", "void"), 2903);
        // "1008" is hex 0x1008, which is static (0x8) plus the 0x1000 synthetic bit. The first
        // parameter, x0, is the activity itself, so each of these static methods works on the
        // instance it is handed. Every access$ entry carries the same line value, 244, so only the
        // name and parameter list tell them apart.
        access100JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$100", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "void"), 244);
        access200JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$200", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "com.yq.model.Book"), 244);
        startLoadBookByRecordJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "startLoadBookByRecord", "com.yq.activity.BookReadingActivityNew",
                "com.yq.core.ReadRecord", "rr", "", "void"), 868);
        access300JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$300", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "int"), 244);
        // This has four parameters: the activity, a ReadRecord, a boolean and a String. They are
        // named x0 through x3 in order.
        access400JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$400", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:com.yq.core.ReadRecord:boolean:java.lang.String", "x0:x1:x2:x3",
                "", "void"), 244);
        access500JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$500", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "java.util.concurrent.atomic.AtomicLong"), 244);
        access600JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$600", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "boolean"), 244);
        access700JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$700", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "java.util.concurrent.atomic.AtomicLong"), 244);
        access800JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$800", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:com.yq.model.Book:java.lang.String", "x0:x1:x2", "", "void"),
                244);
        access900JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$900", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "boolean"), 244);
        access1000JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$1000", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "void"), 244);
        // The return type is com.facebook.appevents.AppEventsLogger, from the Facebook SDK.
        access1100JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$1100", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "com.facebook.appevents.AppEventsLogger"), 244);
        access1200JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$1200", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "void"), 244);
        // uncaughtException is public. It takes a Throwable and a String and returns a boolean.
        uncaughtExceptionJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "uncaughtException", "com.yq.activity.BookReadingActivityNew",
                "java.lang.Throwable:java.lang.String", "ex:from", "", "boolean"), 946);
        access1300JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$1300", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:long", "x0:x1", "", "void"), 244);
        access1400JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$1400", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:com.yq.core.ReadRecord", "x0:x1", "", "void"), 244);
        access1500JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$1500", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:boolean:java.lang.String", "x0:x1:x2", "", "void"), 244);
        access1600JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$1600", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:com.yq.core.old.BaseReaderHelper", "x0:x1", "", "void"), 244);
        access1700JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$1700", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:java.lang.Throwable:int:java.lang.String", "x0:x1:x2:x3", "",
                "boolean"), 244);
        // access$1802 takes the activity and an int and returns an int. It is separate from
        // access$1800, which takes only the activity.
        access1802JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$1802", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:int", "x0:x1", "", "int"), 244);
        access1900JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$1900", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "void"), 244);
        access2000JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2000", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "java.util.concurrent.atomic.AtomicBoolean"), 244);
        access2100JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2100", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "int"), 244);
        access2102JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2102", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:int", "x0:x1", "", "int"), 244);
        // handException is private. It has three parameters: the Throwable ex, the int action and
        // the String from.
        handExceptionJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "handException", "com.yq.activity.BookReadingActivityNew",
                "java.lang.Throwable:int:java.lang.String", "ex:action:from", "", "boolean"), 952);
        access2200JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2200", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "java.util.concurrent.atomic.AtomicLong"), 244);
        access2302JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2302", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:boolean", "x0:x1", "", "boolean"), 244);
        access2400JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2400", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:com.yq.model.Book", "x0:x1", "", "void"), 244);
        // There is no parameter at all, not even the activity. This access$ method works without
        // any instance and returns a java.util.List.
        access2500JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2500", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "java.util.List"), 244);
        access2600JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2600", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:boolean", "x0:x1", "", "void"), 244);
        access2700JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2700", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "void"), 244);
        access2800JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2800", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:boolean", "x0:x1", "", "void"), 244);
        access3000JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$3000", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "com.yq.core.wdiget.SimpleReaderView"), 244);
        access3100JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$3100", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "java.lang.String"), 244);
        access3200JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$3200", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "void"), 244);
        // "a" means private static. resetLastRequestCode takes no arguments and so touches no
        // instance passed in.
        resetLastRequestCodeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("a", "resetLastRequestCode", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "void"), 1054);
        access3300JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$3300", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "void"), 244);
        access3400JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$3400", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "void"), 244);
        access3500JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$3500", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "void"), 244);
        access3600JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$3600", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:int", "x0:x1", "", "void"), 244);
        access3700JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$3700", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:int:java.lang.String", "x0:x1:x2", "", "void"), 244);
        // Like access$2500, this takes no instance. It returns a com.yq.core.ReaderStyle.
        access3800JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$3800", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "com.yq.core.ReaderStyle"), 244);
        access3900JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$3900", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "android.view.ViewGroup"), 244);
        access4000JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$4000", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "android.view.ViewGroup"), 244);
        access4100JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$4100", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "void"), 244);
        access4200JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$4200", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "void"), 244);
        // The name is gotoSignleBuyActivity, spelled as declared. Its five parameters pair by
        // position: Context, OnLineChapterInfo, int, boolean, String.
        gotoSingleBuyActivityJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "gotoSignleBuyActivity", "com.yq.activity.BookReadingActivityNew",
                "android.content.Context:com.yq.model.OnLineChapterInfo:int:boolean:java.lang.String",
                "ctx:onLineChapterInfo:action:needCloseHelper:from", "", "void"), 1064);
        access4300JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$4300", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:boolean:java.lang.String", "x0:x1:x2", "", "void"), 244);
        access4402JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$4402", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:java.util.List", "x0:x1", "", "java.util.List"), 244);
        access4500JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$4500", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "void"), 244);
        // "[Ljava.lang.String;" is the JVM binary name of String[]. It is the form Class.forName
        // accepts, and "java.lang.String[]" would not resolve.
        access4600JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$4600", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:[Ljava.lang.String;", "x0:x1", "", "void"), 244);
        access4700JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$4700", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "com.yq.core.ReadRecord"), 244);
        access4800JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$4800", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:[Ljava.lang.String;", "x0:x1", "", "void"), 244);
        access4900JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$4900", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:java.lang.String", "x0:x1", "", "void"), 244);
        access5000JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$5000", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:[Ljava.lang.String;", "x0:x1", "", "void"), 244);
        access5100JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$5100", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "void"), 244);
        access5200JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$5200", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "void"), 244);
        // getMySR is public. It takes StatActionType, Object and String and returns a StatRecord.
        getMySRJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getMySR", "com.yq.activity.BookReadingActivityNew",
                "com.yq.model.tj.StatActionType:java.lang.Object:java.lang.String", "action:actionParams:target", "",
                "com.yq.model.tj.StatRecord"), 1133);
        // access$1800 is assigned well after access$1802. Assignment order has no effect, since
        // each field is set once here.
        access1800JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$1800", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "int"), 244);
        access5302JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$5302", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:boolean", "x0:x1", "", "boolean"), 244);
        access5402JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$5402", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:java.lang.String", "x0:x1", "", "java.lang.String"), 244);
        access5500JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$5500", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:java.lang.String", "x0:x1", "", "void"), 244);
        access5600JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$5600", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "java.util.List"), 244);
        access5700JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$5700", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:com.yq.model.OperateAd", "x0:x1", "", "void"), 244);
        access5802JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$5802", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:int", "x0:x1", "", "int"), 244);
        access5900JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$5900", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:java.lang.String", "x0:x1", "", "void"), 244);
        // This has three parameters: the activity, a com.yq.enums.LoadStatus and a String.
        access6000JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$6000", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:com.yq.enums.LoadStatus:java.lang.String", "x0:x1:x2", "",
                "void"), 244);
        access6100JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$6100", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "java.util.concurrent.atomic.AtomicBoolean"), 244);
        // setTurnCount is private and takes no arguments.
        setTurnCountJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setTurnCount", "com.yq.activity.BookReadingActivityNew", "", "", "", "void"),
                1147);
        access6202JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$6202", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:int", "x0:x1", "", "int"), 244);
        access6302JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$6302", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:com.yq.adt.Adv_Type", "x0:x1", "", "com.yq.adt.Adv_Type"), 244);
        access6400JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$6400", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:com.yq.adt.impl.PresentModel:java.lang.String", "x0:x1:x2", "",
                "void"), 244);
        access6500JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$6500", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "void"), 244);
        access6600JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$6600", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:com.yq.adt.impl.ClickModel", "x0:x1", "", "void"), 244);
        access6700JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$6700", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:java.lang.String", "x0:x1", "", "void"), 244);
        access6800JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$6800", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "android.widget.ImageView"), 244);
        access6902JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$6902", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:java.lang.String", "x0:x1", "", "java.lang.String"), 244);
        access7000JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$7000", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:com.yq.adt.impl.PresentModel:int", "x0:x1:x2", "", "void"), 244);
        access7100JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$7100", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "android.graphics.Bitmap"), 244);
        // The name string is resetTunCount, matching the declaration, while the field says
        // resetTurnCount.
        resetTurnCountJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "resetTunCount", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "void"), 1151);
        // access$7102 takes a Bitmap and returns a Bitmap. access$7100 above takes only the
        // activity and returns one.
        access7102JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$7102", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:android.graphics.Bitmap", "x0:x1", "",
                "android.graphics.Bitmap"), 244);
        access7200JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$7200", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:com.yq.adt.impl.ClickModel", "x0:x1", "", "void"), 244);
        access7300JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$7300", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:com.yq.adt.impl.ClickModel", "x0:x1", "", "void"), 244);
        access7400JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$7400", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:com.yq.adt.impl.ClickModel", "x0:x1", "", "void"), 244);
        access7502JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$7502", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:com.yq.adt.Adv_Type", "x0:x1", "", "com.yq.adt.Adv_Type"), 244);
        access7602JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$7602", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:com.yq.adt.impl.PresentModel", "x0:x1", "",
                "com.yq.adt.impl.PresentModel"), 244);
        access7700JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$7700", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:boolean", "x0:x1", "", "void"), 244);
        access7800JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$7800", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:com.yq.adt.Adv_Type", "x0:x1", "", "void"), 244);
        access7900JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$7900", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:com.yq.model.JXTitle2", "x0:x1", "", "void"), 244);
        access8000JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$8000", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "void"), 244);
        // "9" means public static. The name is getmReaderStyle, and the field drops the "m".
        getReaderStyleJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getmReaderStyle", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "com.yq.core.ReaderStyle"), 500);
        getPageParamsJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getPageParams", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "java.util.Map"), 1158);
        access7500JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$7500", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "com.yq.adt.Adv_Type"), 244);
        access8100JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$8100", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "java.util.concurrent.atomic.AtomicInteger"), 244);
        access8600JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$8600", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "boolean"), 244);
        access8700JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$8700", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "android.app.AlertDialog"), 244);
        access8800JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$8800", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "android.app.AlertDialog"), 244);
        access8900JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$8900", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "android.app.AlertDialog"), 244);
        access9000JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$9000", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "android.app.AlertDialog"), 244);
        access9100JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$9100", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "com.yq.adt.AdvProxyByRewardVideo"), 244);
        access9200JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$9200", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "void"), 244);
        access9300JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$9300", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "android.view.ViewGroup"), 244);
        getCurPageParamsJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getCurPageParams", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "java.util.Map"), 1182);
        // This has five parameters. x1 through x3 are Strings and x4 is an Adv_Type. Five types
        // match five names.
        access9400JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$9400", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:java.lang.String:java.lang.String:java.lang.String:com.yq.adt.Adv_Type",
                "x0:x1:x2:x3:x4", "", "java.util.Map"), 244);
        access8602JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$8602", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:boolean", "x0:x1", "", "boolean"), 244);
        access9500JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$9500", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "int"), 244);
        access9502JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$9502", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:int", "x0:x1", "", "int"), 244);
        access9600JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$9600", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "void"), 244);
        access9700JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$9700", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "void"), 244);
        // checkBookIsValid takes a Book and an int named from.
        checkBookIsValidJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "checkBookIsValid", "com.yq.activity.BookReadingActivityNew",
                "com.yq.model.Book:int", "bk:from", "", "void"), 1187);
        needAddToBookShelfJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "needAddToBookShelf", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "boolean"), 1275);
        loadBookExtraInfoJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "loadBookExtraInfo", "com.yq.activity.BookReadingActivityNew",
                "java.lang.String", "bkId", "", "void"), 1282);
        checkAndGetUpdateChapterInfoListJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "checkAndGetUpdateChapterInfoList", "com.yq.activity.BookReadingActivityNew",
                "", "", "", "void"), 1290);
        // The long parameter is named lastChapterUpdateTimeByServer.
        startUpdateChapterListJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "startUpdateChapterList", "com.yq.activity.BookReadingActivityNew", "long",
                "lastChapterUpdateTimeByServer", "", "void"), 1339);
        sendReleaseWakeLockJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "sendReleaseWakeLock", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "void"), 1365);
        onResumeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onResume", "com.yq.activity.BookReadingActivityNew", "", "", "", "void"),
                1371);
        onPauseJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onPause", "com.yq.activity.BookReadingActivityNew", "", "", "", "void"),
                1434);
        // "9" means public static. The name is setmReaderStyle, and it takes a ReaderStyle rs.
        setReaderStyleJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "setmReaderStyle", "com.yq.activity.BookReadingActivityNew",
                "com.yq.core.ReaderStyle", "rs", "", "void"), 504);
        // saveReadRecord and saveReadStyle each take one boolean named sync.
        saveReadRecordJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "saveReadRecord", "com.yq.activity.BookReadingActivityNew", "boolean",
                "sync", "", "void"), 1453);
        saveReadStyleJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "saveReadStyle", "com.yq.activity.BookReadingActivityNew", "boolean", "sync",
                "", "void"), 1481);
        setLoadingViewBackgroundJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setLoadingViewBackground", "com.yq.activity.BookReadingActivityNew", "", "",
                "", "void"), 1499);
        onDestroyJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.yq.activity.BookReadingActivityNew", "", "", "", "void"),
                1523);
        // onActivityResult is protected. It takes two ints and an Intent, as requestCode,
        // resultCode and data.
        onActivityResultJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onActivityResult", "com.yq.activity.BookReadingActivityNew",
                "int:int:android.content.Intent", "requestCode:resultCode:data", "", "void"), 1599);
        // The name is procressChangeChapterIndex, spelled as declared, with one int parameter.
        processChangeChapterIndexJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "procressChangeChapterIndex", "com.yq.activity.BookReadingActivityNew",
                "int", "chapterIndex", "", "void"), 1778);
        // startBookOpenInitTask takes a ReadRecord rr, a boolean checkFile and a String from.
        startBookOpenInitTaskJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "startBookOpenInitTask", "com.yq.activity.BookReadingActivityNew",
                "com.yq.core.ReadRecord:boolean:java.lang.String", "rr:checkFile:from", "", "void"), 1844);
        setBgLoadingViewVisibleJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setBgLoadingViewVisible", "com.yq.activity.BookReadingActivityNew",
                "boolean:java.lang.String", "show:from", "", "void"), 1944);
        // The parameter type is com.yq.core.old.BaseReaderHelper, named t.
        updateHelperJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "updateHelper", "com.yq.activity.BookReadingActivityNew",
                "com.yq.core.old.BaseReaderHelper", "t", "", "void"), 1987);
        // setChapterInfoList is public static. It takes a String bookId and a raw java.util.List.
        setChapterInfoListJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "setChapterInfoList", "com.yq.activity.BookReadingActivityNew",
                "java.lang.String:java.util.List", "bookId:lst", "", "void"), 2066);
        // setCurBook is private and takes a Book bk and a String from. getCurBook is assigned
        // further down.
        setCurBookJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setCurBook", "com.yq.activity.BookReadingActivityNew",
                "com.yq.model.Book:java.lang.String", "bk:from", "", "void"), 535);
        getTempParentMapJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getTempParentMap", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "java.util.Map"), 2088);
        // onClick is public, as View.OnClickListener requires, and takes the clicked View.
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.yq.activity.BookReadingActivityNew", "android.view.View",
                "v", "", "void"), 2103);
        // The name string is fff. It is private, takes no arguments and returns void.
        fffJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "fff", "com.yq.activity.BookReadingActivityNew", "", "", "", "void"), 2378);
        getNewReadRecordJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getNewReadRecord", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "com.yq.core.ReadRecord"), 2387);
        // onTouch returns a boolean. It takes the View and the MotionEvent.
        onTouchJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onTouch", "com.yq.activity.BookReadingActivityNew",
                "android.view.View:android.view.MotionEvent", "v:event", "", "boolean"), 2397);
        // onItemClick's last parameter is a long id. The type list keeps it as "long", not "int".
        onItemClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick", "com.yq.activity.BookReadingActivityNew",
                "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 2404);
        // onProgressChanged takes a SeekBar, an int progress and a boolean fromUser.
        onProgressChangedJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onProgressChanged", "com.yq.activity.BookReadingActivityNew",
                "android.widget.SeekBar:int:boolean", "seekBar:progress:fromUser", "", "void"), 2434);
        // changeLiangDu is private and takes an int named tmpInt.
        changeLiangDuJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "changeLiangDu", "com.yq.activity.BookReadingActivityNew", "int", "tmpInt",
                "", "void"), 2468);
        onStartTrackingTouchJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onStartTrackingTouch", "com.yq.activity.BookReadingActivityNew",
                "android.widget.SeekBar", "seekBar", "", "void"), 2483);
        onStopTrackingTouchJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onStopTrackingTouch", "com.yq.activity.BookReadingActivityNew",
                "android.widget.SeekBar", "seekBar", "", "void"), 2487);
        getCurBookJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getCurBook", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "com.yq.model.Book"), 543);
        // convertProgressToReadRecord is public static. It takes a float progress and a
        // BaseReaderHelper and returns a ReadRecord.
        convertProgressToReadRecordJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "convertProgressToReadRecord", "com.yq.activity.BookReadingActivityNew",
                "float:com.yq.core.old.BaseReaderHelper", "progress:baseHelper", "", "com.yq.core.ReadRecord"), 2509);
        onNextPageJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onNextPage", "com.yq.activity.BookReadingActivityNew", "", "", "", "void"),
                2551);
        // This is the no-argument addReadTime.
        addReadTimeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "addReadTime", "com.yq.activity.BookReadingActivityNew", "", "", "", "void"),
                2603);
        // This is the addReadTime(int flag) overload. It has the same method name as the entry
        // above, so only "int" in the type list tells the two apart.
        addReadTimeWithFlagJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "addReadTime", "com.yq.activity.BookReadingActivityNew", "int", "flag", "",
                "void"), 2612);
        // onLoadFinished takes a long named num.
        onLoadFinishedJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onLoadFinished", "com.yq.activity.BookReadingActivityNew", "long", "num",
                "", "void"), 2634);
        // doLoadNextOrPrePageInfo takes one boolean named nextOrPre.
        doLoadNextOrPrePageInfoJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "doLoadNextOrPrePageInfo", "com.yq.activity.BookReadingActivityNew",
                "boolean", "nextOrPre", "", "void"), 2650);
        clickCenterJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "clickCenter", "com.yq.activity.BookReadingActivityNew", "", "", "", "void"),
                2659);
        onPrePageJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onPrePage", "com.yq.activity.BookReadingActivityNew", "", "", "", "void"),
                2677);
        // The event parameter type is com.core.sk.core.BaseEvent.
        executeEventJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "executeEvent", "com.yq.activity.BookReadingActivityNew",
                "com.core.sk.core.BaseEvent", "evt", "", "void"), 2706);
        initThemeDataJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "initThemeData", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "void"), 2795);
        createIntentByUriJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "createIntentByUri", "com.yq.activity.BookReadingActivityNew",
                "android.content.Context:android.net.Uri", "ctx:uri", "", "android.content.Intent"), 553);
        toggleForBottomMenuLayoutJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "toggleForBottomMenuLayout", "com.yq.activity.BookReadingActivityNew", "",
                "", "", "void"), 2830);
        toggleForStyleLayoutJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "toggleForStyleLayout", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "void"), 2896);
        backActivityJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "backActivity", "com.yq.activity.BookReadingActivityNew", "", "", "", "void"),
                2918);
        toggleNightJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "toggleNight", "com.yq.activity.BookReadingActivityNew", "", "", "", "void"),
                2944);
        toggleNightForReaderStyleJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "toggleNightForReaderStyle", "com.yq.activity.BookReadingActivityNew", "",
                "", "", "void"), 2965);
        // dsyncSetMarginTop takes an int named top.
        dsyncSetMarginTopJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "dsyncSetMarginTop", "com.yq.activity.BookReadingActivityNew", "int", "top",
                "", "void"), 2979);
        reduceFontSizeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "reduceFontSize", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "void"), 2999);
        increaseFontSizeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "increaseFontSize", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "void"), 3019);
        // The name is procressChangeSample. It takes a boolean reCutPageInfo.
        processChangeSampleJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "procressChangeSample", "com.yq.activity.BookReadingActivityNew", "boolean",
                "reCutPageInfo", "", "void"), 3039);
        // updateShowStyleAndReLoadCurPageInfo takes a boolean named loadAll, the same parameter
        // name as loadCurPageInfo.
        updateShowStyleAndReLoadCurPageInfoJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "updateShowStyleAndReLoadCurPageInfo",
                "com.yq.activity.BookReadingActivityNew", "boolean", "loadAll", "", "void"), 3048);
        // This is the two-argument createIntent(Context, Book). The three-argument overload is
        // assigned to createIntentWithFattenedJoinPoint.
        createIntentJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "createIntent", "com.yq.activity.BookReadingActivityNew",
                "android.content.Context:com.yq.model.Book", "ctx:book", "", "android.content.Intent"), 560);
        setEnableForFontJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setEnableForFont", "com.yq.activity.BookReadingActivityNew", "boolean",
                "enable", "", "void"), 3069);
        // executeMessage is public and takes an android.os.Message.
        executeMessageJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "executeMessage", "com.yq.activity.BookReadingActivityNew",
                "android.os.Message", "msg", "", "void"), 3080);
        tjLastReadChapterIdJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "tjLastReadChapterId", "com.yq.activity.BookReadingActivityNew",
                "java.lang.String", "cid", "", "void"), 3188);
        // TYPE_TEXT is a private method with no arguments that returns a String.
        typeTextJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "TYPE_TEXT", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "java.lang.String"), 3219);
        // The name is showGrobalProgressIndex. It takes a PageInfo curPi and a String from.
        showGlobalProgressIndexJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showGrobalProgressIndex", "com.yq.activity.BookReadingActivityNew",
                "com.yq.core.PageInfo:java.lang.String", "curPi:from", "", "void"), 3255);
        // "a" means private static. cutStr takes a String named proStr and returns a String.
        cutStrJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("a", "cutStr", "com.yq.activity.BookReadingActivityNew", "java.lang.String",
                "proStr", "", "java.lang.String"), 3342);
        updateLastBottomLayoutColorJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "updateLastBottomLayoutColor", "com.yq.activity.BookReadingActivityNew", "",
                "", "", "void"), 3368);
        addBookmarkJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "addBookmark", "com.yq.activity.BookReadingActivityNew", "", "", "", "void"),
                3375);
        // simulationTouchEvent is public and takes a boolean isNextPage.
        // simulationTouchEventForCenter below is private with no arguments.
        simulationTouchEventJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "simulationTouchEvent", "com.yq.activity.BookReadingActivityNew", "boolean",
                "isNextPage", "", "void"), 3402);
        simulationTouchEventForCenterJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "simulationTouchEventForCenter", "com.yq.activity.BookReadingActivityNew",
                "", "", "", "void"), 3430);
        // This is createIntent(Context, Book, boolean). It shares its name with the two-argument
        // form assigned to createIntentJoinPoint.
        createIntentWithFattenedJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "createIntent", "com.yq.activity.BookReadingActivityNew",
                "android.content.Context:com.yq.model.Book:boolean", "ctx:book:isFattenedBook", "",
                "android.content.Intent"), 566);
        // onKeyDown and onKeyUp both take an int keyCode and a KeyEvent and return a boolean.
        onKeyDownJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onKeyDown", "com.yq.activity.BookReadingActivityNew",
                "int:android.view.KeyEvent", "keyCode:event", "", "boolean"), 3456);
        onKeyUpJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onKeyUp", "com.yq.activity.BookReadingActivityNew",
                "int:android.view.KeyEvent", "keyCode:event", "", "boolean"), 3497);
        onCopyClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCopyClick", "com.yq.activity.BookReadingActivityNew", "java.lang.String",
                "text", "", "void"), 3513);
        // onNoteClick and onHighClick both take a String text and a PageInfoPositionRecord rr.
        onNoteClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onNoteClick", "com.yq.activity.BookReadingActivityNew",
                "java.lang.String:com.yq.model.PageInfoPositionRecord", "text:rr", "", "void"), 3521);
        // The name is wrapperFOrPageInfoPositionRecord, with a capital O, as declared.
        wrapperForPageInfoPositionRecordJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "wrapperFOrPageInfoPositionRecord", "com.yq.activity.BookReadingActivityNew",
                "com.yq.model.PageInfoPositionRecord", "rr", "", "void"), 3529);
        onHighClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onHighClick", "com.yq.activity.BookReadingActivityNew",
                "java.lang.String:com.yq.model.PageInfoPositionRecord", "text:rr", "", "void"), 3550);
        onDictClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDictClick", "com.yq.activity.BookReadingActivityNew", "java.lang.String",
                "text", "", "void"), 3570);
        // "a" means private static. replaceText takes a String named bodystr and returns a String.
        replaceTextJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("a", "replaceText", "com.yq.activity.BookReadingActivityNew", "java.lang.String",
                "bodystr", "", "java.lang.String"), 3581);
        // loadCurPageInfo is private and takes a boolean loadAll.
        loadCurPageInfoJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "loadCurPageInfo", "com.yq.activity.BookReadingActivityNew", "boolean",
                "loadAll", "", "void"), 3593);
        onShareClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onShareClick", "com.yq.activity.BookReadingActivityNew", "java.lang.String",
                "text", "", "void"), 3613);
    }
}
