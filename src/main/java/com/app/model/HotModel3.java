/*
 * Serializable picks-page row; getTextColor turns the stored colour string into an Android colour
 * int.
 */
package com.app.model;

import android.graphics.Color;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/** A picks-page row with a title, an expiry and optional right-hand text. */
public class HotModel3 implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Has no setter, so it stays 0 unless it is filled by something other than this class's
     * methods.
     */
    private int expire;
    private String rightText;
    private String textColor;
    private String title;
    /**
     * Only read here; false by default.
     */
    private boolean showRightText;

    public int getExpire() {
        return expire;
    }

    public String getRightText() {
        return rightText;
    }

    /** The row's colour, sent as "#rrggbb"; the app's blue when it is missing or unreadable. */
    public int getTextColor() {
        try {
            // Catching RuntimeException rather than only IllegalArgumentException sends any
            // failure of parseColor to the fallback; for example "#FF0000" parses, while "zz"
            // falls back.
            return Color.parseColor(textColor);
        } catch (RuntimeException e) {
            return 0xFF529BFF;
        }
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isShowRightText() {
        return showRightText;
    }
}
