/*
 * Holds the serializable settings for one ad slot: position, source, ad id, app id, priority,
 * weight and an open flag. Each is read and written through a plain getter and setter.
 */
package app.resp2;

import java.io.Serializable;

// 单一广告位配置
public class AdvPosConfig implements Serializable{
	private static final long serialVersionUID = 1L;
	private int adPosition,adSource;
	private String adId;
	//优先级
	private int pri;
	private String appId;
	//在当前位置的权重
	private int weight;
	//是否开启状态
	private boolean isOpen=true;
	public int getAdPosition() {
		return adPosition;
	}
	public void setAdPosition(int adPosition) {
		this.adPosition = adPosition;
	}
	public int getAdSource() {
		return adSource;
	}
	public void setAdSource(int adSource) {
		this.adSource = adSource;
	}
	public String getAppId() {
		return appId;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public String getAdId() {
		return adId;
	}
	public void setAdId(String adId) {
		this.adId = adId;
	}
	public int getWeight() {
		return weight;
	}
	public void setWeight(int weight) {
		this.weight = weight;
	}
	public boolean isOpen() {
		return isOpen;
	}
	/**
	 * Passing false clears the open flag, which otherwise stays true from its field initializer.
	 */
	public void setOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}
	public int getPri() {
		return pri;
	}
	public void setPri(int pri) {
		this.pri = pri;
	}
}
