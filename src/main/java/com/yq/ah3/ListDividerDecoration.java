/*
 * Reserves a band of the given height below each qualifying row in getItemOffsets, then paints it
 * in onDraw; both use hasDivider, so the space and the paint always agree.
 */
package com.yq.ah3;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a line of the given colour and height under each row of a vertical list, inset from the
 * left and right; the line under the last row can be left out.
 */
public class ListDividerDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int height;
    private final int leftInset;
    private final int rightInset;
    private boolean showLastDivider = true;

    public ListDividerDecoration(int color, int height, int leftInset, int rightInset) {
        paint.setColor(color);
        this.height = height;
        this.leftInset = leftInset;
        this.rightInset = rightInset;
    }

    public void setShowLastDivider(boolean show) {
        showLastDivider = show;
    }

    private boolean hasDivider(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // Children without an adapter position, such as ones animating out, get no divider; with
        // showLastDivider off the row at count - 1 is skipped, so 5 rows get dividers under
        // positions 0 to 3.
        return position != RecyclerView.NO_POSITION && (showLastDivider || position < count - 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hasDivider(view, parent) ? height : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + leftInset;
        // The line spans the padded width minus the insets: with width 400, no padding and insets
        // 16 and 0, it runs from 16 to 400.
        int right = parent.getWidth() - parent.getPaddingRight() - rightInset;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasDivider(child, parent)) {
                // Adding translationY keeps the line under a row that is moving; a child whose
                // bottom is 100 gets a line from 100 to 102 when height is 2.
                int top = child.getBottom() + (int) child.getTranslationY();
                c.drawRect(left, top, right, top + height, paint);
            }
        }
    }
}
