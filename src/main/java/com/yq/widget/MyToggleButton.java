/*
 * A toggle button with empty on, off and current text, so only its checked state and background
 * show.
 */
package com.yq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

/**
 * The on/off switch of the settings rows: a toggle button that shows no "on"/"off" text, only its
 * checked state (its background tells the two apart).
 */
public class MyToggleButton extends ToggleButton {

    public MyToggleButton(Context context) {
        this(context, null);
    }

    public MyToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ToggleButton resets its text from these on every state change, so both are emptied as
        // well as the current text.
        setTextOn("");
        setTextOff("");
        setText("");
    }
}
