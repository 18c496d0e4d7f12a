/*
 * Adds no behavior to AppInfo; it only passes the uri on to the AppInfo constructor.
 */
package com.core.log;

/**
 * The location of a screen or service under the name some callers use; it is an {@link AppInfo}.
 */
public class Location extends AppInfo {
    private static final long serialVersionUID = 1L;

    public Location(String uri) {
        super(uri);
    }
}
