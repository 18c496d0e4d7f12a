/*
 * Pairs an ADRunnable with the AdvPos it belongs to, so the two can travel together in an
 * AdRunnableInfo item list. Each getter and setter reports a join point before reading or writing
 * its field.
 */
package com.yq.adt;

import app.resp2.AdvPos;

import com.youloft.TestReader;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AdvItem {
	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	private static JoinPoint.StaticPart ajc$tjp_1 = null;
	private static JoinPoint.StaticPart ajc$tjp_2 = null;
	private static JoinPoint.StaticPart ajc$tjp_3 = null;

	static {
		ajc$preClinit();
	}

	// Join point descriptors reported to the TestReader aspect
	private static void ajc$preClinit() {
		Factory factory = new Factory("AdvItem.java", AdvItem.class);
		ajc$tjp_0 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "getAdr", "com.yq.adt.AdvItem", "", "", "", "com.yq.adt.ADRunnable"), 18);
		ajc$tjp_1 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setAdr", "com.yq.adt.AdvItem", "com.yq.adt.ADRunnable", "adr", "", "void"),
				22);
		ajc$tjp_2 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "getAp", "com.yq.adt.AdvItem", "", "", "", "com.yq.model.resp.AdvPos"), 26);
		ajc$tjp_3 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setAp", "com.yq.adt.AdvItem", "com.yq.model.resp.AdvPos", "ap", "", "void"),
				30);
	}
	
	public AdvItem(ADRunnable adr, AdvPos ap) {
		this.adr = adr;
		this.ap = ap;
	}
	
	/**
	 * Leaves both fields null until setAdr and setAp are called.
	 */
	public AdvItem() {
		
	}
	
	public ADRunnable getAdr() {
		JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
		TestReader.aspectOf().before(point);
		return adr;
	}

	public void setAdr(ADRunnable adr) {
		JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, adr);
		TestReader.aspectOf().before(point);
		this.adr = adr;
	}

	private ADRunnable adr;

	public AdvPos getAp() {
		JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this);
		TestReader.aspectOf().before(point);
		return ap;
	}

	public void setAp(AdvPos ap) {
		JoinPoint point = Factory.makeJP(ajc$tjp_3, this, this, ap);
		TestReader.aspectOf().before(point);
		this.ap = ap;
	}

	private AdvPos ap;
}
