/*
 * Stateless AdapterItem; only its class sets it apart from SettingItemLineB and other dividers.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/** A thin divider row of the settings. */
public class SettingItemLineS implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;
}
