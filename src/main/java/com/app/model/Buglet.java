/*
 * Has no fields, only the fixed serial version, so all instances carry the same data.
 */
package com.app.model;

import java.io.Serializable;

/** A small entry of the picks page header. */
public class Buglet implements Serializable {

    private static final long serialVersionUID = 1L;
}
