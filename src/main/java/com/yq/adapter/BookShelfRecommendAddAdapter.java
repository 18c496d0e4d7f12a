/*
 * Shows Book objects in a single recommend-to-add layout and builds a BookShelfRecommendAddHolder
 * for each row. A static initializer prepares the AspectJ join-point descriptors once. Each hook
 * then passes a JoinPoint for its current call to TestReader's aspect instance before running its
 * own body. Only one data class and one holder type are involved, so the view type and data object
 * given to onCreateViewHolder do not change the result.
 */
package com.yq.adapter;

import app.holder.BookShelfRecommendAddHolder;

import android.content.Context;
import android.view.View;

import com.youloft.TestReader;
import com.yq.R;
import com.yq.ah.BaseHolder;
import com.yq.ah.NewBaseViewAdapter;
import com.app.model.Book;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class BookShelfRecommendAddAdapter extends NewBaseViewAdapter {
    // Join point descriptors handed to TestReader before each method body runs
    private static JoinPoint.StaticPart onInitViewTypePart = null;
    private static JoinPoint.StaticPart onCreateViewHolderPart = null;
    private static JoinPoint.StaticPart onDestroyPart = null;

    public BookShelfRecommendAddAdapter(Context ctx) {
        super(ctx);
    }

    static {
        // Class-load initialisation guarantees the three StaticPart fields are non-null before any
        // instance hook builds a JoinPoint from them.
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("BookShelfRecommendAddAdapter.java", BookShelfRecommendAddAdapter.class);
        onInitViewTypePart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onInitViewType", "com.yq.adapter.BookShelfRecommendAddAdapter", "", "", "", "void"), 23);
        // The parameter list is colon-separated, giving four types for the four-argument
        // onCreateViewHolder hook.
        onCreateViewHolderPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreateViewHolder", "com.yq.adapter.BookShelfRecommendAddAdapter", "android.view.View:android.content.Context:int:java.lang.Object", "view:act:posIndex:data", "", "com.yq.ah.NewBaseViewHolder"), 28);
        onDestroyPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.yq.adapter.BookShelfRecommendAddAdapter", "", "", "", "void"), 34);
    }

    @Override
    protected void onInitViewType() {
        TestReader.aspectOf().before(Factory.makeJP(onInitViewTypePart, this, this));
        // Book is the only registered class, and the mapping points it at the add-to-shelf row
        // layout.
        addViewType(Book.class, R.layout.item_bfr_add_layout);
    }

    @Override
    protected BaseHolder onCreateViewHolder(View view, Context ctx, int viewType, Object o) {
        // Every argument, including the boxed view type, is copied into the join point so the
        // aspect sees the full call.
        JoinPoint joinPoint = Factory.makeJP(onCreateViewHolderPart, this, this, new Object[]{view, ctx, Conversions.intObject(viewType), o});
        TestReader.aspectOf().before(joinPoint);
        // One holder class serves every row.
        return new BookShelfRecommendAddHolder(view, ctx);
    }

    @Override
    protected void onDestroy() {
        // Apart from the aspect notification, destruction needs no work here.
        TestReader.aspectOf().before(Factory.makeJP(onDestroyPart, this, this));
    }
}
