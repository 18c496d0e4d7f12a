/*
 * Holds a serializable set of reading-reward settings: daily reading time, page-turn interval,
 * per-turn coin range, sign-up and invite amounts, and video and ad counts. Values arrive through
 * plain setters, or from loadDefaultConfig, which fills six of them and leaves the video fields at
 * zero and the ad fields at their initial 3 and 15. getMaxCoinCount derives a daily coin ceiling
 * from three stored fields, so SpaceTime must be non-zero before it is called.
 */
package com.app.model;

import java.io.Serializable;

public class ReadConfigResult implements Serializable {

    /**
     * 每天可阅读的最大时长
     */
    private int MaxReadTime;

    /**
     * 翻页计算的时间间隔（如10秒翻一次，则该值为10)
     */
    private int SpaceTime;

    /**
     * 每次阅读翻页，获取的书币上限
     */

    private int MaxGold;
    /**
     * 每次阅读翻页，获取的书币下限
     */

    private int MinGold;
    /**
     * 新用户注册红包的金额, 0-则为没有红包
     */

    private int NewUserRedPacket;
    /**
     * 邀请用户注册，用户获得的钱
     */

    private double InviteUserMoney;
    /**
     * 最大视频数
     */
    private int videoNumber;
    /**
     * 视频金币数
     */
    private int videoGoldNumber;
    /**
     * 广告奖励触发阅读分钟数
     */
    private int rewardMinutes;
    /**
     * 最大广告视频数
     */
    private int adVideoNumber = 3;
    /**
     * 广告阅读分钟数
     */
    private int adMinutes = 15;

    private static final long serialVersionUID = 1L;


    public int getMaxReadTime() {
        return MaxReadTime;
    }

    public void setMaxReadTime(int maxReadTime) {
        MaxReadTime = maxReadTime;
    }

    public int getSpaceTime() {
        return SpaceTime;
    }

    public void setSpaceTime(int spaceTime) {
        SpaceTime = spaceTime;
    }

    public int getMaxGold() {
        return MaxGold;
    }

    public void setMaxGold(int maxGold) {
        MaxGold = maxGold;
    }

    public int getMinGold() {
        return MinGold;
    }

    public void setMinGold(int minGold) {
        MinGold = minGold;
    }

    public int getNewUserRedPacket() {
        return NewUserRedPacket;
    }

    public void setNewUserRedPacket(int newUserRedPacket) {
        NewUserRedPacket = newUserRedPacket;
    }

    public double getInviteUserMoney() {
        return InviteUserMoney;
    }

    public void setInviteUserMoney(double inviteUserMoney) {
        InviteUserMoney = inviteUserMoney;
    }


    public int getVideoNumber() {
        return videoNumber;
    }

    public void setVideoNumber(int videoNumber) {
        this.videoNumber = videoNumber;
    }

    public int getRewardMinutes() {
        return rewardMinutes;
    }

    public void setRewardMinutes(int rewardMinutes) {
        this.rewardMinutes = rewardMinutes;
    }

    public int getAdVideoNumber() {
        return adVideoNumber;
    }

    public void setAdVideoNumber(int adVideoNumber) {
        this.adVideoNumber = adVideoNumber;
    }

    public int getAdMinutes() {
        return adMinutes;
    }

    public void setAdMinutes(int adMinutes) {
        this.adMinutes = adMinutes;
    }

    public int getVideoGoldNumber() {
        return videoGoldNumber;
    }

    public void setVideoGoldNumber(int videoGoldNumber) {
        this.videoGoldNumber = videoGoldNumber;
    }

    /**
     * 当数据加载失败时，使用默认的配置项
     */
    public static ReadConfigResult loadDefaultConfig() {
        // 3 * 60 * 60 is 10800, three hours when counted in seconds like SpaceTime; with a
        // 30-second turn interval that allows 360 page turns.
        ReadConfigResult readConfigResult = new ReadConfigResult();
        readConfigResult.setMaxReadTime(3 * 60 * 60);
        readConfigResult.setSpaceTime(30);
        readConfigResult.setMaxGold(10);
        readConfigResult.setMinGold(1);
        readConfigResult.setNewUserRedPacket(10);
        readConfigResult.setInviteUserMoney(0.5);
        return readConfigResult;
    }

    public int getMaxCoinCount() {
        // Counts the page turns that fit in MaxReadTime with integer division, which drops any
        // remainder, then multiplies by the per-turn upper limit; with the defaults, 10800 / 30 =
        // 360 turns times 10 gives 3600. A SpaceTime of 0, as on a fresh instance, throws
        // ArithmeticException.
        return (MaxReadTime / SpaceTime) * MaxGold;
    }
}
