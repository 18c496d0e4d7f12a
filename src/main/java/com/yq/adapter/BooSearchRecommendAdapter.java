/*
 * Binds BookItem data to the item_book_search_recommend_grid layout for a NewBaseViewAdapter,
 * wrapping every given view in a BookSearchRecommendHolder. Each override builds an AspectJ
 * JoinPoint from a static part prepared once at class load and passes it to
 * TestReader.aspectOf().before before its own body.
 */
package com.yq.adapter;

import app.holder.BookSearchRecommendHolder;

import android.content.Context;
import android.view.View;

import bookdetail.BookItem;

import com.youloft.TestReader;
import com.yq.R;
import com.yq.ah.BaseHolder;
import com.yq.ah.NewBaseViewAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 图书搜索推荐
 */
public class BooSearchRecommendAdapter extends NewBaseViewAdapter {
    /**
     * initJoinPoints assigns these from the static block that follows; that block has to stay
     * after the declarations, or their explicit null initializers, running later in textual order,
     * would reset the prepared parts.
     */
    private static JoinPoint.StaticPart onInitViewTypePoint = null;
    private static JoinPoint.StaticPart onCreateViewHolderPoint = null;
    private static JoinPoint.StaticPart onDestroyPoint = null;

    static {
        initJoinPoints();
    }

    // AspectJ 连接点
    private static void initJoinPoints() {
        Factory factory = new Factory("BooSearchRecommendAdapter.java", BooSearchRecommendAdapter.class);
        onInitViewTypePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitViewType", "com.yq.adapter.BooSearchRecommendAdapter", "", "", "",
                "void"), 23);
        onCreateViewHolderPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreateViewHolder", "com.yq.adapter.BooSearchRecommendAdapter",
                "android.view.View:android.content.Context:int:java.lang.Object", "view:act:posIndex:data", "",
                "com.yq.ah.NewBaseViewHolder"), 28);
        onDestroyPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.yq.adapter.BooSearchRecommendAdapter", "", "", "", "void"),
                34);
    }

    public BooSearchRecommendAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    protected void onInitViewType() {
        JoinPoint point = Factory.makeJP(onInitViewTypePoint, this, this);
        TestReader.aspectOf().before(point);
        // BookItem is the only registered data class, so this layout is the one every holder below
        // is built for.
        addViewType(BookItem.class, R.layout.item_book_search_recommend_grid);
    }

    @Override
    protected BaseHolder onCreateViewHolder(View view, Context ctx, int posIndex, Object data) {
        // With four arguments the values travel in one Object array, posIndex boxed by
        // Conversions.intObject; posIndex and data reach the join point but play no part in
        // choosing the holder.
        JoinPoint point = Factory.makeJP(onCreateViewHolderPoint, this, this,
                new Object[]{view, ctx, Conversions.intObject(posIndex), data});
        TestReader.aspectOf().before(point);
        return new BookSearchRecommendHolder(view, ctx);
    }

    @Override
    protected void onDestroy() {
        JoinPoint point = Factory.makeJP(onDestroyPoint, this, this);
        // Only the join point is reported; there is nothing to release.
        TestReader.aspectOf().before(point);
    }
}
