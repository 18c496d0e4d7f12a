/*
 * Serializable type with no fields beyond its serialization version.
 */
package com.app.model;

import java.io.Serializable;

/** The community entrance the search page shows. */
public class SearchFragmentCommunityInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
