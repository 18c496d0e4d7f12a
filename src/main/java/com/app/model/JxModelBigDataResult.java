/*
 * Serializable type with no fields beyond its version id.
 */
package com.app.model;

import java.io.Serializable;

/** The picks page as the big-data recommendation sends it. */
public class JxModelBigDataResult implements Serializable {

    private static final long serialVersionUID = 1L;
}
