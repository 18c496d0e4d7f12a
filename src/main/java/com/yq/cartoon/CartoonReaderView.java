/*
 * A RecyclerView for reading comics that turns raw touches into tap regions, page turns,
 * drag-direction reports and zoom/pan redraws. dispatchTouchEvent sees every event first: on each
 * down it records the region and a copy of the event, then posts a delayed SINGLE_TAP message. The
 * Handler confirms a single tap only if no second finger, double tap, movement past slop or
 * accepted drag happened meanwhile. A confirmed tap scrolls 70% of the screen height in
 * orientation 1, or snaps pages through fling in orientation 0. TouchGestureProxy receives events
 * in onTouchEvent, and its matrix is applied in onDraw.
 */
package com.yq.cartoon;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

/**
 * 漫画阅读列表，负责点击区域判断、单击翻页以及手势拖动缩放
 */
@SuppressWarnings("WeakerAccess")
public class CartoonReaderView extends FamiliarRecyclerView implements TouchGestureProxy.OnGestureListener {
    /**
     * Region codes 0 to 4 come from fineTouchRegion and are passed as they are to
     * OnTouchTrendCallback.onTapRegion and to the layout manager.
     */
    public static final int TOUCH_CENTER = 0;

    public static final int TOUCH_TOP = 1;

    public static final int TOUCH_LEFT = 2;

    public static final int TOUCH_RIGHT = 3;

    public static final int TOUCH_BOTTOM = 4;

    /**
     * Drag codes are single bits from 1 << 3 upward, so none of them equals a region code; only
     * one is stored at a time.
     */
    public static final int DRAG_LEFT = 1 << 4;

    public static final int DRAG_RIGHT = 1 << 5;

    public static final int DRAG_UP = 1 << 3;

    public static final int DRAG_DOWN = 1 << 6;

    private static final int SINGLE_TAP = 1;

    // 两次点击间隔小于该值时不算双击
    private static final int DOUBLE_TAP_MIN_TIME = 40;

    /**
     * The system double-tap timeout serves twice: as the delay before a single tap is confirmed,
     * and as the longest up-to-down gap still counted as a double tap.
     */
    private static final int DOUBLE_TAP_TIMEOUT = ViewConfiguration.getDoubleTapTimeout();

    /**
     * Fraction of the screen height scrolled per top or bottom tap in orientation 1; a 1920 px
     * screen scrolls (int) (1920 * 0.7) = 1344 px.
     */
    protected static final float TOUCH_SCROLL_RATIO = 0.7f;

    protected WindowManager mWindowManager;

    protected int mScreenWidth;
    protected int mScreenHeight;

    private TouchGestureProxy mGestureProxy;

    private Handler mHandler;

    /**
     * Set on every ACTION_DOWN that is not handed to a scrollable child, and read later by the
     * Handler and by fling, so it always describes the latest down.
     */
    private int mTouchRegion;
    private int mDragDirection;
    /**
     * Private copies made with MotionEvent.obtain; each is recycled before it is replaced, because
     * the framework may reuse the original event objects.
     */
    private MotionEvent mCurrentDownEvent;
    private MotionEvent mPreviousUpEvent;

    /**
     * True once a second finger goes down, and cleared on up or cancel; a multi-finger gesture
     * therefore never confirms a single tap.
     */
    private boolean mPointerDown = false;
    private boolean mDoubleTap;
    /**
     * Cleared by the Handler instead of confirming, so the second tap of a double tap produces no
     * page turn.
     */
    private boolean mStillDown;
    private boolean mAlwaysInBiggerTapRegion;

    private float mTouchDownX;
    private float mTouchDownY;
    /**
     * Movement threshold squared, so ACTION_MOVE can compare without a square root; a touch slop
     * of 8 px gives 64.
     */
    private int mDoubleTapSlopSquare;
    /**
     * Set when a side tap is confirmed, and passed by fling to the layout manager together with
     * the region.
     */
    private boolean mDeferConfirmSingleTap;
    /**
     * Set once onTrendDrag accepts a direction; it stops further direction reports and blocks
     * single-tap confirmation for the rest of the gesture.
     */
    private boolean mTrendDrag;

    private OnTouchCartoonCenterListener mCenterListener;
    private OnInterceptMoveEventListener interceptMoveEventListener;
    private OnTouchTrendCallback mOnTouchTrendCallback;
    private OnTouchBoundaryListener mOnTouchBoundaryListener;

    public CartoonReaderView(Context context) {
        super(context);
        init(context);
    }

    public CartoonReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CartoonReaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public int getTouchRegion() {
        return mTouchRegion;
    }

    public int getDragDirection() {
        return mDragDirection;
    }

    public boolean checkTouchSlop(float dx, float dy) {
        return mGestureProxy != null && mGestureProxy.checkSlop(dx, dy);
    }

    public boolean checkTouchVerticalSlop(float dx, float dy) {
        return mGestureProxy != null && mGestureProxy.checkVerticalSlop(dx, dy);
    }

    public boolean checkTouchHorizontalSlop(float dx, float dy) {
        return mGestureProxy != null && mGestureProxy.checkHorizontalSlop(dx, dy);
    }

    public void setOnTouchCartoonCenterListener(OnTouchCartoonCenterListener centerListener) {
        this.mCenterListener = centerListener;
    }

    public void setInterceptMoveEventListener(OnInterceptMoveEventListener interceptMoveEventListener) {
        this.interceptMoveEventListener = interceptMoveEventListener;
    }

    public void setOnTouchTrendCallback(OnTouchTrendCallback onTouchTrendCallback) {
        this.mOnTouchTrendCallback = onTouchTrendCallback;
    }

    public void setOnTouchBoundaryListener(OnTouchBoundaryListener onTouchBoundaryListener) {
        this.mOnTouchBoundaryListener = onTouchBoundaryListener;
    }

    private void init(Context context) {
        mGestureProxy = new TouchGestureProxy(this);
        mGestureProxy.setGestureListener(this);
        mDoubleTapSlopSquare = (int) (mGestureProxy.touchSlop * mGestureProxy.touchSlop);
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // The no-argument Handler binds to the looper of the constructing thread, normally the UI
        // thread. The message fires DOUBLE_TAP_TIMEOUT after a down, so the flags it checks
        // reflect everything that happened since that down.
        mHandler = new Handler() {
            @Override public void handleMessage(Message msg) {
                if (msg.what == SINGLE_TAP) {
                    if (!mPointerDown && !mStillDown && !mDoubleTap && mAlwaysInBiggerTapRegion && !mTrendDrag) {
                        singleTapConfirmed();
                    } else {
                        mDoubleTap = false;
                    }
                }
            }
        };
    }

    /**
     * Fetches the window manager again if it is missing, then reads the default display's metrics
     * on each call, so a rotation is picked up on the next touch.
     */
    private DisplayMetrics obtainScreenMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        if (mWindowManager == null) {
            mWindowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        }
        Display d = mWindowManager.getDefaultDisplay();
        d.getMetrics(dm);
        return dm;
    }

    /**
     * The screen is divided into quarters on each axis, and the center region is the open middle
     * half of both. With 1080x1920, midW is 270 and midH is 480, so the center covers x in (270,
     * 810) and y in (480, 1440). In orientation 0, a tap at (900, 1000) is outside the center and
     * x > 540, so it becomes TOUCH_RIGHT. Any other orientation splits by height into TOUCH_TOP or
     * TOUCH_BOTTOM.
     */
    public void fineTouchRegion(final float x, final float y) {
        DisplayMetrics mDisplayMetrics = obtainScreenMetrics();
        this.mScreenWidth = mDisplayMetrics.widthPixels;
        this.mScreenHeight = mDisplayMetrics.heightPixels;
        int screenWidth = mScreenWidth;
        int screenHeight = mScreenHeight;
        int midW = screenWidth / 4;
        int midH = screenHeight / 4;
        boolean isCenterX = x > midW &&
                x < screenWidth - midW;
        boolean isCenterY = y > midH &&
                y < screenHeight - midH;
        //區域判斷
        if (isCenterX && isCenterY) {
            mTouchRegion = TOUCH_CENTER;
        } else if (getManagerOrientation() == 0) {
            if (x > mScreenWidth / 2) { // 在圖片右側點擊，往右翻頁
                mTouchRegion = TOUCH_RIGHT;
            } else {
                mTouchRegion = TOUCH_LEFT;
            }
        } else {
            if (y > mScreenHeight / 2) {
                mTouchRegion = TOUCH_BOTTOM;
            } else {
                mTouchRegion = TOUCH_TOP;
            }
        }
    }

    /**
     * The trend callback gets first refusal on every region. A center tap returns the center
     * listener's answer, or falls through when no listener is set. A side tap sets the defer flag
     * that fling forwards. The Handler ignores the return value.
     */
    protected boolean singleTapConfirmed() {
        if (mOnTouchTrendCallback != null) {
            if (mOnTouchTrendCallback.onTapRegion(mTouchRegion))
                return true;
        }

        if (mTouchRegion == TOUCH_CENTER) {
            if (mCenterListener != null) {
                return mCenterListener.onCenterTap(this);
            }
        } else {
            mDeferConfirmSingleTap = true;
        }
        // In orientation 1, only the top and bottom regions scroll, by whole screen-height
        // fractions, and the method always returns false.
        if (getManagerOrientation() == 1) {
            int delta = (int) (mScreenHeight * TOUCH_SCROLL_RATIO);
            switch (mTouchRegion) {
                case TOUCH_TOP:
                    smoothScrollBy(0, -delta);
                    break;
                case TOUCH_BOTTOM:
                    smoothScrollBy(0, delta);
                    break;
            }
            return false;
        } else {
            CartoonLayoutManager layoutManager = getCartoonLayoutManager();
            // Boundary checks use the first visible position. With 10 items and position 9, a
            // right tap calls onRightBoundary and does not scroll; a left tap at position 0 calls
            // onLeftBoundary.
            int childCount = layoutManager.getItemCount();
            int position = layoutManager.findFirstVisibleItemPosition();
            if (mTouchRegion == TOUCH_RIGHT && position + 1 >= childCount) {
                if (mOnTouchBoundaryListener != null) {
                    mOnTouchBoundaryListener.onRightBoundary();
                }
                return true;
            }
            if (mTouchRegion == TOUCH_LEFT && position - 1 < 0) {
                if (mOnTouchBoundaryListener != null) {
                    mOnTouchBoundaryListener.onLeftBoundary();
                }
                return true;
            }
            // fling(0, 0) reaches the orientation-0 branch of fling, which hands the region to the
            // layout manager and scrolls to the position it computes.
            return fling(0, 0);
        }
    }

    public CartoonLayoutManager getCartoonLayoutManager() {
        return (CartoonLayoutManager) getLayoutManager();
    }

    /**
     * Only orientation 1 resets the gesture proxy; other values leave its zoom and pan as they
     * are.
     */
    public void resetOriginalState(int orientation) {
        if (orientation == 1) {
            if (mGestureProxy != null)
                mGestureProxy.reset();
        }
    }

    /**
     * Orientation 1 enables vertical movement and drag mode 1 in the proxy; every other value,
     * including -1 when there is no layout manager, disables them.
     */
    public void changeGestureProxyAttribute() {
        if (mGestureProxy == null) return;
        if (getManagerOrientation() == 1) {
            mGestureProxy.setVerticalEnabled(true);
            mGestureProxy.setDragMode(1);
        } else {
            mGestureProxy.setVerticalEnabled(false);
            mGestureProxy.setDragMode(0);
        }
    }

    /**
     * Returns -1 without a layout manager, and the other methods treat -1 as neither orientation 0
     * nor 1.
     */
    public int getManagerOrientation() {
        CartoonLayoutManager layoutManager = getCartoonLayoutManager();
        if (layoutManager == null) return -1;
        return layoutManager.getOrientation();
    }

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The proxy's bounds follow this view's position in its parent, refreshed on every size
        // change.
        mGestureProxy.setBounds(getLeft(), getTop(), getRight(), getBottom());
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // View.draw calls onDraw before dispatchDraw, so this matrix transforms the child pages
        // drawn afterwards, which is how zoom and pan are shown.
        canvas.concat(mGestureProxy.matrix);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // With no layout manager, all region, tap and drag tracking is skipped.
        if (getLayoutManager() == null)
            return super.dispatchTouchEvent(e);

        int actionMask = e.getActionMasked();
        switch (actionMask) {
            case MotionEvent.ACTION_POINTER_DOWN:
                mPointerDown = true;
                break;
            case MotionEvent.ACTION_DOWN:
                float rawX = e.getX();
                float rawY = e.getY();

                // If a child under the finger asks to handle movement, the parent is told not to
                // intercept, and tap state is left untouched for this gesture.
                if (interceptMoveEventListener != null && canChildScroll(this, false, 0, 0, rawX, rawY)) {
                    requestDisallowInterceptTouchEvent(true);
                    return super.dispatchTouchEvent(e);
                }
                mStillDown = true;
                mTrendDrag = false;
                mDeferConfirmSingleTap = false;
                mAlwaysInBiggerTapRegion = true;
                // The region uses raw screen coordinates to match the display metrics, while
                // movement deltas use view-local getX and getY.
                fineTouchRegion(e.getRawX(), e.getRawY());
                mTouchDownX = rawX;
                mTouchDownY = rawY;
                // A pending SINGLE_TAP means this down came within the timeout of the previous
                // one; removing it cancels that tap's confirmation before the double-tap test.
                if (mHandler.hasMessages(SINGLE_TAP)) {
                    mHandler.removeMessages(SINGLE_TAP);
                    if (isConsideredDoubleTap(mCurrentDownEvent, mPreviousUpEvent, e)) {
                        mDoubleTap = true;
                    }
                }
                if (mCurrentDownEvent != null) {
                    mCurrentDownEvent.recycle();
                }
                mCurrentDownEvent = MotionEvent.obtain(e);
                // Every accepted down posts a fresh confirmation, so a double tap's second down is
                // checked again when its own message fires.
                mHandler.sendEmptyMessageDelayed(SINGLE_TAP, DOUBLE_TAP_TIMEOUT);
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = (int) (e.getX() - mTouchDownX);
                int deltaY = (int) (e.getY() - mTouchDownY);
                // Squared distance compared with the squared slop. For deltaX -30 and deltaY 10,
                // 900 + 100 = 1000 exceeds 64; |dx| > |dy| and dx < 0, so the direction is
                // DRAG_LEFT.
                int distance = (deltaX * deltaX) + (deltaY * deltaY);
                if (distance > mDoubleTapSlopSquare) {
                    mAlwaysInBiggerTapRegion = false;
                    if (mOnTouchTrendCallback != null && !mTrendDrag) {
                        if ((float) Math.abs(deltaX) > Math.abs(deltaY)) {
                            if (deltaX < 0) {
                                mDragDirection = DRAG_LEFT;
                            } else {
                                mDragDirection = DRAG_RIGHT;
                            }
                        } else if (deltaY < 0) {
                            mDragDirection = DRAG_UP;
                        } else {
                            mDragDirection = DRAG_DOWN;
                        }
                        if (mOnTouchTrendCallback.onTrendDrag(mDragDirection)) {
                            mTrendDrag = true;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mStillDown = false;
                mPointerDown = false;
                if (mPreviousUpEvent != null) {
                    mPreviousUpEvent.recycle();
                }
                // Cancel is stored the same way as up, so the next double-tap test measures from
                // it.
                mPreviousUpEvent = MotionEvent.obtain(e);

                // On a real up with scrolling idle, fling(0, 0) snaps a partly scrolled page into
                // place in orientation 0.
                if (e.getAction() == MotionEvent.ACTION_UP && getScrollState() == SCROLL_STATE_IDLE) {
                    fling(0, 0);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent e) {
        if (getLayoutManager() == null)
            return super.onInterceptTouchEvent(e);

        float rawX = e.getX();
        float rawY = e.getY();
        if (interceptMoveEventListener != null &&
                canChildScroll(this, false, 0, 0, rawX, rawY)) {
            requestDisallowInterceptTouchEvent(true);
            return false;
        }
        // Orientation 1 intercepts every event, so children never receive touches and the gesture
        // proxy gets the full stream in onTouchEvent.
        if (getManagerOrientation() == 1) {
            return true;
        } else {
            return super.onInterceptTouchEvent(e);
        }
    }

    @Override public boolean onTouchEvent(MotionEvent e) {
        // RecyclerView handles the event first. The result is true if either RecyclerView or the
        // proxy consumed it, and the proxy runs even when RecyclerView already did.
        boolean x = super.onTouchEvent(e);
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_UP && getScrollState() == SCROLL_STATE_IDLE) {
            fling(0, 0);
        }
        return mGestureProxy.handleTouchEvent(e) || x;
    }

    /**
     * In orientation 0, RecyclerView's velocity fling is replaced by a smooth scroll to the
     * position the layout manager computes from the velocity, and true is returned so no default
     * fling follows. The defer flag and region are set first so that calculation can use them.
     */
    @Override public boolean fling(int velocityX, int velocityY) {
        if (getManagerOrientation() == 0) {
            CartoonLayoutManager layoutManager = getCartoonLayoutManager();
            if (mDeferConfirmSingleTap) {
                layoutManager.setDeferSingleTap(true);
                layoutManager.setTouchRegion(mTouchRegion);
            }
            smoothScrollToPosition(layoutManager.calculateScrollPosition(velocityX, velocityY));
            return true;
        }
        return super.fling(velocityX, velocityY);
    }

    @Override public void onDown(MotionEvent e) {
    }

    @Override public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    @Override public void onDoubleTap(MotionEvent e) {

    }

    @Override public void onLongPress(MotionEvent e) {

    }

    /**
     * The proxy has already updated its matrix; invalidate makes onDraw apply it.
     */
    @Override public void onDrag(float dx, float dy) {
        invalidate();
    }

    @Override public void onFling(float velocityX, float velocityY) {
        // Proxy velocities are passed with their signs flipped.
        fling(-(int) velocityX, -(int) velocityY);
    }

    @Override public void onScale(float scaleFactor, float focusX, float focusY) {
        invalidate();
    }

    /**
     * A double tap needs both earlier events, an up-to-down gap between DOUBLE_TAP_MIN_TIME and
     * the timeout, and two downs less than 100 px apart. Offsets of 60 and 70 give 3600 + 4900 =
     * 8500, which qualifies; 80 and 70 give 11300, which does not.
     */
    private boolean isConsideredDoubleTap(MotionEvent firstDown, MotionEvent firstUp, MotionEvent secondDown) {
        if (firstDown == null || firstUp == null) {
            return false;
        }
        if (!mAlwaysInBiggerTapRegion) {
            return false;
        }

        final long deltaTime = secondDown.getEventTime() - firstUp.getEventTime();
        if (deltaTime > DOUBLE_TAP_TIMEOUT || deltaTime < DOUBLE_TAP_MIN_TIME) {
            return false;
        }
        int deltaX = (int) firstDown.getX() - (int) secondDown.getX();
        int deltaY = (int) firstDown.getY() - (int) secondDown.getY();
        return (deltaX * deltaX + deltaY * deltaY < 10000);
    }

    /**
     * 判断触点下的子 View 是否需要自己处理移动事件
     * @param v view
     * @param checkV whether check v
     * @param dx x
     * @param dy y
     * @param x x
     * @param y y
     * @return view can be scroll of true, else false
     */
    protected boolean canChildScroll(View v, boolean checkV, float dx, float dy, float x, float y) {
        // Children are checked from last to first, so the topmost one drawn is tried first.
        // Hit-testing includes translation, and coordinates are converted to the child's frame
        // before recursing. The root is never asked itself, because callers pass checkV false, and
        // they only call this when interceptMoveEventListener is set.
        if (v instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) v;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                final View child = group.getChildAt(i);
                final int left = child.getLeft() + supportGetTranslationX(child);
                final int right = child.getRight() + supportGetTranslationX(child);
                final int top = child.getTop() + supportGetTranslationY(child);
                final int bottom = child.getBottom() + supportGetTranslationY(child);
                if (x >= left && x < right && y >= top && y < bottom && canChildScroll(child, true, dx, dy, x - left, y - top)) {
                    return true;
                }
            }
        }
        return checkV && interceptMoveEventListener.shouldInterceptChildScroll(v, dx, dy, x, y);
    }

    private int supportGetTranslationY(View child) {
        // Translation properties exist only from API 11; earlier devices use the plain layout
        // position. Values are truncated to whole pixels.
        if (Build.VERSION.SDK_INT >= 11) {
            return (int) child.getTranslationY();
        }
        return 0;
    }

    private int supportGetTranslationX(View child) {
        if (Build.VERSION.SDK_INT >= 11) {
            return (int) child.getTranslationX();
        }
        return 0;
    }

    public interface OnTouchCartoonCenterListener {
        boolean onCenterTap(View targetView);
    }

    public interface OnInterceptMoveEventListener {
        boolean shouldInterceptChildScroll(View v, float dx, float dy, float x, float y);
    }

    public interface OnTouchTrendCallback {
        /**
         * Returning true consumes the tap before any center or page-turn handling.
         */
        boolean onTapRegion(int touchRegion);

        /**
         * Returning true marks the gesture as a drag, which stops later direction reports and
         * blocks the pending single tap.
         */
        boolean onTrendDrag(int dragDirection);
    }

    /**
     * Called only in orientation 0, when a side tap would move past the first or last item.
     */
    public interface OnTouchBoundaryListener {
        void onLeftBoundary();

        void onRightBoundary();
    }

}
