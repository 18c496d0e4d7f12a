/*
 * Wraps java.util.Base64. Decoding uses the MIME decoder, which skips line breaks, while encoding
 * uses the basic encoder, which adds none.
 */
package com.yq.pay;

/**
 * Base64 for the RSA signing of pay orders: keys are decoded (line breaks allowed), signatures
 * encoded without line breaks.
 */
public final class Base64 {

    private Base64() {
    }

    public static byte[] decode(String text) {
        return java.util.Base64.getMimeDecoder().decode(text);
    }

    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }
}
