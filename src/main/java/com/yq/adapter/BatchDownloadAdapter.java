/*
 * Drives the expandable batch-download list: group rows use item_batch_down_group and are bound by
 * a BatchDownloadGroupHolder that gets the group name, and child rows hold OnlineChapterInfo, use
 * item_batch_down_child and are bound by a BatchDownloadChildHolder that gets the flag 1 and the
 * viewPosition. Each overridden hook first builds an AspectJ JoinPoint from a static descriptor
 * and passes it to the TestReader aspect's before advice, and only then does its own work. The
 * descriptors are built once per class in the static block and shared by every instance. The name
 * and position belong to each instance and are stored by the constructor.
 */
package com.yq.adapter;

import app.holder.base.AbstractItemHolder;
import app.holder.BatchDownloadChildHolder;
import app.holder.BatchDownloadChildStatus;
import app.holder.BatchDownloadGroupHolder;
import app.holder.BatchDownloadGroupStatus;

import android.content.Context;
import android.view.View;

import com.core.sk.ui.adapter.BaseExpandAdapter;
import com.youloft.TestReader;
import com.yq.R;
import com.app.model.BatchDownloadGroup;
import com.app.model.OnlineChapterInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 批量下载章节Adapter
 */
public class BatchDownloadAdapter extends BaseExpandAdapter<BatchDownloadGroup, BatchDownloadGroupStatus, OnlineChapterInfo, BatchDownloadChildStatus> {
    /**
     * Each of the five hooks below has one descriptor here. Each is null until initJoinPoints
     * fills it, and a hook that builds a JoinPoint needs its descriptor to be set first.
     */
    private static JoinPoint.StaticPart initGroupViewTypePart = null;
    private static JoinPoint.StaticPart initChildViewTypePart = null;
    private static JoinPoint.StaticPart createGroupViewHolderPart = null;
    private static JoinPoint.StaticPart createChildViewHolderPart = null;
    private static JoinPoint.StaticPart destroyPart = null;

    static {
        // Java runs static initializers in text order, so this block has to stay below the field
        // declarations. If it moved above them, their "= null" initializers would run afterwards
        // and wipe the descriptors.
        initJoinPoints();
    }

    // join point descriptors handed to the TestReader aspect
    private static void initJoinPoints() {
        // One Factory bound to this class makes every method-execution descriptor. Each signature
        // is a string that names the hook, its declaring type, its parameter types and names, and
        // its return type, and that text is what the aspect sees.
        Factory factory = new Factory("BatchDownloadAdapter.java", BatchDownloadAdapter.class);
        initGroupViewTypePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitGroupViewType", "com.yq.adapter.BatchDownloadAdapter", "", "", "",
                "void"), 32);
        initChildViewTypePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitChildViewType", "com.yq.adapter.BatchDownloadAdapter", "", "", "",
                "void"), 37);
        createGroupViewHolderPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreateGroupViewHolder", "com.yq.adapter.BatchDownloadAdapter",
                "android.view.View:android.content.Context", "view:act", "", "com.core.sk.ui.holder.BaseViewHolder"),
                42);
        createChildViewHolderPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreateChildViewHolder", "com.yq.adapter.BatchDownloadAdapter",
                "android.view.View:android.content.Context", "view:act", "", "com.core.sk.ui.holder.BaseViewHolder"),
                47);
        destroyPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestory", "com.yq.adapter.BatchDownloadAdapter", "", "", "", "void"), 53);
    }

    @Override
    protected void onInitGroupViewType() {
        // The advice runs before the layout is registered, and this is passed as both the
        // executing object and the target.
        JoinPoint point = Factory.makeJP(initGroupViewTypePart, this, this);
        TestReader.aspectOf().before(point);
        addGroupViewType(R.layout.item_batch_down_group);
    }

    @Override
    protected void onInitChildViewType() {
        JoinPoint point = Factory.makeJP(initChildViewTypePart, this, this);
        TestReader.aspectOf().before(point);
        addChildViewType(R.layout.item_batch_down_child);
    }

    /**
     * Read only when a group holder is created. A new value affects holders made after the change,
     * not ones that already exist.
     */
    String groupName;
    /**
     * Fixed at construction and passed to every child holder.
     */
    private final int viewPosition;

    public BatchDownloadAdapter(Context ctx, String name, int viewPosition) {
        super(ctx);
        groupName = name;
        this.viewPosition = viewPosition;
    }

    @Override
    protected AbstractItemHolder<BatchDownloadGroup, BatchDownloadGroupStatus> onCreateGroupViewHolder(View v, Context ct) {
        // This overload records the view and the context as the join point's arguments.
        JoinPoint point = Factory.makeJP(createGroupViewHolderPart, this, this, v, ct);
        TestReader.aspectOf().before(point);
        return new BatchDownloadGroupHolder(v, ct, groupName);
    }

    @Override
    protected AbstractItemHolder<OnlineChapterInfo, BatchDownloadChildStatus> onCreateChildViewHolder(View v, Context ct) {
        JoinPoint point = Factory.makeJP(createChildViewHolderPart, this, this, v, ct);
        TestReader.aspectOf().before(point);
        // Passes 1, where BatchDownloadChildAdapter passes 0 to the same holder type. The two
        // adapters' child holders differ only in this flag.
        return new BatchDownloadChildHolder(v, ct, 1, viewPosition);
    }

    @Override
    protected void onDestory() {
        // Only reports the join point. Nothing is released here.
        JoinPoint point = Factory.makeJP(destroyPart, this, this);
        TestReader.aspectOf().before(point);
    }
}
