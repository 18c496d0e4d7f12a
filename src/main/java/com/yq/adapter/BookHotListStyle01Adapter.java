/*
 * Binds every Book2 item to the single item_book_hot_style_01_layout and builds a
 * BookHotListStyle01Holder for each inflated row through the MyBaseAdapter hooks. Each of the
 * three overridden hooks first builds a JoinPoint from a static part prepared once at class load
 * and passes it to TestReader.aspectOf().before. Only after that does the hook do its own work:
 * registering the layout, creating the holder, or, for teardown, nothing more.
 */
package com.yq.adapter;

import android.content.Context;
import android.view.View;

import app.holder.base.AbstractItemHolder;
import app.holder.BookHotListStyle01Holder;

import com.core.sk.ui.adapter.MyBaseAdapter;
import com.youloft.TestReader;
import com.yq.R;
import com.app.model.Book2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BookHotListStyle01Adapter extends MyBaseAdapter<Book2,Void> {

	/**
	 * Filled once by initJoinPoints from the static initializer and only read afterwards, so every
	 * instance sees them already set.
	 */
	private static JoinPoint.StaticPart initViewTypePart = null;
	private static JoinPoint.StaticPart createViewHolderPart = null;
	private static JoinPoint.StaticPart destroyPart = null;

	static {
		initJoinPoints();
	}

	/**
	 * Signatures use the AspectJ Factory string form: "4" is the protected modifier flag from
	 * java.lang.reflect.Modifier, parameter types and names are colon-separated, and empty strings
	 * mean no parameters or declared exceptions.
	 */
	private static void initJoinPoints() {
		Factory factory = new Factory("BookHotListStyle01Adapter.java", BookHotListStyle01Adapter.class);
		initViewTypePart = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onInitViewType", "com.yq.adapter.BookHotListStyle01Adapter", "", "", "",
				"void"), 20);
		createViewHolderPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onCreateViewHolder", "com.yq.adapter.BookHotListStyle01Adapter",
				"android.view.View:android.content.Context", "view:act", "", "com.core.sk.ui.holder.BaseViewHolder"),
				25);
		destroyPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onDestory", "com.yq.adapter.BookHotListStyle01Adapter", "", "", "", "void"),
				31);
	}

	public BookHotListStyle01Adapter(Context ctx) {
		super(ctx);
	}

	@Override
	protected void onInitViewType() {
		JoinPoint point = Factory.makeJP(initViewTypePart, this, this);
		TestReader.aspectOf().before(point);
		addViewType(Book2.class, R.layout.item_book_hot_style_01_layout);
	}

	@Override
	protected AbstractItemHolder<Book2, Void> onCreateViewHolder(View view,
			Context act) {
		// The view and act arguments are handed to the join point in the same order as the
		// "view:act" names in its signature.
		JoinPoint point = Factory.makeJP(createViewHolderPart, this, this, view, act);
		TestReader.aspectOf().before(point);
		return new BookHotListStyle01Holder(view, act);
	}

	@Override
	protected void onDestory() {
		JoinPoint point = Factory.makeJP(destroyPart, this, this);
		// Teardown does nothing beyond reporting the join point.
		TestReader.aspectOf().before(point);
	}


}
