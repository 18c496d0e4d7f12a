/*
 * Shows a list of BookItem rows on top of NewBaseViewAdapter: onInitViewType ties BookItem to the
 * item_book_list layout, and onCreateViewHolder wraps each inflated view in a BookListHolder.
 * Every override first reports a join point to TestReader's before advice.
 */
package com.yq.adapter;

import android.content.Context;
import android.view.View;

import app.holder.BookListHolder;

import bookdetail.BookItem;

import com.youloft.TestReader;
import com.yq.R;
import com.yq.ah.NewBaseViewAdapter;
import com.yq.ah.BaseHolder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class NewBookListAdapter extends NewBaseViewAdapter {
	/**
	 * Static descriptors set once when the class loads and reused by every call.
	 */
	private static JoinPoint.StaticPart onInitViewTypePart = null;
	private static JoinPoint.StaticPart onCreateViewHolderPart = null;
	private static JoinPoint.StaticPart onDestroyPart = null;

	static {
		initStaticParts();
	}

	// join points reported to the TestReader aspect before each method runs
	private static void initStaticParts() {
		Factory factory = new Factory("NewBookListAdapter.java", NewBookListAdapter.class);
		onInitViewTypePart = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onInitViewType", "com.yq.adapter.NewBookListAdapter", "", "", "", "void"),
				24);
		onCreateViewHolderPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onCreateViewHolder", "com.yq.adapter.NewBookListAdapter",
				"android.view.View:android.content.Context:int:java.lang.Object", "view:act:posIndex:data", "",
				"com.yq.ah.NewBaseViewHolder"), 29);
		onDestroyPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onDestroy", "com.yq.adapter.NewBookListAdapter", "", "", "", "void"), 35);
	}

	@Override
	protected void onInitViewType() {
		JoinPoint point = Factory.makeJP(onInitViewTypePart, this, this);
		TestReader.aspectOf().before(point);
		addViewType(BookItem.class, R.layout.item_book_list);
	}
	public NewBookListAdapter(Context context) {
		super(context);
	}

	@Override
	protected BaseHolder onCreateViewHolder(View view, Context act, int posIndex, Object data) {
		// Factory.makeJP takes loose arguments only up to two, so the four parameters go in an
		// Object array, with posIndex boxed by Conversions.intObject.
		JoinPoint point = Factory.makeJP(onCreateViewHolderPart, this, this,
				new Object[]{view, act, Conversions.intObject(posIndex), data});
		TestReader.aspectOf().before(point);
		// posIndex and data do not affect the choice: every row gets a BookListHolder.
		return new BookListHolder(view,act);
	}
	 
	@Override
	protected void onDestroy() {
		JoinPoint point = Factory.makeJP(onDestroyPart, this, this);
		// No cleanup follows the report.
		TestReader.aspectOf().before(point);
	}
}
