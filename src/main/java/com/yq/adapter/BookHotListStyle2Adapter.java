/*
 * Shows Book2 items with the first row drawn in a different layout from every later row, while all
 * rows share BookHotListStyle2Holder. getItemViewType splits positions into type 0 (position 0)
 * and type 1 (every other position). getViewTypeCount reports those two types, and
 * getResourceIdByItemViewType maps each type to its layout. For example, position 0 gets
 * item_book_hot_style_2_layout_1 and position 5 gets item_book_hot_style_2_layout_2. Every hook
 * first reports a JoinPoint to TestReader.aspectOf().before.
 */
package com.yq.adapter;

import android.content.Context;
import android.view.View;

import app.holder.base.AbstractItemHolder;
import app.holder.BookHotListStyle2Holder;

import com.core.sk.ui.adapter.MyBaseAdapter;
import com.youloft.TestReader;
import com.yq.R;
import com.app.model.Book2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class BookHotListStyle2Adapter extends MyBaseAdapter<Book2,Void> {

	private static JoinPoint.StaticPart initViewTypePart = null;
	private static JoinPoint.StaticPart createViewHolderPart = null;
	private static JoinPoint.StaticPart destroyPart = null;
	/**
	 * These three cover the view-type methods: "1" marks the two public ones, and "4" marks the
	 * protected resource lookup.
	 */
	private static JoinPoint.StaticPart itemViewTypePart = null;
	private static JoinPoint.StaticPart viewTypeCountPart = null;
	private static JoinPoint.StaticPart resourceIdPart = null;

	static {
		initJoinPoints();
	}

	private static void initJoinPoints() {
		Factory factory = new Factory("BookHotListStyle2Adapter.java", BookHotListStyle2Adapter.class);
		initViewTypePart = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onInitViewType", "com.yq.adapter.BookHotListStyle2Adapter", "", "", "",
				"void"), 21);
		createViewHolderPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onCreateViewHolder", "com.yq.adapter.BookHotListStyle2Adapter",
				"android.view.View:android.content.Context", "view:act", "", "com.core.sk.ui.holder.BaseViewHolder"),
				26);
		destroyPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onDestory", "com.yq.adapter.BookHotListStyle2Adapter", "", "", "", "void"),
				32);
		itemViewTypePart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "getItemViewType", "com.yq.adapter.BookHotListStyle2Adapter", "int",
				"position", "", "int"), 36);
		viewTypeCountPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "getViewTypeCount", "com.yq.adapter.BookHotListStyle2Adapter", "", "", "",
				"int"), 41);
		resourceIdPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "getResourceIdByItemViewType", "com.yq.adapter.BookHotListStyle2Adapter",
				"int", "position", "", "java.lang.Integer"), 46);
	}

	public BookHotListStyle2Adapter(Context ctx) {
		super(ctx);
	}

	@Override
	protected void onInitViewType() {
		JoinPoint point = Factory.makeJP(initViewTypePart, this, this);
		TestReader.aspectOf().before(point);
		addViewType(Book2.class, R.layout.item_book_hot_list);
	}

	@Override
	protected AbstractItemHolder<Book2, Void> onCreateViewHolder(View view,
			Context act) {
		JoinPoint point = Factory.makeJP(createViewHolderPart, this, this, view, act);
		TestReader.aspectOf().before(point);
		return new BookHotListStyle2Holder(view, act);
	}

	@Override
	protected void onDestory() {
		JoinPoint point = Factory.makeJP(destroyPart, this, this);
		TestReader.aspectOf().before(point);
	}
	
	@Override
	public int getItemViewType(int position) {
		// Conversions.intObject boxes the position so it can sit among the join point's Object
		// arguments.
		JoinPoint point = Factory.makeJP(itemViewTypePart, this, this, Conversions.intObject(position));
		TestReader.aspectOf().before(point);
		// Only position 0 is special, so a list of one item uses type 0 alone and any longer list
		// uses both types.
		return position == 0 ? 0 : 1;
	}
	
	@Override
	public int getViewTypeCount() {
		JoinPoint point = Factory.makeJP(viewTypeCountPart, this, this);
		TestReader.aspectOf().before(point);
		// Must equal the number of distinct values getItemViewType can return, which here is 0 and
		// 1.
		return 2;
	}
	
	@Override
	protected Integer getResourceIdByItemViewType(int position) {
		JoinPoint point = Factory.makeJP(resourceIdPart, this, this, Conversions.intObject(position));
		TestReader.aspectOf().before(point);
		// Goes through getItemViewType, so each lookup reports two join points, one for this
		// method and one for the type query. The case labels must stay in step with the values
		// that method returns.
		switch (getItemViewType(position)) {
		case 0:
			return R.layout.item_book_hot_style_2_layout_1;

		case 1:
			return R.layout.item_book_hot_style_2_layout_2;

		}
		return 0;
	}
	
}
