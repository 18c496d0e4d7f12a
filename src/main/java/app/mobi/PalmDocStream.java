/*
 * Reads PalmDoc text records from a PDB/MOBI file. After the parent opens the file, readHeader
 * parses record zero's fields from the current file position: compression type, text length, text
 * record count, maximum record size, an encryption check for BOOKMOBI files and the image start
 * index. It also caps maxRecordIndex by both the declared count and the available offsets.
 * readRecord then finds each record's byte range from the offsets of the current and next index.
 * It decodes the range with LZ77 when the compression type is 2, and returns null otherwise, which
 * the parse loop treats as the end of text.
 */
package app.mobi;

import com.ckdroid.lz77.LZ77;
import com.core.log.Logger;

import java.io.File;

/**
 * name :比较常见的简单的一类流
 */
public class PalmDocStream extends TextStream {
    /**
     * Uncompressed length of all text, as declared in the header.
     */
    protected int textLength;
    private int compressionVersion;
    /**
     * Record index of the first image, as read from the header.
     */
    private int imageStartIndex;
    private int textRecordNumber;

    public PalmDocStream(File source) {
        super(source);
    }

    @Override
    String readRecord() throws Exception {
        Logger.e("PalmDocStream", "======================================processRecord()=======================" + ",myRecordIndex=" + recordIndex);

        // Records past the declared text count are not text, so null ends parsing.
        if (recordIndex > textRecordNumber) return null;
        String text = null;
        int offset = recordOffset(recordIndex);
        file.seek(offset);
        // A record runs up to the next record's start, e.g. offsets 1000 and 5096 give 4096 bytes,
        // so the last text record needs one offset entry after it.
        int lenth = recordOffset(recordIndex + 1) - offset;
        // Rejects a negative length or one reaching past the end of file before the buffer is
        // allocated.
        if (lenth < 0 || lenth > file.length() - offset) {
            throw new Exception("invalid record length " + lenth);
        }

        if (compressionVersion == 2) {
            byte[] compressed = new byte[lenth];
            int readed = file.read(compressed, 0, lenth);
            // Passes the count actually read, which may be less than the computed length near the
            // end of file.
            text = LZ77.deocde(compressed, readed);
        }
        return text;
    }

    @Override
    boolean readHeader() throws Exception {
        Logger.e("PalmDocStream", "======================================processZeroRecord()=======================");
        this.compressionVersion = file.readUnsignedShort();
        Logger.e("PalmDocStream", "myCompressionVersion=[" + compressionVersion + "]");
        // Types 1, 2 and 0x4448 are accepted, but only type 2 produces text in readRecord.
        boolean normalVersion = (this.compressionVersion == 1)
                || (this.compressionVersion == 2)
                || (this.compressionVersion == 0x4448);
        if (!normalVersion) {
            throw new Exception("unknown myCompressionVersion " + this.compressionVersion);
        }
        //Skip unoccupied field at 0x0002.
        file.skipBytes(2);
        // Text length
        this.textLength = SourceLocation.readInt(file);
        Logger.e("PalmDocStream", "myTextLength=[" + textLength + "]");

        // Number of text records
        this.textRecordNumber = file.readUnsignedShort();
        Logger.e("PalmDocStream", "myTextRecordNumber=[" + textRecordNumber + "]");
        int endSectionIndex = getHeader().getOffsets().size();
        // With 50 declared text records but only 40 offsets this gives 39, so the next-record
        // offset lookup stays inside the list.
        this.maxRecordIndex = Math.min(this.textRecordNumber, endSectionIndex - 1);
        Logger.e("PalmDocStream", "myMaxRecordIndex=[" + maxRecordIndex + "]"
                + ",endSectionIndex=" + endSectionIndex);

        // Max record size
        this.maxRecordSize = file.readUnsignedShort();
        Logger.e("PalmDocStream", "myMaxRecordSize=[" + maxRecordSize + "]");
        if (this.compressionVersion == 0x4448) {
            // Records of type 0x4448 are allowed twice the declared size.
            this.maxRecordSize *= 2;
        }
        if (this.maxRecordSize == 0) {
            throw new Exception("myMaxRecordSize == 0");
        }

        // In BOOKMOBI files these bytes hold the encryption type; other files skip the same two
        // bytes.
        if (getHeader().getId().equalsIgnoreCase("BOOKMOBI")) {
            // Encryption type, any value above zero means the content is encrypted
            int encrypt = SourceLocation.readEncryptionType(file);
            if (encrypt > 0) {
                throw new Exception("content is encrypted");
            }
        } else {
            file.skipBytes(2);
        }

        // skip ahead to the first image record index
        file.skipBytes(94);
        this.imageStartIndex = SourceLocation.readInt(file);
        Logger.e("PalmDocStream", "myImageStartIndex=[" + imageStartIndex + "]");

        return true;
    }
}
