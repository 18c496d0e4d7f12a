/*
 * Has no fields; its class alone marks the row, so an adapter can choose the divider layout by
 * type.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/** A divider row of the community home page. */
public class CommunityHomePageDividerItem implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;
}
