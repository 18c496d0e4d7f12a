/*
 * Serializable holder for a single check-in prize name with no other data; the name is null until
 * set.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 签到中奖信息
 */
public class PunchPrize implements Serializable {

    private static final long serialVersionUID = 1L;

    private String prizeName;

    public String getPrizeName() {
        return prizeName;
    }
    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

}
