package com.yq.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import com.core.sk.ui.listview.PullToRefreshListView;
import com.yq.base.SupperActivity;
import com.yq.widget.tagview.TagsView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 搜索页
 */
public class BookSearchActivity extends SupperActivity implements View.OnClickListener, View.OnFocusChangeListener,
        AdapterView.OnItemClickListener, TextView.OnEditorActionListener, PullToRefreshListView.OnRefreshListener,
        TagsView.OnTagClickListener {
    /**
     * Cached AspectJ join point descriptors, one per advised method of this activity. Each field
     * starts as null and is filled only inside initStaticParts, so any advice that reads one
     * before that call sees null. Overloads of the same method name get separate fields because
     * each descriptor carries its own parameter list.
     */
    private static JoinPoint.StaticPart createIntentWithClassJoinPoint = null;
    private static JoinPoint.StaticPart createIntentForBookShelfJoinPoint = null;
    private static JoinPoint.StaticPart createIntentWithKeyWordsJoinPoint = null;
    private static JoinPoint.StaticPart getContentViewJoinPoint = null;
    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    private static JoinPoint.StaticPart addHistoryHeaderRecommendJoinPoint = null;
    private static JoinPoint.StaticPart addHistoryHeaderJoinPoint = null;
    private static JoinPoint.StaticPart initHistoryFooterViewJoinPoint = null;
    private static JoinPoint.StaticPart initResultHeaderViewJoinPoint = null;
    private static JoinPoint.StaticPart loadBookShelfLocalBookDataJoinPoint = null;
    private static JoinPoint.StaticPart loadKeyWordLenovoForServerJoinPoint = null;
    private static JoinPoint.StaticPart showLenovoUIJoinPoint = null;
    private static JoinPoint.StaticPart onEditorActionJoinPoint = null;
    private static JoinPoint.StaticPart loadHistoryListViewDataJoinPoint = null;
    private static JoinPoint.StaticPart onItemClickJoinPoint = null;
    private static JoinPoint.StaticPart getTempParentMapJoinPoint = null;
    private static JoinPoint.StaticPart createPageParamsByKeyWordJoinPoint = null;
    private static JoinPoint.StaticPart getCurSFJoinPoint = null;
    private static JoinPoint.StaticPart handWordsSearchJoinPoint = null;
    private static JoinPoint.StaticPart showBookSearchResultListJoinPoint = null;
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    private static JoinPoint.StaticPart getTabNameByCurrentChoiceHobbyIdJoinPoint = null;
    private static JoinPoint.StaticPart createHotKeyActionParamsJoinPoint = null;
    private static JoinPoint.StaticPart changeUiStatusByCurrentHobbyIdJoinPoint = null;
    private static JoinPoint.StaticPart handleBackDisPlayJoinPoint = null;
    private static JoinPoint.StaticPart handleSearchJoinPoint = null;
    private static JoinPoint.StaticPart createIntentNewJoinPoint = null;
    private static JoinPoint.StaticPart createIntentJoinPoint = null;
    private static JoinPoint.StaticPart onResumeJoinPoint = null;
    private static JoinPoint.StaticPart onPauseJoinPoint = null;
    private static JoinPoint.StaticPart getCurAddressJoinPoint = null;
    private static JoinPoint.StaticPart getCurrentSearchTextJoinPoint = null;
    private static JoinPoint.StaticPart needTjJoinPoint = null;
    private static JoinPoint.StaticPart showInputMethodManagerJoinPoint = null;
    private static JoinPoint.StaticPart hideInputMethodManagerJoinPoint = null;
    /**
     * The access$ descriptors name static accessor methods whose names contain a dollar sign. The
     * numeric suffix is part of the method name, including a trailing 0 or 2, and must match it
     * character for character.
     */
    private static JoinPoint.StaticPart access000JoinPoint = null;
    private static JoinPoint.StaticPart access102JoinPoint = null;
    private static JoinPoint.StaticPart access200JoinPoint = null;
    private static JoinPoint.StaticPart access300JoinPoint = null;
    private static JoinPoint.StaticPart access400JoinPoint = null;
    private static JoinPoint.StaticPart access500JoinPoint = null;
    private static JoinPoint.StaticPart access602JoinPoint = null;
    private static JoinPoint.StaticPart access700JoinPoint = null;
    private static JoinPoint.StaticPart access802JoinPoint = null;
    private static JoinPoint.StaticPart access900JoinPoint = null;
    private static JoinPoint.StaticPart access800JoinPoint = null;
    private static JoinPoint.StaticPart access1000JoinPoint = null;
    private static JoinPoint.StaticPart access1100JoinPoint = null;
    private static JoinPoint.StaticPart access1202JoinPoint = null;
    private static JoinPoint.StaticPart access1300JoinPoint = null;
    private static JoinPoint.StaticPart access1400JoinPoint = null;
    private static JoinPoint.StaticPart access1500JoinPoint = null;
    private static JoinPoint.StaticPart access1600JoinPoint = null;
    private static JoinPoint.StaticPart access1702JoinPoint = null;
    private static JoinPoint.StaticPart loadSearchHinitKeyWordsJoinPoint = null;
    private static JoinPoint.StaticPart getDefaultKeyByListJoinPoint = null;
    private static JoinPoint.StaticPart loadHotKeywordsJoinPoint = null;
    private static JoinPoint.StaticPart changeKeyWordJoinPoint = null;
    private static JoinPoint.StaticPart updateHeaderSearchHotBookJoinPoint = null;
    private static JoinPoint.StaticPart getIndexColorByPosJoinPoint = null;
    private static JoinPoint.StaticPart onTagJoinPoint = null;
    private static JoinPoint.StaticPart loadKeyWordsSearchJoinPoint = null;
    private static JoinPoint.StaticPart measureInsertIndexByResultJoinPoint = null;
    private static JoinPoint.StaticPart handBookReceiveClickJoinPoint = null;
    private static JoinPoint.StaticPart showReceiveSuccessWindowJoinPoint = null;
    private static JoinPoint.StaticPart notifyListViewDataChangedJoinPoint = null;
    private static JoinPoint.StaticPart loadSearchWithoutDataJoinPoint = null;
    private static JoinPoint.StaticPart updateHeadFriendLayoutUIJoinPoint = null;
    private static JoinPoint.StaticPart handScrollForListViewJoinPoint = null;
    private static JoinPoint.StaticPart onTopRefreshJoinPoint = null;
    private static JoinPoint.StaticPart onBottomRefreshJoinPoint = null;
    private static JoinPoint.StaticPart onFocusChangeJoinPoint = null;
    private static JoinPoint.StaticPart onKeyDownJoinPoint = null;
    private static JoinPoint.StaticPart onDestroyJoinPoint = null;
    private static JoinPoint.StaticPart getParentViewJoinPoint = null;
    private static JoinPoint.StaticPart getMySRJoinPoint = null;
    private static JoinPoint.StaticPart getMySRWithParamsJoinPoint = null;
    private static JoinPoint.StaticPart getMyResultSRJoinPoint = null;
    private static JoinPoint.StaticPart getCurPageParamsJoinPoint = null;
    private static JoinPoint.StaticPart addItemSRJoinPoint = null;
    /**
     * access4000 through access4900 are declared here and assigned in initStaticParts with
     * signatures that take the activity as x0.
     */
    private static JoinPoint.StaticPart access4000JoinPoint = null;
    private static JoinPoint.StaticPart access4100JoinPoint = null;
    private static JoinPoint.StaticPart access4200JoinPoint = null;
    private static JoinPoint.StaticPart access4300JoinPoint = null;
    private static JoinPoint.StaticPart access4400JoinPoint = null;
    private static JoinPoint.StaticPart access4500JoinPoint = null;
    private static JoinPoint.StaticPart access4600JoinPoint = null;
    private static JoinPoint.StaticPart access4700JoinPoint = null;
    private static JoinPoint.StaticPart access4800JoinPoint = null;
    private static JoinPoint.StaticPart access4900JoinPoint = null;

    /**
     * 构建各方法的 AspectJ 连接点描述
     */
    private static void initStaticParts() {
        // The file name given here is what every join point reports as its source file. The class
        // is the lexical owner, and its class loader resolves every type name passed below, so
        // each reference type must be fully qualified. Primitive names such as int and boolean are
        // accepted as written.
        Factory factory = new Factory("BookSearchActivity.java", BookSearchActivity.class);
        // "method-execution" describes execution of the method body, not a call site.
        // makeMethodSig takes, in order: the modifiers as a hexadecimal string, the method name,
        // the declaring type, colon-separated parameter types, colon-separated parameter names,
        // the exception types and the return type. "9" is 0x8 | 0x1, which is static public. The
        // type list "android.content.Context:java.lang.String" pairs one to one with
        // "ctx:whereFrom", so both lists must have the same count and order. The trailing 176 is
        // the source line reported for this join point.
        createIntentNewJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "createIntentNew", "com.yq.activity.BookSearchActivity",
                "android.content.Context:java.lang.String", "ctx:whereFrom", "", "android.content.Intent"), 176);
        // A single parameter is written without any colon, in both the type list and the name
        // list.
        createIntentJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "createIntent", "com.yq.activity.BookSearchActivity",
                "android.content.Context", "ctx", "", "android.content.Intent"), 182);
        // "2" is 0x2, private. Empty parameter type and name strings mean the method takes no
        // arguments, and the empty exceptions string means no throws clause.
        initResultHeaderViewJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "initResultHeaderView", "com.yq.activity.BookSearchActivity", "", "", "",
                "void"), 330);
        access3602JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$3602", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity:int", "x0:x1", "", "int"), 116);
        access3700JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$3700", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "java.util.Map"), 116);
        access3800JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$3800", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "java.util.Map"), 116);
        access2100JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2100", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "java.lang.String"), 116);
        access2900JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2900", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "int"), 116);
        // Boolean accessors take the instance as x0 and the value as x1, and they return a
        // boolean.
        access3902JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$3902", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity:boolean", "x0:x1", "", "boolean"), 116);
        // Three-parameter form: the types "BookSearchActivity:BookItem:int" line up with the names
        // "x0:x1:x2", and both lists keep the same order.
        access4000JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$4000", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity:com.yq.model.bookdetail.BookItem:int", "x0:x1:x2", "", "void"), 116);
        access4100JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$4100", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity:java.lang.String", "x0:x1", "", "android.app.AlertDialog"), 116);
        access4200JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$4200", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity:com.yq.model.Book", "x0:x1", "", "void"), 116);
        access4300JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$4300", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "void"), 116);
        loadBookShelfLocalBookDataJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "loadBookShelfLocalBookData", "com.yq.activity.BookSearchActivity",
                "android.content.Context:java.lang.String", "ctx:keyWord", "", "void"), 383);
        access4400JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$4400", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "void"), 116);
        access4500JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$4500", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "void"), 116);
        access4600JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$4600", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "void"), 116);
        access4700JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$4700", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "int"), 116);
        // The return type com.yq.model.temp.SF is written in full as it stands, so that the
        // owner's class loader can resolve it.
        access4800JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$4800", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "com.yq.model.temp.SF"), 116);
        access4900JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$4900", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity:java.lang.String", "x0:x1", "", "android.app.AlertDialog"), 116);
        access5000JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$5000", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "void"), 116);
        access5102JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$5102", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity:boolean", "x0:x1", "", "boolean"), 116);
        access5202JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$5202", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity:int", "x0:x1", "", "int"), 116);
        access5302JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$5302", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity:int", "x0:x1", "", "int"), 116);
        loadKeyWordLenovoForServerJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "loadKeyWordLenovoForServer", "com.yq.activity.BookSearchActivity",
                "android.content.Context:java.lang.String", "ctx:keyWord", "", "void"), 445);
        access5300JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$5300", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "int"), 116);
        access5400JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$5400", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "void"), 116);
        access5502JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$5502", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity:boolean", "x0:x1", "", "boolean"), 116);
        access5602JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$5602", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity:int", "x0:x1", "", "int"), 116);
        access5600JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$5600", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "int"), 116);
        // Four parameters, with the AbsListView and two ints following the instance. The wrapped
        // 116 is the line argument of makeSJP, not part of the method signature.
        access5700JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$5700", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity:android.widget.AbsListView:int:int", "x0:x1:x2:x3", "", "void"),
                116);
        access5802JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$5802", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity:int", "x0:x1", "", "int"), 116);
        access5800JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$5800", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "int"), 116);
        access3600JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$3600", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "int"), 116);
        showLenovoUIJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showLenovoUI", "com.yq.activity.BookSearchActivity", "", "", "", "void"),
                513);
        onEditorActionJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onEditorAction", "com.yq.activity.BookSearchActivity",
                "android.widget.TextView:int:android.view.KeyEvent", "v:actionId:event", "", "boolean"), 531);
        loadHistoryListViewDataJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "loadHistoryListViewData", "com.yq.activity.BookSearchActivity", "", "", "",
                "void"), 541);
        onItemClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick", "com.yq.activity.BookSearchActivity",
                "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 587);
        getTempParentMapJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getTempParentMap", "com.yq.activity.BookSearchActivity", "", "", "",
                "java.util.Map"), 738);
        createPageParamsByKeyWordJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "createPageParamsByKeyWord", "com.yq.activity.BookSearchActivity", "", "",
                "", "java.util.Map"), 749);
        getCurSFJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getCurSF", "com.yq.activity.BookSearchActivity", "", "", "",
                "com.yq.model.temp.SF"), 759);
        // This descriptor shares the method name createIntent with three others. Only the
        // parameter types "Context:Class:String" tell it apart, so reordering them would describe
        // a different overload.
        createIntentWithClassJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "createIntent", "com.yq.activity.BookSearchActivity",
                "android.content.Context:java.lang.Class:java.lang.String", "ctx:cls:whereFrom", "",
                "android.content.Intent"), 187);
        handWordsSearchJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "handWordsSearch", "com.yq.activity.BookSearchActivity", "", "", "", "void"),
                770);
        showBookSearchResultListJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showBookSearchResultList", "com.yq.activity.BookSearchActivity", "", "", "",
                "void"), 798);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.yq.activity.BookSearchActivity", "android.view.View", "v",
                "", "void"), 817);
        getTabNameByCurrentChoiceHobbyIdJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getTabNameByCurrentChoiceHobbyId", "com.yq.activity.BookSearchActivity", "",
                "", "", "java.lang.String"), 892);
        createHotKeyActionParamsJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "createHotKeyActionParams", "com.yq.activity.BookSearchActivity",
                "java.lang.String", "tabName", "", "java.util.Map"), 903);
        changeUiStatusByCurrentHobbyIdJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "changeUiStatusByCurrentHobbyId", "com.yq.activity.BookSearchActivity", "",
                "", "", "void"), 909);
        handleBackDisPlayJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "handleBackDisPlay", "com.yq.activity.BookSearchActivity", "", "", "",
                "void"), 930);
        handleSearchJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "handleSearch", "com.yq.activity.BookSearchActivity", "", "", "", "void"),
                954);
        loadSearchHinitKeyWordsJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "loadSearchHinitKeyWords", "com.yq.activity.BookSearchActivity", "", "", "",
                "void"), 985);
        getDefaultKeyByListJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getDefaultKeyByList", "com.yq.activity.BookSearchActivity", "", "", "",
                "void"), 1007);
        // This is another createIntent overload, separated from the others by its boolean second
        // parameter.
        createIntentForBookShelfJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "createIntent", "com.yq.activity.BookSearchActivity",
                "android.content.Context:boolean:java.lang.String", "ctx:isBookShelf:whereFrom", "",
                "android.content.Intent"), 194);
        // The parameter name bobbyId stays as spelled, because it is the name the signature
        // reports. The four names must stay aligned with "Context:int:boolean:boolean".
        loadHotKeywordsJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "loadHotKeywords", "com.yq.activity.BookSearchActivity",
                "android.content.Context:int:boolean:boolean", "ctx:bobbyId:show:needLoadHis", "", "void"), 1024);
        changeKeyWordJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "changeKeyWord", "com.yq.activity.BookSearchActivity", "", "", "", "void"),
                1083);
        // java.util.List is given as a raw type, since the signature string carries no element
        // type.
        updateHeaderSearchHotBookJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "updateHeaderSearchHotBook", "com.yq.activity.BookSearchActivity",
                "java.util.List", "headerList", "", "void"), 1124);
        // Because the return type is a Drawable, the string must name the full package
        // android.graphics.drawable.
        getIndexColorByPosJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getIndexColorByPos", "com.yq.activity.BookSearchActivity", "int", "index",
                "", "android.graphics.drawable.Drawable"), 1165);
        onTagJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onTag", "com.yq.activity.BookSearchActivity", "android.view.View:int",
                "v:position", "", "void"), 1183);
        loadKeyWordsSearchJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "loadKeyWordsSearch", "com.yq.activity.BookSearchActivity",
                "java.lang.String:int:boolean", "keyWord:pageNo:isShowDialog", "", "void"), 1211);
        measureInsertIndexByResultJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "measureInsertIndexByResult", "com.yq.activity.BookSearchActivity",
                "com.yq.model.KeyWordSearchBooks:int", "data:startPosition", "", "int"), 1370);
        handBookReceiveClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "handBookReceiveClick", "com.yq.activity.BookSearchActivity",
                "com.yq.model.bookdetail.BookItem:int", "bookItem:position", "", "void"), 1398);
        showReceiveSuccessWindowJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showReceiveSuccessWindow", "com.yq.activity.BookSearchActivity",
                "com.yq.model.Book", "book", "", "void"), 1441);
        notifyListViewDataChangedJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "notifyListViewDataChanged", "com.yq.activity.BookSearchActivity", "", "",
                "", "void"), 1524);
        createIntentWithKeyWordsJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "createIntent", "com.yq.activity.BookSearchActivity",
                "android.content.Context:java.lang.String", "ctx:keyWords", "", "android.content.Intent"), 202);
        loadSearchWithoutDataJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "loadSearchWithoutData", "com.yq.activity.BookSearchActivity", "int",
                "currentPageIndex", "", "void"), 1543);
        updateHeadFriendLayoutUIJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "updateHeadFriendLayoutUI", "com.yq.activity.BookSearchActivity", "", "", "",
                "void"), 1596);
        handScrollForListViewJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "handScrollForListView", "com.yq.activity.BookSearchActivity",
                "android.widget.AbsListView:int:int", "view:firstVisibleItem:lastVisibleItem", "", "void"), 1670);
        onTopRefreshJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onTopRefresh", "com.yq.activity.BookSearchActivity", "", "", "", "void"),
                1845);
        onBottomRefreshJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onBottomRefresh", "com.yq.activity.BookSearchActivity", "", "", "",
                "boolean"), 1854);
        onFocusChangeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onFocusChange", "com.yq.activity.BookSearchActivity",
                "android.view.View:boolean", "v:hasFocus", "", "void"), 1875);
        onKeyDownJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onKeyDown", "com.yq.activity.BookSearchActivity",
                "int:android.view.KeyEvent", "keyCode:event", "", "boolean"), 1882);
        // "4" is 0x4, protected, the visibility of the lifecycle overrides onDestroy, onResume,
        // onPause and onCreate.
        onDestroyJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.yq.activity.BookSearchActivity", "", "", "", "void"), 1896);
        getParentViewJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getParentView", "com.yq.activity.BookSearchActivity", "", "", "",
                "android.view.ViewGroup"), 1913);
        getMySRJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getMySR", "com.yq.activity.BookSearchActivity",
                "com.yq.model.tj.StatActionType:java.lang.String:java.lang.String", "actionType:pageName:target", "",
                "com.yq.model.tj.StatRecord"), 1917);
        getContentViewJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "getContentView", "com.yq.activity.BookSearchActivity", "", "", "", "int"),
                210);
        // The five-parameter getMySR overload. Its actionParams argument is declared as
        // java.lang.Object, while pageParams is a raw java.util.Map.
        getMySRWithParamsJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getMySR", "com.yq.activity.BookSearchActivity",
                "com.yq.model.tj.StatActionType:java.lang.String:java.lang.String:java.lang.Object:java.util.Map",
                "actionType:pageName:target:actionParams:pageParams", "", "com.yq.model.tj.StatRecord"), 1921);
        // getMyResultSR is private, "2", and its four names must line up with
        // "StatActionType:String:String:Map".
        getMyResultSRJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getMyResultSR", "com.yq.activity.BookSearchActivity",
                "com.yq.model.tj.StatActionType:java.lang.String:java.lang.String:java.util.Map",
                "actionType:target:pageParam:actionMap", "", "com.yq.model.tj.StatRecord"), 1959);
        getCurPageParamsJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getCurPageParams", "com.yq.activity.BookSearchActivity", "", "", "",
                "java.util.Map"), 1978);
        addItemSRJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "addItemSR", "com.yq.activity.BookSearchActivity", "java.util.Map",
                "actionMap", "", "void"), 1990);
        onResumeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onResume", "com.yq.activity.BookSearchActivity", "", "", "", "void"), 1999);
        onPauseJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onPause", "com.yq.activity.BookSearchActivity", "", "", "", "void"), 2011);
        getCurAddressJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "getCurAddress", "com.yq.activity.BookSearchActivity", "", "", "",
                "java.lang.String"), 2023);
        // "9" is static public even though the method has no parameters, so the parameter type and
        // name strings are both empty.
        getCurrentSearchTextJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getCurrentSearchText", "com.yq.activity.BookSearchActivity", "", "", "",
                "java.lang.String"), 2034);
        needTjJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "needTj", "com.yq.activity.BookSearchActivity", "", "", "", "boolean"), 2040);
        showInputMethodManagerJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showInputMethodManager", "com.yq.activity.BookSearchActivity",
                "android.view.View", "view", "", "void"), 2044);
        // Assignment order inside this method does not matter, because each field is set
        // independently. The 215 is the reported source line, not a position in this list.
        onCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.yq.activity.BookSearchActivity", "android.os.Bundle",
                "savedInstanceState", "", "void"), 215);
        hideInputMethodManagerJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "hideInputMethodManager", "com.yq.activity.BookSearchActivity",
                "android.view.View", "v", "", "void"), 2049);
        access000JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$000", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity:android.view.View", "x0:x1", "", "void"), 116);
        // access$102 has no BookSearchActivity parameter, so unlike the other accessors it takes
        // no instance, only a String that it returns.
        access102JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$102", "com.yq.activity.BookSearchActivity", "java.lang.String",
                "x0", "", "java.lang.String"), 116);
        access200JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$200", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "void"), 116);
        access300JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$300", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity:android.content.Context:java.lang.String", "x0:x1:x2", "", "void"),
                116);
        access400JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$400", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "java.util.List"), 116);
        access500JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$500", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity:android.content.Context:java.lang.String", "x0:x1:x2", "", "void"),
                116);
        access602JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$602", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity:boolean", "x0:x1", "", "boolean"), 116);
        access700JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$700", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "android.view.View"), 116);
        // A List in and a List out, matching the x0:x1 pair with the instance first.
        access802JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$802", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity:java.util.List", "x0:x1", "", "java.util.List"), 116);
        addHistoryHeaderRecommendJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "addHistoryHeaderRecommend", "com.yq.activity.BookSearchActivity", "", "",
                "", "void"), 291);
        access900JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$900", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "java.util.Map"), 116);
        access800JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$800", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "java.util.List"), 116);
        access1000JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$1000", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "void"), 116);
        // Accessors that return android.app.AlertDialog take the instance and a String.
        // access$2300, access$4100 and access$4900 have the same shape under different names.
        access1100JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$1100", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity:java.lang.String", "x0:x1", "", "android.app.AlertDialog"), 116);
        access1202JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$1202", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity:boolean", "x0:x1", "", "boolean"), 116);
        access1300JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$1300", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "void"), 116);
        access1400JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$1400", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "void"), 116);
        access1500JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$1500", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "void"), 116);
        access1600JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$1600", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity:java.util.List", "x0:x1", "", "void"), 116);
        access1702JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$1702", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity:int", "x0:x1", "", "int"), 116);
        addHistoryHeaderJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "addHistoryHeader", "com.yq.activity.BookSearchActivity", "", "", "", "void"),
                312);
        access1800JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$1800", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "void"), 116);
        access1900JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$1900", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "java.util.Map"), 116);
        access2000JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2000", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "java.lang.String"), 116);
        access2102JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2102", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity:java.lang.String", "x0:x1", "", "java.lang.String"), 116);
        access2200JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2200", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "void"), 116);
        access2300JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2300", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity:java.lang.String", "x0:x1", "", "android.app.AlertDialog"), 116);
        access2402JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2402", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity:boolean", "x0:x1", "", "boolean"), 116);
        access2500JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2500", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "void"), 116);
        // Both the parameter and the return type are com.yq.model.BookFriendRecommendResult, and
        // access$2600 is the single-argument form that returns the same type.
        access2602JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2602", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity:com.yq.model.BookFriendRecommendResult", "x0:x1", "",
                "com.yq.model.BookFriendRecommendResult"), 116);
        access2600JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2600", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "com.yq.model.BookFriendRecommendResult"), 116);
        initHistoryFooterViewJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "initHistoryFooterView", "com.yq.activity.BookSearchActivity", "", "", "",
                "void"), 323);
        // The same pattern is used with com.yq.model.KeyWordSearchRecommendBooks, whose read-only
        // counterpart is access$2700.
        access2702JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2702", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity:com.yq.model.KeyWordSearchRecommendBooks", "x0:x1", "",
                "com.yq.model.KeyWordSearchRecommendBooks"), 116);
        access2700JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2700", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "com.yq.model.KeyWordSearchRecommendBooks"), 116);
        // com.yq.ah.NewOnAdapterItemStateChangeListener is used as the return type exactly as
        // named, and access$3100 returns the same type.
        access2800JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2800", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "com.yq.ah.NewOnAdapterItemStateChangeListener"), 116);
        access2902JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2902", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity:int", "x0:x1", "", "int"), 116);
        access3000JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$3000", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity:int", "x0:x1", "", "void"), 116);
        access3100JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$3100", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "com.yq.ah.NewOnAdapterItemStateChangeListener"), 116);
        access3200JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$3200", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity:com.yq.model.KeyWordSearchBooks:int", "x0:x1:x2", "", "int"), 116);
        access3300JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$3300", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "void"), 116);
        access3402JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$3402", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity:int", "x0:x1", "", "int"), 116);
        access3502JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$3502", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity:int", "x0:x1", "", "int"), 116);
    }
}
