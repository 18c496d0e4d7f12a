/*
 * Has no fields; its class alone marks the header row, so an adapter can choose the header layout
 * by type.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/** The header row of the community home page. */
public class CommunityHomePageHeaderItem implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;
}
