/*
 * Weekly reading and exchange counters for one user, held as serializable plain fields with
 * get/set pairs and no checks or derived values; each int starts at 0 and the flag at false until
 * set.
 */
package com.app.model;

import java.io.Serializable;

public class UserWeekReadTimeResult implements Serializable {
	/**
	 * A fixed serial version lets stored or sent instances keep deserializing after compatible
	 * field changes.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 阅读次数
	 */
	private int readTimes;
	/**
	 * 优惠券兑换次数
	 */
	private int hasExchangedCoupon;
	/**
	 * 可兑换优惠券次数
	 */
	private int canExchangeCoupon;
	/**
	 * Set on its own; no arithmetic in this class links it to readTimes or the exchange counts.
	 */
	private int needReadTimes;
	/**
	 * 是否达到兑换上限
	 */
	private boolean isTopLimit;
	/**
	 * 已兑换书币次数
	 */
	private int hasExchangedBean;
	/**
	 * 可兑换书币次数
	 */
	private int canExchangeBean;
	public int getReadTimes() {
		return readTimes;
	}
	public void setReadTimes(int readTimes) {
		this.readTimes = readTimes;
	}
	public int getHasExchangedCoupon() {
		return hasExchangedCoupon;
	}
	public void setHasExchangedCoupon(int hasExchangedCoupon) {
		this.hasExchangedCoupon = hasExchangedCoupon;
	}
	public int getCanExchangeCoupon() {
		return canExchangeCoupon;
	}
	public void setCanExchangeCoupon(int canExchangeCoupon) {
		this.canExchangeCoupon = canExchangeCoupon;
	}
	public int getNeedReadTimes() {
		return needReadTimes;
	}
	public void setNeedReadTimes(int needReadTimes) {
		this.needReadTimes = needReadTimes;
	}
	/**
	 * Bean tools see this getter and setter as a property named topLimit, not isTopLimit, because
	 * the is prefix is stripped.
	 */
	public boolean isTopLimit() {
		return isTopLimit;
	}
	public void setTopLimit(boolean isTopLimit) {
		this.isTopLimit = isTopLimit;
	}
	public int getHasExchangedBean() {
		return hasExchangedBean;
	}
	public void setHasExchangedBean(int hasExchangedBean) {
		this.hasExchangedBean = hasExchangedBean;
	}
	public int getCanExchangeBean() {
		return canExchangeBean;
	}
	public void setCanExchangeBean(int canExchangeBean) {
		this.canExchangeBean = canExchangeBean;
	}
}
