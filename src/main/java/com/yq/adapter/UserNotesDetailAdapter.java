/*
 * Shows PageInfoPositionRecord items through NewBaseViewAdapter in one of two row layouts,
 * choosing the layout per item from its isCanScroll flag. onInitViewType registers both layouts
 * for the same class, choseLayoutIdFromList returns one of them for each item, and
 * onCreateViewHolder builds a UserNotesDetailListHolder for either layout. Every overridden hook
 * first passes TestReader's before advice a JoinPoint built from a static description and the
 * call's arguments. The four descriptions are static and are filled once when the class
 * initializes.
 */
package com.yq.adapter;

import app.holder.UserNotesDetailListHolder;

import android.content.Context;
import android.view.View;

import com.youloft.TestReader;
import com.yq.R;
import com.yq.ah.BaseHolder;
import com.yq.ah.NewBaseViewAdapter;
import com.app.model.PageInfoPositionRecord;

import java.util.Set;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class UserNotesDetailAdapter extends NewBaseViewAdapter {
    /**
     * Static descriptions, one per hook; all instances share them once initJoinPoints has run.
     */
    private static JoinPoint.StaticPart initViewTypeJoinPoint;
    private static JoinPoint.StaticPart createViewHolderJoinPoint;
    private static JoinPoint.StaticPart choseLayoutJoinPoint;
    private static JoinPoint.StaticPart destroyJoinPoint;

    static {
        // Runs at class initialization, so the descriptions are set before the first constructor
        // call.
        initJoinPoints();
    }

    // Static join point descriptions handed to the TestReader aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("UserNotesDetailAdapter.java", UserNotesDetailAdapter.class);
        initViewTypeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitViewType", "com.yq.adapter.UserNotesDetailAdapter", "", "", "",
                "void"), 26);
        createViewHolderJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreateViewHolder", "com.yq.adapter.UserNotesDetailAdapter",
                "android.view.View:android.content.Context:int:java.lang.Object", "view:act:posIndex:data", "",
                "com.yq.ah.NewBaseViewHolder"), 32);
        choseLayoutJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "choseLayoutIdFromList", "com.yq.adapter.UserNotesDetailAdapter",
                "java.lang.Object:java.util.Set", "data:set", "", "int"), 37);
        destroyJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.yq.adapter.UserNotesDetailAdapter", "", "", "", "void"),
                52);
    }

    public UserNotesDetailAdapter(Context context) {
        super(context);
    }


    @Override
    protected void onInitViewType() {
        JoinPoint point = Factory.makeJP(initViewTypeJoinPoint, this, this);
        TestReader.aspectOf().before(point);
        // Both layouts are registered under PageInfoPositionRecord, so class alone cannot decide
        // the layout; choseLayoutIdFromList makes that choice for each item.
        addViewType(PageInfoPositionRecord.class, R.layout.item_user_notes_detail_list);
        addViewType(PageInfoPositionRecord.class, R.layout.item_user_notes_detail_list_b);
    }


    @Override
    protected BaseHolder onCreateViewHolder(View convertView, Context context, int viewType, Object data) {
        // JoinPoint arguments are Objects, so viewType is boxed with Conversions.intObject; data
        // is passed along unchanged.
        JoinPoint point = Factory.makeJP(createViewHolderJoinPoint, this, this,
                new Object[]{convertView, context, Conversions.intObject(viewType), data});
        TestReader.aspectOf().before(point);
        // viewType and data do not affect the result: the same holder class is built for both
        // layouts, so it has to bind views from either one.
        return new UserNotesDetailListHolder(convertView, context);
    }


    @Override
    protected int choseLayoutIdFromList(Object data, Set<Integer> set) {
        JoinPoint point = Factory.makeJP(choseLayoutJoinPoint, this, this, data, set);
        TestReader.aspectOf().before(point);
        // For example, a record whose isCanScroll() returns true gets item_user_notes_detail_list,
        // and one returning false gets item_user_notes_detail_list_b.
        if(data instanceof PageInfoPositionRecord) {
            if(((PageInfoPositionRecord) data).isCanScroll()) {
                return R.layout.item_user_notes_detail_list;
            } else {
                return R.layout.item_user_notes_detail_list_b;
            }
        } else {
            // Any other object, and null as well (instanceof is false for null), falls back to the
            // first layout.
            return R.layout.item_user_notes_detail_list;
        }
    }

    @Override
    protected void onDestroy() {
        // Reports the call to the advice and does nothing else.
        JoinPoint point = Factory.makeJP(destroyJoinPoint, this, this);
        TestReader.aspectOf().before(point);
    }
}
