/*
 * Draws a reward progress track above a row of RecyclerView items: a dot per item on one line, a
 * money label above each dot, and segments linking neighbouring dots. setData stores the reward
 * list and derives finishedIndex. getItemOffsets reserves the gap the track sits in, and onDraw
 * paints it for every laid-out child, highlighting items up to finishedIndex. setData must run
 * before the first draw, because onDraw reads the list by position.
 */
package com.yq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.View;

import app.recharge.RechargeRewardItem;

import com.youloft.TestReader;
import com.app.util.ValidateUtil;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import text.DensityUtil;

public class RewardItemDecoration extends RecyclerView.ItemDecoration {
    private static JoinPoint.StaticPart setDataPoint = null;
    private static JoinPoint.StaticPart getItemOffsetsPoint = null;
    private static JoinPoint.StaticPart onDrawPoint = null;

    private List<RechargeRewardItem> rewardConfigs;
    private Paint textPaint;
    private Paint dotPaint;
    private int highlightColor = Color.parseColor("#FF9901");
    private int normalColor = Color.parseColor("#EDEDED");

    private int sideMargin;
    private int topOffset;
    private int dotOffsetY;
    private int dotRadius;
    private int textGap;

    /**
     * Items at or below this index are drawn highlighted. It starts at 0, so the first item is lit
     * even when nothing is finished.
     */
    private int finishedIndex = 0;//已完成进度的索引

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("RewardItemDecoration.java", RewardItemDecoration.class);
        setDataPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setData", "com.yq.widget.RewardItemDecoration", "java.util.List", "rewardConfigs", "", "void"), 51);
        getItemOffsetsPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getItemOffsets", "com.yq.widget.RewardItemDecoration", "android.graphics.Rect:android.view.View:android.support.v7.widget.RecyclerView:android.support.v7.widget.RecyclerView$State", "outRect:view:parent:state", "", "void"), 61);
        onDrawPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onDraw", "com.yq.widget.RewardItemDecoration", "android.graphics.Canvas:android.support.v7.widget.RecyclerView:android.support.v7.widget.RecyclerView$State", "c:parent:state", "", "void"), 71);
    }

    /**
     * The 31dp topOffset has to hold both the line drawn 10dp above each child and the label above
     * that line.
     */
    public RewardItemDecoration(Context context) {
        sideMargin = DensityUtil.dip2px(context, 30);
        dotOffsetY = DensityUtil.dip2px(context, 10);
        topOffset = DensityUtil.dip2px(context, 31);
        textGap = DensityUtil.dip2px(context, 4);
        dotRadius = DensityUtil.dip2px(context, 5);

        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setStrokeWidth(DensityUtil.dip2px(context, 3));

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(DensityUtil.sp2px(context, 13));
        textPaint.setColor(Color.parseColor("#FF9901"));
    }

    public void setData(List<RechargeRewardItem> rewardConfigs) {
        TestReader.aspectOf().before(Factory.makeJP(setDataPoint, this, this, rewardConfigs));
        this.rewardConfigs = rewardConfigs;
        int size = rewardConfigs.size();
        for (int i = 0; i < size; i++) {
            // This only ever raises finishedIndex. Flags [true, false, true, false] give 2, a
            // later list with fewer finished items keeps 2, and an empty list changes nothing.
            if (rewardConfigs.get(i).isFinished() && i > finishedIndex) {
                finishedIndex = i;
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        TestReader.aspectOf().before(Factory.makeJP(getItemOffsetsPoint, this, this, new Object[]{outRect, view, parent, state}));
        int childAdapterPosition = parent.getChildAdapterPosition(view);

        // Every item is shifted sideMargin right and topOffset down, which opens the space the
        // track is drawn in. Only the last item also gets sideMargin on its right.
        outRect.left = sideMargin;
        outRect.top = topOffset;
        if (childAdapterPosition == parent.getAdapter().getItemCount() - 1) {
            outRect.right = sideMargin;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        TestReader.aspectOf().before(Factory.makeJP(onDrawPoint, this, this, new Object[]{c, parent, state}));
        super.onDraw(c, parent, state);

        int itemCount = parent.getLayoutManager().getItemCount();
        int left;
        int right;
        int centerX;
        int top;
        View child;
        for (int i = 0; i < itemCount; i++) {
            // Items that are not laid out return null and are skipped. Position i also indexes
            // rewardConfigs, so the list must be at least as long as the item count.
            child = parent.getLayoutManager().findViewByPosition(i);
            if (child != null) {
                left = child.getLeft();
                right = child.getRight();
                // This is the child's midpoint: left 90 and right 250 give 170.
                centerX = (left + right) >> 1;
                top = child.getTop() - dotOffsetY;
                String finishedCount = String.valueOf(rewardConfigs.get(i).getMoney()) + "元";
                // A label that fails this check ends the whole pass, so later items are not drawn
                // either.
                if (!ValidateUtil.isValidate(finishedCount)) {
                    return;
                }

                // With finishedIndex 2, items 0 to 2 use highlightColor and the rest use
                // normalColor.
                textPaint.setColor(finishedIndex >= i ? highlightColor : normalColor);
                dotPaint.setColor(finishedIndex >= i ? highlightColor : normalColor);
                //画文字
                if (i > 0) {
                    // The first item gets no label and no leading line. For the other items, the
                    // label is centred on the dot with its baseline textGap plus dotRadius above
                    // the line. The leading line runs from the start of the item's left margin to
                    // the dot's left edge.
                    c.drawText(finishedCount, centerX - textPaint.measureText(finishedCount) / 2,
                            top - textGap - dotRadius, textPaint);
                    //画连接线
                    c.drawLine(child.getLeft() - sideMargin, top, centerX - dotRadius, top, dotPaint);
                }

                //画圆点
                c.drawCircle(centerX, top, dotRadius, dotPaint);

                //画尾端连接线
                if (i < itemCount - 1) {
                    // The trailing segment takes the next item's state, so the link from item 2 to
                    // item 3 lights only once item 3 is reached.
                    dotPaint.setColor(finishedIndex >= i + 1 ? highlightColor : normalColor);
                    c.drawLine(centerX + dotRadius, top, child.getRight(), top, dotPaint);
                }
            }
        }
    }
}
