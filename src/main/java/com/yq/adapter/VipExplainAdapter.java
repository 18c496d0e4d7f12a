/*
 * Drives the VIP explanation list: each VipExplainItem row uses item_vip_explain_list and is bound
 * by a new VipExplainHolder. The state type is Void, so rows carry no per-item state. Each hook
 * first builds a JoinPoint from a static descriptor made once in the static block and hands it to
 * the TestReader aspect's before advice.
 */
package com.yq.adapter;

import app.holder.base.AbstractItemHolder;
import app.holder.VipExplainHolder;

import android.content.Context;
import android.view.View;

import com.core.sk.ui.adapter.MyBaseAdapter;
import com.youloft.TestReader;
import com.yq.R;
import com.app.model.VipExplainItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * VIP说明列表Adapter
 */
public class VipExplainAdapter  extends MyBaseAdapter<VipExplainItem,Void> {
    /**
     * These descriptors are shared by all instances and stay null until initJoinPoints runs.
     */
    private static JoinPoint.StaticPart initViewTypePart = null;
    private static JoinPoint.StaticPart createViewHolderPart = null;
    private static JoinPoint.StaticPart destroyPart = null;

    static {
        // Must remain below the field declarations. Static initializers run in text order, so the
        // "= null" initializers would otherwise overwrite the descriptors.
        initJoinPoints();
    }

    // join point descriptors handed to the TestReader aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("VipExplainAdapter.java", VipExplainAdapter.class);
        initViewTypePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitViewType", "com.yq.adapter.VipExplainAdapter", "", "", "", "void"),
                23);
        createViewHolderPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreateViewHolder", "com.yq.adapter.VipExplainAdapter",
                "android.view.View:android.content.Context", "view:act", "", "com.core.sk.ui.holder.BaseViewHolder"),
                28);
        destroyPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestory", "com.yq.adapter.VipExplainAdapter", "", "", "", "void"), 34);
    }

    public VipExplainAdapter(Context ct) {
        super(ct);
    }

    @Override
    protected void onInitViewType() {
        JoinPoint point = Factory.makeJP(initViewTypePart, this, this);
        TestReader.aspectOf().before(point);
        // VipExplainItem is the only registered class, so every row inflates
        // item_vip_explain_list.
        addViewType(VipExplainItem.class, R.layout.item_vip_explain_list);
    }

    @Override
    protected AbstractItemHolder onCreateViewHolder(View v, Context ct) {
        JoinPoint point = Factory.makeJP(createViewHolderPart, this, this, v, ct);
        TestReader.aspectOf().before(point);
        // A new holder is created for each inflated row, and nothing from the adapter is passed to
        // it beyond the view and context.
        return new VipExplainHolder(v, ct);
    }

    @Override
    protected void onDestory() {
        // Only reports the join point. There is nothing to release.
        JoinPoint point = Factory.makeJP(destroyPart, this, this);
        TestReader.aspectOf().before(point);
    }
}
