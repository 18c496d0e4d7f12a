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
public class CommunityHomePagePostItem implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;

    private String img;
    private MsgLandModel land;
    private String name;
    private int resId;
}
