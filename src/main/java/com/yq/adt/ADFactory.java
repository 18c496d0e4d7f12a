/*
 * Declares factory methods that each build an ADRunnable for one screen position (splash, banner,
 * reading banner, book city, page, chapter, chapter middle, book cover, reward video and others)
 * and one provider suffix such as TT, BD, GDT or Sig. Callers get back an ADRunnable to configure
 * and start, for example through ADProxy.bind, which sets a callback and calls load.
 */
package com.yq.adt;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;

public interface ADFactory {
	
	/**
	 * Takes a Context plus any number of string parameters, whose meaning is left to
	 * implementations.
	 */
	public void init(Context ctx, String... params);

	public ADRunnable createSplashForTT(Activity wActivity, String appId,
			String placementId, ViewGroup container);
	
	public ADRunnable createSplashForBD(Activity wActivity, ViewGroup container,
			String appId, String placementId);
	
	/**
	 * Unlike the TT and BD splash methods, the GDT one puts the container first and also takes a
	 * TextView named skipContainer.
	 */
	public ADRunnable createSplashForGDT(Activity activity, ViewGroup adContainer, TextView skipContainer, String appId,
			String posId);
	
	/**
	 * type is an int whose values are fixed by implementations; the GDT banner method takes none.
	 */
	public ADRunnable createBannerForTT(Activity wActivity, ViewGroup container,
			String appId, String splashId, int type);
	
	public ADRunnable createBannerForBD(Activity wActivity, ViewGroup container,
			String appId, String splashId, int type);
	
	public ADRunnable createBannerForGDT(Activity activity, ViewGroup adContainer, 
			String appId, String posId);
	
	/**
	 * From here on most methods take only the Activity, appId and adId, with no container to place
	 * a view in.
	 */
	public ADRunnable createBannerForBDReading(Activity wAct, String appId, String adId);
	
	public ADRunnable createBannerForGDTReading(Activity wAct, String appId, String adId);
	
	public ADRunnable createBannerForTTReading(Activity wAct, String appId, String adId);


	public ADRunnable createBookCityForBD(Activity wAct, String appId, String adId);
	
	public ADRunnable createBookCityForGDT(Activity wAct, String appId, String adId);


	public ADRunnable createSplashPageForBD(Activity wAct, String appId, String adId);
	
	public ADRunnable createSplashPageForTT(Activity wAct, String appId, String adId);
	
	public ADRunnable createSplashPageForGDT(Activity wAct, String appId, String adId);


	public ADRunnable createPageForBD(Activity wAct, String appId, String adId);
	
	public ADRunnable createPageForTT(Activity wAct, String appId, String adId);
	
	public ADRunnable createPageForGDT(Activity wAct, String appId, String adId);
	
	public ADRunnable createPubForGdt(Activity wAct, String appId, String adId);


	public ADRunnable createChapterForBD(Activity wAct, String appId, String adId);
	
	public ADRunnable createChapterForTT(Activity wAct, String appId, String adId);
	
	public ADRunnable createChapterForGDT(Activity wAct, String appId, String adId);


	public ADRunnable createChapterMiddleForBD(Activity wAct, String appId, String adId);

	public ADRunnable createChapterMiddleForTT(Activity wAct, String appId, String adId);

	public ADRunnable createChapterMiddleForGDT(Activity wAct, String appId, String adId);


	public ADRunnable createBDBookCover(Activity wAct, String appId, String adId);
	
	public ADRunnable createTTBookCover(Activity wAct, String appId, String adId);
	
	
	
	/**
	 * Both reward video methods also take a caller-supplied Map<String, Object> alongside the
	 * placement ID.
	 */
	public ADRunnable createSigRewardVideo(Activity wAct, String appId, String placementId, Map<String, Object> mCachedReactExpressRewardObject);

	public ADRunnable createTTRewardVideo(Activity wAct, String appId, String placementId, Map<String, Object> mRewardObject);


	public ADRunnable createVideoPageForTT(Activity wAct, String appId, String adId);


	public ADRunnable createImagePageC2CForTT(Activity wAct, String appId, String adId);

	public ADRunnable createVideoPageC2CForTT(Activity wAct, String appId, String adId);
	
	public ADRunnable createImagePageC2CForGDT(Activity wAct, String appId, String adId);

	public ADRunnable createVideoPageC2CForGDT(Activity wAct, String appId, String adId);
}
