/*
 * Serializable holder of one millisecond timestamp; getNewInstance stamps it with the current
 * wall-clock time, while plain construction leaves it 0.
 */
package com.app.model;

import java.io.Serializable;

public class ValidateParam implements Serializable {
	private static final long serialVersionUID = 1L;
	private long time;

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public static ValidateParam getNewInstance() {
		ValidateParam v = new ValidateParam();
		v.setTime(System.currentTimeMillis());
		return v;
	}

}
