/*
 * Wraps a CharsetDecoder so that each fill pulls single bytes from the stream until at least one
 * char comes out. This keeps no more than one code point decoded ahead of the stream position. All
 * reads synchronize on the caller's lock. The chars buffer stays in read mode between calls, and
 * once eof is set, fill only flushes what is left.
 */
package app.reader;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;

/**
 * Decodes a byte stream for MyInputStreamReader one byte at a time, never reading ahead. TxtReadHelper
 * reads a text file through it while watching the file channel's position to stop at a chapter's
 * byte boundary, so the position must only move by the bytes of the characters handed out.
 * Malformed bytes become U+FFFD.
 */
public class EncodingDecoder {
    private final InputStream in;
    private final Object lock;
    private final CharsetDecoder decoder;
    /**
     * Holds the bytes of a partial character; its size of 16 limits how many undecodable bytes can
     * pile up before they are dropped.
     */
    private final ByteBuffer bytes = ByteBuffer.allocate(16);
    /**
     * Room for two chars, so a surrogate pair from one code point fits in a single fill.
     */
    private final CharBuffer chars = CharBuffer.allocate(2);
    private boolean eof;

    private EncodingDecoder(InputStream in, Object lock, CharsetDecoder decoder) {
        this.in = in;
        this.lock = lock;
        this.decoder = decoder;
        // Starts the buffer empty in read mode, so the first read calls fill.
        chars.flip();
    }

    public static EncodingDecoder create(InputStream in, Object lock, String charsetName)
            throws UnsupportedEncodingException {
        Charset cs;
        try {
            cs = Charset.forName(charsetName);
        } catch (Exception e) {
            // An unknown or illegal charset name is reported as the checked encoding exception.
            throw new UnsupportedEncodingException(charsetName);
        }
        CharsetDecoder d = cs.newDecoder().onMalformedInput(CodingErrorAction.REPLACE)
                .onUnmappableCharacter(CodingErrorAction.REPLACE);
        return new EncodingDecoder(in, lock, d);
    }

    /** Decodes the next character, or -1 at the end of the stream. */
    public int read() throws IOException {
        synchronized (lock) {
            if (!chars.hasRemaining() && !fill()) {
                return -1;
            }
            return chars.get();
        }
    }

    public int read(char[] cbuf, int offset, int length) throws IOException {
        synchronized (lock) {
            if (length == 0) {
                return 0;
            }
            int n = 0;
            while (n < length) {
                if (!chars.hasRemaining()) {
                    // Only block for more bytes while nothing was decoded yet.
                    if (n > 0 && in.available() <= 0) {
                        break;
                    }
                    if (!fill()) {
                        break;
                    }
                }
                cbuf[offset + n++] = chars.get();
            }
            // Returns -1 only when no char was copied, so a call at end of stream reports -1
            // rather than 0.
            return n == 0 ? -1 : n;
        }
    }

    public boolean ready() throws IOException {
        synchronized (lock) {
            return chars.hasRemaining() || in.available() > 0;
        }
    }

    public void close() throws IOException {
        in.close();
    }

    /** Reads bytes one by one until they make at least one character; false at the end. */
    private boolean fill() throws IOException {
        // Puts chars into write mode; the finally flips it back, so every exit, including an
        // exception, leaves it readable.
        chars.clear();
        try {
            while (true) {
                if (eof) {
                    if (bytes.position() > 0) {
                        bytes.flip();
                        // At the end, decoding with endOfInput true flushes or replaces leftover
                        // partial bytes; if nothing came out, one U+FFFD stands for them.
                        decoder.decode(bytes, chars, true);
                        bytes.clear();
                        if (chars.position() == 0) {
                            chars.put('\uFFFD');
                        }
                    }
                    // With no leftover bytes this is false, which is the end-of-stream signal.
                    return chars.position() > 0;
                }
                int b = in.read();
                if (b < 0) {
                    eof = true;
                    continue;
                }
                bytes.put((byte) b);
                bytes.flip();
                CoderResult r = decoder.decode(bytes, chars, false);
                // compact keeps the undecoded bytes of a partial character for the next round; for
                // example, the first byte of a two-byte UTF-8 sequence waits here until its second
                // byte arrives.
                bytes.compact();
                if (chars.position() > 0) {
                    return true;
                }
                if (r.isError() || !bytes.hasRemaining()) {
                    // More than a character's worth of undecodable bytes: drop them.
                    bytes.clear();
                    chars.put('\uFFFD');
                    return true;
                }
            }
        } finally {
            chars.flip();
        }
    }
}
