/*
 * Turns a book key the server encrypted into plain text through ImageKeyCipher, then removes the
 * trailing fill that the decrypted block carries.
 */
package com.app.util;

import com.yq.util.old.ImageKeyCipher;

/**
 * Decrypts a book key the server sends encrypted, with the app's own cipher and its key
 * (ImageKeyCipher), and strips the block padding.
 */
public class AesCipher {

    private AesCipher() {
    }

    /** The plain key; throws IllegalArgumentException when the text cannot be decrypted. */
    public static String decrypt(String cipherText) {
        String plain = ImageKeyCipher.DecryptString(cipherText);
        if (plain == null) {
            throw new IllegalArgumentException("book key cannot be decrypted");
        }
        int end = plain.length();
        // Walks back over trailing NUL and whitespace characters; for "abc\0\0 " end stops at 3
        // and "abc" is returned.
        while (end > 0 && (plain.charAt(end - 1) == '\0' || Character.isWhitespace(plain.charAt(end - 1)))) {
            end--;
        }
        return plain.substring(0, end);
    }
}
