/*
 * Serializable description of one app version: a numeric version, display text, an int type code,
 * intro lines and a URL, exposed through plain get/set pairs.
 */
package com.app.model;

import java.io.Serializable;
import java.util.List;

public class VersionItem implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * As a float, 1.10 and 1.1 are the same value.
	 */
	private float version;
	private String versionDesc;
	private int type;
	private List<String> intro;
	private String url;
	public float getVersion() {
		return version;
	}
	public void setVersion(float version) {
		this.version = version;
	}
	public String getVersionDesc() {
		return versionDesc;
	}
	public void setVersionDesc(String versionDesc) {
		this.versionDesc = versionDesc;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public List<String> getIntro() {
		return intro;
	}
	/**
	 * Stores the caller's list reference as given, so later changes to that list show through
	 * getIntro.
	 */
	public void setIntro(List<String> intro) {
		this.intro = intro;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
