/*
 * Holds one book's details as a mutable bean marked Serializable that Gson can fill from JSON, and
 * turns a few of those details into a request parameter map. Every public method first builds an
 * AspectJ JoinPoint from a static part prepared once in initPoints and passes it to
 * TestReader.aspectOf().before. Only then does it run its own body, so that call always comes
 * before any field is read or written. The description and the online and cartoon checks combine
 * several fields instead of returning one. buildParamsMap reads through the getters, so one call
 * to it produces several nested join points.
 */
package bookdetail;

import com.google.gson.annotations.SerializedName;
import com.youloft.TestReader;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import com.core.sk.ui.adapter.AdapterItem;
import text.StringUtils;

/**
 * 书籍实体
 *
 */
public class BookItem implements AdapterItem, Serializable {
	/**
	 * Every getter here follows this pattern: Factory.makeJP pairs the static getIdPoint with this
	 * object as both this and target, the aspect's before method receives it, and the field is
	 * read only after that returns. These methods rely on initPoints having filled the static
	 * parts first, which the static block does before any instance can exist.
	 */
	public String getId() {
		JoinPoint point = Factory.makeJP(getIdPoint, this, this);
		TestReader.aspectOf().before(point);
		return id;
	}

	/**
	 * Setters pass their argument as the extra makeJP argument, so the aspect sees the incoming
	 * value before the field is overwritten. The value is stored exactly as given, with no null or
	 * range check.
	 */
	public void setId(String id) {
		JoinPoint point = Factory.makeJP(setIdPoint, this, this, id);
		TestReader.aspectOf().before(point);
		this.id = id;
	}

	/**
	 * Returns the stored Land reference itself, so changes made through it are changes to this
	 * item's Land.
	 */
	public Land getLand() {
		JoinPoint point = Factory.makeJP(getLandPoint, this, this);
		TestReader.aspectOf().before(point);
		return land;
	}

	public void setLand(Land land) {
		JoinPoint point = Factory.makeJP(setLandPoint, this, this, land);
		TestReader.aspectOf().before(point);
		this.land = land;
	}

	public String getImg() {
		JoinPoint point = Factory.makeJP(getImgPoint, this, this);
		TestReader.aspectOf().before(point);
		return img;
	}

	public void setImg(String img) {
		JoinPoint point = Factory.makeJP(setImgPoint, this, this, img);
		TestReader.aspectOf().before(point);
		this.img = img;
	}

	public String getTitle() {
		JoinPoint point = Factory.makeJP(getTitlePoint, this, this);
		TestReader.aspectOf().before(point);
		return title;
	}

	public void setTitle(String title) {
		JoinPoint point = Factory.makeJP(setTitlePoint, this, this, title);
		TestReader.aspectOf().before(point);
		this.title = title;
	}

	public String getAuthor() {
		JoinPoint point = Factory.makeJP(getAuthorPoint, this, this);
		TestReader.aspectOf().before(point);
		return author;
	}

	public void setAuthor(String author) {
		JoinPoint point = Factory.makeJP(setAuthorPoint, this, this, author);
		TestReader.aspectOf().before(point);
		this.author = author;
	}

	/**
	 * Returns intro in preference to desc. When StringUtils.isEmpty reports intro empty, desc
	 * comes back; otherwise intro does. For example, intro "" with desc "Short" gives "Short",
	 * while intro "Long" with the same desc gives "Long".
	 */
	public String getDesc() {
		JoinPoint point = Factory.makeJP(getDescPoint, this, this);
		TestReader.aspectOf().before(point);
		if (StringUtils.isEmpty(intro)) {
			return desc;
		} else {
			return intro;
		}
	}

	/**
	 * Only the desc field changes, so while intro is non-empty a call here does not alter what
	 * getDesc returns. Set intro to an empty value to let desc show through.
	 */
	public void setDesc(String desc) {
		JoinPoint point = Factory.makeJP(setDescPoint, this, this, desc);
		TestReader.aspectOf().before(point);
		this.desc = desc;
	}

	public String getIntro() {
		JoinPoint point = Factory.makeJP(getIntroPoint, this, this);
		TestReader.aspectOf().before(point);
		return intro;
	}

	/**
	 * Because getDesc prefers intro, setting a non-empty intro hides desc from getDesc.
	 */
	public void setIntro(String intro) {
		JoinPoint point = Factory.makeJP(setIntroPoint, this, this, intro);
		TestReader.aspectOf().before(point);
		this.intro = intro;
	}

	/**
	 * Returns the stored list reference, so a caller that edits it edits this item's tags. setTags
	 * likewise keeps the caller's list rather than a copy; the categories pair behaves the same
	 * way.
	 */
	public List<String> getTags() {
		JoinPoint point = Factory.makeJP(getTagsPoint, this, this);
		TestReader.aspectOf().before(point);
		return tags;
	}

	public void setTags(List<String> tags) {
		JoinPoint point = Factory.makeJP(setTagsPoint, this, this, tags);
		TestReader.aspectOf().before(point);
		this.tags = tags;
	}

	public List<String> getCategories() {
		JoinPoint point = Factory.makeJP(getCategoriesPoint, this, this);
		TestReader.aspectOf().before(point);
		return categories;
	}

	public void setCategories(List<String> categories) {
		JoinPoint point = Factory.makeJP(setCategoriesPoint, this, this, categories);
		TestReader.aspectOf().before(point);
		this.categories = categories;
	}

	/**
	 * format is a plain int whose values 4, 5 and 6 are tested by isOnLineBook and isCartoonBook.
	 * Any other value makes isCartoonBook false and leaves isOnLineBook to writingStatus and
	 * formatId.
	 */
	public int getFormat() {
		JoinPoint point = Factory.makeJP(getFormatPoint, this, this);
		TestReader.aspectOf().before(point);
		return format;
	}

	public void setFormat(int format) {
		// makeJP takes Object arguments, so the int is boxed with Conversions.intObject before it
		// reaches the aspect. The float setters use Conversions.floatObject the same way.
		JoinPoint point = Factory.makeJP(setFormatPoint, this, this, Conversions.intObject(format));
		TestReader.aspectOf().before(point);
		this.format = format;
	}

	public boolean isCartoonBook() {
		JoinPoint point = Factory.makeJP(isCartoonBookPoint, this, this);
		TestReader.aspectOf().before(point);
		// True only for format 5 or 6. For example, format 6 gives true, and format 4 gives false
		// even though isOnLineBook treats 4 as online.
		return format == 6 || format == 5;
	}

	public int getSubscript() {
		JoinPoint point = Factory.makeJP(getSubscriptPoint, this, this);
		TestReader.aspectOf().before(point);
		return subscript;
	}

	public void setSubscript(int subscript) {
		JoinPoint point = Factory.makeJP(setSubscriptPoint, this, this, Conversions.intObject(subscript));
		TestReader.aspectOf().before(point);
		this.subscript = subscript;
	}

	/**
	 * activeTime is kept as the raw string given; nothing here parses or checks it.
	 */
	public String getActiveTime() {
		JoinPoint point = Factory.makeJP(getActiveTimePoint, this, this);
		TestReader.aspectOf().before(point);
		return activeTime;
	}

	public void setActiveTime(String activeTime) {
		JoinPoint point = Factory.makeJP(setActiveTimePoint, this, this, activeTime);
		TestReader.aspectOf().before(point);
		this.activeTime = activeTime;
	}

	public int getDownloadCount() {
		JoinPoint point = Factory.makeJP(getDownloadCountPoint, this, this);
		TestReader.aspectOf().before(point);
		return downloadCount;
	}

	public void setDownloadCount(int downloadCount) {
		JoinPoint point = Factory.makeJP(setDownloadCountPoint, this, this, Conversions.intObject(downloadCount));
		TestReader.aspectOf().before(point);
		this.downloadCount = downloadCount;
	}

	/**
	 * score and bookScore are separate fields. This returns score, which has no SerializedName, so
	 * its JSON key follows the Gson field naming in use and has no link to bookScore's price
	 * alias.
	 */
	public float getScore() {
		JoinPoint point = Factory.makeJP(getScorePoint, this, this);
		TestReader.aspectOf().before(point);
		return score;
	}

	public void setScore(float score) {
		JoinPoint point = Factory.makeJP(setScorePoint, this, this, Conversions.floatObject(score));
		TestReader.aspectOf().before(point);
		this.score = score;
	}

	public int getFavouriteCount() {
		JoinPoint point = Factory.makeJP(getFavouriteCountPoint, this, this);
		TestReader.aspectOf().before(point);
		return favouriteCount;
	}

	public void setFavouriteCount(int favouriteCount) {
		JoinPoint point = Factory.makeJP(setFavouriteCountPoint, this, this, Conversions.intObject(favouriteCount));
		TestReader.aspectOf().before(point);
		this.favouriteCount = favouriteCount;
	}

	public int getCurrOrder() {
		JoinPoint point = Factory.makeJP(getCurrOrderPoint, this, this);
		TestReader.aspectOf().before(point);
		return currOrder;
	}

	public void setCurrOrder(int currOrder) {
		JoinPoint point = Factory.makeJP(setCurrOrderPoint, this, this, Conversions.intObject(currOrder));
		TestReader.aspectOf().before(point);
		this.currOrder = currOrder;
	}

	/**
	 * row1 is read from the JSON key primePrice and row2 from preferentialPrice, so JSON feeding
	 * this class must use those names, not row1 or row2.
	 */
	public String getRow1() {
		JoinPoint point = Factory.makeJP(getRow1Point, this, this);
		TestReader.aspectOf().before(point);
		return row1;
	}

	public void setRow1(String row1) {
		JoinPoint point = Factory.makeJP(setRow1Point, this, this, row1);
		TestReader.aspectOf().before(point);
		this.row1 = row1;
	}

	public String getRow2() {
		JoinPoint point = Factory.makeJP(getRow2Point, this, this);
		TestReader.aspectOf().before(point);
		return row2;
	}

	public void setRow2(String row2) {
		JoinPoint point = Factory.makeJP(setRow2Point, this, this, row2);
		TestReader.aspectOf().before(point);
		this.row2 = row2;
	}

	/**
	 * buildParamsMap adds this as request_id only when it is non-empty.
	 */
	public String getRequestId() {
		JoinPoint point = Factory.makeJP(getRequestIdPoint, this, this);
		TestReader.aspectOf().before(point);
		return requestId;
	}

	public void setRequestId(String requestId) {
		JoinPoint point = Factory.makeJP(setRequestIdPoint, this, this, requestId);
		TestReader.aspectOf().before(point);
		this.requestId = requestId;
	}

	public int getWords() {
		JoinPoint point = Factory.makeJP(getWordsPoint, this, this);
		TestReader.aspectOf().before(point);
		return words;
	}

	public void setWords(int words) {
		JoinPoint point = Factory.makeJP(setWordsPoint, this, this, Conversions.intObject(words));
		TestReader.aspectOf().before(point);
		this.words = words;
	}

	/**
	 * Values 101 and 102 make isOnLineBook true whatever format and formatId hold.
	 */
	public int getWritingStatus() {
		JoinPoint point = Factory.makeJP(getWritingStatusPoint, this, this);
		TestReader.aspectOf().before(point);
		return writingStatus;
	}

	public void setWritingStatus(int writingStatus) {
		JoinPoint point = Factory.makeJP(setWritingStatusPoint, this, this, Conversions.intObject(writingStatus));
		TestReader.aspectOf().before(point);
		this.writingStatus = writingStatus;
	}

	public boolean isOnLineBook() {
		JoinPoint point = Factory.makeJP(isOnLineBookPoint, this, this);
		TestReader.aspectOf().before(point);
		// True if any one of four tests passes. For example, writingStatus 0 with format 4 gives
		// true, and writingStatus 0, format 1 and formatId "04" also gives true. Writing the
		// literal first means a null formatId simply fails that test instead of throwing.
		return writingStatus == 101 || writingStatus == 102 || format == 4 || "04".equals(formatId);
	}

	/**
	 * buildParamsMap sends this as the repeat parameter. When it was never set, the int default 0
	 * is sent.
	 */
	public int getReplaceType() {
		JoinPoint point = Factory.makeJP(getReplaceTypePoint, this, this);
		TestReader.aspectOf().before(point);
		return replaceType;
	}

	public void setReplaceType(int replaceType) {
		JoinPoint point = Factory.makeJP(setReplaceTypePoint, this, this, Conversions.intObject(replaceType));
		TestReader.aspectOf().before(point);
		this.replaceType = replaceType;
	}

	/**
	 * Starts at -1 rather than 0, so a score of 0 that was actually given stays distinguishable
	 * from no score at all.
	 */
	public float getBookScore() {
		JoinPoint point = Factory.makeJP(getBookScorePoint, this, this);
		TestReader.aspectOf().before(point);
		return bookScore;
	}

	public void setBookScore(float bookScore) {
		JoinPoint point = Factory.makeJP(setBookScorePoint, this, this, Conversions.floatObject(bookScore));
		TestReader.aspectOf().before(point);
		this.bookScore = bookScore;
	}

	/**
	 * The online check compares this string exactly against "04", so "4" or " 04" does not count
	 * as online.
	 */
	public String getFormatId() {
		JoinPoint point = Factory.makeJP(getFormatIdPoint, this, this);
		TestReader.aspectOf().before(point);
		return formatId;
	}

	public void setFormatId(String formatId) {
		JoinPoint point = Factory.makeJP(setFormatIdPoint, this, this, formatId);
		TestReader.aspectOf().before(point);
		this.formatId = formatId;
	}

	/**
	 * buildParamsMap always puts this under book_id, even when it is null, since HashMap accepts
	 * null values.
	 */
	private String id;

	private Land land;

	private String img;

	private String title;

	private String author;

	private String desc;

	private String intro;

	private List<String> tags;

	private List<String> categories;

	private int format;

	// 可以为空
	@SerializedName("primePrice")
	private String row1;
	// 也可以为空
	@SerializedName("preferentialPrice")
	private String row2;

	private int subscript;

	private String activeTime;

	private int downloadCount;

	private float score;

	/**
	 * Gson reads this from a bookScore key or, as an alternate, a price key. The field stays -1
	 * when neither appears, because the no-argument constructor runs this initializer.
	 */
	@SerializedName(alternate = { "price" }, value = "bookScore")
	private float bookScore = -1;

	private int favouriteCount;

	private int currOrder;

	private String requestId;

	private int words;

	private int writingStatus;

	private int replaceType;

	private String formatId;

	/**
	 * The JoinPoint.StaticPart fields below are static and so take no part in the serialized form;
	 * only the instance fields above are written.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Each static part describes one method's signature for its join points. All start null and
	 * are filled by initPoints when the class initializes.
	 */
	private static JoinPoint.StaticPart getIdPoint = null;
	private static JoinPoint.StaticPart setIdPoint = null;
	private static JoinPoint.StaticPart getDescPoint = null;
	private static JoinPoint.StaticPart setDescPoint = null;
	private static JoinPoint.StaticPart getIntroPoint = null;
	private static JoinPoint.StaticPart setIntroPoint = null;
	private static JoinPoint.StaticPart getTagsPoint = null;
	private static JoinPoint.StaticPart setTagsPoint = null;
	private static JoinPoint.StaticPart getCategoriesPoint = null;
	private static JoinPoint.StaticPart setCategoriesPoint = null;
	private static JoinPoint.StaticPart getFormatPoint = null;
	private static JoinPoint.StaticPart setFormatPoint = null;
	private static JoinPoint.StaticPart getLandPoint = null;
	private static JoinPoint.StaticPart isCartoonBookPoint = null;
	private static JoinPoint.StaticPart getSubscriptPoint = null;
	private static JoinPoint.StaticPart setSubscriptPoint = null;
	private static JoinPoint.StaticPart getActiveTimePoint = null;
	private static JoinPoint.StaticPart setActiveTimePoint = null;
	private static JoinPoint.StaticPart getDownloadCountPoint = null;
	private static JoinPoint.StaticPart setDownloadCountPoint = null;
	private static JoinPoint.StaticPart getScorePoint = null;
	private static JoinPoint.StaticPart setScorePoint = null;
	private static JoinPoint.StaticPart getFavouriteCountPoint = null;
	private static JoinPoint.StaticPart setLandPoint = null;
	private static JoinPoint.StaticPart setFavouriteCountPoint = null;
	private static JoinPoint.StaticPart getCurrOrderPoint = null;
	private static JoinPoint.StaticPart setCurrOrderPoint = null;
	private static JoinPoint.StaticPart getRow1Point = null;
	private static JoinPoint.StaticPart setRow1Point = null;
	private static JoinPoint.StaticPart getRow2Point = null;
	private static JoinPoint.StaticPart setRow2Point = null;
	private static JoinPoint.StaticPart getRequestIdPoint = null;
	private static JoinPoint.StaticPart setRequestIdPoint = null;
	private static JoinPoint.StaticPart getWordsPoint = null;
	private static JoinPoint.StaticPart setWordsPoint = null;
	private static JoinPoint.StaticPart getWritingStatusPoint = null;
	private static JoinPoint.StaticPart setWritingStatusPoint = null;
	private static JoinPoint.StaticPart isOnLineBookPoint = null;
	private static JoinPoint.StaticPart getReplaceTypePoint = null;
	private static JoinPoint.StaticPart setReplaceTypePoint = null;
	private static JoinPoint.StaticPart getBookScorePoint = null;
	private static JoinPoint.StaticPart setBookScorePoint = null;
	private static JoinPoint.StaticPart getFormatIdPoint = null;
	private static JoinPoint.StaticPart setFormatIdPoint = null;
	private static JoinPoint.StaticPart setImgPoint = null;
	private static JoinPoint.StaticPart getImgPoint = null;
	private static JoinPoint.StaticPart getTitlePoint = null;
	private static JoinPoint.StaticPart setTitlePoint = null;
	private static JoinPoint.StaticPart getAuthorPoint = null;
	private static JoinPoint.StaticPart setAuthorPoint = null;
	private static JoinPoint.StaticPart buildParamsMapPoint = null;

	
	static {
		// This block must stay below the static field declarations. Static initializers run in
		// text order, so moving it above them would let their "= null" initializers wipe out what
		// initPoints assigned.
		initPoints();
	}

	/**
	 * Builds every static part with one Factory. Each makeSJP call gives the kind
	 * "method-execution" and a signature from makeMethodSig, whose arguments are, in order,
	 * modifiers, name, declaring type, parameter types, parameter names, exception types and
	 * return type. The modifiers string "1" equals java.lang.reflect.Modifier.PUBLIC, matching
	 * these public methods.
	 */
	private static  void initPoints() {
		Factory factory = new Factory("BookItem.java", BookItem.class);
		// To add a method with its own join point, declare a static field, create its part here
		// with a matching signature, and pass it to makeJP in that method. A part that is never
		// created here stays null when the method hands it to makeJP.
		getIdPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getId", "com.yq.model.bookdetail.BookItem", "", "", "", "java.lang.String"), 60);
		setIdPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setId", "com.yq.model.bookdetail.BookItem", "java.lang.String", "id", "", "void"), 64);
		setDescPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setDesc", "com.yq.model.bookdetail.BookItem", "java.lang.String", "desc", "", "void"), 104);
		getDescPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getDesc", "com.yq.model.bookdetail.BookItem", "", "", "", "java.lang.String"), 100);
		getIntroPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getIntro", "com.yq.model.bookdetail.BookItem", "", "", "", "java.lang.String"), 108);
		setIntroPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setIntro", "com.yq.model.bookdetail.BookItem", "java.lang.String", "intro", "", "void"), 112);
		getTagsPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getTags", "com.yq.model.bookdetail.BookItem", "", "", "", "java.util.List"), 116);
		setTagsPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setTags", "com.yq.model.bookdetail.BookItem", "java.util.List", "tags", "", "void"), 120);
		getCategoriesPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getCategories", "com.yq.model.bookdetail.BookItem", "", "", "", "java.util.List"), 124);
		setCategoriesPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setCategories", "com.yq.model.bookdetail.BookItem", "java.util.List", "categories", "", "void"), 128);
		getFormatPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getFormat", "com.yq.model.bookdetail.BookItem", "", "", "", "int"), 132);
		setFormatPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setFormat", "com.yq.model.bookdetail.BookItem", "int", "format", "", "void"), 136);
		getLandPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getLand", "com.yq.model.bookdetail.BookItem", "", "", "", "com.yq.model.bookdetail.Land"), 68);
		setLandPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setLand", "com.yq.model.bookdetail.BookItem", "com.yq.model.bookdetail.Land", "land", "", "void"), 72);
		getImgPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getImg", "com.yq.model.bookdetail.BookItem", "", "", "", "java.lang.String"), 76);
		setImgPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setImg", "com.yq.model.bookdetail.BookItem", "java.lang.String", "img", "", "void"), 80);
		getTitlePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getTitle", "com.yq.model.bookdetail.BookItem", "", "", "", "java.lang.String"), 84);
		setTitlePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setTitle", "com.yq.model.bookdetail.BookItem", "java.lang.String", "title", "", "void"), 88);
		getAuthorPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getAuthor", "com.yq.model.bookdetail.BookItem", "", "", "", "java.lang.String"), 92);
		setAuthorPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setAuthor", "com.yq.model.bookdetail.BookItem", "java.lang.String", "author", "", "void"), 96);
		isCartoonBookPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isCartoonBook", "com.yq.model.bookdetail.BookItem", "", "", "", "boolean"), 140);
		getSubscriptPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getSubscript", "com.yq.model.bookdetail.BookItem", "", "", "", "int"), 144);
		setSubscriptPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setSubscript", "com.yq.model.bookdetail.BookItem", "int", "subscript", "", "void"), 148);
		getActiveTimePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getActiveTime", "com.yq.model.bookdetail.BookItem", "", "", "", "java.lang.String"), 152);
		setActiveTimePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setActiveTime", "com.yq.model.bookdetail.BookItem", "java.lang.String", "activeTime", "", "void"), 156);
		getDownloadCountPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getDownloadCount", "com.yq.model.bookdetail.BookItem", "", "", "", "int"), 160);
		setDownloadCountPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setDownloadCount", "com.yq.model.bookdetail.BookItem", "int", "downloadCount", "", "void"), 164);
		getScorePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getScore", "com.yq.model.bookdetail.BookItem", "", "", "", "float"), 168);
		setScorePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setScore", "com.yq.model.bookdetail.BookItem", "float", "score", "", "void"), 172);
		getFavouriteCountPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getFavouriteCount", "com.yq.model.bookdetail.BookItem", "", "", "", "int"), 176);
		setFavouriteCountPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setFavouriteCount", "com.yq.model.bookdetail.BookItem", "int", "favouriteCount", "", "void"), 180);
		getCurrOrderPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getCurrOrder", "com.yq.model.bookdetail.BookItem", "", "", "", "int"), 186);
		setCurrOrderPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setCurrOrder", "com.yq.model.bookdetail.BookItem", "int", "currOrder", "", "void"), 190);
		getRow1Point = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getRow1", "com.yq.model.bookdetail.BookItem", "", "", "", "java.lang.String"), 202);
		setRow1Point = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setRow1", "com.yq.model.bookdetail.BookItem", "java.lang.String", "row1", "", "void"), 206);
		getRow2Point = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getRow2", "com.yq.model.bookdetail.BookItem", "", "", "", "java.lang.String"), 210);
		setRow2Point = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setRow2", "com.yq.model.bookdetail.BookItem", "java.lang.String", "row2", "", "void"), 214);
		getRequestIdPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getRequestId", "com.yq.model.bookdetail.BookItem", "", "", "", "java.lang.String"), 218);
		setRequestIdPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setRequestId", "com.yq.model.bookdetail.BookItem", "java.lang.String", "requestId", "", "void"), 222);
		getWordsPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getWords", "com.yq.model.bookdetail.BookItem", "", "", "", "int"), 228);
		setWordsPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setWords", "com.yq.model.bookdetail.BookItem", "int", "words", "", "void"), 232);
		getWritingStatusPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getWritingStatus", "com.yq.model.bookdetail.BookItem", "", "", "", "int"), 236);
		setWritingStatusPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setWritingStatus", "com.yq.model.bookdetail.BookItem", "int", "writingStatus", "", "void"), 240);
		isOnLineBookPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isOnLineBook", "com.yq.model.bookdetail.BookItem", "", "", "", "boolean"), 244);
		getReplaceTypePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getReplaceType", "com.yq.model.bookdetail.BookItem", "", "", "", "int"), 249);
		setReplaceTypePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setReplaceType", "com.yq.model.bookdetail.BookItem", "int", "replaceType", "", "void"), 253);
		getBookScorePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getBookScore", "com.yq.model.bookdetail.BookItem", "", "", "", "float"), 257);
		setBookScorePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setBookScore", "com.yq.model.bookdetail.BookItem", "float", "bookScore", "", "void"), 261);
		getFormatIdPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getFormatId", "com.yq.model.bookdetail.BookItem", "", "", "", "java.lang.String"), 265);
		setFormatIdPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setFormatId", "com.yq.model.bookdetail.BookItem", "java.lang.String", "formatId", "", "void"), 269);
		// As with the List getters, the signature strings leave out generic type arguments, so the
		// return type is recorded as java.util.Map.
		buildParamsMapPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "buildParamsMap", "com.yq.model.bookdetail.BookItem", "", "", "", "java.util.Map"), 274);
	}

	public Map<String, Object> buildParamsMap() {
		// This join point is raised before the getters below raise theirs. The aspect therefore
		// sees this call first, then one getId, one or two getRequestId and one getReplaceType
		// join point.
		JoinPoint point = Factory.makeJP(buildParamsMapPoint, this, this);
		TestReader.aspectOf().before(point);
		// A new map is built on each call, so a caller may add its own entries without affecting
		// later calls.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("book_id", getId());
		// request_id is left out entirely, not sent empty, when StringUtils.isNotEmpty rejects the
		// value. When it is present, getRequestId runs twice, once to test and once to store, so
		// the aspect sees two of its join points.
		if (StringUtils.isNotEmpty(getRequestId()))
			params.put("request_id", getRequestId());
		// The int from getReplaceType is autoboxed into the map as an Integer. Example: id "b1",
		// requestId "" and replaceType 2 give {book_id=b1, repeat=2}; with requestId "r9", the map
		// also holds request_id=r9.
		params.put("repeat", getReplaceType());
		return params;
	}


}
