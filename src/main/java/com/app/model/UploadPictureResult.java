/*
 * Serializable holder for the list of uploaded image URLs; the setter stores the given list
 * reference directly.
 */
package com.app.model;

import java.io.Serializable;
import java.util.List;

public class UploadPictureResult implements Serializable {


    /**
     * images 返回一个上传图片的url集合
     */

    private List<String> images;

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
