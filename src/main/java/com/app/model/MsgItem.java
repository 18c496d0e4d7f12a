/*
 * Models one message with its id, image address, title, content, a MsgLandModel and a date-time
 * string, all held as plain fields. It implements AdapterItem so it can be placed in an adapter,
 * and Serializable so it can be passed as a whole. It also keeps a flag, false at first, that
 * callers set once the message has been counted.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/**
 * 消息实体
 *
 */
public class MsgItem implements AdapterItem, Serializable {
    private static final long serialVersionUID = 1L;

    private String id; //消息id
    private String img; //图片地址
    private String title; //标题
    private String content; //消息内容部分
    private MsgLandModel land;
    private String dateTime; //时间

    //是否已统计
    private boolean isStatistic = false;

    /**
     * A static accessor that exposes the class's serialization version constant.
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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public MsgLandModel getLand() {
        return land;
    }

    public void setLand(MsgLandModel land) {
        this.land = land;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public boolean isStatistic() {
        return isStatistic;
    }

    /**
     * Named setStatistic to pair with the isStatistic getter, matching bean naming for a boolean
     * property.
     */
    public void setStatistic(boolean isStatistic) {
        this.isStatistic = isStatistic;
    }

}
