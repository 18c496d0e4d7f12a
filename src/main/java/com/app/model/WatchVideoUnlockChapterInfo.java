/*
 * Tracks progress for unlocking chapters by watching videos: the interval between unlocks, the
 * current chapter, the number of videos watched, the last watch time and the owning user ID.
 * canWatch compares the elapsed time with the interval. isResetData tells callers to drop stored
 * progress when the day has changed or the logged-in user differs.
 */
package com.app.model;

import java.io.Serializable;

import com.app.util.UserManager;
import text.DateUtils;
import text.StringUtils;

/**
 * 视频解锁章节的信息
 */
public class WatchVideoUnlockChapterInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    //两次解锁之间的时间间隔 分钟
    private int intervalMinitus;
    //当前可以解锁的章节编号
    private int chapterNum;
    //当前已经观看的视频数量
    private int videoNum;
    //上次观看视频的时间 毫秒
    private long nearWatchTime = 0;
    //该章节数据对应的用户ID
    private String userId;


    public int getIntervalMinutes() {
        return intervalMinitus;
    }

    public void setIntervalMinutes(int intervalMinitus) {
        this.intervalMinitus = intervalMinitus;
    }

    public int getChapterNum() {
        return chapterNum;
    }

    public void setChapterNum(int chapterNum) {
        this.chapterNum = chapterNum;
    }

    public int getVideoNum() {
        return videoNum;
    }

    public void setVideoNum(int videoNum) {
        this.videoNum = videoNum;
    }

    public long getNearWatchTime() {
        return nearWatchTime;
    }

    public void setNearWatchTime(long nearWatchTime) {
        this.nearWatchTime = nearWatchTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 判断距上次观看是否已超过时间间隔，可以观看视频来解锁下一个章节
     */
    public boolean canWatch() {
        long currentTime = System.currentTimeMillis();
        // Both divisions truncate, so 119 seconds counts as 1 minute. While nearWatchTime is still
        // 0, the elapsed time reaches back to the epoch, so the check passes unless the interval
        // is enormous.
        long intervalTimeSecond = (currentTime - nearWatchTime) / 1000;
        long intervalTimeMinus = intervalTimeSecond / 60;
        //超过阀值
        if (intervalTimeMinus >= intervalMinitus) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否需要重置视频信息
     * 条件1.日期发生变化
     * 条件2.用户发生变化
     */
    public boolean isResetData() {
        // The date check runs first, and the user check, which queries UserManager, runs only when
        // the date is unchanged.
        return isDateChanged() || isUserChanged();
    }

    /**
     * 日期是否发生变化
     */
    private boolean isDateChanged() {
        // Both days use the same pattern, so a plain string comparison detects a new calendar day.
        // An unset time of 0 formats to a long-past date and forces a reset.
        String oldDataStr = DateUtils.formatDate(nearWatchTime, "yyyy-MM-dd");
        String currentDateStr = DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
        if (!oldDataStr.equalsIgnoreCase(currentDateStr)) {
            return true;
        }

        //判断如果已经下一天了需要重置数据
        String nexDayStr = DateUtils.formatDate(nearWatchTime + intervalMinitus * 60 * 1000, "yyyy-MM-dd");
        // Also resets when the next allowed unlock falls on a later day. For example, a last watch
        // at 23:50 with a 30-minute interval ends at 00:20 the following day.
        if (!oldDataStr.equalsIgnoreCase(nexDayStr)) {
            return true;
        }

        return false;
    }

    /**
     * 用户是否发生变化
     */
    private boolean isUserChanged() {

        //获取当前登录用户的ID
        UserInfo userInfo = UserManager.getCurrentUser();
        String userID = null;
        if (userInfo != null) {
            userID = userInfo.getUserID();
        }

        // If both IDs are empty, nothing has changed. Otherwise a non-empty stored ID must equal
        // the current one, and a current ID with nothing stored counts as a change.
        if (StringUtils.isEmpty(userID) && StringUtils.isEmpty(userId)) {
            return false;
        } else if (StringUtils.isNotEmpty(userId)) {
            return !userId.equals(userID);
        } else if (StringUtils.isNotEmpty(userID)) {
            return !userID.equals(userId);
        }
        return false;
    }
}
