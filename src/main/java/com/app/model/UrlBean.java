/*
 * Mutable holder exposing a single public url string, without accessors.
 */
package com.app.model;

public class UrlBean {
    public String url;
}
