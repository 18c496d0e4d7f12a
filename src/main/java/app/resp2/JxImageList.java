/*
 * Serializable wrapper for a list of JXImageItem banners; the field is declared after its
 * accessors and is null until setBanners stores a list.
 */
package app.resp2;

import com.app.model.JXImageItem;

import java.io.Serializable;
import java.util.List;

public class JxImageList implements Serializable {

    private static final long serialVersionUID = 1L;

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public List<JXImageItem> getBanners() {
        return banners;
    }

    public void setBanners(List<JXImageItem> banners) {
        this.banners = banners;
    }

    private List<JXImageItem> banners;
}
