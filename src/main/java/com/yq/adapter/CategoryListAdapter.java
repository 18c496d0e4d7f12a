/*
 * Lists Category objects through MyBaseAdapter, typed with Object as its second parameter, using
 * one layout and a CategoryListHolder per row. The two-argument holder hook builds its JoinPoint
 * from the view and context alone. Descriptors are created once in a static initializer, and each
 * hook hands its JoinPoint to TestReader's aspect instance before running.
 */
package com.yq.adapter;

import app.holder.base.AbstractItemHolder;
import app.holder.CategoryListHolder;

import android.content.Context;
import android.view.View;

import com.app.model.Category;
import com.core.sk.ui.adapter.MyBaseAdapter;
import com.youloft.TestReader;
import com.yq.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CategoryListAdapter extends MyBaseAdapter<Category, Object> {
    // Join point descriptors handed to TestReader before each method body runs
    private static JoinPoint.StaticPart onInitViewTypePart = null;
    private static JoinPoint.StaticPart onCreateViewHolderPart = null;
    private static JoinPoint.StaticPart onDestoryPart = null;

    public CategoryListAdapter(Context c) {
        super(c);
    }

    static {
        // Runs once at class load, so no hook ever builds a JoinPoint from a null descriptor.
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("CategoryListAdapter.java", CategoryListAdapter.class);
        onInitViewTypePart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onInitViewType", "com.yq.adapter.CategoryListAdapter", "", "", "", "void"), 21);
        // Two parameter types are listed, matching MyBaseAdapter's view-and-context holder hook.
        onCreateViewHolderPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreateViewHolder", "com.yq.adapter.CategoryListAdapter", "android.view.View:android.content.Context", "view:act", "", "com.core.sk.ui.holder.BaseViewHolder"), 26);
        onDestoryPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestory", "com.yq.adapter.CategoryListAdapter", "", "", "", "void"), 32);
    }

    @Override
    protected void onInitViewType() {
        TestReader.aspectOf().before(Factory.makeJP(onInitViewTypePart, this, this));
        // Category is the only registered class, so all rows share the category list layout.
        addViewType(Category.class, R.layout.item_category_list);
    }

    @Override
    protected AbstractItemHolder<Category, Object> onCreateViewHolder(View view, Context act) {
        // Both arguments go straight to the two-Object makeJP overload, so no array is needed.
        JoinPoint joinPoint = Factory.makeJP(onCreateViewHolderPart, this, this, view, act);
        TestReader.aspectOf().before(joinPoint);
        // The holder's type arguments must match the adapter's Category and Object parameters to
        // satisfy the declared return type.
        return new CategoryListHolder(view, act);
    }

    @Override
    protected void onDestory() {
        // The name onDestory matches the base hook, so it must stay spelled this way while
        // @Override is present.
        TestReader.aspectOf().before(Factory.makeJP(onDestoryPart, this, this));
    }
}
