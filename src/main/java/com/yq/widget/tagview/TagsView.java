/*
 * A view group that lays out one TextView per tag name, left to right, starting a new line when
 * the next tag would pass the inner width. addTagViews rebuilds the children with the style and
 * listener set at that moment. onMeasure and onLayout run the same wrapping walk, so they must
 * stay in step: the first sums the height, the second places each child.
 */
package com.yq.widget.tagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Tags laid out in lines that wrap at the view's width; a tap on a tag is reported with its
 * position. Style 0 draws tags on a grey fill, style 1 in an outline.
 */
public class TagsView extends ViewGroup {

    /** Told of a tap on a tag. */
    public interface OnTagClickListener {
        void onTagClick(View view, int position);
    }

    /**
     * Gaps between tags and between lines, and the tags' inner padding. They are set once in
     * pixels from dp: at density 2 they come to 20, 24 and 10.
     */
    private final int spacing;
    private final int paddingH;
    private final int paddingV;
    private int styleModel;
    private OnTagClickListener listener;

    public TagsView(Context context) {
        this(context, null);
    }

    public TagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        spacing = (int) (10 * density);
        paddingH = (int) (12 * density);
        paddingV = (int) (5 * density);
    }

    /** 0: tags on a grey fill; 1: tags in an outline. Applies to tags added afterwards. */
    public void setTagStyleModel(int model) {
        styleModel = model;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    /** Replaces the tags with one per name, in order. */
    public void addTagViews(List<String> names) {
        // Old tags go first, so the call replaces the tags and does not add to them; an empty list
        // leaves no tags.
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < names.size(); i++) {
            TextView tag = new TextView(getContext());
            tag.setText(names.get(i));
            tag.setGravity(Gravity.CENTER);
            tag.setPadding(paddingH, paddingV, paddingH, paddingV);
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(14 * density);
            // The style is read here, at creation, so changing it later does not restyle the tags
            // already shown.
            if (styleModel == 1) {
                bg.setStroke((int) Math.max(1, density), 0xFFCCCCCC);
                bg.setColor(0x00000000);
            } else {
                bg.setColor(0xFFF2F2F2);
            }
            tag.setBackground(bg);
            tag.setTextColor(0xFF666666);
            // Each listener keeps its own copy of the index, so a tap reports the tag's position
            // in the names list.
            final int position = i;
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTagClick(v, position);
                    }
                }
            });
            addView(tag, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The room for tags inside the padding. Example: a 340 px spec with 20 px padding on each
        // side gives 300.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The x > 0 test keeps a tag that is wider than the whole line on its own line rather
            // than pushing it down forever. Example with maxWidth 300 and spacing 20: tags of 120
            // and 120 fit, since x becomes 140 and then 280; a third tag of 120 needs 400 > 300,
            // so it starts the next line.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            // The gap after a tag is added ahead of time, but the fit test above adds only the
            // next tag's width, so a tag may end exactly at the right edge.
            x += child.getMeasuredWidth() + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // With no tags this is only the vertical padding.
        int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
        // The width is always the spec's size whatever its mode, while the height is fitted to the
        // spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The same walk as in onMeasure, but with the width the view was given, so the line breaks
        // match the height it measured.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w,
                    getPaddingTop() + y + child.getMeasuredHeight());
            x += w + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
