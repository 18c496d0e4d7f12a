/*
 * Shows BookItem entries through MyBaseAdapter, inflating item_book_hot_style_2_layout_2 for each
 * and binding it with a VIPZoneCard2Holder. Each overridden hook first passes TestReader's before
 * advice a JoinPoint built from a static description plus the receiver and arguments, then does
 * its own work. The descriptions are shared statics, filled once when the class initializes.
 * VIPCardStyle1ListAdapter uses the same layout for Book2 rows.
 */
package com.yq.adapter;

import app.holder.VIPZoneCard2Holder;
import app.holder.base.AbstractItemHolder;

import android.content.Context;
import android.view.View;

import com.core.sk.ui.adapter.MyBaseAdapter;
import com.youloft.TestReader;
import com.yq.R;
import bookdetail.BookItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class VIPZoneCard2Adapter extends MyBaseAdapter<BookItem, Void> {
    /**
     * Written once in initJoinPoints; after that, each hook reads only its own entry.
     */
    private static JoinPoint.StaticPart initViewTypeJoinPoint;
    private static JoinPoint.StaticPart createViewHolderJoinPoint;
    private static JoinPoint.StaticPart destroyJoinPoint;

    static {
        // Finishes during class initialization, before any constructor runs, so every hook finds
        // its description set.
        initJoinPoints();
    }

    // Static join point descriptions handed to the TestReader aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("VIPZoneCard2Adapter.java", VIPZoneCard2Adapter.class);
        initViewTypeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitViewType", "com.yq.adapter.VIPZoneCard2Adapter", "", "", "", "void"),
                23);
        createViewHolderJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreateViewHolder", "com.yq.adapter.VIPZoneCard2Adapter",
                "android.view.View:android.content.Context", "view:act", "", "com.core.sk.ui.holder.BaseViewHolder"),
                28);
        destroyJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestory", "com.yq.adapter.VIPZoneCard2Adapter", "", "", "", "void"), 34);
    }

    public VIPZoneCard2Adapter(Context context) {
        super(context);
    }


    @Override
    protected void onInitViewType() {
        JoinPoint point = Factory.makeJP(initViewTypeJoinPoint, this, this);
        TestReader.aspectOf().before(point);
        // With BookItem as the only registered class, every row uses this layout.
        addViewType(BookItem.class, R.layout.item_book_hot_style_2_layout_2);
    }


    @Override
    protected AbstractItemHolder<BookItem, Void> onCreateViewHolder(View convertView, Context context) {
        // convertView and context go to the advice as JoinPoint arguments, in parameter order.
        JoinPoint point = Factory.makeJP(createViewHolderJoinPoint, this, this, convertView, context);
        TestReader.aspectOf().before(point);
        return new VIPZoneCard2Holder(convertView, context);
    }


    @Override
    protected void onDestory() {
        // Nothing runs after the advice, so there is no cleanup of its own here.
        JoinPoint point = Factory.makeJP(destroyJoinPoint, this, this);
        TestReader.aspectOf().before(point);
    }
}
