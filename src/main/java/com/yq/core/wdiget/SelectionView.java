/*
 * Paints translucent highlight rectangles over a page's text lines, using the PageInfo and Paint
 * that must be set through the setters before any draw. reDraw stores a range record (start and
 * end row plus character offsets), and onDraw measures text prefixes to build one rectangle per
 * row. reDrawForYunYin queues records that onDraw consumes one per pass, each highlighting a whole
 * line. Queued records take priority over the stored range, and forceReDraw, set by both request
 * methods and cleared after each draw pass, decides whether the last queued line is repainted once
 * more.
 */
package com.yq.core.wdiget;

import app.reader.ReaderShowable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.yq.base.SupperApplication;
import com.pelvivik.core.PageInfo;
import com.app.model.PageInfoPositionRecord;
import com.core.log.Logger;

import java.util.ArrayList;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * Overlay view that highlights the selected text of a page.
 */
public class SelectionView extends View {
    private String TAG = SelectionView.class.getSimpleName();
    private Paint textPaint;
    private PageInfo pageInfo;
    /**
     * Range selection set by reDraw; it stays in effect and is redrawn on every pass once the
     * queue is empty.
     */
    PageInfoPositionRecord tmpRecord = null;
    /**
     * Last queued record drawn, kept so a later pass not caused by a request can repaint it once.
     */
    PageInfoPositionRecord lastTmp = null;
    private boolean forceReDraw = false;
    /**
     * Unbounded deque, so offer in reDrawForYunYin never rejects a record.
     */
    Queue<PageInfoPositionRecord> que = new LinkedBlockingDeque<PageInfoPositionRecord>();

    public SelectionView(Context context) {
        super(context);
    }

    public SelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Cleared after super.draw has run onDraw, so during onDraw the flag is true only if a
        // request came in since the previous pass.
        forceReDraw = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only one queued record is drawn per pass, and the method then returns, so the range
        // selection is skipped while the queue holds records.
        PageInfoPositionRecord record = que.poll();
        if (record != null) {
            drawForYunYin(canvas, record);
            lastTmp = record;
            return;
        }
        if (tmpRecord == null) {
            // A pass without a pending request repaints lastTmp once and then forgets it, so the
            // next such pass draws nothing.
            if (!forceReDraw && lastTmp != null) {
                drawForYunYin(canvas, lastTmp);
                lastTmp = null;
            }
            return;
        }
        int startRow = tmpRecord.getStartShowableIndex();

        int endRow = tmpRecord.getEndShowableIndex();
        ArrayList<ReaderShowable> archors = pageInfo.getContentList();
        for (int index = startRow; index <= endRow; index++) {
            try {
                ReaderShowable tmp = archors.get(index);
                String content = tmp.getContent();
                float left = 0;
                float right = 0;
                float top = tmp.getRawStartY();
                float bottom = top + pageInfo.getLineHeight();
                String startStr;
                String endStr;
                // For a one-row selection, both edges come from prefix widths plus inter-character
                // padding: content "abcdef" with offsets 2 and 5 gives left = paddingLeft +
                // width("ab") + 1 * pad and right = paddingLeft + width("abcde") + 4 * pad.
                if (startRow == endRow) {
                    startStr = content.substring(0,
                            tmpRecord.getStartIndexOfShowable());
                    endStr = content.substring(0, tmpRecord.getEndIndexOfShowable());
                    left = pageInfo.getPaddingLeft() + textPaint.measureText(startStr) + (startStr.length() - 1) * tmp.getAvgWordPadding();
                    right = pageInfo.getPaddingLeft() + textPaint.measureText(endStr) + (endStr.length() - 1) * tmp.getAvgWordPadding();
                } else {
                    if (startRow < endRow) {
                        // The first row runs from the start offset to the end of its content,
                        // middle rows span their whole content, and the last row runs from the
                        // left padding to the end offset.
                        if (index == startRow) {
                            startStr = content.substring(0, tmpRecord.getStartIndexOfShowable());
                            left = pageInfo.getPaddingLeft() + textPaint.measureText(startStr) + (startStr.length() - 1) * tmp.getAvgWordPadding();
                            right = pageInfo.getPaddingLeft() + textPaint.measureText(content) + (content.length() - 1) * tmp.getAvgWordPadding();
                        } else {
                            if (index == endRow) {
                                endStr = content.substring(0, tmpRecord.getEndIndexOfShowable());
                                left = pageInfo.getPaddingLeft();
                                right = pageInfo.getPaddingLeft() + textPaint.measureText(endStr) + (endStr.length() - 1) * tmp.getAvgWordPadding();
                            } else if (index < endRow) {
                                left = pageInfo.getPaddingLeft();
                                right = pageInfo.getPaddingLeft() + textPaint.measureText(content) + (content.length() - 1) * tmp.getAvgWordPadding();
                            }
                        }

                    } else {
                        // A start row after the end row is not drawn at all.
                        return;
                    }
                }
                RectF re = new RectF(left, top, right, bottom);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setAntiAlias(true);
                paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                paint.setTextAlign(Paint.Align.LEFT);
                // Alpha 100 of 255 keeps the underlying text visible through the blue fill.
                paint.setARGB(100, 82, 155, 255);
                canvas.drawRect(re, paint);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e(TAG, "绘制选中的文字的时候出错！");
                // Stops at the first failing row, such as an index out of range; rows already
                // drawn stay on the canvas.
                break;
            }
        }
    }

    /**
     * Highlights the whole line whose showable index matches the record's start index.
     */
    private void drawForYunYin(Canvas canvas, PageInfoPositionRecord tmpRecord) {
        ArrayList<ReaderShowable> archors = pageInfo.getContentList();
        int totalWidth = SupperApplication.getScreenWidth() - (pageInfo.getPaddingLeft() + pageInfo
                .getPaddingRight());
        // Lines are matched by their showable index rather than by list position, and every
        // matching line is highlighted.
        for (int index = 0; index < archors.size(); index++) {
            try {
                ReaderShowable tmp = archors.get(index);
                if (tmp.getShowableIndex() == tmpRecord.getStartShowableIndex()) {
                    String content = tmp.getContent();
                    // The rectangle reaches 5 pixels above and below the line's own height.
                    float top = tmp.getRawStartY() - 5;
                    float bottom = top + pageInfo.getLineHeight() + 10;


                    float left = pageInfo.getPaddingLeft();
                    // A leading two-character indent is skipped so the highlight starts at the
                    // first visible character.
                    if (content.startsWith("　　")) {
                        left += textPaint.measureText("　　");
                    }
                    char[] chars = content.toCharArray();
                    float right = textPaint.measureText(chars, 0, chars.length);
                    // A nearly full line (less than two average characters left) is extended to the right margin
                    if (totalWidth - right <= right / chars.length * 2) {
                        right = SupperApplication.getScreenWidth() - pageInfo.getPaddingRight();
                    } else {
                        right += pageInfo.getPaddingLeft();
                    }
                    RectF re = new RectF(left, top, right, bottom);
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.setAntiAlias(true);
                    paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                    paint.setTextAlign(Paint.Align.LEFT);
                    paint.setARGB(100, 82, 155, 255);
                    canvas.drawRect(re, paint);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e(TAG, "绘制选中的文字的时候出错！", e);
                break;
            }
        }
    }

    /**
     * Replaces the range selection and schedules a redraw; the record is read on the next onDraw,
     * not here.
     */
    public void reDraw(PageInfoPositionRecord tmpRecord) {
        this.forceReDraw = true;
        this.tmpRecord = tmpRecord;
        invalidate();
    }

    /**
     * Records are drawn in the order offered, one per draw pass.
     */
    public void reDrawForYunYin(PageInfoPositionRecord tmpRecord) {
        this.forceReDraw = true;
        que.offer(tmpRecord);
        invalidate();
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    /**
     * Must be set before the first draw that has a record, since both drawing paths read the
     * content list and padding from it.
     */
    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public Paint getTextPaint() {
        return textPaint;
    }

    /**
     * Used only to measure text widths, so it should match the paint that drew the page text, or
     * the rectangles will not line up.
     */
    public void setTextPaint(Paint textPaint) {
        this.textPaint = textPaint;
    }


}
