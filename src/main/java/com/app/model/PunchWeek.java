/*
 * Groups one user's check-in data for a week: the list of daily Punch entries, flags for today's
 * check-in and for whether the lucky draw was used, today's date and a prize name. All fields are
 * plain properties. The list is stored and returned as the same reference, so changes through
 * either side are shared.
 */
package com.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 用户某周的打卡数据
 */
public class PunchWeek implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 是否已经抽了幸运奖 */
    private boolean hasSignLuckDraw;

    /** 每日打卡数据 */
    private List<Punch> signDetails;

    /** 是否打卡 */
    private boolean signToday = false;

    private String todayDate;

    private String prizeName;

    /**
     * Leaves signDetails null until setSignDetails is called, so callers must check it before
     * iterating.
     */
    public PunchWeek() {}
    /**
     * signToday stays false, and todayDate and prizeName stay null, after this constructor.
     */
    public PunchWeek(boolean hasSignLuckDraw, List<Punch> signDetails) {
        this.hasSignLuckDraw = hasSignLuckDraw;
        this.signDetails = signDetails;
    }

    public boolean isHasSignLuckDraw() {
        return hasSignLuckDraw;
    }
    public void setHasSignLuckDraw(boolean hasSignLuckDraw) {
        this.hasSignLuckDraw = hasSignLuckDraw;
    }

    public boolean isSignToday() {
        return signToday;
    }
    public void setSignToday(boolean signToday) {
        this.signToday = signToday;
    }

    public String getTodayDate() {
        return todayDate;
    }
    public void setTodayDate(String todayDate) {
        this.todayDate = todayDate;
    }

    public String getPrizeName() {
        return prizeName;
    }
    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public List<Punch> getSignDetails() {
        return signDetails;
    }
    public void setSignDetails(List<Punch> signDetails) {
        this.signDetails = signDetails;
    }


}
