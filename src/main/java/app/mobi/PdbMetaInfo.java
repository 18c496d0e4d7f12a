/*
 * Reads book metadata from the MOBI header inside record zero, whose file offset is passed in.
 * readMetainfo2 seeks 16 bytes past that offset and checks for the MOBI identifier. It then reads
 * the header length, type, encoding code, full-name location, language code and EXTH flags. If the
 * EXTH flag bit is set and an EXTH block follows the header, it walks the block's records, keeping
 * the author from type 0x64 and subject tags from type 0x69. Finally it reads the title from the
 * full-name offset. Charset and language are stored but have no getters.
 */
package app.mobi;

import com.core.log.Logger;

import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

public class PdbMetaInfo {
    private String title;
    private String author;
    private String charsetName;
    private String language;
    /**
     * Stays null until the first non-blank tag is added.
     */
    private List<String> tagList;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCharsetName(String charsetName) {
        this.charsetName = charsetName;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Null or blank tags are ignored; duplicates are kept.
     */
    public void addTag(String tag) {
        if (tag == null || tag.trim().length() == 0) {
            return;
        }
        if (tagList == null) {
            tagList = new ArrayList<String>();
        }
        tagList.add(tag);
    }

    public static PdbMetaInfo readMetainfo2(RandomAccessFile raf, int offset) throws Exception {
        Logger.e("PdbMetaInfo", "======================================readMetainfo()=======================");
        PdbMetaInfo info = new PdbMetaInfo();

        // The MOBI header follows the 16-byte PalmDoc header at the start of record zero.
        raf.seek(offset + 0x10/*16*/);
        byte[] mobi_buffer = new byte[4];
        int readed = raf.read(mobi_buffer);
        String identifier1 = new String(mobi_buffer, 0, readed);
        Logger.e("PdbMetaInfo", "identifier=[" + identifier1 + "]");
        if (!"MOBI".equalsIgnoreCase(identifier1)) {
            throw new Exception("this file is not mobi format");
        }
        //This field specifies the length of the MOBI header, including the four bytes of the identifier and the four bytes of the
        //header length field itself.
        int header_len = raf.readInt();
        Logger.e("PdbMetaInfo", "headerLength=[" + header_len + "]");

        //Mobi type
        int mobi_type = raf.readInt();
        Logger.e("PdbMetaInfo", "mobiType=[" + mobi_type + "]");

        //charset
        int charSet = raf.readInt();
        String charSetName = SourceLocation.charsetNameOf(charSet);
        info.setCharsetName(charSetName);
        Logger.e("PdbMetaInfo", "charsetName=[" + charSetName + "]");

        //unkown
        raf.skipBytes(13 * 4);

        //fullname offset
        int fullname_offset = raf.readInt();

        //fullname length
        int fullname_len = raf.readInt();

        Logger.e("PdbMetaInfo", "fullNameOffset=[" + fullname_offset + "],fullNameLength=" + fullname_len);

        //language-code
        int lang_code = raf.readInt();
        // split into the lowest byte and the byte above it
        String language = SourceLocation.languageOf(lang_code & 0xff, lang_code >> 8 & 0xff);
        info.setLanguage(language);
        Logger.e("PdbMetaInfo", "language=[" + language + "]");

        //unknown.
        raf.skipBytes(32);

        //EXTH FLAGS
        int ext_flags = raf.readInt();
        // Bit 0x40 marks an EXTH block placed right after the MOBI header; 16 plus the header
        // length reaches it, because the length already counts the identifier and length fields.
        if ((ext_flags & 0x40) > 0) {
            raf.seek(offset + 16 + header_len);
            int len = raf.read(mobi_buffer, 0, 4);
            identifier1 = new String(mobi_buffer, 0, len);
            if ("EXTH".equals(identifier1)) {
                // The block's total length is not needed, since the record count drives the loop.
                raf.skipBytes(4);//lenth of exth

                //record count
                int count = raf.readInt();
                for (int i = 0; i < count; i++) {
                    //Exth Record Type
                    int exth_type = raf.readInt();

                /*
                 EXTH Record Length
                 The length of the record, in bytes, including the 8 bytes in the type and length fields.
                 */
                    int exth_lenth = raf.readInt();
                    // A record of length 8 or less has no payload, so nothing is read and the next
                    // pass reads the following record header at once.
                    if (exth_lenth > 8) {
                        exth_lenth = exth_lenth - 8;
                        // Rejects a payload longer than the rest of the file before allocating it.
                        if (exth_lenth > raf.length() - raf.getFilePointer()) {
                            throw new Exception("invalid EXTH record length " + exth_lenth);
                        }
                        byte[] exth_record_value = new byte[exth_lenth];
                        len = raf.read(exth_record_value, 0, exth_lenth);
                        // Decoded with the platform default charset, not the charset read from the
                        // header.
                        identifier1 = new String(exth_record_value, 0, len);
                        // Record types other than these two are read and dropped.
                        switch (exth_type) {
                            case 0x64:
                                String author;
                                // Reorders "Last, First" into "First Last", e.g. "B, A" becomes "A
                                // B"; a name without a comma is only trimmed.
                                int index = identifier1.indexOf(',');
                                if (index == -1) {
                                    author = identifier1.trim();
                                } else {
                                    String first = identifier1.substring(0, index).trim();
                                    String last = identifier1.substring(index + 1).trim();
                                    author = last + " " + first;
                                }
                                Logger.e("PdbMetaInfo", "author=[" + author + "]");
                                info.setAuthor(author);
                                break;
                            case 0x69:
                                info.addTag(identifier1);
                                Logger.e("PdbMetaInfo", "subject=[" + identifier1 + "]");
                                break;
                        }
                    }
                }
            }

        }

        // The full name offset is relative to the start of record zero, not to the MOBI header.
        raf.seek(offset + fullname_offset);
        // Rejects a negative length or one that runs past the end of the file before the buffer is
        // allocated.
        if (fullname_len < 0 || fullname_len > raf.length() - raf.getFilePointer()) {
            throw new Exception("invalid full name length " + fullname_len);
        }
        byte[] full_name_buffer = new byte[fullname_len];
        readed = raf.read(full_name_buffer, 0, fullname_len);
        identifier1 = new String(full_name_buffer, 0, readed);
        Logger.e("PdbMetaInfo", "title=[" + identifier1 + "]");
        info.setTitle(identifier1);

        return info;
    }
}
