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
public class BookPostItem implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;

    private long addTime;
    private String intro;
    private String postId;
    private int praiseCount;
    private int replyCount;
    private String user;
}
