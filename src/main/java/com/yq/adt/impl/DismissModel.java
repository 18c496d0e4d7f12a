/*
 * An immutable dismissal report built through getInstance; it adds only the from code to the id
 * and network that AdModel holds.
 */
package com.yq.adt.impl;

import com.yq.adt.Adv_Type;

/**
 * An ad was closed. from is 0 or less when it ended by itself, 1 when the user skipped it.
 */
public class DismissModel extends AdModel {
    private final int from;

    private DismissModel(int from, String adId, Adv_Type advType) {
        super(adId, advType);
        this.from = from;
    }

    public static DismissModel getInstance(int from, String adId, Adv_Type advType) {
        return new DismissModel(from, adId, advType);
    }

    public int getFrom() {
        return from;
    }
}
