/*
 * Serializable bean describing one comic page image: its address, size and dimensions, and where
 * it sits among the chapter's pages. Every getter and setter first builds a JoinPoint from a
 * static descriptor prepared when the class loads. It hands that JoinPoint to
 * TestReader.aspectOf().before and only then reads or writes its field, so the advice runs ahead
 * of every access. No value is checked or derived: any int, including zero or negative, is stored
 * exactly as given.
 */
package com.app.model;

import com.youloft.TestReader;

import java.io.Serializable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class Cartoon implements Serializable {

	/**
	 * A fixed serialVersionUID of 1L keeps earlier serialized instances readable while the fields
	 * stay compatible; the static JoinPoint descriptors below are static and so are never
	 * serialized.
	 */
	private static final long serialVersionUID = 1L;
	/** 漫画地址 */
	private String url;
	/** 漫画大小 */
	private int size;
	/** 漫画宽度 */
	private int width;
	/** 漫画高度 */
	private int height;
	/** 漫画所属章节 */
	private int chapterIndex;
	/** 页索引 */
	private int pageIndex;
	/** 总页数 */
	private int pageSize;
	public String getUrl() {
		// The JoinPoint passes this as both the executing object and the target; getters pass no
		// arguments, so the advice sees an empty argument list.
		JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
		TestReader.aspectOf().before(point);
		return url;
	}
	public void setUrl(String url) {
		// Setters pass the incoming value as the single argument before assigning it, so during
		// the advice the field still holds the old value.
		JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, url);
		TestReader.aspectOf().before(point);
		this.url = url;
	}
	public int getSize() {
		JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this);
		TestReader.aspectOf().before(point);
		return size;
	}
	public void setSize(int size) {
		// Conversions.intObject boxes the primitive because JoinPoint arguments are Objects; for
		// example, setSize(512) hands an Integer 512 to the advice.
		JoinPoint point = Factory.makeJP(ajc$tjp_3, this, this, Conversions.intObject(size));
		TestReader.aspectOf().before(point);
		this.size = size;
	}
	public int getWidth() {
		JoinPoint point = Factory.makeJP(ajc$tjp_4, this, this);
		TestReader.aspectOf().before(point);
		return width;
	}
	public void setWidth(int width) {
		JoinPoint point = Factory.makeJP(ajc$tjp_5, this, this, Conversions.intObject(width));
		TestReader.aspectOf().before(point);
		this.width = width;
	}
	public int getHeight() {
		JoinPoint point = Factory.makeJP(ajc$tjp_6, this, this);
		TestReader.aspectOf().before(point);
		return height;
	}
	public void setHeight(int height) {
		JoinPoint point = Factory.makeJP(ajc$tjp_7, this, this, Conversions.intObject(height));
		TestReader.aspectOf().before(point);
		this.height = height;
	}
	public int getChapterIndex() {
		JoinPoint point = Factory.makeJP(ajc$tjp_8, this, this);
		TestReader.aspectOf().before(point);
		return chapterIndex;
	}
	public void setChapterIndex(int chapterIndex) {
		JoinPoint point = Factory.makeJP(ajc$tjp_9, this, this, Conversions.intObject(chapterIndex));
		TestReader.aspectOf().before(point);
		this.chapterIndex = chapterIndex;
	}
	public int getPageIndex() {
		JoinPoint point = Factory.makeJP(ajc$tjp_10, this, this);
		TestReader.aspectOf().before(point);
		return pageIndex;
	}
	public void setPageIndex(int pageIndex) {
		JoinPoint point = Factory.makeJP(ajc$tjp_11, this, this, Conversions.intObject(pageIndex));
		TestReader.aspectOf().before(point);
		this.pageIndex = pageIndex;
	}
	public int getPageSize() {
		JoinPoint point = Factory.makeJP(ajc$tjp_12, this, this);
		TestReader.aspectOf().before(point);
		return pageSize;
	}
	public void setPageSize(int pageSize) {
		JoinPoint point = Factory.makeJP(ajc$tjp_13, this, this, Conversions.intObject(pageSize));
		TestReader.aspectOf().before(point);
		this.pageSize = pageSize;
	}
	/**
	 * Each descriptor must be filled before any accessor runs. It pairs with one accessor through
	 * the method name in its signature, not through numeric order: ajc$tjp_10 belongs to
	 * getPageIndex, not to a tenth field.
	 */
	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	private static JoinPoint.StaticPart ajc$tjp_1 = null;
	private static JoinPoint.StaticPart ajc$tjp_10 = null;
	private static JoinPoint.StaticPart ajc$tjp_11 = null;
	private static JoinPoint.StaticPart ajc$tjp_12 = null;
	private static JoinPoint.StaticPart ajc$tjp_13 = null;
	private static JoinPoint.StaticPart ajc$tjp_2 = null;
	private static JoinPoint.StaticPart ajc$tjp_3 = null;
	private static JoinPoint.StaticPart ajc$tjp_4 = null;
	private static JoinPoint.StaticPart ajc$tjp_5 = null;
	private static JoinPoint.StaticPart ajc$tjp_6 = null;
	private static JoinPoint.StaticPart ajc$tjp_7 = null;
	private static JoinPoint.StaticPart ajc$tjp_8 = null;
	private static JoinPoint.StaticPart ajc$tjp_9 = null;

	static {
		// This static block must stay after the descriptor declarations. Java runs static
		// initializers in textual order, so if the block moved above them, the "= null"
		// initializers would run afterwards and wipe out every descriptor.
		ajc$preClinit();
	}

	private static void ajc$preClinit() {
		// Each makeSJP call records the kind "method-execution" and a signature whose strings are
		// modifiers, name, declaring type, parameter types, parameter names, exceptions and return
		// type. "1" is java.lang.reflect.Modifier's PUBLIC value.
		Factory localFactory = new Factory("Cartoon.java", Cartoon.class);
		ajc$tjp_0 = localFactory.makeSJP("method-execution",
				localFactory.makeMethodSig("1", "getUrl", "com.yq.model.Cartoon", "", "", "", "java.lang.String"), 20);
		ajc$tjp_1 = localFactory.makeSJP("method-execution",
				localFactory.makeMethodSig("1", "setUrl", "com.yq.model.Cartoon", "java.lang.String", "url", "",
						"void"), 24);
		ajc$tjp_10 = localFactory.makeSJP("method-execution",
				localFactory.makeMethodSig("1", "getPageIndex", "com.yq.model.Cartoon", "", "", "", "int"), 60);
		ajc$tjp_11 = localFactory.makeSJP("method-execution",
				localFactory.makeMethodSig("1", "setPageIndex", "com.yq.model.Cartoon", "int", "pageIndex", "", "void"),
				64);
		ajc$tjp_12 = localFactory.makeSJP("method-execution",
				localFactory.makeMethodSig("1", "getPageSize", "com.yq.model.Cartoon", "", "", "", "int"), 68);
		ajc$tjp_13 = localFactory.makeSJP("method-execution",
				localFactory.makeMethodSig("1", "setPageSize", "com.yq.model.Cartoon", "int", "pageSize", "", "void"),
				72);
		ajc$tjp_2 = localFactory.makeSJP("method-execution",
				localFactory.makeMethodSig("1", "getSize", "com.yq.model.Cartoon", "", "", "", "int"), 28);
		ajc$tjp_3 = localFactory.makeSJP("method-execution",
				localFactory.makeMethodSig("1", "setSize", "com.yq.model.Cartoon", "int", "size", "", "void"), 32);
		ajc$tjp_4 = localFactory.makeSJP("method-execution",
				localFactory.makeMethodSig("1", "getWidth", "com.yq.model.Cartoon", "", "", "", "int"), 36);
		ajc$tjp_5 = localFactory.makeSJP("method-execution",
				localFactory.makeMethodSig("1", "setWidth", "com.yq.model.Cartoon", "int", "width", "", "void"), 40);
		ajc$tjp_6 = localFactory.makeSJP("method-execution",
				localFactory.makeMethodSig("1", "getHeight", "com.yq.model.Cartoon", "", "", "", "int"), 44);
		ajc$tjp_7 = localFactory.makeSJP("method-execution",
				localFactory.makeMethodSig("1", "setHeight", "com.yq.model.Cartoon", "int", "height", "", "void"), 48);
		ajc$tjp_8 = localFactory.makeSJP("method-execution",
				localFactory.makeMethodSig("1", "getChapterIndex", "com.yq.model.Cartoon", "", "", "", "int"), 52);
		ajc$tjp_9 = localFactory.makeSJP("method-execution",
				localFactory.makeMethodSig("1", "setChapterIndex", "com.yq.model.Cartoon", "int", "chapterIndex", "",
						"void"), 56);
	}

}
