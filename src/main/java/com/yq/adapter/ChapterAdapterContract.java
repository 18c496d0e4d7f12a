package com.yq.adapter;

import com.core.sk.ui.adapter.AdapterItem;

/**
 * Marker type that adds no members beyond AdapterItem.
 */
public interface ChapterAdapterContract extends AdapterItem {

}
