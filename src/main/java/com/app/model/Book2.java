/*
 * Maps each column of _book to a field through ORMLite annotations, with bookID as the id. Other
 * values are derived from those fields: the reading type from bookFormat, the price offers from
 * bookTag and endDate measured against the clock, and the tag and paragraph lists from their text.
 * bookSF is stored serialized and mirrored into fromSource by setBookSF. bookSF2 and
 * tempInfoIsFull have no annotation, so they live only in memory. clone copies every instance
 * field into a new Book by reflection.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.stat.SF;
import text.Md5Util;

/**
 * A book on the shelf: the row of table _book, and the book the store pages, the reader and the
 * server lists hand around. The columns are the ones DBHelper's upgrade steps add, so a fresh
 * table carries them all. {@link Book} is the same entity under its second name. It is an
 * {@link AdapterItem} because the shelf's holders read their row's model as one.
 */
@DatabaseTable(tableName = "_book")
public class Book2 implements Serializable, AdapterItem {

    /**
     * Fixed, so serialized books still read back after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    /** The formats a book is read in, derived from {@link #getBookFormat()}. */
    public enum BookType {
        /**
         * getBookTypeByFormat matches these names literally after upper-casing. A format of unknow
         * therefore yields UNKNOW, and anything that matches no name yields ONLINE.
         */
        TXT, EPUB, PDF, PDFV2, UMD, EBK2, ONLINE, UNKNOW
    }

    /** bookTag of a free-for-a-while (限免) book; tags 4 to 8 and 101 to 199 are price offers. */
    private static final int TAG_FREE = 3;

    /**
     * ORMLite treats this column as the primary key, so one bookID names at most one shelf row.
     */
    @DatabaseField(id = true, columnName = "bookID")
    private String bookID;
    @DatabaseField(columnName = "bookTitle")
    private String bookTitle;
    @DatabaseField(columnName = "bookAuthor")
    private String bookAuthor;
    @DatabaseField(columnName = "bookDesc")
    private String bookDesc;
    @DatabaseField(columnName = "bookIntre")
    private String bookIntre;
    @DatabaseField(columnName = "bookCoverURL")
    private String bookCoverURL;
    /** Cover taken from the file itself (an imported epub or mobi). */
    @DatabaseField(columnName = "ebookCoverURL")
    private String ebookCoverURL;
    /**
     * getMd5BookId hashes this value in lower case, so a change of letter case alone keeps the
     * same derived id.
     */
    @DatabaseField(columnName = "bookURL")
    private String bookURL;
    /** txt, epub, pdf, umd, ebk2, online, cartoon, mp3, h5 (any letter case). */
    @DatabaseField(columnName = "bookFormat")
    private String bookFormat;
    /** 0 found on the card, 1 from the server, 2 imported, 3 opened elsewhere, 4 sent by wifi. */
    @DatabaseField(columnName = "bookFrom")
    private int bookFrom;
    /** Price in gold units of 100 (1.55 is 155 gold). */
    @DatabaseField(columnName = "bookScore")
    private float bookScore;
    @DatabaseField(columnName = "bookSize")
    private int bookSize;
    @DatabaseField(columnName = "bookStatus")
    private int bookStatus;
    @DatabaseField(columnName = "bookAverageRating")
    private int bookAverageRating;
    @DatabaseField(columnName = "BookOriginalScore")
    private int bookOriginalScore;
    @DatabaseField(columnName = "bookOriginalFileName")
    private String bookOriginalFileName;
    @DatabaseField(columnName = "primaryCategory")
    private String primaryCategory;
    @DatabaseField(columnName = "categoryName")
    private String categoryName;
    /** Comma separated tags. */
    @DatabaseField(columnName = "tags")
    private String tags;
    @DatabaseField(columnName = "bookCommentsNum")
    private int bookCommentsNum;
    @DatabaseField(columnName = "bookLastUpdateDate")
    private String bookLastUpdateDate;
    @DatabaseField(columnName = "last_update_time_online")
    private String lastUpdateTimeForOnLine;
    @DatabaseField(columnName = "last_update_chapter_order")
    private int lastUpdateChapterOrder;
    @DatabaseField(columnName = "writestatus")
    private int writestatus;
    @DatabaseField(columnName = "bookWords")
    private int bookWords;
    @DatabaseField(columnName = "purchaseFlag")
    private int purchaseFlag;
    /**
     * hasFree and hasYouHui read this value against TAG_FREE and the offer ranges. A tag grants
     * nothing once endDate has passed.
     */
    @DatabaseField(columnName = "bookTag")
    private int bookTag;
    @DatabaseField(columnName = "bookPartner")
    private String bookPartner;
    /** End of the offer that bookTag names, yyyy-MM-dd HH:mm:ss. */
    @DatabaseField(columnName = "endDate")
    private String endDate;
    /** Original price text. */
    @DatabaseField(columnName = "tempRow1")
    private String tempRow1;
    /** Offer price text. */
    @DatabaseField(columnName = "tempRow2")
    private String tempRow2;
    /** 1: the book is bought whole, otherwise chapter by chapter. */
    @DatabaseField(columnName = "payWay")
    private int payWay;
    @DatabaseField(columnName = "isDaKa")
    private int isDaKa;
    @DatabaseField(columnName = "discount")
    private int discount;
    /**
     * hasDiscount needs this price to be above zero, so an offer with a chapter price of 0 is not
     * 特价.
     */
    @DatabaseField(columnName = "preferentialChapterPrice")
    private int preferentialChapterPrice;
    @DatabaseField(columnName = "freeChaperNum")
    private int freeChaperNum;
    @DatabaseField(columnName = "preferentialBookGoldNum")
    private int preferentialBookGoldNum;
    @DatabaseField(columnName = "vip")
    private boolean vip;
    @DatabaseField(columnName = "groupId")
    private int groupId;
    @DatabaseField(columnName = "downloadTime")
    private long downloadTime;
    @DatabaseField(columnName = "downloadStatus")
    private int downloadStatus;
    @DatabaseField(columnName = "lastReadTime")
    private long lastReadTime;
    @DatabaseField(columnName = "lastReadingChapter")
    private String lastReadingChapter;
    @DatabaseField(columnName = "lastLoadedTime")
    private long lastLoadedTime;
    @DatabaseField(columnName = "bookKey2")
    private String bookKey2;
    @DatabaseField(columnName = "oldBookFileName")
    private String oldBookFileName;
    @DatabaseField(columnName = "bk3")
    private String bk3;
    @DatabaseField(columnName = "nbk")
    private String nbk;
    @DatabaseField(columnName = "bookIdBak")
    private String bookIdBak;
    @DatabaseField(columnName = "tmpImportFilePath")
    private String tmpImportFilePath;
    @DatabaseField(columnName = "requestId")
    private String requestId;
    @DatabaseField(columnName = "bookUploadedUserName")
    private String bookUploadedUserName;
    /** Where the book was added from; its code is kept in fromSource too, so it can be queried. */
    @DatabaseField(columnName = "bookSF", dataType = DataType.SERIALIZABLE)
    private SF bookSF;
    /**
     * Among this class's methods, only setBookSF writes it. ORMLite fills it directly when it
     * reads a row.
     */
    @DatabaseField(columnName = "fromSource")
    private String fromSource;
    /** The source of the shelf copy, kept beside the book's own when it is opened again. */
    private SF bookSF2;
    /** 0 while only list data is held and the details still have to be loaded. */
    private int tempInfoIsFull = 1;

    /**
     * Keeps fromSource in step with bookSF: null clears both, and any other value writes its code.
     * Assigning bookSF any other way would leave fromSource stale.
     */
    public void setBookSF(SF bookSF) {
        this.bookSF = bookSF;
        this.fromSource = bookSF == null ? null : bookSF.getCode();
    }

    /** The extra values of the source, or null. */
    public Map<String, String> getFromMap() {
        // Null when there is no source; otherwise whatever the source's getMap returns.
        return bookSF == null ? null : bookSF.getMap();
    }

    /** When the source (a built-in book's) added it, for the analytics label. */
    public String getBuiltText() {
        // Gives an empty string both when there is no source and when the source has no time, so
        // the label never carries null.
        return bookSF == null || bookSF.getTime() == null ? "" : bookSF.getTime();
    }

    /** The format as a type: the format name, or ONLINE for the server's online kinds. */
    public BookType getBookType() {
        // Goes through getBookTypeByFormat, so a null or unknown format reads as ONLINE. For
        // example cartoon, mp3 and h5 all give ONLINE.
        return getBookTypeByFormat(bookFormat);
    }

    /** The type of a file by its suffix; unknown suffixes read as TXT. */
    public BookType getBookTypeByBookURL(String url) {
        // Turns a null url into the empty string. That string matches no type and becomes ONLINE,
        // and the last step then turns it into TXT.
        String u = url == null ? "" : url.trim().toLowerCase(Locale.ROOT);
        // Only the text after the last dot counts: /sd/a.b.EPUB gives EPUB. A url with no dot is
        // matched whole.
        int dot = u.lastIndexOf('.');
        BookType type = getBookTypeByFormat(dot < 0 ? u : u.substring(dot + 1));
        // Any suffix that names no reader format ends as TXT here, so a file never reads as
        // ONLINE.
        return type == BookType.ONLINE ? BookType.TXT : type;
    }

    /**
     * Upper-cases the format, strips one leading YL, then matches the BookType names exactly. EBK
     * counts as EBK2, and everything else, including the empty string, counts as ONLINE. For
     * example ylepub becomes YLEPUB, then EPUB.
     */
    private static BookType getBookTypeByFormat(String format) {
        String f = format == null ? "" : format.trim().toUpperCase(Locale.ROOT);
        // Only one YL is stripped: YLYLTXT becomes YLTXT, which matches no name and ends as
        // ONLINE.
        if (f.startsWith("YL")) {
            f = f.substring(2);
        }
        for (BookType t : BookType.values()) {
            if (t.name().equals(f)) {
                return t;
            }
        }
        // Checked after the loop, so it catches only the bare EBK name.
        if ("EBK".equals(f)) {
            return BookType.EBK2;
        }
        return BookType.ONLINE;
    }

    /**
     * Also true for cartoon, mp3 and h5, since those names are not BookType values; canReading
     * narrows this down.
     */
    public boolean isOnLineBook() {
        return getBookType() == BookType.ONLINE;
    }

    /**
     * Compares the trimmed raw format rather than the BookType, because cartoon has no enum value.
     */
    public boolean isCartoonBook() {
        return "cartoon".equalsIgnoreCase(trim(bookFormat));
    }

    public boolean isMp3Book() {
        return "mp3".equalsIgnoreCase(trim(bookFormat));
    }

    /** A server book read in the reader by its id (not a cartoon or an audio book). */
    public boolean canReading() {
        // An h5 book still passes, because only cartoon and mp3 are excluded.
        return isOnLineBook() && !isCartoonBook() && !isMp3Book();
    }

    /**
     * A book from the store (bookFrom 1): a downloaded file or an online book. The reader's menu
     * shows 评论 for it and its open task fetches its tip info.
     */
    public boolean isDownloadBook() {
        return bookFrom == 1;
    }

    /**
     * Counts imported files (2) and wifi transfers (4). Books found on the card (0) or opened from
     * elsewhere (3) count as neither store books nor imported books.
     */
    public boolean isImportedBook() {
        return bookFrom == 2 || bookFrom == 4;
    }

    /** The id a file found on the card gets: the MD5 of its lower-case path. */
    public String getMd5BookId() {
        // A null url hashes as the empty string, so every book without a url gets the same id.
        String path = bookURL == null ? "" : bookURL;
        // Lower-casing first makes /SD/Book.txt and /sd/book.txt give the same id.
        return Md5Util.toMd5(path.toLowerCase());
    }

    /** The file's own cover when there is one, else the server's. */
    public String getGenericBookCoverURL() {
        // The trimmed value decides, but the untrimmed one is returned. A blank file cover falls
        // through to bookCoverURL, which may itself be null.
        String ebook = trim(ebookCoverURL);
        return ebook.length() > 0 ? ebookCoverURL : bookCoverURL;
    }

    /** endDate in milliseconds, 0 when it is missing or unreadable. */
    public long getMillisByEndDate() {
        return toMillis(endDate);
    }

    /** bookLastUpdateDate in milliseconds, 0 when it is missing or unreadable. */
    public long convertToLongByBookLastUpdateTime() {
        return toMillis(bookLastUpdateDate);
    }

    /**
     * Picks the pattern by length. A value longer than ten characters is read as date and time.
     * Ten or fewer is read as a date alone, which gives the start of that day in the device's time
     * zone.
     */
    private static long toMillis(String date) {
        String d = trim(date);
        if (d.length() == 0) {
            return 0;
        }
        try {
            // Builds a new formatter on every call, because SimpleDateFormat keeps parsing state
            // and cannot be shared between threads.
            return new SimpleDateFormat(d.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd",
                    Locale.ROOT).parse(d).getTime();
        } catch (ParseException e) {
            // Text that fails to parse counts as 0, the epoch, so an offer with it reads as
            // already ended.
            return 0;
        }
    }

    private boolean offerRunning() {
        // Reads the clock and reparses endDate on every call, so hasFree and hasYouHui can change
        // between two calls even though no field changed.
        return System.currentTimeMillis() < getMillisByEndDate();
    }

    /** The time left of the offer, as 还剩 X 天 X 时 X 分, or 活动已过期. */
    public String getFreeTimeOnCoupon() {
        // A missing endDate gives 0, which makes left negative, so the expired text is shown.
        long left = getMillisByEndDate() - System.currentTimeMillis();
        if (left <= 0) {
            return "活动已过期";
        }
        // Counts whole minutes, rounded down. With 90061000 ms left, that is 1501 minutes: 1501 /
        // 1440 gives 1 day, 1501 / 60 % 24 gives 1 hour, and 1501 % 60 gives 1 minute.
        long minutes = left / 60000;
        return String.format(Locale.CHINA, "还剩 %d 天 %d 时 %d 分", minutes / 1440,
                minutes / 60 % 24, minutes % 60);
    }

    /** Free to read until endDate (限免). */
    public boolean hasFree() {
        // Needs both the tag and a future endDate, so tag 3 with an ended offer is not free.
        return bookTag == TAG_FREE && offerRunning();
    }

    /** A price offer on the whole book (优惠) until endDate. */
    public boolean hasYouHui() {
        // Tags 4 to 8 and 101 to 199 pass. Tags 100 and 200 do not, and neither does 3 or any
        // lower tag.
        boolean offerTag = (bookTag > TAG_FREE && bookTag <= 8) || (bookTag > 100 && bookTag < 200);
        return offerTag && offerRunning();
    }

    /** Chapters sold at the offer chapter price (特价). */
    public boolean hasDiscount() {
        // Requires hasYouHui, so hasDiscount and paySupportAll are never true at the same time.
        return hasYouHui() && preferentialChapterPrice > 0;
    }

    /** The offer price of one chapter. */
    public int getDiscountGoldNum() {
        // Returns the stored price whether or not an offer is running; hasDiscount tells whether
        // the price applies.
        return preferentialChapterPrice;
    }

    /** Free and offer books are sold one chapter at a time. */
    public boolean notBatchBuy() {
        // True for a free book even when its chapter price is 0, since the free offer alone is
        // enough.
        return hasFree() || hasDiscount();
    }

    public boolean isNeedBuyAll() {
        return payWay == 1;
    }

    /** Coupons pay along with gold unless an offer price is running. */
    public boolean paySupportAll() {
        return !hasYouHui();
    }

    /** What one bought unit is called: a cartoon's 话, else 章. */
    public String getUnit1() {
        return isCartoonBook() ? "话" : "章";
    }

    /** The kind of book for the analytics labels. */
    public String getUnit3ByBookType() {
        // Cartoon is checked first. Any format that is neither cartoon nor mp3, txt and epub
        // included, ends as 小说.
        if (isCartoonBook()) {
            return "漫画";
        }
        return isMp3Book() ? "听书" : "小说";
    }

    public String getFirstTagFromTags() {
        List<String> all = getAllTagsFromTags();
        // Gives null rather than an empty string when no tag survives the trimming; for example
        // tags of " , " gives null.
        return all.isEmpty() ? null : all.get(0);
    }

    public List<String> getAllTagsFromTags() {
        List<String> all = new ArrayList<String>();
        if (tags != null) {
            // Trims each piece and drops blank ones, so "a, ,b" gives [a, b].
            for (String t : tags.split(",")) {
                if (t.trim().length() > 0) {
                    all.add(t.trim());
                }
            }
        }
        return all;
    }

    /** The description cut into its paragraphs, or null when there is none. */
    public String[] splitBookDesc() {
        String d = trim(bookDesc);
        // Splits at every run of line breaks together with the spaces around it, so blank lines
        // make no empty paragraphs. A one-line text gives a one-element array.
        return d.length() == 0 ? null : d.split("\\s*[\\r\\n]+\\s*");
    }

    /** The short text a grid shows: the intro, else the first paragraph of the description. */
    public String getSpecialDesc() {
        // Returns the intro untrimmed whenever it has any non-space text. With neither intro nor
        // description, the result is the empty string, never null.
        if (trim(bookIntre).length() > 0) {
            return bookIntre;
        }
        String[] parts = splitBookDesc();
        return parts == null ? "" : parts[0];
    }

    /** The book's values for a statistics record. */
    public Map<String, Object> buildParamsMap() {
        // Builds a new map on every call. request_id is left out, not set to null, when there is
        // none, while book_id is always present, even as null.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("book_id", bookID);
        if (requestId != null) {
            map.put("request_id", requestId);
        }
        return map;
    }

    /** A copy of every value, as a Book (the kind BookDao reads), so it serves either name. */
    @Override
    public Book clone() {
        // Copies field by field over Book2's declared fields only, so any field Book declared
        // would not be copied. Values are shared, not deep-copied, so the copy and this book hold
        // the same SF object.
        Book copy = new Book();
        try {
            for (Field f : Book2.class.getDeclaredFields()) {
                // Skips the static fields, serialVersionUID and TAG_FREE; they belong to the
                // class, and setting a static final field would throw.
                if (!Modifier.isStatic(f.getModifiers())) {
                    // Needed because every field is private.
                    f.setAccessible(true);
                    f.set(copy, f.get(this));
                }
            }
        } catch (IllegalAccessException e) {
            // Rethrown as an unchecked exception, so callers of clone need not handle it.
            throw new IllegalStateException(e);
        }
        return copy;
    }

    /**
     * Maps null to the empty string, so callers can test the length without a null check.
     */
    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    public String getBookID() {
        return bookID;
    }

    public void setBookID(String bookID) {
        this.bookID = bookID;
    }

    public String getBookTitle() {
        return bookTitle;
    }

    public void setBookTitle(String bookTitle) {
        this.bookTitle = bookTitle;
    }

    public String getBookAuthor() {
        return bookAuthor;
    }

    public void setBookAuthor(String bookAuthor) {
        this.bookAuthor = bookAuthor;
    }

    public String getBookDesc() {
        return bookDesc;
    }

    public void setBookDesc(String bookDesc) {
        this.bookDesc = bookDesc;
    }

    public String getBookIntre() {
        return bookIntre;
    }

    public void setBookIntre(String bookIntre) {
        this.bookIntre = bookIntre;
    }

    public String getBookCoverURL() {
        return bookCoverURL;
    }

    public void setBookCoverURL(String bookCoverURL) {
        this.bookCoverURL = bookCoverURL;
    }

    public void setEbookCoverURL(String ebookCoverURL) {
        this.ebookCoverURL = ebookCoverURL;
    }

    public String getBookURL() {
        return bookURL;
    }

    /**
     * Changes what getMd5BookId returns; the stored bookID is not updated along with it.
     */
    public void setBookURL(String bookURL) {
        this.bookURL = bookURL;
    }

    public String getBookFormat() {
        return bookFormat;
    }

    /**
     * getBookType, isCartoonBook and isMp3Book read this field on every call, so their answers
     * change at once.
     */
    public void setBookFormat(String bookFormat) {
        this.bookFormat = bookFormat;
    }

    public int getBookFrom() {
        return bookFrom;
    }

    public void setBookFrom(int bookFrom) {
        this.bookFrom = bookFrom;
    }

    public float getBookScore() {
        return bookScore;
    }

    public void setBookScore(float bookScore) {
        this.bookScore = bookScore;
    }

    public int getBookSize() {
        return bookSize;
    }

    public void setBookSize(int bookSize) {
        this.bookSize = bookSize;
    }

    public void setBookStatus(int bookStatus) {
        this.bookStatus = bookStatus;
    }

    public int getBookAverageRating() {
        return bookAverageRating;
    }

    public void setBookAverageRating(int bookAverageRating) {
        this.bookAverageRating = bookAverageRating;
    }

    public void setBookOriginalScore(int bookOriginalScore) {
        this.bookOriginalScore = bookOriginalScore;
    }

    public void setBookOriginalFileName(String bookOriginalFileName) {
        this.bookOriginalFileName = bookOriginalFileName;
    }

    public String getPrimaryCategory() {
        return primaryCategory;
    }

    public void setPrimaryCategory(String primaryCategory) {
        this.primaryCategory = primaryCategory;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setBookCommentsNum(int bookCommentsNum) {
        this.bookCommentsNum = bookCommentsNum;
    }

    public void setBookLastUpdateDate(String bookLastUpdateDate) {
        this.bookLastUpdateDate = bookLastUpdateDate;
    }

    public String getLastUpdateTimeForOnLine() {
        return lastUpdateTimeForOnLine;
    }

    public void setLastUpdateTimeForOnLine(String lastUpdateTimeForOnLine) {
        this.lastUpdateTimeForOnLine = lastUpdateTimeForOnLine;
    }

    public int getLastUpdateChapterOrder() {
        return lastUpdateChapterOrder;
    }

    public void setLastUpdateChapterOrder(int lastUpdateChapterOrder) {
        this.lastUpdateChapterOrder = lastUpdateChapterOrder;
    }

    public int getWritestatus() {
        return writestatus;
    }

    public void setWritestatus(int writestatus) {
        this.writestatus = writestatus;
    }

    public void setBookWords(int bookWords) {
        this.bookWords = bookWords;
    }

    public void setPurchaseFlag(int purchaseFlag) {
        this.purchaseFlag = purchaseFlag;
    }

    public int getBookTag() {
        return bookTag;
    }

    public void setBookTag(int bookTag) {
        this.bookTag = bookTag;
    }

    public void setBookPartner(String bookPartner) {
        this.bookPartner = bookPartner;
    }

    public String getEndDate() {
        return endDate;
    }

    /**
     * A value the parser rejects counts as 0, so the offer then reads as ended.
     */
    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getTempRow1() {
        return tempRow1;
    }

    public void setTempRow1(String tempRow1) {
        this.tempRow1 = tempRow1;
    }

    public String getTempRow2() {
        return tempRow2;
    }

    public void setTempRow2(String tempRow2) {
        this.tempRow2 = tempRow2;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public void setIsDaKa(int isDaKa) {
        this.isDaKa = isDaKa;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setPreferentialChapterPrice(int preferentialChapterPrice) {
        this.preferentialChapterPrice = preferentialChapterPrice;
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

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public long getDownloadTime() {
        return downloadTime;
    }

    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public long getLastReadTime() {
        return lastReadTime;
    }

    public void setLastReadTime(long lastReadTime) {
        this.lastReadTime = lastReadTime;
    }

    public String getLastReadingChapter() {
        return lastReadingChapter;
    }

    public void setLastReadingChapter(String lastReadingChapter) {
        this.lastReadingChapter = lastReadingChapter;
    }

    public long getLastLoadedTime() {
        return lastLoadedTime;
    }

    public void setLastLoadedTime(long lastLoadedTime) {
        this.lastLoadedTime = lastLoadedTime;
    }

    public String getBookKey2() {
        return bookKey2;
    }

    public void setBookKey2(String bookKey2) {
        this.bookKey2 = bookKey2;
    }

    public String getOldBookFileName() {
        return oldBookFileName;
    }

    public String getBk3() {
        return bk3;
    }

    public void setBk3(String bk3) {
        this.bk3 = bk3;
    }

    public String getNbk() {
        return nbk;
    }

    public void setNbk(String nbk) {
        this.nbk = nbk;
    }

    public void setBookIdBak(String bookIdBak) {
        this.bookIdBak = bookIdBak;
    }

    public String getTmpImportFilePath() {
        return tmpImportFilePath;
    }

    public void setTmpImportFilePath(String tmpImportFilePath) {
        this.tmpImportFilePath = tmpImportFilePath;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public SF getBookSF() {
        return bookSF;
    }

    public String getFromSource() {
        return fromSource;
    }

    public void setBookSF2(SF bookSF2) {
        this.bookSF2 = bookSF2;
    }

    public int getTempInfoIsFull() {
        return tempInfoIsFull;
    }

    /**
     * Not stored in the table, so a book read back from _book starts at 1 again through the
     * field's initializer.
     */
    public void setTempInfoIsFull(int tempInfoIsFull) {
        this.tempInfoIsFull = tempInfoIsFull;
    }
}
