/*
 * Groups a list of AdvItem entries under the string key priKey. The no-argument constructor starts
 * with an empty ArrayList, while the two-argument constructor and setItemLst keep the caller's
 * list reference, so changes to that list show through getItemLst.
 */
package com.yq.adt;

import com.youloft.TestReader;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AdRunnableInfo {
	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	private static JoinPoint.StaticPart ajc$tjp_1 = null;
	private static JoinPoint.StaticPart ajc$tjp_2 = null;
	private static JoinPoint.StaticPart ajc$tjp_3 = null;

	static {
		ajc$preClinit();
	}

	// Join point descriptors reported to the TestReader aspect
	private static void ajc$preClinit() {
		Factory factory = new Factory("AdRunnableInfo.java", AdRunnableInfo.class);
		ajc$tjp_0 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "getItemLst", "com.yq.adt.AdRunnableInfo", "", "", "", "java.util.List"), 20);
		ajc$tjp_1 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setItemLst", "com.yq.adt.AdRunnableInfo", "java.util.List", "itemLst", "",
				"void"), 24);
		ajc$tjp_2 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "getPriKey", "com.yq.adt.AdRunnableInfo", "", "", "", "java.lang.String"),
				28);
		ajc$tjp_3 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setPriKey", "com.yq.adt.AdRunnableInfo", "java.lang.String", "priKey", "",
				"void"), 32);
	}

	public AdRunnableInfo() {
		// Only this constructor guarantees a non-null list; priKey stays null until it is set.
		itemLst = new ArrayList<>();
	}
	
	public AdRunnableInfo(String priKey, List<AdvItem> itemLst) {
		// Keeps the given list as is, including null, without copying it.
		this.itemLst = itemLst;
		this.priKey = priKey;
	}
	
	public List<AdvItem> getItemLst() {
		JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
		TestReader.aspectOf().before(point);
		// Returns the stored list itself, so callers can add or remove items in place.
		return itemLst;
	}
	
	public void setItemLst(List<AdvItem> itemLst) {
		JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, itemLst);
		TestReader.aspectOf().before(point);
		this.itemLst = itemLst;
	}

	private List<AdvItem> itemLst;

	public String getPriKey() {
		JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this);
		TestReader.aspectOf().before(point);
		return priKey;
	}
	
	public void setPriKey(String priKey) {
		JoinPoint point = Factory.makeJP(ajc$tjp_3, this, this, priKey);
		TestReader.aspectOf().before(point);
		this.priKey = priKey;
	}

	private String priKey;
}
