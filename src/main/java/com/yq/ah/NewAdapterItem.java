/*
 * Carries one row's model, state and listener; the adapters only store it and hand it to holders,
 * which read it and report user actions through dispatchClick.
 */
package com.yq.ah;

import android.view.View;

/**
 * One row of the {@link NewBaseViewAdapter} and {@link com.yq.ah3.RecyclerViewAdapter} families:
 * the model it shows, the row's state (selected, checked, a status object ...) and the listener
 * its holder reports user actions to. The getters return the type the caller assigns to.
 *
 * @param <D> the model, where the caller names it
 * @param <S> the state, where the caller names it
 */
public class NewAdapterItem<D, S> {
    private D data;
    private S state;
    private ItemStateListener stateListener;

    public NewAdapterItem(D data, S state) {
        this(data, state, null);
    }

    public NewAdapterItem(D data, S state, ItemStateListener stateListener) {
        this.data = data;
        this.state = state;
        this.stateListener = stateListener;
    }

    @SuppressWarnings("unchecked")
    public <T> T getData() {
        // The cast is unchecked, so a wrong target type fails with ClassCastException where the
        // caller assigns the result, not here.
        return (T) data;
    }

    public void setData(D data) {
        this.data = data;
    }

    @SuppressWarnings("unchecked")
    public <T> T getState() {
        return (T) state;
    }

    public void setState(S state) {
        this.state = state;
    }

    public ItemStateListener getStateListener() {
        return stateListener;
    }

    public void setStateListener(ItemStateListener stateListener) {
        this.stateListener = stateListener;
    }

    /** Tells the row's listener, if any, that the user acted on view v. */
    public void dispatchClick(View v, int... posIndex) {
        // A row with no listener drops the action silently.
        if (stateListener != null) {
            stateListener.onStateChanged(this, v, posIndex);
        }
    }
}
