/*
 * Serializable type with no fields beyond its serialization version.
 */
package com.app.model;

import java.io.Serializable;

/** The server's answer to taking a newcomer welfare. */
public class TakeWelfareResult implements Serializable {

    private static final long serialVersionUID = 1L;
}
