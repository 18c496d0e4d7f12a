/*
 * Renders BookCommentItem entries with the item_book_detail_comment_list layout, reusing the
 * BookClubCommentHolder type that BookClubCommentAdapter also builds, but calling
 * setBookDetail(true) on each new holder. Each override builds an AspectJ JoinPoint from a static
 * part prepared once at class load and passes it to TestReader.aspectOf().before before its own
 * body.
 */
package com.yq.adapter;

import android.content.Context;
import android.view.View;

import app.holder.BookClubCommentHolder;

import com.app.model.BookCommentItem;
import com.youloft.TestReader;
import com.yq.R;
import com.yq.ah.BaseHolder;
import com.yq.ah.NewBaseViewAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 书籍详情的点评列表
 */
public class BookDetailCommentAdapter extends NewBaseViewAdapter {
    /**
     * These must be declared above the static block: static initializers run in textual order, so
     * the explicit null values placed after it would undo initJoinPoints.
     */
    private static JoinPoint.StaticPart onInitViewTypePoint = null;
    private static JoinPoint.StaticPart onCreateViewHolderPoint = null;
    private static JoinPoint.StaticPart onDestroyPoint = null;

    static {
        initJoinPoints();
    }

    // AspectJ 连接点
    private static void initJoinPoints() {
        Factory factory = new Factory("BookDetailCommentAdapter.java", BookDetailCommentAdapter.class);
        onInitViewTypePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitViewType", "com.yq.adapter.BookDetailCommentAdapter", "", "", "",
                "void"), 25);
        onCreateViewHolderPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreateViewHolder", "com.yq.adapter.BookDetailCommentAdapter",
                "android.view.View:android.content.Context:int:java.lang.Object", "view:act:posIndex:data", "",
                "com.yq.ah.NewBaseViewHolder"), 30);
        onDestroyPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.yq.adapter.BookDetailCommentAdapter", "", "", "", "void"),
                38);
    }

    public BookDetailCommentAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    protected void onInitViewType() {
        JoinPoint point = Factory.makeJP(onInitViewTypePoint, this, this);
        TestReader.aspectOf().before(point);
        // BookCommentItem is the only registered data class here, unlike BookClubCommentAdapter,
        // which also maps BookPostItem.
        addViewType(BookCommentItem.class, R.layout.item_book_detail_comment_list);
    }

    @Override
    protected BaseHolder onCreateViewHolder(View view, Context ctx, int posIndex, Object data) {
        // The four values go to makeJP as one Object array, posIndex boxed by
        // Conversions.intObject.
        JoinPoint point = Factory.makeJP(onCreateViewHolderPoint, this, this,
                new Object[]{view, ctx, Conversions.intObject(posIndex), data});
        TestReader.aspectOf().before(point);
        BookClubCommentHolder holder = new BookClubCommentHolder(view, ctx);
        // This flag is set on every holder before it is returned, and it is the only step that
        // differs from how BookClubCommentAdapter builds the same holder type.
        holder.setBookDetail(true);
        return holder;
    }

    @Override
    protected void onDestroy() {
        JoinPoint point = Factory.makeJP(onDestroyPoint, this, this);
        // The body only reports the join point; nothing is cleared.
        TestReader.aspectOf().before(point);
    }
}
