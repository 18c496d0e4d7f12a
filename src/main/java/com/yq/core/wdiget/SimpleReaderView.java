/*
 * Links a BaseReaderHelper, which lays out the pages, to a CurlView that draws them, and turns
 * touches into page turns and selections. setHelper must come before any load. loadCurPageInfo
 * shows the page at the helper's record and retries on the main looper while the chapter is not
 * ready; each load is numbered, so an older one stops once a newer load or a change of book
 * begins. turnNext and turnPrevious ask the helper for the neighbouring page and animate to it,
 * and a long press builds a selection record and a bar of actions that the next page shown or tap
 * takes down.
 */
package com.yq.core.wdiget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.model.MyTouchListener;
import com.app.model.PageInfoPositionRecord;
import com.core.log.Logger;
import com.pelvivik.core.ErrorHandler;
import com.pelvivik.core.PageInfo;
import com.pelvivik.core.ReadRecord;
import com.pelvivik.core.ReaderActionListener;
import com.pelvivik.core.ReaderPageListener;
import com.pelvivik.core.ReaderStyle;
import com.yq.activity.BookReadingActivityNew;

import app.error.DetailException;
import app.error.NotCanAutoDownloadException;
import app.reader.BaseReaderHelper;
import app.reader.OnLineReadCallback;
import app.reader.ReaderShowable;

import java.util.UUID;

/**
 * The reader's page view. It shows the pages the book's BaseReaderHelper lays out and draws
 * (getCur/Next/PrePageInfo2) through a CurlView, and turns them: a tap on the right third or a
 * swipe to the left goes to the next page, a tap on the left third or a swipe to the right to the
 * previous one, a tap in the middle is handed to the action listener (the menus). The page
 * listener hears of every turn and load. A long press selects the paragraph under the finger and
 * offers what the reader does with a selection: copy, note, underline, look up.
 */
public class SimpleReaderView extends FrameLayout {
    private static final String TAG = "SimpleReaderView";
    /** How long to wait for a chapter the helper is still cutting in the background. */
    private static final long RETRY_DELAY = 200L;
    /**
     * With the 200 ms delay, a load waits at most 50 × 200 ms = 10 seconds before the error is
     * passed on.
     */
    private static final int MAX_RETRIES = 50;

    /** Which page a layout is for: the one before, the one shown, or the one after. */
    public enum PageIndex {
        PREVIOUS, CURRENT, NEXT
    }

    private final CurlView curlView;
    /**
     * Bound to the main looper, so retried loads and the back-tap reset run where touches and
     * drawing run.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final GestureDetector gestureDetector;
    private final int touchSlop;
    /**
     * Volatile, and each method reads it once into a local, so one call works with one helper even
     * if another call replaces it meanwhile.
     */
    private volatile BaseReaderHelper helper;
    private volatile PageInfo curPageInfo;
    private ReaderPageListener pageListener;
    private ReaderActionListener actionListener;
    private OnLineReadCallback textSelectedListener;
    private MyTouchListener myTouchListener;
    private ImageView selStartImage;
    private ImageView selEndImage;
    private SelectionView selectionView;
    private float downX;
    private float downY;
    /**
     * True when the last turn came from a swipe and false after a tap; read through isFromSliding.
     */
    private boolean fromSliding;
    /**
     * Set by the long press handler so that the finger lifting afterwards does not also count as a
     * tap or swipe.
     */
    private boolean longPressed;
    /**
     * Bumped by each load, by changeToNewBook and by destory; a retry whose number no longer
     * matches stops.
     */
    private int loadGeneration;
    /**
     * Set while a back tap on the book's first page has just been refused, until the main looper
     * runs its next message: the reader, once a book is open, taps back and at once forward in one
     * go (BookReadingActivityNew's open task), and that pair leaves the page as it was.
     */
    private boolean backRefused;
    /** The selection actions (复制 笔记 划线 查词) over the page, made on the first long press. */
    private LinearLayout selectionActions;
    private final Runnable clearBackRefused = new Runnable() {
        @Override
        public void run() {
            backRefused = false;
        }
    };

    public SimpleReaderView(Context context) {
        this(context, null);
    }

    public SimpleReaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleReaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        curlView = new CurlView(context);
        addView(curlView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                longPressed = selectParagraphAt(e.getY());
            }
        });
        setClickable(true);
    }

    public void setHelper(BaseReaderHelper helper) {
        this.helper = helper;
        // The previous helper's page is dropped, so turns are refused and onResume loads until the
        // new helper's first page is shown.
        this.curPageInfo = null;
        if (helper != null && helper.getReaderConfig() != null) {
            curlView.setFlipEffect(helper.getReaderConfig().getSimpleFlipEffect());
        }
    }

    public BaseReaderHelper getHelper() {
        return helper;
    }

    /** The page on screen, or null before the first load. */
    public PageInfo getCurPageInfo() {
        return curPageInfo;
    }

    /** The helper's record: chapter and position of the page on screen. */
    public ReadRecord getCurrentReaderRecord() {
        BaseReaderHelper h = helper;
        return h != null ? h.getReaderRecord() : null;
    }

    public CurlView getCurrentReaderView() {
        return curlView;
    }

    public boolean isFromSliding() {
        return fromSliding;
    }

    public void setUserActionListener(ReaderPageListener pageListener, ReaderActionListener actionListener) {
        this.pageListener = pageListener;
        this.actionListener = actionListener;
    }

    public void setOnTextSelectedListener(OnLineReadCallback listener) {
        this.textSelectedListener = listener;
    }

    public void setSelectView(ImageView selStartImage, ImageView selEndImage, SelectionView selectionView) {
        this.selStartImage = selStartImage;
        this.selEndImage = selEndImage;
        this.selectionView = selectionView;
    }

    public MyTouchListener getMyTouchListener() {
        return myTouchListener;
    }

    public void setMyTouchListener(MyTouchListener myTouchListener) {
        this.myTouchListener = myTouchListener;
    }

    /** The first load after a helper was set; from names the caller for the log. */
    public void loadCurPageInfoByFirst(String from) {
        Logger.i(TAG, "loadCurPageInfoByFirst(" + from + ")");
        loadCurPageInfo(true);
    }

    /**
     * Lays out and shows the page at the helper's record. While the record's chapter is still being
     * cut the load is tried again shortly. The page listener then hears setInterval(-1) (hide the
     * loading view after a delay) with needTimer, else setInterval(2).
     */
    public void loadCurPageInfo(final boolean needTimer) {
        // Numbering the load here makes any retry of an earlier load stop at its next try.
        final int generation = ++loadGeneration;
        tryLoadCurPage(needTimer, generation, 0);
    }

    private void tryLoadCurPage(final boolean needTimer, final int generation, final int attempt) {
        BaseReaderHelper h = helper;
        if (h == null || generation != loadGeneration) {
            return;
        }
        try {
            PageInfo pi = h.getCurPageInfo2();
            show(pi, false, true);
            if (pageListener != null) {
                pageListener.setInterval(needTimer ? -1 : 2);
            }
        } catch (DetailException e) {
            // A DetailException is taken to mean the chapter is not ready yet; after 50 tries the
            // helper handles it like any other error.
            if (attempt < MAX_RETRIES) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tryLoadCurPage(needTimer, generation, attempt + 1);
                    }
                }, RETRY_DELAY);
            } else {
                h.uncaughtException(e);
            }
        } catch (Exception e) {
            h.uncaughtException(e);
        }
    }

    /** Turns to the next page; false on the last page or when it can't be laid out. */
    public boolean turnNext() {
        BaseReaderHelper h = helper;
        // No turn happens before the first page is shown, since curPageInfo stays null until a
        // load succeeds.
        if (h == null || curPageInfo == null) {
            return false;
        }
        try {
            PageInfo pi = h.getNextPageInfo2();
            // Null from the helper means there is no page after this one, and nothing changes on
            // screen.
            if (pi == null) {
                return false;
            }
            show(pi, true, true);
            if (pageListener != null) {
                // onRefresh follows a forward turn and onClose a backward one.
                pageListener.onRefresh();
            }
            return true;
        } catch (NotCanAutoDownloadException e) {
            // The chapter turned to is not bought: the reader's error handler opens its buy page.
            // The helper hands on only errors of the chapter in its record, still the one left.
            ErrorHandler errorHandler = BookReadingActivityNew.getListener();
            if (errorHandler != null) {
                errorHandler.handle(e, TAG);
            }
            return false;
        } catch (Exception e) {
            h.uncaughtException(e);
            return false;
        }
    }

    /** Turns to the previous page; false on the first page or when it can't be laid out. */
    public boolean turnPrevious() {
        BaseReaderHelper h = helper;
        if (h == null || curPageInfo == null) {
            return false;
        }
        try {
            PageInfo pi = h.getPrePageInfo2();
            if (pi == null) {
                return false;
            }
            show(pi, true, false);
            if (pageListener != null) {
                pageListener.onClose();
            }
            return true;
        } catch (Exception e) {
            h.uncaughtException(e);
            return false;
        }
    }

    private void show(PageInfo pi, boolean animate, boolean forward) {
        curPageInfo = pi;
        // A selection belongs to the page it was made on, so every page shown clears it.
        hideSelection();
        curlView.showPage(pi.getBitmap(), animate, forward);
    }

    /** Applies changed reading settings; with reload the page on screen is laid out again. */
    public void updateReaderStyle(ReaderStyle style, boolean reload) {
        BaseReaderHelper h = helper;
        if (style != null) {
            // The effect goes to the CurlView even without a helper, so the next turn uses it.
            curlView.setFlipEffect(style.getSimpleFlipEffect());
            if (h != null) {
                h.setReaderConfig(style);
            }
        }
        if (reload && h != null) {
            // False: a reload after a setting change does not start the loading view's timer
            // (setInterval(2)).
            loadCurPageInfo(false);
        }
    }

    /** Forgets the book shown: another one is about to be opened. */
    public void changeToNewBook() {
        loadGeneration++;
        // Drops pending retries and the back-tap reset; since that reset will no longer run, the
        // flag is cleared here.
        handler.removeCallbacksAndMessages(null);
        backRefused = false;
        curPageInfo = null;
        // The helper is only let go, not destroyed; destory also destroys it.
        helper = null;
        curlView.clear();
    }

    public void onResume() {
        // Loads only when a helper is set but no page has been shown, as after setHelper.
        if (helper != null && curPageInfo == null) {
            loadCurPageInfo(false);
        }
    }

    public void onPause() {
        curlView.finishAnimation();
        hideSelection();
    }

    public void destory() {
        loadGeneration++;
        handler.removeCallbacksAndMessages(null);
        curlView.clear();
        BaseReaderHelper h = helper;
        helper = null;
        curPageInfo = null;
        if (h != null) {
            h.destroy();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The outer touch listener gets each event first and can take it whole.
        if (myTouchListener != null && myTouchListener.onMyTouch(event)) {
            return true;
        }
        // Every event goes to the detector so that it can time a long press from the down event.
        gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                longPressed = false;
                // Returns true, or the rest of the gesture would not come to this view.
                return true;
            case MotionEvent.ACTION_UP:
                if (longPressed) {
                    longPressed = false;
                    return true;
                }
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                // A swipe needs a horizontal move past the slop that is at least as large as the
                // vertical one; a finger moving left (dx < 0) turns forward.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) >= Math.abs(dy)) {
                    fromSliding = true;
                    if (dx < 0) {
                        turnNext();
                    } else {
                        turnPrevious();
                    }
                } else if (getSelectionActions() != null) {
                    hideSelection();
                } else if (Math.abs(dx) <= touchSlop && Math.abs(dy) <= touchSlop) {
                    fromSliding = false;
                    int w = getWidth();
                    // The width is split in thirds: at 1080 pixels a tap right of 720 turns
                    // forward, one left of 360 turns back, and one between goes to the action
                    // listener.
                    if (downX > w * 2 / 3f) {
                        if (backRefused) {
                            // The forward half of the pair: the back tap went nowhere.
                            backRefused = false;
                        } else {
                            turnNext();
                        }
                    } else if (downX < w / 3f) {
                        // Only a refused back tap with a page on screen sets the flag. Posting the
                        // reset makes the flag last just until the looper takes its next message.
                        if (!turnPrevious() && curPageInfo != null) {
                            backRefused = true;
                            handler.post(clearBackRefused);
                        }
                    } else if (actionListener != null) {
                        actionListener.onPageChanged();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Selects the paragraph drawn at y (its lines on this page), marks it with the selection view
     * and shows the selection actions over it: 复制, 笔记, 划线 and 查词, each handed to the text
     * listener (the reader: copied toast, the note editor, a saved underline, the translation).
     */
    private boolean selectParagraphAt(float y) {
        PageInfo pi = curPageInfo;
        if (pi == null || textSelectedListener == null) {
            return false;
        }
        // A line reaches down to where the next one starts (text lines keep only their top).
        ReaderShowable hit = null;
        // Later lines overwrite the hit, so it ends as the last line in the list whose top is at
        // or above y; a press above every line selects nothing.
        for (ReaderShowable rs : pi.getContentList()) {
            if (rs != null && rs.getContent() != null && y >= rs.getRawStartY()) {
                hit = rs;
            }
        }
        if (hit == null) {
            return false;
        }
        ReaderShowable first = null;
        ReaderShowable last = null;
        StringBuilder sb = new StringBuilder();
        // The paragraph is every line of the page with the hit's chapter and showable index. first
        // and last give the start and end offsets, so only the part of the paragraph on this page
        // is selected.
        for (ReaderShowable rs : pi.getContentList()) {
            if (rs != null && rs.getContent() != null && rs.getChapterIndex() == hit.getChapterIndex()
                    && rs.getShowableIndex() == hit.getShowableIndex()) {
                first = first == null ? rs : first;
                last = rs;
                sb.append(rs.getContent());
            }
        }
        String text = sb.toString().trim();
        // A paragraph of only spaces gives no selection, and the long press then counts as not
        // handled.
        if (text.length() == 0) {
            return false;
        }
        PageInfoPositionRecord page = pi.getPositionRecord();
        // A random UUID gives each selection its own id. The page's start comes from its position
        // record, or from the first selected line when the page has none.
        PageInfoPositionRecord record = new PageInfoPositionRecord(UUID.randomUUID().toString(), null,
                first.getChapterIndex(), first.getShowableIndex(), first.getStartIndexOfShowable(),
                last.getShowableIndex(), last.getEndIndexOfShowable(), 0,
                page != null ? page.getStartShowableIndex() : first.getShowableIndex(),
                page != null ? page.getStartIndexOfShowable() : first.getStartIndexOfShowable(),
                pi.getChapterTitle(), text, null, 0L, text, null, null, null, null, null, 0, 0L, 0L, 0);
        if (selectionView != null) {
            selectionView.setPageInfo(pi);
            selectionView.setVisibility(VISIBLE);
            selectionView.invalidate();
        }
        showSelectionActions(text, record, (int) first.getRawStartY());
        return true;
    }

    /** The bar of selection actions, put just above the selected lines (below them near the top). */
    private void showSelectionActions(final String text, final PageInfoPositionRecord record, int top) {
        // Made once and kept among the children; later selections reuse it.
        if (selectionActions == null) {
            selectionActions = new LinearLayout(getContext());
            selectionActions.setBackgroundColor(0xEE333333);
            addView(selectionActions, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        // The buttons are rebuilt each time because their click handlers hold this selection's
        // text and record.
        selectionActions.removeAllViews();
        String[] words = {"复制", "笔记", "划线", "查词"};
        // Each word's index is the action that onSelectionAction receives: 0 copy, 1 note, 2
        // underline, 3 look up.
        for (int i = 0; i < words.length; i++) {
            final int action = i;
            TextView button = new TextView(getContext());
            button.setText(words[i]);
            button.setTextColor(0xFFFFFFFF);
            button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            button.setPadding(pad, pad, pad, pad);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideSelection();
                    onSelectionAction(action, text, record);
                }
            });
            selectionActions.addView(button);
        }
        int barHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        LayoutParams lp = (LayoutParams) selectionActions.getLayoutParams();
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        // The bar goes one bar height above the first line when there is room. With a 48dp bar of
        // 144 pixels, a line at 500 gives 356, and one at 100 gives 244.
        lp.topMargin = top >= barHeight ? top - barHeight : top + barHeight;
        selectionActions.setLayoutParams(lp);
        selectionActions.setVisibility(VISIBLE);
    }

    private void onSelectionAction(int action, String text, PageInfoPositionRecord record) {
        OnLineReadCallback l = textSelectedListener;
        if (l == null) {
            return;
        }
        if (action == 0) {
            // Copy puts the text on the clipboard itself, then the listener is told through
            // onBookCleared. The other actions only hand the text, plus the record for note and
            // underline, to the listener.
            ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm != null) {
                cm.setPrimaryClip(ClipData.newPlainText("text", text));
            }
            l.onBookCleared(text);
        } else if (action == 1) {
            l.onBookChapterChanged(text, record);
        } else if (action == 2) {
            l.onBookChapterUpdated(text, record);
        } else {
            l.onBookRefreshed(text);
        }
    }

    /** The selection actions on screen, or null when none are shown. */
    public ViewGroup getSelectionActions() {
        // Non-null only while the bar is visible, which is how onTouchEvent knows a tap should
        // dismiss it.
        return selectionActions != null && selectionActions.getVisibility() == VISIBLE ? selectionActions : null;
    }

    private void hideSelection() {
        if (selectionActions != null) {
            selectionActions.setVisibility(GONE);
        }
        if (selectionView != null) {
            selectionView.setVisibility(GONE);
        }
        if (selStartImage != null) {
            selStartImage.setVisibility(GONE);
        }
        if (selEndImage != null) {
            selEndImage.setVisibility(GONE);
        }
    }
}
