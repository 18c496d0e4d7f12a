/*
 * Writes one Chinese line, repeated 40 times, in a chosen encoding to a temp file and checks the
 * charset name CharsetDetector.detectCharset returns for it.
 */
package com.app.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;

import org.junit.Test;

/** A local txt book is read in the charset the detector finds, so GBK and UTF-8 files must be told apart. */
public class CharsetDetectorTest {

    private static String detect(String text, String charset) throws Exception {
        File file = File.createTempFile("book", ".txt");
        file.deleteOnExit();
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < 40; i++) {
            body.append(text);
        }
        Files.write(file.toPath(), body.toString().getBytes(Charset.forName(charset)));
        return CharsetDetector.detectCharset(file.getPath());
    }

    @Test
    public void tellsGbkFromUtf8AcrossCalls() throws Exception {
        String text = "第一章 天下大势，分久必合，合久必分。周末七国分争，并入于秦。\n";
        // UTF-8 is checked again after GBK, so a result cannot carry over from the previous call.
        // GBK bytes are reported as GB18030.
        assertEquals("UTF-8", detect(text, "UTF-8"));
        assertEquals("GB18030", detect(text, "GBK"));
        assertEquals("UTF-8", detect(text, "UTF-8"));
    }
}
