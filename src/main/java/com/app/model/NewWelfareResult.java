/*
 * Serializable type with no fields beyond its version id.
 */
package com.app.model;

import java.io.Serializable;

/** The newcomer welfare the server offers the user. */
public class NewWelfareResult implements Serializable {

    private static final long serialVersionUID = 1L;
}
