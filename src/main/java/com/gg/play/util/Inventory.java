/*
 * Collects purchases keyed by token. A second purchase with the same token replaces the first but
 * keeps the first one's place. getAllPurchases returns the purchases in insertion order as a new
 * list, which the caller may change freely.
 */
package com.gg.play.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What an inventory query found: the owned, unconsumed purchases by purchase token.
 */
public class Inventory {
    private final Map<String, Purchase> mPurchaseMap = new LinkedHashMap<>();

    void addPurchase(Purchase p) {
        mPurchaseMap.put(p.getToken(), p);
    }

    public List<Purchase> getAllPurchases() {
        return new ArrayList<>(mPurchaseMap.values());
    }
}
