/*
 * Enum with the single constant Server naming the source of the login.
 */
package com.app.model;

/** Where the signed-in user was loaded from. */
public enum LoginSource {
    Server;
}
