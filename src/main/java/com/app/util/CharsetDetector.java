/*
 * Detects the character encoding of the file at the given path by streaming it 4096 bytes at a
 * time into one shared static detector, stopping early once the detector is sure, then resetting
 * it for the next call.
 */
package com.app.util;

import org.mozilla.universalchardet.UniversalDetector;

public class CharsetDetector {
    private static UniversalDetector detector = new UniversalDetector(null);

    public static String detectCharset(String str) {
        String charset = null;
        try {
            byte[] buf = new byte[4096];

            try (java.io.FileInputStream fis = new java.io.FileInputStream(str)) {
                int nread;
                while ((nread = fis.read(buf)) > 0 && !detector.isDone()) {
                    detector.handleData(buf, 0, nread);
                }
            }
            detector.dataEnd();

            charset = detector.getDetectedCharset();

            detector.reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when detection is inconclusive or any read error occurs.
        return charset;
    }


}
