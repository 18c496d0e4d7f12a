/*
 * Serializable holder for a list of Book2 records; the list reference is stored and returned as
 * given, and stays null until setBooks is called.
 */
package app.resp2;

import com.app.model.Book2;

import java.io.Serializable;
import java.util.List;

public class BookList implements Serializable {
    private static final long serialVersionUID = 1L;


    private List<Book2> books;

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public List<Book2> getBooks() {
        return books;
    }

    public void setBooks(List<Book2> books) {
        this.books = books;
    }
}
