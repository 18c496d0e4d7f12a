/*
 * Serializable holder pairing a string id with an int count, exposed only through plain getters
 * and setters that do no validation.
 */
package com.app.model;

import java.io.Serializable;

//页面相关的缓存信息
public class TempPageModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

    private int num;

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

}
