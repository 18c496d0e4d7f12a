/*
 * Holds the result of recommending books for a keyword search: a description, an integer recResult
 * and a list of books, which it serves in fixed-size pages. getBookItemByPageIndex and isEnd share
 * the static page size, so a caller can fetch a page and then ask whether another follows.
 */
package com.app.model;

import bookdetail.BookItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 插入关键词搜索时 推荐相关书籍返回结果设置
 */
public class KeyWordSearchRecommendBooks implements Serializable{
    private static final long serialVersionUID = 1L;
    /**
     * Static and not final, so changing it resizes pages for every instance and both paging
     * methods at once.
     */
    public static int KWSRB_PAGE_SIZE = 6;
    private String desc;
    private int recResult;
    private List<BookItem> books;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getRecResult() {
        return recResult;
    }

    public void setRecResult(int recResult) {
        this.recResult = recResult;
    }

    public List<BookItem> getBooks() {
        return books;
    }

    public void setBooks(List<BookItem> books) {
        this.books = books;
    }

    /**
     * 按页取书籍，书籍总数不超过一页时返回全部
     */
    public List<BookItem> getBookItemByPageIndex(int pageIndex) {
        if (this.books == null || this.books.size() == 0 ) {
            return null;
        }

        // When every book fits on one page, the stored list itself comes back, whatever pageIndex
        // is.
        if(KWSRB_PAGE_SIZE >= this.books.size()) {
            return this.books;
        }

        int start = 0;
        if (pageIndex == 1) {
            start = 0;
        } else {
            // Pages count from 1, so with the default size of 6, page 3 starts at index 12.
            start = (pageIndex -1) * KWSRB_PAGE_SIZE;
        }

        // Clamped to the list size: with 14 books, page 3 runs from index 12 to 13.
        int end = (start + KWSRB_PAGE_SIZE) > this.books.size() ?  this.books.size(): (start + KWSRB_PAGE_SIZE);

        List<BookItem> pageData = new ArrayList<BookItem>();
        for(int i=start; i<end; i++) {
            pageData.add(this.books.get(i));
        }
        return pageData;
    }

    public boolean isEnd(int pageIndex) {
        if (books == null || books.size() == 0) {
            return true;
        }

        if(KWSRB_PAGE_SIZE >= this.books.size()) {
            return true;
        }
        if (pageIndex < 1) {
            return true;
        }

        // More pages remain only while the books already shown are fewer than the total: with 14
        // books, page 2 gives 12 and returns false, page 3 gives 18 and returns true.
        if ((pageIndex * KWSRB_PAGE_SIZE) < this.books.size()) {
            return false;
        }

        return true;
    }
}
