package com.app.model;


import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * TODO
 */
@Getter
@Setter
public class TecentLocationResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private String saveTime;
}
