package com.app.model;


import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * TODO
 */
@Getter
@Setter
public class HuoDongModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String imgUrl;
    private String intro;
    private MsgLandModel land;
}
