package com.core.log;

import java.io.Serializable;

/**
 * Names a place that can send or receive events: an activity, fragment, receiver or service,
 * identified by its class name (its uri). {@link #any} is the broadcast address: an event sent to
 * it reaches every registered listener.
 */
public class AppInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The broadcast address. */
    public static final AppInfo any = new AppInfo("*");

    private final String uri;

    public AppInfo(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    /** True when an event addressed to this place should reach the listener at {@code other}. */
    public boolean matches(AppInfo other) {
        return this == any || any.uri.equals(uri) || (other != null && uri != null && uri.equals(other.uri));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AppInfo && uri != null && uri.equals(((AppInfo) o).uri);
    }

    @Override
    public int hashCode() {
        return uri == null ? 0 : uri.hashCode();
    }

    @Override
    public String toString() {
        return uri;
    }
}
