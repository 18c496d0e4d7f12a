/*
 * Stores and loads whole text files as UTF-8. Writing creates parent folders and overwrites the
 * file through one stream. Reading goes through FileUtils3.getFileForBytes, which checks existence
 * and calls back into readFile here. readAll copies any stream into memory in 8 KB chunks, holding
 * the whole content at once.
 */
package text;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads and writes small UTF-8 text files (cached JSON configurations, lists and states) by path.
 */
public class FileUtils2 {

    private FileUtils2() {
    }

    /**
     * Writes the text to the path, replacing what was there and creating missing parent folders.
     * Returns false when the file cannot be written.
     */
    public static boolean saveTextToFilePath(String path, String text) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // A null text writes an empty file instead of failing.
            out.write((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The whole file as UTF-8 text, or null when it is missing or unreadable. */
    public static String getTextByFilePath(String path) {
        byte[] bytes = FileUtils3.getFileForBytes(path);
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        // The loop ends when read returns -1 at the end of the stream.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static byte[] readFile(File file) throws IOException {
        // try-with-resources closes the file stream even when reading throws.
        try (InputStream in = new FileInputStream(file)) {
            return readAll(in);
        }
    }
}
