/*
 * Describes one selectable skin: its id, description, background and text colors, and a rounded,
 * grey-bordered background drawable built once in the constructor from the background color. Only
 * the applied flag can change afterwards.
 */
package com.app.model;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class Skin {
    private boolean apply=false;
    private final String skinId;
    private String desc;
    private int bgColor;
    private int textColor;
    private Drawable skin;

    public Skin(boolean apply, String skinId, String desc, int bgColor,int textColor, int radius) {
        this.apply = apply;
        this.skinId = skinId;
        this.desc = desc;
        this.bgColor = bgColor;
        this.textColor=textColor;
        // Must run after bgColor is assigned, because buildGradientDrawable reads that field for
        // its fill color.
        skin= buildGradientDrawable(radius);
    }

    public boolean isApply() {
        return apply;
    }

    public String getSkinId() {
        return skinId;
    }

    public void setApply(boolean apply) {
        this.apply = apply;
    }

    public String getDesc() {
        return desc;
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public Drawable getSkin() {
        return skin;
    }
    private Drawable buildGradientDrawable(int radius){
        GradientDrawable stepDrawable = new GradientDrawable();
        stepDrawable.setCornerRadius(radius);
        // The border is 1 pixel wide in a fixed light grey and does not depend on the skin's own
        // colors.
        stepDrawable.setStroke(1, Color.parseColor("#dddddd"));
        stepDrawable.setColor(bgColor);
        return stepDrawable;
    }
}
