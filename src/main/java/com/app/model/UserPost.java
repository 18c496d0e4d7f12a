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
public class UserPost implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;

    private long addTimeMills;
    private String intro;
    private int praiseCount;
    private int replyCount;
    private UserItem user;
}
