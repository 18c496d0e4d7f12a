/*
 * Holds a label and value for a font choice, and converts a stored font-style string into a
 * display label or an Android Typeface. The value "default" means the system font. A value
 * starting with FONT_STYLE_CUSTOM_TAG carries a font file path after that prefix. Both static
 * helpers fall back to the default when the value is anything else or when a step throws.
 */
package com.app.model;

import android.content.Context;
import android.graphics.Typeface;

import com.core.sk.ui.adapter.AdapterItem;
import com.pelvivik.core.ReaderStyle;

import java.io.Serializable;

import text.StringUtils;

public class FontStyle implements AdapterItem, Serializable {
    private static final long serialVersionUID = 1L;
    /**
     *定制字体
     */
    public static final String FONT_STYLE_CUSTOM_TAG = "[custom]";

    private String label;
    private String value;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public FontStyle(String label, String value) {
        this.label = label;
        this.value = value;
    }


    /**
     * 获取字体样式的Lable
     */
    public static String getFontStyleLable(ReaderStyle mReaderStyle) {
        // Stays the returned label for null, "default" and any value without the custom tag, since
        // the else branch changes nothing.
        String lable = "默认";
        try {
            String value = mReaderStyle.getFontStyle();
            if (value != null && value.startsWith(FONT_STYLE_CUSTOM_TAG)) {
                lable = value.replace(FONT_STYLE_CUSTOM_TAG, "");
                // Example: "[custom]/sdcard/fonts/Kai.TTF" gives "kai.ttf" here, then "kai" on the
                // next line. Lowercasing first lets the upper-case ".TTF" match.
                lable = StringUtils.toLowerCase(lable.substring(lable.lastIndexOf("/") + 1));
                lable = lable.replace(".ttf", "").replace(".otf", "").replace(".ttc", "");
            } else if ("default".equalsIgnoreCase(value)) {
                //默认
            }
        } catch (Exception e) {
            // Errors such as a null mReaderStyle end up here, and the label stays "默认".
            e.printStackTrace();
        }
        return lable;
    }

    /**
     * 获取字体样式
     */
    public static Typeface getTypeface(String fontStyleValue, Context ctx) {
        // A null value returns before the equals call below, which would otherwise throw.
        if (fontStyleValue == null) return Typeface.DEFAULT;
        Typeface typeface = null;
        try {
            if (fontStyleValue.equals("default")) {
                typeface = Typeface.DEFAULT;
            } else if (fontStyleValue.startsWith(FONT_STYLE_CUSTOM_TAG)) {
                // createFromFile throws when the path is missing or unreadable. The catch below
                // swallows that, and the method returns DEFAULT.
                typeface = Typeface.createFromFile(fontStyleValue.replace(FONT_STYLE_CUSTOM_TAG, ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return typeface == null ? Typeface.DEFAULT : typeface;
    }
}
