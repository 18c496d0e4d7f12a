/*
 * Serializable holder for one batch of tail recommendations: a list of BookTailRecommendTag
 * groups, each carrying books and a footer, plus a list of PinterestTagInfo entries and an end
 * flag, all set and read through plain accessors.
 */
package com.app.model;

import app.resp2.PinterestTagInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 尾巴的推荐数据
 */
public class BookTailRecommendResult implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Both lists stay null until their setters are called, so readers must check for null before
     * iterating.
     */
    private List<BookTailRecommendTag> bookTags;//推荐的书籍标签
    private List<PinterestTagInfo> bookRecommendTags;//推荐的阅读社区
    private boolean isEnd;


    /**
     * @return bookTags
     */
    public List<BookTailRecommendTag> getBookTags() {
        return this.bookTags;
    }

    /**
     * @param bookTags 要设置的 bookTags
     */
    public void setBookTags(List<BookTailRecommendTag> bookTags) {
        // Stores the caller's list reference itself, so later changes to that list show through
        // getBookTags.
        this.bookTags = bookTags;
    }

    /**
     * @return bookRecommendTags
     */
    public List<PinterestTagInfo> getBookRecommendTags() {
        return this.bookRecommendTags;
    }

    /**
     * @param bookRecommendTags 要设置的 bookRecommendTags
     */
    public void setBookRecommendTags(
            List<PinterestTagInfo> bookRecommendTags) {
        this.bookRecommendTags = bookRecommendTags;
    }


    /**
     * @return isEnd
     */
    public boolean isEnd() {
        return this.isEnd;
    }


    /**
     * @param isEnd 要设置的 isEnd
     */
    public void setEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }
}
