package com.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐的书籍标签
 */
public class BookTailRecommendTag implements Serializable {
    private static final long serialVersionUID = 1L;
    private BookTailRecommendFoot more;//更多推荐
    private String id;
    private String name;
    /**
     * Serializing this object succeeds only if each element in books is Serializable at runtime;
     * more already is.
     */
    private List<Book> books;//推荐的书籍


    /**
     * @return more
     */
    public BookTailRecommendFoot getMore() {
        return this.more;
    }

    /**
     * @param more 要设置的 more
     */
    public void setMore(BookTailRecommendFoot more) {
        this.more = more;
    }

    /**
     * @return id
     */
    public String getId() {
        return this.id;
    }

    /**
     * @param id 要设置的 id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return name
     */
    public String getName() {
        return this.name;
    }

    /**
     * @param name 要设置的 name
     */
    public void setName(String name) {
        this.name = name;
    }


    /**
     * @return books
     */
    public List<Book> getBooks() {
        // Returns the stored list reference, not a copy; null until setBooks is called.
        return this.books;
    }


    /**
     * @param books 要设置的 books
     */
    public void setBooks(List<Book> books) {
        this.books = books;
    }
}
