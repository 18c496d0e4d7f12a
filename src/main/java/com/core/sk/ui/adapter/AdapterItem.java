package com.core.sk.ui.adapter;

/**
 * Marks a model that a list row shows. Adapters pick a row's layout by the model's class, so
 * models of several classes can share one list.
 */
public interface AdapterItem {
}
