/*
 * Serializable class with no state besides its fixed serialVersionUID.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 空的可序列化对象。
 */
public class EmptySerializable implements Serializable {

	private static final long serialVersionUID = 1L;

}
