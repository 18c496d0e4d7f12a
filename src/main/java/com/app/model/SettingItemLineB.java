/*
 * Stateless AdapterItem; its class alone distinguishes this divider from SettingItemLineS.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/** A thick divider row of the settings. */
public class SettingItemLineB implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;
}
