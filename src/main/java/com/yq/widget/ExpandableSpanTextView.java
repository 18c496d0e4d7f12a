/*
 * Shows comment text that may hold clickable spans for nicknames and book names, trims plain
 * strings before display, and can fold to a few lines until tapped. SpanMovement turns a touch
 * into a text offset and fires the ClickableSpan found there. The view keeps the listener for
 * those taps, the trim switch and the expanded state; setExpandable installs the click handler
 * that flips the expanded state.
 */
package com.yq.widget;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A text view for comments: highlighted nicknames and book names in its text report taps to its
 * {@link OnHighlightTextListener}; the text is trimmed unless told otherwise, and an expandable
 * view shows its first lines until tapped.
 */
public class ExpandableSpanTextView extends TextView {

    /** Told of a tap on a highlighted nickname or book name. */
    public interface OnHighlightTextListener {
        void onNickName(String id, String name);

        void onBookName(String name);
    }

    /**
     * Delivers taps on the text's clickable spans and leaves other taps to the view, so a row
     * around the text still gets its clicks.
     */
    public static class SpanMovement extends LinkMovementMethod {
        /**
         * One shared, stateless instance serves every text view.
         */
        private static SpanMovement instance;

        public static SpanMovement getInstance() {
            if (instance == null) {
                instance = new SpanMovement();
            }
            return instance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            // Moves and other actions are declined here and left to the view's own handling.
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
                return false;
            }
            Layout layout = widget.getLayout();
            if (layout == null) {
                return false;
            }
            // The touch point is moved into the layout's frame by removing padding and adding
            // scroll, so the offset found matches the glyph under the finger.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            ClickableSpan[] spans = buffer.getSpans(offset, offset, ClickableSpan.class);
            if (spans.length == 0) {
                return false;
            }
            // DOWN over a span is consumed so that the UP of the same gesture arrives; the click
            // fires only on UP, and only the first span at that offset gets it.
            if (action == MotionEvent.ACTION_UP) {
                spans[0].onClick(widget);
            }
            return true;
        }
    }

    /**
     * The number of lines an expandable view shows while folded.
     */
    private static final int COLLAPSED_LINES = 4;

    private OnHighlightTextListener highlightListener;
    /**
     * Text the TextView constructor sets from XML arrives before this initializer runs, when trim
     * is still false, so that text is not trimmed.
     */
    private boolean trim = true;
    private boolean expanded;

    public ExpandableSpanTextView(Context context) {
        super(context);
    }

    public ExpandableSpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnHighlightTextListener(OnHighlightTextListener listener) {
        highlightListener = listener;
    }

    public OnHighlightTextListener getOnHighlightTextListener() {
        return highlightListener;
    }

    /** Whether plain text set later loses its leading and trailing blanks; true by default. */
    public void setTrim(boolean trim) {
        this.trim = trim;
    }

    /** Adds the given pixels between lines. */
    public void setLineSpace(int px) {
        // The added spacing is kept and the multiplier stays 1, so line height grows by exactly
        // px.
        setLineSpacing(px, 1f);
    }

    /** An expandable view shows its first lines; a tap shows all of it and a second tap folds it. */
    public void setExpandable(boolean expandable) {
        if (!expandable) {
            setMaxLines(Integer.MAX_VALUE);
            setOnClickListener(null);
            return;
        }
        // Each call starts folded, whatever the earlier state was.
        expanded = false;
        setMaxLines(COLLAPSED_LINES);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
            }
        });
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Only String is trimmed, so styled text keeps its spans and their offsets; all setText
        // overloads pass through here.
        if (trim && text instanceof String) {
            text = ((String) text).trim();
        }
        super.setText(text, type);
    }
}
