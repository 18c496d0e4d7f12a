/*
 * Holds the fields of a Palm database header and parses them from a RandomAccessFile. It reads a
 * 32-byte name, flags, an 8-byte type/creator id, the record count and one start offset per record
 * entry. The stream classes read the id and offsets through the getters.
 */
package app.mobi;

import com.core.log.Logger;

import java.io.RandomAccessFile;
import java.util.Vector;

public class PdbHeader {
    String docName;
    int flags;
    String id;
    Vector<Integer> offsets;

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Vector<Integer> getOffsets() {
        return offsets;
    }

    public void setOffsets(Vector<Integer> offsets) {
        this.offsets = offsets;
    }

    public boolean readHeader2(RandomAccessFile raf) throws Exception {
        Logger.e("PdbHeader", "======================================readHeader()=======================");

        // The name field is fixed at 32 bytes and decoded with the platform default charset, so
        // trailing zero padding stays in the string.
        byte[] buffer = new byte[32];
        int readed = raf.read(buffer, 0, buffer.length);
        setDocName(new String(buffer, 0, readed));
        Logger.e("PdbHeader", "docName=" + getDocName());

        //flags
        setFlags(raf.readShort());
        Logger.e("PdbHeader", "flags=" + getFlags());
        //26 skipped bytes
        raf.skipBytes(26);
        //id
        int id_lenth = 8;
        byte[] idBuffer = new byte[id_lenth];
        readed = raf.read(idBuffer, 0, id_lenth);
        setId(new String(idBuffer, 0, readed));
        Logger.e("PdbHeader", "id=" + getId());

        //8 skipped bytes
        raf.skipBytes(8);
        //end section
        Integer numRecords = raf.readUnsignedShort();
        Vector<Integer> offets = new Vector<Integer>();
        // Each list entry is 8 bytes: a 4-byte record offset, then 4 attribute bytes that are
        // skipped.
        for (int i = 0; i < numRecords; ++i) {
            Integer offset = raf.readInt();
            if (i == 165) {
                System.err.println("|");
            }
            System.err.print("|" + offset);
            offets.add(offset);
            raf.skipBytes(4);//skip attrs
        }
        setOffsets(offets);
        Logger.e("PdbHeader", "offets.size()=" + offets.size());

        // True only if reading ended right after the record list, at 78 plus 8 bytes per record,
        // e.g. 10 records end at 158; this assumes reading began at byte 0.
        return raf.getFilePointer() == 76 + 2 + numRecords * 8;
    }

    @Override
    public String toString() {
        return String.format("docName=%s,flags=%d,id=%s,offets.size()=%d",
                getDocName(), getFlags(), getId(), getOffsets().size());
    }
}
