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
public class ClassificationItem implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;

    private int catId;
    private String name;
    private String realName;
}
