package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * TODO
 */
@Getter
@Setter
public class VouchersInfo implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;

    private int coupon;
    private long endDate;
    private int status;
}
