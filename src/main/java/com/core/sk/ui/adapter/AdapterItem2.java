/*
 * Wraps one row's model, its changeable state and an optional listener. Holders call
 * notifyStateChanged when the user acts, and the call is dropped when no listener is set. The
 * expandable adapter uses the same wrapper for its groups and children.
 */
package com.core.sk.ui.adapter;

import android.view.View;

/**
 * One row of a {@link MyBaseAdapter}: the model it shows, the row's own state (checked,
 * progress ...) and the listener its holder reports user actions to.
 */
public class AdapterItem2<D, S> {
    private D data;
    private S state;
    private OnAdapterItemStateChangeListener<D, S> listener;

    public AdapterItem2(D data, S state, OnAdapterItemStateChangeListener<D, S> listener) {
        this.data = data;
        this.state = state;
        this.listener = listener;
    }

    public D getData() {
        return data;
    }

    public void setData(D data) {
        this.data = data;
    }

    public S getState() {
        return state;
    }

    public void setState(S state) {
        this.state = state;
    }

    public OnAdapterItemStateChangeListener<D, S> getOnAdapterItemStateChangeListener() {
        return listener;
    }

    public void setOnAdapterItemStateChangeListener(OnAdapterItemStateChangeListener<D, S> listener) {
        this.listener = listener;
    }

    /** Tells the row's listener, if any, that the user acted on view v. */
    public void notifyStateChanged(View v, int... posIndex) {
        // Rows made by AdapterGroup.addItemChild and BaseExpandAdapter.addItemGroup get a null
        // listener, so their events go nowhere until setOnAdapterItemStateChangeListener is
        // called.
        if (listener != null) {
            listener.onStateChanged(this, v, posIndex);
        }
    }
}
