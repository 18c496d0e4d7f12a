/*
 * Decides whether adverts should be shown and what notice text goes with that, based on two
 * ad-free expiry times that UserManager holds. The static checkAndInitAdvExpireTime reads both
 * times and prefers the general ad-free time over the video-reward one. It builds an AdvTimeInfo
 * through buildTempInfo, which uses getFreeTimeTemp for the day count. Each result is kept in
 * static fields for three seconds, so callers within that window share one answer. The background
 * task itself only returns an empty config and clears the user manager's reload flag.
 */
package com.zalratec.task;

import com.app.model.AdvTimeInfo;
import com.app.model.ReadConfigResult;
import com.app.util.UserManager;
import com.core.log.Logger;
import com.core.sk.task.BaseTask;
import app.resp2.RespAdvertConfig;
import text.DateUtils;
import text.StringUtils;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

public class AdvertOnOffTask extends BaseTask<RespAdvertConfig> {
    private static final AtomicLong nextRequestId = new AtomicLong(0);
    private static final String TAG = AdvertOnOffTask.class.getSimpleName();
    private final String sourceTag;

    /**
     * Shared by all instances; each construction overwrites it with the current time, and it is
     * read only for the log line in checkAndInitAdvExpireTime.
     */
    private static volatile long appStartTime = 0; //应用启动时间

    /**
     * Last computed result and the time it was stored; together these form the three-second cache
     * that checkAndInitAdvExpireTime reads and writes.
     */
    private static volatile AdvTimeInfo cachedTimeInfo = null;
    private static volatile long cacheTime = 0;

    @Override
    protected RespAdvertConfig doInBackground() throws Exception {

        return loadConfig();
    }

    public AdvertOnOffTask(String sourceTag) {
        super();
        setAppStartTime();
        this.sourceTag = sourceTag;
    }

    /**
     * 读取关闭广告的配置信息
     */
    protected RespAdvertConfig loadConfig() throws Exception {
        // Returns an empty response object; its only other effect is setting the ad-state reload
        // flag to false.
        RespAdvertConfig bean =  new RespAdvertConfig();
        UserManager.setNeedReloadAdState(false);
        return bean;
    }

    /**
     * Goes through the cached lookup, so repeated calls within three seconds return the same tips
     * string.
     */
    public static String getAdvTips() {
        AdvTimeInfo ati = checkAndInitAdvExpireTime();
        return ati.getTips();
    }

    private static void setAppStartTime() {
        appStartTime = System.currentTimeMillis();
    }

    /**
     * 获取免广告时间信息，3秒内直接返回缓存结果
     *
     * @return   ATI
     */
    public static AdvTimeInfo checkAndInitAdvExpireTime() {
        long curTime = System.currentTimeMillis();
        if (null != cachedTimeInfo) {
            // Math.abs also treats a clock that moved back by up to three seconds as fresh; for
            // example, cacheTime 10000 and curTime 12500 give 2500, which is within 3000, so the
            // cached object is returned.
            if (Math.abs(curTime - cacheTime) <= 3 * 1000) {
                return cachedTimeInfo;
            }
        }

        String expireTime = UserManager.getAdFreeExpireTime();//免广告特权截止时间
        String expireTimeByLookVideo = UserManager.getVideoAdFreeExpireTime();//看视频后免广告

        Logger.e(TAG, "expireTime=" + expireTime + ",expireTimeByLookVideo=" + expireTimeByLookVideo);

        AdvTimeInfo ati;
        //优先 时间 免广告
        if (StringUtils.isNotEmpty(expireTime)) {
            ati = buildTempInfo(expireTime, 1);
            ati.setFromType(1);
        } else if (StringUtils.isNotEmpty(expireTimeByLookVideo)) {
            //其次，看视频 特权时间
            ati = buildTempInfo(expireTimeByLookVideo, 2);
            ati.setFromType(2);
        } else {
            // With no expiry time at all, adverts are shown and the tips are empty.
            ati = new AdvTimeInfo();
            ati.setTips("");
            ati.setNeedShowAdv(true);
            ati.setFromType(0);
        }
        String curTimeStr = DateUtils.formatDate(curTime, "yyyy-MM-dd HH:mm:ss");
        String appStartTimeStr = DateUtils.formatDate(appStartTime, "yyyy-MM-dd HH:mm:ss");

        Logger.e(TAG,
               "curTime=" + curTimeStr + ",appStartTime=" + appStartTimeStr +
                        ",expireTimeByLookVideo=" + expireTimeByLookVideo + ",ati.showAdv=" + ati.isNeedShowAdv() + ",ati.tips=" + ati.getTips());
        // The same object reference is returned to every caller until the cache ages out, so a
        // change made by one caller is seen by the others.
        cachedTimeInfo = ati;
        cacheTime = curTime;
        return ati;
    }

    /**
     * 广告免费特权时间描述
     *
     * @param expireTime 限时截止时间
     * @param curTime    当前时间
     * @return 限时时间描述
     */
    private static String getFreeTimeTemp(long expireTime, long curTime) {
        // An expiry that is reached or already past gives empty tips.
        if (curTime >= expireTime) {
            return "";
        }
        try {
            // Whole days come from integer division: 2.5 days left (216000000 ms) gives 2 and the
            // remaining-2-days text, while 20 hours left gives 0 and the less-than-one-day text.
            long free_days = Math.abs(expireTime - curTime) / 86400000;
            if (free_days > 0) {
                return String.format(Locale.CHINA, "免广告特权还剩%d天", free_days);
            } else {
                return String.format(Locale.CHINA, "免广告特权不足%d天", 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * @param expireTime 可能是 2019-01-01 01:01:01 | 2048
     * @param from       1:免广告特权时间 2:免广告看视频时间
     * @return 返回部分显示广告信息
     */
    private static AdvTimeInfo buildTempInfo(String expireTime, int from) {
        String tips = "";
        boolean showAdv = true;
        try {
            String yearStr = null;
            // Only strings longer than four characters are checked for a year prefix; a bare
            // four-character value such as 2048 skips this test and goes to date parsing.
            if (expireTime.length() > 4) {
                yearStr = expireTime.substring(0, 4);
            }
            // A year of 2048 or later counts as a permanent ad-free grant, which hides adverts
            // whatever the rest of the date says; a non-numeric prefix throws and leaves the
            // defaults in place.
            if (yearStr != null && Integer.valueOf(yearStr) >= 2048) {
                //处理永久免广告
                showAdv = false;
                tips = "永久免广告中";
            } else {
                long a = DateUtils.getMillonsByDateStr(expireTime, "yyyy-MM-dd HH:mm:ss");
                long b = System.currentTimeMillis();
                // Adverts show only once the current time is strictly after the expiry.
                showAdv = b > a;

                //免广告特权
                if (from != 2) {
                    tips = getFreeTimeTemp(a, b);
                } else {
                    //看视频免广告，过期不显示
                    if (!showAdv) {
                        ReadConfigResult result = UserManager.getReadConfig();
                        tips = String.format(Locale.getDefault(), "正在享受%d分钟免广告特权", result.getAdMinutes());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdvTimeInfo info = new AdvTimeInfo();
        info.setTips(tips);
        info.setNeedShowAdv(showAdv);
        return info;
    }

}
