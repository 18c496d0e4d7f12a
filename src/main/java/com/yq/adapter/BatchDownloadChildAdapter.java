/*
 * Drives a flat list of OnlineChapterInfo rows that reuse the batch-download child layout, each
 * bound by a BatchDownloadChildHolder that gets the flag 0 and the viewPosition fixed at
 * construction. Each hook first builds a JoinPoint from a static descriptor and hands it to the
 * TestReader aspect's before advice, then registers the layout or creates the holder. The
 * descriptors are made once in the static block and shared by all instances.
 */
package com.yq.adapter;

import app.holder.base.AbstractItemHolder;
import app.holder.BatchDownloadChildHolder;
import app.holder.BatchDownloadChildStatus;

import android.content.Context;
import android.view.View;

import com.core.sk.ui.adapter.MyBaseAdapter;
import com.youloft.TestReader;
import com.yq.R;
import com.app.model.OnlineChapterInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 批量下载
 */
public class BatchDownloadChildAdapter extends MyBaseAdapter<OnlineChapterInfo, BatchDownloadChildStatus> {
    /**
     * These stay null until initJoinPoints runs, and each hook reads its own descriptor.
     */
    private static JoinPoint.StaticPart initViewTypePart = null;
    private static JoinPoint.StaticPart createViewHolderPart = null;
    private static JoinPoint.StaticPart destroyPart = null;

    static {
        // This block must stay below the field declarations. Static initializers run in text
        // order, so the "= null" initializers would otherwise overwrite the descriptors.
        initJoinPoints();
    }

    // join point descriptors handed to the TestReader aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("BatchDownloadChildAdapter.java", BatchDownloadChildAdapter.class);
        initViewTypePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitViewType", "com.yq.adapter.BatchDownloadChildAdapter", "", "", "",
                "void"), 26);
        createViewHolderPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreateViewHolder", "com.yq.adapter.BatchDownloadChildAdapter",
                "android.view.View:android.content.Context", "view:act", "", "com.core.sk.ui.holder.BaseViewHolder"),
                31);
        destroyPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestory", "com.yq.adapter.BatchDownloadChildAdapter", "", "", "", "void"),
                37);
    }

    @Override
    protected void onInitViewType() {
        JoinPoint point = Factory.makeJP(initViewTypePart, this, this);
        TestReader.aspectOf().before(point);
        // Binds OnlineChapterInfo to item_batch_down_child, the same row layout
        // BatchDownloadAdapter uses for its children.
        addViewType(OnlineChapterInfo.class, R.layout.item_batch_down_child);
    }

    /**
     * Set once by the constructor and handed unchanged to each holder.
     */
    private final int viewPosition;

    public BatchDownloadChildAdapter(Context context, int viewPosition) {
        super(context);
        this.viewPosition = viewPosition;
    }

    @Override
    protected AbstractItemHolder<OnlineChapterInfo, BatchDownloadChildStatus> onCreateViewHolder(View v, Context ct) {
        JoinPoint point = Factory.makeJP(createViewHolderPart, this, this, v, ct);
        TestReader.aspectOf().before(point);
        // Passes 0 here and 1 in BatchDownloadAdapter, which is how the two adapters' holders for
        // the same position can be told apart.
        return new BatchDownloadChildHolder(v, ct, 0, viewPosition);
    }

    @Override
    protected void onDestory() {
        // Only the advice runs here. No cleanup is done.
        JoinPoint point = Factory.makeJP(destroyPart, this, this);
        TestReader.aspectOf().before(point);
    }
}
