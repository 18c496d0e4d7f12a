/*
 * Holds gold-pickup settings: a probability map, a pickup interval and a display probability, plus
 * a save timestamp, the only field with accessors.
 */
package com.app.util;

import java.util.Map;

public class PickUpGoldInfo {
    private Map<String, Integer> pickgoldprob;//捡金币概率
    private int intervalTime;//每次捡金币间隔时间
    private int displayProb;//显示概率
    /**
     * Stays 0 when the no-argument constructor is used.
     */
    private long saveTime = 0L;//存储时间

    public PickUpGoldInfo() {
        super();
    }

    public PickUpGoldInfo(Map<String, Integer> pickgoldprob, int intervalTime, int displayProb, long saveTime) {
        super();
        this.pickgoldprob = pickgoldprob;
        this.intervalTime = intervalTime;
        this.displayProb = displayProb;
        this.saveTime = saveTime;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

}
