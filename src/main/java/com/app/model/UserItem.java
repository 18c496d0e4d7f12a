/*
 * Serializable user summary of four strings, id, icon, nick and intro, all null until set.
 */
package com.app.model;

import java.io.Serializable;

public class UserItem implements Serializable {


    private static final long serialVersionUID = 1L;

    private String id;
    private String icon;
    private String nick;
    private String intro;

    public String getId() {
        return id;
    }

    /**
     * The parameter name differs from the field, but the value is stored in id and returned by
     * getId.
     */
    public void setId(String userId) {
        this.id = userId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getNick() {
        return nick;
    }

    /**
     * Stores nickName into nick, which getNick returns.
     */
    public void setNick(String nickName) {
        this.nick = nickName;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
