/*
 * Specialises AdvProxyByChapterPageV2 for the book list. Its overridden hooks take positions from
 * UserManager.getAdvPosResult().getBookListAd() and build ADRunnables through ADUtil's chapter
 * factories for TT and GDT. They tag each runnable with a Bundle holding load_mode 1 and skip any
 * position whose type name is neither gdt nor tt.
 */
package com.yq.adt;

import android.app.Activity;
import android.os.Bundle;

import app.resp2.AdvPos;
import app.resp2.AdvPosLst;
import app.resp2.AdvPosResult;

import app.stat2.StatPage;

import com.youloft.TestReader;
import com.app.util.UserManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AdvProxyByBookLst extends AdvProxyByChapterPageV2 {
	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	private static JoinPoint.StaticPart ajc$tjp_1 = null;
	private static JoinPoint.StaticPart ajc$tjp_2 = null;
	private static JoinPoint.StaticPart ajc$tjp_3 = null;
	private static JoinPoint.StaticPart ajc$tjp_4 = null;
	private static JoinPoint.StaticPart ajc$tjp_5 = null;

	static {
		ajc$preClinit();
	}

	// Join point descriptors reported to the TestReader aspect
	private static void ajc$preClinit() {
		Factory factory = new Factory("AdvProxyByBookLst.java", AdvProxyByBookLst.class);
		ajc$tjp_0 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "getTAG", "com.yq.adt.AdvProxyByBookLst", "", "", "", "java.lang.String"),
				22);
		ajc$tjp_1 = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "getAdvPosLst", "com.yq.adt.AdvProxyByBookLst", "", "", "",
				"com.yq.model.resp.AdvPosLst"), 25);
		ajc$tjp_2 = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "setCustomExtra", "com.yq.adt.AdvProxyByBookLst", "com.yq.adt.ADRunnable",
				"ar", "", "void"), 33);
		ajc$tjp_3 = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "createAdByTT", "com.yq.adt.AdvProxyByBookLst",
				"java.lang.String:java.lang.String", "appId:adId", "", "com.yq.adt.ADRunnable"), 43);
		ajc$tjp_4 = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "createAdByGdT", "com.yq.adt.AdvProxyByBookLst",
				"java.lang.String:java.lang.String", "appId:adId", "", "com.yq.adt.ADRunnable"), 48);
		ajc$tjp_5 = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "ignore", "com.yq.adt.AdvProxyByBookLst", "com.yq.model.resp.AdvPos", "ap",
				"", "boolean"), 53);
	}

	public AdvProxyByBookLst(Activity activity, String fAdrKey,
			StatPage fStatPage) {
		super(activity, fAdrKey, fStatPage);
	}
	
	@Override
	public String getTAG() {
		JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
		TestReader.aspectOf().before(point);
		// Uses the class literal rather than getClass(), so the tag is "AdvProxyByBookLst" even
		// for a further subclass.
		return AdvProxyByBookLst.class.getSimpleName();
	}
	
	@Override
	protected AdvPosLst getAdvPosLst() {
		JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this);
		TestReader.aspectOf().before(point);
		
		AdvPosResult fPosResult = UserManager.getAdvPosResult();
		
		// If no AdvPosResult is stored, this returns null rather than an empty AdvPosLst.
		if (fPosResult == null) {
			return null;
		}
		
		return fPosResult.getBookListAd();
	}
	
	@Override
	protected void setCustomExtra(ADRunnable ar) {
		JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this, ar);
		TestReader.aspectOf().before(point);
		// Runs the base setup first, then sets a fresh Bundle whose only entry is load_mode = 1.
		super.setCustomExtra(ar);
		
		if (ar != null) {
			Bundle bl = new Bundle();
			bl.putInt("load_mode", 1);
			
			ar.setExtra(bl);
		}
	}
	
	@Override
	protected ADRunnable createAdByTT(String fAppId, String fAdId) {
		JoinPoint point = Factory.makeJP(ajc$tjp_3, this, this, fAppId, fAdId);
		TestReader.aspectOf().before(point);
		// Book-list ads reuse the chapter factory for TT, passing null as the last argument.
		return ADUtil.getChapterADForTT(wrAct.get(), fAppId, fAdId, null);
	}
	
	@Override
	protected ADRunnable createAdByGdT(String fAppId, String fAdId) {
		JoinPoint point = Factory.makeJP(ajc$tjp_4, this, this, fAppId, fAdId);
		TestReader.aspectOf().before(point);
		// The GDT case reuses the chapter factory in the same way.
		return ADUtil.getChapterADForGDT(wrAct.get(), fAppId, fAdId, null);
	}
	
	@Override
	protected boolean ignore(AdvPos fAdPos) {
		JoinPoint point = Factory.makeJP(ajc$tjp_5, this, this, fAdPos);
		TestReader.aspectOf().before(point);
		
		if (fAdPos == null) {
			return true;
		}
		
		String fAdv_Type = fAdPos.getAdv_type_name();
		
		// Matching is case-insensitive against the enum constant names, so "GDT" or "Tt" both
		// match; a null type name matches neither.
		boolean isGdt = Adv_Type.gdt.name().equalsIgnoreCase(fAdv_Type);

		boolean isTT = Adv_Type.tt.name().equalsIgnoreCase(fAdv_Type);
		
		// true means skip; for example, the type name "bd" gives isGdt false and isTT false, so
		// the position is ignored.
		return !(isGdt || isTT);
	}
	
}
