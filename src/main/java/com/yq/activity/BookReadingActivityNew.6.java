package com.yq.activity;

import app.error.BasicException;
import app.error.DefaultCodedException;
import app.error.EpubNeedBuyException;
import app.error.ErrorCode;
import app.error.MessageException;
import app.error.MyNetworkOnMainThreadException;
import app.error.NotCanAutoDownloadException;
import app.reader.OnLineReadCallback;
import app.stat.StatUploadHelper;
import app.stat2.ActionType;
import stat2.StatPage;
import app.stat2.StatRecord;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import com.core.log.CoreManager;
import com.core.log.Logger;
import com.core.log.UITask;
import com.yq.R;
import com.yq.base.SupperActivity;
import com.yq.base.SupperApplication;
import com.pelvivik.core.ErrorHandler;
import com.pelvivik.core.PageInfo;
import com.pelvivik.core.ReadRecord;
import com.pelvivik.core.ReaderCallback;
import com.yq.core.wdiget.SelectionView;
import com.yq.core.wdiget.SimpleReaderView;
import com.yq.googlepay.FBEventHelper;
import com.app.model.AppContast;
import com.app.model.Book2;
import com.app.model.OnlineChapterInfo;
import com.zalratec.task.BookExtraInfoLoadTask;
import com.zalratec.task.BookFeedDelTask;
import com.zalratec.task.LoadBookByIdTask;
import com.app.util.Analytics;
import com.app.util.PathUtil;
import com.app.util.UserManager;
import com.yq.widget.BatteryView;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.http.conn.ConnectTimeoutException;

import roboguice.inject.InjectView;
import text.DateUtils;
import text.ExceptionUtils;
import text.GsonHolder;
import text.NetworkUtil;
import text.StringUtils;
import text.ToastUtil;

public class BookReadingActivityNew extends R2cActivity implements
		OnLineReadCallback, View.OnClickListener, View.OnTouchListener,
		AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener, ErrorHandler,
		ReaderCallback {

	public static CoreManager CORE_MANAGER;
	
	@InjectView(R.id.act_book_reading_layout)
	private volatile SimpleReaderView readerView;

	private boolean freeReadTipShown;
	
	private String bookId3;


	private static final int pageBuySingle = 12;
	
	private static int pageState;

	
	/**顶部面板*/
	@InjectView(R.id.act_book_reading_top_panel) View topPanel;

	/**电量*/
	@InjectView(R.id.act_book_reading_battery_tv)
	BatteryView batteryView;
	
	/**进度*/
	@InjectView(R.id.act_book_reading_grobal_progress_tv)
	TextView globalProgressText;

	/** 是否是等页码中。。 */
	@InjectView(R.id.act_book_reading_progress_loading)
	View progressLoading;

	
			
	@InjectView(R.id.act_book_reading_progress_layout_child_pro)
	ProgressBar progressBar;
	@InjectView(R.id.act_book_reading_progress_layout_child_pro_night)
	ProgressBar progressBarNight;
	

	private volatile PageInfo curPage;
	
	/** 总翻页次数。 */
	private final AtomicLong at_total_turn_count = new AtomicLong(0);


	@InjectView(R.id.act_read_sel_start_iv)
	ImageView selStartImage;

	/**
	 * 选择画板（长按选择）
	 */
	@InjectView(R.id.act_read_sel_canvas_sv)
	SelectionView selectionCanvas;


	@InjectView(R.id.layout_reader_bottom_add_to_book_shelf)
	View addToShelfView;

	
	/**********************样式**************************/
	
	
	
	@InjectView(R.id.layout_reader_style_content_group)
	ViewGroup styleContentGroup;
	
	@InjectView(R.id.layout_reader_style_font_size_reduce)
	TextView fontSizeReduceView;
	
	@InjectView(R.id.layout_reader_style_font_size_plus)
	TextView fontSizePlusView;
	
	@InjectView(R.id.layout_reader_style_seekbar_day)
	SeekBar daySeekBar2;
	
	@InjectView(R.id.layout_reader_style_font_theme_lv)
	GridView themeGridView;
	

	/*******底部**************************/
	
	@InjectView(R.id.layout_reader_bottom_menu_buy) ImageView buyIcon;
	@InjectView(R.id.layout_reader_bottom_menu_night_iv) ImageView nightIcon;
	@InjectView(R.id.layout_reader_bottom_menu_night_tv) TextView nightText;
	@InjectView(R.id.layout_reader_bottom_menu_dir) View dirMenuView;
	@InjectView(R.id.layout_reader_bottom_menu_options) View optionsMenuView;
	
	
	@InjectView(R.id.act_book_reading_gdt_banner_default_layout)
	View gdtBannerDefaultLayout;
	

	private class BatteryReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
				Bundle bundle = intent.getExtras();
				// This is the raw battery level from the broadcast, passed on without applying its
				// scale.
				int power = bundle.getInt("level");
				batteryView.setPower(power);
			}
		}
	}

	
	
	/**
	 * Returns true once the error has been dealt with here; false only when no branch matched and
	 * debug mode is off. A null error counts as handled. The checks run in order, so the first
	 * matching type wins.
	 */
	private boolean handleException(Throwable ex, int requestCode, String errorMessage) {
		if (ex == null) {
			return true;
		}
		
		
		final Book2 curBook = getCurBook();
		Logger.e("BookReadingActivityNew", "handException(" + errorMessage + "):", ex);

		if (ex instanceof EpubNeedBuyException) {
			Bundle data = new Bundle();
			data.putInt("chapter_index", ((EpubNeedBuyException) ex).getChapterIndex());
			postRunOnUi(new UITask(this,data) {
				@Override
				public void run() {
					updateBuyInfo(curBook);
					getLoadingFlag().set(1);
				}
			});
			return true;
		}
		
		String tmpSimName = ex.getClass().getSimpleName();
		ex.printStackTrace();
		// Also matched by simple class name, ignoring case, so the platform's own exception is
		// retried like the app's one.
		if (ex instanceof MyNetworkOnMainThreadException || "NetworkOnMainThreadException".equalsIgnoreCase(tmpSimName)) {
			startBookOpenInitTask(readerView.getCurrentReaderRecord(),false, "procressException(1)");
			return true;
		}
		if (ex instanceof DefaultCodedException) {
			DefaultCodedException ex2 = (DefaultCodedException) ex;
			ErrorCode code = ex2.getErrorCode();
			if (code == ErrorCode.CODE_001) {
				startBookOpenInitTask(readerView.getCurrentReaderRecord(),false, "procressException(2)");
				return true;
			}
		}
		// A downloaded, non-online book that hits a message error goes back to its details page,
		// and this screen closes.
		if(ex instanceof MessageException
				&& curBook != null && curBook.isDownloadBook() && curBook.getBookType()!=Book2.BookType.ONLINE) {
			postRunOnUi(new UITask(this) {

				@Override
				public void run() {
					Context ctx = SupperApplication.getInstance();
					startActivity(BookDetailsActivity.newIntent(ctx, curBook.getBookID(), 
							curBook.getBookTitle(), 
							BookReadingActivityNew.class.getSimpleName()));
					finish();
				}
			});
			return true;
		}
		if (ex instanceof NotCanAutoDownloadException) {
			NotCanAutoDownloadException ex2 = (NotCanAutoDownloadException) ex;
			
			if (curBook != null && curBook.isNeedBuyAll()) {
				postRunOnUi(new UITask(this,ex2.getOnLineChapterInfo()) {
					@Override
					public void run() {
						updateBuyInfo(curBook);
					}
				});
			}else {
				postRunOnUi(new UITask(this,ex2.getOnLineChapterInfo()) {
					@Override
					public void run() {
						// 5秒内刚请求成功过时不再打开购买页
						long nt_value = lastSuccessRequestTime.get();
						// Skips the buy page when a request succeeded within the last 5000 ms. For
						// example, a success at 10000 and this error at 13000 gives 3000 <= 5000,
						// so nothing opens.
						if (nt_value > 0
								&& System.currentTimeMillis() - lastSuccessRequestTime.get() <= 5000) {
							return;
						}
						OnlineChapterInfo info2 = (OnlineChapterInfo) getData();
						startBuyActivity(getContext(),info2, requestCode, true, BookReadingActivityNew.class.getName());
					}
				});
			}
			return true;
		}
		// Network failures, or no connection at all, are swallowed here; a toast shows only in
		// debug mode.
		if(!NetworkUtil.isAvailable(SupperApplication.getInstance())
				|| ex instanceof UnknownHostException
				|| ex instanceof SocketTimeoutException
				|| ex instanceof ConnectException 
				|| ex instanceof ConnectTimeoutException
				||ex instanceof BasicException){
			if(AppContast.isDebugModel()){
				ToastUtil.show(SupperApplication.getInstance(), "请打开网络");
			}
			return true;
		}
		Logger.e(tag , "Exception:",ex);
		if (AppContast.isDebugModel()) {
			postRunOnUi(new UITask(this,ex) {
				@Override
				public void run() {
					if (isFinishing() ||isDialogShowing())
						return;
					showConfirmDialog(
							BookReadingActivityNew.this,
							"error",
							ExceptionUtils.getStackTrace((Exception) getData()),
							"ok", null, null);
				}
			});
			return true;
		}
		return false;
	}
	
	
	/**
	 * Any value other than pageBuySingle lets startBuyActivity open the buy page again.
	 */
	private static void resetPageState(){
		pageState = -100;
	}
	

	
	public void startBuyActivity(Context context, OnlineChapterInfo info,
			int requestCode, boolean showToast, String from_class) {
		
		Book2 book = getCurBook();
		// For books sold whole, a chapter with a price updates the buy info instead of opening a
		// per-chapter page.
		if(book.isNeedBuyAll() && info !=null && info.getCoin()>0){
			updateBuyInfo(book);
			return;
		}
		// While a buy page opened from here is pending, further calls do nothing; resetPageState
		// clears this.
		if (pageState == BookReadingActivityNew.pageBuySingle) {
			return;
		}
		
		PageInfo pi = readerView.getDisplayPageInfo();
		if (pi != null) {
			ReadRecord record = readerView.getHelper().getReadRecord();
			boolean notFirstPage = (record == null)
					|| (record.getChapterIndex() != 0)
					|| (record.getPageIndex() != 0);
			// 请求码不为1且不在书的开头时，只记录当前页，不打开购买页
			boolean skip = requestCode != 1 && notFirstPage
					&& (curPage == null || curPage.isLastPage());
			curPage = pi;
			if (skip) {
				return;
			}
		} else {
			Logger.e(tag, "pi is null");
		}
		
	
		Intent intent = null;
		
		freeReadTipShown = PathUtil.hasFreeReadTip(book.getBookID());
		
		// The tag records which branch chose the intent: A for single buy, B for a free-read book,
		// C for purchase, D for a user who is not logged in. Every branch sets an intent.
		String tagString = "A";
		if(UserManager.isLogin()){
			if (Analytics.isSingleBuyEnabled()) {
				intent = SignleBuyActivity.newIntent(context, book, info);
				tagString = "A";
			}else{
				if(LoadBookByIdTask.isFreeRead(getCurBook().getBookID())){
					intent = SignleBuyActivity.newIntent(context, book, info);
					tagString = "B";
				}else {
					intent = SignlePurchaseActivity.newIntent(context, book, info);
					tagString = "C";
				}
			}
		}else {
			intent = SignleBuyActivity.newIntent(context, book, info);
			tagString = "D";
		}
			
		
		try {
			if (AppContast.isTestModel() ||AppContast.isDebugModel()) {
				long time = System.currentTimeMillis();
				String date = DateUtils.formatDate(time, "yyyyMMdd");
				if (Integer.parseInt(date) <= Integer.parseInt("20190910")) {
					ToastUtil.show(this, tagString, 1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		intent.putExtra("from_class", from_class);
		SupperActivity.putSfToIntent(getSfByIntent(), intent);
		startActivityForResult(intent,12);
		// The stored page is dropped and the pending state is set only after the buy page has
		// started.
		curPage = null;

		pageState = BookReadingActivityNew.pageBuySingle;
	}
	

	
	public StatRecord buildStatEvent(ActionType action,Object params,String target){
		StatRecord record = StatRecord.getNewInstance();
		record.setPage(StatPage.yu_du.name());
		record.setParentPage(getParentPage());
		Map<String, Object> maps = buildPageParams();
		record.addParamForPage(maps);
		record.setAction(action.name());
		// Params are sent as JSON only when given; otherwise no action params are set.
		if (params != null) {
			String param_action = GsonHolder.getGson().toJson(params);
			record.setActionParams(param_action);
		}
		record.setTarget(target);
		return record;
	}

	/**记录翻页*/
	private void increaseTurnCount() {
		// Atomic, so turns counted from any thread are not lost; the total is sent as "number" in
		// the page params.
		at_total_turn_count.incrementAndGet();
		Logger.e("BookReadingActivityNew", "setTurnCount(),at_total_turn_count="
				+ at_total_turn_count.get());
	}
	/**重置翻页*/
	private void resetTurnCount() {
		at_total_turn_count.set(0);
		Logger.e("BookReadingActivityNew",
				"resetTunCount(),at_total_turn_count=0");
	}

	private Map<String, Object> buildPageParams(){
		Map<String, Object> maps = new HashMap<>();
		Book2 book =getCurBook();
		if (book != null) {
			String bookId = book.getBookID();
			// Imported books send their title as book_id and are flagged with import=1.
			if (book.isImportedBook()) {
				bookId = book.getBookTitle();
				maps.put("import", "1");
			}
			maps.put("book_id", bookId);
			maps.put("book_source", book.getFromSource());
			// Source entries are copied after book_id and book_source, so a key with the same name
			// replaces them. page_name and number are put last, so they always win.
			Map<String, String> fromMap = book.getFromMap();
			if (fromMap != null) {
				Set<String> keySet = fromMap.keySet();
				for (String key : keySet) {
					Object value = fromMap.get(key);
					maps.put(key, value);
				}
			}
		}
		maps.put("page_name", "阅读页");
		// The turn count at the moment the params are built.
		maps.put("number", at_total_turn_count.get());
		return maps;
	}

	@Override
	public Map<String, Object> getCurPageParams() {
		return buildPageParams();
	}

	private void checkBookIsValid2(final Book2 book,int from) {
		
		String intentId;
		// Source 3 uses the stored bookId3; any other source reads the intent. The passed book's
		// id is used only when that id is empty.
		if (from == 3) {
			intentId = this.bookId3;
		}else {
			intentId = getIntent().getStringExtra("book_id");
		}
		
		final String id = StringUtils.isEmpty(intentId) 
				&& book != null && StringUtils.isNotEmpty(book.getBookID())
				? book.getBookID() : intentId;
		// With no id at all, nothing is loaded and no progress dialog is shown.
		if (StringUtils.isEmpty(id)) {
			return;
		}
		
		prefetchBook(id);
		
		
		// Source 2 switches books. The same id as the current book returns early, after the
		// prefetch has already started. A new book first clears the buy state, the bought cache
		// and the reader view.
		if(from == 2){
			Book2 curBook = getCurBook();
			if(curBook != null && id.equalsIgnoreCase(curBook.getBookID())){
				return;
			}
			resetBuyState();
			clearBoughtCache();
			if (readerView != null) {
				readerView.changeToNewBook();
			}
			if(book != null){
				setCurBook2(book, "checkBookIsValid()");
			}
		}
		Logger.e(tag, "checkBookIsValid,bookId=" + id+",from="+from);
		final String tmp_chap_id = getIntent().getStringExtra("_target_chap_id_");
		final String tmp_chap_index = getIntent().getStringExtra("_target_chap_index_");
		
		
		LoadBookByIdTask task = new LoadBookByIdTask(this, id, book) {
			
			@Override
			protected void onSuccess(Book2 result) throws Exception {
				super.onSuccess(result);
				if (result != null) {
					setCurBook2(result, "LoadBookByIdTask()");
				}
			}

			@Override
			protected void onPreExecute() throws Exception {
				super.onPreExecute();
				BookReadingActivityNew.this.showProgressDialog("");
			}

			@Override
			protected void onFinally() throws RuntimeException {
				super.onFinally();
				// The progress view, the last-read id and the entry stat are handled only for
				// source 3 or the first load from source 1.
				if (from == 3 
						|| (from == 1 && isFirstLoad())) {
					BookReadingActivityNew.this.setProgressVisible(false);
					UserManager.saveLastReadBookId(getBookId());
					

					
					try {
						// The entry stat is skipped for the marker id "invalid_chapter_id". A
						// failure while logging it is caught, so the steps after still run.
						if (!"invalid_chapter_id".equalsIgnoreCase(tmp_chap_id)) {
							StatRecord record = BookReadingActivityNew.this.buildStatEvent(ActionType.view
									, null
									, "单本书投放进入阅读页");
							Map<String, Object> maps = new HashMap<>();
							if (StringUtils.isNotEmpty(tmp_chap_id)) {
								maps.put("chapter_id", tmp_chap_id);
							}
							if (StringUtils.isNotEmpty(tmp_chap_index)) {
								maps.put("chapter_index", tmp_chap_index);
							}
							maps.put("book_id", this.getBookId());
							record.addParamForAction(maps);
							StatUploadHelper.addToDB2(record);
						}
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					
				}
				updateBookInfoViews();
				// If loading ends with no current chapter, the activity closes.
				if (getCurrentChapter() != null) {
					FBEventHelper.logViewContentEvent(getActivityContext(), getCurrentChapter());
					onBookViewed();
					
					boolean fromFattened = BookReadingActivityNew.this
							.getIntent().getBooleanExtra(
									"isFattenedBook", false);
					if (fromFattened) {
						new BookFeedDelTask(getContext(), id).execute();
					}
					
				} else {
					BookReadingActivityNew.this.finish();
				}
				
				
			}
		};
		task.setChapterId(tmp_chap_id).execute();

	}
	
	
	
	private boolean needAddToBookShelf(){
		boolean needAddToBookShelf = getIntent().getBooleanExtra("_need_add_to_book_shelf_", false);
		return needAddToBookShelf;
	}
	
	
	
	
	private void prefetchBook(String bookId) {
		new BookExtraInfoLoadTask(this, bookId) {
		}.execute();
	}

}
