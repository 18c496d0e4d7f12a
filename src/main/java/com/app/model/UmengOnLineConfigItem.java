/*
 * Serializable holder for one untyped list field, am, with a getter, a setter and a static
 * accessor returning the serial version.
 */
package com.app.model;

import java.io.Serializable;
import java.util.List;

public class UmengOnLineConfigItem implements Serializable {
    private static final long serialVersionUID = 1;
    private List<Object> am;

    public List<Object> getAm() {
        return this.am;
    }

    public void setAm(List<Object> am) {
        this.am = am;
    }

    public static long getSerialVersionUID() {
        return 1;
    }
}
