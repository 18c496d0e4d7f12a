// Stand-in for the unserved com.ckdroid.lz77 library: real PalmDoc (MOBI) LZ77 decompression; its key getters hold no key.
package com.ckdroid.lz77;

import java.nio.charset.StandardCharsets;

/**
 * Decompresses PalmDoc text records (compression type 2 of PDB/MOBI files), the job
 * app.mobi.PalmDocStream hands it. The library this replaces also carried the maker's signing and
 * encryption keys; those are not part of this project, so the key getters return an empty string
 * and every check or signature that needs them keeps failing as it would without a key.
 */
public final class LZ77 {

    private LZ77() {
    }

    /**
     * Decodes the first {@code length} bytes of a PalmDoc-compressed record and returns the text
     * as UTF-8. Byte codes: 0x01-0x08 copy that many following bytes as they are; 0x00 and
     * 0x09-0x7F stand for themselves; 0x80-0xBF start a two-byte back reference (11-bit distance,
     * 3-bit length + 3); 0xC0-0xFF are a space followed by the byte XOR 0x80.
     */
    public static String deocde(byte[] data, int length) {
        int end = Math.min(length, data.length);
        byte[] buf = new byte[Math.max(16, end * 8)];
        int n = 0;
        int i = 0;
        while (i < end) {
            int c = data[i++] & 0xFF;
            if (c >= 0x01 && c <= 0x08) {
                for (int k = 0; k < c && i < end; k++) {
                    buf = ensure(buf, n + 1);
                    buf[n++] = data[i++];
                }
            } else if (c < 0x80) {
                buf = ensure(buf, n + 1);
                buf[n++] = (byte) c;
            } else if (c >= 0xC0) {
                buf = ensure(buf, n + 2);
                buf[n++] = ' ';
                buf[n++] = (byte) (c ^ 0x80);
            } else {
                if (i >= end) {
                    break;
                }
                int pair = ((c << 8) | (data[i++] & 0xFF)) & 0x3FFF;
                int distance = pair >> 3;
                int count = (pair & 0x07) + 3;
                if (distance == 0 || distance > n) {
                    // A reference before the start of the text: the record is damaged; stop here.
                    break;
                }
                buf = ensure(buf, n + count);
                for (int k = 0; k < count; k++) {
                    // Byte by byte, so a reference may overlap the bytes it produces.
                    buf[n] = buf[n - distance];
                    n++;
                }
            }
        }
        return new String(buf, 0, n, StandardCharsets.UTF_8);
    }

    /** Alipay partner id: none ships with this project. */
    public static String a() {
        return "";
    }

    /** Alipay RSA signing key: none ships with this project, so signing fails. */
    public static String c() {
        return "";
    }

    /** Key for the user id in web links: none ships with this project. */
    public static String k1() {
        return "";
    }

    private static byte[] ensure(byte[] buf, int size) {
        if (size <= buf.length) {
            return buf;
        }
        byte[] bigger = new byte[Math.max(size, buf.length * 2)];
        System.arraycopy(buf, 0, bigger, 0, buf.length);
        return bigger;
    }
}
