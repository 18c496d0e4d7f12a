/*
 * Serializable type with no fields beyond its version id.
 */
package com.app.model;

import java.io.Serializable;

/** The statistics a picks-page row carries. */
public class HotStat implements Serializable {

    private static final long serialVersionUID = 1L;
}
