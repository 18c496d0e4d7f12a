/*
 * Receives a row's user actions, passed on by NewAdapterItem.dispatchClick with the positions it
 * was given.
 */
package com.yq.ah;

import android.view.View;

/**
 * Told by a row's holder when the user acts on the row, with the row's item, the view acted on
 * and the positions the holder passes.
 */
public interface ItemStateListener {
    void onStateChanged(NewAdapterItem item, View v, int... posIndex);
}
