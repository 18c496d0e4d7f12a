/*
 * Lists BookGroup entries with the item_group_list layout through the MyBaseAdapter base, wrapping
 * each given view in a BookGroupHolder, with Void as the second type argument. Each override
 * builds an AspectJ JoinPoint from a static part prepared once at class load and passes it to
 * TestReader.aspectOf().before before its own body.
 */
package com.yq.adapter;

import android.content.Context;
import android.view.View;

import app.holder.BookGroupHolder;
import app.holder.base.AbstractItemHolder;

import com.app.model.BookGroup;
import com.core.sk.ui.adapter.MyBaseAdapter;
import com.youloft.TestReader;
import com.yq.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BookGroupAdapter extends MyBaseAdapter<BookGroup, Void> {
    /**
     * initJoinPoints sets these from the static block that follows; keep that block below them,
     * since the explicit null initializers run in textual order and would otherwise overwrite the
     * prepared parts.
     */
    private static JoinPoint.StaticPart onInitViewTypePoint = null;
    private static JoinPoint.StaticPart onCreateViewHolderPoint = null;
    private static JoinPoint.StaticPart onDestroyPoint = null;

    static {
        initJoinPoints();
    }

    // AspectJ 连接点
    private static void initJoinPoints() {
        Factory factory = new Factory("BookGroupAdapter.java", BookGroupAdapter.class);
        onInitViewTypePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitViewType", "com.yq.adapter.BookGroupAdapter", "", "", "", "void"), 20);
        onCreateViewHolderPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreateViewHolder", "com.yq.adapter.BookGroupAdapter",
                "android.view.View:android.content.Context", "view:act", "", "com.core.sk.ui.holder.BaseViewHolder"),
                25);
        onDestroyPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestory", "com.yq.adapter.BookGroupAdapter", "", "", "", "void"), 31);
    }

    public BookGroupAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    protected void onInitViewType() {
        JoinPoint point = Factory.makeJP(onInitViewTypePoint, this, this);
        TestReader.aspectOf().before(point);
        // BookGroup is the only registered class, so every row uses this layout and gets the
        // holder built below.
        addViewType(BookGroup.class, R.layout.item_group_list);

    }

    @Override
    protected AbstractItemHolder<BookGroup, Void> onCreateViewHolder(View view, Context ctx) {
        JoinPoint point = Factory.makeJP(onCreateViewHolderPoint, this, this, view, ctx);
        TestReader.aspectOf().before(point);

        // The holder binds BookGroup with Void, matching the adapter's type arguments.
        return new BookGroupHolder(view, ctx);
    }

    @Override
    protected void onDestory() {
        JoinPoint point = Factory.makeJP(onDestroyPoint, this, this);
        // Nothing is released; the body only reports the join point.
        TestReader.aspectOf().before(point);
    }
}
