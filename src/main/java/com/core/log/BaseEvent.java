/*
 * A serializable data holder for the bus. The sender and destination decide which listeners the
 * application hands the event to, while what, data and extra are for the receiver to read. The
 * destination starts as AppInfo.any, so an event that nobody addresses is a broadcast.
 */
package com.core.log;

import java.io.Serializable;
import java.util.Map;

/**
 * An event sent through the application to registered listeners ({@link TtListener}). It carries
 * its sender, its destination ({@link AppInfo#any} reaches everyone), an id ({@code what}) and
 * optional data and string extras.
 */
public class BaseEvent implements Serializable {
    /**
     * Fixed version id for Java serialization of the event.
     */
    private static final long serialVersionUID = 1L;

    private AppInfo from;
    /**
     * Every constructor that does not set it, including the one taking from and what, leaves the
     * event a broadcast.
     */
    private AppInfo to = AppInfo.any;
    private int what;
    private Object data;
    /**
     * Null until setExtra is called, so readers must allow for a missing map.
     */
    private Map<String, String> extra;

    public BaseEvent() {
    }

    /** An event addressed to {@code to}; its sender is filled in when it is sent. */
    public BaseEvent(AppInfo to) {
        this.to = to;
    }

    /** An event from {@code from} to {@code to}. */
    public BaseEvent(AppInfo from, AppInfo to) {
        this.from = from;
        this.to = to;
    }

    /** A broadcast event from {@code from} with the id {@code what}. */
    public BaseEvent(AppInfo from, int what) {
        this.from = from;
        this.what = what;
    }

    public AppInfo getFrom() {
        return from;
    }

    public void setFrom(AppInfo from) {
        this.from = from;
    }

    public AppInfo getTo() {
        return to;
    }

    public void setTo(AppInfo to) {
        this.to = to;
    }

    public int getWhat() {
        return what;
    }

    public void setWhat(int what) {
        this.what = what;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }
}
