/*
 * Records that an ad of the given id and type was shown; instances come only from getInstance.
 */
package com.yq.adt.impl;

import com.yq.adt.Adv_Type;

/** An ad was shown. */
public class PresentModel extends AdModel {

    private PresentModel(String adId, Adv_Type advType) {
        super(adId, advType);
    }

    public static PresentModel getInstance(String adId, Adv_Type advType) {
        return new PresentModel(adId, advType);
    }
}
