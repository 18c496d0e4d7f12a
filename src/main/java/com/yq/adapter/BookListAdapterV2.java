/*
 * Binds Book2 items to item_book_list_v2 and builds a BookListV2ViewHolder for each row, passing
 * along the showCategoryName flag. Every hook first reports a JoinPoint, built from a static part
 * prepared at class load, to TestReader.aspectOf().before, then does its own step.
 */
package com.yq.adapter;

import app.holder.base.AbstractItemHolder;
import app.holder.BookListStatus;
import app.holder.BookListV2ViewHolder;

import android.content.Context;
import android.view.View;

import com.core.sk.ui.adapter.MyBaseAdapter;
import com.youloft.TestReader;
import com.yq.R;
import com.app.model.Book2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BookListAdapterV2 extends MyBaseAdapter<Book2,BookListStatus> {

	private static JoinPoint.StaticPart initViewTypePart = null;
	private static JoinPoint.StaticPart createViewHolderPart = null;
	private static JoinPoint.StaticPart destroyPart = null;
	private static JoinPoint.StaticPart showCategoryNamePart = null;

	/**
	 * Starts false, the opposite of BookListAdapter's default. It is read only when a holder is
	 * created, so each holder keeps the value it was given then.
	 */
	private boolean showCategoryName = false;

	static {
		initJoinPoints();
	}

	/**
	 * Static parts are built once; "4" marks the protected hooks and "1" the public method
	 * signature.
	 */
	private static void initJoinPoints() {
		Factory factory = new Factory("BookListAdapterV2.java", BookListAdapterV2.class);
		initViewTypePart = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onInitViewType", "com.yq.adapter.BookListAdapterV2", "", "", "", "void"),
				21);
		createViewHolderPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onCreateViewHolder", "com.yq.adapter.BookListAdapterV2",
				"android.view.View:android.content.Context", "view:act", "", "com.core.sk.ui.holder.BaseViewHolder"),
				26);
		destroyPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onDestory", "com.yq.adapter.BookListAdapterV2", "", "", "", "void"), 34);
		showCategoryNamePart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setShowCategoryName", "com.yq.adapter.BookListAdapterV2", "boolean",
				"showCategoryName", "", "void"), 38);
	}

	public BookListAdapterV2(Context ctx) {
		super(ctx);
	}

	@Override
	protected void onInitViewType() {
		JoinPoint point = Factory.makeJP(initViewTypePart, this, this);
		TestReader.aspectOf().before(point);
		addViewType(Book2.class, R.layout.item_book_list_v2);
	}

	@Override
	protected AbstractItemHolder<Book2, BookListStatus> onCreateViewHolder(
			View view, Context act) {
		JoinPoint point = Factory.makeJP(createViewHolderPart, this, this, view, act);
		TestReader.aspectOf().before(point);
		BookListV2ViewHolder hp = new BookListV2ViewHolder(view, act);
		// The flag is copied into the new holder before it is returned to the base adapter, so the
		// holder has it from the moment it exists.
		hp.setShowCategoryName(showCategoryName);
		return hp;
	}

	@Override
	protected void onDestory() {
		JoinPoint point = Factory.makeJP(destroyPart, this, this);
		// Teardown does nothing beyond reporting the join point.
		TestReader.aspectOf().before(point);
	}

}
