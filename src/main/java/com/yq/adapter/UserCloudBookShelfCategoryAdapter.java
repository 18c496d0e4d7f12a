/*
 * Lists BookShelfCategory items through MyBaseAdapter, drawing each with
 * item_user_cloud_bf_category_list and binding it with a UserCloudBookShelfCategoryListHolder.
 * Each overridden hook first packs its receiver and arguments into an AspectJ JoinPoint and hands
 * it to TestReader's before advice, then does its own work. The static join point descriptions sit
 * in static fields that the class initializer fills once, so they are set before any instance, and
 * so any hook, can exist.
 */
package com.yq.adapter;

import app.holder.UserCloudBookShelfCategoryListHolder;
import app.holder.base.AbstractItemHolder;

import android.content.Context;
import android.view.View;

import com.core.sk.ui.adapter.MyBaseAdapter;
import com.app.model.BookShelfCategory;
import com.youloft.TestReader;
import com.yq.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class UserCloudBookShelfCategoryAdapter extends MyBaseAdapter<BookShelfCategory, Void> {
    /**
     * Shared by all instances; written once in initJoinPoints and read on each call of the
     * matching hook.
     */
    private static JoinPoint.StaticPart initViewTypeJoinPoint;
    private static JoinPoint.StaticPart createViewHolderJoinPoint;
    private static JoinPoint.StaticPart destroyJoinPoint;

    static {
        // Runs during class initialization, ahead of every constructor, so no hook can read these
        // fields while they are still null.
        initJoinPoints();
    }

    // Static join point descriptions handed to the TestReader aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("UserCloudBookShelfCategoryAdapter.java", UserCloudBookShelfCategoryAdapter.class);
        initViewTypeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitViewType", "com.yq.adapter.UserCloudBookShelfCategoryAdapter", "", "",
                "", "void"), 24);
        createViewHolderJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreateViewHolder", "com.yq.adapter.UserCloudBookShelfCategoryAdapter",
                "android.view.View:android.content.Context", "view:act", "", "com.core.sk.ui.holder.BaseViewHolder"),
                29);
        destroyJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestory", "com.yq.adapter.UserCloudBookShelfCategoryAdapter", "", "", "",
                "void"), 35);
    }

    public UserCloudBookShelfCategoryAdapter(Context context) {
        super(context);
    }


    @Override
    protected void onInitViewType() {
        // A new JoinPoint is built on each call, with this as both the executing object and the
        // target, and with no arguments.
        JoinPoint point = Factory.makeJP(initViewTypeJoinPoint, this, this);
        TestReader.aspectOf().before(point);
        addViewType(BookShelfCategory.class, R.layout.item_user_cloud_bf_category_list);
    }


    @Override
    protected AbstractItemHolder<BookShelfCategory, Void> onCreateViewHolder(View convertView, Context context) {
        // convertView and context travel in the JoinPoint, so the advice receives the same two
        // values the holder is then built from.
        JoinPoint point = Factory.makeJP(createViewHolderJoinPoint, this, this, convertView, context);
        TestReader.aspectOf().before(point);
        return new UserCloudBookShelfCategoryListHolder(convertView, context);
    }


    @Override
    protected void onDestory() {
        // Only reports the call to the advice; no teardown of its own happens here.
        JoinPoint point = Factory.makeJP(destroyJoinPoint, this, this);
        TestReader.aspectOf().before(point);
    }
}
