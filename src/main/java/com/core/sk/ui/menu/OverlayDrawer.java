/*
 * Keeps MenuDrawer's gestures and animation and changes only the stacking of the two containers
 * and what the offset moves.
 */
package com.core.sk.ui.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A {@link MenuDrawer} whose menu slides in over the content, which stays where it is. The
 * cartoon reader declares one in its layout for its chapter list.
 */
public class OverlayDrawer extends MenuDrawer {

    public OverlayDrawer(Context context) {
        super(context);
    }

    public OverlayDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The menu is added last, so it is drawn above the content. */
    @Override
    protected void addContainers(FrameLayout menu, FrameLayout content) {
        addView(content, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(menu, -1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** The menu moves in from the left edge; the content does not move. */
    @Override
    protected void applyOffset(int px) {
        // The menu starts one menu width left of the edge: with an 800 px menu, offset 0 puts it
        // at -800, hidden, and offset 800 at 0.
        menuContainer.setTranslationX(px - getMenuSize());
        menuContainer.setVisibility(px > 0 ? VISIBLE : INVISIBLE);
    }
}
