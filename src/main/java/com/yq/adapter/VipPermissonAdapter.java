/*
 * Drives the vertical VIP membership benefits list: each VipExplainItem row uses
 * item_vip_permisson_ver and is bound by a VipPermissionHolder, with ItemState as the per-item
 * state type. Each hook first builds a JoinPoint from a static descriptor made once in the static
 * block and passes it to the TestReader aspect's before advice, then does its own work.
 */
package com.yq.adapter;

import app.holder.base.AbstractItemHolder;
import app.holder.ItemState;
import app.holder.VipPermissionHolder;

import android.content.Context;
import android.view.View;

import com.core.sk.ui.adapter.MyBaseAdapter;
import com.youloft.TestReader;
import com.yq.R;
import com.app.model.VipExplainItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * VIP页面 竖版_会员权益
 */
public class VipPermissonAdapter extends MyBaseAdapter<VipExplainItem,ItemState>{
    /**
     * These are null until the static block calls initJoinPoints, and they are shared by every
     * instance.
     */
    private static JoinPoint.StaticPart initViewTypePart = null;
    private static JoinPoint.StaticPart createViewHolderPart = null;
    private static JoinPoint.StaticPart destroyPart = null;

    static {
        // Kept after the field declarations, since static initializers run in text order and the
        // "= null" initializers would otherwise erase the descriptors.
        initJoinPoints();
    }

    // join point descriptors handed to the TestReader aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("VipPermissonAdapter.java", VipPermissonAdapter.class);
        initViewTypePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitViewType", "com.yq.adapter.VipPermissonAdapter", "", "", "", "void"),
                21);
        createViewHolderPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreateViewHolder", "com.yq.adapter.VipPermissonAdapter",
                "android.view.View:android.content.Context", "view:act", "", "com.core.sk.ui.holder.BaseViewHolder"),
                26);
        destroyPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestory", "com.yq.adapter.VipPermissonAdapter", "", "", "", "void"), 32);
    }

    public VipPermissonAdapter(Context ct) {
        super(ct);
    }

    @Override
    protected void onInitViewType() {
        JoinPoint point = Factory.makeJP(initViewTypePart, this, this);
        TestReader.aspectOf().before(point);
        // Uses the same VipExplainItem model as VipExplainAdapter but binds it to the vertical
        // benefits layout.
        addViewType(VipExplainItem.class, R.layout.item_vip_permisson_ver);
    }

    /**
     * Each inflated row gets a fresh VipPermissionHolder, typed to VipExplainItem and ItemState
     * to match the adapter's generics.
     */
    @Override
    protected AbstractItemHolder<VipExplainItem,ItemState> onCreateViewHolder(View v, Context ct) {
        // The view and context are recorded as join point arguments before the advice runs.
        JoinPoint point = Factory.makeJP(createViewHolderPart, this, this, v, ct);
        TestReader.aspectOf().before(point);
        return new VipPermissionHolder(v,ct);
    }

    @Override
    protected void onDestory() {
        // Only the advice runs. No cleanup is done.
        JoinPoint point = Factory.makeJP(destroyPart, this, this);
        TestReader.aspectOf().before(point);
    }


}
