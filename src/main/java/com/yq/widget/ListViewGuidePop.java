/*
 * Draws 27 labels, "#" then A to Z, in equal rows down the view and maps a touch's Y position to
 * one of them. A touch sets the chosen index, which onDraw paints in the highlight colour, and the
 * listener hears each newly chosen label; lifting or cancelling clears the choice.
 */
package com.yq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter strip beside the country code list: "#" and A to Z drawn top to bottom. Touching or
 * dragging over it tells the listener the letter under the finger, so the list can jump there.
 */
public class ListViewGuidePop extends View {

    /** Told the letter the finger is on whenever it changes. */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    /**
     * The index of the highlighted label, or -1 when no finger is down.
     */
    private int choose = -1;

    public ListViewGuidePop(Context context) {
        this(context, null);
    }

    public ListViewGuidePop(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float rowHeight = getHeight() / (float) LETTERS.length;
        // The text is sized to 80% of the smaller of row height and view width, so labels fit
        // either way.
        paint.setTextSize(Math.min(rowHeight * 0.8f, getWidth() * 0.8f));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? 0xFF529BFF : Color.GRAY);
            // The baseline sits 20% of a row above the row's bottom edge.
            canvas.drawText(LETTERS[i], getWidth() / 2f, rowHeight * (i + 1) - rowHeight * 0.2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A view 540 px tall has 20 px rows, so y = 30 gives 30 / 540 * 27 = 1.5, which truncates
        // to 1, "A".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // Lifting or cancelling only clears the highlight; the listener is not told.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
        } else if (index >= 0 && index < LETTERS.length && index != choose) {
            choose = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
        }
        invalidate();
        // Every event is claimed so the view gets the whole drag.
        return true;
    }
}
