/*
 * Serializable data holder for one operated ad entry, covering its id, name, image, weight, fire
 * and expire strings, a landing-page mapping, two temporary totals and an ad source code. Each
 * field has a plain getter and setter. The one derived value is isAdvert, which is computed from
 * the source code.
 */
package com.app.model;

import java.io.Serializable;

public class OperateAd implements Serializable {
	private static final long serialVersionUID = 1;
	/**
	 * 广告运营ID
	 */
	private String id;
	private String fire;
	private String expire;
	/**
	 * 落地页面映射
	 */
	private MsgLandModel land;
	private int tmpAllTotal;
	private int tmpTotal;
	/**
	 * 权重值
	 */
	private int weight;
	/**
	 *广告名称
	 */
	private String name;
	/**
	 * 广告源
	 */
	private int screenSource;
	/**
	 * 广告大图
	 */
	private String img;


	/**
	 * Exposes the constant serial version 1 as a static value.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFire() {
		return fire;
	}

	public void setFire(String fire) {
		this.fire = fire;
	}

	public String getExpire() {
		return expire;
	}

	public void setExpire(String expire) {
		this.expire = expire;
	}

	public MsgLandModel getLand() {
		return land;
	}

	public void setLand(MsgLandModel land) {
		this.land = land;
	}

	public int getTmpAllTotal() {
		return tmpAllTotal;
	}

	public void setTmpAllTotal(int tmpAllTotal) {
		this.tmpAllTotal = tmpAllTotal;
	}

	public int getTmpTotal() {
		return tmpTotal;
	}

	public void setTmpTotal(int tmpTotal) {
		this.tmpTotal = tmpTotal;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * True only when screenSource is exactly 1. An entry whose source was never set keeps the
	 * default 0, so it reports false.
	 */
	public boolean isAdvert() {
		return screenSource == 1;
	}

	public int getScreenSource() {
		return screenSource;
	}

	public void setScreenSource(int screenSource) {
		this.screenSource = screenSource;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
