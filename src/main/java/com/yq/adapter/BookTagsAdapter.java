/*
 * Shows a book's tag items in a RecyclerView-style adapter whose holder type is fixed to
 * BaseHolder2. Each ArtifactTagItem is inflated from a single tag layout and bound by a
 * SearchTagHolder. A static initializer creates the join-point descriptors once. Every hook then
 * reports its call, with arguments, to TestReader's aspect instance before doing its own work.
 */
package com.yq.adapter;

import app.holder.SearchTagHolder;

import android.content.Context;
import android.view.View;

import com.app.model.ArtifactTagItem;
import com.youloft.TestReader;
import com.yq.R;
import com.yq.ah.NewRecyclerViewAdapter;
import com.yq.holder.BaseHolder2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 书的标签
 */
public class BookTagsAdapter extends NewRecyclerViewAdapter<BaseHolder2> {
	// Join point descriptors handed to TestReader before each method body runs
	private static JoinPoint.StaticPart onInitViewTypePart = null;
	/**
	 * Holder type for this recycler adapter is BaseHolder2, the type SearchTagHolder is
	 * returned as.
	 */
	private static JoinPoint.StaticPart onCreateViewHolderPart = null;
	private static JoinPoint.StaticPart onDestroyPart = null;

	public BookTagsAdapter(Context ctx) {
		super(ctx);
	}

	static {
		// Runs once at class load, so the StaticPart fields are ready before the first hook call.
		initStaticParts();
	}

	private static void initStaticParts() {
		Factory factory = new Factory("BookTagsAdapter.java", BookTagsAdapter.class);
		onInitViewTypePart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onInitViewType", "com.yq.adapter.BookTagsAdapter", "", "", "", "void"), 20);
		// This recycler hook has three parameters and no data object, unlike the four-argument
		// hook of NewBaseViewAdapter.
		onCreateViewHolderPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreateViewHolder", "com.yq.adapter.BookTagsAdapter", "android.view.View:android.content.Context:int", "view:ctx:viewType", "", "com.yq.ah.NewRecyclerViewHolder"), 25);
		onDestroyPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.yq.adapter.BookTagsAdapter", "", "", "", "void"), 30);
	}

	@Override
	protected void onInitViewType() {
		TestReader.aspectOf().before(Factory.makeJP(onInitViewTypePart, this, this));
		// ArtifactTagItem is the only class registered, and it is mapped to the artifact tag
		// layout.
		addViewType(ArtifactTagItem.class, R.layout.item_book_search_artifact_tag);
	}

	@Override
	protected BaseHolder2 onCreateViewHolder(View view, Context ctx, int viewType) {
		// The view type is boxed with Conversions.intObject so it can sit in the Object array
		// given to the aspect.
		JoinPoint joinPoint = Factory.makeJP(onCreateViewHolderPart, this, this, new Object[]{view, ctx, Conversions.intObject(viewType)});
		TestReader.aspectOf().before(joinPoint);
		// The adapter's type argument fixes the return type to BaseHolder2, so SearchTagHolder
		// must be assignable to it for this to compile.
		return new SearchTagHolder(view, ctx);
	}

	@Override
	protected void onDestroy() {
		// Destruction only notifies the aspect.
		TestReader.aspectOf().before(Factory.makeJP(onDestroyPart, this, this));
	}
}
