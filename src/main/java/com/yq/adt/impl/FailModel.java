/*
 * An immutable failure report made through getInstance; AdvProxyByChapterPageV2 builds its own
 * with code -1 and Adv_Type.none when no network could be tried.
 */
package com.yq.adt.impl;

import com.yq.adt.Adv_Type;

/** No ad could be shown: the error code and message say why. */
public class FailModel extends AdModel {
    private final int code;
    private final String msg;

    private FailModel(String adId, Adv_Type advType, int code, String msg) {
        super(adId, advType);
        this.code = code;
        this.msg = msg;
    }

    public static FailModel getInstance(String adId, Adv_Type advType, int code, String msg) {
        return new FailModel(adId, advType, code, msg);
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toFullMsg() {
        // Overrides the base line to add code and msg; a null msg prints as null.
        return "FailModel{adId=" + adId + ",advType=" + advType.name() + ",code=" + code + ",msg=" + msg + "}";
    }
}
