/*
 * Shows VipCard items through NewRecyclerViewAdapter, drawing each with item_vip_zone_card1 and
 * binding it with a VIPZoneHolder. Holder creation passes through two methods: the overridden
 * onCreateViewHolder delegates to createHolder, which reports to TestReader's before advice and
 * then builds the holder. The remaining hooks also send a JoinPoint to the advice before doing
 * their own work. The static descriptions behind these JoinPoints are filled once when the class
 * initializes.
 */
package com.yq.adapter;

import app.holder.VIPZoneHolder;

import android.content.Context;
import android.view.View;

import com.youloft.TestReader;
import com.yq.R;
import com.yq.holder.BaseHolder2;
import com.yq.ah.NewRecyclerViewAdapter;
import com.app.model.VipCard;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class VIPZoneAdapter extends NewRecyclerViewAdapter {
    /**
     * One static description per reporting method; all instances share them.
     */
    private static JoinPoint.StaticPart initViewTypeJoinPoint;
    private static JoinPoint.StaticPart createViewHolderJoinPoint;
    private static JoinPoint.StaticPart destroyJoinPoint;

    static {
        // Class initialization completes this before any constructor runs, so no JoinPoint is
        // built from a null description.
        initJoinPoints();
    }

    // Static join point descriptions handed to the TestReader aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("VIPZoneAdapter.java", VIPZoneAdapter.class);
        initViewTypeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitViewType", "com.yq.adapter.VIPZoneAdapter", "", "", "", "void"), 22);
        createViewHolderJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreateViewHolder", "com.yq.adapter.VIPZoneAdapter",
                "android.view.View:android.content.Context:int", "view:ctx:viewType", "", "com.yq.holder.VIPZoneHolder"),
                27);
        destroyJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.yq.adapter.VIPZoneAdapter", "", "", "", "void"), 33);
    }


    public VIPZoneAdapter(Context context) {
        super(context);
    }


    @Override
    protected void onInitViewType() {
        JoinPoint point = Factory.makeJP(initViewTypeJoinPoint, this, this);
        TestReader.aspectOf().before(point);
        // VipCard is the only registered class, so every card uses item_vip_zone_card1.
        addViewType(VipCard.class, R.layout.item_vip_zone_card1);
    }


    protected VIPZoneHolder createHolder(View convertView, Context mCtx, int viewType) {
        // This uses the onCreateViewHolder description, so the advice reports this call under that
        // name; viewType is boxed as an Integer for the argument array.
        JoinPoint point = Factory.makeJP(createViewHolderJoinPoint, this, this,
                new Object[]{convertView, mCtx, Conversions.intObject(viewType)});
        TestReader.aspectOf().before(point);
        // viewType is not consulted; every row gets a VIPZoneHolder.
        return new VIPZoneHolder(convertView, mCtx);
    }


    @Override
    protected void onDestroy() {
        JoinPoint point = Factory.makeJP(destroyJoinPoint, this, this);
        // The advice call is the only thing done on destroy.
        TestReader.aspectOf().before(point);
    }

    @Override
    protected BaseHolder2 onCreateViewHolder(View convertView, Context context, int viewType) {
        // Delegates to createHolder, so the advice runs exactly once for each holder built through
        // this hook.
        return this.createHolder(convertView, context, viewType);
    }
}
