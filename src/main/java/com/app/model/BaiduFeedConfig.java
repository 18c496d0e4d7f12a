/*
 * Declares no fields, so a serialized instance carries only its class.
 */
package com.app.model;

import java.io.Serializable;

/** The feed configuration the server hands out; the app keeps it as it is. */
public class BaiduFeedConfig implements Serializable {

    private static final long serialVersionUID = 1L;
}
