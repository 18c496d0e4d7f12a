/*
 * Enum with two constants; Locale here is this enum's own constant, not java.util.Locale.
 */
package com.app.model;

/** Where LandModel took the current user from: the saved copy or the server. */
public enum UserFrom {
    Locale, Server;
}
