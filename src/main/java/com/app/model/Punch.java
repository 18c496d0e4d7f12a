/*
 * Holds one day of a user's check-in data: the user id, the date string, the gold amount, and
 * flags for future days and VIP check-ins. getDayOfWeek parses the date string through DateUtils
 * into epoch millis. It then reads the weekday from a Calendar in the default time zone.
 */
package com.app.model;

import java.io.Serializable;
import java.util.Calendar;

import com.core.sk.ui.adapter.AdapterItem;
import text.DateUtils;
import text.StringUtils;

/**
 * 用户打卡数据
 */
public class Punch implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;

    private String userID;

    private int goldNum;

    private String signDate;

    /**
     * Left false by the constructor and changed only through setFuture.
     */
    private boolean isFuture = false;

    private boolean isVipSign = false;


    /**
     * The future and VIP flags are not taken here and stay false until their setters are called.
     */
    public Punch(String userID, String signDate, int goldNum) {
        this.userID = userID;
        this.signDate = signDate;
        this.goldNum = goldNum;
    }

    public String getUserID() {
        return userID;
    }
    public void setUserID(String userID) {
        this.userID = userID;
    }

    public int getGoldNum() {
        return goldNum;
    }
    public void setGoldNum(int goldNum) {
        this.goldNum = goldNum;
    }

    public String getSignDate() {
        return signDate;
    }
    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public boolean isFuture() {
        return isFuture;
    }
    public void setFuture(boolean isFuture) {
        this.isFuture = isFuture;
    }

    public boolean isVipSign() {
        return isVipSign;
    }
    public void setVipSign(boolean vipSign) {
        isVipSign = vipSign;
    }

    /** 签到日期的星期几,无法解析时为 1 */
    public int getDayOfWeek()
    {
        // A null or empty date skips parsing and goes straight to the fallback value.
        if (StringUtils.isNotEmpty(signDate)){
            long millis = 0;
            try {
                millis = DateUtils.getMillonsByDateStr( signDate);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis( millis );
                // Calendar counts Sunday as 1 through Saturday as 7, so a date that falls on a
                // Monday returns 2.
                return calendar.get(Calendar.DAY_OF_WEEK );
            } catch ( Exception e ) {}
        }
        // A parse failure is swallowed, so a bad date also returns 1, the same value as a real
        // Sunday.
        return 1;
    }

}
