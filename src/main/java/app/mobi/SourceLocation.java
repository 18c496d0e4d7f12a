/*
 * Turns raw PalmDOC / MOBI header fields into Java values. It does big-endian reads at whatever
 * position the caller has already seeked the RandomAccessFile to, and it maps the MOBI
 * text-encoding code and locale bytes to a charset name and a language tag. All methods are
 * static, and the class keeps no state.
 */
package app.mobi;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Reads the fields of a PalmDOC / MOBI header that need more than a plain read: the big-endian
 * ints and the encryption type of the record-0 header, the text encoding code and the Windows
 * language id of the MOBI header.
 */
final class SourceLocation {

    private SourceLocation() {
    }

    /** A 4-byte big-endian int, as PDB files store them. */
    static int readInt(RandomAccessFile file) throws IOException {
        // RandomAccessFile.readInt reads four bytes, high byte first, and moves the file pointer
        // past them. Hitting the end of the file before four bytes throws EOFException.
        return file.readInt();
    }

    /** The 2-byte encryption type of a BOOKMOBI record 0: 0 none, 1 old Mobipocket, 2 Mobipocket. */
    static int readEncryptionType(RandomAccessFile file) throws IOException {
        return file.readUnsignedShort();
    }

    /** The Java charset of a MOBI text encoding code: 65001 is UTF-8, 1252 is Windows Latin-1. */
    static String charsetNameOf(int code) {
        // Every code other than 1252 and 936 falls through to UTF-8, 65001 included, so an unknown
        // code never gives a null name.
        switch (code) {
            case 1252:
                return "windows-1252";
            case 936:
                return "GBK";
            case 65001:
            default:
                return "UTF-8";
        }
    }

    /**
     * The language of a MOBI locale: the Windows primary language id (low byte) and the dialect
     * byte, which holds the Windows sub-language id shifted left by 2 (0x04 0x08 is zh-CN, 0x04
     * 0x04 zh-TW, 0x04 0x0C zh-HK); unknown ids give "".
     */
    static String languageOf(int primary, int sub) {
        switch (primary) {
            case 0x04:
                // The dialect byte shifted right by 2 gives the sub-language id. 0x04 gives 1 and
                // 0x0C gives 3, and both return zh-TW here. 0x08 gives 2, and it and every other
                // value return zh-CN.
                return (sub >> 2) == 1 || (sub >> 2) == 3 ? "zh-TW" : "zh-CN";
            case 0x09:
                return "en";
            case 0x07:
                return "de";
            case 0x0A:
                return "es";
            case 0x0C:
                return "fr";
            case 0x10:
                return "it";
            case 0x11:
                return "ja";
            case 0x12:
                return "ko";
            case 0x19:
                return "ru";
            default:
                return "";
        }
    }
}
