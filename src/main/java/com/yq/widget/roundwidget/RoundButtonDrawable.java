/*
 * A gradient shape whose corner radius follows its size, so its short ends are always half
 * circles; its fill comes from a colour list and follows the view's state.
 */
package com.yq.widget.roundwidget;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;

/**
 * The background of a {@link RoundButton}: a shape with fully rounded ends whose fill follows the
 * button's state through a colour list.
 */
public class RoundButtonDrawable extends GradientDrawable {
    @Override
    protected void onBoundsChange(android.graphics.Rect bounds) {
        super.onBoundsChange(bounds);
        // Half the shorter side makes each short end a half circle: a 200×60 button gets radius
        // 30. It is recomputed on every resize, so the ends stay round.
        setCornerRadius(Math.min(bounds.width(), bounds.height()) / 2f);
    }

    /** Fills the shape with the colour of the button's current state. */
    public void setBackgroundColors(ColorStateList colors) {
        setColor(colors);
    }
}
