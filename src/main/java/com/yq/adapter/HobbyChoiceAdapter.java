/*
 * Supplies a recycler adapter for HobbyItem rows. It extends NewRecyclerViewAdapter without a type
 * argument, while onCreateViewHolder still returns a BaseHolder2. onInitViewType registers
 * HobbyItem with the item_hobby_choice_recycler layout, and onCreateViewHolder builds a
 * HobbyChoiceHolder for each view. Each of these methods, and the otherwise empty onDestroy, first
 * hands a join point built from a class-wide static descriptor to the TestReader aspect.
 */
package com.yq.adapter;

import app.holder.HobbyChoiceHolder;
import app.resp.HobbyItem;

import android.content.Context;
import android.view.View;

import com.youloft.TestReader;
import com.yq.R;
import com.yq.holder.BaseHolder2;
import com.yq.ah.NewRecyclerViewAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class HobbyChoiceAdapter extends NewRecyclerViewAdapter {
    /**
     * Static descriptors are shared by all instances and stay null until the static initializer
     * fills them.
     */
    private static JoinPoint.StaticPart onInitViewTypeJoinPoint = null;
    private static JoinPoint.StaticPart onCreateViewHolderJoinPoint = null;
    private static JoinPoint.StaticPart onDestroyJoinPoint = null;

    static {
        initJoinPoints();
    }

    // Join point descriptors handed to the TestReader aspect before each method body runs
    private static void initJoinPoints() {
        Factory factory = new Factory("HobbyChoiceAdapter.java", HobbyChoiceAdapter.class);
        onInitViewTypeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitViewType", "com.yq.adapter.HobbyChoiceAdapter", "", "", "", "void"),
                24);
        onCreateViewHolderJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreateViewHolder", "com.yq.adapter.HobbyChoiceAdapter",
                "android.view.View:android.content.Context:int", "view:ctx:viewType", "",
                "com.yq.ah.NewRecyclerViewHolder"), 29);
        onDestroyJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.yq.adapter.HobbyChoiceAdapter", "", "", "", "void"), 35);
    }

    public HobbyChoiceAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    protected void onInitViewType() {
        // this is passed both as the executing object and as the target of the join point.
        JoinPoint point = Factory.makeJP(onInitViewTypeJoinPoint, this, this);
        TestReader.aspectOf().before(point);
        // Only HobbyItem is registered, so every row is laid out from item_hobby_choice_recycler.
        addViewType(HobbyItem.class, R.layout.item_hobby_choice_recycler);
    }

    @Override
    protected BaseHolder2 onCreateViewHolder(View view, Context ctx, int viewType) {
        JoinPoint point = Factory.makeJP(onCreateViewHolderJoinPoint, this, this,
                new Object[]{view, ctx, Conversions.intObject(viewType)});
        TestReader.aspectOf().before(point);
        // A HobbyChoiceHolder is built whatever viewType is.
        return new HobbyChoiceHolder(view, ctx);
    }

    @Override
    protected void onDestroy() {
        JoinPoint point = Factory.makeJP(onDestroyJoinPoint, this, this);
        // Nothing beyond the aspect notification happens on destroy.
        TestReader.aspectOf().before(point);
    }
}
