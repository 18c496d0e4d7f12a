/*
 * Static helpers, reachable with or without the eager singleton, that share one private
 * preferences file and the application context. The int constants are event ids that a BaseEvent
 * carries. The save and update methods first change the stored state (database, preference file or
 * message map) and only then send the matching event through the caller's MessageSendListener, so
 * receivers read the new state. A null listener skips the send. Device and build facts come from
 * the package manager and manifest meta-data, and fall back to 0 or an empty string on failure.
 */
package com.yq.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;

import com.app.model.Book2;
import com.pelvivik.core.ReaderStyle;
import com.app.model.UserInfo;
import com.app.util.UserManager;
import com.core.log.AppInfo;
import com.core.log.BaseEvent;
import com.core.log.Logger;
import com.core.log.MessageSendListener;
import com.yq.base.SupperApplication;
import com.zalratec.db.BookDao;
import com.zalratec.db.ReaderStyleDao;

import java.util.HashMap;
import java.util.UUID;

import app.message.LoadMessageTaskNew;
import roboguice.RoboGuice;

/**
 * The app's settings service: the ids of the events and messages screens send each other through
 * the application, the device and build facts (device id, version, channel number), and the
 * settings writes that other screens must hear about (book, reader style, message state, login).
 */
public final class SettingService {

    /**
     * Some names below are aliases set to another constant; for example, EVENT_BOOKSHELF_CHANGED
     * is WHAT_FEED_BOOKS_RETURNED, 0x404F. Aliases of a later field are written with the
     * SettingService. prefix, because a simple name would be an illegal forward reference. Aliases
     * share one value, so a receiver cannot tell them apart, and a switch may list only one of
     * them as a case label.
     */
    public static final int BOOK_DETAIL_LOADED = 0x4000;
    public static final int BOOK_INDEX_EVENT = 0x4001;
    public static final int BOOK_SELECT_EVENT = 0x4002;
    public static final int CLOUD_BOOKSHELF_CHANGED = 0x4003;
    public static final int COMMUNITY_FORCE_REFRESH = 0x4004;
    public static final int COMMUNITY_LOAD_FINISHED = 0x4005;
    public static final int COMMUNITY_RELOAD = 0x4006;
    public static final int CONFIG_UPDATED = 0x4007;
    public static final int EDIT_MODE_EVENT = 0x4008;
    public static final int EVENT_ACCOUNT_LOGIN = 0x4009;
    public static final int EVENT_ADD_SPECIAL_BOOK = 0x400A;
    public static final int EVENT_AVATAR_UPDATE = 0x400B;
    /** Books went back from the feed pool: the shelf re-reads the pool and re-sorts its books. */
    public static final int EVENT_BOOKSHELF_CHANGED = SettingService.WHAT_FEED_BOOKS_RETURNED;
    public static final int EVENT_BOOK_INFO_LOADED = 0x400D;
    public static final int EVENT_CLEAR_MESSAGES = 0x400E;
    public static final int EVENT_CONNECT_CONFLICT = 0x400F;
    public static final int EVENT_CUSTOM_CATEGORY_CHANGED = 0x4010;
    public static final int EVENT_DISCUSS_UPDATED = 0x4011;
    public static final int EVENT_FEED_CHANGED = 0x4012;
    public static final int EVENT_FORCE_RELOAD_USER = 0x4013;
    public static final int EVENT_GRANT_CHANGED = 0x4014;
    public static final int EVENT_HOBBY_SELECTED = 0x4015;
    public static final int EVENT_LOGGED_IN_ELSEWHERE = 0x4016;
    public static final int EVENT_LOGIN = 0x4017;
    public static final int EVENT_NOTES_CHANGED = 0x4018;
    public static final int EVENT_NO_ACTION = 0x4019;
    public static final int EVENT_ORDER_NUM = 0x401A;
    public static final int EVENT_PAYMENT_STATE = 0x401B;
    public static final int EVENT_PAY_FAIL = 0x401C;
    public static final int EVENT_PR_SETTING_CHANGED = 0x401D;
    public static final int EVENT_RECHARGE_SUCCESS = 0x401E;
    public static final int EVENT_REFRESH = 0x401F;
    public static final int EVENT_REFRESH_ALL = 0x4020;
    public static final int EVENT_REFRESH_BOOK_CITY = 0x4021;
    public static final int EVENT_REFRESH_TABS = 0x4022;
    public static final int EVENT_RELOAD_USER = 0x4023;
    public static final int EVENT_RELOGIN = 0x4024;
    public static final int EVENT_REMOVE_SPECIAL_BOOK = 0x4025;
    public static final int EVENT_SHOW_MAIN = 0x4026;
    public static final int EVENT_SHOW_READ_POINT = 0x4027;
    public static final int EVENT_SHOW_USER_CENTER = 0x4028;
    /**
     * EVENT_SPECIAL_BOOK_ADD equals EVENT_ADD_SPECIAL_BOOK (0x400A), and EVENT_SPECIAL_BOOK_REMOVE
     * equals EVENT_REMOVE_SPECIAL_BOOK (0x4025). A sender using either name reaches a receiver
     * listening on the other.
     */
    public static final int EVENT_SPECIAL_BOOK_ADD = EVENT_ADD_SPECIAL_BOOK;
    public static final int EVENT_SPECIAL_BOOK_REMOVE = EVENT_REMOVE_SPECIAL_BOOK;
    public static final int EVENT_SWITCH_TAB = 0x402B;
    public static final int EVENT_SYNC = 0x402C;
    public static final int EVENT_THEME_CHANGED = 0x402D;
    public static final int EVENT_TIPS_UPDATE = 0x402E;
    public static final int EVENT_TOAST_DIALOG = 0x402F;
    public static final int EVENT_VIP_PAY_SUCCESS = 0x4030;
    public static final int INT_AD_SHOW = 0x4031;
    /** The reader hides its loading cover on WHAT_CLOSE_DIALOG: the same message. */
    public static final int INT_HIDE_LOADING = SettingService.WHAT_CLOSE_DIALOG;
    public static final int INT_READ_STYLE_CHANGED = 0x4033;
    public static final int INT_RECHARGE_RESULT = 0x4034;
    public static final int INT_USER_REFRESH = 0x4035;
    public static final int LAST_BOOK_CHANGED_EVENT = 0x4036;
    public static final int MAIN_RESUMED = 0x4037;
    public static final int MSG_AFTER_BOOK_OPEN = 0x4038;
    public static final int MSG_DELAY_INIT = 0x4039;
    public static final int MSG_IDLE_CHECK = 0x403A;
    public static final int MSG_JUMP = 0x403B;
    public static final int MSG_READ_TIME_TICK = 0x403C;
    public static final int MSG_SCAN_PROGRESS = 0x403D;
    public static final int REFRESH_COMPLETED = 0x403E;
    public static final int REFRESH_CURRENT_TAB = 0x403F;
    /** The user centre's refresh: the same event it answers as EVENT_REFRESH_ALL (刷新全部). */
    public static final int REFRESH_USER_CENTER = EVENT_REFRESH_ALL;
    public static final int REFRESH_USER_HOME_EVENT = 0x4041;
    public static final int RELOAD_DATA = 0x4042;
    public static final int REPLY_PRAISE_CHANGED = 0x4043;
    /** The shelf's books changed: the shelf reloads its open group. */
    public static final int SHELF_REFRESH_EVENT = SettingService.WHAT_RELOAD_CURRENT_GROUP;
    public static final int SHELF_SYNC_EVENT = 0x4045;
    /** A skin was picked: the same event as {@link #EVENT_THEME_CHANGED}, which the screens re-tint on. */
    public static final int SKIN_CHANGED = EVENT_THEME_CHANGED;
    /** The name the book club's home page hears a skin or theme change under. */
    public static final int THEME_CHANGED = EVENT_THEME_CHANGED;
    public static final int UPLOAD_COUNT_CHANGED = 0x4048;
    public static final int USER_CATES_UPDATED = 0x4049;
    public static final int WHAT_BOOK_COVER_CHANGED = 0x404A;
    public static final int WHAT_CLEAR_ALL = 0x404B;
    public static final int WHAT_CLOSE_DIALOG = 0x404C;
    public static final int WHAT_CUSTOM_CATEGORY = 0x404D;
    public static final int WHAT_DISMISS_BACK_DIALOG = 0x404E;
    public static final int WHAT_FEED_BOOKS_RETURNED = 0x404F;
    public static final int WHAT_HIDE_CHAPTER_LAYOUT = 0x4050;
    public static final int WHAT_MAIN_EVENT = 0x4051;
    public static final int WHAT_MESSAGE_COUNT_CHANGED = 0x4052;
    public static final int WHAT_OPEN_BOOK_BAG = 0x4053;
    public static final int WHAT_OPEN_CURRENT_GROUP = 0x4054;
    public static final int WHAT_ORDER_NUM = 0x4055;
    public static final int WHAT_PAY_CANCEL = 0x4056;
    public static final int WHAT_PAY_TYPE = 0x4057;
    public static final int WHAT_REFRESH_READ_RECORD = 0x4058;
    public static final int WHAT_RELOAD_BOOK_SHELF = 0x4059;
    public static final int WHAT_RELOAD_CURRENT_GROUP = 0x405A;
    public static final int WHAT_REMOVE_OPEN_ANIMATION = 0x405B;
    public static final int WHAT_SHELF_TIP_CHANGED = 0x405C;
    public static final int WHAT_SHOW_CHAPTER_LAYOUT = 0x405D;
    public static final int WHAT_SHOW_HEADER = 0x405E;
    public static final int WHAT_TIME = 0x405F;
    public static final int WHAT_TITLE_UPDATED = 0x4060;
    /** The name the comment lists hear REPLY_PRAISE_CHANGED (a comment's reply and praise counts) under. */
    public static final int T = REPLY_PRAISE_CHANGED;
    public static final int L = 0x4062;
    public static final int W = 0x4063;
    /** The name 我的笔记 hears EVENT_NOTES_CHANGED (a note deleted in a book's notes) under. */
    public static final int V = EVENT_NOTES_CHANGED;
    public static final int aw = 0x4065;
    /**
     * The literals climb by one from 0x4000 to this 0x4066, skipping only the slots taken by alias
     * lines. A new id above this value cannot clash with any id here.
     */
    public static final int settingEvent = 0x4066;

    /**
     * Renaming this file loses the stored device_id, the PDF progress entries and last_exit_time.
     * getDeviceId would then start over and could return a different id.
     */
    private static final String PREFS = "setting_service";
    /**
     * Created eagerly with the class. Every member except getInstance is static, so the instance
     * carries no state.
     */
    private static final SettingService INSTANCE = new SettingService();

    private SettingService() {
    }

    public static SettingService getInstance() {
        return INSTANCE;
    }

    /**
     * Every storage and package lookup goes through the application object, so no helper here
     * holds on to a screen.
     */
    private static Context ctx() {
        return SupperApplication.getInstance();
    }

    /**
     * Looked up on each call; MODE_PRIVATE limits the file to this app.
     */
    private static SharedPreferences prefs() {
        return ctx().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    // ------------------------------------------------------------------ device and build

    /**
     * This device's id: the system's Android id, or else an id made once and kept, so that it
     * stays the same between runs.
     */
    public static String getDeviceId() {
        // Once an id is stored it wins over ANDROID_ID, so the value stays the same for as long as
        // the preference file exists.
        String id = prefs().getString("device_id", null);
        if (id == null) {
            try {
                // A lookup that throws is treated like a missing id.
                id = Settings.Secure.getString(ctx().getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                id = null;
            }
            if (id == null || id.length() == 0) {
                // Used when the system id is null or empty: a random UUID with its four dashes
                // removed, 32 hex characters.
                id = UUID.randomUUID().toString().replace("-", "");
            }
            // apply writes in the background, but the in-memory value is updated at once, so a
            // second call in the same run reads it back.
            prefs().edit().putString("device_id", id).apply();
        }
        return id;
    }

    /**
     * Any lookup failure gives null, which getVersionCode turns into 0 and getVersionName into an
     * empty string.
     */
    private static PackageInfo packageInfo() {
        try {
            return ctx().getPackageManager().getPackageInfo(ctx().getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getVersionCode() {
        PackageInfo pi = packageInfo();
        return pi == null ? 0 : pi.versionCode;
    }

    public static String getVersionName() {
        PackageInfo pi = packageInfo();
        return pi == null || pi.versionName == null ? "" : pi.versionName;
    }

    private static int metaInt(String name) {
        try {
            ApplicationInfo ai = ctx().getPackageManager().getApplicationInfo(ctx().getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle meta = ai.metaData;
            // Bundle.getInt returns the default 0 for a missing key and for a value that is not an
            // int, such as meta-data written as text. A manifest with no meta-data at all also
            // gives 0.
            return meta == null ? 0 : meta.getInt(name, 0);
        } catch (Exception e) {
            return 0;
        }
    }

    /** The channel number of the build (manifest meta-data APP_CHANNEL_NO, 0 if none). */
    public static int getChannel() {
        return metaInt("APP_CHANNEL_NO");
    }

    /** Where the build is published (manifest meta-data APP_WHERE, 0 if none). */
    public static int getWhere() {
        return metaInt("APP_WHERE");
    }

    /** The start mode of the build (manifest meta-data APP_MODE, 0 if none). */
    public static int getMode() {
        return metaInt("APP_MODE");
    }

    /** The ad type of the build (manifest meta-data APP_AT, 0 if none). */
    public static int getAt() {
        return metaInt("APP_AT");
    }

    /** The tab the main screen opens on (manifest meta-data APP_TAB_INDEX, 0 if none). */
    public static int getTabIndex() {
        return metaInt("APP_TAB_INDEX");
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    // ------------------------------------------------------------------ user

    /** The id the server knows this device by while nobody is signed in. */
    public static String getDefaultUserId() {
        // A device id abc123 gives guest_abc123; the guest id changes only if the stored device id
        // does.
        return "guest_" + getDeviceId();
    }

    /** The signed-in user's id, or the device's guest id. */
    public static String getUserId() {
        UserInfo user = UserManager.getCurrentUser();
        // Falls back to the guest id when no user is stored and also when the stored user has a
        // null id.
        return user != null && user.getUserID() != null ? user.getUserID() : getDefaultUserId();
    }

    /**
     * Tells the screens that a user has signed in, so that they show the stored user again
     * (EVENT_RELOAD_USER); the extras carry the id and the token.
     */
    public static void notifyUserLogin(MessageSendListener sender, String uid, String pwd) {
        // Nothing is stored here. Receivers get the two values only through the extras map, under
        // the keys uid and pwd. The event is built even when sender is null, and is then simply
        // dropped.
        BaseEvent event = new BaseEvent(new AppInfo(SettingService.class.getName()), AppInfo.any);
        event.setWhat(EVENT_RELOAD_USER);
        HashMap<String, String> extra = new HashMap<>();
        extra.put("uid", uid);
        extra.put("pwd", pwd);
        event.setExtra(extra);
        if (sender != null) {
            sender.sendEvent(event);
        }
    }

    // ------------------------------------------------------------------ settings that others hear about

    /** Stores the book and tells the shelf it changed. */
    public static void saveBook(Book2 book, MessageSendListener sender) throws Exception {
        // The DAO comes from the RoboGuice injector of the application context. If saveBook
        // throws, the exception leaves this method before any listener is told.
        BookDao dao = RoboGuice.getInjector(ctx()).getInstance(BookDao.class);
        dao.saveBook(book);
        // The book is stored and UserManager is told before the event goes out, in that order. A
        // receiver of SHELF_REFRESH_EVENT, which has the value of WHAT_RELOAD_CURRENT_GROUP,
        // therefore reloads after the write.
        UserManager.notifyBooksChanged();
        if (sender != null) {
            sender.sendEvent(new BaseEvent(new AppInfo(SettingService.class.getName()), SHELF_REFRESH_EVENT));
        }
    }

    /** Stores the reader's style and tells the screens it changed. */
    public static void saveReaderStyle(ReaderStyle style, MessageSendListener sender) {
        try {
            ReaderStyleDao.getReadStyleDao().saveReadStyle(style);
        } catch (Exception e) {
            Logger.e("SettingService", "saveReaderStyle()", e);
        }
        if (sender != null) {
            BaseEvent event = new BaseEvent(new AppInfo(SettingService.class.getName()), INT_READ_STYLE_CHANGED);
            event.setData(style);
            sender.sendEvent(event);
        }
    }

    /** Marks a server message as read or deleted and tells the screens the count changed. */
    public static void updateMessageStatus(String msgId, String handType, MessageSendListener sender) {
        // The message id and its handType are added to LoadMessageTaskNew's handled map before the
        // count event is sent.
        LoadMessageTaskNew.addMessage2HandedMap(msgId, handType);
        if (sender != null) {
            sender.sendEvent(new BaseEvent(new AppInfo(SettingService.class.getName()), WHAT_MESSAGE_COUNT_CHANGED));
        }
    }

    /** Keeps the page a PDF book was left at ("pageNow/pageNum"). */
    public static void updateReadRecord(String bookId, int pageNow, int pageNum) {
        if (bookId != null) {
            // Page 12 of 300 is kept as 12/300 under pdf_progress_ plus the book id. A later call
            // for the same book overwrites it, and a null id stores nothing.
            prefs().edit().putString("pdf_progress_" + bookId, pageNow + "/" + pageNum).apply();
        }
    }

    /** Writes the pending settings out (the app is closing). */
    public static void saveSettings(Context context) {
        // commit writes synchronously, unlike the apply calls elsewhere here, so the exit time is
        // on disk before the method returns. Only last_exit_time is written.
        prefs().edit().putLong("last_exit_time", System.currentTimeMillis()).commit();
    }
}
