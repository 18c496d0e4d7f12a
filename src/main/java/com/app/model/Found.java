/*
 * Serializable list item made of a title, icon, description, a Land target, a type, an ordering
 * index, a creation time and an id. The isEmpty flag lets an instance mark an empty-data slot
 * instead of real content.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;
import bookdetail.Land;

import java.io.Serializable;

public class Found implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;
    // 是否空数据占位
    private boolean isEmpty = false;
    // 标题
    private String title;
    //类型
    private int type;
    //顺序
    private int index = 1;
    // 图标
    private String icon;
    // 描述
    private String desc;
    // 是否显示提示
    private boolean showTip;
    // 跳转地址
    private Land land;
    // 创建时间
    private String createTime;
    // ID
    private String id;


    /**
     * Leaves type at 0, index at 1, isEmpty and showTip false, and createTime and id null.
     */
    public Found(String title, String icon, String desc, Land land) {
        this.title = title;
        this.icon = icon;
        this.land = land;
        this.desc = desc;
    }

    /**
     * All fields keep their declared defaults. The other fields can then be filled through setters
     * or by a reflective mapper.
     */
    public Found() {
    }

    public boolean isEmpty() {
        return isEmpty;
    }

    public void setEmpty(boolean isEmpty) {
        this.isEmpty = isEmpty;
    }

    /**
     * No setter exists, so id stays null for objects made by either constructor unless reflection
     * fills the field.
     */
    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isShowTip() {
        return showTip;
    }

    public void setShowTip(boolean showTip) {
        this.showTip = showTip;
    }

    public Land getLand() {
        return land;
    }

    public void setLand(Land land) {
        this.land = land;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
