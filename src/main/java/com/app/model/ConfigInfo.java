/*
 * Holds serializable configuration values: a domain, a last update time, two text settings kept in
 * fixed string forms, a version number and an OPDSInfo string. A static factory returns an
 * instance seeded with fixed defaults. Every accessor, including the two static methods, first
 * reports a join point to the TestReader aspect. Those join points are built from static
 * descriptors that ajc$preClinit sets up during class initialization. getNewInstance fills its
 * object through the public setters, so one call yields its own join point followed by one for
 * each setter it calls.
 */
package com.app.model;

import com.youloft.TestReader;

import java.io.Serializable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class ConfigInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String domain;
	/**
	 * The explicit 0 equals the long default, so a new ConfigInfo reports 0 until a time is set.
	 */
	private long lastUpdateTime = 0;
	private String downloadurlprefix; // d:50;r81;r46;r25;r56;r26;d:50
	private String downloadingInfo; // 5:2:2
	/**
	 * Starts at 0, and getNewInstance also sets it to 0.
	 */
	private int ver;
	/**
	 * Stays null in a factory-made instance, since getNewInstance calls no setter for it.
	 */
	private String OPDSInfo;

	/**
	 * Fourteen shared descriptors, one per method reported to the aspect; static, so they are not
	 * serialized with instances.
	 */
	private static JoinPoint.StaticPart getSerialVersionUIDPoint;
	private static JoinPoint.StaticPart getDomainPoint;
	private static JoinPoint.StaticPart setOPDSInfoPoint;
	private static JoinPoint.StaticPart getLastUpdateTimePoint;
	private static JoinPoint.StaticPart setLastUpdateTimePoint;
	private static JoinPoint.StaticPart getNewInstancePoint;
	private static JoinPoint.StaticPart setDomainPoint;
	private static JoinPoint.StaticPart getDownloadurlprefixPoint;
	private static JoinPoint.StaticPart setDownloadurlprefixPoint;
	private static JoinPoint.StaticPart getDownloadingInfoPoint;
	private static JoinPoint.StaticPart setDownloadingInfoPoint;
	private static JoinPoint.StaticPart getVerPoint;
	private static JoinPoint.StaticPart setVerPoint;
	private static JoinPoint.StaticPart getOPDSInfoPoint;

	static {
		// Runs once as the class initializes, so the two static methods and every instance
		// accessor find their descriptors assigned.
		ajc$preClinit();
	}

	// Builds the join point descriptions handed to TestReader before each accessor runs.
	private static void ajc$preClinit() {
		Factory factory = new Factory("ConfigInfo.java", ConfigInfo.class);

		// The two static methods carry the modifier string "9" while the instance accessors carry
		// "1"; every string here is reported to the aspect as given.
		getSerialVersionUIDPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getSerialVersionUID", "com.yq.model.ConfigInfo", "", "", "", "long"), 22);

		getDomainPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getDomain", "com.yq.model.ConfigInfo", "", "", "", "java.lang.String"), 26);

		setOPDSInfoPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setOPDSInfo", "com.yq.model.ConfigInfo", "java.lang.String", "OPDSInfo", "", "void"), 62);

		getLastUpdateTimePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getLastUpdateTime", "com.yq.model.ConfigInfo", "", "", "", "long"), 66);

		setLastUpdateTimePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setLastUpdateTime", "com.yq.model.ConfigInfo", "long", "lastUpdateTime", "", "void"), 70);

		getNewInstancePoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getNewInstance", "com.yq.model.ConfigInfo", "", "", "", "com.yq.model.ConfigInfo"), 74);

		setDomainPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setDomain", "com.yq.model.ConfigInfo", "java.lang.String", "domain", "", "void"), 30);

		getDownloadurlprefixPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getDownloadurlprefix", "com.yq.model.ConfigInfo", "", "", "", "java.lang.String"), 34);

		setDownloadurlprefixPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setDownloadurlprefix", "com.yq.model.ConfigInfo", "java.lang.String", "downloadurlprefix", "", "void"), 38);

		getDownloadingInfoPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getDownloadingInfo", "com.yq.model.ConfigInfo", "", "", "", "java.lang.String"), 42);

		setDownloadingInfoPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setDownloadingInfo", "com.yq.model.ConfigInfo", "java.lang.String", "downloadingInfo", "", "void"), 46);

		getVerPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getVer", "com.yq.model.ConfigInfo", "", "", "", "int"), 50);

		setVerPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setVer", "com.yq.model.ConfigInfo", "int", "ver", "", "void"), 54);

		getOPDSInfoPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getOPDSInfo", "com.yq.model.ConfigInfo", "", "", "", "java.lang.String"), 58);

	}

	public static long getSerialVersionUID() {
		// A static method has no object, so makeJP gets null for both the executing object and the
		// target.
		JoinPoint point = Factory.makeJP(getSerialVersionUIDPoint, null, null);
		TestReader.aspectOf().before(point);
		// Returns the literal rather than reading serialVersionUID; both hold 1, so changing one
		// means changing the other to keep them equal.
		return 1L;
	}

	public String getDomain() {
		JoinPoint point = Factory.makeJP(getDomainPoint, this, this);
		TestReader.aspectOf().before(point);
		return domain;
	}

	public void setDomain(String domain) {
		JoinPoint point = Factory.makeJP(setDomainPoint, this, this, domain);
		TestReader.aspectOf().before(point);
		this.domain = domain;
	}

	public String getDownloadurlprefix() {
		JoinPoint point = Factory.makeJP(getDownloadurlprefixPoint, this, this);
		TestReader.aspectOf().before(point);
		return downloadurlprefix;
	}

	public void setDownloadurlprefix(String downloadurlprefix) {
		JoinPoint point = Factory.makeJP(setDownloadurlprefixPoint, this, this, downloadurlprefix);
		TestReader.aspectOf().before(point);
		this.downloadurlprefix = downloadurlprefix;
	}

	public String getDownloadingInfo() {
		JoinPoint point = Factory.makeJP(getDownloadingInfoPoint, this, this);
		TestReader.aspectOf().before(point);
		return downloadingInfo;
	}

	public void setDownloadingInfo(String downloadingInfo) {
		JoinPoint point = Factory.makeJP(setDownloadingInfoPoint, this, this, downloadingInfo);
		TestReader.aspectOf().before(point);
		this.downloadingInfo = downloadingInfo;
	}

	public int getVer() {
		JoinPoint point = Factory.makeJP(getVerPoint, this, this);
		TestReader.aspectOf().before(point);
		return ver;
	}

	public void setVer(int ver) {
		JoinPoint point = Factory.makeJP(setVerPoint, this, this, Conversions.intObject(ver));
		TestReader.aspectOf().before(point);
		this.ver = ver;
	}

	public String getOPDSInfo() {
		JoinPoint point = Factory.makeJP(getOPDSInfoPoint, this, this);
		TestReader.aspectOf().before(point);
		return OPDSInfo;
	}

	public void setOPDSInfo(String oPDSInfo) {
		JoinPoint point = Factory.makeJP(setOPDSInfoPoint, this, this, oPDSInfo);
		TestReader.aspectOf().before(point);
		// The field name starts upper case while the parameter does not, so the plain assignment
		// needs no this qualifier.
		OPDSInfo = oPDSInfo;
	}

	public long getLastUpdateTime() {
		JoinPoint point = Factory.makeJP(getLastUpdateTimePoint, this, this);
		TestReader.aspectOf().before(point);
		return lastUpdateTime;
	}

	public void setLastUpdateTime(long lastUpdateTime) {
		// Conversions.longObject boxes the value; setLastUpdateTime(0) hands the aspect a Long 0
		// before storing it.
		JoinPoint point = Factory.makeJP(setLastUpdateTimePoint, this, this, Conversions.longObject(lastUpdateTime));
		TestReader.aspectOf().before(point);
		this.lastUpdateTime = lastUpdateTime;
	}

	public static ConfigInfo getNewInstance() {
		JoinPoint point = Factory.makeJP(getNewInstancePoint, null, null);
		TestReader.aspectOf().before(point);
		// Each call builds a fresh object with the default constructor, so callers never share an
		// instance through this factory.
		ConfigInfo newInstance = new ConfigInfo();
		// Every setter call reports its own join point, so the aspect sees getNewInstance first
		// and then these five setters in this order.
		newInstance.setDomain("books.example");
		// Zero time and version equal the field defaults; setting them explicitly still sends both
		// calls through the aspect.
		newInstance.setLastUpdateTime(0);
		newInstance.setVer(0);
		// These two strings match the values noted beside their fields and are stored as is, with
		// no parsing here.
		newInstance.setDownloadingInfo("5:2:2");
		newInstance.setDownloadurlprefix("d:50;r81;r46;r25;r56;r26;d:50");
		return newInstance;
	}
}
