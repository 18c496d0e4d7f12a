package taobe.tec.jcc;

import static org.junit.Assert.assertEquals;

import com.pelvivik.core.ReaderUtil;

import org.junit.Test;

/**
 * The reader's traditional-Chinese mode turns simplified text into traditional, and search turns
 * a traditional keyword back into simplified; text that is not Chinese passes through.
 */
public class ChineseConvertTest {

    @Test
    public void convertsBetweenSimplifiedAndTraditional() {
        assertEquals("這本書的內容很長。Chapter 1", ReaderUtil.s2t("这本书的内容很长。Chapter 1"));
        assertEquals("书库里的龙", JChineseConvertor.getInstance().t2s("書庫裡的龍"));
    }
}
