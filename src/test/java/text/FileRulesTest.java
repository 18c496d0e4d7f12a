/*
 * Runs the file and digest helpers against real files in a TemporaryFolder, which JUnit creates
 * before each test and deletes after it. Each test checks the failing path next to the working
 * one: a missing source, a removed tree, a stream that fails mid-read.
 */
package text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Book files are copied target-first, caches are deleted whole, a broken download leaves no file,
 * and cache names and upload keys are MD5 digests of names and contents.
 */
public class FileRulesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void copyTakesTargetFirstAndDeleteDirRemovesTree() throws Exception {
        File source = tmp.newFile("src.txt");
        Files.write(source.toPath(), "第一章".getBytes("UTF-8"));
        File target = new File(tmp.getRoot(), "books/b/copy.txt");
        // The target comes first, and its books/b folders do not exist yet, so a true result means
        // copyFile creates them.
        assertTrue(FileUtils3.copyFile(target.getPath(), source.getPath()));
        assertEquals("第一章", FileUtils3.getFileForText(target.getPath()));
        // A missing source gives false rather than an exception.
        assertFalse(FileUtils3.copyFile(target.getPath(), new File(tmp.getRoot(), "missing").getPath()));

        assertTrue(FileUtils3.deleteDir(new File(tmp.getRoot(), "books")));
        assertFalse(target.exists());
        // Reading a file that is gone gives null, not an empty string.
        assertNull(FileUtils2.getTextByFilePath(target.getPath()));
        assertEquals(".txt", FileUtils3.getFileSuffix(source));
        assertEquals("src", FileUtils3.getFileNameNoSuffix(source));
    }

    @Test
    public void brokenStreamLeavesOldFileAndNoPartialFile() throws Exception {
        File file = tmp.newFile("chapter.txt");
        assertTrue(FileUtils2.saveTextToFilePath(file.getPath(), "old"));
        // Only read(byte[]) is overridden, so the failure only shows if the save reads through
        // that method.
        InputStream broken = new ByteArrayInputStream(new byte[10]) {
            @Override
            public int read(byte[] b) throws IOException {
                throw new IOException("network lost");
            }
        };
        assertFalse(FileUtils3.saveFileForInputStream(file.getPath(), broken));
        assertEquals("old", FileUtils2.getTextByFilePath(file.getPath()));
        // The old text survives and no sibling with a .tmp suffix is left behind.
        assertFalse(new File(file.getPath() + ".tmp").exists());
    }

    @Test
    public void md5OfTextAndOfFileContents() throws Exception {
        // A null string is expected to hash like empty input, whose well-known MD5 this is.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Md5Util.toMd5((String) null));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.toMd5("abc"));
        File file = tmp.newFile("book.txt");
        Files.write(file.toPath(), "abc".getBytes("UTF-8"));
        assertEquals(Md5Util.toMd5("abc"), Md5Util.toMd5(file));
    }
}
