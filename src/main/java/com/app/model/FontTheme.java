/*
 * Reading-theme record that ORMLite stores in the _font_theme table. Each theme pairs a text color
 * with a background given as an int resource, an int color or a local file path. The full
 * constructor turns color strings such as "#FFFFFF" into packed ARGB ints with Color.parseColor.
 * parseColor throws IllegalArgumentException on an unrecognised string, so bad input fails at
 * construction.
 */
package com.app.model;

import android.graphics.Color;

import com.core.sk.ui.adapter.AdapterItem;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "_font_theme")
public class FontTheme implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * ORMLite needs a no-argument constructor to build instances when it reads rows.
     */
    public FontTheme() {
        super();
    }


    public FontTheme(String id, String name, String textColor, int bgRes, String bgColor) {
        this.id = id;
        this.name = name;
        this.textColor = Color.parseColor(textColor);
        this.bgColor = Color.parseColor(bgColor);
        this.bgRes = bgRes;
    }


    /**
     * id = true makes this string the primary key, so each theme id maps to exactly one row.
     */
    @DatabaseField(columnName = "_id", id = true)
    private String id;

    @DatabaseField(columnName = "name")
    private String name;

    /**
     * Holds the parsed ARGB int, not the original color string, so the string form is not kept.
     */
    @DatabaseField(columnName = "text_color")
    private int textColor;

    @DatabaseField(columnName = "bg_color")
    private int bgColor;

    @DatabaseField(columnName = "bg_res")
    private int bgRes;


    /**
     * 本地背景文件路径
     */
    @DatabaseField(columnName = "bg_local_path")
    private String bgLocalPath;


    public int getTextColor() {
        return textColor;
    }

    public int getBgColor() {
        return bgColor;
    }

    /**
     * id and name have no setters. Only the constructor or ORMLite's reflective field mapping
     * fills them.
     */
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getBgRes() {
        return bgRes;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setBgRes(int bgRes) {
        this.bgRes = bgRes;
    }

    public String getBgLocalPath() {
        return bgLocalPath;
    }

    public void setBgLocalPath(String bgLocalPath) {
        this.bgLocalPath = bgLocalPath;
    }
}
