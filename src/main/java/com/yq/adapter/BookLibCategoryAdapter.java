/*
 * Adapts BigCategory items for NewBaseViewAdapter: it registers one layout for that class and
 * returns a BookLibCategoryHolder for every view. Each hook first builds a JoinPoint from a static
 * part made at class load and passes it to TestReader.aspectOf().before. The holder factory
 * receives the position and the data item but builds the holder from the view and context alone.
 */
package com.yq.adapter;

import android.content.Context;
import android.view.View;

import app.holder.BookLibCategoryHolder;

import com.youloft.TestReader;
import com.yq.R;
import com.yq.ah.BaseHolder;
import com.yq.ah.NewBaseViewAdapter;
import com.app.model.BigCategory;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class BookLibCategoryAdapter extends NewBaseViewAdapter {

	private static JoinPoint.StaticPart initViewTypePart = null;
	private static JoinPoint.StaticPart createViewHolderPart = null;
	private static JoinPoint.StaticPart destroyPart = null;

	static {
		initJoinPoints();
	}

	private static void initJoinPoints() {
		Factory factory = new Factory("BookLibCategoryAdapter.java", BookLibCategoryAdapter.class);
		initViewTypePart = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onInitViewType", "com.yq.adapter.BookLibCategoryAdapter", "", "", "",
				"void"), 23);
		// The signature lists four parameters and a NewBaseViewHolder return type, in the same
		// order the array in onCreateViewHolder fills the arguments.
		createViewHolderPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onCreateViewHolder", "com.yq.adapter.BookLibCategoryAdapter",
				"android.view.View:android.content.Context:int:java.lang.Object", "view:act:posIndex:data", "",
				"com.yq.ah.NewBaseViewHolder"), 28);
		destroyPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onDestroy", "com.yq.adapter.BookLibCategoryAdapter", "", "", "", "void"),
				34);
	}

	public BookLibCategoryAdapter(Context context) {
		super(context);
	}

	@Override
	protected void onInitViewType() {
		JoinPoint point = Factory.makeJP(initViewTypePart, this, this);
		TestReader.aspectOf().before(point);
		// BigCategory is the only item class registered here.
		addViewType(BigCategory.class, R.layout.item_fg_book_library_classify_list);
	}

	@Override
	protected BaseHolder onCreateViewHolder(View view, Context context,
			int posIndex, Object data) {
		// Four arguments are passed to makeJP as one Object array, with posIndex boxed so it fits
		// among the Object arguments.
		JoinPoint point = Factory.makeJP(createViewHolderPart, this, this,
				new Object[]{view, context, Conversions.intObject(posIndex), data});
		TestReader.aspectOf().before(point);
		return new BookLibCategoryHolder(view,context);
	}

	@Override
	protected void onDestroy() {
		JoinPoint point = Factory.makeJP(destroyPart, this, this);
		// Teardown does nothing beyond reporting the join point.
		TestReader.aspectOf().before(point);
	}

}
