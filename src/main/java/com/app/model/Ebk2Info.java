/*
 * Reads a binary book file into an Ebk2Info. The file holds a fixed 108-byte header of integer
 * fields and a UTF-16LE title, then a compressed head block of 72-byte chapter records, then a run
 * of compressed text blocks. loadFile fills every header field through the setters in file order
 * and builds the chapter list from the decompressed head. When given a save path, it also
 * decompresses the text blocks one after another into that file. loadFileName reads only the
 * title, and both readers take their text encoding from getEbk2Charset.
 */
package com.app.model;

import com.yq.util.old.ByteToIntConverter;
import com.yq.util.old.IntByteBySmall;
import com.yq.util.old.ZlibDecompressor;
import text.StringUtils;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Plain holder for one book's header values and chapter table; in the shown code, loadFile is what
 * fills it.
 */
public class Ebk2Info implements Serializable {
    private static final long serialVersionUID = 1;
    private int bookId;
    private String bookName;
    private int chapterCount;
    private List<Chapter> chapterList;
    private int compressBlockCount;
    private int ebkSize;
    private int ebkVersion;
    private int firstCompressBlockSize;
    private int headCompressSize;
    private int headDataSize;
    private int mediaCount;
    private int mediaDataLength;
    private int txtCompressSize;
    private int unZipTxtFileSize;

    /**
     * One row of the chapter table; offset and length are stored as read from the decompressed
     * head record, with no check against the text size.
     */
    public static class Chapter {
        private String chapterName;
        private int length;
        private int offset;

        public String getChapterName() {
            return this.chapterName;
        }

        public void setChapterName(String chapterName) {
            this.chapterName = chapterName;
        }

        public int getLength() {
            return this.length;
        }

        public void setLength(int length) {
            this.length = length;
        }

        public int getOffset() {
            return this.offset;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public int getBookId() {
        return this.bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public int getHeadDataSize() {
        return this.headDataSize;
    }

    public void setHeadDataSize(int headDataSize) {
        this.headDataSize = headDataSize;
    }

    public int getEbkVersion() {
        return this.ebkVersion;
    }

    public void setEbkVersion(int ebkVersion) {
        this.ebkVersion = ebkVersion;
    }

    public int getEbkSize() {
        return this.ebkSize;
    }

    public void setEbkSize(int ebkSize) {
        this.ebkSize = ebkSize;
    }

    public String getBookName() {
        return this.bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public int getUnZipTxtFileSize() {
        return this.unZipTxtFileSize;
    }

    public void setUnZipTxtFileSize(int unZipTxtFileSize) {
        this.unZipTxtFileSize = unZipTxtFileSize;
    }

    public int getHeadCompressSize() {
        return this.headCompressSize;
    }

    public void setHeadCompressSize(int headCompressSize) {
        this.headCompressSize = headCompressSize;
    }

    public int getFirstCompressBlockSize() {
        return this.firstCompressBlockSize;
    }

    public void setFirstCompressBlockSize(int firstCompressBlockSize) {
        this.firstCompressBlockSize = firstCompressBlockSize;
    }

    public int getChapterCount() {
        return this.chapterCount;
    }

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    public int getCompressBlockCount() {
        return this.compressBlockCount;
    }

    public void setCompressBlockCount(int compressBlockCount) {
        this.compressBlockCount = compressBlockCount;
    }

    public int getMediaCount() {
        return this.mediaCount;
    }

    public void setMediaCount(int mediaCount) {
        this.mediaCount = mediaCount;
    }

    public int getMediaDataLength() {
        return this.mediaDataLength;
    }

    public void setMediaDataLength(int mediaDataLength) {
        this.mediaDataLength = mediaDataLength;
    }

    public int getTxtCompressSize() {
        return this.txtCompressSize;
    }

    public void setTxtCompressSize(int txtCompressSize) {
        this.txtCompressSize = txtCompressSize;
    }

    public List<Chapter> getChapterList() {
        return this.chapterList;
    }


    public void setChapterList(List<Chapter> chapterList) {
        this.chapterList = chapterList;
    }

    /**
     * Reads the header and chapter table from ebk2File and returns them; if bodySavePath is
     * non-empty, it also writes the decompressed body text there. Every position is implied by the
     * sizes read before it, so the reads must stay in exactly this order.
     */
    public static Ebk2Info loadFile(File ebk2File, String bodySavePath) throws Exception {
        Ebk2Info ebkInfo = new Ebk2Info();
        BufferedOutputStream bos = null;
        DataInputStream dis = null;
        try {
            int i;
            dis = new DataInputStream(new FileInputStream(ebk2File));
            // The same converter decodes both 4-byte and 2-byte fields, so the length of the array
            // passed in decides how many bytes form each value.
            ByteToIntConverter byteConverter = new IntByteBySmall();
            byte[] intArrayByPos = new byte[4];
            byte[] shortArrayByPos = new byte[2];
            byte[] nameArrayByPos = new byte[64];
            // Header fields sit back to back: id 4, head data size 2, version 2, size 4, name 64,
            // then seven fields totalling 32 bytes, 108 bytes in all before the compressed head.
            dis.read(intArrayByPos);
            ebkInfo.setBookId(byteConverter.bytesToInt(intArrayByPos));
            dis.read(shortArrayByPos);
            ebkInfo.setHeadDataSize(byteConverter.bytesToInt(shortArrayByPos));
            dis.read(shortArrayByPos);
            ebkInfo.setEbkVersion(byteConverter.bytesToInt(shortArrayByPos));
            dis.read(intArrayByPos);
            ebkInfo.setEbkSize(byteConverter.bytesToInt(intArrayByPos));
            dis.read(nameArrayByPos);
            // The 64 name bytes decode to at most 32 UTF-16 units, and replaceTrim_R_N is applied
            // to the decoded string.
            ebkInfo.setBookName( StringUtils.replaceTrim_R_N(new String(nameArrayByPos, 0, 64, getEbk2Charset())));
            dis.read(intArrayByPos);
            ebkInfo.setUnZipTxtFileSize(byteConverter.bytesToInt(intArrayByPos));
            dis.read(intArrayByPos);
            int headCompressSize = byteConverter.bytesToInt(intArrayByPos);
            ebkInfo.setHeadCompressSize(headCompressSize);
            dis.read(intArrayByPos);
            int firstCompressBlockSize = byteConverter.bytesToInt(intArrayByPos);
            ebkInfo.setFirstCompressBlockSize(firstCompressBlockSize);
            dis.read(shortArrayByPos);
            int chapterCount = byteConverter.bytesToInt(shortArrayByPos);
            ebkInfo.setChapterCount(chapterCount);
            dis.read(shortArrayByPos);
            int compressBlockCount = byteConverter.bytesToInt(shortArrayByPos);
            ebkInfo.setCompressBlockCount(compressBlockCount);
            dis.read(intArrayByPos);
            ebkInfo.setMediaCount(byteConverter.bytesToInt(intArrayByPos));
            dis.read(intArrayByPos);
            ebkInfo.setMediaDataLength(byteConverter.bytesToInt(intArrayByPos));
            dis.read(intArrayByPos);
            int txtCompressSize = byteConverter.bytesToInt(intArrayByPos);
            ebkInfo.setTxtCompressSize(txtCompressSize);
            // Checked before allocating, so a corrupt size cannot request a negative array or one
            // larger than the whole file.
            if (headCompressSize < 0 || headCompressSize > ebk2File.length()) {
                throw new IOException("Invalid head compress size: " + headCompressSize);
            }
            byte[] headCompressArrayByPos = new byte[headCompressSize];
            dis.read(headCompressArrayByPos);
            byte[] headArray = ZlibDecompressor.decompress(headCompressArrayByPos);
            // The long multiplication keeps chapterCount * 72 from overflowing int; for example, 3
            // chapters need 216 bytes of decompressed head, so a 200-byte head is rejected before
            // any record is read.
            if (headArray == null || chapterCount < 0 || (long) chapterCount * 72 > headArray.length) {
                throw new IOException("Invalid chapter count: " + chapterCount);
            }
            List<Chapter> chapterList = new ArrayList<Chapter>();
            // Each chapter record is 72 bytes: a 64-byte name, a 4-byte offset and a 4-byte length
            for (i = 0; i < chapterCount; i++) {
                // For chapter i the offset sits at i*72+64 and the length right after it; for i =
                // 2 that is bytes 208 to 211 and 212 to 215.
                int start = (i * 72) + 64;
                int end = start + 4;
                byte[] copyArray = new byte[(end - start)];
                System.arraycopy(headArray, start, copyArray, 0, end - start);
                int offset = byteConverter.bytesToInt(copyArray);
                start = end;
                end = start + 4;
                copyArray = new byte[(end - start)];
                System.arraycopy(headArray, start, copyArray, 0, end - start);
                int length = byteConverter.bytesToInt(copyArray);
                Chapter chapter = new Chapter();
                // Unlike the book name, the chapter name is kept exactly as decoded, with no
                // trimming.
                chapter.setChapterName(new String(headArray, i * 72, 64, getEbk2Charset()));
                chapter.setOffset(offset);
                chapter.setLength(length);
                chapterList.add(chapter);
            }
            ebkInfo.setChapterList(chapterList);
            if (StringUtils.isNotEmpty(bodySavePath)) {
                File bodyFile = new File(bodySavePath);
                // Only extract the body when it has not been saved yet
                if (!bodyFile.exists() || bodyFile.length() < 10) {
                    // A block count of zero skips this check and yields an empty body file;
                    // otherwise a block size of zero or less is refused here before it reaches the
                    // remainder computed below.
                    if (compressBlockCount > 0 && (firstCompressBlockSize <= 0 || txtCompressSize < 0
                            || txtCompressSize > ebk2File.length())) {
                        throw new IOException("Invalid compress block layout");
                    }
                    bos = new BufferedOutputStream(new FileOutputStream(bodyFile));
                    for (i = 0; i < compressBlockCount; i++) {
                        byte[] curCompressArrayBYPos;
                        // Blocks are full-sized until the running total passes txtCompressSize,
                        // then the last one takes the remainder; with block size 1000, total 2500
                        // and three blocks, the sizes read are 1000, 1000 and 500.
                        long len = (long) firstCompressBlockSize * (i + 1);
                        if (len <= txtCompressSize) {
                            curCompressArrayBYPos = new byte[firstCompressBlockSize];
                        } else {
                            curCompressArrayBYPos = new byte[(txtCompressSize % firstCompressBlockSize)];
                        }
                        // The text blocks follow the compressed head directly, so this loop relies
                        // on every earlier read having consumed exactly its field's bytes.
                        dis.read(curCompressArrayBYPos);
                        bos.write(ZlibDecompressor.decompress(curCompressArrayBYPos));
                        // Flushing after each block pushes the decompressed text to the file as it
                        // goes instead of holding it in the buffer.
                        bos.flush();
                    }
                }
            }
            // On success the streams are closed here and the written body file is kept.
            dis.close();
            if (bos != null) {
                bos.close();
            }
            return ebkInfo;
        } catch (Throwable th) {
            if (dis != null) {
                dis.close();
            }
            if (bos != null) {
                try {
                    bos.close();
                } finally {
                    // A partly written body must not be taken as already extracted next time
                    new File(bodySavePath).delete();
                }
            }
            throw th;
        }
    }



    /**
     * Returns only the book title without parsing the rest of the header; a null or missing file
     * gives null, and an exception before the title is decoded leaves the file's own name as the
     * result.
     */
    public static String loadFileName(File ebkFile) {
        if (ebkFile == null || !ebkFile.exists()) {
            return null;
        }
        String bookName = ebkFile.getName();
        DataInputStream dis = null;

        try {
            dis = new DataInputStream(new FileInputStream(ebkFile));
            // The book name follows the 12-byte header prefix
            dis.skip(12);
            // This reads the same 64-byte field at the same position loadFile uses, so both
            // methods must change together if that layout moves.
            byte[] nameArrayByPos = new byte[64];
            dis.read(nameArrayByPos);
            bookName = new String(nameArrayByPos, 0 , 64, getEbk2Charset());
            bookName = StringUtils.replaceTrim_R_N(bookName);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dis != null) {
                try {
                    dis.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        return bookName;
    }

    /**
     * Every name field in both readers is decoded with this charset; Charset.forName is called on
     * each use rather than cached.
     */
    public static Charset getEbk2Charset() {

        return Charset.forName("UTF-16LE");
    }
}
