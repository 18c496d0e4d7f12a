/*
 * Chooses between a server-supplied content advert and an SDK advert for the bookshelf. run loads
 * the server's bookshelf recommendation into a static field while loadFlag is still 0, then sets
 * the flag. It counts down the caller's latch in every case. checkBookAdConf2 then reads that
 * static state. Without a recommendation it inspects the SDK ad position config; with one, it
 * draws a random number against the recommendation's weight. The outcome is stored in the static
 * advTypeFlag, which all instances share.
 */
package com.zalratec.task;

import app.net.BookService;
import app.resp2.AdvPosLst;
import app.resp2.AdvPosResult;
import app.resp2.BSAdvertBanner;
import app.resp2.BSRecommendInfo;
import com.app.model.AppContast;
import com.app.util.UserManager;
import com.core.log.Logger;
import com.yq.adt.Adv_Type;
import text.GsonHolder;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * <p>加载bs</p>
 *
 */
public class BookAdTask implements Runnable {
    private static final String TAG = BookAdTask.class.getSimpleName();
    private static volatile BSRecommendInfo bookAdInfo = null;
    private static final Object lock = new Object();
    /**
     * Set to 1 after the first attempt whether or not a recommendation was found, so later tasks
     * skip the network call even after a failed load.
     */
    private static volatile AtomicInteger loadFlag = new AtomicInteger(0);
    private static volatile AtomicInteger advTypeFlag = new AtomicInteger(0); //2:走内容广告 1:走SDK广告 小于0:不走SDK广告
    private final CountDownLatch doneLatch;

    /**
     * @param doneLatch
     */
    public BookAdTask(CountDownLatch doneLatch) {
        this.doneLatch = doneLatch;
    }

    @Override
    public void run() {
        try {
            if (loadFlag.get() == 0) {
                try {
                    loadBookAd();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                loadFlag.set(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Placed in finally so the latch is counted down even when loading throws, which
            // releases any thread waiting on it.
            doneLatch.countDown();
            Logger.e("ADV_LOAD_FLAG", "LoadBookADTask->run(),end,bs_info=" + (null != bookAdInfo ? bookAdInfo.getTitle() + "" : "空"));
        }
    }

    public void checkBookAdConf2() {
        if (null == bookAdInfo) {
            checkHasSdkAdv2();
        } else {
            //随机检测走内容广告
            int rdi = (int) (Math.round(Math.random() * 100) + 1);
            if (bookAdInfo.getWeight() >= rdi) {
                //走内容广告
                advTypeFlag.set(2);
            } else {
                //走SDK广告
                advTypeFlag.set(1);
            }
        }
        String bs_info = null != bookAdInfo ? (bookAdInfo.getTitle() + "") : "空";
        Logger.e("ADV_LOAD_FLAG", "LoadBookADTask->checkBookAdConf(),end,adv_type_flag=" + advTypeFlag.get() + ",bs_info=" + bs_info);
    }

    /**
     * 加载书架广告
     */
    private void loadBookAd() {
        try {
            BSAdvertBanner bsAdvertBanner = new BookService().getBookShelfBanner();
            if (null != bsAdvertBanner) {
                BSRecommendInfo bookAdInfo = bsAdvertBanner.getShelfTag();
                // Publishes the new value under the lock; a null banner leaves any earlier value
                // in place.
                synchronized (lock) {
                    BookAdTask.bookAdInfo = bookAdInfo;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets a negative code for each reason the SDK path is refused: -1 for no ad position result,
     * -4 for an invalid one, -2 for no bookshelf entry, and -3 when the calculated type is neither
     * gdt nor tt.
     */
    private void checkHasSdkAdv2() {
        AdvPosResult apr = UserManager.getAdvPosResult();
        if (null == apr) {
            Logger.e("ADV_LOAD_FLAG", TAG + "->checkHasSdkAdv(),AdvPosResult is null");
            advTypeFlag.set(-1);
        } else if (!apr.isValid()) {
            Logger.e("ADV_LOAD_FLAG", TAG + "->checkHasSdkAdv(),AdvPosResult is not valid");
            advTypeFlag.set(-4);
        } else {
            if (AppContast.isDebugModel()) {
                Logger.e("ADV_LOAD_FLAG", TAG + "->checkHasSdkAdv(),apr=" + GsonHolder.getGson().toJson(apr));
            }
            if (null == apr.getBookShelfMF()) {
                Logger.e("ADV_LOAD_FLAG", TAG + "->checkHasSdkAdv(),getBookShelfMF() is null");
                advTypeFlag.set(-2);
            } else {
                AdvPosLst.CalcResult calcResult = AdvPosResult.getAdvTypeByBookShelf();
                Logger.e("ADV_LOAD_FLAG", TAG + "->checkHasSdkAdv(),adv load." + " type:" + calcResult.getAdv_type().name());
                if (calcResult.getAdv_type() == Adv_Type.gdt || calcResult.getAdv_type() == Adv_Type.tt) {
                    //加载广告
                    advTypeFlag.set(1);
                } else {
                    advTypeFlag.set(-3);
                }
            }
        }
    }

}
