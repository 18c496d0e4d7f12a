/*
 * Drives a mixed search-results list in which both the row layout and the holder follow from the
 * data object's class. onInitViewType registers every class-to-layout pairing, including two
 * layouts for KeyWordSearchQuery and six for BookItem. choseLayoutIdFromList picks among those by
 * type flag, cartoon flag, subscript and score, and onCreateViewHolder picks the holder by class
 * using the same type check. Every override first reports a join point to TestReader's before
 * advice.
 */
package com.yq.adapter;

import android.content.Context;
import android.view.View;

import app.holder.AuthorHolder;
import app.holder.BookListSearchHolder;
import app.holder.CategoryTagHolder;
import app.holder.DividerBottomHolder;
import app.holder.DividerSideHolder;
import app.holder.FriendHolder;
import app.holder.QueryHolder;
import app.holder.SearchBannerHolder;
import app.holder.SearchRecommendGridHolder;
import app.holder.SearchRecommendHolder;

import bookdetail.BookItem;

import com.youloft.TestReader;
import com.yq.R;
import com.yq.ah.NewBaseViewAdapter;
import com.yq.ah.BaseHolder;
import com.app.model.BookFriendRecommendResult;
import com.app.model.HotFiveModel;
import com.app.model.HotSevenModel;
import com.app.model.KeyWordSearchAuthor;
import com.app.model.KeyWordSearchQuery;
import com.app.model.KeyWordSearchRecommendBooks;
import com.app.model.KeyWordSearchTagRst;
import com.app.model.RecommendModel;

import java.util.Set;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class NewBookListSearchAdapter extends NewBaseViewAdapter {
	/**
	 * Static descriptors built once when the class loads, so each call adds only its own this and
	 * arguments.
	 */
	private static JoinPoint.StaticPart onInitViewTypePart = null;
	private static JoinPoint.StaticPart onCreateViewHolderPart = null;
	private static JoinPoint.StaticPart choseLayoutIdFromListPart = null;
	private static JoinPoint.StaticPart onDestroyPart = null;

	static {
		initStaticParts();
	}

	// join points reported to the TestReader aspect before each method runs
	private static void initStaticParts() {
		Factory factory = new Factory("NewBookListSearchAdapter.java", NewBookListSearchAdapter.class);
		onInitViewTypePart = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onInitViewType", "com.yq.adapter.NewBookListSearchAdapter", "", "", "",
				"void"), 39);
		onCreateViewHolderPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onCreateViewHolder", "com.yq.adapter.NewBookListSearchAdapter",
				"android.view.View:android.content.Context:int:java.lang.Object", "view:act:posIndex:data", "",
				"com.yq.ah.NewBaseViewHolder"), 63);
		choseLayoutIdFromListPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "choseLayoutIdFromList", "com.yq.adapter.NewBookListSearchAdapter",
				"java.lang.Object:java.util.Set", "data:set", "", "int"), 86);
		onDestroyPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onDestroy", "com.yq.adapter.NewBookListSearchAdapter", "", "", "", "void"),
				117);
	}

	@Override
	protected void onInitViewType() {
		JoinPoint point = Factory.makeJP(onInitViewTypePart, this, this);
		TestReader.aspectOf().before(point);
		addViewType(RecommendModel.class, R.layout.item_book_search_recommend);
		addViewType(KeyWordSearchAuthor.class, R.layout.item_book_search_author);
		addViewType(KeyWordSearchTagRst.class, R.layout.item_book_search_category_tag);
		addViewType(KeyWordSearchQuery.class, R.layout.item_book_search_banner);
		// A class may be registered with several layouts, and choseLayoutIdFromList decides which
		// of them a given object uses.
		addViewType(KeyWordSearchQuery.class, R.layout.item_book_search_banner2);
		addViewType(HotFiveModel.class, R.layout.item_hot_5);
		addViewType(HotSevenModel.class, R.layout.item_hot_7);
		addViewType(BookItem.class, R.layout.item_book_list_search);// 普通书籍
		addViewType(BookItem.class, R.layout.item_book_list_search_vip);// vip
		addViewType(BookItem.class, R.layout.item_book_list_search_cartoon);// 普通书籍
		addViewType(BookItem.class, R.layout.item_book_list_search_vip_cartoon);// vip
		addViewType(BookItem.class, R.layout.item_book_list_search_free);// 限免
		addViewType(BookItem.class, R.layout.item_book_list_search_free_cartoon);
		addViewType(KeyWordSearchRecommendBooks.class, R.layout.item_book_search_recommend2);
		addViewType(BookFriendRecommendResult.class, R.layout.item_book_search_friend);
	}

	public NewBookListSearchAdapter(Context context) {
		super(context);
	}

	@Override
	protected BaseHolder onCreateViewHolder(View view, Context act, int posIndex, Object data) {
		// The four parameters travel in an Object array, with posIndex boxed by
		// Conversions.intObject.
		JoinPoint point = Factory.makeJP(onCreateViewHolderPart, this, this,
				new Object[]{view, act, Conversions.intObject(posIndex), data});
		TestReader.aspectOf().before(point);
		// Holders follow the data class. A BookItem, or any object that matches none of these
		// checks, falls through to BookListSearchHolder at the end, whichever of the six book
		// layouts was chosen.
		if (data instanceof RecommendModel) {
			return new SearchRecommendHolder(view, act);
		} else if (data instanceof KeyWordSearchAuthor) {
			return new AuthorHolder(view, act);
		} else if (data instanceof KeyWordSearchTagRst) {
			return new CategoryTagHolder(view, act);
		} else if (data instanceof KeyWordSearchQuery) {
			// Type 1 pairs QueryHolder with the item_book_search_banner layout, and any other type
			// pairs SearchBannerHolder with item_book_search_banner2, mirroring
			// choseLayoutIdFromList.
			if (((KeyWordSearchQuery) data).getType() == 1) {
				return new QueryHolder(view, act);
			}
			return new SearchBannerHolder(view, act);

		} else if (data instanceof HotFiveModel) {
			return new DividerBottomHolder(view, act);
		} else if (data instanceof HotSevenModel) {
			return new DividerSideHolder(view, act);
		} else if (data instanceof KeyWordSearchRecommendBooks) {
			return new SearchRecommendGridHolder(view, act);
		}else if(data instanceof BookFriendRecommendResult){
			return new FriendHolder(view, act);
		}
		return new BookListSearchHolder(view, act);
	}

	@Override
	protected int choseLayoutIdFromList(Object data, Set<Integer> set) {
		// Reported before the layout is chosen, with the data and the set as arguments.
		JoinPoint point = Factory.makeJP(choseLayoutIdFromListPart, this, this, data, set);
		TestReader.aspectOf().before(point);
		// Book layouts are decided cartoon first, then free before vip. A cartoon with subscript
		// 200 and score 4 gets the vip cartoon layout, while one with subscript 200 and score 0
		// gets the free cartoon layout, because the free test runs first.
		if (data instanceof BookItem) {
			BookItem bi = (BookItem) data;
			if (bi.isCartoonBook()) {
				if (bi.getSubscript() == 3 || bi.getBookScore() == 0) {// 限免
					return R.layout.item_book_list_search_free_cartoon;
				}
				if (bi.getSubscript() == 200) {// vip
					return R.layout.item_book_list_search_vip_cartoon;
				}
				return R.layout.item_book_list_search_cartoon;
			}
			// A non-cartoon book that is neither free nor vip falls out of this branch to the
			// plain item_book_list_search layout at the end.
			if (bi.getSubscript() == 3 || bi.getBookScore() == 0) {// 限免
				return R.layout.item_book_list_search_free;
			}
			if (bi.getSubscript() == 200) {// vip
				return R.layout.item_book_list_search_vip;
			}
		} else if (data instanceof KeyWordSearchQuery) {
			if (((KeyWordSearchQuery) data).getType() == 1) {
				return R.layout.item_book_search_banner;
			} else {
				return R.layout.item_book_search_banner2;
			}
		}
		// This is also the result for any data that is neither a BookItem nor a
		// KeyWordSearchQuery.
		return R.layout.item_book_list_search;
	}

	@Override
	protected void onDestroy() {
		JoinPoint point = Factory.makeJP(onDestroyPart, this, this);
		// No cleanup follows the report.
		TestReader.aspectOf().before(point);
	}
}
