/*
 * Shows Bookmark items in one of three layouts, chosen per item from its item type rather than
 * from its class. All three layouts are registered for Bookmark, and choseLayoutIdFromList
 * resolves which one a given item uses. A single BookmarkHolder binds every layout. getView wraps
 * the base view lookup and applies the current theme to views that were newly created rather than
 * recycled. Each hook, including getView, first passes a JoinPoint for its call to TestReader's
 * aspect, using descriptors built once at class load.
 */
package com.yq.adapter;

import app.holder.BookmarkHolder;
import theme.ThemeManager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.app.model.Bookmark;
import com.youloft.TestReader;
import com.yq.R;
import com.yq.ah.BaseHolder;
import com.yq.ah.NewBaseViewAdapter;

import java.util.Set;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class BookmarkAdapter extends NewBaseViewAdapter {
    // Join point descriptors handed to TestReader before each method body runs
    private static JoinPoint.StaticPart onInitViewTypePart = null;
    private static JoinPoint.StaticPart onCreateViewHolderPart = null;
    private static JoinPoint.StaticPart choseLayoutIdFromListPart = null;
    private static JoinPoint.StaticPart getViewPart = null;
    private static JoinPoint.StaticPart onDestroyPart = null;

    public BookmarkAdapter(Context ctx) {
        super(ctx);
    }

    static {
        // Fills all five StaticPart fields before any instance method can build a JoinPoint.
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("BookmarkAdapter.java", BookmarkAdapter.class);
        onInitViewTypePart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onInitViewType", "com.yq.adapter.BookmarkAdapter", "", "", "", "void"), 24);
        onCreateViewHolderPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreateViewHolder", "com.yq.adapter.BookmarkAdapter", "android.view.View:android.content.Context:int:java.lang.Object", "view:act:posIndex:data", "", "com.yq.ah.NewBaseViewHolder"), 31);
        // The chooser's descriptor carries two parameters: the row object and the set of candidate
        // layout ids.
        choseLayoutIdFromListPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "choseLayoutIdFromList", "com.yq.adapter.BookmarkAdapter", "java.lang.Object:java.util.Set", "data:set", "", "int"), 36);
        getViewPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getView", "com.yq.adapter.BookmarkAdapter", "int:android.view.View:android.view.ViewGroup", "position:convertView:parent", "", "android.view.View"), 51);
        onDestroyPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.yq.adapter.BookmarkAdapter", "", "", "", "void"), 62);
    }

    @Override
    protected void onInitViewType() {
        TestReader.aspectOf().before(Factory.makeJP(onInitViewTypePart, this, this));
        // The same class is registered three times, so class alone cannot pick the layout;
        // choseLayoutIdFromList settles it for each item.
        addViewType(Bookmark.class, R.layout.item_book_mark);
        addViewType(Bookmark.class, R.layout.item_book_mark_b);
        addViewType(Bookmark.class, R.layout.item_book_mark_l);
    }

    @Override
    protected BaseHolder onCreateViewHolder(View view, Context ctx, int viewType, Object o) {
        JoinPoint joinPoint = Factory.makeJP(onCreateViewHolderPart, this, this, new Object[]{view, ctx, Conversions.intObject(viewType), o});
        TestReader.aspectOf().before(joinPoint);
        // One holder type is created for all three layouts, so BookmarkHolder has to cope with
        // each of them.
        return new BookmarkHolder(view, ctx);
    }

    @Override
    protected int choseLayoutIdFromList(Object mobj, Set<Integer> set) {
        JoinPoint joinPoint = Factory.makeJP(choseLayoutIdFromListPart, this, this, mobj, set);
        TestReader.aspectOf().before(joinPoint);
        // For example, a Bookmark with item type 2 returns item_book_mark_l, while type 7 fails
        // all three tests and reaches the default below.
        if (mobj instanceof Bookmark) {
            Bookmark item = (Bookmark) mobj;
            if (item.getItemType() == 1) {
                return R.layout.item_book_mark_b;
            }
            if (item.getItemType() == 0) {
                return R.layout.item_book_mark;
            }
            if (item.getItemType() == 2) {
                return R.layout.item_book_mark_l;
            }
        }
        // This default also covers non-Bookmark objects and null, since instanceof is false for
        // null.
        return R.layout.item_book_mark;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JoinPoint joinPoint = Factory.makeJP(getViewPart, this, this, new Object[]{Conversions.intObject(position), convertView, parent});
        TestReader.aspectOf().before(joinPoint);
        // A null convertView means super must create the row; this flag is captured so the result
        // can be told apart from a reused view.
        boolean isNewView = convertView == null;
        View view = super.getView(position, convertView, parent);
        // Only freshly inflated views need the theme applied
        if (isNewView) {
            // Recycled views skip this step, so a theme change made after a row was first created
            // is not reapplied to it here.
            ThemeManager.getInstance().applyTheme(view);
        }
        return view;
    }

    @Override
    protected void onDestroy() {
        // Nothing is released here beyond the aspect notification.
        TestReader.aspectOf().before(Factory.makeJP(onDestroyPart, this, this));
    }
}
