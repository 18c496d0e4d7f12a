/*
 * Serializable wrapper around a list of PinterestTagInfo book tags, stored and returned by
 * reference with no copying or null checks.
 */
package app.resp2;

import java.io.Serializable;
import java.util.List;

/**
 * @function Pinterest列表
 */
public class PinterestTagList implements Serializable {

    public List<PinterestTagInfo> getBookTags() {
        return bookTags;
    }

    public void setBookTags(List<PinterestTagInfo> bookTags) {
        this.bookTags = bookTags;
    }

    private static final long serialVersionUID = 1L;

    private List<PinterestTagInfo> bookTags;
}
