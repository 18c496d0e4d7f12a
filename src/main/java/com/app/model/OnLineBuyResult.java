/*
 * Serializable answer exposing its chapter list only through a getter, returned as stored and
 * possibly null.
 */
package com.app.model;

import java.io.Serializable;
import java.util.List;

/** The chapters a purchase bought. */
public class OnLineBuyResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<ChapterContent> contentlist;

    public List<ChapterContent> getContentlist() {
        return contentlist;
    }
}
