/*
 * Lists FriendInfo entries through MyBaseAdapter, inflating item_user_friend_list_layout for each
 * row and binding it with a UserFriendListHolder. Before doing its own work, every overridden hook
 * sends TestReader's before advice a JoinPoint made from a static description plus the receiver
 * and arguments. The descriptions are static fields set once in the class initializer, so all
 * instances share them and they are ready before the first instance exists.
 */
package com.yq.adapter;

import app.holder.UserFriendListHolder;
import app.holder.base.AbstractItemHolder;

import android.content.Context;
import android.view.View;

import com.core.sk.ui.adapter.MyBaseAdapter;
import com.youloft.TestReader;
import com.yq.R;
import com.app.model.FriendInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class UserFriendListAdapter extends MyBaseAdapter<FriendInfo, Void> {
    /**
     * Read-only after class initialization; each hook reads only its own description.
     */
    private static JoinPoint.StaticPart initViewTypeJoinPoint;
    private static JoinPoint.StaticPart createViewHolderJoinPoint;
    private static JoinPoint.StaticPart destroyJoinPoint;

    static {
        // Must run before any hook builds a JoinPoint; class initialization ensures that by
        // completing before the constructor can be called.
        initJoinPoints();
    }

    // Static join point descriptions handed to the TestReader aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("UserFriendListAdapter.java", UserFriendListAdapter.class);
        initViewTypeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitViewType", "com.yq.adapter.UserFriendListAdapter", "", "", "", "void"),
                19);
        createViewHolderJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreateViewHolder", "com.yq.adapter.UserFriendListAdapter",
                "android.view.View:android.content.Context", "view:act", "", "com.core.sk.ui.holder.BaseViewHolder"),
                24);
        destroyJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestory", "com.yq.adapter.UserFriendListAdapter", "", "", "", "void"), 29);
    }

    public UserFriendListAdapter(Context context) {
        super(context);
    }


    @Override
    protected void onInitViewType() {
        // Built fresh per call; this is passed as both the executing object and the target.
        JoinPoint point = Factory.makeJP(initViewTypeJoinPoint, this, this);
        TestReader.aspectOf().before(point);
        // A single class-to-layout entry, so every FriendInfo row uses the same layout.
        addViewType(FriendInfo.class, R.layout.item_user_friend_list_layout);
    }


    @Override
    protected AbstractItemHolder<FriendInfo, Void> onCreateViewHolder(View convertView, Context context) {
        // The two hook arguments are handed to the advice before the holder is built from them.
        JoinPoint point = Factory.makeJP(createViewHolderJoinPoint, this, this, convertView, context);
        TestReader.aspectOf().before(point);
        return new UserFriendListHolder(convertView, context);
    }


    @Override
    protected void onDestory() {
        // Only the advice call happens here; there is no release of resources.
        JoinPoint point = Factory.makeJP(destroyJoinPoint, this, this);
        TestReader.aspectOf().before(point);
    }
}
