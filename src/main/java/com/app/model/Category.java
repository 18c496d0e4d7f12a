/*
 * Describes one category by id and name, plus either an image URL or an image resource id,
 * depending on which constructor is used. Accessors, getGenericImageUrl and getEmptyCategory each
 * hand a JoinPoint to TestReader's before advice before doing their work; the constructors do not.
 * getGenericImageUrl turns a non-blank image URL into an address built by CdnUrlUtil.
 * getEmptyCategory returns a placeholder instance.
 */
package com.app.model;

import app.net.CdnUrlUtil;
import com.core.sk.ui.adapter.AdapterItem;
import com.youloft.TestReader;

import java.io.Serializable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/** 
 * 分类实体。
 */
public class Category implements AdapterItem, Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * id starts at 0 under the no-arg constructor; getEmptyCategory sets -1 so that a placeholder
	 * differs from a default-built instance.
	 */
	private int id = 0;
	private String name;
	private String imageUrl;
	private long createTime;
	private int imgResId;

	public Category() {
	}

	/**
	 * Leaves imageUrl null, so getGenericImageUrl returns null for a category built this way.
	 */
	public Category(int id, String name, int imgResId) {
		this.id = id;
		this.name = name;
		this.imgResId = imgResId;
	}

	/**
	 * Leaves imgResId at 0 and createTime at 0.
	 */
	public Category(int id, String name, String imageUrl) {
		this.id = id;
		this.name = name;
		this.imageUrl = imageUrl;
	}

	public int getId() {
		JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
		TestReader.aspectOf().before(point);
		return id;
	}

	public void setId(int id) {
		JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, Conversions.intObject(id));
		TestReader.aspectOf().before(point);
		this.id = id;
	}

	public String getName() {
		JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this);
		TestReader.aspectOf().before(point);
		return name;
	}

	public void setName(String name) {
		JoinPoint point = Factory.makeJP(ajc$tjp_3, this, this, name);
		TestReader.aspectOf().before(point);
		this.name = name;
	}

	public String getImageUrl() {
		JoinPoint point = Factory.makeJP(ajc$tjp_4, this, this);
		TestReader.aspectOf().before(point);
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		JoinPoint point = Factory.makeJP(ajc$tjp_5, this, this, imageUrl);
		TestReader.aspectOf().before(point);
		this.imageUrl = imageUrl;
	}

	public long getCreateTime() {
		JoinPoint point = Factory.makeJP(ajc$tjp_6, this, this);
		TestReader.aspectOf().before(point);
		return createTime;
	}

	public void setCreateTime(long createTime) {
		JoinPoint point = Factory.makeJP(ajc$tjp_7, this, this, Conversions.longObject(createTime));
		TestReader.aspectOf().before(point);
		this.createTime = createTime;
	}

	public int getImgResId() {
		JoinPoint point = Factory.makeJP(ajc$tjp_8, this, this);
		TestReader.aspectOf().before(point);
		return imgResId;
	}

	public void setImgResId(int imgResId) {
		JoinPoint point = Factory.makeJP(ajc$tjp_9, this, this, Conversions.intObject(imgResId));
		TestReader.aspectOf().before(point);
		this.imgResId = imgResId;
	}

	public String getGenericImageUrl() {
		JoinPoint point = Factory.makeJP(ajc$tjp_10, this, this);
		TestReader.aspectOf().before(point);
		// trim() is used only for the blank test; the untrimmed imageUrl is what goes to
		// appendUrlForCDN. For example, null or "   " yields null, while " a.jpg" is passed on
		// with its leading space.
		if ((this.imageUrl != null) && (this.imageUrl.trim().length() != 0))
			return CdnUrlUtil.appendUrlForCDN(this.imageUrl);
		return null;
	}

	/** 创建一个空的图书分类。 */
	public static Category getEmptyCategory() {
		// This is a static method with no instance, so both the executing object and the target in
		// the JoinPoint are null.
		JoinPoint point = Factory.makeJP(ajc$tjp_11, null, null);
		TestReader.aspectOf().before(point);
		Category c = new Category();
		// Going through the setters rather than the fields makes the advice fire three times for
		// one call: once for getEmptyCategory, then once each for setId and setName.
		c.setId(-1);
		// name becomes "" rather than null, while imageUrl stays null and imgResId stays 0.
		c.setName("");
		return c;
	}

	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	private static JoinPoint.StaticPart ajc$tjp_1 = null;
	private static JoinPoint.StaticPart ajc$tjp_10 = null;
	private static JoinPoint.StaticPart ajc$tjp_11 = null;
	private static JoinPoint.StaticPart ajc$tjp_2 = null;
	private static JoinPoint.StaticPart ajc$tjp_3 = null;
	private static JoinPoint.StaticPart ajc$tjp_4 = null;
	private static JoinPoint.StaticPart ajc$tjp_5 = null;
	private static JoinPoint.StaticPart ajc$tjp_6 = null;
	private static JoinPoint.StaticPart ajc$tjp_7 = null;
	private static JoinPoint.StaticPart ajc$tjp_8 = null;
	private static JoinPoint.StaticPart ajc$tjp_9 = null;

	static {
		// This block must follow the descriptor fields, or their "= null" initializers would run
		// after ajc$preClinit and clear them.
		ajc$preClinit();
	}

	private static void ajc$preClinit() {
		Factory localFactory = new Factory("Category.java", Category.class);
		ajc$tjp_0 = localFactory.makeSJP("method-execution",
				localFactory.makeMethodSig("1", "getId", "com.yq.model.Category", "", "", "", "int"), 23);
		ajc$tjp_1 = localFactory.makeSJP("method-execution",
				localFactory.makeMethodSig("1", "setId", "com.yq.model.Category", "int", "id", "", "void"), 27);
		ajc$tjp_10 = localFactory.makeSJP("method-execution",
				localFactory.makeMethodSig("1", "getGenericImageUrl", "com.yq.model.Category", "", "", "",
						"java.lang.String"), 81);
		// "9" is PUBLIC (1) plus STATIC (8) in java.lang.reflect.Modifier terms, matching the
		// static factory; the instance accessors use "1".
		ajc$tjp_11 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("9", "getEmptyCategory",
				"com.yq.model.Category", "", "", "", "com.yq.model.Category"), 87);
		ajc$tjp_2 = localFactory.makeSJP("method-execution",
				localFactory.makeMethodSig("1", "getName", "com.yq.model.Category", "", "", "", "java.lang.String"), 31);
		ajc$tjp_3 = localFactory.makeSJP("method-execution",
				localFactory.makeMethodSig("1", "setName", "com.yq.model.Category", "java.lang.String", "name", "",
						"void"), 35);
		ajc$tjp_4 = localFactory.makeSJP("method-execution",
				localFactory.makeMethodSig("1", "getImageUrl", "com.yq.model.Category", "", "", "", "java.lang.String"),
				39);
		ajc$tjp_5 = localFactory.makeSJP(
				"method-execution",
				localFactory.makeMethodSig("1", "setImageUrl", "com.yq.model.Category", "java.lang.String", "imageUrl",
						"", "void"), 43);
		ajc$tjp_6 = localFactory.makeSJP("method-execution",
				localFactory.makeMethodSig("1", "getCreateTime", "com.yq.model.Category", "", "", "", "long"), 47);
		ajc$tjp_7 = localFactory.makeSJP("method-execution",
				localFactory.makeMethodSig("1", "setCreateTime", "com.yq.model.Category", "long", "createTime", "",
						"void"), 51);
		ajc$tjp_8 = localFactory.makeSJP("method-execution",
				localFactory.makeMethodSig("1", "getImgResId", "com.yq.model.Category", "", "", "", "int"), 55);
		ajc$tjp_9 = localFactory.makeSJP("method-execution",
				localFactory.makeMethodSig("1", "setImgResId", "com.yq.model.Category", "int", "imgResId", "", "void"),
				59);
	}

}
