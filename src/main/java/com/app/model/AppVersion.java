/*
 * Serializable holder pairing a flag, read through isExist and set through setExist, with an
 * optional VersionItem; it only stores and returns both values.
 */
package com.app.model;

import java.io.Serializable;

public class AppVersion implements Serializable {
    private static final long serialVersionUID = 1L;
    private boolean isExist;
    private VersionItem versionInfo;
    public boolean isExist() {
        return isExist;
    }

    public void setExist(boolean exist) {
        isExist = exist;
    }

    public VersionItem getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(VersionItem versionInfo) {
        this.versionInfo = versionInfo;
    }
}
