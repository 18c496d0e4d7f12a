/*
 * Supplies a recycler adapter for BalanceInfo items. onInitViewType registers the BalanceInfo
 * class with the item_my_gold_beans_balance layout through the base class's addViewType, and
 * onCreateViewHolder wraps each view it is given in a GoldBeansBalanceViewHolder. Before each of
 * these bodies runs, a join point built from a static descriptor is passed to the TestReader
 * aspect's before advice. The same happens in onDestroy, which does nothing else. The descriptors
 * are shared by all instances and are filled once, when the class loads.
 */
package com.yq.adapter;

import app.holder.GoldBeansBalanceViewHolder;

import android.content.Context;
import android.view.View;

import com.youloft.TestReader;
import com.yq.R;
import com.app.model.BalanceInfo;
import com.yq.holder.BaseHolder2;
import com.yq.ah.NewRecyclerViewAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class GoldBeansBalanceAdapter extends NewRecyclerViewAdapter<BaseHolder2> {
    /**
     * Static descriptors stay null until the static initializer runs; at call time makeJP pairs
     * each one with the current instance and the call's arguments.
     */
    private static JoinPoint.StaticPart onInitViewTypeJoinPoint = null;
    private static JoinPoint.StaticPart onCreateViewHolderJoinPoint = null;
    private static JoinPoint.StaticPart onDestroyJoinPoint = null;

    static {
        initJoinPoints();
    }

    // Join point descriptors handed to the TestReader aspect before each method body runs
    private static void initJoinPoints() {
        Factory factory = new Factory("GoldBeansBalanceAdapter.java", GoldBeansBalanceAdapter.class);
        onInitViewTypeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitViewType", "com.yq.adapter.GoldBeansBalanceAdapter", "", "", "",
                "void"), 20);
        onCreateViewHolderJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreateViewHolder", "com.yq.adapter.GoldBeansBalanceAdapter",
                "android.view.View:android.content.Context:int", "view:ctx:viewType", "",
                "com.yq.ah.NewRecyclerViewHolder"), 25);
        onDestroyJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.yq.adapter.GoldBeansBalanceAdapter", "", "", "", "void"),
                31);
    }

    public GoldBeansBalanceAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    protected void onInitViewType() {
        // this is passed twice, once as the executing object and once as the target.
        JoinPoint point = Factory.makeJP(onInitViewTypeJoinPoint, this, this);
        TestReader.aspectOf().before(point);
        addViewType(BalanceInfo.class, R.layout.item_my_gold_beans_balance);
    }

    @Override
    protected BaseHolder2 onCreateViewHolder(View view, Context ctx, int viewType) {
        // The int view type is boxed with Conversions.intObject so that it can sit in the Object[]
        // argument array next to view and ctx.
        JoinPoint point = Factory.makeJP(onCreateViewHolderJoinPoint, this, this,
                new Object[]{view, ctx, Conversions.intObject(viewType)});
        TestReader.aspectOf().before(point);
        // viewType is never examined, so every row gets the same holder class.
        return new GoldBeansBalanceViewHolder(view, ctx);
    }

    @Override
    protected void onDestroy() {
        JoinPoint point = Factory.makeJP(onDestroyJoinPoint, this, this);
        // Only the aspect notification runs here; nothing is released.
        TestReader.aspectOf().before(point);
    }
}
