package com.yq.ah;

/**
 * The name some screens give {@link ItemStateListener}; it adds nothing, so either can be handed
 * to an adapter.
 */
public interface NewOnAdapterItemStateChangeListener extends ItemStateListener {
}
