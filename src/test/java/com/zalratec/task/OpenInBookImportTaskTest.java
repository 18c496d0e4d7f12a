/*
 * Builds a minimal BOOKMOBI file by hand, writes it to external storage, runs the import task on
 * it synchronously and checks the returned Book's title and the txt file it points at. mobiFile
 * lays out the Palm database header and record list, then record 0 (a 16-byte PalmDoc header, a
 * 232-byte MOBI header and the title), then the one compressed text record.
 */
package com.zalratec.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Environment;

import com.app.model.Book;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Importing a .mobi file (opened from another app or checked in the file browser): its
 * PalmDoc-compressed text records are unpacked into a txt file named after the MOBI title, and
 * the book goes on the shelf under that title.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenInBookImportTaskTest {

    @Test
    public void mobiFileIsImportedAsTxt() throws Exception {
        // "<p>Hello" as literals, a space pair " h", a back reference "ello", "</p>", then a
        // literal run holding the UTF-8 bytes of "书".
        byte[] text = {'<', 'p', '>', 'H', 'e', 'l', 'l', 'o', (byte) 0xE8, (byte) 0x80, 0x31,
                '<', '/', 'p', '>', 0x03, (byte) 0xE4, (byte) 0xB9, (byte) 0xA6};
        File mobi = new File(Environment.getExternalStorageDirectory(), "book.mobi");
        // The storage directory may not exist yet under the test runner, so it is created before
        // the file is written.
        mobi.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(mobi)) {
            out.write(mobiFile("Moby", text));
        }

        Book book = new OpenInBookImportTask(RuntimeEnvironment.getApplication(), mobi).importBook();

        assertNotNull(book);
        assertEquals("Moby", book.getBookTitle());
        String txt = new String(Files.readAllBytes(new File(book.getTmpImportFilePath()).toPath()),
                StandardCharsets.UTF_8);
        // Both paragraph tags are expected to come out as line breaks, and the three-byte literal
        // run stays one character because record 0 declares UTF-8.
        assertEquals("\nHello hello\n书", txt);
    }

    /** A BOOKMOBI file: PDB header, record 0 (PalmDoc and MOBI headers, title), one text record. */
    private static byte[] mobiFile(String title, byte[] textRecord) throws Exception {
        // Record 0 follows the 78-byte database header and one 8-byte entry per record: 78 + 3 * 8
        // = 102.
        int record0 = 78 + 3 * 8;
        int titleAt = 16 + 232;
        // For "Moby" this is 102 + 248 + 4 = 354; title.length() only equals the written byte
        // count for one-byte characters, since writeBytes keeps each char's low byte.
        int record1 = record0 + titleAt + title.length();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(new byte[32]);
        out.writeShort(0);
        out.write(new byte[26]);
        out.writeBytes("BOOKMOBI");
        out.write(new byte[8]);
        out.writeShort(3);
        // The third entry marks the file's end, so the text record's length is the gap between the
        // last two offsets.
        for (int offset : new int[]{record0, record1, record1 + textRecord.length}) {
            out.writeInt(offset);
            out.writeInt(0);
        }
        byte[] header = new byte[titleAt];
        java.nio.ByteBuffer h = java.nio.ByteBuffer.wrap(header);
        h.putShort(0, (short) 2);                  // PalmDoc compression
        h.putInt(4, 20);                           // text length
        h.putShort(8, (short) 1);                  // one text record
        h.putShort(10, (short) 4096);              // max record size
        h.put(16, (byte) 'M').put(17, (byte) 'O').put(18, (byte) 'B').put(19, (byte) 'I');
        h.putInt(20, 232);                         // MOBI header length
        h.putInt(28, 65001);                       // UTF-8
        h.putInt(84, titleAt);                     // full name offset
        h.putInt(88, title.length());              // full name length
        out.write(header);
        out.writeBytes(title);
        out.write(textRecord);
        return bytes.toByteArray();
    }
}
