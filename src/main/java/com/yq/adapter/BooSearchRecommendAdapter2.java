/*
 * Drives the search recommendation grid: BookItem rows are inflated from
 * item_book_search_recommend_grid2 and bound by BookSearchRecommendHolder2, which receives the
 * layoutVariant given to the constructor. Each hook first builds a JoinPoint from a static
 * descriptor made once in the static block and passes it to the TestReader aspect's before advice.
 * The position and data given to onCreateViewHolder go only into that join point, never into the
 * holder.
 */
package com.yq.adapter;

import app.holder.BookSearchRecommendHolder2;

import android.content.Context;
import android.view.View;

import com.youloft.TestReader;
import com.yq.R;
import com.yq.ah.BaseHolder;
import com.yq.ah.NewBaseViewAdapter;

import bookdetail.BookItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 搜索 推荐列表
 * 加载行数布局 {@link R.layout#item_book_search_recommend_grid2}
 */
public class BooSearchRecommendAdapter2 extends NewBaseViewAdapter {
    /**
     * These descriptors are null until the static block runs initJoinPoints. They are shared by
     * every instance.
     */
    private static JoinPoint.StaticPart initViewTypePart = null;
    private static JoinPoint.StaticPart createViewHolderPart = null;
    private static JoinPoint.StaticPart destroyPart = null;

    /**
     * Passed unchanged to every holder. It is not final, but nothing here changes it after
     * construction.
     */
    private int layoutVariant;

    static {
        // Must come after the field declarations, because static initializers run in text order
        // and the "= null" initializers would otherwise reset the descriptors.
        initJoinPoints();
    }

    // join point descriptors handed to the TestReader aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("BooSearchRecommendAdapter2.java", BooSearchRecommendAdapter2.class);
        initViewTypePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitViewType", "com.yq.adapter.BooSearchRecommendAdapter2", "", "", "",
                "void"), 26);
        // This signature lists four parameters, so the matching makeJP call below passes its
        // arguments as an Object[] rather than through the two-argument overload.
        createViewHolderPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreateViewHolder", "com.yq.adapter.BooSearchRecommendAdapter2",
                "android.view.View:android.content.Context:int:java.lang.Object", "view:act:posIndex:data", "",
                "com.yq.ah.NewBaseViewHolder"), 31);
        destroyPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.yq.adapter.BooSearchRecommendAdapter2", "", "", "", "void"),
                37);
    }

    public BooSearchRecommendAdapter2(Context context, int layoutVariant) {
        super(context);
        this.layoutVariant = layoutVariant;
    }

    @Override
    protected void onInitViewType() {
        JoinPoint point = Factory.makeJP(initViewTypePart, this, this);
        TestReader.aspectOf().before(point);
        addViewType(BookItem.class, R.layout.item_book_search_recommend_grid2);
    }

    @Override
    protected BaseHolder onCreateViewHolder(View v, Context context, int posIndex, Object data) {
        // Conversions.intObject boxes posIndex so it can sit in the Object[] with the other
        // arguments.
        JoinPoint point = Factory.makeJP(createViewHolderPart, this, this,
                new Object[]{v, context, Conversions.intObject(posIndex), data});
        TestReader.aspectOf().before(point);
        // Each row gets a new holder with the same layoutVariant, whatever posIndex or data it
        // has.
        return new BookSearchRecommendHolder2(v,context,layoutVariant);
    }

    @Override
    protected void onDestroy() {
        // Only reports the join point. Nothing is torn down.
        JoinPoint point = Factory.makeJP(destroyPart, this, this);
        TestReader.aspectOf().before(point);
    }
}
