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
public class ChapterDiscuss implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;

    private String content;
    private String createDate;
    private String id;
    private int pariseNum;
    private int replyNum;
    private UserItem user;
    private boolean showDivider;
    private String chapterId;
}
