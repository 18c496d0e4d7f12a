/*
 * Lists BookTag items through the generic MyBaseAdapter, using one layout and a BookTagListHolder
 * per row. MyBaseAdapter's holder hook takes only a view and a context, so the join point for it
 * carries two arguments and no view type. The descriptors are built once at class load, and each
 * hook reports itself to TestReader's aspect first.
 */
package com.yq.adapter;

import app.holder.base.AbstractItemHolder;
import app.holder.BookTagListHolder;

import android.content.Context;
import android.view.View;

import com.app.model.BookTag;
import com.core.sk.ui.adapter.MyBaseAdapter;
import com.youloft.TestReader;
import com.yq.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BookTagListAdapter extends MyBaseAdapter<BookTag, Void> {
	// Join point descriptors handed to TestReader before each method body runs
	private static JoinPoint.StaticPart onInitViewTypePart = null;
	private static JoinPoint.StaticPart onCreateViewHolderPart = null;
	private static JoinPoint.StaticPart onDestoryPart = null;

	public BookTagListAdapter(Context c) {
		super(c);
	}

	static {
		// Sets the StaticPart fields before any hook can run.
		initStaticParts();
	}

	private static void initStaticParts() {
		Factory factory = new Factory("BookTagListAdapter.java", BookTagListAdapter.class);
		onInitViewTypePart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onInitViewType", "com.yq.adapter.BookTagListAdapter", "", "", "", "void"), 20);
		// This descriptor describes a two-parameter hook, matching MyBaseAdapter's
		// onCreateViewHolder, which has no view type or data argument.
		onCreateViewHolderPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreateViewHolder", "com.yq.adapter.BookTagListAdapter", "android.view.View:android.content.Context", "view:act", "", "com.core.sk.ui.holder.BaseViewHolder"), 25);
		onDestoryPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestory", "com.yq.adapter.BookTagListAdapter", "", "", "", "void"), 31);
	}

	@Override
	protected void onInitViewType() {
		TestReader.aspectOf().before(Factory.makeJP(onInitViewTypePart, this, this));
		// BookTag is the sole registered class, so every row uses the tag-list layout.
		addViewType(BookTag.class, R.layout.item_tag_list);
	}

	@Override
	protected AbstractItemHolder<BookTag, Void> onCreateViewHolder(View view, Context act) {
		// With exactly two arguments, the Factory overload taking two Objects is used, so no array
		// or boxing is needed.
		JoinPoint joinPoint = Factory.makeJP(onCreateViewHolderPart, this, this, view, act);
		TestReader.aspectOf().before(joinPoint);
		return new BookTagListHolder(view, act);
	}

	@Override
	protected void onDestory() {
		// The hook is spelled onDestory to match the base method; renaming it here alone would
		// make @Override fail to compile.
		TestReader.aspectOf().before(Factory.makeJP(onDestoryPart, this, this));
	}
}
