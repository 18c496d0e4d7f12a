package com.yq.adapter;

import com.core.sk.ui.adapter.AdapterItem;

/**
 * A list item that tells which kind of row it is; every implementer overrides getItemDataType.
 */
public interface ChapterAdapterContract extends AdapterItem {

    ItemDataType getItemDataType();
}
