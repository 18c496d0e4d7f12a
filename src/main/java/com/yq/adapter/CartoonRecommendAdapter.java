/*
 * Feeds BookItem objects from the book detail package into a RecyclerView-style adapter, inflating
 * each from a cartoon recommendation layout. Each row is bound by a CartoonRecommendHolder. The
 * adapter extends NewRecyclerViewAdapter without a type argument, so onCreateViewHolder can return
 * the concrete holder type directly. Descriptors for the three hooks are built once at class load,
 * and each hook reports its call to TestReader's aspect before its own body.
 */
package com.yq.adapter;

import bookdetail.BookItem;
import app.holder.CartoonRecommendHolder;

import android.content.Context;
import android.view.View;

import com.youloft.TestReader;
import com.yq.R;
import com.yq.ah.NewRecyclerViewAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class CartoonRecommendAdapter extends NewRecyclerViewAdapter {
    // Join point descriptors handed to TestReader before each method body runs
    private static JoinPoint.StaticPart onInitViewTypePart = null;
    private static JoinPoint.StaticPart onCreateViewHolderPart = null;
    private static JoinPoint.StaticPart onDestroyPart = null;

    public CartoonRecommendAdapter(Context ctx) {
        super(ctx);
    }

    static {
        // Ensures the StaticPart fields exist before the first JoinPoint is made.
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("CartoonRecommendAdapter.java", CartoonRecommendAdapter.class);
        onInitViewTypePart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onInitViewType", "com.yq.adapter.CartoonRecommendAdapter", "", "", "", "void"), 23);
        // The descriptor lists the recycler hook's three parameters: view, context and view type.
        onCreateViewHolderPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreateViewHolder", "com.yq.adapter.CartoonRecommendAdapter", "android.view.View:android.content.Context:int", "view:ctx:viewType", "", "com.yq.holder.CartoonRecommendHolder"), 28);
        onDestroyPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.yq.adapter.CartoonRecommendAdapter", "", "", "", "void"), 34);
    }

    @Override
    protected void onInitViewType() {
        TestReader.aspectOf().before(Factory.makeJP(onInitViewTypePart, this, this));
        // BookItem is the only registered data class, so every row uses the recycler
        // recommendation layout.
        addViewType(BookItem.class, R.layout.item_cartoon_recommend_recycler);
    }

    @Override
    protected CartoonRecommendHolder onCreateViewHolder(View view, Context ctx, int viewType) {
        // The view type is boxed because the join point's argument array only holds Objects.
        JoinPoint joinPoint = Factory.makeJP(onCreateViewHolderPart, this, this, new Object[]{view, ctx, Conversions.intObject(viewType)});
        TestReader.aspectOf().before(joinPoint);
        // The same holder is returned for every view type, since only one layout is registered.
        return new CartoonRecommendHolder(view, ctx);
    }

    @Override
    protected void onDestroy() {
        // This hook does nothing after notifying the aspect.
        TestReader.aspectOf().before(Factory.makeJP(onDestroyPart, this, this));
    }
}
