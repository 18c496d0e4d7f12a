/*
 * Serializable class with no fields or behaviour of its own.
 */
package com.app.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class EmptyModel implements Serializable {
	
	private static final long serialVersionUID = 1L;

}
