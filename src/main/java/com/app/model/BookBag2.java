/*
 * Carries no fields of its own, only a fixed serial version, so every instance holds the same
 * data.
 */
package com.app.model;

import java.io.Serializable;

/** A book bag (书包) of the picks page bags row. */
public class BookBag2 implements Serializable {

    private static final long serialVersionUID = 1L;
}
