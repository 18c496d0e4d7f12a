/*
 * Serializable holder for a list of BookTagInfo tags. The list is null until setTags is called or
 * a mapper fills it.
 */
package com.app.model;

import java.io.Serializable;
import java.util.List;

public class FreeLimitModel implements Serializable {

    private static final long serialVersionUID = 1L;

    List<BookTagInfo> tags;

    public List<BookTagInfo> getTags() {
        return tags;
    }

    public void setTags(List<BookTagInfo> tags) {
        this.tags = tags;
    }
}
