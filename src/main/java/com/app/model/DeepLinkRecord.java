/*
 * create fills the url and platform and stamps the time at the moment the record is made, not when
 * the link was sent. There are no setters, so a record's fields don't change after creation.
 */
package com.app.model;

import java.io.Serializable;

/** A deep link the app was opened by, with the platform that sent it and when. */
public class DeepLinkRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    private String url;
    private String platform;
    private long time;

    public static DeepLinkRecord create(String url, String platform) {
        DeepLinkRecord r = new DeepLinkRecord();
        r.url = url;
        r.platform = platform;
        // Epoch milliseconds from the device clock, so the value moves if the clock is changed.
        r.time = System.currentTimeMillis();
        return r;
    }

    public String getUrl() {
        return url;
    }

    public String getPlatform() {
        return platform;
    }

    public long getTime() {
        return time;
    }
}
