/*
 * Serializable wrapper around a single VipInfo, which stays null until setVipInfo is called.
 */
package com.app.model;

import java.io.Serializable;

public class UserExtraInfo implements Serializable{
	private static final long serialVersionUID = 1L;

	public static long getSerialVersionUID() {
		return 1L;
	}

	/**
	 * vipInfo : VipInfo
	 */

	private VipInfo vipInfo;

	public VipInfo getVipInfo() {
		return vipInfo;
	}

	public void setVipInfo(VipInfo vipInfo) {
		this.vipInfo = vipInfo;
	}

}
