/*
 * Holds one account's profile, balance and flags; annotated fields map to columns of _user, the
 * rest live only in memory or serialized copies. Instance methods derive temporary status and
 * display texts from userType, platform, tel and nickName. The static methods use whichever
 * account UserManager.getCurrentUser returns, comparing its free-reading end with the clock, and
 * share one static flag so the free-reading tip is reported once per process.
 */
package com.app.model;

import com.app.util.UserManager;
import com.core.sk.ui.adapter.AdapterItem;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * The signed-in account as the server sends it (also the rows of the login history list). It is
 * kept by UserManager; the old table _user is only dropped by DBHelper's upgrade. A temporary
 * account is the one the app creates on the "youloft" platform before the user signs in.
 */
@DatabaseTable(tableName = "_user")
public class UserInfo implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;

    /** The platform of the temporary accounts CreateTmpUserTask makes. */
    public static final String PLATFORM_TEMP = "youloft";

    /** Set once the reader has told the user that everything is free for now. */
    private static boolean globalFreeTipShown;

    /**
     * Primary key of _user (id = true), so two stored rows can never share a userID.
     */
    @DatabaseField(id = true, columnName = "userID")
    private String userID;
    @DatabaseField(columnName = "nickName")
    private String nickName;
    @DatabaseField(columnName = "userIconURL")
    private String userIconURL;
    @DatabaseField(columnName = "userIntro")
    private String userIntro;
    @DatabaseField(columnName = "gender")
    private String gender;
    @DatabaseField(columnName = "tel")
    private String tel;
    @DatabaseField(columnName = "platform")
    private String platform;
    @DatabaseField(columnName = "lgaxy")
    private String lgaxy;
    @DatabaseField(columnName = "extra1")
    private String extra1;
    @DatabaseField(columnName = "extra2")
    private String extra2;
    @DatabaseField(columnName = "AndroidGoldNum")
    private float androidGoldNum;
    @DatabaseField(columnName = "coupon")
    private int coupon;
    @DatabaseField(columnName = "lastLoginDeviceID")
    private String lastLoginDeviceID;
    @DatabaseField(columnName = "IsLogin")
    private String isLogin;
    @DatabaseField(columnName = "isInstantMessageUser")
    private boolean isInstantMessageUser;
    @DatabaseField(columnName = "userType")
    private String userType;
    /** "true" when the server moved a temporary account's gold to this one. */
    private String isSuccess;
    private boolean newUser;
    /** End of the all-books-free time the server grants this account, in milliseconds. */
    private long globalFreeEndTime;

    /**
     * A temporary account: made by the app, never signed in. The server's user type decides;
     * accounts signed in by name share the temporary accounts' platform, so the platform only
     * counts when no type is known.
     */
    public boolean isTempUser() {
        // A non-empty userType decides alone: "TEMP" or "Temp" give true, and any other type gives
        // false even when the platform is youloft.
        if (userType != null && userType.length() > 0) {
            return "temp".equalsIgnoreCase(userType);
        }
        // Reached only with a null or empty userType; youloft in any letter case gives true, and a
        // null platform gives false because equalsIgnoreCase returns false for null.
        return PLATFORM_TEMP.equalsIgnoreCase(platform);
    }

    /** A temporary account that has no phone bound either. */
    public boolean isReallyTempUser() {
        // A tel of only spaces counts as no phone, so a temporary account with tel "  " still
        // gives true.
        return isTempUser() && (tel == null || tel.trim().length() == 0);
    }

    /** The name the sign-in messages use: 游客 for a temporary account. */
    public String getTempNickNameBy() {
        if (isTempUser()) {
            return "游客";
        }
        // Temporary status wins over any nickname; otherwise a null or blank nickname falls back
        // to userID, which itself may be null.
        return nickName == null || nickName.trim().length() == 0 ? userID : nickName;
    }

    /** The sign-in kind the statistics record: "temp" or the platform. */
    public String getPlatformText() {
        if (isTempUser()) {
            return "temp";
        }
        // Non-temporary accounts report their platform as stored; a null or empty one gives
        // "unknown", while a platform of only spaces is returned unchanged.
        return platform == null || platform.length() == 0 ? "unknown" : platform;
    }

    /**
     * Milliseconds until the current account's free-reading end; 0 with no current account,
     * negative once the end has passed or while globalFreeEndTime is still 0.
     */
    private static long globalFreeLeft() {
        UserInfo user = UserManager.getCurrentUser();
        return user == null ? 0 : user.globalFreeEndTime - System.currentTimeMillis();
    }

    /** Whether the current account reads every book free right now. */
    public static boolean hasGlobalFree() {
        return globalFreeLeft() > 0;
    }

    /** The label a chapter's price shows during the free time. */
    public static String getTextOnGlobalFree() {
        return "全场免费";
    }

    /** What is left of the free time, as 剩余X天X小时X分, or empty when it is over. */
    public static String getFreeTimeOnGlobalFree() {
        long left = globalFreeLeft();
        if (left <= 0) {
            return "";
        }
        // Whole minutes, rounded down: 90061000 ms left is 1501 minutes, giving 1 day, 1 hour and
        // 1 minute; seconds are dropped, so under a minute left shows all zeros.
        long minutes = left / 60000;
        return "剩余" + (minutes / 1440) + "天" + (minutes / 60 % 24) + "小时" + (minutes % 60)
                + "分";
    }

    /** True the first time it is asked during the free time, so the tip shows once. */
    public static boolean need_tips_for_global_free() {
        // The flag is set only when true is returned, so asking before the free time starts does
        // not use up the tip.
        if (!hasGlobalFree() || globalFreeTipShown) {
            return false;
        }
        // After one true, every later call returns false, even for another account or a later free
        // period, until the process restarts.
        globalFreeTipShown = true;
        return true;
    }

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserIconURL() {
        return userIconURL;
    }

    public String getUserIntro() {
        return userIntro;
    }

    public void setUserIntro(String userIntro) {
        this.userIntro = userIntro;
    }

    /** The gender as the profile screen sends it: Gender's value ("1" man, "2" woman), or empty. */
    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getTel() {
        return tel;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getLgaxy() {
        return lgaxy;
    }

    public void setLgaxy(String lgaxy) {
        this.lgaxy = lgaxy;
    }

    public String getExtra1() {
        return extra1;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public float getAndroidGoldNum() {
        return androidGoldNum;
    }

    public void setAndroidGoldNum(float androidGoldNum) {
        this.androidGoldNum = androidGoldNum;
    }

    public int getCoupon() {
        return coupon;
    }

    public String getIsSuccess() {
        return isSuccess;
    }

    public boolean isNewUser() {
        return newUser;
    }
}
