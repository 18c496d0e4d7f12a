package com.app.util;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

/**
 * User ids in bill links and scan-login signatures are AES/CBC encrypted with a zero IV under the
 * given passphrase; without a valid key nothing is encrypted.
 */
public class CryptoTest {

    @Test
    public void encryptsToWholeSpacePaddedBlocksAndRefusesBadKeys() throws Exception {
        String key = "0123456789abcdef";
        String plain = "uid:::pwd:::scan码";
        String encrypted = Crypto.encrypt(plain, key);

        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(new byte[16]));
        byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(encrypted));
        assertEquals(32, decrypted.length);
        assertEquals(plain, new String(decrypted, StandardCharsets.UTF_8).trim());

        assertEquals("", Crypto.encrypt(plain, ""));
        assertEquals("", Crypto.encrypt(plain, "short"));
    }
}
