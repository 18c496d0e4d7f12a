package com.yq.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.resp2.BSRecommendInfo;
import com.yq.R;
import com.yq.activity.MainActivity;
import com.yq.adapter.BookGroupAdapter;
import com.yq.adapter.BookShelfAdapterNew;
import com.yq.pulltorefresh.PullToRefreshRecyclerView;
import com.yq.ah3.WrapRecyclerView;
import com.yq.base.SuperFragment;
import com.app.model.Book2;
import com.app.model.BookGroup;
import com.yq.worker.Worker;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import roboguice.inject.InjectView;

/**
 * Book shelf page. It takes clicks, item clicks, pull-to-refresh, load-more and menu events, and
 * page switches from MainActivity.
 */
public class BookShelfFragment extends SuperFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, MainActivity.PageListener, MainActivity.PageCallback,
		PullToRefreshRecyclerView.OnRefreshListener, WrapRecyclerView.OnLoadMoreListener, WrapRecyclerView.OnMenuListener {

	@InjectView(R.id.fg_book_shelf_popup_window_bg)
	TextView popupBgText;
	View headerView;
	PopupWindow popupWindow;
	private volatile Book2 currentBook;
	WrapRecyclerView recyclerView;
	/**
	 * Volatile, so a value written on one thread is seen by reads on any other thread.
	 */
	private volatile BookShelfAdapterNew adapter = null;
	private int scrollOffset = 0;
	private final int allGroupId = -102;
	private final int minItems = -103;
	private volatile int bookIndex = -1;
	private volatile boolean busy = false;
	private volatile boolean adFlag = false;
	private AtomicBoolean loadingFlag = new AtomicBoolean(false);
	private volatile boolean hasMore = false;
	private List<BookGroup> groups = null;
	private List<Book2> bookList = null;
	private final BookGroup defaultGroup = new BookGroup(0, "书架");
	/**
	 * Starts from a cloneSlef of defaultGroup, which is group 0, rather than from defaultGroup
	 * itself.
	 */
	private volatile BookGroup currentGroup = defaultGroup.cloneSlef();
	private final AtomicInteger pendingCount = new AtomicInteger(0);
	BookGroupAdapter groupAdapter = null;
	/**
	 * Iteration follows the order in which keys were first put. Putting an existing key again
	 * keeps its place.
	 */
	private final Map<String, AtomicLong> lastUpdateTimes =
			new LinkedHashMap<String, AtomicLong>();
	private AtomicBoolean initialized = new AtomicBoolean(false);
	private AtomicBoolean firstLoad = new AtomicBoolean(true);
	private int emptyShelfHintShown = 0;
	private volatile boolean adLoading = false;
	private BSRecommendInfo shelfAd = null;
	private final String topAdMethod = "loadTopLeftYYAd";
	private boolean adVisible = false;

	// Shows the record guide next to the reading record image.
	public static class Worker3 extends Worker {
		/**
		 * Held weakly so a queued worker does not keep a closed fragment in memory. get() returns
		 * null once the fragment is collected.
		 */
		private WeakReference<BookShelfFragment> fragmentRef;

		public Worker3(BookShelfFragment fragment) {
			fragmentRef = new WeakReference<BookShelfFragment>(fragment);
		}

		@Override
		public void run() {
			View arrow = fragmentRef.get().readingRecordView.findViewById(R.id.fg_book_shelf_record_imv);
			fragmentRef.get().showRecordGuide(arrow);
		}
	}

	/**
	 * Shows the new-year tip on the fragment it was built with, reached through a weak reference
	 * as in Worker3.
	 */
	public static class Worker2 extends Worker {
		private WeakReference<BookShelfFragment> fragmentRef;

		public Worker2(BookShelfFragment fragment) {
			fragmentRef = new WeakReference<BookShelfFragment>(fragment);
		}

		@Override
		public void run() {
			fragmentRef.get().showNewYearTip();
		}
	}
}
