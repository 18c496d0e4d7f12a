/*
 * Binds Book2 items to the item_book_list layout and gives each row a BookCommentItem holder,
 * telling it whether to show the category name. The flag starts true and is copied into each
 * holder as the holder is created. Every hook first reports a JoinPoint, built from a static part
 * made at class load, to TestReader.aspectOf().before.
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

public class BookListAdapter extends MyBaseAdapter<Book2,BookListStatus> {

	private static JoinPoint.StaticPart initViewTypePart = null;
	private static JoinPoint.StaticPart createViewHolderPart = null;
	private static JoinPoint.StaticPart destroyPart = null;
	private static JoinPoint.StaticPart showCategoryNamePart = null;

	/**
	 * Read only inside onCreateViewHolder, so each holder keeps the value it received at creation.
	 * It defaults to true here, whereas BookListAdapterV2 starts with false.
	 */
	private boolean showCategoryName = true;

	static {
		initJoinPoints();
	}

	/**
	 * Static parts are built once for the hooks; "4" marks a protected method and "1" a public
	 * one.
	 */
	private static void initJoinPoints() {
		Factory factory = new Factory("BookListAdapter.java", BookListAdapter.class);
		initViewTypePart = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onInitViewType", "com.yq.adapter.BookListAdapter", "", "", "", "void"), 21);
		createViewHolderPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onCreateViewHolder", "com.yq.adapter.BookListAdapter",
				"android.view.View:android.content.Context", "view:act", "", "com.core.sk.ui.holder.BaseViewHolder"),
				26);
		destroyPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onDestory", "com.yq.adapter.BookListAdapter", "", "", "", "void"), 34);
		showCategoryNamePart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setShowCategoryName", "com.yq.adapter.BookListAdapter", "boolean",
				"showCategoryName", "", "void"), 38);
	}

	public BookListAdapter(Context ctx) {
		super(ctx);
	}

	@Override
	protected void onInitViewType() {
		JoinPoint point = Factory.makeJP(initViewTypePart, this, this);
		TestReader.aspectOf().before(point);
		addViewType(Book2.class, R.layout.item_book_list);
	}

	@Override
	protected AbstractItemHolder<Book2, BookListStatus> onCreateViewHolder(
			View view, Context act) {
		JoinPoint point = Factory.makeJP(createViewHolderPart, this, this, view, act);
		TestReader.aspectOf().before(point);
		// Each call builds a fresh holder for the given view, so the flag is applied once per
		// holder rather than on every bind.
		BookCommentItem hp = new BookCommentItem(view, act);
		hp.setShowCategoryName(showCategoryName);
		return hp;
	}

	@Override
	protected void onDestory() {
		JoinPoint point = Factory.makeJP(destroyPart, this, this);
		// Teardown only reports the join point.
		TestReader.aspectOf().before(point);
	}

}
