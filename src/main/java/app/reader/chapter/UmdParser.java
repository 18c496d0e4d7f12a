/*
 * Parses in one forward pass. Segment fields go into local lists and a byte buffer as they are
 * read, and only after the end segment or end of file are the text decoded and the chapter items
 * built. lastType carries state between segments: a '$' block is read according to the type of the
 * '#' segment before it. The File overload always closes the stream, even when parsing throws.
 */
package app.reader.chapter;

import com.yq.util.old.ZlibDecompressor;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a UMD text book. The file starts with the magic number 0xDE9A9B89 and is a run of
 * little-endian segments, read through UMDInputStream: '#' segments (type, flag, length, data) carry the
 * title (type 2), author (3), text length (0x0B), and announce the '$' data blocks that follow:
 * chapter offsets (0x83), chapter titles (0x84), cover (0x82) or other indexes (0x81, 0x87);
 * '$' blocks after any other segment are zlib-compressed pieces of the UTF-16LE text. Type 0x0C
 * ends the book. Only text books (type 1) are read.
 */
public class UmdParser {
    private static final int MAGIC = 0xDE9A9B89;
    private static final Charset UTF16LE = Charset.forName("UTF-16LE");

    public UmdBook parse(File file) throws IOException {
        UMDInputStream in = new UMDInputStream(new BufferedInputStream(new FileInputStream(file)));
        try {
            return parse(in);
        } finally {
            in.close();
        }
    }

    private UmdBook parse(UMDInputStream in) throws IOException {
        // readInt is little-endian, so the file's first four bytes must be 0x89, 0x9B, 0x9A, 0xDE.
        if (in.readInt() != MAGIC) {
            throw new IOException("not a UMD file");
        }
        UmdBook book = new UmdBook();
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<Integer>();
        List<String> titles = new ArrayList<String>();
        int lastType = 0;
        // -1 means no length segment was seen; in that case all decompressed bytes are used.
        int textLength = -1;
        boolean ended = false;
        while (!ended) {
            int mark;
            try {
                // End of file between segments ends parsing normally, even without a 0x0C segment;
                // end of file inside a segment still throws.
                mark = in.readUnsignedByte();
            } catch (EOFException e) {
                break;
            }
            if (mark == '#') {
                int type = in.readUnsignedShort();
                in.readUnsignedByte();
                // The length byte counts the 5 header bytes (mark, two type bytes, flag and the
                // length byte itself): a value of 13 leaves 8 data bytes, and values below 5 give
                // none.
                int length = in.readUnsignedByte() - 5;
                byte[] data = readFully(in, Math.max(length, 0));
                switch (type) {
                    case 1:
                        if (data.length > 0 && data[0] != 1) {
                            throw new IOException("UMD type " + data[0] + " is not a text book");
                        }
                        break;
                    case 2:
                        book.setTitle(new String(data, UTF16LE));
                        break;
                    case 3:
                        book.setAuthor(new String(data, UTF16LE));
                        break;
                    case 0x0B:
                        // Too little data makes littleInt return 0, which later cuts the text to
                        // zero bytes.
                        textLength = littleInt(data, 0);
                        break;
                    case 0x0C:
                        ended = true;
                        break;
                    default:
                        break;
                }
                lastType = type;
            } else if (mark == '$') {
                in.readInt();
                // The length counts the 9 bytes of the mark and the two ints: a value of 109
                // leaves 100 data bytes.
                int length = in.readInt() - 9;
                byte[] data = readFully(in, Math.max(length, 0));
                if (lastType == 0x83) {
                    // Each four-byte little-endian entry is a chapter's byte offset into the text;
                    // a trailing partial entry is ignored.
                    for (int i = 0; i + 4 <= data.length; i += 4) {
                        offsets.add(littleInt(data, i));
                    }
                } else if (lastType == 0x84) {
                    int i = 0;
                    while (i < data.length) {
                        // Each title is a length byte followed by that many bytes; a length that
                        // runs past the end is cut to the bytes that remain.
                        int len = data[i] & 0xFF;
                        titles.add(new String(data, i + 1, Math.min(len, data.length - i - 1), UTF16LE));
                        i += 1 + len;
                    }
                } else if (lastType == 0x82) {
                    book.setCover(data);
                } else if (lastType != 0x81 && lastType != 0x87) {
                    // Any other block, including one after a title, author or length segment, is
                    // taken as compressed text and appended in file order.
                    byte[] plain = ZlibDecompressor.decompress(data);
                    text.write(plain, 0, plain.length);
                }
            } else {
                throw new IOException("bad UMD segment mark " + mark);
            }
        }
        byte[] all = text.toByteArray();
        int byteLength = textLength >= 0 ? Math.min(textLength, all.length) : all.length;
        // U+2029 is swapped one char for one, so chapter indexes computed from byte offsets still
        // line up.
        book.setContent(new String(all, 0, byteLength, UTF16LE).replace('\u2029', '\n'));
        // Byte offsets become char indexes by halving: offset 200 is char 100. Every start and end
        // is capped at the text length.
        int charCount = byteLength / 2;
        for (int i = 0; i < offsets.size(); i++) {
            ChapterItem item = new ChapterItem();
            item.startIndex = Math.min(offsets.get(i) / 2, charCount);
            item.endIndex = i + 1 < offsets.size() ? Math.min(offsets.get(i + 1) / 2, charCount) : charCount;
            // Chapters without a title get an empty string.
            item.text = i < titles.size() ? titles.get(i) : "";
            item.title = item.text;
            item.chapter = book.getChapters();
            book.getChapters().items.add(item);
        }
        book.getChapters().startIndex = 0;
        book.getChapters().endIndex = charCount;
        return book;
    }

    private static byte[] readFully(UMDInputStream in, int n) throws IOException {
        byte[] b = new byte[n];
        int off = 0;
        while (off < n) {
            // A new chunk each pass, because read fills from index 0; r may be less than asked, so
            // the loop continues.
            byte[] chunk = new byte[n - off];
            int r = in.read(chunk);
            if (r < 0) {
                throw new EOFException();
            }
            System.arraycopy(chunk, 0, b, off, r);
            off += r;
        }
        return b;
    }

    private static int littleInt(byte[] b, int i) {
        // Too few bytes give 0 instead of an exception.
        if (b.length < i + 4) {
            return 0;
        }
        return (b[i] & 0xFF) | (b[i + 1] & 0xFF) << 8 | (b[i + 2] & 0xFF) << 16 | (b[i + 3] & 0xFF) << 24;
    }
}
