/*
 * Shows Book2 items through MyBaseAdapter with the item_book_hot_style_2_layout_2 row layout,
 * binding each row with a VIPCardStyle1ListAdapterHolder. Every overridden hook first gives
 * TestReader's before advice a JoinPoint made from a static description plus the receiver and
 * arguments, then does its own work. The descriptions are class-wide statics that are filled once
 * during class initialization. VIPZoneCard2Adapter in this package uses the same layout for
 * BookItem.
 */
package com.yq.adapter;

import app.holder.VIPCardStyle1ListAdapterHolder;
import app.holder.base.AbstractItemHolder;

import android.content.Context;
import android.view.View;

import com.core.sk.ui.adapter.MyBaseAdapter;
import com.app.model.Book2;
import com.youloft.TestReader;
import com.yq.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class VIPCardStyle1ListAdapter extends MyBaseAdapter<Book2, Void> {
    /**
     * Static, shared by every instance, and set only in initJoinPoints.
     */
    private static JoinPoint.StaticPart initViewTypeJoinPoint;
    private static JoinPoint.StaticPart createViewHolderJoinPoint;
    private static JoinPoint.StaticPart destroyJoinPoint;

    static {
        // Runs before the first instance can be made, so the hooks never read a null description.
        initJoinPoints();
    }

    // Static join point descriptions handed to the TestReader aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("VIPCardStyle1ListAdapter.java", VIPCardStyle1ListAdapter.class);
        initViewTypeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitViewType", "com.yq.adapter.VIPCardStyle1ListAdapter", "", "", "",
                "void"), 23);
        createViewHolderJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreateViewHolder", "com.yq.adapter.VIPCardStyle1ListAdapter",
                "android.view.View:android.content.Context", "view:act", "", "com.core.sk.ui.holder.BaseViewHolder"),
                28);
        destroyJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestory", "com.yq.adapter.VIPCardStyle1ListAdapter", "", "", "", "void"),
                34);
    }

    public VIPCardStyle1ListAdapter(Context context) {
        super(context);
    }


    @Override
    protected void onInitViewType() {
        // The advice runs before the row layout is registered.
        JoinPoint point = Factory.makeJP(initViewTypeJoinPoint, this, this);
        TestReader.aspectOf().before(point);
        // Book2 is the only registered class, so every row uses this layout.
        addViewType(Book2.class, R.layout.item_book_hot_style_2_layout_2);
    }


    @Override
    protected AbstractItemHolder<Book2, Void> onCreateViewHolder(View convertView, Context context) {
        // The advice receives convertView and context as arguments before the holder is built from
        // them.
        JoinPoint point = Factory.makeJP(createViewHolderJoinPoint, this, this, convertView, context);
        TestReader.aspectOf().before(point);
        return new VIPCardStyle1ListAdapterHolder(convertView, context);
    }


    @Override
    protected void onDestory() {
        // This hook only reports to the advice and releases nothing.
        JoinPoint point = Factory.makeJP(destroyJoinPoint, this, this);
        TestReader.aspectOf().before(point);
    }
}
