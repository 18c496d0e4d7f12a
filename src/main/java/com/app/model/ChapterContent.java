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
public class ChapterContent implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Cartoon> cartoonList;
    private String content;
    private String ID;
    private int selfUsedCoin;
}
