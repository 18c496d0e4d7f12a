/*
 * Holds a server-set text with a display window and a tap target; isValid combines the text with
 * the current clock to decide whether it may be shown.
 */
package com.app.model;

import java.io.Serializable;

/**
 * The shake-to-get text the server configures (UmengAllConfig's a9): the text, the time it
 * shows between (milliseconds), and the id and address a tap opens.
 */
public class ShakyDescModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String text;
    private long startTime;
    private long endTime;
    private String id;
    private String url;

    /** Shown only with a text, from startTime until endTime. */
    public boolean isValid() {
        // Both bounds are inclusive against the device clock: with start 1000 and end 5000, now
        // 5000 passes and 5001 fails. A text of only spaces always fails, and an endTime never set
        // stays 0, so the check fails.
        long now = System.currentTimeMillis();
        return text != null && text.trim().length() > 0 && now >= startTime && now <= endTime;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
