/*
 * Drives the VIP recharge option list: each VipRechargeItem row uses item_vip_recharge and is
 * bound by a VipRechargeItemHolder, with VipRechargeItemStatus as the per-item state type. Each
 * hook first builds a JoinPoint from a static descriptor made once in the static block and hands
 * it to the TestReader aspect's before advice.
 */
package com.yq.adapter;

import app.holder.base.AbstractItemHolder;
import app.holder.VipRechargeItemHolder;
import app.holder.VipRechargeItemStatus;

import android.content.Context;
import android.view.View;

import com.core.sk.ui.adapter.MyBaseAdapter;
import com.youloft.TestReader;
import com.yq.R;
import com.app.model.VipRechargeItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 加载VIP充值列表
 */
public class VipRechargeItemAdapter extends MyBaseAdapter<VipRechargeItem,VipRechargeItemStatus>{
    /**
     * These are shared by all instances and stay null until initJoinPoints fills them.
     */
    private static JoinPoint.StaticPart initViewTypePart = null;
    private static JoinPoint.StaticPart createViewHolderPart = null;
    private static JoinPoint.StaticPart destroyPart = null;

    static {
        // Must stay below the field declarations. Static initializers run in text order, and the
        // "= null" initializers would otherwise reset the descriptors.
        initJoinPoints();
    }

    // join point descriptors handed to the TestReader aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("VipRechargeItemAdapter.java", VipRechargeItemAdapter.class);
        initViewTypePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitViewType", "com.yq.adapter.VipRechargeItemAdapter", "", "", "",
                "void"), 21);
        createViewHolderPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreateViewHolder", "com.yq.adapter.VipRechargeItemAdapter",
                "android.view.View:android.content.Context", "view:act", "", "com.core.sk.ui.holder.BaseViewHolder"),
                26);
        destroyPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestory", "com.yq.adapter.VipRechargeItemAdapter", "", "", "", "void"),
                32);
    }

    public VipRechargeItemAdapter(Context ct) {
        super(ct);
    }

    @Override
    protected void onInitViewType() {
        JoinPoint point = Factory.makeJP(initViewTypePart, this, this);
        TestReader.aspectOf().before(point);
        // VipRechargeItem is the only registered class, so every row inflates item_vip_recharge.
        addViewType(VipRechargeItem.class, R.layout.item_vip_recharge);
    }

    @Override
    protected AbstractItemHolder<VipRechargeItem,VipRechargeItemStatus> onCreateViewHolder(View v, Context ct) {
        JoinPoint point = Factory.makeJP(createViewHolderPart, this, this, v, ct);
        TestReader.aspectOf().before(point);
        // Each row gets a fresh holder built from just the view and context.
        return new VipRechargeItemHolder(v,ct);
    }

    @Override
    protected void onDestory() {
        // Only reports the join point. Nothing is released.
        JoinPoint point = Factory.makeJP(destroyPart, this, this);
        TestReader.aspectOf().before(point);
    }
}
