package com.app.model;


import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * TODO
 */
@Getter
@Setter
public class ChapterThread implements Serializable {

    private static final long serialVersionUID = 1L;

    private ChapterDiscuss discuss;
    private String praises;
    private List<CommentReply> replys;
    private boolean end;
}
