/*
 * Shows Book2 items through MyBaseAdapter, using item_user_collect_list_layout for every row and a
 * UserCollectListHolder to bind it. Each of the three hooks first reports itself to TestReader's
 * before advice with a JoinPoint built from a static description and the call's arguments, and
 * only then does its own work. Those descriptions are class-wide and are filled once when the
 * class initializes, before any adapter can be constructed.
 */
package com.yq.adapter;

import app.holder.UserCollectListHolder;
import app.holder.base.AbstractItemHolder;

import android.content.Context;
import android.view.View;

import com.core.sk.ui.adapter.MyBaseAdapter;
import com.app.model.Book2;
import com.youloft.TestReader;
import com.yq.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class UserCollectListAdapter extends MyBaseAdapter<Book2, Void> {
    /**
     * One static description per hook, shared by all instances and written only in initJoinPoints.
     */
    private static JoinPoint.StaticPart initViewTypeJoinPoint;
    private static JoinPoint.StaticPart createViewHolderJoinPoint;
    private static JoinPoint.StaticPart destroyJoinPoint;

    static {
        // Class initialization runs this before the first constructor call, so every hook finds
        // its description already set.
        initJoinPoints();
    }

    // Static join point descriptions handed to the TestReader aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("UserCollectListAdapter.java", UserCollectListAdapter.class);
        initViewTypeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitViewType", "com.yq.adapter.UserCollectListAdapter", "", "", "",
                "void"), 19);
        createViewHolderJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreateViewHolder", "com.yq.adapter.UserCollectListAdapter",
                "android.view.View:android.content.Context", "view:act", "", "com.core.sk.ui.holder.BaseViewHolder"),
                24);
        destroyJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestory", "com.yq.adapter.UserCollectListAdapter", "", "", "", "void"),
                29);
    }

    public UserCollectListAdapter(Context context) {
        super(context);
    }


    @Override
    protected void onInitViewType() {
        // The advice runs before the view type is registered, on every call of this hook.
        JoinPoint point = Factory.makeJP(initViewTypeJoinPoint, this, this);
        TestReader.aspectOf().before(point);
        // Book2 is the only registered class, so all rows share this one layout.
        addViewType(Book2.class, R.layout.item_user_collect_list_layout);
    }


    @Override
    protected AbstractItemHolder<Book2, Void> onCreateViewHolder(View convertView, Context context) {
        // The JoinPoint carries convertView and context as its arguments, in the order the hook
        // receives them.
        JoinPoint point = Factory.makeJP(createViewHolderJoinPoint, this, this, convertView, context);
        TestReader.aspectOf().before(point);
        return new UserCollectListHolder(convertView, context);
    }


    @Override
    protected void onDestory() {
        // Nothing follows the advice, so this adds no cleanup beyond what the base class does.
        JoinPoint point = Factory.makeJP(destroyJoinPoint, this, this);
        TestReader.aspectOf().before(point);
    }
}
