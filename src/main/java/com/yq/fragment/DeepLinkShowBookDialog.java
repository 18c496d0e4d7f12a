/*
 * Shows a centered dialog for a book reached through a deep link, logs view and click statistics,
 * and can open that book. Callers must call create(manager) and then attachBook(book, link) before
 * the view is built. initView calls notifyUIWidget, which throws if no book is attached, and
 * onViewCreated reads the deep link. A static flag shared by all instances records whether a
 * dialog is showing: onViewCreated sets it, onDestroyView and onDetach clear it, and
 * getAb_is_showing reads it. Every method first builds a join point from its static part and
 * passes it to TestReader's aspect.
 */
package com.yq.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.stat.StatUploadHelper;

import app.stat2.PageLifecycleTracker;
import app.stat2.ActionType;
import app.stat2.StatPage;
import app.stat2.StatRecord;

import com.core.log.Logger;
import com.youloft.TestReader;
import com.yq.R;
import com.yq.activity.MainActivity;
import com.yq.base.SupperApplication;
import com.app.model.Book;
import com.app.model.DeepLinkURL;
import com.app.model.OpenTargetBook;
import com.app.util.ImageLoaderUtil;
import com.app.util.UserManager;
import com.yq.widget.BaseDialog;

import java.util.concurrent.atomic.AtomicBoolean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import text.GsonHolder;
import text.StringUtils;

/**
 * 用作一个Facebook的广告的书籍的展示
 */
public class DeepLinkShowBookDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Each of these static parts is filled once by initJoinPoints at class load and is used by the
     * method it describes when that method calls Factory.makeJP.
     */
    private static JoinPoint.StaticPart jpGetAbIsShowing = null;
    private static JoinPoint.StaticPart jpAttachBook = null;
    private static JoinPoint.StaticPart jpGetLayoutRes = null;
    private static JoinPoint.StaticPart jpBindView = null;
    private static JoinPoint.StaticPart jpOnViewCreated = null;
    private static JoinPoint.StaticPart jpOnDestroyView = null;
    private static JoinPoint.StaticPart jpOnDetach = null;
    private static JoinPoint.StaticPart jpNotifyUIWidget = null;
    private static JoinPoint.StaticPart jpGetGravity = null;
    private static JoinPoint.StaticPart jpGetWidth = null;
    private static JoinPoint.StaticPart jpGetHeight = null;
    private static JoinPoint.StaticPart jpOnClick = null;
    private static JoinPoint.StaticPart jpCreate = null;
    private static JoinPoint.StaticPart jpHandDeepLinkUri = null;
    private static JoinPoint.StaticPart jpGetMySR = null;

    static {
        initJoinPoints();
    }

    /**
     * The modifier strings use java.lang.reflect.Modifier bit values: "1" is public, "2" is
     * private, and "9" is public (1) plus static (8), as for getAb_is_showing and create.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("DeepLinkShowBookDialog.java", DeepLinkShowBookDialog.class);
        jpGetAbIsShowing = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getAb_is_showing", "com.yq.fragment.DeepLinkShowBookDialog", "", "", "",
                        "boolean"), 43);
        jpAttachBook = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "attachBook", "com.yq.fragment.DeepLinkShowBookDialog",
                        "com.yq.model.Book:com.yq.model.DeepLinkURL", "mBook:dp", "", "com.yq.fragment.DeepLinkShowBookDialog"),
                47);
        jpGetHeight = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getHeight", "com.yq.fragment.DeepLinkShowBookDialog", "", "", "", "int"),
                135);
        jpOnClick = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.yq.fragment.DeepLinkShowBookDialog", "android.view.View",
                        "v", "", "void"), 141);
        jpCreate = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "create", "com.yq.fragment.DeepLinkShowBookDialog",
                        "android.support.v4.app.FragmentManager", "manager", "", "com.yq.fragment.DeepLinkShowBookDialog"), 160);
        jpHandDeepLinkUri = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "handDeepLinkUri", "com.yq.fragment.DeepLinkShowBookDialog", "", "", "",
                        "void"), 167);
        jpGetMySR = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getMySR", "com.yq.fragment.DeepLinkShowBookDialog",
                        "java.lang.String:com.yq.model.tj.StatActionType:java.lang.Object", "target:actionType:actionParam", "",
                        "com.yq.model.tj.StatRecord"), 179);
        jpGetLayoutRes = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getLayoutRes", "com.yq.fragment.DeepLinkShowBookDialog", "", "", "", "int"),
                56);
        jpBindView = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "bindView", "com.yq.fragment.DeepLinkShowBookDialog", "android.view.View",
                        "v", "", "void"), 66);
        jpOnViewCreated = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewCreated", "com.yq.fragment.DeepLinkShowBookDialog",
                        "android.view.View:android.os.Bundle", "view:savedInstanceState", "", "void"), 78);
        jpOnDestroyView = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroyView", "com.yq.fragment.DeepLinkShowBookDialog", "", "", "",
                        "void"), 93);
        jpOnDetach = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDetach", "com.yq.fragment.DeepLinkShowBookDialog", "", "", "", "void"),
                100);
        jpNotifyUIWidget = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "notifyUIWidget", "com.yq.fragment.DeepLinkShowBookDialog", "", "", "",
                        "void"), 105);
        jpGetGravity = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getGravity", "com.yq.fragment.DeepLinkShowBookDialog", "", "", "", "int"),
                125);
        jpGetWidth = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getWidth", "com.yq.fragment.DeepLinkShowBookDialog", "", "", "", "int"),
                130);
    }

    /**
     * Set only by attachBook. onViewCreated reads its type and code, and onClick passes it to
     * UserManager.removeDeepLink.
     */
    private DeepLinkURL deepLink;

    private Book book;
    private String url;

    /**
     * Records the join point with the jpGetLayoutRes static part, then supplies the layout that
     * initView binds.
     */
    @Override
    public int getLayoutId() {
        JoinPoint point = Factory.makeJP(jpGetLayoutRes, this, this);
        TestReader.aspectOf().before(point);
        return R.layout.dialog_deep_link_book_layout;
    }

    /** 关闭View */
    private ImageView closeView;

    /** 继续阅读 */
    private ImageView readView;

    /** 封面 */
    private ImageView coverView;
    /** 书标题 */
    private TextView titleView;
    /** 书描述 */
    private TextView descView;

    private Uri uri;

    /**
     * Stores the book and deep link, keeps the raw URL in url for markDeepLinkHandled, and keeps
     * the parsed form in uri for handDeepLinkUri. A null dp fails at getUrl(). It returns this so
     * the call can be chained after create().
     */
    public DeepLinkShowBookDialog attachBook(Book book, DeepLinkURL dp) {
        JoinPoint point = Factory.makeJP(jpAttachBook, this, this, book, dp);
        TestReader.aspectOf().before(point);
        this.book = book;
        this.deepLink = dp;

        uri = Uri.parse((url = deepLink.getUrl()));
        return this;
    }

    /**
     * Both the close and read images use this dialog as their click listener, and onClick tells
     * them apart by reference identity. The views must be found before notifyUIWidget writes into
     * them.
     */
    @Override
    public void initView(View mainView) {
        JoinPoint point = Factory.makeJP(jpBindView, this, this, mainView);
        TestReader.aspectOf().before(point);

        closeView = (ImageView) mainView.findViewById(R.id.dialog_deep_link_book_close_iv);
        closeView.setOnClickListener(this);

        readView = (ImageView) mainView.findViewById(R.id.dialog_deep_link_book_read_iv);
        readView.setOnClickListener(this);

        coverView = (ImageView) mainView.findViewById(R.id.dialog_deep_link_book_cover_iv);
        titleView = (TextView) mainView.findViewById(R.id.dialog_deep_link_book_title_tv);
        descView = (TextView) mainView.findViewById(R.id.dialog_deep_link_book_desc_tv);

        // 更新UI
        notifyUIWidget();
    }

    /**
     * After super, logs one view record under this dialog's page. "type" is always added, while
     * "code" is added only when it is non-empty. It then marks the page resumed and raises the
     * shared showing flag.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(jpOnViewCreated, this, this, view, savedInstanceState);
        TestReader.aspectOf().before(point);
        super.onViewCreated(view, savedInstanceState);
        String _channel = deepLink.getCode();
        String _type = deepLink.getType();
        // A null actionParam means getMySR sets no JSON action parameters on this record.
        StatRecord sr = getMySR(StatPage.page_self.name(), ActionType.view, null);
        sr.addParamForAction("type", _type);

        if (StringUtils.isNotEmpty(_channel)) {
            sr.addParamForAction("code", _channel);
        }

        // 数据上报
        StatUploadHelper.addToDB(sr);

        // Pairs with the PageLifecycleTracker.onPause call in onDestroyView.
        PageLifecycleTracker.onResume(DeepLinkShowBookDialog.this);
        showing.set(true);
    }

    /**
     * Static, so it reflects the most recent set or clear by any instance. It is true from an
     * instance's onViewCreated until its onDestroyView or onDetach.
     */
    public static boolean getAb_is_showing() {
        JoinPoint point = Factory.makeJP(jpGetAbIsShowing, null, null);
        TestReader.aspectOf().before(point);
        return showing.get();
    }

    /**
     * Makes a fresh record whose page is always deep_link_tan_chuang and whose action is the enum
     * constant's name. For example, getMySR("关闭_button", ActionType.click, null) gives target
     * "关闭_button", action "click" and no params. A non-null actionParam is stored as its Gson
     * JSON.
     */
    private StatRecord getMySR(String target, ActionType actionType, Object actionParam) {
        JoinPoint point = Factory.makeJP(jpGetMySR, this, this, new Object[]{target, actionType, actionParam});
        TestReader.aspectOf().before(point);
        StatRecord sr = StatRecord.getNewInstance();
        sr.setPage(StatPage.deep_link_tan_chuang.name());
        sr.setTarget(target);
        sr.setAction(actionType.name());
        if (actionParam != null) {
            sr.setActionParams(GsonHolder.getGson().toJson(actionParam));
        }
        return sr;
    }

    @Override
    public void onDestroyView() {
        JoinPoint point = Factory.makeJP(jpOnDestroyView, this, this);
        TestReader.aspectOf().before(point);
        // The flag is cleared before the pause is reported, so the dialog counts as not showing
        // from this point on.
        super.onDestroyView();
        showing.set(false);
        PageLifecycleTracker.onPause(DeepLinkShowBookDialog.this, PageLifecycleTracker.get_act_sr(StatPage.deep_link_tan_chuang.name(), null));
    }

    @Override
    public void onDetach() {
        JoinPoint point = Factory.makeJP(jpOnDetach, this, this);
        TestReader.aspectOf().before(point);
        super.onDetach();
        // Clearing again here keeps the flag false even if onDetach runs without a matching
        // onDestroyView. Setting false twice has no extra effect.
        showing.set(false);
    }

    /**
     * One flag for every instance of the class. AtomicBoolean makes the value written by one
     * thread visible to readers on other threads.
     */
    private static AtomicBoolean showing = new AtomicBoolean(false);

    /**
     * Fills the title, description and cover from the attached book. Its precondition is that
     * attachBook has run, otherwise it throws IllegalArgumentException.
     */
    private void notifyUIWidget() {
        JoinPoint point = Factory.makeJP(jpNotifyUIWidget, this, this);
        TestReader.aspectOf().before(point);

        // 更新相应的Widget
        if (book == null) {
            throw new IllegalArgumentException("argument book is null, call attachBook(Book mBook)? ");
        }
        // 数据更新
        titleView.setText(book.getBookTitle());
        descView.setText(book.getBookDesc());
        // The placeholder is set first, so the cover shows it when there is no URL or while the
        // image is still loading.
        coverView.setImageResource(R.drawable.ic_book_default);
        // The image is loaded only when the raw cover URL is non-blank, so a value like "  " keeps
        // the placeholder. If getGenericBookCoverURL throws, the trace is printed and loadImage
        // still runs with a null URL.
        if (book.getBookCoverURL() != null && book.getBookCoverURL().trim().length() != 0) {
            String coverURL = null;
            try {
                coverURL = book.getGenericBookCoverURL();
            } catch (Exception e) {
                e.printStackTrace();
            }
            ImageLoaderUtil.loadImage(coverURL, book, coverView);
        }
    }

    @Override
    public int getGravity() {
        JoinPoint point = Factory.makeJP(jpGetGravity, this, this);
        TestReader.aspectOf().before(point);
        return Gravity.CENTER;
    }

    /**
     * Width and height are both WRAP_CONTENT, so the dialog's size comes from its layout.
     */
    @Override
    public int getWidth() {
        JoinPoint point = Factory.makeJP(jpGetWidth, this, this);
        TestReader.aspectOf().before(point);
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getHeight() {
        JoinPoint point = Factory.makeJP(jpGetHeight, this, this);
        TestReader.aspectOf().before(point);
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * The close button logs a click and dismisses. The read button logs a click with book_id,
     * dismisses and then queues opening the book; any exception from that step is printed and
     * swallowed. Whichever view was clicked, the deep link is afterwards removed from UserManager
     * and its URL is marked handled.
     */
    @Override
    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(jpOnClick, this, this, v);
        TestReader.aspectOf().before(point);
        if (v == closeView) {
            StatUploadHelper.addToDB(getMySR("关闭_button", ActionType.click, null));
            dismiss();
        } else if (v == readView) {
            StatUploadHelper.addToDB(getMySR("继续阅读_button", ActionType.click, null).addParamForAction("book_id", book.getBookID()));
            dismiss();
            try {
                handDeepLinkUri();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // This runs for both buttons, so the deep link is consumed whether the user closes the
        // dialog or reads the book.
        UserManager.removeDeepLink(deepLink);
        SupperApplication.markDeepLinkHandled(url);
    }

    /**
     * Builds the dialog and gives it the fragment manager. attachBook must still be called before
     * the dialog is shown.
     */
    public static DeepLinkShowBookDialog create(FragmentManager fragmentManager) {
        JoinPoint point = Factory.makeJP(jpCreate, null, null, fragmentManager);
        TestReader.aspectOf().before(point);
        DeepLinkShowBookDialog dialog = new DeepLinkShowBookDialog();
        dialog.setFragmentManager(fragmentManager);
        return dialog;
    }

    /**
     * Queues an OpenTargetBook work for the stored uri. The work runs right away with this
     * dialog's activity only when MainActivity reports it is loaded; otherwise it is not run here
     * and a log line records that case.
     */
    private void handDeepLinkUri() {
        JoinPoint point = Factory.makeJP(jpHandDeepLinkUri, this, this);
        TestReader.aspectOf().before(point);
        MainActivity.addWork2(new OpenTargetBook(uri), "弹框-deepLink");
        if (MainActivity.isAlreadyLoaded()) {
            MainActivity.runWorkWithContext(getActivity());
            Logger.e("TAG_FACE_BOOK_DEEP_LINK", "DeepLinkShowBookDialog.handDeepLinkUri(),MainActivity 已加载");
        } else {
            Logger.e("TAG_FACE_BOOK_DEEP_LINK", "DeepLinkShowBookDialog.handDeepLinkUri(),MainActivity 未加载");
        }
    }
}
