/*
 * Has no fields of its own; the fixed serialVersionUID keeps serialized instances readable across
 * builds.
 */
package com.yq.googlepay;

import java.io.Serializable;

/**
 * The server's answer to a confirmed Google Play recharge (the coupon it may grant with it). The
 * app reads none of its fields: a non-null answer means the recharge was credited.
 */
public class GGCoupon implements Serializable {

    private static final long serialVersionUID = 1L;
}
