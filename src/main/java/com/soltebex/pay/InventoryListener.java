/*
 * Callback receiving queried inventory objects, then a completion code.
 */
package com.soltebex.pay;

public interface InventoryListener {

    /**
     * callback after querying
     */
    void onQuery(Object inventory);

    void onQueryCompleted(int code, Object inventory);

}
