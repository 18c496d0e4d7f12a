/*
 * Stores one chapter of a book as an ORMLite row in table _book_chapter, with title, start and end
 * positions, source, ordering fields and a book id, and can also wrap an OnlineChapterInfo. Every
 * public accessor first hands a prebuilt join point to TestReader.aspectOf().before and then reads
 * or writes its field. The join point descriptors are built once in the static initializer, so
 * they exist before any accessor runs. When online info is attached, it supplies the title and
 * book id, and its own id becomes this chapter's id; otherwise getId hashes the book id, decoded
 * source and title.
 */
package com.pelvivik.core;

import com.core.sk.ui.adapter.AdapterItem;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.youloft.TestReader;
import com.app.model.OnlineChapterInfo;

import java.io.Serializable;
import java.net.URLDecoder;
import java.nio.charset.Charset;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import text.Md5Util;
import text.StringUtils;

@DatabaseTable(tableName = "_book_chapter")
public class ChapterInfo implements AdapterItem, Serializable{
	
	@DatabaseField(columnName = "bookTitle")
	private String bookTitle;
	/**
	 * startIndex and ednIndex are stored as given; nothing here checks that the start comes before
	 * the end.
	 */
	@DatabaseField(columnName = "startIndex")
	private long startIndex;
	@DatabaseField(columnName = "ednIndex")
	private long ednIndex;
	@DatabaseField(columnName = "src")
	private String src;
	@DatabaseField(columnName = "order")
	private String order;
	@DatabaseField(columnName = "playOrder")
	private String playOrder;
	@DatabaseField(columnName = "navLevel")
	private String navLevel;
	/**
	 * canBeNull = false makes ORMLite declare the column NOT NULL, so a row needs a book id before
	 * it is saved, from setBookID, the constructor or setOnLineChapterInfo.
	 */
	@DatabaseField(columnName = "bookID",canBeNull = false)
	private String bookID;
	/**
	 * Not annotated, so it is neither stored nor loaded; objects read back from the table have it
	 * null, which sends getId to its hash branch and makes eq skip the online comparison.
	 */
	private OnlineChapterInfo onLineChapterInfo;

	public String getTitle() {
		// Reports this execution to the TestReader aspect before the field is read; every accessor
		// below follows the same pattern with its own descriptor.
		TestReader.aspectOf().before(Factory.makeJP(getTitlePoint, this, this));
		return bookTitle;
	}

	public void setTitle(String title) {
		TestReader.aspectOf().before(Factory.makeJP(setTitlePoint, this, this, title));
		this.bookTitle = title;
	}

	public long getStartIndex() {
		TestReader.aspectOf().before(Factory.makeJP(getStartIndexPoint, this, this));
		return startIndex;
	}

	public void setStartIndex(long startIndex) {
		// The primitive argument is boxed with Conversions.longObject because join point arguments
		// are passed as objects.
		TestReader.aspectOf().before(Factory.makeJP(setStartIndexPoint, this, this, Conversions.longObject(startIndex)));
		this.startIndex = startIndex;
	}

	public long getEdnIndex() {
		TestReader.aspectOf().before(Factory.makeJP(getEdnIndexPoint, this, this));
		return ednIndex;
	}

	public void setEdnIndex(long ednIndex) {
		TestReader.aspectOf().before(Factory.makeJP(setEdnIndexPoint, this, this, Conversions.longObject(ednIndex)));
		this.ednIndex = ednIndex;
	}
	
	public String getBookID() {
		TestReader.aspectOf().before(Factory.makeJP(getBookIdPoint, this, this));
		return bookID;
	}

	public void setBookID(String bookID) {
		TestReader.aspectOf().before(Factory.makeJP(setBookIdPoint, this, this, bookID));
		this.bookID = bookID;
	}

	public String getSrc() {
		TestReader.aspectOf().before(Factory.makeJP(getSrcPoint, this, this));
		String result = this.src;
		try {
			// The stored source is URL-decoded on each read with the platform default charset, so
			// "ch%201.html" comes back as "ch 1.html" and a '+' becomes a space; the field itself
			// stays unchanged.
			result = URLDecoder.decode(result, Charset.defaultCharset().name());
		} catch (Exception e) {
			e.printStackTrace();
			// Any decoding failure, such as a malformed % escape, falls back to the raw stored
			// value instead of propagating.
			result = this.src;
		}
		return result;
	}

	public void setSrc(String src) {
		TestReader.aspectOf().before(Factory.makeJP(setSrcPoint, this, this, src));
		this.src = src;
	}

	public String getOrder() {
		TestReader.aspectOf().before(Factory.makeJP(getOrderPoint, this, this));
		return order;
	}
    
	public void setOrder(String order) {
		TestReader.aspectOf().before(Factory.makeJP(setOrderPoint, this, this, order));
		this.order = order;
	}

	public String getPlayOrder() {
		TestReader.aspectOf().before(Factory.makeJP(getPlayOrderPoint, this, this));
		return playOrder;
	}

	public void setPlayOrder(String playOrder) {
		TestReader.aspectOf().before(Factory.makeJP(setPlayOrderPoint, this, this, playOrder));
		this.playOrder = playOrder;
	}

	public String getNavLevel() {
		TestReader.aspectOf().before(Factory.makeJP(getNavLevelPoint, this, this));
		return navLevel;
	}

	public void setNavLevel(String navLevel) {
		TestReader.aspectOf().before(Factory.makeJP(setNavLevelPoint, this, this, navLevel));
		this.navLevel = navLevel;
	}
     
	public OnlineChapterInfo getOnLineChapterInfo() {
		TestReader.aspectOf().before(Factory.makeJP(getOnLineChapterInfoPoint, this, this));
		return onLineChapterInfo;
	}

	public void setOnLineChapterInfo(OnlineChapterInfo onLineChapterInfo) {
		TestReader.aspectOf().before(Factory.makeJP(setOnLineChapterInfoPoint, this, this, onLineChapterInfo));
		// A null argument is ignored outright: current online info, title and book id all stay as
		// they were, so this setter cannot clear the link.
		if(onLineChapterInfo==null)
			return;
		this.onLineChapterInfo = onLineChapterInfo;
		// Attaching online info overwrites title and book id with its values, replacing anything
		// set earlier through setTitle or setBookID.
		this.bookTitle=onLineChapterInfo.getName();
		this.bookID=onLineChapterInfo.getBookId();
	}

	/**
	 * cpi must be non-null, since its name is read unconditionally. The title always comes from
	 * cpi; the book id comes from id unless StringUtils.isEmpty treats id as empty, in which case
	 * cpi's book id is used. Unlike the setters, the constructors report no join point.
	 */
	public ChapterInfo(String id,OnlineChapterInfo cpi) {
		super();
		this.bookID=id;
		this.onLineChapterInfo = cpi;
		this.bookTitle = onLineChapterInfo.getName();
		if (StringUtils.isEmpty(id))
			this.bookID = onLineChapterInfo.getBookId();

	}

	/**
	 * No-argument constructor through which ORMLite builds objects from rows; such objects start
	 * without online info.
	 */
	public ChapterInfo() {
		super();
	}

    /**
     * Separate from equals, so collections and hashing still use identity. Returns false for null,
     * otherwise requires all three tests below to pass.
     */
    public boolean eq(ChapterInfo ci){
    	TestReader.aspectOf().before(Factory.makeJP(eqPoint, this, this, ci));
    	if(ci==null)
    		return false;
    	// Order and title are compared after StringUtils.toLowerCase, so "Chapter 1" and "chapter
    	// 1" match.
    	boolean bo1 = StringUtils.toLowerCase(getOrder()).equals(StringUtils.toLowerCase(ci.getOrder()));
    	boolean bo2 = StringUtils.toLowerCase(getTitle()).equals(StringUtils.toLowerCase(ci.getTitle()));
    	boolean bo3 = true;
    	OnlineChapterInfo one = ci.getOnLineChapterInfo();
    	OnlineChapterInfo two = getOnLineChapterInfo();
    	// Online info decides only when both sides carry it; if either lacks it the third test
    	// passes, so a bare chapter equals an online one whose order and title match.
    	if(one != null && two != null){
    		bo3 = one.eq(two);
    	}
    	return bo1 && bo2 && bo3;
    }

	public String getId() {
		TestReader.aspectOf().before(Factory.makeJP(getIdPoint, this, this));
		// Prefers the online id. Otherwise it hashes book id, decoded source and title joined
		// without separators: book id "b1", source "c%201" and title "T" hash the text "b1c 1T".
		// Null fields add the text "null".
		return getOnLineChapterInfo()!=null?getOnLineChapterInfo().getId():Md5Util.toMd5(getBookID()+getSrc()+getTitle());
	}

	/**
	 * Fixed at 1, so Java serialization treats instances as one class version until this value is
	 * changed.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * One static descriptor per traced method, filled by initJoinPoints and shared by all
	 * instances.
	 */
	private static JoinPoint.StaticPart getTitlePoint;
	private static JoinPoint.StaticPart setTitlePoint;
	private static JoinPoint.StaticPart getStartIndexPoint;
	private static JoinPoint.StaticPart setStartIndexPoint;
	private static JoinPoint.StaticPart getEdnIndexPoint;
	private static JoinPoint.StaticPart setEdnIndexPoint;
	private static JoinPoint.StaticPart getBookIdPoint;
	private static JoinPoint.StaticPart setBookIdPoint;
	private static JoinPoint.StaticPart getSrcPoint;
	private static JoinPoint.StaticPart setSrcPoint;
	private static JoinPoint.StaticPart getOrderPoint;
	private static JoinPoint.StaticPart setOrderPoint;
	private static JoinPoint.StaticPart getPlayOrderPoint;
	private static JoinPoint.StaticPart setPlayOrderPoint;
	private static JoinPoint.StaticPart getNavLevelPoint;
	private static JoinPoint.StaticPart setNavLevelPoint;
	private static JoinPoint.StaticPart getOnLineChapterInfoPoint;
	private static JoinPoint.StaticPart setOnLineChapterInfoPoint;
	private static JoinPoint.StaticPart eqPoint;
	private static JoinPoint.StaticPart getIdPoint;

	static {
		// Runs once at class load, after the static fields above are declared, so every accessor
		// finds its descriptor already built.
		initJoinPoints();
	}

	private static void initJoinPoints() {
		// The factory records this class and its source file name as the origin of every
		// descriptor it makes.
		Factory factory = new Factory("ChapterInfo.java",
				ChapterInfo.class);
		// Each descriptor pairs the method-execution kind with a signature given as strings:
		// modifiers "1" (public), method name, declaring type, parameter types, parameter names,
		// exceptions and return type.
		getTitlePoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory
				.makeMethodSig("1", "getTitle",
						"com.yq.core.ChapterInfo", "", "",
						"", "java.lang.String"), 36);
		setTitlePoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory
				.makeMethodSig("1", "setTitle",
						"com.yq.core.ChapterInfo", "java.lang.String", "title",
						"", "void"), 40);
		getOrderPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory
				.makeMethodSig("1", "getOrder",
						"com.yq.core.ChapterInfo", "", "",
						"", "java.lang.String"), 97);
		setOrderPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory
				.makeMethodSig("1", "setOrder",
						"com.yq.core.ChapterInfo", "java.lang.String", "order",
						"", "void"), 101);

		getPlayOrderPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory
				.makeMethodSig("1", "getPlayOrder",
						"com.yq.core.ChapterInfo", "", "",
						"", "java.lang.String"), 105);
		setPlayOrderPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory
				.makeMethodSig("1", "setPlayOrder",
						"com.yq.core.ChapterInfo", "java.lang.String", "playOrder",
						"", "void"), 109);

		getNavLevelPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory
				.makeMethodSig("1", "getNavLevel",
						"com.yq.core.ChapterInfo", "", "",
						"", "java.lang.String"), 113);
		setNavLevelPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory
				.makeMethodSig("1", "setNavLevel",
						"com.yq.core.ChapterInfo", "java.lang.String", "navLevel",
						"", "void"), 117);
		getOnLineChapterInfoPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory
				.makeMethodSig("1", "getOnLineChapterInfo",
						"com.yq.core.ChapterInfo", "", "",
						"", "com.yq.model.OnLineChapterInfo"), 123);
		setOnLineChapterInfoPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory
				.makeMethodSig("1", "setOnLineChapterInfo",
						"com.yq.core.ChapterInfo", "com.yq.model.OnLineChapterInfo", "onLineChapterInfo",
						"", "void"), 127);
		eqPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory
				.makeMethodSig("1", "eq",
						"com.yq.core.ChapterInfo", "com.yq.core.ChapterInfo", "ci",
						"", "boolean"), 149);
		getIdPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory
				.makeMethodSig("1", "getId",
						"com.yq.core.ChapterInfo", "", "",
						"", "java.lang.String"), 165);
		getStartIndexPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory
				.makeMethodSig("1", "getStartIndex",
						"com.yq.core.ChapterInfo", "", "",
						"", "long"), 44);
		setStartIndexPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory
				.makeMethodSig("1", "setStartIndex",
						"com.yq.core.ChapterInfo", "long", "startIndex",
						"", "void"), 48);
		getEdnIndexPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory
				.makeMethodSig("1", "getEdnIndex",
						"com.yq.core.ChapterInfo", "", "",
						"", "long"), 52);
		setEdnIndexPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory
				.makeMethodSig("1", "setEdnIndex",
						"com.yq.core.ChapterInfo", "long", "ednIndex",
						"", "void"), 56);
		getBookIdPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory
				.makeMethodSig("1", "getBookID",
						"com.yq.core.ChapterInfo", "", "",
						"", "java.lang.String"), 60);
		setBookIdPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory
				.makeMethodSig("1", "setBookID",
						"com.yq.core.ChapterInfo", "java.lang.String", "bookID",
						"", "void"), 64);

		getSrcPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory
				.makeMethodSig("1", "getSrc",
						"com.yq.core.ChapterInfo", "", "",
						"", "java.lang.String"), 82);
		setSrcPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory
				.makeMethodSig("1", "setSrc",
						"com.yq.core.ChapterInfo", "java.lang.String", "src",
						"", "void"), 93);
	}
}
