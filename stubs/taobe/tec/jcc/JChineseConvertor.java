// Stand-in for the unserved JChineseConvertor library: simplified <-> traditional Chinese, handed on to the served opencc4j.
package taobe.tec.jcc;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

/**
 * Converts Chinese text between simplified and traditional characters for the shelf titles, the
 * reader's traditional mode and keyword search. The conversion itself is opencc4j's.
 */
public final class JChineseConvertor {

    private static final JChineseConvertor INSTANCE = new JChineseConvertor();

    private JChineseConvertor() {
    }

    public static JChineseConvertor getInstance() {
        return INSTANCE;
    }

    /** Simplified to traditional; null stays null. */
    public String s2t(String text) {
        return text == null ? null : ZhConverterUtil.toTraditional(text);
    }

    /** Traditional to simplified; null stays null. */
    public String t2s(String text) {
        return text == null ? null : ZhConverterUtil.toSimple(text);
    }
}
