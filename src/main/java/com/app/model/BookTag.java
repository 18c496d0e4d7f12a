package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/**
 * 书籍标签
 */
public class BookTag implements AdapterItem, Serializable {

    /**
     * Java serialization matches fields by name under this fixed UID, so renaming Num or TagStatus
     * breaks reading of instances stored earlier.
     */
    private static final long serialVersionUID = 1L;

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * 数量
     */
    private int Num;

    public int getNum() {
        return Num;
    }

    public void setNum(int num) {
        this.Num = num;
    }

    /**状态*/
    private String TagStatus;


    /**
     * @return TagStatus
     */
    public String getTagStatus() {
        return this.TagStatus;
    }

    /**
     * @param tagStatus 要设置的 tagStatus
     */
    public void setTagStatus(String tagStatus) {
        this.TagStatus = tagStatus;
    }

    /**id*/
    private String tagID;


    /**
     * @return TagID
     */
    public String getTagID() {
        return this.tagID;
    }

    /**
     * @param tagID 要设置的 tagID
     */
    public void setTagID(String tagID) {
        this.tagID = tagID;
    }


    /**名称*/
    private String tagName;


    /**
     * @return TagName
     */
    public String getTagName() {
        return this.tagName;
    }

    /**
     * @param tagName 要设置的 tagName
     */
    public void setTagName(String tagName) {
        this.tagName = tagName;
    }


    /**颜色*/
    private int tagColor = 0;


    /**
     * @return TagColor
     */
    public int getTagColor() {
        // Returns 0 until setTagColor is called; the field's explicit initial value equals the int
        // default.
        return this.tagColor;
    }

    /**
     * @param tagColor 要设置的 tagColor
     */
    public void setTagColor(int tagColor) {
        this.tagColor = tagColor;
    }
}
