/*
 * Serializable record for one welfare item: share link, icon, name, reward text, int status and
 * welfare values, two times kept as strings and an expiry kept as a long. Setters store values as
 * given, with no checks, so strings stay null and numbers stay 0 when they are never set.
 */
package com.app.model;

import java.io.Serializable;

public class NewWelfareItem implements Serializable {

	private String shareUrl;// 分享链接

	private String icon;// 图标

	private String name;// 名字

	private String rewardDetails;// 奖励说明

	private int status;// 状态

	private int welfare;

	private String userCreateDate;// 用户创建时间

	private String nowTime;// 当前时间

    /**
     * A long, unlike the two String times above, so it needs no parsing to compare. It is 0 when
     * never set.
     */
    private long expireTime;


	/**
	 * Fixed at 1, so Java serialization treats saved forms as compatible as long as this value is
	 * left unchanged.
	 */
	private static final long serialVersionUID = 1L;

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRewardDetails() {
		return rewardDetails;
	}

	public void setRewardDetails(String rewardDetails) {
		this.rewardDetails = rewardDetails;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getWelfare() {
		return welfare;
	}

	public void setWelfare(int welfare) {
		this.welfare = welfare;
	}

	public String getUserCreateDate() {
		return userCreateDate;
	}

	public void setUserCreateDate(String userCreateDate) {
		this.userCreateDate = userCreateDate;
	}

	public String getNowTime() {
		return nowTime;
	}

	public void setNowTime(String nowTime) {
		this.nowTime = nowTime;
	}

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }
}
