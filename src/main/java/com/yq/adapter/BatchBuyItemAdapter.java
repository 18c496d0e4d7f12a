/*
 * Fills the MyBaseAdapter hooks for BatchBuyItem rows with ItemState as the second type argument:
 * one registration of the item_recharge_batch_buy layout and a factory that wraps each given view
 * in a BatchBuyHolder. Every override first builds an AspectJ JoinPoint from a static part
 * prepared once at class load and passes it to TestReader.aspectOf().before, then runs its own
 * body.
 */
package com.yq.adapter;

import app.holder.BatchBuyHolder;
import app.holder.ItemState;
import app.holder.base.AbstractItemHolder;

import android.content.Context;
import android.view.View;

import com.app.model.BatchBuyItem;
import com.core.sk.ui.adapter.MyBaseAdapter;
import com.youloft.TestReader;
import com.yq.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BatchBuyItemAdapter extends MyBaseAdapter<BatchBuyItem, ItemState> {
    /**
     * Keep the static block below these declarations; initializers run top to bottom, so the
     * explicit null values would otherwise overwrite what initJoinPoints assigns.
     */
    private static JoinPoint.StaticPart onInitViewTypePoint = null;
    private static JoinPoint.StaticPart onCreateViewHolderPoint = null;
    private static JoinPoint.StaticPart onDestroyPoint = null;

    static {
        initJoinPoints();
    }

    // AspectJ 连接点
    private static void initJoinPoints() {
        Factory factory = new Factory("BatchBuyItemAdapter.java", BatchBuyItemAdapter.class);
        onInitViewTypePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitViewType", "com.yq.adapter.BatchBuyItemAdapter", "", "", "", "void"),
                21);
        onCreateViewHolderPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreateViewHolder", "com.yq.adapter.BatchBuyItemAdapter",
                "android.view.View:android.content.Context", "view:act", "", "com.core.sk.ui.holder.BaseViewHolder"),
                26);
        onDestroyPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestory", "com.yq.adapter.BatchBuyItemAdapter", "", "", "", "void"), 32);
    }

    public BatchBuyItemAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    protected void onInitViewType() {
        JoinPoint point = Factory.makeJP(onInitViewTypePoint, this, this);
        TestReader.aspectOf().before(point);
        addViewType(BatchBuyItem.class, R.layout.item_recharge_batch_buy);
    }


    @Override
    protected AbstractItemHolder<BatchBuyItem, ItemState> onCreateViewHolder(View view, Context ctx) {
        // view and ctx go to makeJP as two separate arguments, in the order the signature lists
        // them.
        JoinPoint point = Factory.makeJP(onCreateViewHolderPoint, this, this, view, ctx);
        TestReader.aspectOf().before(point);
        return new BatchBuyHolder(view, ctx);
    }

    @Override
    protected void onDestory() {
        JoinPoint point = Factory.makeJP(onDestroyPoint, this, this);
        // Nothing is released here; the body only reports the join point.
        TestReader.aspectOf().before(point);
    }
}
