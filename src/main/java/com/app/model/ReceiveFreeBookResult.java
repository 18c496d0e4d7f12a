/*
 * Wraps a ResultCodeData for a free-book claim response and offers a factory for the
 * already-claimed case.
 */
package com.app.model;

import java.io.Serializable;

public class ReceiveFreeBookResult implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private ResultCodeData data ;

	public ResultCodeData getData() {
		return data;
	}

	public void setData(ResultCodeData data) {
		this.data = data;
	}
	
	
	/**创建已经领取过的结果
	 */
	public static ReceiveFreeBookResult createRepeatRFB() {
		// Each call builds a new object holding status 1001 and an already-claimed message.
		ReceiveFreeBookResult r = new ReceiveFreeBookResult();
		ResultCodeData data = new ResultCodeData();
		data.setStatus(1001);
		data.setMessage("已经领取过了");
		r.setData(data);
		return r;
	}
	
}
