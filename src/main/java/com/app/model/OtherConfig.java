/*
 * Single settings row stored through ORMLite in the table _OtherConfig, holding a version code and
 * a sort type. The primary key defaults to 1, so every default-built instance maps to the same
 * row.
 */
package com.app.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "_OtherConfig")
public class OtherConfig implements Serializable {

    private static final long serialVersionUID = 1;

    @DatabaseField(columnName = "_id", id = true)
    private int id = 1;
    /**
     * 版本号
     */
    @DatabaseField(columnName = "versionCode")
    private int versionCode;
    /**
     * Any instance built by the constructor or by getNewInstace starts with a sort type of 4 until
     * a setter changes it.
     */
    @DatabaseField(columnName = "sortType")
    private int sortType = 4;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    // Returns a fresh instance with default values
    public static OtherConfig getNewInstace() {
        return new OtherConfig();
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

}
