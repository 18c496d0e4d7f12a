/*
 * Shows search results of type ReglexUtil.SearchResult in a MyBaseAdapter list. Each result uses
 * the item_search layout and is bound by a GlobalSearchHolder. getView wraps the base
 * implementation so that the current theme is applied to each newly created row view, while
 * recycled rows are returned unchanged. Each overridden method first reports a JoinPoint to
 * TestReader's before advice; the descriptors are built once when the class loads.
 */
package com.yq.adapter;

import app.holder.GlobalSearchHolder;
import app.holder.base.AbstractItemHolder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.core.sk.ui.adapter.MyBaseAdapter;
import com.youloft.TestReader;
import com.yq.R;
import com.app.util.ReglexUtil;

import theme.ThemeManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class GlobalSearchAdapter extends MyBaseAdapter<ReglexUtil.SearchResult, Void> {
    // Join point descriptors reported to TestReader before each traced method
    static {
        Factory factory = new Factory("GlobalSearchAdapter.java", GlobalSearchAdapter.class);
        initViewTypePoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("4", "onInitViewType", "com.yq.adapter.GlobalSearchAdapter", "", "", "", "void"), 22);
        createViewHolderPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("4", "onCreateViewHolder", "com.yq.adapter.GlobalSearchAdapter", "android.view.View:android.content.Context", "view:act", "", "com.core.sk.ui.holder.BaseViewHolder"), 27);
        getViewPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getView", "com.yq.adapter.GlobalSearchAdapter", "int:android.view.View:android.view.ViewGroup", "position:convertView:parent", "", "android.view.View"), 31);
        destroyPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("4", "onDestory", "com.yq.adapter.GlobalSearchAdapter", "", "", "", "void"), 42);
    }
    private static JoinPoint.StaticPart createViewHolderPoint;
    private static JoinPoint.StaticPart destroyPoint;
    private static JoinPoint.StaticPart getViewPoint;
    private static JoinPoint.StaticPart initViewTypePoint;

    public GlobalSearchAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onInitViewType() {
        JoinPoint makeJP = Factory.makeJP(initViewTypePoint, this, this);
        TestReader.aspectOf().before(makeJP);
        // Every search result uses this single layout, so the list has one view type.
        addViewType(ReglexUtil.SearchResult.class, R.layout.item_search);
    }

    @Override
    protected AbstractItemHolder<ReglexUtil.SearchResult, Void> onCreateViewHolder(View itemView, Context context) {
        JoinPoint makeJP = Factory.makeJP(createViewHolderPoint, this, this, itemView, context);
        TestReader.aspectOf().before(makeJP);
        // A new GlobalSearchHolder is made for each row view the base adapter passes in.
        return new GlobalSearchHolder(itemView, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The three arguments are packed into an Object array, and the int position is boxed,
        // before they are handed to the JoinPoint.
        JoinPoint makeJP = Factory.makeJP(getViewPoint, this, this, new Object[]{Conversions.intObject(position), convertView, parent});
        TestReader.aspectOf().before(makeJP);
        // The flag must be read before super.getView, because that call returns a view, and only a
        // null convertView marks a row that was just created and has not yet been themed.
        boolean needInject = convertView == null;
        View view = super.getView(position, convertView, parent);
        if (needInject) {
            // For example, the first call for a row has a null convertView, so the theme is
            // applied; a later call that reuses that view skips this step, since the view already
            // carries the theme.
            ThemeManager.getInstance().applyTheme(view);
        }
        return view;
    }

    @Override
    protected void onDestory() {
        // Apart from the trace call this hook does nothing.
        JoinPoint makeJP = Factory.makeJP(destroyPoint, this, this);
        TestReader.aspectOf().before(makeJP);
    }
}
