/*
 * ImageView that carries a fill color, read from the first SkinImageView styleable attribute in
 * XML or set in code, with white as the default.
 */
package com.yq.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.yq.R;

/**
 * 皮肤ImageView
 */
public class SkinImageView extends ImageView {

    final int DEFAULT_BORDER_COLOR = Color.WHITE;
    int fillColor = DEFAULT_BORDER_COLOR;//边框填充颜色

    public SkinImageView(Context context) {
        this(context, null);
    }

    public SkinImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs, defStyle);
    }

    /**
     * 初始化
     */
    private void initView(Context context, AttributeSet attrs, int defStyle) {

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SkinImageView, defStyle, 0);
            // Index 0 is the first attribute of R.styleable.SkinImageView; white is used when it
            // is absent.
            this.fillColor = typedArray.getColor(0, this.DEFAULT_BORDER_COLOR);
            typedArray.recycle();
        }
    }

    /**
     * 边框颜色
     */
    public int getFillColor() {
        return fillColor;
    }

    /**
     * Only stores the color; no redraw is requested.
     */
    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

}
