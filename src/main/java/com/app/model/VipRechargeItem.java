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
public class VipRechargeItem implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;

    private int dayNum;
    private int goldNum;
    private String levelName;
    private int newPrice;
    private int oldPrice;
}
