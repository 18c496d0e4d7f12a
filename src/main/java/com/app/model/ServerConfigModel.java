/*
 * Serializable type with no fields of its own besides the serialization version.
 */
package com.app.model;

import java.io.Serializable;

/** The server's configuration of the app, kept by UserManager. */
public class ServerConfigModel implements Serializable {

    private static final long serialVersionUID = 1L;
}
