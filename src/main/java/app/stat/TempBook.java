/*
 * Holds one book's metadata as a serializable bean that is filled through setters and then turned
 * into a Book by toBook. Most values are copied across one to one. A few values are combined
 * instead: two format sources are merged, the end date falls back to freeExpire, the tag list is
 * joined into one string, and only the first category is kept. The static convertFormat turns
 * numeric format codes into text names, and toBook uses it on both format fields. Every setter
 * must run before toBook, because toBook reads the fields at the moment it is called.
 */
package app.stat;

import com.app.model.Book;

import java.io.Serializable;
import java.util.List;
import text.StringUtils;


public class TempBook implements Serializable{
	private String id;
	private String bookLastUpdateDate;
	private int status;
	private String primaryCategory;
	private String author;
	private String title;
	private String desc;
	private int size;
	private int rating;
	private String img;
	private String chapterLastUpDate;
	private int writingStatus;
	private int words;
	private int subscript;
	private String originalFileName;
	private String partner;
	private int originalScore;
	private String format;
	private String endDate;
	private String intro;

	private String primePrice;
	private String preferentialPrice;
	private int preferentialChapterPrice;
	private int price;
	private int freeChaperNum;
	private int preferentialBookGoldNum;
	private int payWay;
	private int isDaKa;
	private int discount;
	private List<String> tags;
	private int commentsNum;
	private List<String> categories;

	private String url;
	private int flag;
	private String freeExpire;
	/**
	 * Numeric format code. In toBook it takes precedence over format whenever it is non-empty.
	 */
	private String formatId;

	/**
	 * Builds a new Book on every call and never changes this object. Nulls and zeros pass straight
	 * through, except where the guards below skip the setter entirely.
	 */
	public Book toBook() {
		Book book = new Book();
		book.setBookID(id);
		book.setBookTitle(title);
		book.setBookDesc(desc);
		book.setBookAuthor(author);
		book.setBookScore(price);// 本页代表价格
		book.setBookCoverURL(img);
		book.setBookURL(url);
		book.setBookOriginalFileName(originalFileName);

		// 存储就用文字
		if (StringUtils.isNotEmpty(format)) {
			// The stored value is always passed through convertFormat, so a numeric code such as
			// "1" is stored as "epub". A text value is stored as it is, only trimmed.
			book.setBookFormat(convertFormat(format));
		}
		// 本页代表格式ID
		if (StringUtils.isNotEmpty(formatId)) {
			// This runs after the format branch, so the converted formatId replaces the value set
			// from format when both are non-empty. For example, format "epub" with formatId "03"
			// leaves the book format as "txt". When both are empty, setBookFormat is never called.
			book.setBookFormat(convertFormat(formatId));
		}

		book.setBookStatus(status);
		book.setBookSize(size);
		book.setBookAverageRating(rating);

		book.setPrimaryCategory(primaryCategory);
		book.setBookLastUpdateDate(bookLastUpdateDate);
		book.setLastUpdateTimeForOnLine(chapterLastUpDate);

		book.setWritestatus(writingStatus);
		book.setBookWords(words);
		book.setPurchaseFlag(flag);
		book.setBookTag(subscript);// 是否有角标
		book.setBookPartner(partner);
		book.setBookOriginalScore(originalScore);

		// endDate wins when it is non-empty. freeExpire is used only as a fallback, and when both
		// are empty the Book's end date is left untouched.
		if (StringUtils.isNotEmpty(endDate)) {
			book.setEndDate(endDate);
		} else if (StringUtils.isNotEmpty(freeExpire)) {
			book.setEndDate(freeExpire);
		}
		book.setBookIntre(intro);
		book.setTempRow1(primePrice);// 原价
		book.setTempRow2(preferentialPrice);
		book.setPayWay(payWay);

		book.setIsDaKa(isDaKa);// 是否打卡

		// Joins the tags with commas and no trailing separator. For example, ["a","b","c"] gives
		// "a,b,c" and ["a"] gives "a". A null or empty list leaves the Book's tags unset.
		if (tags != null && tags.size() > 0) {
			StringBuffer sb = new StringBuffer();
			// This local size hides the size field inside the loop. The field itself was already
			// copied by setBookSize above.
			int size = tags.size();
			for (int i = 0; i < size; i++) {
				sb.append(tags.get(i));
				if (i != size - 1) {
					sb.append(",");
				}
			}
			book.setTags(sb.toString());
		}

		book.setBookCommentsNum(commentsNum);
		// Only the first entry becomes the category name. For example, ["x","y"] gives "x", and a
		// null or empty list sets nothing.
		if (categories != null && categories.size() > 0) {
			book.setCategoryName(categories.get(0));
		}

		book.setDiscount(discount);
		book.setPreferentialChapterPrice(preferentialChapterPrice);
		book.setFreeChaperNum(freeChaperNum);
		book.setPreferentialBookGoldNum(preferentialBookGoldNum);// 优惠后价格

		return book;
	}

	public String getFreeExpire() {
		return freeExpire;
	}

	public void setFreeExpire(String freeExpire) {
		this.freeExpire = freeExpire;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getOriginalFileName() {
		return originalFileName;
	}

	public void setOriginalFileName(String originalFileName) {
		this.originalFileName = originalFileName;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getRating() {
		return rating;
	}

	public void setRating(int rating) {
		this.rating = rating;
	}

	public String getPrimaryCategory() {
		return primaryCategory;
	}

	public void setPrimaryCategory(String primaryCategory) {
		this.primaryCategory = primaryCategory;
	}

	public String getBookLastUpdateDate() {
		return bookLastUpdateDate;
	}

	public void setBookLastUpdateDate(String bookLastUpdateDate) {
		this.bookLastUpdateDate = bookLastUpdateDate;
	}

	public String getChapterLastUpDate() {
		return chapterLastUpDate;
	}

	public void setChapterLastUpDate(String chapterLastUpDate) {
		this.chapterLastUpDate = chapterLastUpDate;
	}

	public int getWritingStatus() {
		return writingStatus;
	}

	public void setWritingStatus(int writingStatus) {
		this.writingStatus = writingStatus;
	}

	public int getWords() {
		return words;
	}

	public void setWords(int words) {
		this.words = words;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public int getSubscript() {
		return subscript;
	}

	public void setSubscript(int subscript) {
		this.subscript = subscript;
	}

	public String getPartner() {
		return partner;
	}

	public void setPartner(String partner) {
		this.partner = partner;
	}

	public int getOriginalScore() {
		return originalScore;
	}

	public void setOriginalScore(int originalScore) {
		this.originalScore = originalScore;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public List<String> getTags() {
		return tags;
	}

	/**
	 * Keeps the caller's list reference rather than a copy, so changes the caller makes to that
	 * list before toBook runs show up in the joined tag string.
	 */
	public void setTags(List<String> tags) {
		this.tags = tags;
	}

	public int getCommentsNum() {
		return commentsNum;
	}

	public void setCommentsNum(int commentsNum) {
		this.commentsNum = commentsNum;
	}

	public List<String> getCategories() {
		return categories;
	}

	/**
	 * Also keeps the list reference. toBook reads only element 0 of this list.
	 */
	public void setCategories(List<String> categories) {
		this.categories = categories;
	}

	public String getPrimePrice() {
		return primePrice;
	}

	public void setPrimePrice(String primePrice) {
		this.primePrice = primePrice;
	}

	public String getPreferentialPrice() {
		return preferentialPrice;
	}

	public void setPreferentialPrice(String preferentialPrice) {
		this.preferentialPrice = preferentialPrice;
	}

	public int getDiscount() {
		return discount;
	}

	public void setDiscount(int discount) {
		this.discount = discount;
	}

	public int getPreferentialChapterPrice() {
		return preferentialChapterPrice;
	}

	public void setPreferentialChapterPrice(int preferentialChapterPrice) {
		this.preferentialChapterPrice = preferentialChapterPrice;
	}

	public int getFreeChaperNum() {
		return freeChaperNum;
	}

	public void setFreeChaperNum(int freeChaperNum) {
		this.freeChaperNum = freeChaperNum;
	}

	public int getPreferentialBookGoldNum() {
		return preferentialBookGoldNum;
	}

	public void setPreferentialBookGoldNum(int preferentialBookGoldNum) {
		this.preferentialBookGoldNum = preferentialBookGoldNum;
	}

	public int getPayWay() {
		return payWay;
	}

	public void setPayWay(int payWay) {
		this.payWay = payWay;
	}

	public int getIsDaKa() {
		return isDaKa;
	}

	public void setIsDaKa(int isDaKa) {
		this.isDaKa = isDaKa;
	}


	/**
	 * Maps the codes 1 through 7, written with or without a single leading zero, to text names
	 * after trimming. For example, " 02 " becomes "pdf" and "7" becomes "mp3". Any other value,
	 * including a name that is already text such as "epub" or a code like "8", comes back trimmed
	 * but otherwise unchanged. Because of this, converting a value twice gives the same result as
	 * converting it once.
	 */
	public static String convertFormat(String bf){

		// Returns before trim, so bf is never dereferenced when StringUtils.isEmpty holds.
		if(StringUtils.isEmpty(bf)){
			return "";
		}
		
		// Trimming comes before the comparisons, so input padded with spaces still matches a code.
		bf = bf.trim();
		if(bf.equals("1")||bf.equals("01")){
			bf = "epub";
		}else if(bf.equals("2")||bf.equals("02")){
			bf = "pdf";
		}else if(bf.equals("3")||bf.equals("03")){
			bf = "txt";
		}else if(bf.equals("4")||bf.equals("04")){
			bf="online";
		}else if(bf.equals("5")||bf.equals("05")){
			bf ="h5";
		}else if(bf.equals("6")||bf.equals("06")){
			bf = "cartoon";
		}else if(bf.equals("7")||bf.equals("07")){
			bf = "mp3";
		}
		
		return bf;
	}
	
	public String getFormatId() {
		return formatId;
	}

	public void setFormatId(String formatId) {
		this.formatId = formatId;
	}

	/**
	 * Fixed explicitly, so deserialization compares against this constant instead of a value
	 * computed from the class layout. Changing it makes instances serialized earlier unreadable.
	 */
	private static final long serialVersionUID = 1L;

}
