/*
 * Promo entry with public fields only, and no accessors or join points.
 */
package com.app.model;


public class PromoItem
{

	/**
	 * 小图标
	 */
	public String img;

	/**
	 * 标题
	 */
	public String title;

	/**
	 * 跳转落地页
	 */
	public MsgLandModel land;

}
