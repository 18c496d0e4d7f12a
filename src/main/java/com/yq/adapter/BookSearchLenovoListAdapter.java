/*
 * Builds a mixed search-suggestion list in which each row's layout and holder follow the runtime
 * class of its data object. onInitViewType pairs six data classes with six layouts.
 * onCreateViewHolder walks an ordered chain of instanceof tests to pick the holder, and anything
 * the chain does not match gets BookSearchLenovoHolder. As in the other adapters, a static
 * initializer prepares join-point descriptors, and each hook reports itself to TestReader's aspect
 * before running. The layout registrations and the holder chain must stay in step, or a row would
 * be inflated with one layout and bound by a holder meant for another.
 */
package com.yq.adapter;

import app.holder.BookSearchActHolder;
import app.holder.BookSearchBookHolder;
import app.holder.BookSearchLenovoHolder;
import app.holder.BookSearchLookAllHolder;
import app.holder.DividerBottomHolder;
import app.holder.DividerSideHolder;

import android.content.Context;
import android.view.View;

import com.app.model.Book;
import com.app.model.SearchLenovoItem;
import com.app.model.SearchLenovoLookAllLocalItem;
import com.app.model.TitleItem;
import com.app.model.DividerBottomItem;
import com.app.model.DividerSideItem;
import com.youloft.TestReader;
import com.yq.R;
import com.yq.ah.BaseHolder;
import com.yq.ah.NewBaseViewAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class BookSearchLenovoListAdapter extends NewBaseViewAdapter {
	// Join point descriptors handed to TestReader before each method body runs
	private static JoinPoint.StaticPart onInitViewTypePart = null;
	private static JoinPoint.StaticPart onCreateViewHolderPart = null;
	private static JoinPoint.StaticPart onDestroyPart = null;

	public BookSearchLenovoListAdapter(Context c) {
		super(c);
	}

	static {
		// Fills the StaticPart fields once at class load, before any hook can read them.
		initStaticParts();
	}

	private static void initStaticParts() {
		Factory factory = new Factory("BookSearchLenovoListAdapter.java", BookSearchLenovoListAdapter.class);
		onInitViewTypePart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onInitViewType", "com.yq.adapter.BookSearchLenovoListAdapter", "", "", "", "void"), 30);
		onCreateViewHolderPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreateViewHolder", "com.yq.adapter.BookSearchLenovoListAdapter", "android.view.View:android.content.Context:int:java.lang.Object", "view:act:posIndex:data", "", "com.yq.ah.NewBaseViewHolder"), 40);
		onDestroyPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.yq.adapter.BookSearchLenovoListAdapter", "", "", "", "void"), 57);
	}

	@Override
	protected void onInitViewType() {
		TestReader.aspectOf().before(Factory.makeJP(onInitViewTypePart, this, this));
		// Each call pairs a data class with its own layout, so six distinct row shapes can appear
		// in one list.
		addViewType(Book.class, R.layout.item_book_search_lenovo_book);
		addViewType(SearchLenovoItem.class, R.layout.item_book_search_lenovo_act);
		addViewType(DividerBottomItem.class, R.layout.item_hot_5);
		addViewType(DividerSideItem.class, R.layout.item_hot_7);
		// TitleItem has a layout here but no branch of its own in onCreateViewHolder. It is served
		// by the final fallback holder.
		addViewType(TitleItem.class, R.layout.item_book_search_lenovo);
		addViewType(SearchLenovoLookAllLocalItem.class, R.layout.item_book_search_lenovo_look_all);
	}

	@Override
	protected BaseHolder onCreateViewHolder(View view, Context act, int posIndex, Object data) {
		// posIndex is only boxed and forwarded to the aspect; the holder choice below depends
		// solely on data.
		JoinPoint joinPoint = Factory.makeJP(onCreateViewHolderPart, this, this, new Object[]{view, act, Conversions.intObject(posIndex), data});
		TestReader.aspectOf().before(joinPoint);
		// The tests run in order and the first match wins. For example, a SearchLenovoItem fails
		// the Book test and gets BookSearchActHolder.
		if ((data instanceof Book)) {
			return new BookSearchBookHolder(view, act);
		}
		if ((data instanceof SearchLenovoItem)) {
			return new BookSearchActHolder(view, act);
		}
		if ((data instanceof SearchLenovoLookAllLocalItem)) {
			return new BookSearchLookAllHolder(view, act);
		}
		if ((data instanceof DividerBottomItem)) {
			return new DividerBottomHolder(view, act);
		}
		if ((data instanceof DividerSideItem)) {
			return new DividerSideHolder(view, act);
		}
		// Reached by TitleItem, by any class not tested above, and by null data, since instanceof
		// is false for null.
		return new BookSearchLenovoHolder(view, act);
	}

	@Override
	protected void onDestroy() {
		// No cleanup happens beyond notifying the aspect.
		TestReader.aspectOf().before(Factory.makeJP(onDestroyPart, this, this));
	}
}
