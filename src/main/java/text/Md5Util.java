/*
 * Computes MD5 hex digests. Both public methods get a fresh MessageDigest from newDigest, feed it
 * bytes and format the 16-byte result with toHex. No digest state is shared between calls.
 */
package text;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as 32 lower-case hex characters: of strings (cache file names, request signatures,
 * device ids) and of file contents (the key that recognises an uploaded book).
 */
public class Md5Util {

    private Md5Util() {
    }

    /** MD5 of the UTF-8 bytes of the text; null is hashed as "". */
    public static String toMd5(String text) {
        MessageDigest md = newDigest();
        md.update((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
        return toHex(md.digest());
    }

    /** MD5 of the file's contents; an unreadable file throws UncheckedIOException. */
    public static String toMd5(File file) {
        MessageDigest md = newDigest();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream; each chunk of up to 8192 bytes is added in
            // order.
            while ((n = in.read(buffer)) > 0) {
                md.update(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return toHex(md.digest());
    }

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Each byte yields two digits, high nibble first. Masking with 0xf drops the sign
            // extension, so the byte 0xA5 (-91) gives "a" then "5".
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
