/*
 * Abstract base for one unit of reader content: it holds its text, its chapter index and position
 * within that chapter, start and end indexes, a vertical start Y and row-end Y, and an average
 * word padding. Concrete subclasses must supply getContentType. The getters and setters store
 * values as given, with no range checks. Only setCt returns the object, so it can lead a chain of
 * calls.
 */
package app.reader;

import java.util.Map;

public abstract class ReaderShowable {

    /**
     * The four TPYE_ codes are distinct ints from 1 to 4; the FLAG_ codes are a separate set using
     * 0 to 3, plus 1000.
     */
    public static final int TPYE_TXT = 1;

    public static final int TPYE_IMG = 2;

    public static final int TPYE_ADVERT = 3;

    public static final int TPYE_ADVERT_SMALL = 4;

    /**
     * id: 0
     */

    public static final int FLAG_BOOK_CONTENT = 0;
    /**
     * id: 1
     */
    public static final int FLAG_COMMENTS_TYPE = 1;
    /**
     * id: 2
     */
    public static final int FLAG_RE_PULL_TYPE = 2;
    /**
     * id: 3
     */
    public static final int FLAG_BOOK_TITLE_TYPE = 3;

    /**
     * id: 1000
     */
    public static final int FLAG_LAST_PAGE_OF_CHAPTER = 1000;

    public float getRawStartY() {
        return rawStartY;
    }

    public void setRawStartY(float y) {
        this.rawStartY = y;
    }

    protected String content;

    /**
     * No bounds check; reads 0f until setRawStartY is called.
     */
    protected float rawStartY;

    protected int chapterIndex;

    protected int showableIndex;

    /**
     * Start and end are stored independently, so nothing enforces start <= end.
     */
    protected int startIndexOfShowable;

    protected int endIndexOfShowable;

    /**
     * Reads 0f until setAvgWordPadding assigns a value.
     */
    protected float avgWordPadding = 0f;

    /**
     * Private, so subclasses reach it only through getRowEndY and setRowEndY; it defaults to 0f.
     */
    private float rowEndY;

    private int ct = 0;
    /**
     * Null until setCtMap is called, so getCtMap can return null.
     */
    private Map<String, String> ctMap;

    public float getRowEndY() {
        return rowEndY;
    }

    public void setRowEndY(float rowEndY) {
        this.rowEndY = rowEndY;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public int getShowableIndex() {
        return showableIndex;
    }

    public void setShowableIndex(int showableIndex) {
        this.showableIndex = showableIndex;
    }

    public int getStartIndexOfShowable() {
        return startIndexOfShowable;
    }

    public void setStartIndexOfShowable(int startIndexOfShowable) {
        this.startIndexOfShowable = startIndexOfShowable;
    }

    public int getEndIndexOfShowable() {
        return endIndexOfShowable;
    }

    public void setEndIndexOfShowable(int endIndexOfShowable) {
        this.endIndexOfShowable = endIndexOfShowable;
    }

    public float getAvgWordPadding() {
        return avgWordPadding;
    }

    public void setAvgWordPadding(float avgWordPadding) {
        this.avgWordPadding = avgWordPadding;
    }

    public abstract int getContentType();

    public int getCt() {
        return ct;
    }

    /**
     * Returning this allows chaining, e.g. s.setCt(2).setChapterIndex(5) sets both fields in one
     * statement.
     */
    public ReaderShowable setCt(int ct) {
        this.ct = ct;
        return this;
    }

    public Map<String, String> getCtMap() {
        return ctMap;
    }

    /**
     * Keeps the caller's map reference, so later changes the caller makes to that map show through
     * getCtMap.
     */
    public void setCtMap(Map<String, String> ctMap) {
        this.ctMap = ctMap;
    }
}
