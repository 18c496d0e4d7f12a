package com.app.model;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * The current account's VIP state as the server sends it; UserManager keeps it. A positive
 * vipFreeTime means VIP books read free.
 */
@Getter
@Setter
public class VipInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userID;
    /** VIP time left; above 0 while the VIP lasts. */
    private long vipFreeTime;
    /** When the VIP ends, in milliseconds. */
    private long vipEndTime;
    /** When this was fetched, in milliseconds, so a stale copy is fetched again. */
    private long lastUpdateTime;
}
