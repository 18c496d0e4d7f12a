/*
 * Serializable holder for a list of RecItem; getConfigs returns the stored list itself, or null
 * when none was set.
 */
package com.yq.googlepay;

import com.soltebex.pay.RecItem;

import java.io.Serializable;
import java.util.List;

public class GGRechargeConf implements Serializable {
    private static final long serialVersionUID = 1L;
    List<RecItem> configs;

    public List<RecItem> getConfigs() {
        return configs;
    }

    public void setConfigs(List<RecItem> configs) {
        this.configs = configs;
    }
}
