package com.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.model.AdClickInfo;
import com.app.model.ApprenticeConfigInfo;
import com.app.model.ConfigInfo;
import com.app.model.DeepLinkRecord;
import com.app.model.GlobalServerConfig;
import com.app.model.ReadConfigResult;
import com.app.model.ServerConfigModel;
import com.app.model.TecentLocationResult;
import com.app.model.TipsInfo;
import com.app.model.UmengAllConfig;
import com.app.model.UserInfo;
import com.app.model.UserTaskStatus;
import com.app.model.VipInfo;
import com.app.model.WatchVideoUnlockChapterInfo;
import com.core.log.AppInfo;
import com.core.log.BaseApplication;
import com.core.log.BaseEvent;
import com.core.log.LoadCallback;
import com.yq.base.SupperApplication;
import com.yq.receiver.MyAppWidgetProvider;
import com.yq.service.SettingService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.recharge.RecDiscount;
import app.resp.IrcGeneralInfo;
import app.resp2.AdvPosResult;
import text.GsonHolder;

/**
 * The signed-in user and everything the app remembers for it or for the device between runs: the
 * user and VIP state, the configurations the server sent (kept as JSON), the reader's and shelf's
 * choices, and the one-time flags of guides, prompts and rewards. All of it lives in one private
 * preferences file; per-user flags are keyed by the user id.
 */
public final class UserManager {

    private static final String PREFS = "user_manager";
    private static final String KEY_USER = "user";
    private static final String KEY_VIP = "vip_info";

    private UserManager() {
    }

    // ------------------------------------------------------------------ storage

    private static SharedPreferences prefs() {
        return SupperApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static <T> T getObject(String key, Class<T> type) {
        String json = prefs().getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return GsonHolder.getGson().fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    private static void putObject(String key, Object value) {
        if (value == null) {
            prefs().edit().remove(key).apply();
        } else {
            prefs().edit().putString(key, GsonHolder.getGson().toJson(value)).apply();
        }
    }

    private static boolean getBool(String key) {
        return prefs().getBoolean(key, false);
    }

    private static void putBool(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    private static int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    private static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    private static long getLong(String key) {
        return prefs().getLong(key, 0L);
    }

    private static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    /** A stored string setting, or null. */
    public static String getString(String key) {
        return prefs().getString(key, null);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    private static String userKey(String key, String userId) {
        return key + "_" + userId;
    }

    /** The same as {@link #init(Context, SettingService, String)} for the running application. */
    public static void init() {
        init(SupperApplication.getInstance(), SettingService.getInstance(), "init()");
    }

    /** The application init last ran for: there is one in each process. */
    private static Context initializedFor;

    /**
     * Makes sure the store is ready and records the first start of the app, once in each process:
     * the splash and the main screen both call it, and the first-launch flag holds for the process.
     */
    public static void init(Context ctx, SettingService settings, String from) {
        if (initializedFor == SupperApplication.getInstance()) {
            return;
        }
        initializedFor = SupperApplication.getInstance();
        if (getLong("first_enter_time") == 0) {
            putLong("first_enter_time", System.currentTimeMillis());
            putBool("first_launch", true);
        } else {
            putBool("first_launch", false);
        }
    }

    /** Tells the user centre to show the stored user state again (after it changed). */
    public static void refresh() {
        LoadCallback sender = BaseApplication.getDefaultMessageSender();
        if (sender != null) {
            BaseEvent event = new BaseEvent(new AppInfo(UserManager.class.getName()),
                    new AppInfo("com.yq.fragment.UserCenterFragment"));
            event.setWhat(SettingService.REFRESH_USER_CENTER);
            sender.sendEvent(event);
        }
    }

    // ------------------------------------------------------------------ user

    /** The signed-in user (possibly a temporary one), or null. */
    public static UserInfo getCurrentUser() {
        return getObject(KEY_USER, UserInfo.class);
    }

    /** Same as {@link #getCurrentUser()}; the name the reader and main screens call. */
    public static UserInfo getUserInfo() {
        return getCurrentUser();
    }

    /** Same as {@link #getCurrentUser()}; the name the main screen and shelf call. */
    public static UserInfo getUser() {
        return getCurrentUser();
    }

    public static void saveUser(UserInfo user) {
        putObject(KEY_USER, user);
    }

    /** Signs the user out: the user and the VIP state are forgotten. */
    public static void clearUser() {
        putObject(KEY_USER, null);
        putObject(KEY_VIP, null);
    }

    /** True when a registered (not temporary) user is signed in. */
    public static boolean isLogin() {
        UserInfo user = getCurrentUser();
        return user != null && !user.isTempUser();
    }

    public static String getUserId() {
        UserInfo user = getCurrentUser();
        return user == null ? null : user.getUserID();
    }

    /** True until the current device account has been marked as not new. */
    public static boolean isNewUser() {
        String uid = getUserId();
        return uid == null || prefs().getBoolean(userKey("new_user", uid), true);
    }

    public static void setNewUserState(String userId, boolean isNew) {
        putBool(userKey("new_user", userId), isNew);
    }

    /** True on the first start of the app on this device. */
    public static boolean isFirstLaunch() {
        return getBool("first_launch");
    }

    /** True once the shelf has made its group of built-in books. */
    public static boolean isBuiltInBooksAdded() {
        return getBool("built_in_added");
    }

    public static void setBuiltInBooksAdded() {
        putBool("built_in_added", true);
    }

    public static long getFirstEnterTime() {
        return getLong("first_enter_time");
    }

    // ------------------------------------------------------------------ VIP and ads

    public static VipInfo getVipInfo() {
        return getObject(KEY_VIP, VipInfo.class);
    }

    public static void setVipInfo(VipInfo info) {
        putObject(KEY_VIP, info);
    }

    /** True unless the VIP state shows time left. */
    public static boolean isNotVip() {
        VipInfo info = getVipInfo();
        return info == null || info.getVipFreeTime() <= 0;
    }

    /** Whether the VIP end is kept on the device (set false once the server gives it). */
    public static void setEffectiveDateLocal(boolean local) {
        putBool("effective_date_local", local);
    }

    /** Ends an ad-free period at {@code endMillis}. */
    public static void setNoAdEndTime(long endMillis) {
        putLong("no_ad_end_time", endMillis);
    }

    public static void resetNoAdState() {
        putLong("no_ad_end_time", 0);
    }

    public static void setNeedReloadAdState(boolean reload) {
        putBool("need_reload_ad_state", reload);
    }

    /** The end of the ad-free time bought as a privilege, "yyyy-MM-dd HH:mm", or "" if none. */
    public static String getAdFreeExpireTime() {
        VipInfo info = getVipInfo();
        return info == null || info.getVipEndTime() <= 0 ? "" : format(info.getVipEndTime());
    }

    /** The end of the ad-free time earned by watching a video, or "" if none is running. */
    public static String getVideoAdFreeExpireTime() {
        long end = getLong("no_ad_end_time");
        return end > System.currentTimeMillis() ? format(end) : "";
    }

    private static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    /** Ads are shown to users without VIP outside an ad-free period. */
    public static boolean isAdEnabled() {
        return isNotVip() && getLong("no_ad_end_time") <= System.currentTimeMillis();
    }

    /** Same as {@link #isAdEnabled()}; the name the reader calls. */
    public static boolean hasAdvert() {
        return isAdEnabled();
    }

    /** The top banner ad shows where ads are enabled and the configuration allows it. */
    public static boolean isTopBannerAdvertEnabled() {
        return isAdEnabled() && getConfig().getA2() == 1;
    }

    public static AdvPosResult getAdvPosResult() {
        return getObject("adv_pos", AdvPosResult.class);
    }

    public static void saveAdvPos(AdvPosResult result) {
        putObject("adv_pos", result);
    }

    public static AdClickInfo getAdClickInfo() {
        return getObject("ad_click_info", AdClickInfo.class);
    }

    public static void saveAdClickInfo(AdClickInfo info) {
        putObject("ad_click_info", info);
    }

    public static WatchVideoUnlockChapterInfo getWatchVideoUnlockInfo() {
        return getObject("unlock_chapter_info", WatchVideoUnlockChapterInfo.class);
    }

    public static void saveUnlockChapterInfo(WatchVideoUnlockChapterInfo info) {
        putObject("unlock_chapter_info", info);
    }

    // ------------------------------------------------------------------ server configurations

    /** The app configuration from the server, or the defaults before one arrived. */
    public static UmengAllConfig getConfig() {
        UmengAllConfig config = getObject("umeng_all_config", UmengAllConfig.class);
        return config != null ? config : new UmengAllConfig();
    }

    /** Same as {@link #getConfig()}; the name the main screen calls. */
    public static UmengAllConfig getAppConfig() {
        return getConfig();
    }

    /** Same as {@link #getConfig()}; the name the main screen calls. */
    public static UmengAllConfig getServerConfig() {
        return getConfig();
    }

    public static void saveUmengAllConfig(UmengAllConfig config) {
        putObject("umeng_all_config", config);
    }

    public static ServerConfigModel getServerConfigModel() {
        return getObject("server_config_model", ServerConfigModel.class);
    }

    public static void setServerConfigModel(ServerConfigModel model) {
        putObject("server_config_model", model);
    }

    /** The global configuration from the server, or the defaults before one arrived. */
    public static GlobalServerConfig getGlobalServerConfig() {
        GlobalServerConfig config = getObject("global_server_config", GlobalServerConfig.class);
        return config != null ? config : new GlobalServerConfig();
    }

    public static void saveGlobalServerConfig(GlobalServerConfig config) {
        putObject("global_server_config", config);
    }

    public static ConfigInfo getCachedConfigInfo() {
        return getObject("config_info", ConfigInfo.class);
    }

    public static void saveConfigInfo(ConfigInfo info) {
        putObject("config_info", info);
    }

    public static ReadConfigResult getReadConfig() {
        return getObject("read_config", ReadConfigResult.class);
    }

    public static IrcGeneralInfo getIrcGeneralInfo() {
        return getObject("irc_general_info", IrcGeneralInfo.class);
    }

    public static void saveIrcGeneralInfo(IrcGeneralInfo info) {
        putObject("irc_general_info", info);
    }

    public static void saveApprenticeConfigInfo(ApprenticeConfigInfo info) {
        putObject("apprentice_config_info", info);
    }

    public static TecentLocationResult getTecentLocation() {
        return getObject("tecent_location", TecentLocationResult.class);
    }

    public static void saveTecentLocation(TecentLocationResult location) {
        putObject("tecent_location", location);
    }

    public static void saveShareSmsConfig(String value) {
        putString("share_sms_config", value);
    }

    public static void saveXiaomiFlag(boolean xiaomi) {
        putBool("xiaomi", xiaomi);
    }

    public static RecDiscount getRecDiscount() {
        return getObject("rec_discount", RecDiscount.class);
    }

    public static void setDiscount(RecDiscount discount) {
        putObject("rec_discount", discount);
    }

    public static void setDiscountEnabled(boolean enabled) {
        putBool("discount_enabled", enabled);
    }

    public static void clearDiscount() {
        putObject("rec_discount", null);
        putBool("discount_enabled", false);
    }

    /** The book ids already reminded about today (see TipsInfo). */
    public static TipsInfo getTipsInfo() {
        TipsInfo info = getObject("tips_info", TipsInfo.class);
        return info != null ? info : new TipsInfo();
    }

    /** Stores the reminder record. */
    public static void save(TipsInfo info) {
        putObject("tips_info", info);
    }

    public static void saveDeepLinkRecord(DeepLinkRecord record) {
        putObject("deep_link_record", record);
    }

    /** The deep link kept for later (see GuideActivity), or null. */
    public static DeepLinkRecord getDeepLinkRecord() {
        return getObject("deep_link_record", DeepLinkRecord.class);
    }

    /** Forgets the deep link once it has been handled. */
    public static void removeDeepLink(Object deepLink) {
        putObject("deep_link_record", null);
    }

    // ------------------------------------------------------------------ per-user flags

    public static UserTaskStatus getTaskStatus(String userId) {
        return getObject(userKey("task_status", userId), UserTaskStatus.class);
    }

    public static boolean isBindRewardReceived(String userId) {
        return getBool(userKey("bind_reward", userId));
    }

    public static boolean isRechargeRewardReceived(String userId) {
        return getBool(userKey("recharge_reward", userId));
    }

    public static boolean isFollowWexinFinished(String userId) {
        return getBool(userKey("follow_wexin", userId));
    }

    public static void setWelfareReceived(String userId, boolean received) {
        putBool(userKey("welfare_received", userId), received);
    }

    public static void saveWelfareCheck(String userId, String received) {
        putString(userKey("welfare_check", userId), received);
    }

    /** True once the coupon switch of this user has been fetched. */
    public static boolean isCouponStatusCached(String userId) {
        return prefs().contains(userKey("coupon_status", userId));
    }

    /** The coupon switch saved for this user; false when none is saved. */
    public static boolean isCouponStatusOpened(String userId) {
        return getBool(userKey("coupon_status", userId));
    }

    public static void saveCouponStatus(String userId, boolean opened) {
        putBool(userKey("coupon_status", userId), opened);
    }

    public static String getCustomCategory(String userId) {
        return getString(userKey("custom_category", userId));
    }

    public static void setUseCustomCategory(String userId, boolean use) {
        putBool(userKey("use_custom_category", userId), use);
    }

    /** "true" once the user finished the personal recommendation form, else null. */
    public static String getPrCustomFinished(String userId) {
        return getString(userKey("pr_custom_finished", userId));
    }

    /** The categories the user picked, comma-separated, or null. */
    public static String getPreferences(UserInfo user) {
        return user == null ? null : getString(userKey("user_cates", user.getUserID()));
    }

    public static void saveUserCates(UserInfo user, String cates) {
        putString(userKey("user_cates", user == null ? "guest" : user.getUserID()), cates);
    }

    public static long getLastHobbyTime(String userId) {
        return getLong(userKey("last_hobby_time", userId));
    }

    public static void setLastHobbyTime(String userId, long time) {
        putLong(userKey("last_hobby_time", userId), time);
    }

    // ------------------------------------------------------------------ hobby

    /** The reading taste: 1 male, 2 female, 22 publishing; 0 before one was chosen. */
    public static int getHobbyId() {
        return getInt("hobby_id", 0);
    }

    public static void saveHobbyId(int hobbyId) {
        putInt("hobby_id", hobbyId);
        putBool("hobby_synced", true);
    }

    /** True once a taste has been chosen on this device. */
    public static boolean hasSyncedHobby() {
        return getBool("hobby_synced");
    }

    /** The analytics event of a taste. */
    public static String getHobbyEventId(int hobbyId) {
        return "hobby_" + hobbyId;
    }

    public static void setSyncEnabled(boolean enabled, String from) {
        putBool("sync_enabled", enabled);
    }

    // ------------------------------------------------------------------ shelf and books

    public static int getDefaultGroupId() {
        return getInt("default_group_id", 0);
    }

    public static void setDefaultGroupId(int groupId) {
        putInt("default_group_id", groupId);
    }

    public static int getShelfMode() {
        return getInt("shelf_mode", 1);
    }

    public static int getSortType() {
        return getInt("sort_type", 0);
    }

    public static void setSortType(int sortType) {
        putInt("sort_type", sortType);
    }

    /** The shelf's name for {@link #setSortType}: the sort the shelf loads with. */
    public static void setSortMethod(int sortMethod) {
        setSortType(sortMethod);
    }

    /** The shelf changed: it reloads when next shown (the shelf reloads on flag 1). */
    public static void notifyBooksChanged() {
        setDirty(true);
        SupperApplication.shelfRefreshFlag.set(1);
    }

    public static boolean isDirty() {
        return getBool("dirty");
    }

    public static void setDirty(boolean dirty) {
        putBool("dirty", dirty);
    }

    /** The book read last, or "" before any: the shelf compares it with the book it opens. */
    public static String getLastReadBookId() {
        return prefs().getString("last_read_book_id", "");
    }

    public static void setLastReadBookId(String bookId) {
        putString("last_read_book_id", bookId);
    }

    /** Same as {@link #setLastReadBookId}; the name the reader calls. */
    public static void saveLastReadBookId(String bookId) {
        setLastReadBookId(bookId);
    }

    /** Same as {@link #getLastReadBookId()}; the name the main screen calls. */
    public static String getLastBookId() {
        return getLastReadBookId();
    }

    /** Same as {@link #setLastReadBookId}; the name the main screen calls. */
    public static void setLastBookId(String bookId) {
        setLastReadBookId(bookId);
    }

    /** True when the book has been opened in the reader before. */
    public static boolean isBookOpened(String bookId) {
        return bookId != null && getBool("opened_" + bookId);
    }

    /** Marks a book of the primary category (free-reading books). */
    public static void markCategoryBook(String bookId) {
        putBool("primary_category_" + bookId, true);
    }

    public static long getLastLoadTime() {
        return getLong("last_load_time");
    }

    public static long getLastClearCacheTime() {
        return getLong("last_clear_cache_time");
    }

    public static void setLastClearCacheTime(long time) {
        putLong("last_clear_cache_time", time);
    }

    public static long getLastProgressSyncTime() {
        return getLong("last_progress_sync");
    }

    public static void markProgressSynced() {
        putLong("last_progress_sync", System.currentTimeMillis());
    }

    public static long getLastNotesUploadTime() {
        return getLong("last_notes_upload");
    }

    public static void markNotesUploaded() {
        putLong("last_notes_upload", System.currentTimeMillis());
    }

    /** The state handed to the hot-book covers' clicks (0 until one is stored). */
    public static int getCurrentState() {
        return getInt("current_state", 0);
    }

    public static int getSeriesId() {
        return getInt("series_id", 0);
    }

    // ------------------------------------------------------------------ app and screens

    /**
     * The folder the app keeps its files in: the one chosen in the settings, else the default one
     * PathUtil uses (the external files folder, the internal one without external storage).
     */
    public static String getCurrentDir() {
        String dir = getString("app_root_dir");
        if (dir == null || dir.length() == 0) {
            File base = SupperApplication.getInstance().getExternalFilesDir(null);
            dir = (base != null ? base : SupperApplication.getInstance().getFilesDir()).getAbsolutePath();
        }
        return dir;
    }

    public static void setAppRootDir(String dir) {
        putString("app_root_dir", dir);
    }

    public static int getTabIndex() {
        return getInt("tab_index", 0);
    }

    public static void setTabIndex(int index) {
        putInt("tab_index", index);
    }

    /** The server version last seen (e.g. 3.1), kept as a float so that 3.2 compares above it. */
    public static float getSavedVersion() {
        return prefs().getFloat("saved_version", 0f);
    }

    public static void setSavedVersion(float version) {
        prefs().edit().putFloat("saved_version", version).apply();
    }

    public static boolean isTestMode() {
        return getBool("test_mode");
    }

    public static void setTestMode(boolean test) {
        putBool("test_mode", test);
    }

    public static boolean isUpdateIgnored() {
        return getBool("update_ignored");
    }

    public static void setUpdateIgnored(boolean ignored) {
        putBool("update_ignored", ignored);
    }

    public static void setRunning(boolean running) {
        putBool("running", running);
    }

    public static void setUserChanged(boolean changed) {
        putBool("user_changed", changed);
    }

    public static void setGuideShowing(boolean showing) {
        putBool("guide_showing", showing);
    }

    public static boolean isPortraitMode() {
        return prefs().getBoolean("portrait_mode", true);
    }

    public static void setPortraitMode(boolean portrait) {
        putBool("portrait_mode", portrait);
    }

    public static void setEyeShieldOpen(boolean open) {
        putBool("eye_shield_open", open);
    }

    /** Stores the desktop widget's theme and draws the placed widgets in it. */
    public static void setWidgetTheme(int theme) {
        putInt("widget_theme", theme);
        MyAppWidgetProvider.updateAll(SupperApplication.getInstance());
    }

    /** The desktop widget's theme: 0 书香蓝色, 1 黑色透明, 2 白色透明. */
    public static int getWidgetTheme() {
        return getInt("widget_theme", 0);
    }

    /** The reader's screen dimming (0 none .. 1 dark). */
    public static float getReadAlpha() {
        return prefs().getFloat("read_alpha", 0f);
    }

    public static void saveScreenAlpha(float alpha) {
        prefs().edit().putFloat("read_alpha", alpha).apply();
    }

    /** Same as {@link #saveScreenAlpha}; the name the reader calls. */
    public static void setAlpha(float alpha) {
        saveScreenAlpha(alpha);
    }

    public static float getCoverAlpha() {
        return prefs().getFloat("cover_alpha", 0f);
    }

    public static void saveCoverAlpha(float alpha) {
        prefs().edit().putFloat("cover_alpha", alpha).apply();
    }

    public static int getImeiUploadStatus() {
        return getInt("imei_upload_status", 0);
    }

    public static boolean hasPermission() {
        return getInt("permission_req_count", 0) >= 0;
    }

    public static int getPermissionReqCount() {
        return getInt("permission_req_count", 0);
    }

    public static void addPermissionReqCount() {
        putInt("permission_req_count", getPermissionReqCount() + 1);
    }

    // ------------------------------------------------------------------ guides and prompts

    public static boolean isFeedGuideShown() {
        return getBool("feed_guide");
    }

    public static void setFeedGuideShown(boolean shown) {
        putBool("feed_guide", shown);
    }

    public static boolean isFeedGuideStep2Shown() {
        return getBool("feed_guide_2");
    }

    public static void setFeedGuideStep2Shown(boolean shown) {
        putBool("feed_guide_2", shown);
    }

    public static boolean isFeedPoolGuideShown() {
        return getBool("feed_pool_guide");
    }

    public static void setFeedPoolGuideShown(boolean shown) {
        putBool("feed_pool_guide", shown);
    }

    /** The reading-record guide shows until the user has opened a book. */
    public static boolean shouldShowRecordGuide() {
        return getLastReadBookId().length() == 0;
    }

    public static boolean isNotifyPrompted() {
        return getBool("notify_prompted");
    }

    public static void setNotifyPrompted(boolean prompted) {
        putBool("notify_prompted", prompted);
    }

    public static boolean shouldShakeMessageCenter() {
        return getBool("shake_message_center");
    }

    public static void setShakeMessageCenter(boolean shake) {
        putBool("shake_message_center", shake);
    }

    public static void setHasUnread(boolean unread) {
        putBool("has_unread", unread);
    }

    public static void setHasReadPoint(boolean has) {
        putBool("has_read_point", has);
    }

    public static void setReadPointHandled(boolean handled) {
        putBool("read_point_handled", handled);
    }

    /** The day (yyyyMMdd) the tab's red point was last cleared, or "". */
    public static String getLastShowDate(String key) {
        String date = getString("last_show_" + key);
        return date == null ? "" : date;
    }

    /** Clears the tab's red point for today. */
    public static void clearRedPoint(String key) {
        putString("last_show_" + key, new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date()));
    }

    public static boolean isShareCodePicked() {
        return getBool("share_code_picked");
    }

    public static void setShareCodePicked() {
        putBool("share_code_picked", true);
    }

    public static boolean isRemindClosed() {
        return getBool("remind_closed");
    }

    public static boolean isToastDialogDisabled() {
        return getBool("toast_dialog_disabled");
    }

    public static boolean isRollEnabled() {
        return prefs().getBoolean("roll_enabled", true);
    }

    public static boolean isShowAdvBanner() {
        return isAdEnabled();
    }

    public static boolean isRechargePageVisited() {
        return getBool("recharge_page_visited");
    }

    public static void resetRechargePageVisited() {
        putBool("recharge_page_visited", false);
    }

    public static boolean isSignBuyPageVisited() {
        return getBool("sign_buy_page_visited");
    }

    public static void resetSignBuyPageVisited() {
        putBool("sign_buy_page_visited", false);
    }

    public static boolean isPaySucRequested() {
        return getBool("pay_suc_requested");
    }

    public static void resetPaySuc() {
        putBool("pay_suc_requested", false);
    }
}
