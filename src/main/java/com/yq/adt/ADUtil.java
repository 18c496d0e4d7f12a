/*
 * Creates ads through four provider factories that are loaded separately, and registers each ad
 * together with a callback. Each provider's ADFactory implementation is found by class name
 * through reflection on first use and kept in a static field. When loading fails with an
 * Exception, the matching getters return null instead of throwing. Every ad getter fetches its
 * factory, asks it to build an ADRunnable for the given Activity and IDs, and passes that
 * ADRunnable with the caller's ADCallback to ADProxy.getInstance().bind. No call order is
 * required, because each getter loads its factory on demand.
 */
package com.yq.adt;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;

public class ADUtil {
    /**
     * Each provider has a pair of fields: the cached factory and a flag that is set once loading
     * has been attempted. Both are volatile, so the unlocked fast path reads the values written
     * under the lock.
     */
    private static volatile ADFactory mFactory_gdt = null;
    private static volatile boolean inited_gdt = false;
    private static volatile ADFactory mFactory_tt = null;
    private static volatile boolean inited_tt = false;
    private static volatile ADFactory mFactory_baidu = null;
    private static volatile boolean inited_baidu = false;
    private static volatile ADFactory mFactory_sig = null;
    private static volatile boolean inited_sig = false;

    // Each factory is loaded reflectively only once; after the first attempt the result (possibly null) is cached.
    public static ADFactory getFactoryByGDT() {
        // After the first attempt has finished, callers skip the lock entirely, even when that
        // attempt left the factory null.
        if (ADUtil.inited_gdt) {
            return ADUtil.mFactory_gdt;
        }
        // The outer null check avoids taking the lock. The inner check, repeated under the lock,
        // stops two threads that both passed the outer check from creating two instances.
        if (ADUtil.mFactory_gdt == null) {
            // All four factory getters lock on ADUtil.class, so loading one provider's factory
            // blocks loading of the others until it finishes.
            synchronized (ADUtil.class) {
                if (ADUtil.mFactory_gdt == null) {
                    try {
                        // Class.newInstance needs an accessible no-argument constructor. A missing
                        // class, a constructor that cannot be called, or a class that does not
                        // implement ADFactory lands in the catch and leaves the field null.
                        ADUtil.mFactory_gdt = (ADFactory) Class
                                .forName("com.yq.adt.impl.ADFactoryImplByGDT")
                                .newInstance();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The flag is set in finally, so it becomes true on success, on a caught
                        // Exception, and also when an Error escapes the reflective call. Later
                        // calls then return the cached value without retrying.
                        ADUtil.inited_gdt = true;
                    }
                }
            }
        }
        return ADUtil.mFactory_gdt;
    }

    /**
     * Uses the same double-checked loading as getFactoryByGDT with its own field pair. The class
     * it loads is com.yq.adt.impl.ADFactoryImpl, which has no provider suffix.
     */
    public static ADFactory getFactoryByTT() {
        if (ADUtil.inited_tt) {
            return ADUtil.mFactory_tt;
        }
        if (ADUtil.mFactory_tt == null) {
            synchronized (ADUtil.class) {
                if (ADUtil.mFactory_tt == null) {
                    try {
                        ADUtil.mFactory_tt = (ADFactory) Class
                                .forName("com.yq.adt.impl.ADFactoryImpl")
                                .newInstance();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        ADUtil.inited_tt = true;
                    }
                }
            }
        }
        return ADUtil.mFactory_tt;
    }

    /**
     * Follows the same pattern, loading com.yq.adt.impl.ADFactoryImplByBaidu into mFactory_baidu
     * and guarding it with inited_baidu.
     */
    public static ADFactory getFactoryByBaidu() {
        if (ADUtil.inited_baidu) {
            return ADUtil.mFactory_baidu;
        }
        if (ADUtil.mFactory_baidu == null) {
            synchronized (ADUtil.class) {
                if (ADUtil.mFactory_baidu == null) {
                    try {
                        ADUtil.mFactory_baidu = (ADFactory) Class
                                .forName("com.yq.adt.impl.ADFactoryImplByBaidu")
                                .newInstance();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        ADUtil.inited_baidu = true;
                    }
                }
            }
        }
        return ADUtil.mFactory_baidu;
    }

    /**
     * Follows the same pattern for com.yq.adt.impl.ADFactoryImplBySig, stored in mFactory_sig and
     * guarded by inited_sig.
     */
    public static ADFactory getFactoryBySig() {
        if (ADUtil.inited_sig) {
            return ADUtil.mFactory_sig;
        }
        if (ADUtil.mFactory_sig == null) {
            synchronized (ADUtil.class) {
                if (ADUtil.mFactory_sig == null) {
                    try {
                        ADUtil.mFactory_sig = (ADFactory) Class
                                .forName("com.yq.adt.impl.ADFactoryImplBySig")
                                .newInstance();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        ADUtil.inited_sig = true;
                    }
                }
            }
        }
        return ADUtil.mFactory_sig;
    }

    /**
     * Treats null, the empty string and whitespace-only strings alike. textEmpty("  ") is true
     * because trim drops characters at or below U+0020, while textEmpty(" a ") is false.
     */
    public static boolean textEmpty(String text) {
        return (text == null) || (text.trim().length() == 0);
    }

    /**
     * 获取Banner广告实例
     *
     * @param act       Activity实例
     * @param appId     外部App ID
     * @param adId      外部广告位Id
     * @param container Banner广告容器
     * @param callback  广告回调通知
     * @return ADRunnable
     */
    public static ADRunnable getBannerADForBD(Activity act, String appId, String adId, ViewGroup container,
                                              ADCallback callback, int sw) {
        // Every ad getter below has this shape: fetch the provider factory, return null if it
        // could not be loaded, otherwise create the ad and hand it with the callback to the
        // ADProxy singleton, returning whatever bind returns. Callers must handle a null result.
        ADFactory factory = getFactoryByBaidu();
        if (factory == null) {
            return null;
        } else {
            // The factory takes the container before the IDs, unlike this method's parameter
            // order. The sw value is passed through unchanged and is not described in the Javadoc
            // above.
            ADRunnable ad = factory.createBannerForBD(act, container, appId, adId, sw);
            return ADProxy.getInstance().bind(ad, callback);
        }
    }

    public static ADRunnable getBannerADForGDT(Activity act, String appId, String adId, ViewGroup container,
                                               ADCallback callback) {
        // The GDT banner uses the same steps but calls createBannerForGDT, which takes no sw
        // argument.
        ADFactory factory = getFactoryByGDT();
        if (factory == null) {
            return null;
        } else {
            ADRunnable ad = factory.createBannerForGDT(act, container, appId, adId);
            return ADProxy.getInstance().bind(ad, callback);
        }
    }

    /**
     * 获取详情页广告
     *
     * @param act      Activity实例
     * @param appId    外部App ID
     * @param adId     外部广告位Id
     * @param callback 广告回调通知
     * @return ADRunnable
     */
    public static ADRunnable getPageADForBD(Activity act, String appId, String adId, ADCallback callback) {
        // For each ad kind, the BD, GDT and TT variants differ only in which getter supplies the
        // factory and which create method is called. Activity, appId and adId are forwarded in the
        // same order.
        ADFactory factory = getFactoryByBaidu();
        if (factory == null) {
            return null;
        } else {
            ADRunnable ad = factory.createPageForBD(act, appId, adId);
            return ADProxy.getInstance().bind(ad, callback);
        }
    }

    public static ADRunnable getPageADForGDT(Activity act, String appId, String adId, ADCallback callback) {
        ADFactory factory = getFactoryByGDT();
        if (factory == null) {
            return null;
        } else {
            ADRunnable ad = factory.createPageForGDT(act, appId, adId);
            return ADProxy.getInstance().bind(ad, callback);
        }
    }

    public static ADRunnable getPageADForTT(Activity act, String appId, String adId, ADCallback callback) {
        ADFactory factory = getFactoryByTT();
        if (factory == null) {
            return null;
        } else {
            ADRunnable ad = factory.createPageForTT(act, appId, adId);
            return ADProxy.getInstance().bind(ad, callback);
        }
    }

    /**
     * 获取阅读结束页广告
     *
     * @param act      Activity实例
     * @param appId    外部App ID
     * @param adId     外部广告位Id
     * @param callback 广告回调通知
     * @return ADRunnable
     */
    public static ADRunnable getChapterADForBD(Activity act, String appId, String adId, ADCallback callback) {
        // Chapter and chapter-middle ads have BD, GDT and TT variants. The callback is never given
        // to the factory; it is attached only through bind.
        ADFactory factory = getFactoryByBaidu();
        if (factory == null) {
            return null;
        } else {
            ADRunnable ad = factory.createChapterForBD(act, appId, adId);
            return ADProxy.getInstance().bind(ad, callback);
        }
    }

    public static ADRunnable getChapterADForGDT(Activity act, String appId, String adId, ADCallback callback) {
        ADFactory factory = getFactoryByGDT();
        if (factory == null) {
            return null;
        } else {
            ADRunnable ad = factory.createChapterForGDT(act, appId, adId);
            return ADProxy.getInstance().bind(ad, callback);
        }
    }

    public static ADRunnable getChapterADForTT(Activity act, String appId, String adId, ADCallback callback) {
        ADFactory factory = getFactoryByTT();
        if (factory == null) {
            return null;
        } else {
            ADRunnable ad = factory.createChapterForTT(act, appId, adId);
            return ADProxy.getInstance().bind(ad, callback);
        }
    }

    /**
     * 获取阅读中插页广告
     *
     * @param act      Activity实例
     * @param appId    外部App ID
     * @param adId     外部广告位Id
     * @param callback 广告回调通知
     * @return ADRunnable
     */
    public static ADRunnable getChapterMiddleADForBD(Activity act, String appId, String adId, ADCallback callback) {
        // The factory builds the ad from the Activity and the IDs alone; no container is passed,
        // unlike the banner getters.
        ADFactory factory = getFactoryByBaidu();
        if (factory == null) {
            return null;
        } else {
            ADRunnable ad = factory.createChapterMiddleForBD(act, appId, adId);
            return ADProxy.getInstance().bind(ad, callback);
        }
    }

    public static ADRunnable getChapterMiddleADForGDT(Activity act, String appId, String adId, ADCallback callback) {
        ADFactory factory = getFactoryByGDT();
        if (factory == null) {
            return null;
        } else {
            ADRunnable ad = factory.createChapterMiddleForGDT(act, appId, adId);
            return ADProxy.getInstance().bind(ad, callback);
        }
    }

    public static ADRunnable getChapterMiddleADForTT(Activity act, String appId, String adId, ADCallback callback) {
        ADFactory factory = getFactoryByTT();
        if (factory == null) {
            return null;
        } else {
            ADRunnable ad = factory.createChapterMiddleForTT(act, appId, adId);
            return ADProxy.getInstance().bind(ad, callback);
        }
    }

    /**
     * 获取书城广告
     *
     * @param act      Activity实例
     * @param appId    外部App ID
     * @param adId     外部广告位Id
     * @param callback 广告回调通知
     * @return ADRunnable
     */
    public static ADRunnable getBookCityFragmentADForBD(Activity act, String appId, String adId, ADCallback callback) {
        // Book-city ads have only BD and GDT variants, each built from the Activity and the two
        // IDs.
        ADFactory factory = getFactoryByBaidu();
        if (factory == null) {
            return null;
        } else {
            ADRunnable ad = factory.createBookCityForBD(act, appId, adId);
            return ADProxy.getInstance().bind(ad, callback);
        }
    }

    public static ADRunnable getBookCityFragmentADForGDT(Activity act, String appId, String adId, ADCallback callback) {
        ADFactory factory = getFactoryByGDT();
        if (factory == null) {
            return null;
        } else {
            ADRunnable ad = factory.createBookCityForGDT(act, appId, adId);
            return ADProxy.getInstance().bind(ad, callback);
        }
    }

    /**
     * 获取开屏广告
     *
     * @param act      Activity实例
     * @param appId    外部App ID
     * @param adId     外部广告位Id
     * @param callback 广告回调通知
     * @return ADRunnable
     */
    public static ADRunnable getSplashPageADForBD(Activity act, String appId, String adId, ADCallback callback) {
        // Splash-page ads take no container, unlike getSplashADForTT and getSplashADForGDT further
        // down.
        ADFactory factory = getFactoryByBaidu();
        if (factory == null) {
            return null;
        } else {
            ADRunnable ad = factory.createSplashPageForBD(act, appId, adId);
            return ADProxy.getInstance().bind(ad, callback);
        }
    }

    public static ADRunnable getSplashPageADForGDT(Activity act, String appId, String adId, ADCallback callback) {
        ADFactory factory = getFactoryByGDT();
        if (factory == null) {
            return null;
        } else {
            ADRunnable ad = factory.createSplashPageForGDT(act, appId, adId);
            return ADProxy.getInstance().bind(ad, callback);
        }
    }

    public static ADRunnable getSplashPageADForTT(Activity act, String appId, String adId, ADCallback callback) {
        ADFactory factory = getFactoryByTT();
        if (factory == null) {
            return null;
        } else {
            ADRunnable ad = factory.createSplashPageForTT(act, appId, adId);
            return ADProxy.getInstance().bind(ad, callback);
        }
    }

    /**
     * Unlike getSplashPageADForTT, this splash variant also forwards a container, placed after the
     * IDs in the factory call.
     */
    public static ADRunnable getSplashADForTT(Activity act, String appId, String adId, ViewGroup adContainer,
                                              ADCallback callback) {
        ADFactory factory = getFactoryByTT();
        if (factory == null) {
            return null;
        } else {
            ADRunnable ad = factory.createSplashForTT(act, appId, adId, adContainer);
            return ADProxy.getInstance().bind(ad, callback);
        }
    }

    /**
     * The GDT splash factory method takes the container and the skip TextView ahead of appId and
     * adId, so the arguments are reordered in the call below.
     */
    public static ADRunnable getSplashADForGDT(Activity act, String appId, String adId, ViewGroup adContainer,
                                               ADCallback callback, TextView tvSkip) {
        ADFactory factory = getFactoryByGDT();
        if (factory == null) {
            return null;
        } else {
            ADRunnable ad = factory.createSplashForGDT(act, adContainer, tvSkip, appId, adId);
            return ADProxy.getInstance().bind(ad, callback);
        }
    }

    //==========================================
    //--------------视频页广告----------------
    //=========================================

    public static ADRunnable getVideoPageADForTT(Activity act, String appId, String adId, ADCallback callback) {
        // The plain video-page ad exists only for TT, while the C2C video-page variants below
        // exist for both TT and GDT.
        ADFactory factory = getFactoryByTT();
        if (factory == null) {
            return null;
        } else {
            ADRunnable ad = factory.createVideoPageForTT(act, appId, adId);
            return ADProxy.getInstance().bind(ad, callback);
        }
    }

    public static ADRunnable getVideoPageADC2CForTT(Activity act, String appId, String adId, ADCallback callback) {
        ADFactory factory = getFactoryByTT();
        if (factory == null) {
            return null;
        } else {
            ADRunnable ad = factory.createVideoPageC2CForTT(act, appId, adId);
            return ADProxy.getInstance().bind(ad, callback);
        }
    }

    /**
     * Uses the GDT factory, so it returns null whenever ADFactoryImplByGDT could not be loaded,
     * regardless of the TT factory's state.
     */
    public static ADRunnable getVideoPageADC2CForGDT(Activity act, String appId, String adId, ADCallback callback) {
        ADFactory factory = getFactoryByGDT();
        if (factory == null) {
            return null;
        } else {
            ADRunnable ad = factory.createVideoPageC2CForGDT(act, appId, adId);
            return ADProxy.getInstance().bind(ad, callback);
        }
    }

    //==========================================
    //--------------图片页广告----------------
    //=========================================

    public static ADRunnable getImagePageADC2CForTT(Activity act, String appId, String adId, ADCallback callback) {
        // Image-page ads exist only as C2C variants, for TT and GDT.
        ADFactory factory = getFactoryByTT();
        if (factory == null) {
            return null;
        } else {
            ADRunnable ad = factory.createImagePageC2CForTT(act, appId, adId);
            return ADProxy.getInstance().bind(ad, callback);
        }
    }

    public static ADRunnable getImagePageADC2CForGDT(Activity act, String appId, String adId, ADCallback callback) {
        ADFactory factory = getFactoryByGDT();
        if (factory == null) {
            return null;
        } else {
            ADRunnable ad = factory.createImagePageC2CForGDT(act, appId, adId);
            return ADProxy.getInstance().bind(ad, callback);
        }
    }


    /**
     * 获取激励视频广告
     *
     * @param act      Activity实例
     * @param appId    外部App ID
     * @param adId     外部广告位Id
     * @param callback 广告回调通知
     * @return ADRunnable
     */
    public static ADRunnable getTTRewardVideo(Activity act, String appId, String adId, Map<String, Object> extra, ADCallback callback) {
        // The extra map is forwarded to the factory as received; this method does not read it.
        ADFactory factory = getFactoryByTT();
        if (factory == null) {
            return null;
        } else {
            ADRunnable ad = factory.createTTRewardVideo(act, appId, adId, extra);
            return ADProxy.getInstance().bind(ad, callback);
        }
    }

    public static ADRunnable getSigRewardVideo(Activity act, String appId, String adId, Map<String, Object> extra, ADCallback callback) {
        // This is the only ad getter that uses the Sig factory, so a failed load of
        // ADFactoryImplBySig affects only this reward video.
        ADFactory factory = getFactoryBySig();
        if (factory == null) {
            return null;
        } else {
            ADRunnable ad = factory.createSigRewardVideo(act, appId, adId, extra);
            return ADProxy.getInstance().bind(ad, callback);
        }
    }

    /**
     * 获取TT书页尾广告
     */
    public static ADRunnable getTTBookCover(Activity act, String appId, String adId, ADCallback callback) {
        // Builds the TT book-cover ad from the Activity and IDs, then binds it like the others.
        ADFactory factory = getFactoryByTT();
        if (factory == null) {
            return null;
        } else {
            ADRunnable ad = factory.createTTBookCover(act, appId, adId);
            return ADProxy.getInstance().bind(ad, callback);
        }
    }

    /**
     * 获取GDT书页尾广告
     */
    public static ADRunnable getGDTBookCover(Activity act, String appId, String adId, ADCallback callback) {
        ADFactory factory = getFactoryByGDT();
        if (factory == null) {
            return null;
        } else {
            // Unlike the TT and BD book-cover getters, this one calls createPubForGdt rather than
            // a method named for book covers.
            ADRunnable ad = factory.createPubForGdt(act, appId, adId);
            return ADProxy.getInstance().bind(ad, callback);
        }
    }

    /**
     * 获取BD书页尾广告
     */
    public static ADRunnable getBDBookCover(Activity act, String appId, String adId, ADCallback callback) {
        // Uses the Baidu factory's createBDBookCover, completing the BD, GDT and TT set of
        // book-cover getters.
        ADFactory factory = getFactoryByBaidu();
        if (factory == null) {
            return null;
        } else {
            ADRunnable ad = factory.createBDBookCover(act, appId, adId);
            return ADProxy.getInstance().bind(ad, callback);
        }
    }
}
