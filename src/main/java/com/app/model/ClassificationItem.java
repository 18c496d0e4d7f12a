/*
 * Built once through its four-argument constructor. Only name has a setter, so catId,
 * classificationName and realName keep their constructor values while the shown name can change.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/**
 * A category card of the preference page: the heading it sits under (catId, classificationName),
 * the name it shows and the category name the server knows it by.
 */
public class ClassificationItem implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;

    private int catId;
    /**
     * Has no getter; nothing in this class reads it after the constructor stores it.
     */
    private String classificationName;
    private String name;
    private String realName;

    /**
     * Stores the four values exactly as passed; none is checked for null or empty.
     */
    public ClassificationItem(int catId, String classificationName, String name, String realName) {
        this.catId = catId;
        this.classificationName = classificationName;
        this.name = name;
        this.realName = realName;
    }

    public int getCatId() {
        return catId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRealName() {
        return realName;
    }
}
