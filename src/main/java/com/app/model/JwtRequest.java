/*
 * Takes the path unchanged and keeps everything else its parent defines.
 */
package com.app.model;

/**
 * A path under the server root sent as POST, like {@link ApiRequest}; the factories switch on its JWT
 * header, which tells the server who asks.
 */
public class JwtRequest extends ApiRequest {

    public JwtRequest(String urlKey) {
        super(urlKey);
    }
}
