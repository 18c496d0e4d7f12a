/*
 * Wraps a ResultCodeData payload together with an integer bean value, exposed through plain
 * getters and setters.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 徒弟输入师傅邀请码时返回数据
 *
 */
public class MasterInvitationCodeResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private ResultCodeData data;
    /**
     * A primitive, so it is 0 when never set.
     */
    private int bean;

    public ResultCodeData getData() {
        return data;
    }

    public void setData(ResultCodeData data) {
        this.data = data;
    }

    public int getBean() {
        return bean;
    }

    public void setBean(int bean) {
        this.bean = bean;
    }

}
