/*
 * Holds a serializable bean count, a running total and a master flag through plain getters and
 * setters, with no validation or derived state.
 */
package com.app.model;

import java.io.Serializable;

public class GoldBeanInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    private int bean;
    /**
     * The getter is isMaster() and the setter setMaster(), matching this field's name.
     */
    private boolean isMaster;
    private int totalBean;

    public int getBean() {
        return bean;
    }

    public void setBean(int bean) {
        this.bean = bean;
    }

    public int getTotalBean() {
        return totalBean;
    }

    public boolean isMaster() {
        return isMaster;
    }

    public void setMaster(boolean master) {
        isMaster = master;
    }

    public void setTotalBean(int totalBean) {
        this.totalBean = totalBean;
    }
}
