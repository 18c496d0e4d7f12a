package com.app.model;


import java.io.Serializable;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

/**
 * TODO
 */
@Getter
@Setter
public class AdClickInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String activeChn;
    private long activeTime;
    private int activeType;
    private String adId;
    private String bookId;
    private Map<String,String> extraMap;
}
