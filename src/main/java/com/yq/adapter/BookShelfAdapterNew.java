/*
 * Drives the bookshelf list: it registers group, book and recommendation types, builds a normal or
 * ad holder from the chosen layout, and remembers each bound position's root view. tj logs a
 * one-time view statistic for each book in the completely visible range, and does so only after
 * setBannerLoadComplete has been called. Reported book ids are kept in reportedBooks so later
 * scrolls skip them; onDestroy clears both that set and the view cache, so books are reported
 * again after it.
 */
package com.yq.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import app.holder.BookShelfHolderAdv;
import app.holder.BookShelfHolderNormal;
import app.resp2.BSRecommendInfo;
import app.stat.StatUploadHelper;
import app.stat2.ActionType;
import app.stat2.StatPage;
import app.stat2.StatRecord;
import com.app.model.Book;
import com.app.model.Book2;
import com.app.model.BookGroup;
import com.app.model.UserInfo;
import com.app.util.Analytics;
import com.app.util.UserManager;
import com.zalratec.task.GetBookShelfBannerTask;
import text.GsonHolder;
import text.StringUtils;

import com.yq.R;
import com.yq.ah.BaseHolder;
import com.yq.ah3.RecyclerViewAdapter;
import com.yq.fragment.BookShelfFragment;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class BookShelfAdapterNew extends RecyclerViewAdapter<BaseHolder> {
	/**
	 * This value is passed to every normal holder and is separate from the RecyclerView view type
	 * given to onCreateViewHolder.
	 */
	private int viewType = 0;

	private final String tag = "BookShelfAdapterNew";

	public BookShelfAdapterNew(Context context, int viewType) {
		super(context);
		this.viewType = viewType;
	}

	/**
	 * Gives each normal holder a distinct tag; the first holder gets "1".
	 */
	private final AtomicInteger counter = new AtomicInteger(0);

	/**
	 * Keys are book ids already reported; the value is only a placeholder.
	 */
	private Map<String, String> reportedBooks = new ConcurrentHashMap<>();

	/**
	 * getItemView returns null for a position that has never been bound; a rebind replaces the
	 * stored view.
	 */
	private SparseArray<View> positionViews = new SparseArray<View>();

	public View getItemView(int position) {
		return positionViews.get(position);
	}

	@Override
	protected void onInitViewType() {
		addViewType(BookGroup.class, R.layout.item_bs_normal);
		addViewType(Book2.class, R.layout.item_bs_normal);
		addViewType(BSRecommendInfo.class, R.layout.item_bs_adv);
	}

	@Override
	protected BaseHolder onCreateViewHolder(View convertView, Context context, int viewType) {
		int layoutId = getLayoutId(viewType);
		if (layoutId == R.layout.item_bs_normal) {
			// BookGroup and Book2 share this layout, so both get the normal holder.
			return new BookShelfHolderNormal(convertView, context, this.viewType).withTag("" + counter.incrementAndGet());
		} else if (layoutId == R.layout.item_bs_adv) {
			return new BookShelfHolderAdv(convertView, context);
		}
		// A layout id other than the two handled gives no holder.
		return null;
	}

	@Override
	protected void onBindViewHolderCallback(final BaseHolder holder, int position) {
		positionViews.put(position, holder.getRootView());
	}

	@Override
	public void onDestroy() {
		positionViews.clear();
		reportedBooks.clear();
	}

	@Override
	protected int choseLayoutIdFromList(Object data, Set<Integer> viewTypes) {
		// Every branch, including the fallback, returns the normal layout, so this method never
		// picks item_bs_adv.
		if (data instanceof BookGroup) {
			return R.layout.item_bs_normal;
		} else if (data instanceof Book2) {
			return R.layout.item_bs_normal;
		}
		return R.layout.item_bs_normal;
	}

	/**
	 * The "type" page parameter marks the user as paid only when the gold count is above 1.0; a
	 * count of exactly 1.0, or no user at all, counts as free.
	 */
	private StatRecord getMySR(ActionType action, Object params, String target) {
		StatRecord bookShelfClickStatRecord = StatRecord.getNewInstance();
		bookShelfClickStatRecord.setPage(StatPage.shu_jia.name());
		bookShelfClickStatRecord.setParentPage(null);
		bookShelfClickStatRecord.setAction(action.name());
		if (params != null) {
			// Params are serialized to JSON only when present; otherwise no action params are set.
			bookShelfClickStatRecord.setActionParams(GsonHolder.getGson().toJson(params));
		}
		bookShelfClickStatRecord.setTarget(target);
		UserInfo userInfo = UserManager.getCurrentUser();
		boolean isOpenedGet = userInfo != null && userInfo.getAndroidGoldNum() > 1.0f;
		bookShelfClickStatRecord.addParamForPage("type", isOpenedGet ? "付费用户" : "免费用户");
		return bookShelfClickStatRecord;
	}

	private final AtomicBoolean bannerLoaded = new AtomicBoolean(false);

	public void tj(RecyclerView rv) {
		if (!bannerLoaded.get()) {//banner未加载完，就不做统计
			return;
		}
		try {
			// Any other layout manager raises a ClassCastException here, which the catch below
			// absorbs.
			LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
			int firstPosition = lm.findFirstCompletelyVisibleItemPosition();
			int lastPosition = lm.findLastCompletelyVisibleItemPosition();
			int size = getItemCount();
			if (firstPosition >= size) {
				return;
			}
			if (lastPosition > size) {
				lastPosition = size;
			}
			// The upper bound is exclusive, so with first 0 and last 4 the loop examines positions
			// 0 through 3.
			for (int i = firstPosition; i < lastPosition; i++) {
				Object data = getItem(i).getData();
				if (data instanceof Book2) {
					Book2 b = (Book2) data;
					String bookID = b.getBookID();
					if (!reportedBooks.containsKey(bookID)) {
						// The "DEFAULT" entry is logged as the browse-store button rather than as
						// a book.
						if ("DEFAULT".equalsIgnoreCase(bookID)) {
							StatUploadHelper.addToDB(getMySR(ActionType.view, null, "逛逛书城_button"));
						} else {
							// A Book is passed as is, while any other Book2 is cloned before its
							// stats are built.
							StatUploadHelper.addToDB(getMySR(ActionType.view, BookShelfFragment.buildBookStats(b instanceof Book ? (Book) b : b.clone()), "书籍_item"));

							String couponTag = GetBookShelfBannerTask.getCouponTag(bookID);
							// A book with a coupon tag also sends a discount page-view event that
							// combines the tag with the title in 《》.
							if (StringUtils.isNotEmpty(couponTag)) {
								Analytics.onEvent("Shelf_Discounts_PV", couponTag + "《" + b.getBookTitle() + "》");
							}
						}
						// The id is marked even for the "DEFAULT" entry, so the button is also
						// reported only once.
						reportedBooks.put(bookID, "-");
					}
				}
			}


		} catch (Exception e) {
			// A failure partway through the scan is printed and swallowed; books marked before it
			// stay marked.
			e.printStackTrace();
		}
	}

	/**
	 * Until this is called, tj returns at once without logging anything.
	 */
	public void setBannerLoadComplete() {
		bannerLoaded.set(true);
	}

}
