/*
 * Keeps a set of tunable settings, each with a default value, and makes them serializable with a
 * fixed version identifier. Nearly every value is read or written through a public getter or
 * setter, with no range checks. Each accessor first builds an AspectJ JoinPoint from a static part
 * and gives it to TestReader's before method, then touches the field. The static parts are
 * prepared once, in initJoinPoints, which a static block calls after the static fields are
 * declared. The a9 string is the only value with logic: getShakyDescModel parses it, and getA9
 * returns text from the result only when the parse succeeds and the model reports itself valid.
 */
package com.app.model;

import com.youloft.TestReader;

import text.StringUtils;

import java.io.Serializable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Configuration values. Every accessor reports its join point to TestReader first.
 */
public class UmengAllConfig  implements Serializable{
	
	/**
	 * Static, so it is not saved as instance state. Keeping it at 1L lets instances saved before
	 * new fields were added still load. Any field missing from the stream then comes back as 0, 0L
	 * or null, not the initializer shown here, because deserializing a Serializable class does not
	 * run these initializers.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Defaults to 20; the next field defaults to 5. Both setters accept any int, including zero or
	 * negative values, and store it unchanged.
	 */
	private int chapterCacheByWifi = 20;
	private int chapterCacheBy3g = 5;
	/**
	 * Held as a long, default 1800000. Its setter boxes the value with Conversions.longObject
	 * rather than intObject before reporting it.
	 */
	private long bookCacheTime = 1800000;
	private int showInstallTask = 0;
	/**
	 * Starts at 0 and changes only through setLastUpdateTime. No method here sets it on its own.
	 */
	private long lastUpdateTime = 0;
	private int cdnOpened = 0;
	/**
	 * Defaults to "d1". setCdnPre stores whatever string it is given, null included.
	 */
	private String cdnPre = "d1";
	private int openDiskGuaHao = 1;
	private int maxShareCount = 5;
	private int a2 = 1;
	private int a3 = 1;
	private int a4 = 1;
	private int a1_intent = 1;
	private int a6 = 0;
	private int a7 = 1;
	/**
	 * Empty by default, so until setA9 is called, getA9 returns "" and getShakyDescModel returns
	 * null at their first check.
	 */
	private String a9 = "";
	private int repairGold = 25;
	/**
	 * These three fields hold comma-separated strings that are kept raw. Nothing here splits or
	 * validates them, so a caller that reads one must parse it itself.
	 */
	private String manHotFlag = "0,1";
	private String womanHotFlag = "0,1";
	private String publishHotFlag = "0,3,5";
	/**
	 * A long with default 0, boxed with Conversions.longObject in its setter like the other long
	 * fields.
	 */
	private long a11 = 0;
	private int a12 = 1;
	private int showVipMoreMeal = 0;
	private int showBookDetailVipBtn = 1;
	private int useHuawei = 1;
	private int addMainFlowTab = 1;
	private int a13 = 1;
	private int a14 = 0;
	private int a15 = 1;
	private int a16 = 30;
	private int a17 = 3000;
	private int a18 = 1;
	private int a19 = 1;
	private int a20 = 20;
	private int a21 = 1;
    /**
     * Empty by default and returned unchanged. Unlike a9, its getter applies no parsing.
     */
    private String a22 = "";
	private int a23 = 5;
	private int a24 = 9;
	private int a25 = 15;
    private int a26 = 25;
	private int a27 = 5;
	/**
	 * An independent field with its own accessor pair and static parts. Both it and a27 default to
	 * 5, and setting one leaves the other alone.
	 */
	private int a27a = 5;
	private int a28 = 0;
	private int a29 = 30;
	private int a30 = 1;
	private int a01 = 1;
	private int a02 = 3;
	private int a03 = 1;
	private int a04 = 4;
	
	/**
	 * Static, so makeJP gets null both for the executing object and for the target. It returns the
	 * literal 1L instead of reading serialVersionUID, so if that field ever changes, this return
	 * must change with it.
	 */
	public static long getSerialVersionUID() {
		final JoinPoint joinPoint = Factory
				.makeJP(getSerialVersionUIDPoint, null, null);
		TestReader.aspectOf().before(joinPoint);
		// The literal here must equal serialVersionUID for the getter to report the real
		// identifier.
		return 1L;
	}
	
	/**
	 * Getter pattern shared by every accessor below: a new JoinPoint is built on each call,
	 * pairing this method's static part with this as both executing object and target. It goes to
	 * the before method of the instance returned by TestReader.aspectOf(), and the field is read
	 * only after that call returns. If before throws, no value is returned.
	 */
	public int getChapterCacheByWifi() {
		final JoinPoint joinPoint = Factory.makeJP(
				getChapterCacheByWifiPoint, this, this);
		// The aspect instance is looked up on every call instead of being cached in a field.
		TestReader.aspectOf().before(joinPoint);
		return chapterCacheByWifi;
	}

	/**
	 * Setter pattern: Conversions.intObject boxes the incoming int into the join point's single
	 * argument. The before call therefore sees the new value while the field still holds the old
	 * one. The assignment runs only if before returns normally.
	 */
	public void setChapterCacheByWifi(int chapterCacheByWifi) {
		final JoinPoint joinPoint = Factory.makeJP(
				setChapterCacheByWifiPoint, this, this, Conversions.intObject(chapterCacheByWifi));
		TestReader.aspectOf().before(joinPoint);
		// Written only after the report, so an exception from before leaves the old value in
		// place.
		this.chapterCacheByWifi = chapterCacheByWifi;
	}

	/**
	 * Uses its own static part, so the reported join point names this method and not the Wifi
	 * getter.
	 */
	public int getChapterCacheBy3g() {
		final JoinPoint joinPoint = Factory.makeJP(
				getChapterCacheBy3gPoint, this, this);
		TestReader.aspectOf().before(joinPoint);
		return chapterCacheBy3g;
	}

	/**
	 * No range check. A value of 0 is stored like any other.
	 */
	public void setChapterCacheBy3g(int chapterCacheBy3g) {
		final JoinPoint joinPoint = Factory.makeJP(
				setChapterCacheBy3gPoint, this, this, Conversions.intObject(chapterCacheBy3g));
		TestReader.aspectOf().before(joinPoint);
		this.chapterCacheBy3g = chapterCacheBy3g;
	}

	/**
	 * Returns the last value set, or 0 for an instance that is new and not deserialized.
	 */
	public long getLastUpdateTime() {
		final JoinPoint joinPoint = Factory.makeJP(
				getLastUpdateTimePoint, this, this);
		TestReader.aspectOf().before(joinPoint);
		return lastUpdateTime;
	}

	/**
	 * The long is boxed with Conversions.longObject. The order is the same: report, then assign.
	 */
	public void setLastUpdateTime(long lastUpdateTime) {
		final JoinPoint joinPoint = Factory.makeJP(
				setLastUpdateTimePoint, this, this, Conversions.longObject(lastUpdateTime));
		TestReader.aspectOf().before(joinPoint);
		this.lastUpdateTime = lastUpdateTime;
	}
	
	/**
	 * Returns 1800000 unless a setter or a deserialized stream supplied another value.
	 */
	public long getBookCacheTime() {
		final JoinPoint joinPoint = Factory.makeJP(
				getBookCacheTimePoint, this, this);
		TestReader.aspectOf().before(joinPoint);
		return bookCacheTime;
	}
	
	/**
	 * Negative values and Long.MAX_VALUE are both stored as given. Any arithmetic a caller does on
	 * the result is the caller's concern.
	 */
	public void setBookCacheTime(long bookCacheTime) {
		final JoinPoint joinPoint = Factory.makeJP(
				setBookCacheTimePoint, this, this, Conversions.longObject(bookCacheTime));
		TestReader.aspectOf().before(joinPoint);
		this.bookCacheTime = bookCacheTime;
	}
	
	/**
	 * Defaults to 0, unlike most of the int flags here, which default to 1.
	 */
	public int getShowInstallTask() {
		final JoinPoint joinPoint = Factory.makeJP(
				getShowInstallTaskPoint, this, this);
		TestReader.aspectOf().before(joinPoint);
		return showInstallTask;
	}

	/**
	 * Stores the int as given. Nothing here limits it to 0 or 1.
	 */
	public void setShowInstallTask(int showInstallTask) {
		final JoinPoint joinPoint = Factory.makeJP(
				setShowInstallTaskPoint, this, this, Conversions.intObject(showInstallTask));
		TestReader.aspectOf().before(joinPoint);
		this.showInstallTask = showInstallTask;
	}
	
	/**
	 * Defaults to 0.
	 */
	public int getCdnOpened() {
		final JoinPoint joinPoint = Factory.makeJP(
				getCdnOpenedPoint, this, this);
		TestReader.aspectOf().before(joinPoint);
		return cdnOpened;
	}

	/**
	 * Same report-then-assign order as the other int setters.
	 */
	public void setCdnOpened(int cdnOpened) {
		final JoinPoint joinPoint = Factory.makeJP(
				setCdnOpenedPoint, this, this, Conversions.intObject(cdnOpened));
		TestReader.aspectOf().before(joinPoint);
		this.cdnOpened = cdnOpened;
	}
	
	/**
	 * Returns the stored reference, which may be null if setCdnPre was given null.
	 */
	public String getCdnPre() {
		final JoinPoint joinPoint = Factory.makeJP(
				getCdnPrePoint, this, this);
		TestReader.aspectOf().before(joinPoint);
		return cdnPre;
	}

	/**
	 * String setters pass the value itself as the join point argument, with no boxing. A null
	 * argument is reported and stored as null.
	 */
	public void setCdnPre(String cdnPre) {
		final JoinPoint joinPoint = Factory.makeJP(
				setCdnPrePoint, this, this, cdnPre);
		TestReader.aspectOf().before(joinPoint);
		this.cdnPre = cdnPre;
	}
	
	/**
	 * Defaults to 1.
	 */
	public int getOpenDiskGuaHao() {
		final JoinPoint joinPoint = Factory.makeJP(
				getOpenDiskGuaHaoPoint, this, this);
		TestReader.aspectOf().before(joinPoint);
		return openDiskGuaHao;
	}

	/**
	 * No check on the value. Any int replaces the default.
	 */
	public void setOpenDiskGuaHao(int openDiskGuaHao) {
		final JoinPoint joinPoint = Factory.makeJP(
				setOpenDiskGuaHaoPoint, this, this, Conversions.intObject(openDiskGuaHao));
		TestReader.aspectOf().before(joinPoint);
		this.openDiskGuaHao = openDiskGuaHao;
	}
	
	/**
	 * Defaults to 5.
	 */
	public int getMaxShareCount() {
		final JoinPoint joinPoint = Factory.makeJP(
				getMaxShareCountPoint, this, this);
		TestReader.aspectOf().before(joinPoint);
		return maxShareCount;
	}

	/**
	 * Stores the value as given. A zero or negative count is accepted.
	 */
	public void setMaxShareCount(int maxShareCount) {
		final JoinPoint joinPoint = Factory.makeJP(
				setMaxShareCountPoint, this, this, Conversions.intObject(maxShareCount));
		TestReader.aspectOf().before(joinPoint);
		this.maxShareCount = maxShareCount;
	}

	/**
	 * Returns the raw field. None of the short-named getters transform their values, except getA9.
	 */
	public int getA2() {
		final JoinPoint joinPoint = Factory.makeJP(
				getA2Point, this, this);
		TestReader.aspectOf().before(joinPoint);
		return this.a2;
	}

	/**
	 * Same boxing-and-report sequence as the named int setters.
	 */
	public void setA2(int a2) {
		final JoinPoint joinPoint = Factory.makeJP(
				setA2Point, this, this, Conversions.intObject(a2));
		TestReader.aspectOf().before(joinPoint);
		this.a2 = a2;
	}

	public int getA3() {
		final JoinPoint joinPoint = Factory.makeJP(
				getA3Point, this, this);
		TestReader.aspectOf().before(joinPoint);
		return this.a3;
	}

	public void setA3(int a3) {
		final JoinPoint joinPoint = Factory.makeJP(
				setA3Point, this, this, Conversions.intObject(a3));
		TestReader.aspectOf().before(joinPoint);
		this.a3 = a3;
	}

	public int getA4() {
		final JoinPoint joinPoint = Factory.makeJP(
				getA4Point, this, this);
		TestReader.aspectOf().before(joinPoint);
		return this.a4;
	}

	public void setA4(int a4) {
		final JoinPoint joinPoint = Factory.makeJP(
				setA4Point, this, this, Conversions.intObject(a4));
		TestReader.aspectOf().before(joinPoint);
		this.a4 = a4;
	}
	
	/**
	 * Reads a1_intent directly. Its static part carries the full name getA1_intent.
	 */
	public int getA1_intent() {
		final JoinPoint joinPoint = Factory.makeJP(
				getA1_intentPoint, this, this);
		TestReader.aspectOf().before(joinPoint);
		return this.a1_intent;
	}

	/**
	 * Stores the value as given, after reporting the boxed argument.
	 */
	public void setA1_intent(int a1_intent) {
		final JoinPoint joinPoint = Factory.makeJP(
				setA1_intentPoint, this, this, Conversions.intObject(a1_intent));
		TestReader.aspectOf().before(joinPoint);
		this.a1_intent = a1_intent;
	}

	/**
	 * Defaults to 0.
	 */
	public int getA6() {
		final JoinPoint joinPoint = Factory.makeJP(
				getA6Point, this, this);
		TestReader.aspectOf().before(joinPoint);
		return this.a6;
	}

	/**
	 * Any int replaces the stored value.
	 */
	public void setA6(int a6) {
		final JoinPoint joinPoint = Factory.makeJP(
				setA6Point, this, this, Conversions.intObject(a6));
		TestReader.aspectOf().before(joinPoint);
		this.a6 = a6;
	}

	public int getA7() {
		final JoinPoint joinPoint = Factory.makeJP(
				getA7Point, this, this);
		TestReader.aspectOf().before(joinPoint);
		return this.a7;
	}

	public void setA7(int a7) {
		final JoinPoint joinPoint = Factory.makeJP(
				setA7Point, this, this, Conversions.intObject(a7));
		TestReader.aspectOf().before(joinPoint);
		this.a7 = a7;
	}

	/**
	 * Three checks each return "": an empty a9, a null result from getShakyDescModel, or a model
	 * whose isValid is false. Only when all three pass does it return the model's text. Because it
	 * calls getShakyDescModel, one getA9 call reports two join points, first its own and then the
	 * parser's. For example, a9 = "hi#1#2#x#u" gives "hi" if the model accepts itself as valid.
	 */
	public String getA9() {
		final JoinPoint joinPoint = Factory.makeJP(
				getA9Point, this, this);
		TestReader.aspectOf().before(joinPoint);
		// This check skips both the parse and the nested join point when a9 is empty. The parser
		// repeats the same check.
		if (StringUtils.isEmpty(a9)) {
			return "";
		}
		// The string is parsed again on every call and nothing is cached, so a setA9 made between
		// two calls takes effect on the next one.
		ShakyDescModel model = getShakyDescModel();
		if (model == null) {
			return "";
		}
		// The rule for validity belongs to ShakyDescModel. This method only acts on its result.
		if (!model.isValid()) {
			return "";
		}
		// This is the first '#' segment of a9, exactly as split.
		return model.getText();
	}

	/**
	 * Parses a9 as "text#startTime#endTime#id#url"; null when empty, too short or malformed.
	 */
	public ShakyDescModel getShakyDescModel() {
		// The parser reports its own join point even when getA9 called it, so the aspect sees this
		// nested call as a separate execution.
		final JoinPoint joinPoint = Factory.makeJP(
				getShakyDescModelPoint, this, this);
		TestReader.aspectOf().before(joinPoint);
		// An empty a9 returns null before any splitting takes place.
		if (StringUtils.isEmpty(a9)) {
			return null;
		}

		// '#' has no special meaning in a regex, so the split is literal. String.split drops
		// trailing empty segments: "t#1#2#id#" yields ["t","1","2","id"], which has length 4 and
		// fails the check below. Empty segments inside the string are kept: "t##2#id#u" yields
		// five pieces, the second one "".
		String[] data = a9.split("#");
		// Fewer than five pieces gives null. More than five are accepted and the extras are
		// ignored, so "t#1#2#id#u#more" parses with url "u".
		if (data.length < 5) {
			return null;
		}

		// A new model is built on each call, so changing the returned object does not change a9.
		ShakyDescModel model = new ShakyDescModel();
		// Long.valueOf throws NumberFormatException for a time segment that is not numeric, is
		// empty, or is outside the long range. For example, "t#abc#2#id#u" fails on the second
		// piece. The catch turns any exception raised here into null, so a partly filled model is
		// never returned.
		try {
			model.setText(data[0]);
			// Long.valueOf accepts a leading sign, so "-5" parses. Nothing here checks that the
			// start time is not after the end time.
			model.setStartTime(Long.valueOf(data[1]));
			model.setEndTime(Long.valueOf(data[2]));
			// The id and url segments are stored as strings without any conversion, so they cannot
			// cause the parse to fail.
			model.setId(data[3]);
			model.setUrl(data[4]);
		} catch (Exception e) {
			// The stack trace goes to standard error. The caller only sees null, the same result
			// as for a string that is too short.
			e.printStackTrace();
			return null;
		}
		// Reached only when all five setters ran without an exception.
		return model;
	}

	/**
	 * Stores the raw string without parsing it. A malformed value is accepted here and shows up
	 * later only as "" from getA9 or null from getShakyDescModel.
	 */
	public void setA9(String a9) {
		final JoinPoint joinPoint = Factory.makeJP(
				setA9Point, this, this, a9);
		TestReader.aspectOf().before(joinPoint);
		this.a9 = a9;
	}

	/**
	 * Defaults to 25.
	 */
	public int getRepairGold() {
		final JoinPoint joinPoint = Factory.makeJP(
				getRepairGoldPoint, this, this);
		TestReader.aspectOf().before(joinPoint);
		return repairGold;
	}

	/**
	 * Any int is stored, negative values included.
	 */
	public void setRepairGold(int repairGold) {
		final JoinPoint joinPoint = Factory.makeJP(
				setRepairGoldPoint, this, this, Conversions.intObject(repairGold));
		TestReader.aspectOf().before(joinPoint);
		this.repairGold = repairGold;
	}
	
	/**
	 * Returns the raw "0,1" default or the last string set, without splitting it.
	 */
	public String getManHotFlag() {
		final JoinPoint joinPoint = Factory.makeJP(
				getManHotFlagPoint, this, this);
		TestReader.aspectOf().before(joinPoint);
		return manHotFlag;
	}
	
	/**
	 * Accepts any string. Whether it is really comma-separated is not checked here.
	 */
	public void setManHotFlag(String manHotFlag) {
		final JoinPoint joinPoint = Factory.makeJP(
				setManHotFlagPoint, this, this, manHotFlag);
		TestReader.aspectOf().before(joinPoint);
		this.manHotFlag = manHotFlag;
	}
	/**
	 * Same default, "0,1", as the field above, but stored separately.
	 */
	public String getWomanHotFlag() {
		final JoinPoint joinPoint = Factory.makeJP(
				getWomanHotFlagPoint, this, this);
		TestReader.aspectOf().before(joinPoint);
		return womanHotFlag;
	}

	/**
	 * Changing this string does not affect the other two flag strings.
	 */
	public void setWomanHotFlag(String womanHotFlag) {
		final JoinPoint joinPoint = Factory.makeJP(
				setWomanHotFlagPoint, this, this, womanHotFlag);
		TestReader.aspectOf().before(joinPoint);
		this.womanHotFlag = womanHotFlag;
	}
	
	/**
	 * Defaults to "0,3,5", the longest of the three flag strings.
	 */
	public String getPublishHotFlag() {
		final JoinPoint joinPoint = Factory.makeJP(
				getPublishHotFlagPoint, this, this);
		TestReader.aspectOf().before(joinPoint);
		return publishHotFlag;
	}

	/**
	 * Stores the string as given, null included.
	 */
	public void setPublishHotFlag(String publishHotFlag) {
		final JoinPoint joinPoint = Factory.makeJP(
				setPublishHotFlagPoint, this, this, publishHotFlag);
		TestReader.aspectOf().before(joinPoint);
		this.publishHotFlag = publishHotFlag;
	}
	
	/**
	 * Returns 0 until a setter or deserialization supplies a value.
	 */
	public long getA11() {
		final JoinPoint joinPoint = Factory.makeJP(
				getA11Point, this, this);
		TestReader.aspectOf().before(joinPoint);
		return a11;
	}

	/**
	 * Boxes the long with Conversions.longObject, as setLastUpdateTime and setBookCacheTime do.
	 */
	public void setA11(long a11) {
		final JoinPoint joinPoint = Factory.makeJP(
				setA11Point, this, this, Conversions.longObject(a11));
		TestReader.aspectOf().before(joinPoint);
		this.a11 = a11;
	}
	/**
	 * Defaults to 1.
	 */
	public int getA12() {
		final JoinPoint joinPoint = Factory.makeJP(
				getA12Point, this, this);
		TestReader.aspectOf().before(joinPoint);
		return a12;
	}

	/**
	 * Stores the value after reporting it. No range check.
	 */
	public void setA12(int a12) {
		final JoinPoint joinPoint = Factory.makeJP(
				setA12Point, this, this, Conversions.intObject(a12));
		TestReader.aspectOf().before(joinPoint);
		this.a12 = a12;
	}
	/**
	 * Defaults to 0.
	 */
	public int getShowVipMoreMeal() {
		final JoinPoint joinPoint = Factory.makeJP(
				getShowVipMoreMealPoint, this, this);
		TestReader.aspectOf().before(joinPoint);
		return showVipMoreMeal;
	}

	/**
	 * Any int replaces the stored value.
	 */
	public void setShowVipMoreMeal(int showVipMoreMeal) {
		final JoinPoint joinPoint = Factory.makeJP(
				setShowVipMoreMealPoint, this, this, Conversions.intObject(showVipMoreMeal));
		TestReader.aspectOf().before(joinPoint);
		this.showVipMoreMeal = showVipMoreMeal;
	}
	/**
	 * Defaults to 1.
	 */
	public int getShowBookDetailVipBtn() {
		final JoinPoint joinPoint = Factory.makeJP(
				getShowBookDetailVipBtnPoint, this, this);
		TestReader.aspectOf().before(joinPoint);
		return showBookDetailVipBtn;
	}

	/**
	 * Stores the value as given.
	 */
	public void setShowBookDetailVipBtn(int showBookDetailVipBtn) {
		final JoinPoint joinPoint = Factory.makeJP(
				setShowBookDetailVipBtnPoint, this, this, Conversions.intObject(showBookDetailVipBtn));
		TestReader.aspectOf().before(joinPoint);
		this.showBookDetailVipBtn = showBookDetailVipBtn;
	}
	/**
	 * Defaults to 1.
	 */
	public int getUseHuawei() {
		final JoinPoint joinPoint = Factory.makeJP(
				getUseHuaweiPoint, this, this);
		TestReader.aspectOf().before(joinPoint);
		return useHuawei;
	}

	/**
	 * Stores the value as given. Nothing here limits it to 0 or 1.
	 */
	public void setUseHuawei(int useHuawei) {
		final JoinPoint joinPoint = Factory.makeJP(
				setUseHuaweiPoint, this, this, Conversions.intObject(useHuawei));
		TestReader.aspectOf().before(joinPoint);
		this.useHuawei = useHuawei;
	}
	/**
	 * Defaults to 1.
	 */
	public int getAddMainFlowTab() {
		final JoinPoint joinPoint = Factory.makeJP(
				getAddMainFlowTabPoint, this, this);
		TestReader.aspectOf().before(joinPoint);
		return addMainFlowTab;
	}

	/**
	 * Same report-then-assign order as the other int setters.
	 */
	public void setAddMainFlowTab(int addMainFlowTab) {
		final JoinPoint joinPoint = Factory.makeJP(
				setAddMainFlowTabPoint, this, this, Conversions.intObject(addMainFlowTab));
		TestReader.aspectOf().before(joinPoint);
		this.addMainFlowTab = addMainFlowTab;
	}
	
	/**
	 * Defaults to 1.
	 */
	public int getA13() {
		final JoinPoint joinPoint = Factory.makeJP(
				getA13Point, this, this);
		TestReader.aspectOf().before(joinPoint);
		return a13;
	}

	public void setA13(int a13) {
		final JoinPoint joinPoint = Factory.makeJP(
				setA13Point, this, this, Conversions.intObject(a13));
		TestReader.aspectOf().before(joinPoint);
		this.a13 = a13;
	}
	
	/**
	 * Defaults to 0.
	 */
	public int getA14() {
		final JoinPoint joinPoint = Factory.makeJP(
				getA14Point, this, this);
		TestReader.aspectOf().before(joinPoint);
		return a14;
	}

	public void setA14(int a14) {
		final JoinPoint joinPoint = Factory.makeJP(
				setA14Point, this, this, Conversions.intObject(a14));
		TestReader.aspectOf().before(joinPoint);
		this.a14 = a14;
	}

	public int getA15() {
		final JoinPoint joinPoint = Factory.makeJP(
				getA15Point, this, this);
		TestReader.aspectOf().before(joinPoint);
		return a15;
	}

	public void setA15(int a15) {
		final JoinPoint joinPoint = Factory.makeJP(
				setA15Point, this, this, Conversions.intObject(a15));
		TestReader.aspectOf().before(joinPoint);
		this.a15 = a15;
	}

	/**
	 * Defaults to 30.
	 */
	public int getA16() {
		final JoinPoint joinPoint = Factory.makeJP(
				getA16Point, this, this);
		TestReader.aspectOf().before(joinPoint);
		return a16;
	}

	public void setA16(int a16) {
		final JoinPoint joinPoint = Factory.makeJP(
				setA16Point, this, this, Conversions.intObject(a16));
		TestReader.aspectOf().before(joinPoint);
		this.a16 = a16;
	}

	/**
	 * Defaults to 3000, the largest int default in this class.
	 */
	public int getA17() {
		final JoinPoint joinPoint = Factory.makeJP(
				getA17Point, this, this);
		TestReader.aspectOf().before(joinPoint);
		return a17;
	}

	public void setA17(int a17) {
		final JoinPoint joinPoint = Factory.makeJP(
				setA17Point, this, this, Conversions.intObject(a17));
		TestReader.aspectOf().before(joinPoint);
		this.a17 = a17;
	}
	
	/**
	 * Defaults to 1.
	 */
	public int getA18() {
		final JoinPoint joinPoint = Factory.makeJP(
				getA18Point, this, this);
		TestReader.aspectOf().before(joinPoint);
		return a18;
	}

	public void setA18(int a18) {
		final JoinPoint joinPoint = Factory.makeJP(
				setA18Point, this, this, Conversions.intObject(a18));
		TestReader.aspectOf().before(joinPoint);
		this.a18 = a18;
	}

	public int getA19() {
		final JoinPoint joinPoint = Factory.makeJP(
				getA19Point, this, this);
		TestReader.aspectOf().before(joinPoint);
		return a19;
	}

	public void setA19(int a19) {
		final JoinPoint joinPoint = Factory.makeJP(
				setA19Point, this, this, Conversions.intObject(a19));
		TestReader.aspectOf().before(joinPoint);
		this.a19 = a19;
	}

	/**
	 * Defaults to 20.
	 */
	public int getA20() {
		final JoinPoint joinPoint = Factory.makeJP(
				getA20Point, this, this);
		TestReader.aspectOf().before(joinPoint);
		return a20;
	}

	public void setA20(int a20) {
		final JoinPoint joinPoint = Factory.makeJP(
				setA20Point, this, this, Conversions.intObject(a20));
		TestReader.aspectOf().before(joinPoint);
		this.a20 = a20;
	}
	/**
	 * Defaults to 1.
	 */
	public int getA21() {
		final JoinPoint joinPoint = Factory.makeJP(
				getA21Point, this, this);
		TestReader.aspectOf().before(joinPoint);
		return a21;
	}

	public void setA21(int a21) {
		final JoinPoint joinPoint = Factory.makeJP(
				setA21Point, this, this, Conversions.intObject(a21));
		TestReader.aspectOf().before(joinPoint);
		this.a21 = a21;
	}
	
	/**
	 * Returns the string as stored, "" by default. No '#' parsing is done, unlike a9.
	 */
	public String getA22() {
		final JoinPoint joinPoint = Factory.makeJP(
				getA22Point, this, this);
		TestReader.aspectOf().before(joinPoint);
		return a22;
	}

	/**
	 * Stores the value as given, null included, with no boxing.
	 */
	public void setA22(String a22) {
		final JoinPoint joinPoint = Factory.makeJP(
				setA22Point, this, this, a22);
		TestReader.aspectOf().before(joinPoint);
		this.a22 = a22;
	}
	/**
	 * Defaults to 5.
	 */
	public int getA23() {
		final JoinPoint joinPoint = Factory.makeJP(
				getA23Point, this, this);
		TestReader.aspectOf().before(joinPoint);
		return a23;
	}

	public void setA23(int a23) {
		final JoinPoint joinPoint = Factory.makeJP(
				setA23Point, this, this, Conversions.intObject(a23));
		TestReader.aspectOf().before(joinPoint);
		this.a23 = a23;
	}
	
	/**
	 * Defaults to 9.
	 */
	public int getA24() {
		final JoinPoint joinPoint = Factory.makeJP(
				getA24Point, this, this);
		TestReader.aspectOf().before(joinPoint);
		return a24;
	}

	public void setA24(int a24) {
		final JoinPoint joinPoint = Factory.makeJP(
				setA24Point, this, this, Conversions.intObject(a24));
		TestReader.aspectOf().before(joinPoint);
		this.a24 = a24;
	}
	
	
	/**
	 * Defaults to 15.
	 */
	public int getA25() {
		final JoinPoint joinPoint = Factory.makeJP(
				getA25Point, this, this);
		TestReader.aspectOf().before(joinPoint);
		return a25;
	}

	public void setA25(int a25) {
		final JoinPoint joinPoint = Factory.makeJP(
				setA25Point, this, this, Conversions.intObject(a25));
		TestReader.aspectOf().before(joinPoint);
		this.a25 = a25;
	}

	
	/**
	 * Defaults to 25.
	 */
	public int getA26() {
		final JoinPoint joinPoint = Factory.makeJP(
				getA26Point, this, this);
		TestReader.aspectOf().before(joinPoint);
		return a26;
	}

	public void setA26(int a26) {
		final JoinPoint joinPoint = Factory.makeJP(
				setA26Point, this, this, Conversions.intObject(a26));
		TestReader.aspectOf().before(joinPoint);
		this.a26 = a26;
	}
	
	/**
	 * Reads a27 only. a27a has its own getter below.
	 */
	public int getA27() {
		final JoinPoint joinPoint = Factory.makeJP(
				getA27Point, this, this);
		TestReader.aspectOf().before(joinPoint);
		return this.a27;
	}
	
	public void setA27(int a27) {
		final JoinPoint joinPoint = Factory.makeJP(
				setA27Point, this, this, Conversions.intObject(a27));
		TestReader.aspectOf().before(joinPoint);
		this.a27 = a27;
	}
	
	/**
	 * Returns a27a, whose default is also 5. The two fields are never kept in step.
	 */
	public int getA27a() {
		final JoinPoint joinPoint = Factory.makeJP(
				getA27aPoint, this, this);
		TestReader.aspectOf().before(joinPoint);
		return this.a27a;
	}
	
	/**
	 * Updates only a27a. a27 keeps its own value.
	 */
	public void setA27a(int a27a) {
		final JoinPoint joinPoint = Factory.makeJP(
				setA27aPoint, this, this, Conversions.intObject(a27a));
		TestReader.aspectOf().before(joinPoint);
		this.a27a = a27a;
	}
	
	/**
	 * Defaults to 0.
	 */
	public int getA28() {
		final JoinPoint joinPoint = Factory.makeJP(
				getA28Point, this, this);
		TestReader.aspectOf().before(joinPoint);
		return a28;
	}

	public void setA28(int a28) {
		final JoinPoint joinPoint = Factory.makeJP(
				setA28Point, this, this, Conversions.intObject(a28));
		TestReader.aspectOf().before(joinPoint);
		this.a28 = a28;
	}
	
	
	/**
	 * Defaults to 30.
	 */
	public int getA29() {
		final JoinPoint joinPoint = Factory.makeJP(
				getA29Point, this, this);
		TestReader.aspectOf().before(joinPoint);
		return a29;
	}

	public void setA29(int a29) {
		final JoinPoint joinPoint = Factory.makeJP(
				setA29Point, this, this, Conversions.intObject(a29));
		TestReader.aspectOf().before(joinPoint);
		this.a29 = a29;
	}
	
	/**
	 * Defaults to 1. This field is distinct from a1_intent.
	 */
	public int getA01() {
		final JoinPoint joinPoint = Factory.makeJP(
				getA01Point, this, this);
		TestReader.aspectOf().before(joinPoint);
		return a01;
	}

	public void setA01(int a01) {
		final JoinPoint joinPoint = Factory.makeJP(
				setA01Point, this, this, Conversions.intObject(a01));
		TestReader.aspectOf().before(joinPoint);
		this.a01 = a01;
	}
	
	/**
	 * Defaults to 3.
	 */
	public int getA02() {
		final JoinPoint joinPoint = Factory.makeJP(
				getA02Point, this, this);
		TestReader.aspectOf().before(joinPoint);
		return a02;
	}

	public void setA02(int a02) {
		final JoinPoint joinPoint = Factory.makeJP(
				setA02Point, this, this, Conversions.intObject(a02));
		TestReader.aspectOf().before(joinPoint);
		this.a02 = a02;
	}
	
	
	/**
	 * Defaults to 1.
	 */
	public int getA03() {
		final JoinPoint joinPoint = Factory.makeJP(
				getA03Point, this, this);
		TestReader.aspectOf().before(joinPoint);
		return a03;
	}

	public void setA03(int a03) {
		final JoinPoint joinPoint = Factory.makeJP(
				setA03Point, this, this, Conversions.intObject(a03));
		TestReader.aspectOf().before(joinPoint);
		this.a03 = a03;
	}
	/**
	 * Defaults to 4.
	 */
	public int getA04() {
		final JoinPoint joinPoint = Factory.makeJP(
				getA04Point, this, this);
		TestReader.aspectOf().before(joinPoint);
		return a04;
	}

	public void setA04(int a04) {
		final JoinPoint joinPoint = Factory.makeJP(
				setA04Point, this, this, Conversions.intObject(a04));
		TestReader.aspectOf().before(joinPoint);
		this.a04 = a04;
	}
	
	
	/**
	 * Defaults to 1. It is declared among the earlier fields, but its accessors come last.
	 */
	public int getA30() {
		final JoinPoint joinPoint = Factory.makeJP(
				getA30Point, this, this);
		TestReader.aspectOf().before(joinPoint);
		return a30;
	}

	/**
	 * Stores the value after reporting it, like every other int setter.
	 */
	public void setA30(int a30) {
		final JoinPoint joinPoint = Factory.makeJP(
				setA30Point, this, this, Conversions.intObject(a30));
		TestReader.aspectOf().before(joinPoint);
		this.a30 = a30;
	}
	
	/**
	 * Each static part starts as null, and initJoinPoints replaces it. Static field initializers
	 * and static blocks run in the order they appear in the file. These "= null" initializers must
	 * therefore stay above the static block. If they were placed below it, they would reset the
	 * parts to null after initJoinPoints had filled them.
	 */
	private static JoinPoint.StaticPart getSerialVersionUIDPoint = null;
	private static JoinPoint.StaticPart getChapterCacheByWifiPoint = null;
	private static JoinPoint.StaticPart setChapterCacheByWifiPoint = null;
	private static JoinPoint.StaticPart getChapterCacheBy3gPoint = null;
	private static JoinPoint.StaticPart setChapterCacheBy3gPoint = null;
	private static JoinPoint.StaticPart getLastUpdateTimePoint = null;
	private static JoinPoint.StaticPart setLastUpdateTimePoint = null;
	private static JoinPoint.StaticPart getBookCacheTimePoint = null;
	private static JoinPoint.StaticPart setBookCacheTimePoint = null;
	private static JoinPoint.StaticPart getShowInstallTaskPoint = null;
	private static JoinPoint.StaticPart setShowInstallTaskPoint = null;
	private static JoinPoint.StaticPart getCdnOpenedPoint = null;
	private static JoinPoint.StaticPart setCdnOpenedPoint = null;
	private static JoinPoint.StaticPart getCdnPrePoint = null;
	private static JoinPoint.StaticPart setCdnPrePoint = null;
	private static JoinPoint.StaticPart getOpenDiskGuaHaoPoint = null;
	private static JoinPoint.StaticPart setOpenDiskGuaHaoPoint = null;
	private static JoinPoint.StaticPart getMaxShareCountPoint = null;
	private static JoinPoint.StaticPart setMaxShareCountPoint = null;
	private static JoinPoint.StaticPart getA2Point = null;
	private static JoinPoint.StaticPart setA2Point = null;
	private static JoinPoint.StaticPart getA3Point = null;
	private static JoinPoint.StaticPart setA3Point = null;
	private static JoinPoint.StaticPart getA4Point = null;
	private static JoinPoint.StaticPart setA4Point = null;
	private static JoinPoint.StaticPart getA1_intentPoint = null;
	private static JoinPoint.StaticPart setA1_intentPoint = null;
	private static JoinPoint.StaticPart getA6Point = null;
	private static JoinPoint.StaticPart setA6Point = null;
	private static JoinPoint.StaticPart getA7Point = null;
	private static JoinPoint.StaticPart setA7Point = null;
	private static JoinPoint.StaticPart getA9Point = null;
	/**
	 * This part belongs to the parser, not to getA9. This is why one getA9 call reports two
	 * different static parts.
	 */
	private static JoinPoint.StaticPart getShakyDescModelPoint = null;
	private static JoinPoint.StaticPart setA9Point = null;
	private static JoinPoint.StaticPart getRepairGoldPoint = null;
	private static JoinPoint.StaticPart setRepairGoldPoint = null;
	private static JoinPoint.StaticPart getManHotFlagPoint = null;
	private static JoinPoint.StaticPart setManHotFlagPoint = null;
	private static JoinPoint.StaticPart getWomanHotFlagPoint = null;
	private static JoinPoint.StaticPart setWomanHotFlagPoint = null;
	private static JoinPoint.StaticPart  getPublishHotFlagPoint = null;
	private static JoinPoint.StaticPart  setPublishHotFlagPoint = null;
	private static JoinPoint.StaticPart getA11Point = null;
	private static JoinPoint.StaticPart setA11Point = null;
	private static JoinPoint.StaticPart getA12Point = null;
	private static JoinPoint.StaticPart setA12Point = null;
	private static JoinPoint.StaticPart getShowVipMoreMealPoint = null;
	private static JoinPoint.StaticPart setShowVipMoreMealPoint = null;
	private static JoinPoint.StaticPart getShowBookDetailVipBtnPoint = null;
	private static JoinPoint.StaticPart setShowBookDetailVipBtnPoint = null;
	private static JoinPoint.StaticPart getUseHuaweiPoint = null;
	private static JoinPoint.StaticPart setUseHuaweiPoint = null;
	private static JoinPoint.StaticPart getAddMainFlowTabPoint = null;
	private static JoinPoint.StaticPart setAddMainFlowTabPoint = null;
	private static JoinPoint.StaticPart getA13Point = null;
	private static JoinPoint.StaticPart setA13Point = null;
	private static JoinPoint.StaticPart getA14Point = null;
	private static JoinPoint.StaticPart setA14Point = null;
	private static JoinPoint.StaticPart getA15Point = null;
	private static JoinPoint.StaticPart setA15Point = null;
	private static JoinPoint.StaticPart getA16Point = null;
	private static JoinPoint.StaticPart setA16Point = null;
	private static JoinPoint.StaticPart getA17Point = null;
	private static JoinPoint.StaticPart setA17Point = null;
	private static JoinPoint.StaticPart getA18Point = null;
	private static JoinPoint.StaticPart setA18Point = null;
	private static JoinPoint.StaticPart getA19Point = null;
	private static JoinPoint.StaticPart setA19Point = null;
	private static JoinPoint.StaticPart getA20Point = null;
	private static JoinPoint.StaticPart setA20Point = null;
	private static JoinPoint.StaticPart getA21Point = null;
	private static JoinPoint.StaticPart setA21Point = null;
	private static JoinPoint.StaticPart getA22Point = null;
	private static JoinPoint.StaticPart setA22Point = null;
	private static JoinPoint.StaticPart getA23Point = null;
	private static JoinPoint.StaticPart setA23Point = null;
	private static JoinPoint.StaticPart getA24Point = null;
	private static JoinPoint.StaticPart setA24Point = null;
	private static JoinPoint.StaticPart getA25Point = null;
	private static JoinPoint.StaticPart setA25Point = null;
	private static JoinPoint.StaticPart getA26Point = null;
	private static JoinPoint.StaticPart setA26Point = null;
	private static JoinPoint.StaticPart getA27Point = null;
	private static JoinPoint.StaticPart setA27Point = null;
	private static JoinPoint.StaticPart getA27aPoint = null;
	private static JoinPoint.StaticPart setA27aPoint = null;
	private static JoinPoint.StaticPart getA28Point = null;
	private static JoinPoint.StaticPart setA28Point = null;
	private static JoinPoint.StaticPart getA29Point = null;
	private static JoinPoint.StaticPart setA29Point = null;
	private static JoinPoint.StaticPart getA01Point = null;
	private static JoinPoint.StaticPart setA01Point = null;
	private static JoinPoint.StaticPart getA02Point = null;
	private static JoinPoint.StaticPart setA02Point = null;
	private static JoinPoint.StaticPart getA03Point = null;
	private static JoinPoint.StaticPart setA03Point = null;
	private static JoinPoint.StaticPart getA04Point = null;
	private static JoinPoint.StaticPart setA04Point = null;
	/**
	 * The last pair of parts. They are filled at the end of initJoinPoints.
	 */
	private static JoinPoint.StaticPart getA30Point = null;
	private static JoinPoint.StaticPart setA30Point = null;
	static {
		// Runs once, when the class is initialized. That happens before any constructor or static
		// method of this class runs, so no accessor ever finds its static part unset.
		initJoinPoints();
	}

	/**
	 * One Factory, bound to this class and the given file name, builds every part. Each makeSJP
	 * call makes a "method-execution" static part from a method signature. The signature's strings
	 * are, in order: modifiers, name, declaring type, parameter types, parameter names, exception
	 * types and return type. An empty string means there are none. The trailing integer is stored
	 * with the part as given.
	 */
	private static void initJoinPoints() {
		Factory factory = new Factory("UmengAllConfig.java",
				UmengAllConfig.class);

		// "9" gives the modifier bits of java.lang.reflect.Modifier: PUBLIC (1) plus STATIC (8),
		// which matches the static getter. All the other entries use "1", for public only.
		getSerialVersionUIDPoint = factory.makeSJP("method-execution", factory
				.makeMethodSig("9", "getSerialVersionUID",
						"com.yq.model.UmengAllConfig", "", "", "", "long"),
				166);

		// Getter entries leave the parameter type and name strings empty and give the return type,
		// here "int".
		getChapterCacheByWifiPoint = factory.makeSJP("method-execution", factory
				.makeMethodSig("1", "getChapterCacheByWifi",
						"com.yq.model.UmengAllConfig", "", "", "", "int"),
						170);

		// Setter entries list one parameter type and its name, with return type "void". If a
		// setter's parameter changes, these strings must be changed to match.
		setChapterCacheByWifiPoint = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"setChapterCacheByWifi",
						"com.yq.model.UmengAllConfig", "int", "chapterCacheByWifi",
						"", "void"), 174);

		getChapterCacheBy3gPoint = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"getChapterCacheBy3g", "com.yq.model.UmengAllConfig", "", "",
						"", "int"), 178);

		setChapterCacheBy3gPoint = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"setChapterCacheBy3g", "com.yq.model.UmengAllConfig", "int",
						"chapterCacheBy3g", "", "void"), 182);

		// The return type is "long" here, matching the getter's primitive type.
		getLastUpdateTimePoint = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"getLastUpdateTime", "com.yq.model.UmengAllConfig", "", "",
						"", "long"), 186);

		// The parameter type string "long" matches the Conversions.longObject boxing in the
		// setter.
		setLastUpdateTimePoint = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"setLastUpdateTime", "com.yq.model.UmengAllConfig", "long",
						"lastUpdateTime", "", "void"), 190);
		
		getBookCacheTimePoint = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"getBookCacheTime", "com.yq.model.UmengAllConfig", "", "",
						"", "long"), 194);

		setBookCacheTimePoint = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"setBookCacheTime", "com.yq.model.UmengAllConfig", "long",
						"bookCacheTime", "", "void"), 198);

		getShowInstallTaskPoint = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"getShowInstallTask", "com.yq.model.UmengAllConfig", "", "",
						"", "int"), 202);

		setShowInstallTaskPoint = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"setShowInstallTask", "com.yq.model.UmengAllConfig", "int",
						"showInstallTask", "", "void"), 206);
		
		getCdnOpenedPoint = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"getCdnOpened", "com.yq.model.UmengAllConfig", "", "",
						"", "int"), 210);

		setCdnOpenedPoint = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"setCdnOpened", "com.yq.model.UmengAllConfig", "int",
						"cdnOpened", "", "void"), 214);
		
		// String types are written fully qualified as "java.lang.String".
		getCdnPrePoint = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"getCdnPre", "com.yq.model.UmengAllConfig", "", "",
						"", "java.lang.String"), 218);

		// The setter's String parameter is named here as "cdnPre".
		setCdnPrePoint = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"setCdnPre", "com.yq.model.UmengAllConfig", "java.lang.String",
						"cdnPre", "", "void"), 222);
		
		getOpenDiskGuaHaoPoint = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"getOpenDiskGuaHao", "com.yq.model.UmengAllConfig", "", "",
						"", "int"), 226);

		setOpenDiskGuaHaoPoint = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"setOpenDiskGuaHao", "com.yq.model.UmengAllConfig", "int",
						"openDiskGuaHao", "", "void"), 230);
		
		getMaxShareCountPoint = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"getMaxShareCount", "com.yq.model.UmengAllConfig", "", "",
						"", "int"), 235);

		setMaxShareCountPoint = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"setMaxShareCount", "com.yq.model.UmengAllConfig", "int",
						"maxShareCount", "", "void"), 239);
		
		// The entries for the short-named fields follow the same getter-then-setter pattern as the
		// named fields above.
		getA2Point = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"getA2", "com.yq.model.UmengAllConfig", "", "", "",
						"int"), 243);

		setA2Point = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"setA2", "com.yq.model.UmengAllConfig", "int", "a2",
						"", "void"), 247);

		getA3Point = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"getA3", "com.yq.model.UmengAllConfig", "", "", "",
						"int"), 251);

		setA3Point = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"setA3", "com.yq.model.UmengAllConfig", "int", "a3",
						"", "void"), 255);

		getA4Point = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"getA4", "com.yq.model.UmengAllConfig", "", "", "",
						"int"), 259);

		setA4Point = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"setA4", "com.yq.model.UmengAllConfig", "int", "a4",
						"", "void"), 263);

		
		// The method name here must match the real getter, a1_intent spelling included.
		getA1_intentPoint = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"getA1_intent", "com.yq.model.UmengAllConfig", "", "",
						"", "int"), 267);

		setA1_intentPoint = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"setA1_intent", "com.yq.model.UmengAllConfig", "int", "a1_intent",
						"", "void"), 271);

		getA6Point = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"getA6", "com.yq.model.UmengAllConfig", "", "", "",
						"int"), 275);

		setA6Point = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"setA6", "com.yq.model.UmengAllConfig", "int", "a6",
						"", "void"), 279);

		getA7Point = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"getA7", "com.yq.model.UmengAllConfig", "", "", "",
						"int"), 283);

		setA7Point = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"setA7", "com.yq.model.UmengAllConfig", "int", "a7",
						"", "void"), 287);

		// getA9 is declared with a String return.
		getA9Point = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"getA9", "com.yq.model.UmengAllConfig", "", "", "",
						"java.lang.String"), 291);

		// The parser's part is made between getA9's and setA9's, matching the order in which the
		// methods appear.
		getShakyDescModelPoint = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"getShakyDescModel", "com.yq.model.UmengAllConfig", "", "",
						"", "com.yq.model.ShakyDeskModel"), 304);

		// setA9 is declared with a String parameter named "a9".
		setA9Point = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"setA9", "com.yq.model.UmengAllConfig", "java.lang.String",
						"a9", "", "void"), 326);

		getRepairGoldPoint = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"getRepairGold", "com.yq.model.UmengAllConfig", "", "",
						"", "int"), 330);

		setRepairGoldPoint = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"setRepairGold", "com.yq.model.UmengAllConfig",
						"int", "repairGold", "", "void"), 334);
		
		getManHotFlagPoint = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"getManHotFlag", "com.yq.model.UmengAllConfig",
						"", "", "", "java.lang.String"), 339);
		
		setManHotFlagPoint = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"setManHotFlag", "com.yq.model.UmengAllConfig",
						 "java.lang.String","manHotFlag", "", "void"), 343);
		
		getWomanHotFlagPoint = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"getWomanHotFlag", "com.yq.model.UmengAllConfig",
						"", "", "", "java.lang.String"), 347);
		
		setWomanHotFlagPoint = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"setWomanHotFlag", "com.yq.model.UmengAllConfig",
						"java.lang.String", "womanHotFlag", "", "void"), 351);
		
		getPublishHotFlagPoint = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"getPublishHotFlag", "com.yq.model.UmengAllConfig",
						"", "", "", "java.lang.String"), 355);
		
		setPublishHotFlagPoint = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"setPublishHotFlag", "com.yq.model.UmengAllConfig",
						"java.lang.String", "publishHotFlag", "", "void"), 359);
		
		// The return type "long" matches the field type of a11.
		getA11Point = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"getA11", "com.yq.model.UmengAllConfig",
						"", "", "", "long"), 363);
		
		// The parameter type "long" matches the longObject boxing in setA11.
		setA11Point = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"setA11", "com.yq.model.UmengAllConfig",
						"long", "a11", "", "void"), 367);
		
		getA12Point = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"getA12", "com.yq.model.UmengAllConfig",
						"", "", "", "int"), 371);
		
		setA12Point = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"setA12", "com.yq.model.UmengAllConfig",
						"int", "a12", "", "void"), 375);
		
		getShowVipMoreMealPoint = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"getShowVipMoreMeal", "com.yq.model.UmengAllConfig",
						"", "", "", "int"), 379);
		
		setShowVipMoreMealPoint = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"setShowVipMoreMeal", "com.yq.model.UmengAllConfig",
						"int", "showVipMoreMeal", "", "void"), 383);
		
		getShowBookDetailVipBtnPoint = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"getShowBookDetailVipBtn", "com.yq.model.UmengAllConfig",
						"", "", "", "int"), 387);
		
		setShowBookDetailVipBtnPoint = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"setShowBookDetailVipBtn", "com.yq.model.UmengAllConfig",
						"int", "showBookDetailVipBtn", "", "void"), 391);
		
		getUseHuaweiPoint = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"getUseHuawei", "com.yq.model.UmengAllConfig",
						"", "", "", "int"), 395);
		
		setUseHuaweiPoint = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"setUseHuawei", "com.yq.model.UmengAllConfig",
						"int", "useHuawei", "", "void"), 399);
		
		getAddMainFlowTabPoint = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"getAddMainFlowTab", "com.yq.model.UmengAllConfig",
						"", "", "", "int"), 403);
		
		setAddMainFlowTabPoint = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"setAddMainFlowTab", "com.yq.model.UmengAllConfig",
						"int", "addMainFlowTab", "", "void"), 407);
		
		getA13Point = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"getA13", "com.yq.model.UmengAllConfig",
						"", "", "", "int"), 411);
		
		setA13Point = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"setA13", "com.yq.model.UmengAllConfig",
						"int", "a13", "", "void"), 415);
		
		getA14Point = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"getA14", "com.yq.model.UmengAllConfig",
						"", "", "", "int"), 419);
		
		setA14Point = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"setA14", "com.yq.model.UmengAllConfig",
						"int", "a14", "", "void"), 423);
		
		getA15Point = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"getA15", "com.yq.model.UmengAllConfig",
						"", "", "", "int"), 427);
		
		setA15Point = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"setA15", "com.yq.model.UmengAllConfig",
						"int", "a15", "", "void"), 431);

		getA16Point = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"getA16", "com.yq.model.UmengAllConfig",
						"", "", "", "int"), 435);

		setA16Point = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"setA16", "com.yq.model.UmengAllConfig",
						"int", "a16", "", "void"), 439);
		
		getA17Point = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"getA17", "com.yq.model.UmengAllConfig",
						"", "", "", "int"), 443);
		
		setA17Point = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"setA17", "com.yq.model.UmengAllConfig",
						"int", "a17", "", "void"), 447);
		
		getA18Point = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"getA18", "com.yq.model.UmengAllConfig",
						"", "", "", "int"), 451);
		
		setA18Point = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"setA18", "com.yq.model.UmengAllConfig",
						"int", "a18", "", "void"), 455);
		
		getA19Point = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"getA19", "com.yq.model.UmengAllConfig",
						"", "", "", "int"), 459);
		
		setA19Point = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"setA19", "com.yq.model.UmengAllConfig",
						"int", "a19", "", "void"), 463);
		
		getA20Point = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"getA20", "com.yq.model.UmengAllConfig",
						"", "", "", "int"), 467);
		
		setA20Point = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"setA20", "com.yq.model.UmengAllConfig",
						"int", "a20", "", "void"), 471);
		
		getA21Point = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"getA21", "com.yq.model.UmengAllConfig",
						"", "", "", "int"), 475);
		
		setA21Point = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"setA21", "com.yq.model.UmengAllConfig",
						"int", "a21", "", "void"), 479);
		
		// getA22 returns "java.lang.String", like the other String getters.
		getA22Point = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"getA22", "com.yq.model.UmengAllConfig",
						"", "", "", "java.lang.String"), 483);
		
		setA22Point = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"setA22", "com.yq.model.UmengAllConfig",
						"java.lang.String", "a22", "", "void"), 487);
		
		getA23Point = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"getA23", "com.yq.model.UmengAllConfig",
						"", "", "", "int"), 491);
		
		setA23Point = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"setA23", "com.yq.model.UmengAllConfig",
						"int", "a23", "", "void"), 495);
		
		getA24Point = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"getA24", "com.yq.model.UmengAllConfig",
						"", "", "", "int"), 499);
		
		setA24Point = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"setA24", "com.yq.model.UmengAllConfig",
						"int", "a24", "", "void"), 503);
		
		getA25Point = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"getA25", "com.yq.model.UmengAllConfig",
						"", "", "", "int"), 507);
		
		setA25Point = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"setA25", "com.yq.model.UmengAllConfig",
						"int", "a25", "", "void"), 511);
		
		getA26Point = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"getA26", "com.yq.model.UmengAllConfig",
						"", "", "", "int"), 515);
		
		setA26Point = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"setA26", "com.yq.model.UmengAllConfig",
						"int", "a26", "", "void"), 519);
		
		getA27Point = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"getA27", "com.yq.model.UmengAllConfig",
						"", "", "", "int"), 523);
		
		setA27Point = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"setA27", "com.yq.model.UmengAllConfig",
						"int", "a27", "", "void"), 527);
		
		// a27a gets its own pair of entries, separate from a27's.
		getA27aPoint = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"getA27a", "com.yq.model.UmengAllConfig",
						"", "", "", "int"), 531);
		
		setA27aPoint = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"setA27a", "com.yq.model.UmengAllConfig",
						"int", "a27a", "", "void"), 535);
		
		getA28Point = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"getA28", "com.yq.model.UmengAllConfig",
						"", "", "", "int"), 539);
		
		setA28Point = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"setA28", "com.yq.model.UmengAllConfig",
						"int", "a28", "", "void"), 543);
		
		getA29Point = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"getA29", "com.yq.model.UmengAllConfig",
						"", "", "", "int"), 547);
		
		setA29Point = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"setA29", "com.yq.model.UmengAllConfig",
						"int", "a29", "", "void"), 551);
		
		getA01Point = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"getA01", "com.yq.model.UmengAllConfig",
						"", "", "", "int"), 555);
		
		setA01Point = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"setA01", "com.yq.model.UmengAllConfig",
						"int", "a01", "", "void"), 559);
		
		getA02Point = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"getA02", "com.yq.model.UmengAllConfig",
						"", "", "", "int"), 563);
		
		setA02Point = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"setA02", "com.yq.model.UmengAllConfig",
						"int", "a02", "", "void"), 567);
		
		getA03Point = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"getA03", "com.yq.model.UmengAllConfig",
						"", "", "", "int"), 571);
		
		setA03Point = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"setA03", "com.yq.model.UmengAllConfig",
						"int", "a03", "", "void"), 575);
		
		
		getA04Point = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"getA04", "com.yq.model.UmengAllConfig",
						"", "", "", "int"), 579);
		
		setA04Point = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"setA04", "com.yq.model.UmengAllConfig",
						"int", "a04", "", "void"), 583);
		
		
		// The last getter entry, for a30, made after the a01–a04 entries.
		getA30Point = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"getA30", "com.yq.model.UmengAllConfig",
						"", "", "", "int"), 587);
		
		// The last part made. After this assignment every static part declared above is set.
		setA30Point = factory
				.makeSJP("method-execution", factory.makeMethodSig("1",
						"setA30", "com.yq.model.UmengAllConfig",
						"int", "a30", "", "void"), 591);
	}

}
