/*
 * Turns text into Base64 AES/CBC cipher text, padding it with spaces by hand instead of by the
 * provider; any failure yields "" instead of an exception.
 */
package com.app.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts values the app puts into web links and signatures (user ids, scan login data) in the
 * scheme of the app's own cipher (com.yq.util.old.ImageKeyCipher): AES/CBC with a zero IV, the
 * passphrase's UTF-8 bytes as key, the text padded with spaces to whole blocks, Base64 out.
 */
public class Crypto {

    private static final byte[] ZERO_IV = new byte[16];

    private Crypto() {
    }

    /**
     * The Base64 cipher text of plain under the passphrase, or "" when the passphrase is not a
     * valid AES key (16, 24 or 32 bytes), so the server refuses the value as it would without a
     * key.
     */
    public static String encrypt(String plain, String passphrase) {
        if (plain == null || passphrase == null) {
            return "";
        }
        byte[] key = passphrase.getBytes(StandardCharsets.UTF_8);
        // The UTF-8 byte count decides: 16 ASCII characters pass, but 15 ASCII characters plus one
        // 2-byte character make 17 bytes and give "".
        if (key.length != 16 && key.length != 24 && key.length != 32) {
            return "";
        }
        byte[] data = plain.getBytes(StandardCharsets.UTF_8);
        // Rounds up to whole 16-byte blocks, with at least one block: 0 bytes give 16, 16 bytes
        // give 16, and 17 bytes give 32.
        int padded = (data.length / 16 + (data.length % 16 == 0 && data.length > 0 ? 0 : 1)) * 16;
        byte[] block = Arrays.copyOf(data, padded);
        // NoPadding needs whole blocks, so the added bytes become spaces instead of the zeros that
        // copyOf leaves.
        Arrays.fill(block, data.length, padded, (byte) ' ');
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(ZERO_IV));
            // NO_WRAP keeps the output on one line, without the line breaks that the default
            // Base64 flags insert.
            return Base64.encodeToString(cipher.doFinal(block), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            return "";
        }
    }
}
