package app.resp;

import com.app.model.VipCard;

import java.io.Serializable;
import java.util.List;

/**
 * The bookTags field holds VipCard items despite its name. It is null until set.
 */
public class RespVipCard implements Serializable {

    /**
     * A version number for serialization
     */
    private static final long serialVersionUID = 1L;
    
    private List<VipCard> bookTags;
    
    /**
     * @return the bookTags
     */
    public List<VipCard> getBookTags() {
        return bookTags;
    }

    /**
     * @param bookTags
     *            the bookTags to set
     */
    public void setBookTags(List<VipCard> bookTags) {
        this.bookTags = bookTags;
    }

    /**
     * Exposes the fixed serialization version so callers can read it.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
