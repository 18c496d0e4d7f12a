/*
 * Converts text to toneless lower-case pinyin one char at a time. Each char is looked up in
 * pinyin4j with a fixed output format; the first reading is appended when there is one, and the
 * char itself otherwise. The class keeps no state.
 */
package com.app.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Spells Chinese text in pinyin (through pinyin4j), so lists such as country names can be indexed
 * by initial letter.
 */
public class PinyinUtil {

    private PinyinUtil() {
    }

    /**
     * Lower-case pinyin without tones of every Chinese character, other characters kept as they
     * are; for a polyphonic character its first reading is used. Null gives "".
     */
    public static String getPinyin(String text) {
        if (text == null) {
            return "";
        }
        // A new format object is built on every call, so concurrent calls share nothing mutable.
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] readings = null;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            // pinyin4j gives no reading for a non-Chinese char, and a format error leaves readings
            // null; both cases append the raw char. For example, "中a" becomes "zhonga".
            if (readings != null && readings.length > 0) {
                sb.append(readings[0]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
