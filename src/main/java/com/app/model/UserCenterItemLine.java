/*
 * Serializable adapter item for one line of a user-center list. It holds display text, an id, a
 * type code, whether a right arrow shows, a selection flag and one extra string.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

public class UserCenterItemLine implements AdapterItem, Serializable {


    private static final long serialVersionUID = 1L;

    //显示的文本
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Field initializers run before this body whatever their position in the class, so here type
     * is 0, showArraw is true and selected is false.
     */
    public UserCenterItemLine(String text, int id) {
        this.id = id;
        this.text = text;
    }

    //各条目的id
    private int id;
    //各条目的类型
    private int type;
    //是否显示右侧箭头
    private boolean showArraw = true;

    /**
     * Sets the four layout fields at once; selected stays false and extra1 stays null.
     */
    public UserCenterItemLine(int id, String text, int type, boolean showArraw) {
        this.id = id;
        this.text = text;
        this.type = type;
        this.showArraw = showArraw;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isShowArraw() {
        return showArraw;
    }

    public void setShowArraw(boolean showArraw) {
        this.showArraw = showArraw;
    }

    public  static long getSerialVersionUID(){
        return 1L;
    }

    private boolean selected = false;
    public boolean isSelected(){
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Free-form extra string, null unless setExtra1 is called.
     */
    private String extra1;
    public String getExtra1() {
        return extra1;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }


}
