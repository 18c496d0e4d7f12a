/*
 * Pairs an int bean count with a ResultCodeData, plus a factory for the case where the user has
 * already claimed.
 */
package com.app.model;

import java.io.Serializable;

public class ReceiveNewWelfGlodBeanResult implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	
	private int bean ;
	
	private ResultCodeData data ;

	public int getBean() {
		return bean;
	}

	public void setBean(int bean) {
		this.bean = bean;
	}

	public ResultCodeData getData() {
		return data;
	}

	public void setData(ResultCodeData data) {
		this.data = data;
	}
	
	public static ReceiveNewWelfGlodBeanResult getRepeatResult() {
		ReceiveNewWelfGlodBeanResult r = new ReceiveNewWelfGlodBeanResult();
		// Sets zero beans explicitly; this repeat result shares status 1001 with
		// ReceiveFreeBookResult's repeat case.
		r.setBean(0);
		ResultCodeData data = new ResultCodeData();
		data.setStatus(1001);
		data.setMessage("该用户已经领过了");
		r.setData(data);
		return r ;
	}
	

	
}
