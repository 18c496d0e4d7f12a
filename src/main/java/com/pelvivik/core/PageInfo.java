package com.pelvivik.core;

import android.graphics.Bitmap;

import com.app.model.HighXYPosition;
import com.app.model.OnlineChapterInfo;
import com.app.model.PageInfoPositionRecord;
import com.yq.adt.NativeAdResponse;

import java.util.ArrayList;
import java.util.List;

import app.reader.ReaderShowable;

/**
 * One laid-out page: the showables it holds, the metrics it was laid out with, where it starts and
 * ends in its chapter, and the bitmap BaseReaderHelper drew it into. SimpleReaderView shows the
 * bitmap; the activity reads the rest (chapter, position, advert state).
 */
public class PageInfo {
    private final ArrayList<ReaderShowable> contentList = new ArrayList<ReaderShowable>();
    private final List<HighXYPosition> highXYPositions = new ArrayList<HighXYPosition>();
    private String chapterId;
    private OnlineChapterInfo onlineChapter;
    private String bookTitle;
    private String bookAuthor;
    private String chapterTitle;
    private String nextChapterTitle;
    private float lineHeight;
    private float fontHeight;
    private float textWidth;
    private int commentsHeight;
    private int paddingLeft;
    private int paddingRight;
    private boolean pageFull;
    private boolean advertPage;
    /** 0 none, 1 video advert offered, 2 video advert page, 3 picture advert page. */
    private int videoStatus;
    private int firstPageOfChapter;
    private int lastPageOfChapter;
    private boolean firstPage;
    private boolean lastPage;
    private boolean hasChapterTitle;
    private int redPointY;
    private int endAdvStartY;
    private boolean showEndAdv;
    private NativeAdResponse nativeAd;
    private String recordKey;
    private PageInfoPositionRecord positionRecord;
    private Bitmap bitmap;

    /** The showables on this page, in drawing order. */
    public ArrayList<ReaderShowable> getContentList() {
        return contentList;
    }

    /** The page's text, showables joined by line breaks (for logs and the text search). */
    public String getContentText() {
        StringBuilder sb = new StringBuilder();
        for (ReaderShowable rs : contentList) {
            if (rs != null && rs.getContent() != null) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(rs.getContent());
            }
        }
        return sb.toString();
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public OnlineChapterInfo getOnlineChapter() {
        return onlineChapter;
    }

    public void setOnlineChapter(OnlineChapterInfo onlineChapter) {
        this.onlineChapter = onlineChapter;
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

    public String getChapterTitle() {
        return chapterTitle;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public String getNextChapterTitle() {
        return nextChapterTitle;
    }

    public void setNextChapterTitle(String nextChapterTitle) {
        this.nextChapterTitle = nextChapterTitle;
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public float getFontHeight() {
        return fontHeight;
    }

    public void setFontHeight(float fontHeight) {
        this.fontHeight = fontHeight;
    }

    public float getTextWidth() {
        return textWidth;
    }

    public void setTextWidth(float textWidth) {
        this.textWidth = textWidth;
    }

    public int getCommentsHeight() {
        return commentsHeight;
    }

    public void setCommentsHeight(int commentsHeight) {
        this.commentsHeight = commentsHeight;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }

    public boolean isPageFull() {
        return pageFull;
    }

    public void setPageFull(boolean pageFull) {
        this.pageFull = pageFull;
    }

    /** An advert page holds an inserted advert instead of text. */
    public boolean isAdPage() {
        return advertPage;
    }

    public void setAdvertPage(boolean advertPage) {
        this.advertPage = advertPage;
    }

    public int getVideoStatus() {
        return videoStatus;
    }

    public void setVideoStatus(int videoStatus) {
        this.videoStatus = videoStatus;
    }

    /** A reward page offers a video advert (video status 1 or 2). */
    public boolean isRewardPage() {
        return videoStatus == 1 || videoStatus == 2;
    }

    public boolean isFirstPageOfChapter() {
        return firstPageOfChapter == 1;
    }

    public void setFirstPageOfChapter(int firstPageOfChapter) {
        this.firstPageOfChapter = firstPageOfChapter;
    }

    public boolean isLastPageOfChapter() {
        return lastPageOfChapter == 1;
    }

    public void setLastPageOfChapter(int lastPageOfChapter) {
        this.lastPageOfChapter = lastPageOfChapter;
    }

    public boolean isFirstPage() {
        return firstPage;
    }

    public void setFirstPage(boolean firstPage) {
        this.firstPage = firstPage;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public boolean isHasChapterTitle() {
        return hasChapterTitle;
    }

    public void setHasChapterTitle(boolean hasChapterTitle) {
        this.hasChapterTitle = hasChapterTitle;
    }

    public int getRedPointY() {
        return redPointY;
    }

    public void setRedPointY(int redPointY) {
        this.redPointY = redPointY;
    }

    public int getEndAdvStartY() {
        return endAdvStartY;
    }

    public void setEndAdvStartY(int endAdvStartY) {
        this.endAdvStartY = endAdvStartY;
    }

    public boolean isShowEndAdv() {
        return showEndAdv;
    }

    public void setShowEndAdv(boolean showEndAdv) {
        this.showEndAdv = showEndAdv;
    }

    /** The advert inserted into this page's content, or null when it holds none. */
    public NativeAdResponse getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(NativeAdResponse nativeAd) {
        this.nativeAd = nativeAd;
    }

    public String getRecordKey() {
        return recordKey;
    }

    public void setRecordKey(String recordKey) {
        this.recordKey = recordKey;
    }

    /** Start and end of this page in its chapter. */
    public PageInfoPositionRecord getPositionRecord() {
        return positionRecord;
    }

    public void setPositionRecord(PageInfoPositionRecord positionRecord) {
        this.positionRecord = positionRecord;
    }

    /** A record of where this page starts (chapter, showable, offset); null before layout. */
    public ReadRecord getReadRecord() {
        if (positionRecord == null) {
            return null;
        }
        ReadRecord r = new ReadRecord();
        r.setChapterIndex(positionRecord.getChapterIndex());
        r.setShowableIndex(positionRecord.getStartShowableIndex());
        r.setIndexOfShowable(positionRecord.getStartIndexOfShowable());
        return r;
    }

    public void addHighXYPosition(HighXYPosition position) {
        highXYPositions.add(position);
    }

    /** Where note highlights were drawn, so a tap on one can open the note. */
    public List<HighXYPosition> getHighXYPositions() {
        return highXYPositions;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
