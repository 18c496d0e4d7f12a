/*
 * Holds a menu container and a content container in one FrameLayout and opens the menu by a pixel
 * offset between 0 and the menu width. Every move goes through setOffset, which stores the offset,
 * lets applyOffset place the views and tells the slide listener; state changes go through
 * setState, which reports only real changes. onInterceptTouchEvent takes a gesture once a
 * horizontal drag passes the touch slop and canStartDrag allows it, onTouchEvent then follows it,
 * and a release animates to fully open or closed by which half the offset lies in. Subclasses
 * change stacking and placement by overriding addContainers and applyOffset.
 */
package com.core.sk.ui.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yq.R;

/**
 * A side menu on the left of a content area. The menu opens by {@link #openMenu()} or by a
 * horizontal drag and closes by {@link #closeMenu()}, a drag back or a tap on the content. In this
 * class the content slides aside to show the menu beneath it; {@link OverlayDrawer} slides the
 * menu over the content instead.
 *
 * <p>Built in code ({@link com.core.sk.ui.TabAcitivty} wraps its screen in one), or inflated from
 * a layout, where the child with id {@code mdMenu} becomes the menu and the others the content.
 */
public class MenuDrawer extends FrameLayout {

    /**
     * DRAGGING lasts from the start of a drag until its release starts an animation.
     */
    public static final int STATE_CLOSED = 0;
    public static final int STATE_CLOSING = 1;
    public static final int STATE_DRAGGING = 2;
    public static final int STATE_OPENING = 4;
    public static final int STATE_OPEN = 8;

    /** No drag opens the menu. */
    public static final int TOUCH_MODE_NONE = 0;
    /** A drag that starts within the bezel size of the left edge opens the menu. */
    public static final int TOUCH_MODE_BEZEL = 1;
    /** A drag anywhere opens the menu, unless a view under it takes the drag. */
    public static final int TOUCH_MODE_FULLSCREEN = 2;

    private static final int ANIMATION_MS = 250;

    /** Told when the drawer moves and when its state changes. */
    public interface OnDrawerStateChangeListener {
        void onDrawerStateChange(int oldState, int newState);

        void onDrawerSlide(float openRatio, int offsetPixels);
    }

    /** Asked, for each view under a horizontal drag, whether that view takes the drag itself. */
    public interface OnInterceptMoveEventListener {
        boolean isViewDraggable(View v, int dx, int x, int y);
    }

    protected final FrameLayout menuContainer;
    protected final FrameLayout contentContainer;
    private OnDrawerStateChangeListener stateListener;
    private OnInterceptMoveEventListener moveListener;
    private int state = STATE_CLOSED;
    /**
     * How far the menu is open, from 0 to getMenuSize(); kept across layouts and reapplied after
     * each one.
     */
    private int offset;
    /**
     * Any value of 0 or below falls back to the share of the width used in getMenuSize and
     * onMeasure.
     */
    private int menuSize = -1;
    private int touchMode = TOUCH_MODE_FULLSCREEN;
    private int bezelSize;
    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * Offset when the drag began; the finger's x travel is added to it, so a drag from an open
     * menu moves relative to that position.
     */
    private int dragStartOffset;
    private boolean dragging;
    /**
     * The running animation, cancelled before any new move or drag so two never write the offset
     * at once.
     */
    private ValueAnimator animator;

    public MenuDrawer(Context context) {
        this(context, null);
    }

    public MenuDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        bezelSize = (int) (24 * getResources().getDisplayMetrics().density);
        menuContainer = new FrameLayout(context);
        contentContainer = new FrameLayout(context);
        // Called from the constructor, so an override runs before subclass fields are set and must
        // use only its arguments.
        addContainers(menuContainer, contentContainer);
    }

    /** Adds the two containers in drawing order: here the menu lies under the content. */
    protected void addContainers(FrameLayout menu, FrameLayout content) {
        addView(menu, -1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(content, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Moves the inflated children into the menu (id mdMenu) and the content containers. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Walks backwards because removing a child shifts later indexes; each moved child goes to
        // index 0, so the moved children keep their order.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            // The containers were added in the constructor, before inflation added the others, so
            // they are skipped.
            if (child == menuContainer || child == contentContainer) {
                continue;
            }
            removeViewAt(i);
            FrameLayout target = child.getId() == R.id.mdMenu ? menuContainer : contentContainer;
            target.addView(child, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public ViewGroup getMenuContainer() {
        return menuContainer;
    }

    public ViewGroup getContentContainer() {
        return contentContainer;
    }

    /** Replaces the menu with the given layout. */
    public void setMenuView(int layoutResId) {
        menuContainer.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResId, menuContainer, true);
    }

    /** Replaces the content with the given view. */
    public void setContentView(View view) {
        contentContainer.removeAllViews();
        contentContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnDrawerStateChangeListener(OnDrawerStateChangeListener listener) {
        stateListener = listener;
    }

    public void setOnInterceptMoveEventListener(OnInterceptMoveEventListener listener) {
        moveListener = listener;
    }

    public void setTouchMode(int mode) {
        touchMode = mode;
    }

    public void setTouchBezelSize(int size) {
        bezelSize = size;
    }

    /** Sets the menu's width in pixels; by default it is 80% of the drawer's width. */
    public void setMenuSize(int size) {
        menuSize = size;
        requestLayout();
    }

    public boolean isMenuVisible() {
        return state == STATE_OPEN || state == STATE_OPENING
                || (state == STATE_DRAGGING && offset > 0);
    }

    public int getDrawerState() {
        return state;
    }

    public void openMenu() {
        openMenu(true);
    }

    public void openMenu(boolean animate) {
        moveTo(getMenuSize(), animate);
    }

    public void closeMenu() {
        closeMenu(true);
    }

    public void closeMenu(boolean animate) {
        moveTo(0, animate);
    }

    protected int getMenuSize() {
        if (menuSize > 0) {
            return menuSize;
        }
        // Before the first layout the width is 0, so the screen width is used: 1080 px gives an
        // 864 px menu.
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        return width * 4 / 5;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The width is set on the menu's layout params before FrameLayout measures, so its
        // WRAP_CONTENT width never applies.
        int size = menuSize > 0 ? menuSize : width * 4 / 5;
        menuContainer.getLayoutParams().width = size;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Reapplies the stored offset once sizes are known; OverlayDrawer's placement depends on
        // the menu width.
        applyOffset(offset);
    }

    /** Shows the menu opened by the given number of pixels: here the content slides right. */
    protected void applyOffset(int px) {
        contentContainer.setTranslationX(px);
        // INVISIBLE rather than GONE keeps the menu measured and laid out while closed.
        menuContainer.setVisibility(px > 0 ? VISIBLE : INVISIBLE);
    }

    private void moveTo(final int target, boolean animate) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Already there: only the end state is set, e.g. closeMenu on a closed drawer keeps
        // STATE_CLOSED and reports nothing.
        if (target == offset) {
            setState(target > 0 ? STATE_OPEN : STATE_CLOSED);
            return;
        }
        if (!animate) {
            setOffset(target);
            setState(target > 0 ? STATE_OPEN : STATE_CLOSED);
            return;
        }
        // Direction picks the state, e.g. from 300 to 0 is CLOSING; the end listener sets the
        // final one.
        setState(target > offset ? STATE_OPENING : STATE_CLOSING);
        final ValueAnimator anim = ValueAnimator.ofInt(offset, target);
        anim.setDuration(ANIMATION_MS);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                setOffset((Integer) a.getAnimatedValue());
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            // ValueAnimator calls onAnimationEnd after a cancel too; this flag keeps a cancelled
            // run from snapping to its own target over a newer move.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator a) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator a) {
                if (!canceled) {
                    setOffset(target);
                    setState(target > 0 ? STATE_OPEN : STATE_CLOSED);
                }
            }
        });
        animator = anim;
        anim.start();
    }

    private void setOffset(int px) {
        offset = px;
        applyOffset(px);
        if (stateListener != null) {
            // Open ratio from 0 to 1: 432 px of an 864 px menu gives 0.5.
            stateListener.onDrawerSlide(px / (float) getMenuSize(), px);
        }
    }

    private void setState(int newState) {
        if (newState == state) {
            return;
        }
        int old = state;
        state = newState;
        if (stateListener != null) {
            stateListener.onDrawerStateChange(old, newState);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // A tap on the uncovered content of an open menu closes it.
                return state == STATE_OPEN && downX > offset;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (ev.getX() - downX);
                int dy = (int) (ev.getY() - downY);
                // Must pass the slop and be more horizontal than vertical; a vertical drag stays
                // with the children, such as a list.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && canStartDrag(dx)) {
                    startDrag();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    /** Whether a horizontal drag of dx pixels from the down point moves the drawer. */
    private boolean canStartDrag(int dx) {
        if (state == STATE_OPEN) {
            // An open menu only drags closed, leftward, whatever the touch mode or child views.
            return dx < 0;
        }
        if (touchMode == TOUCH_MODE_NONE || dx <= 0) {
            return false;
        }
        if (touchMode == TOUCH_MODE_BEZEL && downX > bezelSize) {
            return false;
        }
        // Even in a mode that allows it, a rightward drag is left to a child view that takes it.
        return !isChildDraggable(contentContainer, dx, (int) downX, (int) downY);
    }

    /** Walks the views under (x, y) and asks each whether it takes a drag of dx itself. */
    private boolean isChildDraggable(View v, int dx, int x, int y) {
        // The content container itself is never asked, only views inside it.
        if (v != contentContainer) {
            boolean draggable = moveListener != null ? moveListener.isViewDraggable(v, dx, x, y)
                    : v.canScrollHorizontally(-dx);
            if (draggable) {
                return true;
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            // Topmost children first, as touches are dispatched.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != VISIBLE) {
                    continue;
                }
                // Puts (x, y) in the child's coordinates, counting the parent's scroll and the
                // child's translation: x 300, scroll 0, left 200, translation 0 gives cx 100.
                int cx = x + group.getScrollX() - child.getLeft() - (int) child.getTranslationX();
                int cy = y + group.getScrollY() - child.getTop() - (int) child.getTranslationY();
                if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                        && isChildDraggable(child, dx, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void startDrag() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        dragging = true;
        dragStartOffset = offset;
        setState(STATE_DRAGGING);
        if (getParent() != null) {
            // Keeps parent views from taking the rest of the gesture once the drawer owns it.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int dx = (int) (ev.getX() - downX);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the down; claiming it here is what sends the later
                // moves to this method.
                return state == STATE_OPEN || touchMode == TOUCH_MODE_FULLSCREEN
                        || (touchMode == TOUCH_MODE_BEZEL && downX <= bezelSize);
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(dx) > touchSlop && canStartDrag(dx)) {
                    startDrag();
                }
                if (dragging) {
                    // Clamped to the menu range: start 0, dx 500, menu 400 gives 400.
                    setOffset(Math.max(0, Math.min(getMenuSize(), dragStartOffset + dx)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Settles by the halfway point: with an 800 px menu, offset 401 opens and 400
                    // closes.
                    moveTo(offset > getMenuSize() / 2 ? getMenuSize() : 0, true);
                } else if (state == STATE_OPEN && ev.getX() > offset) {
                    closeMenu();
                }
                return true;
            default:
                return true;
        }
    }
}
