package taobe.tec.jcc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The reader's traditional-Chinese mode (ReaderUtil.s2t, the shelf titles) turns simplified text
 * into traditional, and keyword search turns a traditional keyword back into simplified; text that
 * is not Chinese passes through.
 */
public class ChineseConvertTest {

    @Test
    public void convertsBetweenSimplifiedAndTraditional() {
        JChineseConvertor convertor = JChineseConvertor.getInstance();
        assertEquals("這本書的內容很長。Chapter 1", convertor.s2t("这本书的内容很长。Chapter 1"));
        assertEquals("书库里的龙", convertor.t2s("書庫裡的龍"));
    }
}
