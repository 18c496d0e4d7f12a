package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/**
 * 经验分类
 * 
 */
public class ExperienceCategoryInfo implements AdapterItem,Serializable{
	
	/**
	 * Fixed at 1, so stored instances still deserialize after compatible changes. Changing it
	 * breaks older saved data.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String categoryName;
	private String categoryName_EN;
	private boolean isActive;
	private int    categoryOrder;
	private String newCategoryName;
	private String pid;

	/**
	 * 构造函数
	 */
	public ExperienceCategoryInfo() {
		// Leaves every string null, isActive false and categoryOrder 0.
		super();
	}

	/**
	 * Arguments are assigned in their exact order. Six of the seven are Strings, so swapping two
	 * of them still compiles but fills the wrong fields.
	 */
	public ExperienceCategoryInfo(String id, String categoryName,
			String categoryName_EN, boolean isActive, int categoryOrder,String newCategoryName,String pid) {
		super();
		this.id = id;
		this.categoryName = categoryName;
		this.categoryName_EN = categoryName_EN;
		this.isActive = isActive;
		this.categoryOrder = categoryOrder;
		this.newCategoryName=newCategoryName;
		this.pid=pid;
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return the categoryName
	 */
	public String getCategoryName() {
		return categoryName;
	}

	/**
	 * @param categoryName
	 *            the categoryName to set
	 */
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	/**
	 * @return the categoryName_EN
	 */
	public String getCategoryName_EN() {
		return categoryName_EN;
	}

	/**
	 * @param categoryName_EN
	 *            the categoryName_EN to set
	 */
	public void setCategoryName_EN(String categoryName_EN) {
		this.categoryName_EN = categoryName_EN;
	}

	/**
	 * @return the isActive
	 */
	public boolean isActive() {
		// Named isActive/setActive, so bean-style tools see the boolean property as "active", not
		// "isActive".
		return isActive;
	}

	/**
	 * @param isActive
	 *            the isActive to set
	 */
	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}

	/**
	 * @return the categoryOrder
	 */
	public int getCategoryOrder() {
		return categoryOrder;
	}

	/**
	 * @param categoryOrder
	 *            the categoryOrder to set
	 */
	public void setCategoryOrder(int categoryOrder) {
		this.categoryOrder = categoryOrder;
	}

	/** 
	 * @return the newCategoryName
	 */
	public String getNewCategoryName() {
		return newCategoryName;
	}

	/**
	 * @param newCategoryName the newCategoryName to set
	 */
	public void setNewCategoryName(String newCategoryName) {
		this.newCategoryName = newCategoryName;
	}

	/** 
	 * @return the pid
	 */
	public String getPid() {
		return pid;
	}

	/** 
	 * @param pid the pid to set
	 */
	public void setPid(String pid) {
		this.pid = pid;
	}
}
