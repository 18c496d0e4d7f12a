package com.app.model;

import java.io.Serializable;

/** The share code the clipboard check found and the server answered for. */
public class SxPassCodeItem implements Serializable {

    private static final long serialVersionUID = 1L;
}
