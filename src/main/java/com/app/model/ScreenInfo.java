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
public class ScreenInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int duration;
    private String expire;
    private String fire;
    private String id;
    private List<String> images;
    private MsgLandModel land;
    private String name;
    private int screenType;
    private int tmpTotal;
    private int weight;
    private boolean advert;
}
