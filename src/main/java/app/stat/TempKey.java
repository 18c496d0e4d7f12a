/*
 * Holds a key together with the id and title of the book it belongs to, as a serializable value
 * filled through setters and read back through getters.
 */
package app.stat;

import com.app.model.NewKeyModel;

import java.io.Serializable;

public class TempKey implements Serializable{

    private static final long serialVersionUID = 1L;

    private String key;

    private String bookId;

    private String bookTitle;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookTitle() {
        return bookTitle;
    }

    public void setBookTitle(String bookTitle) {
        this.bookTitle = bookTitle;
    }

    /**
     * Builds a new NewKeyModel from all three fields, with bookId going to its setBookID, so the
     * model is detached from later setter calls on this object.
     */
    public NewKeyModel toNewKeyModel() {
        NewKeyModel nkm = new NewKeyModel();
        nkm.setBookID(bookId);
        nkm.setKey(key);
        nkm.setBookTitle(bookTitle);
        return nkm;
    }

}
