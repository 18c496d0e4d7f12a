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
public class BookComment implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;

    private String content;
    private long dateMills;
    private int rank;
    private int ranking;
    private String reply;
    private UserItem user;
    private int praiseCount;
    private int replyCount;
}
