/*
 * Shows BookItem data in two row styles chosen by viewType. choseLayoutIdFromList maps viewType 0
 * to item_book_list and any other value to item_vip_card_type2, and onCreateViewHolder uses the
 * same split to build either a BookListHolder with setShowIvFlag(true) or a VipCardTypeHolder2.
 * Each hook first builds a JoinPoint from a static descriptor made once in the static block and
 * passes it to the TestReader aspect's before advice.
 */
package com.yq.adapter;

import app.holder.BookListHolder;
import app.holder.VipCardTypeHolder2;

import android.content.Context;
import android.view.View;

import com.youloft.TestReader;
import com.yq.R;
import com.yq.ah.BaseHolder;
import com.yq.ah.NewAdapterItem;
import com.yq.ah.NewBaseViewAdapter;

import bookdetail.BookItem;

import java.util.Set;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * VIP
 */
public class VipCardTypeListAdapter extends NewBaseViewAdapter {
    /**
     * These are null until initJoinPoints runs. choseLayoutIdFromList has its own descriptor, so
     * the aspect sees each layout choice.
     */
    private static JoinPoint.StaticPart initViewTypePart = null;
    private static JoinPoint.StaticPart createViewHolderPart = null;
    private static JoinPoint.StaticPart choseLayoutPart = null;
    private static JoinPoint.StaticPart destroyPart = null;

    static {
        // Placed after the field declarations because static initializers run in text order. If it
        // came first, the "= null" initializers would clear the descriptors.
        initJoinPoints();
    }

    // join point descriptors handed to the TestReader aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("VipCardTypeListAdapter.java", VipCardTypeListAdapter.class);
        initViewTypePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitViewType", "com.yq.adapter.VipCardTypeListAdapter", "", "", "",
                "void"), 27);
        createViewHolderPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreateViewHolder", "com.yq.adapter.VipCardTypeListAdapter",
                "android.view.View:android.content.Context:int:java.lang.Object", "view:act:posIndex:data", "",
                "com.yq.ah.NewBaseViewHolder"), 34);
        choseLayoutPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "choseLayoutIdFromList", "com.yq.adapter.VipCardTypeListAdapter",
                "com.yq.ah.NewAdapterItem:java.util.Set:int", "data:set:position", "", "int"), 45);
        destroyPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.yq.adapter.VipCardTypeListAdapter", "", "", "", "void"),
                55);
    }

    public VipCardTypeListAdapter(Context ct) {
        super(ct);
    }

    @Override
    protected void onInitViewType() {
        JoinPoint point = Factory.makeJP(initViewTypePart, this, this);
        TestReader.aspectOf().before(point);
        // Both layouts are registered for the same BookItem class, so the class alone cannot pick
        // a row. choseLayoutIdFromList settles the choice from viewType.
        addViewType(BookItem.class,R.layout.item_book_list);
        addViewType(BookItem.class,R.layout.item_vip_card_type2);
    }

    @Override
    protected BaseHolder onCreateViewHolder(View v, Context ct, int viewType, Object data) {
        JoinPoint point = Factory.makeJP(createViewHolderPart, this, this,
                new Object[]{v, ct, Conversions.intObject(viewType), data});
        TestReader.aspectOf().before(point);
        // The split on viewType here must agree with choseLayoutIdFromList, so that each holder is
        // paired with the layout chosen for it.
        BaseHolder ret = null;
        if(viewType == 0){
            ret = new BookListHolder(v,ct);
            ((BookListHolder) ret).setShowIvFlag(true);
        }else{
            ret = new VipCardTypeHolder2(v,ct);
        }
        return ret;
    }

    @Override
    protected int choseLayoutIdFromList(NewAdapterItem data, Set<Integer> existLayout, int viewType) {
        JoinPoint point = Factory.makeJP(choseLayoutPart, this, this,
                new Object[]{data, existLayout, Conversions.intObject(viewType)});
        TestReader.aspectOf().before(point);
        if(viewType==0){
            return R.layout.item_book_list;
        }else{
            return R.layout.item_vip_card_type2;
        }
    }

    @Override
    protected void onDestroy() {
        // Only the advice runs here.
        JoinPoint point = Factory.makeJP(destroyPart, this, this);
        TestReader.aspectOf().before(point);
    }
}
