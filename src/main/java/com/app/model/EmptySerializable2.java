/*
 * Serializable class with no fields, carrying only a fixed serial version.
 */
package com.app.model;

import java.io.Serializable;

public class EmptySerializable2 implements Serializable {

    private static final long serialVersionUID = 1L;

}
