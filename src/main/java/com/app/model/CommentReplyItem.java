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
public class CommentReplyItem implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;

    private String content;
    private long dateMills;
    private UserItem floorUser;
    private UserItem user;
}
