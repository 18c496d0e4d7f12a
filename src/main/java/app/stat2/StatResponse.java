/*
 * Mutable, serializable envelope holding a message, a generic payload, an integer code and a
 * success flag, each read and written through its own accessor. The no-argument constructor leaves
 * these at null, null, 0 and false until setters run.
 */
package app.stat2;

import com.youloft.Test;

import java.io.Serializable;

public class StatResponse<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private String msg;

	/**
	 * Serializing an instance succeeds only if the object held here is itself serializable.
	 */
	private T data;

	private int code;

	private boolean success;

	public StatResponse() {

	}

	@Test
	public String getMsg() {
		return msg;
	}

	@Test
	public void setMsg(String msg) {
		this.msg = msg;
	}

	@Test
	public T getData() {
		return data;
	}

	@Test
	public void setData(T data) {
		this.data = data;
	}

	@Test
	public int getCode() {
		return code;
	}

	@Test
	public void setCode(int code) {
		this.code = code;
	}

	@Test
	public boolean isSuccess() {
		return success;
	}

	@Test
	public void setSuccess(boolean success) {
		this.success = success;
	}

}
