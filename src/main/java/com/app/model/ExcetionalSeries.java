/*
 * Serializable bean for a series record with a string id, name, icon and intro plus an integer
 * num, each read and written through a plain getter and setter with no checks.
 */
package com.app.model;

import java.io.Serializable;

public class ExcetionalSeries implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String icon;
	private String intro;
	/**
	 * Stays 0 until setNum is called.
	 */
	private int num;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

}
