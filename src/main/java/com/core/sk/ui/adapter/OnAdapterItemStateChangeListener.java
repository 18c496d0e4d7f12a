/*
 * Callback a row's holder triggers through AdapterItem2.notifyStateChanged, getting the row, the
 * view acted on and any positions the holder passes.
 */
package com.core.sk.ui.adapter;

import android.view.View;

/**
 * Told by a row's holder when the user acts on the row (a button, a check, a download ...), with
 * the row's item, the view acted on and the positions the holder passes.
 */
public interface OnAdapterItemStateChangeListener<D, S> {
    void onStateChanged(AdapterItem2<D, S> item, View v, int... posIndex);
}
