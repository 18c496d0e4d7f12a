/*
 * Lists PageInfoPositionRecordDao.TempSampleBook rows through MyBaseAdapter, inflating
 * item_user_notes_list for each and binding it with a UserNotesListHolder. Before running its own
 * body, each overridden hook passes TestReader's before advice a JoinPoint that combines a static
 * description with the receiver and the call's arguments. The descriptions are static fields,
 * filled once while the class initializes and shared by every instance.
 */
package com.yq.adapter;

import app.holder.UserNotesListHolder;
import app.holder.base.AbstractItemHolder;

import android.content.Context;
import android.view.View;

import com.core.sk.ui.adapter.MyBaseAdapter;
import com.youloft.TestReader;
import com.yq.R;
import com.zalratec.db.PageInfoPositionRecordDao;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class UserNotesListAdapter extends MyBaseAdapter<PageInfoPositionRecordDao.TempSampleBook, Void> {
    /**
     * Written only by initJoinPoints; each hook reads the field that matches it.
     */
    private static JoinPoint.StaticPart initViewTypeJoinPoint;
    private static JoinPoint.StaticPart createViewHolderJoinPoint;
    private static JoinPoint.StaticPart destroyJoinPoint;

    static {
        // Completes before any instance is built, so the hooks never see these fields unset.
        initJoinPoints();
    }

    // Static join point descriptions handed to the TestReader aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("UserNotesListAdapter.java", UserNotesListAdapter.class);
        initViewTypeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitViewType", "com.yq.adapter.UserNotesListAdapter", "", "", "", "void"),
                24);
        createViewHolderJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreateViewHolder", "com.yq.adapter.UserNotesListAdapter",
                "android.view.View:android.content.Context", "view:act", "", "com.core.sk.ui.holder.BaseViewHolder"),
                30);
        destroyJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestory", "com.yq.adapter.UserNotesListAdapter", "", "", "", "void"), 36);
    }

    public UserNotesListAdapter(Context context) {
        super(context);
    }


    @Override
    protected void onInitViewType() {
        // The advice runs on each call of this hook, before registration.
        JoinPoint point = Factory.makeJP(initViewTypeJoinPoint, this, this);
        TestReader.aspectOf().before(point);
        // The nested TempSampleBook type is the only registered item class, so one layout covers
        // every row.
        addViewType(PageInfoPositionRecordDao.TempSampleBook.class, R.layout.item_user_notes_list);
    }


    @Override
    protected AbstractItemHolder<PageInfoPositionRecordDao.TempSampleBook, Void> onCreateViewHolder(View convertView, Context context) {
        // convertView and context are handed to the advice as the JoinPoint's arguments, in
        // parameter order.
        JoinPoint point = Factory.makeJP(createViewHolderJoinPoint, this, this, convertView, context);
        TestReader.aspectOf().before(point);
        // The returned holder is typed to the same TempSampleBook item that this adapter is
        // declared for.
        return new UserNotesListHolder(convertView, context);
    }


    @Override
    protected void onDestory() {
        // The body is only the advice call; no state is released here.
        JoinPoint point = Factory.makeJP(destroyJoinPoint, this, this);
        TestReader.aspectOf().before(point);
    }
}
