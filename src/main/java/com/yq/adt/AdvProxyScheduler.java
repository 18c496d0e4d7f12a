/*
 * Decides which of two chapter-page proxies, horizontal or vertical, should load the next ad. The
 * constructor merges both proxies' accepted positions, sorts them and remembers the top priority.
 * Each later choice compares that priority with each proxy's current priority string. It picks the
 * matching proxy or, if neither matches, the numerically higher one, and stores that proxy's
 * priority for the next call. Ties go to a coin flip.
 */
package com.yq.adt;

import app.resp2.AdvPos;
import app.resp2.AdvPosLst;

import com.core.log.Logger;

import java.util.ArrayList;
import java.util.List;

import text.StringUtils;

/**
 * 通过配置的优先级,在本类决策应该使用哪个策略类(横屏,竖屏)
 */
public class AdvProxyScheduler {
    private final AdvProxyByChapterPageV2 adHor;
    private final AdvProxyByChapterPageV2 adVer;
    private final List<AdvPos> totalLst;
    /**
     * Kept as a string because it is compared case-insensitively with the proxies' own priority
     * strings.
     */
    private String cur_adv_pri = null;//记录当前实际用到的优先级.

    public AdvProxyScheduler(AdvProxyByChapterPageV2 adHor, AdvProxyByChapterPageV2 adVer) {
        this.adHor = adHor;
        this.adVer = adVer;

        // The configured positions that either proxy loads, highest priority first.
        final List<AdvPos> all = new ArrayList<AdvPos>();
        for (AdvProxyByChapterPageV2 ad : new AdvProxyByChapterPageV2[]{adHor, adVer}) {
            final AdvPosLst lst = ad.getAdvPosLst();
            if (lst == null || lst.getApLst() == null) continue;
            for (AdvPos ap : lst.getApLst()) {
                // Each proxy filters its own list, so a position only joins the merged list if the
                // proxy that owns it would load it.
                if (!ad.ignore(ap)) all.add(ap);
            }
        }
        totalLst = AdvPosLst.sortLst(all);
        // cur_adv_pri is set only from the first sorted entry; if neither proxy has a position it
        // stays null and no proxy is ever chosen.
        if (totalLst.size() > 0) {
            cur_adv_pri = String.valueOf(totalLst.get(0).getPri());
        }
    }

    /**
     * 均使用:横屏的对象(adHor),或使用:竖屏的对象(adVer)
     *
     * @return 可能为 null
     */
    public AdvProxyByChapterPageV2 getAdvProxyByChapterPageV2() {
        AdvProxyByChapterPageV2 runnableProxy = getAdvProxy();
        if (runnableProxy == null) {
            // Null here means no priority was found at construction, so the caller gets no proxy.
            Logger.e(TAG, "getAdvProxyByChapterPageV2(),runnableProxy is null");
            return null;
        }
        // The proxy is identified by reference; cur_adv_pri logged next may already have been
        // updated by the choice.
        if (runnableProxy == adHor) {
            Logger.e(TAG, "getAdvProxyByChapterPageV2(),runnableProxy=横屏,cur_adv_pri=" + cur_adv_pri);
        } else if (runnableProxy == adVer) {
            Logger.e(TAG, "getAdvProxyByChapterPageV2(),runnableProxy=竖屏,cur_adv_pri=" + cur_adv_pri);
        }
        return runnableProxy;
    }

    private static final String TAG = AdvProxyScheduler.class.getSimpleName();

    /**
     * 策略,决定负责请求的代理
     */
    private AdvProxyByChapterPageV2 getAdvProxy() {
        // With no remembered priority there is nothing to match, so no proxy is chosen.
        if (StringUtils.isEmpty(cur_adv_pri)) return null;

        final String ad_pri_hor = adHor.getCur_adv_pri();
        final String ad_pri_ver = adVer.getCur_adv_pri();

        if (cur_adv_pri.equalsIgnoreCase(ad_pri_hor)
                && cur_adv_pri.equalsIgnoreCase(ad_pri_ver)) {
            //注意,只有横竖屏的优先级完全一样,使用随机.
            return pickRandom();
        }

        if (cur_adv_pri.equalsIgnoreCase(ad_pri_hor)) {
            return adHor;
        }
        if (cur_adv_pri.equalsIgnoreCase(ad_pri_ver)) {
            return adVer;
        }

        // Reached only when neither string matches; both are parsed as integers, so a null or
        // non-numeric priority throws NumberFormatException.
        final int priHor = Integer.parseInt(ad_pri_hor);
        final int priVer = Integer.parseInt(ad_pri_ver);
        // A larger number wins, and the remembered priority moves to it so the next call matches
        // this proxy directly.
        if (priHor > priVer) {
            cur_adv_pri = ad_pri_hor;
            return adHor;
        }

        if (priHor == priVer) {
            final AdvProxyByChapterPageV2 ret = pickRandom();
            // The remembered priority follows whichever proxy the flip picked.
            if (ret == adHor) {
                cur_adv_pri = ad_pri_hor;
            } else {
                cur_adv_pri = ad_pri_ver;
            }
            return ret;
        }

        // Example: remembered 5, horizontal 3, vertical 4; neither matches and 3 < 4, so adVer is
        // returned and 4 is stored.
        cur_adv_pri = ad_pri_ver;
        return adVer;
    }


    /**
     * 随机
     */
    private AdvProxyByChapterPageV2 pickRandom() {
        // Rounding a value in [0,100) gives 0 and 100 half the weight of the other integers, so
        // after adding 1 odd and even each come out with probability one half.
        final long rand = Math.round(Math.random() * 100) + 1;
        if (rand % 2 == 0) {
            return adVer;
        } else {
            return adHor;
        }
    }
}
