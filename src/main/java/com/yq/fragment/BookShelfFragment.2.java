package com.yq.fragment;

import android.view.View;
import android.widget.AdapterView;
import com.yq.activity.MainActivity;
import com.yq.refresh.PullToRefreshRecyclerView;
import com.yq.ah3.WrapRecyclerView;
import com.yq.base.SuperFragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * The bookshelf fragment is itself the listener for view clicks, adapter item clicks, the
 * MainActivity shelf-change and shelf-refresh callbacks, pull-to-refresh, and the recycler's
 * load-more and scroll callbacks.
 */
public class BookShelfFragment extends SuperFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener, MainActivity.OnBookShelfChangeListener,
        MainActivity.OnBookShelfRefreshListener, PullToRefreshRecyclerView.OnRefreshListener,
        WrapRecyclerView.OnLoadMoreListener, WrapRecyclerView.OnScrollListener {
    /**
     * Each StaticPart describes one method execution in this class. In the shown code these fields
     * are assigned only in initJoinPoints and stay null until it runs. Field names often differ
     * from the method they describe, so go by the name string passed to makeMethodSig, not the
     * field name.
     */
    private static JoinPoint.StaticPart bookShelfColumnCountPoint;
    private static JoinPoint.StaticPart viewCreatedPoint;
    private static JoinPoint.StaticPart viewHeightPoint;
    private static JoinPoint.StaticPart barThemePoint;
    private static JoinPoint.StaticPart avatarPoint;
    private static JoinPoint.StaticPart initAnimPoint;
    private static JoinPoint.StaticPart buildInBookListPoint;
    private static JoinPoint.StaticPart activityResultPoint;
    private static JoinPoint.StaticPart destroyViewPoint;
    private static JoinPoint.StaticPart updateDialogMessagePoint;
    private static JoinPoint.StaticPart executeMessagePoint;
    private static JoinPoint.StaticPart executeEventPoint;
    private static JoinPoint.StaticPart recoveryPoint;
    private static JoinPoint.StaticPart itemClickPoint;
    private static JoinPoint.StaticPart networkPreReadPoint;
    private static JoinPoint.StaticPart trackReadPoint;
    private static JoinPoint.StaticPart buildStatsPoint;
    private static JoinPoint.StaticPart bookClickPoint;
    private static JoinPoint.StaticPart openBookAnimPoint;
    private static JoinPoint.StaticPart lastReadBookIdPoint;
    private static JoinPoint.StaticPart readRecordChangedPoint;
    private static JoinPoint.StaticPart bookCoverChangedPoint;
    private static JoinPoint.StaticPart lastReadBookIdNotifyPoint;
    private static JoinPoint.StaticPart bookShelfChangedPoint;
    private static JoinPoint.StaticPart bookUpdatedPoint;
    private static JoinPoint.StaticPart bookShelfFlagUpdatePoint;
    private static JoinPoint.StaticPart contentViewPoint;
    private static JoinPoint.StaticPart addBookPoint;
    private static JoinPoint.StaticPart loadBooksPoint;
    private static JoinPoint.StaticPart addPopupWindowPoint;
    private static JoinPoint.StaticPart setTipVisiblePoint;
    private static JoinPoint.StaticPart connectWifiSsidPoint;
    private static JoinPoint.StaticPart getPopupParentPoint;
    private static JoinPoint.StaticPart onResumePoint;
    private static JoinPoint.StaticPart onPausePoint;
    private static JoinPoint.StaticPart keyDownPoint;
    private static JoinPoint.StaticPart deleteDialogConfirmPoint;
    private static JoinPoint.StaticPart groupRenameDialogPoint;
    private static JoinPoint.StaticPart groupAddDialogPoint;
    private static JoinPoint.StaticPart groupListDialogPoint;
    private static JoinPoint.StaticPart bookUpdateFlagPoint;
    private static JoinPoint.StaticPart checkOnlineUpdatesPoint;
    private static JoinPoint.StaticPart builtInBookPoint;
    private static JoinPoint.StaticPart chapterHasUpdatePoint;
    private static JoinPoint.StaticPart bookLastUpdateTimePoint;
    private static JoinPoint.StaticPart bookInfoHasUpdatePoint;
    private static JoinPoint.StaticPart chapterLastUpdateTimePoint;
    private static JoinPoint.StaticPart refreshDefaultGroupPoint;
    private static JoinPoint.StaticPart refreshDataPoint;
    private static JoinPoint.StaticPart createBookGroupPoint;
    private static JoinPoint.StaticPart addFooterPoint;
    private static JoinPoint.StaticPart onLoadMorePoint;
    private static JoinPoint.StaticPart itemClickViewPoint;
    private static JoinPoint.StaticPart bookShelfReloadPoint;
    private static JoinPoint.StaticPart bookShelfRefreshPoint;
    private static JoinPoint.StaticPart bookShelfRefreshDelayPoint;
    private static JoinPoint.StaticPart clickPoint;
    private static JoinPoint.StaticPart backToRootPoint;
    private static JoinPoint.StaticPart loadReadRecordListPart;
    private static JoinPoint.StaticPart lastGroupIdPoint;
    private static JoinPoint.StaticPart editLayoutPoint;
    private static JoinPoint.StaticPart headerEditPoint;
    private static JoinPoint.StaticPart ensureDefaultItemPart;
    private static JoinPoint.StaticPart procressEditPoint;
    private static JoinPoint.StaticPart deselectAllBooksPart;
    private static JoinPoint.StaticPart notifyChangedPoint;
    private static JoinPoint.StaticPart notifyChangedByRangePoint;
    private static JoinPoint.StaticPart deleteDialogPoint;
    private static JoinPoint.StaticPart setBottomBarJoinPoint;
    private static JoinPoint.StaticPart deleteSelectedJoinPoint;
    private static JoinPoint.StaticPart createGroupJoinPoint;
    private static JoinPoint.StaticPart deleteBooksJoinPoint;
    private static JoinPoint.StaticPart moveBooksJoinPoint;
    private static JoinPoint.StaticPart rootBookGroupPoint;
    private static JoinPoint.StaticPart moveTargetGroupJoinPoint;
    private static JoinPoint.StaticPart showSortPopupJoinPoint;
    private static JoinPoint.StaticPart topTitlePoint;
    private static JoinPoint.StaticPart bookListByCurGroupPoint;
    private static JoinPoint.StaticPart sortBookListJoinPoint;
    private static JoinPoint.StaticPart welfareGuidePopupPoint;
    private static JoinPoint.StaticPart newYearThemeGuidePopupPoint;
    private static JoinPoint.StaticPart bookFeedMaxChaptersPoint;
    private static JoinPoint.StaticPart removeFattenedFlagPoint;
    private static JoinPoint.StaticPart checkedListPoint;
    private static JoinPoint.StaticPart addFeedMutilBooksPoint;
    private static JoinPoint.StaticPart addFeedOneBookPoint;
    private static JoinPoint.StaticPart feedStartPoint;
    private static JoinPoint.StaticPart lastChapterCountPoint;
    private static JoinPoint.StaticPart sendNotificationPoint;
    private static JoinPoint.StaticPart checkSendNotificationByTimePoint;

    // Builds the AspectJ join-point descriptors used by the woven advice.
    private static void initJoinPoints() {
        // The file name goes into each join point's source location. The class is the lexical
        // owner: the type names in the signature strings below are resolved through its class
        // loader, so every type named there must be loadable from it.
        Factory factory = new Factory("BookShelfFragment.java", BookShelfFragment.class);
        // makeMethodSig takes seven strings in this order: modifiers as a hex string of
        // java.lang.reflect.Modifier bits, method name, declaring type, parameter types, parameter
        // names, declared exceptions, and return type. The trailing int is the line reported in
        // the source location. Here "4" is 0x4, protected.
        contentViewPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "getContentView", "com.yq.fragment.BookShelfFragment", "", "", "", "int"),
                294);
        bookShelfColumnCountPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getBookShelfColumnCount", "com.yq.fragment.BookShelfFragment", "", "", "",
                "int"), 299);
        // Assignment order does not follow the reported lines: 586 comes after 299 and is followed
        // by 3003. No assignment in this method reads another field, so entries can be reordered
        // or added anywhere in it.
        updateDialogMessagePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "updateDialogMessage", "com.yq.fragment.BookShelfFragment",
                "java.lang.String", "message", "", "void"), 586);
        curPageParamsPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getCurPageParams", "com.yq.fragment.BookShelfFragment", "", "", "",
                "java.util.Map"), 3003);
        defaultBSRInfoOtherPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getDefaultBSRInfo_other", "com.yq.fragment.BookShelfFragment", "", "", "",
                "com.yq.model.resp.BSRecommendInfo"), 3014);
        // Parameter types and names are both split on ':' and read in the same order, so the two
        // lists must have the same length. Here the two GlobalBannerConfig types go with bannerGBC
        // and noticeGBC.
        headerView2aPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "addHeaderView2a", "com.yq.fragment.BookShelfFragment",
                "com.yq.model.GlobalBannerConfig:com.yq.model.GlobalBannerConfig", "bannerGBC:noticeGBC", "", "void"),
                3027);
        header3Point = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "addHeaderView2b", "com.yq.fragment.BookShelfFragment", "", "", "", "void"),
                3141);
        readingRecordPopupPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showReadingRecordPopupWindow", "com.yq.fragment.BookShelfFragment",
                "android.view.View", "anchor", "", "void"), 3188);
        // "[I" is the JVM descriptor form of int[]. Array types are written in that form here, not
        // as "int[]". access$6800 at 456 uses the same form.
        welfareGuidePopupPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showWelfareGuidePopupWindow", "com.yq.fragment.BookShelfFragment", "[I",
                "location", "", "void"), 3245);
        newYearThemeGuidePopupPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showNewYearThemeGuidePopupWindow", "com.yq.fragment.BookShelfFragment", "",
                "", "", "void"), 3300);
        // The sixth string lists the declared exceptions, so java.lang.Exception here must follow
        // the throws clause of updateBookFeedMaxChapters. access$5300 at 402 takes the same Map
        // parameter and declares the same exception.
        bookFeedMaxChaptersPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "updateBookFeedMaxChapters", "com.yq.fragment.BookShelfFragment",
                "java.util.Map", "tmpUpdateBooks", "java.lang.Exception", "void"), 3338);
        removeFattenedFlagPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "removeFattenedFlag", "com.yq.fragment.BookShelfFragment",
                "java.lang.String:int", "bookId:dataPos", "", "void"), 3365);
        checkedListPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getCheckedList", "com.yq.fragment.BookShelfFragment", "", "", "",
                "java.util.List"), 3382);
        executeMessagePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "executeMessage", "com.yq.fragment.BookShelfFragment", "android.os.Message",
                "msg", "", "void"), 604);
        addFeedMutilBooksPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "addFeedMutilBooks", "com.yq.fragment.BookShelfFragment", "", "", "", "void"),
                3394);
        addFeedOneBookPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "addFeedOneBook", "com.yq.fragment.BookShelfFragment", "com.yq.model.Book",
                "bk", "", "void"), 3475);
        feedStartPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getFeedStart", "com.yq.fragment.BookShelfFragment",
                "com.yq.model.UpdateExtraInfo", "bookExtraInfo", "", "int"), 3502);
        // getLastChapterCount is private, takes a String bookId and returns an int. getFeedStart,
        // set just before it, takes an UpdateExtraInfo and also returns an int.
        lastChapterCountPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getLastChapterCount", "com.yq.fragment.BookShelfFragment",
                "java.lang.String", "bookId", "", "int"), 3508);
        sendNotificationPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "sendNotification", "com.yq.fragment.BookShelfFragment", "java.util.List",
                "bookFeeds", "", "void"), 3517);
        checkSendNotificationByTimePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "checkSendNotificationByTime", "com.yq.fragment.BookShelfFragment",
                "com.yq.model.BookFeed", "bf", "", "boolean"), 3561);
        // sendEventByFeedChanged and sortBookListByFeed, set next, are both private with no
        // parameters. Only their names and reported lines (3585, 3590) set them apart.
        sendEventByFeedChangedPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "sendEventByFeedChanged", "com.yq.fragment.BookShelfFragment", "", "", "",
                "void"), 3585);
        sortBookListByFeedPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "sortBookListByFeed", "com.yq.fragment.BookShelfFragment", "", "", "",
                "void"), 3590);
        loadOtherPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "loadOther", "com.yq.fragment.BookShelfFragment", "", "", "", "void"), 3598);
        // bindOther(int from) and addFeedPoolGuide(int from) at 187 share the parameter name
        // "from". The first is private and the second public.
        bindOtherPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "bindOther", "com.yq.fragment.BookShelfFragment", "int", "from", "", "void"),
                3641);
        executeEventPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "executeEvent", "com.yq.fragment.BookShelfFragment",
                "com.core.sk.core.BaseEvent", "evt", "", "void"), 640);
        addFeedPoolGuidePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "addFeedPoolGuide", "com.yq.fragment.BookShelfFragment", "int", "from", "",
                "void"), 3663);
        createPopFeedStep1Point = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "createPopFeedStep1", "com.yq.fragment.BookShelfFragment", "", "", "",
                "void"), 3680);
        createPopFeedStep2Point = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "createPopFeedStep2", "com.yq.fragment.BookShelfFragment", "", "", "",
                "void"), 3719);
        loadTopLeftYYAdPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "loadTopLeftYYAd", "com.yq.fragment.BookShelfFragment", "", "", "", "void"),
                3753);
        // "1002" is bit 0x1000 plus private (0x2). The name string is carried as written, dollar
        // signs and trailing index included, so it must match the method name exactly.
        noticeClickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$addHeaderView2a$2", "com.yq.fragment.BookShelfFragment",
                "com.yq.model.GlobalBannerConfig:int:android.view.View", "noticeGBC:position:view", "", "void"), 3080);
        bannerClickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$addHeaderView2a$1", "com.yq.fragment.BookShelfFragment",
                "java.util.List:com.yq.model.GlobalBannerConfig:int", "bannerItemList:bannerGBC:position", "", "void"),
                3037);
        startMarqueeFlipPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$onResume$0", "com.yq.fragment.BookShelfFragment", "", "", "",
                "void"), 1849);
        accessPoint000 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$000", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "com.yq.adapter.BookShelfAdapterNew"), 191);
        accessPoint100 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$100", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "void"), 191);
        accessPoint200 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$200", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "int"), 191);
        recoveryPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "handRecovery", "com.yq.fragment.BookShelfFragment", "boolean",
                "isBackToRootBookGroup", "", "void"), 777);
        accessPoint202 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$202", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:int", "x0:x1", "", "int"), 191);
        accessPoint300 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$300", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "java.lang.String"), 191);
        accessPoint400 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$400", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "void"), 191);
        accessPoint500 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$500", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:java.lang.String", "x0:x1", "", "android.app.AlertDialog"), 191);
        accessPoint600 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$600", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:java.util.List:java.util.List:boolean", "x0:x1:x2:x3", "", "void"),
                191);
        accessPoint700 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$700", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "com.yq.model.BookGroup"), 191);
        accessPoint800 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$800", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:com.yq.model.BookGroup", "x0:x1", "", "void"), 191);
        accessPoint900 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$900", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:boolean", "x0:x1", "", "void"), 191);
        accessPoint1000 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$1000", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:int:int:java.lang.String", "x0:x1:x2:x3", "", "void"), 191);
        accessPoint1100 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$1100", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:boolean", "x0:x1", "", "void"), 191);
        // This is the AdapterView.OnItemClickListener overload of onItemClick. 705 describes the
        // two-argument (View, int) overload. The two are told apart only by their parameter
        // strings.
        itemClickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick", "com.yq.fragment.BookShelfFragment",
                "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 795);
        accessPoint1200 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$1200", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:com.yq.model.BookGroup:boolean", "x0:x1:x2", "", "void"), 191);
        accessPoint1300 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$1300", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:com.yq.model.BookGroup", "x0:x1", "", "void"), 191);
        accessPoint1400 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$1400", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:com.yq.model.BookGroup:boolean:boolean", "x0:x1:x2:x3", "", "void"),
                191);
        accessPoint1500 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$1500", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "void"), 191);
        accessPoint1600 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$1600", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "int"), 191);
        accessPoint1700 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$1700", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "void"), 191);
        // After x0, the types here match openBookAnim at 423: View, String, int, Book.
        accessPoint1800 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$1800", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:android.view.View:java.lang.String:int:com.yq.model.Book",
                "x0:x1:x2:x3:x4", "", "void"), 191);
        // This accessor has the longest parameter list, six types named x0 to x5. After x0, its
        // types match gotoBookReadingActivity at 756. If either parameter list changes, check the
        // other entry.
        accessPoint1900 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$1900", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:com.yq.model.Book:com.yq.activity.MainActivity:int:java.lang.String:java.lang.String",
                "x0:x1:x2:x3:x4:x5", "", "void"), 191);
        accessPoint2000 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2000", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "java.util.List"), 191);
        accessPoint1602 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$1602", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:int", "x0:x1", "", "int"), 191);
        networkPreReadPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "checkNetworkPreReadCartoon", "com.yq.fragment.BookShelfFragment",
                "com.yq.model.Book", "book", "", "void"), 823);
        accessPoint2102 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2102", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:boolean", "x0:x1", "", "boolean"), 191);
        // Empty type and name strings mean zero parameters. This entry and access$5200 at 399 are
        // the only accessors whose first parameter is not the fragment.
        accessPoint2200 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2200", "com.yq.fragment.BookShelfFragment", "", "", "", "void"),
                191);
        accessPoint2300 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2300", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:java.lang.String", "x0:x1", "", "android.app.AlertDialog"), 191);
        accessPoint2400 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2400", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:int:boolean:boolean:java.lang.String", "x0:x1:x2:x3:x4", "",
                "boolean"), 191);
        accessPoint2500 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2500", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "void"), 191);
        accessPoint2600 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2600", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "boolean"), 191);
        accessPoint2700 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2700", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "void"), 191);
        accessPoint2800 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2800", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:java.lang.String", "x0:x1", "", "void"), 191);
        accessPoint2900 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2900", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:java.lang.String", "x0:x1", "", "android.app.AlertDialog"), 191);
        accessPoint3000 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$3000", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "com.yq.model.Book"), 191);
        // Despite the field name, trackReadPoint describes the private method umengCartoon, which
        // has no parameters.
        trackReadPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "umengCartoon", "com.yq.fragment.BookShelfFragment", "", "", "", "void"),
                863);
        accessPoint3002 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$3002", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:com.yq.model.Book", "x0:x1", "", "com.yq.model.Book"), 191);
        accessPoint3100 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$3100", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "void"), 191);
        accessPoint3200 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$3200", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:java.lang.String", "x0:x1", "", "android.app.AlertDialog"), 191);
        accessPoint3300 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$3300", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "void"), 191);
        accessPoint3400 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$3400", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "void"), 191);
        accessPoint3500 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$3500", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "void"), 191);
        accessPoint3600 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$3600", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:java.lang.String", "x0:x1", "", "android.app.AlertDialog"), 191);
        accessPoint3700 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$3700", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:java.util.List:java.util.List", "x0:x1:x2", "", "void"), 191);
        accessPoint3802 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$3802", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:boolean", "x0:x1", "", "boolean"), 191);
        accessPoint3900 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$3900", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "void"), 191);
        // getMapFromBook is public static ("9"), takes a Book and returns a Map.
        buildStatsPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getMapFromBook", "com.yq.fragment.BookShelfFragment", "com.yq.model.Book",
                "bk", "", "java.util.Map"), 869);
        accessPoint4000 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$4000", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "void"), 191);
        accessPoint4100 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$4100", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "void"), 191);
        accessPoint4200 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$4200", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:boolean", "x0:x1", "", "void"), 191);
        accessPoint4300 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$4300", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:com.yq.model.Book:android.view.View", "x0:x1:x2", "", "void"), 191);
        accessPoint4400 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$4400", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "java.lang.String"), 191);
        accessPoint4500 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$4500", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:android.app.Activity:java.lang.String:java.lang.String:com.core.sk.dialog.ProxyOnClickListener$DialogCallBack",
                "x0:x1:x2:x3:x4", "", "void"), 191);
        accessPoint4600 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$4600", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:java.util.List", "x0:x1", "", "void"), 191);
        accessPoint4700 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$4700", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "com.yq.activity.ShareUtil"), 191);
        accessPoint4800 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$4800", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:com.yq.model.BookGroup", "x0:x1", "", "void"), 191);
        accessPoint4900 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$4900", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:int:java.lang.String:java.lang.String:java.util.List",
                "x0:x1:x2:x3:x4", "", "void"), 191);
        // bookClickPoint describes checkOpenOnBefore(Book itemBook, View itemView), not onClick.
        // onClick is described by clickPoint at 549.
        bookClickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "checkOpenOnBefore", "com.yq.fragment.BookShelfFragment",
                "com.yq.model.Book:android.view.View", "itemBook:itemView", "", "void"), 913);
        accessPoint5000 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$5000", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:com.yq.model.BookGroup:java.util.List", "x0:x1:x2", "", "void"), 191);
        accessPoint5100 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$5100", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:java.util.List:int", "x0:x1:x2", "", "void"), 191);
        accessPoint5200 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$5200", "com.yq.fragment.BookShelfFragment", "", "", "",
                "java.util.Map"), 191);
        accessPoint5300 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$5300", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:java.util.Map", "x0:x1", "java.lang.Exception", "void"), 191);
        accessPoint5400 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$5400", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "void"), 191);
        accessPoint5500 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$5500", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "com.yq.model.BookGroup"), 191);
        accessPoint5600 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$5600", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "void"), 191);
        accessPoint5700 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$5700", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "java.util.List"), 191);
        accessPoint5800 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$5800", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:int", "x0:x1", "", "void"), 191);
        accessPoint5900 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$5900", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:java.lang.String", "x0:x1", "", "android.app.AlertDialog"), 191);
        openBookAnimPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "openBookAnim", "com.yq.fragment.BookShelfFragment",
                "android.view.View:java.lang.String:int:com.yq.model.Book", "itemView:bkId:resId:itemBook", "", "void"),
                970);
        accessPoint2002 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2002", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:java.util.List", "x0:x1", "", "java.util.List"), 191);
        accessPoint6000 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$6000", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "boolean"), 191);
        accessPoint6102 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$6102", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:java.util.List", "x0:x1", "", "java.util.List"), 191);
        accessPoint6200 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$6200", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "void"), 191);
        accessPoint6300 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$6300", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "void"), 191);
        accessPoint6400 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$6400", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:com.yq.model.GlobalBannerConfig:com.yq.model.GlobalBannerConfig",
                "x0:x1:x2", "", "void"), 191);
        accessPoint6502 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$6502", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:boolean", "x0:x1", "", "boolean"), 191);
        accessPoint6600 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$6600", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "java.util.concurrent.atomic.AtomicBoolean"), 191);
        accessPoint6700 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$6700", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:com.yq.model.tj.StatActionType:java.lang.Object:java.lang.String",
                "x0:x1:x2:x3", "", "com.yq.model.tj.StatRecord"), 191);
        accessPoint6800 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$6800", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:[I", "x0:x1", "", "void"), 191);
        viewCreatedPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewCreated", "com.yq.fragment.BookShelfFragment",
                "android.view.View:android.os.Bundle", "view:savedInstanceState", "", "void"), 304);
        // setLastReadBookId(String) is public static. The private static overload at 525 adds a
        // boolean needSendEvent.
        lastReadBookIdPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "setLastReadBookId", "com.yq.fragment.BookShelfFragment", "java.lang.String",
                "curBookId", "", "void"), 1011);
        accessPoint6900 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$6900", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "void"), 191);
        accessPoint7000 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$7000", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:android.view.View", "x0:x1", "", "void"), 191);
        accessPoint7100 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$7100", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "void"), 191);
        accessPoint7200 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$7200", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "void"), 191);
        accessPoint7300 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$7300", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "void"), 191);
        accessPoint7400 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$7400", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "void"), 191);
        accessPoint7500 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$7500", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "void"), 191);
        accessPoint7600 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$7600", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "void"), 191);
        accessPoint7700 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$7700", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "void"), 191);
        accessPoint7800 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$7800", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "void"), 191);
        readRecordChangedPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "sendReadRecordChanged", "com.yq.fragment.BookShelfFragment",
                "java.lang.String:int:com.core.sk.core.MessageSendListener", "bookId:bookIndex:sender", "", "void"),
                1015);
        accessPoint7900 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$7900", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "void"), 191);
        accessPoint8002 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$8002", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:com.yq.model.resp.BSRecommendInfo", "x0:x1", "",
                "com.yq.model.resp.BSRecommendInfo"), 191);
        accessPoint8100 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$8100", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:int", "x0:x1", "", "void"), 191);
        accessPoint8200 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$8200", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "android.widget.PopupWindow"), 191);
        accessPoint8300 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$8300", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "void"), 191);
        accessPoint8402 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$8402", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:boolean", "x0:x1", "", "boolean"), 191);
        accessPoint8500 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$8500", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "com.yq.model.BookGroup"), 191);
        bookCoverChangedPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "sendBookCoverChanged", "com.yq.fragment.BookShelfFragment",
                "java.lang.String:com.core.sk.core.MessageSendListener:int", "bookId:sender:bookIndex", "", "void"),
                1024);
        // "a" is hex 0xA, which is private (0x2) plus static (0x8). The public static
        // setLastReadBookId at 462 has the same name, so only the parameter string (String:boolean
        // against String) tells the two descriptors apart.
        lastReadBookIdNotifyPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("a", "setLastReadBookId", "com.yq.fragment.BookShelfFragment",
                "java.lang.String:boolean", "curBookId:needSendEvent", "", "void"), 1033);
        bookShelfChangedPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "sendBookShelfChanged", "com.yq.fragment.BookShelfFragment", "", "", "",
                "void"), 1041);
        // The name string sendBookUpadted must keep the method's spelling exactly. A corrected
        // spelling would describe a method that does not exist.
        bookUpdatedPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "sendBookUpadted", "com.yq.fragment.BookShelfFragment", "", "", "", "void"),
                1046);
        bookShelfFlagUpdatePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "sendBookShelfFlagUpdate", "com.yq.fragment.BookShelfFragment", "", "", "",
                "void"), 1051);
        bookShelfReloadPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "sendBookShelfReloadEvent", "com.yq.fragment.BookShelfFragment", "boolean",
                "needToRootBookGroup", "", "void"), 1056);
        bookShelfRefreshPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("a", "sendBookShelfRefreshEvent", "com.yq.fragment.BookShelfFragment", "", "", "",
                "void"), 1063);
        // Like setLastReadBookId, sendBookShelfRefreshEvent has two descriptors. 540 is private
        // static with no parameters; this one is public static ("9") and takes a long. The
        // parameter strings must stay distinct.
        bookShelfRefreshDelayPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "sendBookShelfRefreshEvent", "com.yq.fragment.BookShelfFragment", "long",
                "delay", "", "void"), 1069);
        // setViewHeightByPX takes a View and an int in pixels, named v and heightPX in the name
        // string.
        viewHeightPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setViewHeightByPX", "com.yq.fragment.BookShelfFragment",
                "android.view.View:int", "v:heightPX", "", "void"), 482);
        clickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.yq.fragment.BookShelfFragment", "android.view.View", "v", "",
                "void"), 1082);
        backToRootPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "backToRoot", "com.yq.fragment.BookShelfFragment", "", "", "", "void"), 1248);
        loadReadRecordListPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "loadReadRecord", "com.yq.fragment.BookShelfFragment", "", "", "", "void"),
                1253);
        lastGroupIdPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setLastGroupId", "com.yq.fragment.BookShelfFragment",
                "com.yq.model.BookGroup", "bg", "", "void"), 1277);
        editLayoutPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "toggleEditLayout", "com.yq.fragment.BookShelfFragment", "", "", "", "void"),
                1295);
        // "0" sets no modifier bits, so handleHeaderEdit is described as package-private and
        // non-static.
        headerEditPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("0", "handleHeaderEdit", "com.yq.fragment.BookShelfFragment", "boolean",
                "isEditMode", "", "void"), 1356);
        // ensureDefaultItemPart describes handleShowOrHideAddBook, which takes no parameters.
        ensureDefaultItemPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "handleShowOrHideAddBook", "com.yq.fragment.BookShelfFragment", "", "", "",
                "void"), 1370);
        procressEditPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "procressEdit", "com.yq.fragment.BookShelfFragment", "", "", "", "void"),
                1398);
        // deselectAllBooksPart describes procressFinished. The spelling of the name string must
        // match the method as it stands.
        deselectAllBooksPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "procressFinished", "com.yq.fragment.BookShelfFragment", "", "", "", "void"),
                1408);
        notifyChangedPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "notifyChanged", "com.yq.fragment.BookShelfFragment", "java.lang.String",
                "from", "", "void"), 1420);
        barThemePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "handChangeBarTheme", "com.yq.fragment.BookShelfFragment", "int:int",
                "bgColor:comTitleColor", "", "void"), 493);
        notifyChangedByRangePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "notifyChangedByRange", "com.yq.fragment.BookShelfFragment",
                "int:int:java.lang.String", "start:count:from", "", "void"), 1435);
        deleteDialogPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showDeleteDialog", "com.yq.fragment.BookShelfFragment",
                "android.app.Activity:java.lang.String:java.lang.String:java.util.List:java.util.List",
                "context:title:message:groupIds:bookIds", "", "void"), 1448);
        // setBottomBarJoinPoint describes hideOrShowTabWidget(boolean hide).
        setBottomBarJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "hideOrShowTabWidget", "com.yq.fragment.BookShelfFragment", "boolean",
                "hide", "", "void"), 1462);
        deleteSelectedJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "procressDelete", "com.yq.fragment.BookShelfFragment", "", "", "", "void"),
                1469);
        createGroupJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "procressCreateOrUpdateBookGroup", "com.yq.fragment.BookShelfFragment",
                "int:java.lang.String:java.lang.String:java.util.List", "groupId:groupName:bagId:bookIdList", "",
                "void"), 1502);
        deleteBooksJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "procressDeleteGroupOrBook", "com.yq.fragment.BookShelfFragment",
                "java.util.List:java.util.List:boolean", "groupIds:bookIds:deleteInGroups", "", "void"), 1518);
        moveBooksJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "procressMoveBooksToGroupId", "com.yq.fragment.BookShelfFragment",
                "java.util.List:int", "bookIds:groupId", "", "void"), 1542);
        rootBookGroupPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getRootBookGroup", "com.yq.fragment.BookShelfFragment", "", "", "",
                "com.yq.model.BookGroup"), 1566);
        // moveTargetGroupJoinPoint describes getNewBookGroup. Its sibling getRootBookGroup at 604
        // has the same empty parameter list and BookGroup return type.
        moveTargetGroupJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getNewBookGroup", "com.yq.fragment.BookShelfFragment", "", "", "",
                "com.yq.model.BookGroup"), 1572);
        showSortPopupJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showSortMethodPopupWindow", "com.yq.fragment.BookShelfFragment", "", "", "",
                "void"), 1580);
        avatarPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "loadUserHeadImage", "com.yq.fragment.BookShelfFragment", "", "", "", "void"),
                509);
        topTitlePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "updateTopTitle", "com.yq.fragment.BookShelfFragment", "int", "sortMethod",
                "", "void"), 1630);
        bookListByCurGroupPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getBookListByCurGroup", "com.yq.fragment.BookShelfFragment", "", "", "",
                "java.util.List"), 1646);
        sortBookListJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "sortBookList", "com.yq.fragment.BookShelfFragment",
                "int:boolean:boolean:java.lang.String", "sortMethod:needSave:needLoadBuiltInBook:callFrom", "",
                "boolean"), 1649);
        addBookPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getAddBook", "com.yq.fragment.BookShelfFragment", "", "", "",
                "com.yq.model.Book"), 1699);
        loadBooksPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "onLoadSuccess", "com.yq.fragment.BookShelfFragment",
                "java.util.List:java.util.List", "tmpBookList:buildInBookList", "", "void"), 1704);
        addPopupWindowPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showAddPopupWindow", "com.yq.fragment.BookShelfFragment", "", "", "",
                "void"), 1737);
        // setTipVisiblePoint describes hideOrShowShadow(boolean show).
        setTipVisiblePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "hideOrShowShadow", "com.yq.fragment.BookShelfFragment", "boolean", "show",
                "", "void"), 1781);
        connectWifiSsidPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getConnectWifiSsid", "com.yq.fragment.BookShelfFragment", "", "", "",
                "java.lang.String"), 1798);
        // getPopupParentPoint describes getParentViewGroup, which returns android.view.ViewGroup.
        getPopupParentPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getParentViewGroup", "com.yq.fragment.BookShelfFragment", "", "", "",
                "android.view.ViewGroup"), 1810);
        onResumePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.yq.fragment.BookShelfFragment", "", "", "", "void"), 1815);
        initAnimPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "initAnim", "com.yq.fragment.BookShelfFragment", "", "", "", "void"), 532);
        onPausePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onPause", "com.yq.fragment.BookShelfFragment", "", "", "", "void"), 1855);
        // onKeyDown is public and returns boolean. onItemLongClick at 717 and
        // checkSendNotificationByTime at 170 are the other boolean-returning methods described
        // here, apart from sortBookList and checkChapterHasUpdate.
        keyDownPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onKeyDown", "com.yq.fragment.BookShelfFragment",
                "int:android.view.KeyEvent", "keyCode:event", "", "boolean"), 1867);
        deleteDialogConfirmPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showDeleteDialogConfirm", "com.yq.fragment.BookShelfFragment",
                "android.app.Activity:java.lang.String:java.lang.String:com.core.sk.dialog.ProxyOnClickListener$DialogCallBack",
                "context:title:message:listener", "", "void"), 1930);
        groupRenameDialogPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showBookGroupRenameDialog", "com.yq.fragment.BookShelfFragment",
                "com.yq.model.BookGroup", "bg", "", "void"), 1961);
        groupAddDialogPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showBookGroupAddDialog", "com.yq.fragment.BookShelfFragment",
                "com.yq.model.BookGroup:java.util.List", "bg:bookIdList", "", "void"), 1966);
        groupListDialogPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showGroupListDialog", "com.yq.fragment.BookShelfFragment", "java.util.List",
                "bookIdList", "", "void"), 2030);
        bookUpdateFlagPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getBookUpdateFlag", "com.yq.fragment.BookShelfFragment", "java.lang.String",
                "bookId", "", "com.yq.model.BookUpdateFlag"), 2101);
        // checkOnlineUpdatesPoint describes loadUpdateFlagByOnLineBook.
        checkOnlineUpdatesPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "loadUpdateFlagByOnLineBook", "com.yq.fragment.BookShelfFragment", "", "",
                "", "void"), 2108);
        builtInBookPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "loadBuiltInBook", "com.yq.fragment.BookShelfFragment", "", "", "", "void"),
                2252);
        chapterHasUpdatePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "checkChapterHasUpdate", "com.yq.fragment.BookShelfFragment",
                "com.yq.model.Book", "book", "", "boolean"), 2283);
        // buildInBookListPoint describes addBuildInBookListToNewDB(int groupId). It is a different
        // method from loadBuiltInBook at 672, which builtInBookPoint describes.
        buildInBookListPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "addBuildInBookListToNewDB", "com.yq.fragment.BookShelfFragment", "int",
                "groupId", "", "void"), 537);
        bookLastUpdateTimePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("a", "tempGetBookLastUpdateTime", "com.yq.fragment.BookShelfFragment",
                "com.yq.model.Book", "book", "", "java.lang.String"), 2336);
        bookInfoHasUpdatePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "checkBookInfoHasUpdate", "com.yq.fragment.BookShelfFragment",
                "com.yq.model.Book", "book", "", "boolean"), 2365);
        chapterLastUpdateTimePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getChapterLastUpdateTime", "com.yq.fragment.BookShelfFragment",
                "java.lang.String", "bookId", "", "long"), 2383);
        // refreshDefaultGroupPoint describes loadRootBookList. refreshDataPoint, set next,
        // describes startLoadData.
        refreshDefaultGroupPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "loadRootBookList", "com.yq.fragment.BookShelfFragment", "", "", "", "void"),
                2393);
        refreshDataPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "startLoadData", "com.yq.fragment.BookShelfFragment", "", "", "", "void"),
                2397);
        createBookGroupPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "createGroupByCollect", "com.yq.fragment.BookShelfFragment",
                "java.lang.String", "lunchName", "", "void"), 2408);
        addFooterPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "addDefaultFooterView", "com.yq.fragment.BookShelfFragment", "", "", "",
                "void"), 2422);
        // onLoadMorePoint describes the public onTopRefresh. No load-more method is named in this
        // file.
        onLoadMorePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onTopRefresh", "com.yq.fragment.BookShelfFragment", "", "", "", "void"),
                2440);
        itemClickViewPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick", "com.yq.fragment.BookShelfFragment", "android.view.View:int",
                "view:viewPosition", "", "void"), 2444);
        // buildExtraParamsPoint describes getTempParentMap, which is private and returns a Map.
        buildExtraParamsPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getTempParentMap", "com.yq.fragment.BookShelfFragment", "", "", "",
                "java.util.Map"), 2516);
        activityResultPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onActivityResult", "com.yq.fragment.BookShelfFragment",
                "int:int:android.content.Intent", "requestCode:resultCode:data", "", "void"), 564);
        // getTempImagePathPoint describes getShelfDrawcacheFilePath, which is public static and
        // returns a String.
        getTempImagePathPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getShelfDrawcacheFilePath", "com.yq.fragment.BookShelfFragment", "", "", "",
                "java.lang.String"), 2525);
        itemLongClickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemLongClick", "com.yq.fragment.BookShelfFragment",
                "android.view.View:int", "view:viewPosition", "", "boolean"), 2530);
        tvDeleteViewPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "updateTvDeleteView", "com.yq.fragment.BookShelfFragment", "", "", "",
                "void"), 2572);
        // loadBookGroupFromLocal has three overloads, at 723, 726 and 729, taking one, two and
        // three parameters. Each descriptor must keep its own parameter list so that it stays
        // matched to the right overload.
        bookGroupFromLocalPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "loadBookGroupFromLocal", "com.yq.fragment.BookShelfFragment",
                "com.yq.model.BookGroup", "bg", "", "void"), 2615);
        bookGroupFromLocalProPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "loadBookGroupFromLocal", "com.yq.fragment.BookShelfFragment",
                "com.yq.model.BookGroup:boolean", "bg:showProDialog", "", "void"), 2619);
        bookGroupFromLocalFullPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "loadBookGroupFromLocal", "com.yq.fragment.BookShelfFragment",
                "com.yq.model.BookGroup:boolean:boolean", "bg:showProDialog:loadBuiltInBook", "", "void"), 2623);
        changedPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onChanged", "com.yq.fragment.BookShelfFragment", "int", "tabIndex", "",
                "void"), 2673);
        addDialogPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "checkAddDialog", "com.yq.fragment.BookShelfFragment", "int", "tabIndex", "",
                "void"), 2690);
        // getTabIndexPointcut describes getTargetIndex, which is public, takes no parameters and
        // returns an int.
        getTabIndexPointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getTargetIndex", "com.yq.fragment.BookShelfFragment", "", "", "", "int"),
                2724);
        applySkinPointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "handOnTabChangedForSkin", "com.yq.fragment.BookShelfFragment", "boolean",
                "skinChanged", "", "void"), 2731);
        destroyViewPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroyView", "com.yq.fragment.BookShelfFragment", "", "", "", "void"),
                572);
        resumeForBookAnimPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "onResumeForBookAnim", "com.yq.fragment.BookShelfFragment", "", "", "",
                "void"), 2743);
        // findLastReadPointcut describes getLastClickBookIndex, which is private and returns an
        // int.
        findLastReadPointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getLastClickBookIndex", "com.yq.fragment.BookShelfFragment", "", "", "",
                "int"), 2798);
        // bindAnimListenerPointcut describes start_closeAnim, with the underscore kept as written.
        bindAnimListenerPointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "start_closeAnim", "com.yq.fragment.BookShelfFragment", "", "", "", "void"),
                2821);
        gotoReadingActivityPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "gotoBookReadingActivity", "com.yq.fragment.BookShelfFragment",
                "com.yq.model.Book:com.yq.activity.MainActivity:int:java.lang.String:java.lang.String",
                "bk:act:bookIndex:pageFrom:pageParams", "", "void"), 2832);
        statusBarHeightPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getStatusBarHeight", "com.yq.fragment.BookShelfFragment", "", "", "", "int"),
                2913);
        startSortMethodAnimPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "startSortMethodAnim", "com.yq.fragment.BookShelfFragment", "", "", "",
                "void"), 2933);
        endSortMethodAnimPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "endSortMethodAnim", "com.yq.fragment.BookShelfFragment", "", "", "", "void"),
                2941);
        // adPoint describes loadBookShelfBanner. incrementPoint, set next, describes addIncrement.
        adPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "loadBookShelfBanner", "com.yq.fragment.BookShelfFragment", "", "", "",
                "void"), 2951);
        incrementPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "addIncrement", "com.yq.fragment.BookShelfFragment", "", "", "", "void"),
                2985);
        createEventPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getMySR", "com.yq.fragment.BookShelfFragment",
                "com.yq.model.tj.StatActionType:java.lang.Object:java.lang.String", "action:actionParams:target", "",
                "com.yq.model.tj.StatRecord"), 2989);
    }
}
