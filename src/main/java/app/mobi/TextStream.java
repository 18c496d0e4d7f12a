/*
 * Base for PDB streams that yield text one record at a time. open runs the parent's open, then the
 * subclass's readHeader, and resets recordIndex. parse increments recordIndex before each
 * readRecord, so record zero, the header, is never read as text. It passes each non-empty text to
 * the listener until a record comes back empty or maxRecordIndex is reached.
 */
package app.mobi;

import java.io.File;

import app.mobi2.ParseListener;
import text.StringUtils;

public abstract class TextStream extends PdbStream {
    protected int maxRecordSize = 0;
    protected int recordIndex = 0;
    protected int maxRecordIndex = 0;

    public TextStream(File source) {
        super(source);
    }

    @Override
    public boolean open() throws Exception {
        super.open();
        if (readHeader()) {
            recordIndex = 0;
            return true;
        }
        return false;
    }

    @Override
    public void parse(ParseListener listener) throws Exception {
        String text;
        do {
            // With maxRecordIndex 3, records 1 to 3 are read and parse returns without calling
            // onParseFinished.
            if (recordIndex + 1 > maxRecordIndex) {
                return;
            }
            // advance to the next record before reading it
            recordIndex++;
            text = readRecord();

            if (listener != null) {
                // An empty or null record reports finished and also ends the loop.
                if (StringUtils.isEmpty(text)) listener.onParseFinished();
                else listener.onParseSuccess(text);
            }
        } while (!StringUtils.isEmpty(text));
    }

    /**
     * 读取头
     */
    abstract boolean readHeader() throws Exception;

    /**
     * 返回已经被解压缩后的字符串
     * 当返回null时，表示读取完毕，没有任何数据。
     */
    abstract String readRecord() throws Exception;
}
