/*
 * Registers one row layout for Book2 items and hands MyBaseAdapter a new holder for each inflated
 * view. Every hook first reports a JoinPoint, built from a static part created at class load, to
 * TestReader.aspectOf().before, then does its own step.
 */
package com.yq.adapter;

import app.holder.base.AbstractItemHolder;
import app.holder.BookCommentItem;
import app.holder.BookListStatus;

import android.content.Context;
import android.view.View;

import com.core.sk.ui.adapter.MyBaseAdapter;
import com.youloft.TestReader;
import com.yq.R;
import com.app.model.Book2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Same shape as the other single-layout adapters, but typed with BookListStatus and backed by
 * BookCommentItem.
 */
public class BookHotListStyle1Adapter extends MyBaseAdapter<Book2,BookListStatus> {

	/**
	 * Set once in the static initializer before any instance exists, and never reassigned
	 * afterwards.
	 */
	private static JoinPoint.StaticPart initViewTypePart = null;
	private static JoinPoint.StaticPart createViewHolderPart = null;
	private static JoinPoint.StaticPart destroyPart = null;

	static {
		initJoinPoints();
	}

	/**
	 * The "4" flag marks each hook as protected, and each signature lists parameter types and
	 * names as colon-separated strings.
	 */
	private static void initJoinPoints() {
		Factory factory = new Factory("BookHotListStyle1Adapter.java", BookHotListStyle1Adapter.class);
		initViewTypePart = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onInitViewType", "com.yq.adapter.BookHotListStyle1Adapter", "", "", "",
				"void"), 21);
		createViewHolderPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onCreateViewHolder", "com.yq.adapter.BookHotListStyle1Adapter",
				"android.view.View:android.content.Context", "view:act", "", "com.core.sk.ui.holder.BaseViewHolder"),
				26);
		destroyPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onDestory", "com.yq.adapter.BookHotListStyle1Adapter", "", "", "", "void"),
				32);
	}

	public BookHotListStyle1Adapter(Context ctx) {
		super(ctx);
	}

	@Override
	protected void onInitViewType() {
		JoinPoint point = Factory.makeJP(initViewTypePart, this, this);
		TestReader.aspectOf().before(point);
		addViewType(Book2.class, R.layout.item_book_hot_style_1_layout);
	}

	@Override
	protected AbstractItemHolder<Book2, BookListStatus> onCreateViewHolder(
			View view, Context act) {
		// The view and act arguments become the join point's arguments, in the order given by
		// "view:act".
		JoinPoint point = Factory.makeJP(createViewHolderPart, this, this, view, act);
		TestReader.aspectOf().before(point);
		// The holder is returned without further setup, unlike BookListAdapter, which also sets
		// the category-name flag on this same holder type.
		return new BookCommentItem(view, act);
	}

	@Override
	protected void onDestory() {
		JoinPoint point = Factory.makeJP(destroyPart, this, this);
		// Teardown only reports the join point; no other cleanup happens here.
		TestReader.aspectOf().before(point);
	}

}
