/*
 * A button that gets a rounded background when it is built, with one light fill for every state;
 * callers can later give that drawable a different colour list.
 */
package com.yq.widget.roundwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button with fully rounded ends; its background is a {@link RoundButtonDrawable} whose fill
 * colours can be changed while it shows.
 */
public class RoundButton extends Button {

    public RoundButton(Context context) {
        // Built in code with no attributes, it gets the same background.
        this(context, null);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        RoundButtonDrawable bg = new RoundButtonDrawable();
        bg.setBackgroundColors(android.content.res.ColorStateList.valueOf(0xFFF2F2F2));
        setBackground(bg);
    }
}
