/*
 * Enum with two constants, one for each shelf slot.
 */
package com.app.model;

/** The shelf places that load server content: the carousel and the small notice bar. */
public enum PageType {
    shu_jia_lun_bo, shu_jia_xiao_laba;
}
