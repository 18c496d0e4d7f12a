package com.yq.activity;

import app.holder.CheckableItem;

import bookdetail.BookItem;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.stat.SF;
import app.stat.StatUploadHelper;
import app.stat2.ActionType;
import track.StatPage;
import theme.ThemeManager;
import com.core.sk.ui.imageview.CircleImageView;
import com.core.sk.ui.listview.PullToRefreshListView;
import com.youloft.TestReader;
import com.yq.R;
import com.yq.adapter.BookSearchHistoryListAdapter;
import com.yq.adapter.BookSearchHotKeyAdapter;
import com.yq.adapter.BookSearchLenovoListAdapter;
import com.yq.adapter.NewBookListSearchAdapter;
import com.yq.base.SupperActivity;
import com.yq.holder.AdapterItem;
import com.app.model.BookFriendRecommendResult;
import com.app.model.BookSearchWithoutResult;
import com.app.model.SearchLenovoHeader;
import com.app.model.DividerItem;
import com.app.model.KeyWordSearchAuthor;
import com.app.model.KeyWordSearchQuery;
import com.app.model.KeyWordSearchTagRst;
import com.app.model.SearchLenovoItem;
import com.app.model.SearchLenovoLookAllLocalItem;
import com.app.model.TitleItem;
import com.app.model.UserItem;
import com.app.model.Book2;
import com.zalratec.task.LoadSearchWithoutDataTask;
import com.app.util.ImageLoaderUtil;
import com.app.util.SpannableStringUtil;
import com.app.util.Analytics;
import com.yq.widget.tagview.TagsView;
import java.lang.invoke.MethodHandles;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import roboguice.inject.InjectView;
import text.DensityUtil;
import text.StringUtils;

/**
 * 书籍搜索
 */
public class BookSearchActivity extends SupperActivity implements View.OnClickListener, View.OnFocusChangeListener, AdapterView.OnItemClickListener,
TextView.OnEditorActionListener, PullToRefreshListView.OnRefreshListener,TagsView.OnTagClickListener{
	@InjectView(R.id.act_book_search_bar)
	View searchBar;
	/**关联搜索列表*/
	@InjectView(R.id.act_book_search_lenovo_list)
	ListView lenovoListView;
	/**关联搜索适配器*/
	BookSearchLenovoListAdapter lenovoAdapter;
	/**热门搜索布局*/
	@InjectView(R.id.act_book_search_hot_key_layout)
	LinearLayout hotKeyLayout;
	/**历史搜索列表*/
	@InjectView(R.id.act_book_search_history_list)
	ListView historyListView;
	/**历史搜索适配器*/
	BookSearchHistoryListAdapter historyAdapter;
	/**结果列表*/
	@InjectView(R.id.act_book_search_result_list)
	PullToRefreshListView resultListView;
	/**搜索结果适配器*/
	NewBookListSearchAdapter resultAdapter;
	private BookFriendRecommendResult itemList;
	RelativeLayout friendIconLayout;
	TextView emptyHintView;
	TextView emptyText;
	LinearLayout emptyLayout;
	ImageView resultImage;
	TextView cancelText;
	private boolean hasLocalData;

	@InjectView(R.id.layout_actionbar_search_txt_new)
	EditText searchEditText;
	@InjectView(R.id.act_book_search_back_new)
	ImageView backButton;
	private static String searchKeyword;
	List<String> keywords = null;
	int currentPage;
	private BookSearchHotKeyAdapter hotKeyAdapter;
	private boolean endReached;
	private boolean recommendLoading;
	private String currentKeyword;
	private boolean searchEnd;
	private int historyFirstVisible;
	private int cachedIndex;
	private int lenovoFirstVisible;
	private int itemHeight;
	private int scrollPosition;
	private static final JoinPoint.StaticPart joinPointShowPopup = null;
	private static final JoinPoint.StaticPart joinPointRefreshList = null;
	private static final JoinPoint.StaticPart joinPointLoadRecommend = null;
	private static final JoinPoint.StaticPart joinPointRefreshFriends = null;
	private static final JoinPoint.StaticPart handScrollForListViewJoinPoint = null;
	private static final JoinPoint.StaticPart joinPointTopRefresh = null;
	private static final JoinPoint.StaticPart joinPointBottomRefresh = null;
	private static final JoinPoint.StaticPart joinPointFocusChange = null;
	private static final JoinPoint.StaticPart joinPointKeyDown = null;
	private static final JoinPoint.StaticPart joinPointDestroy = null;
	private static final JoinPoint.StaticPart laterJoinPoint = null;
	private static final JoinPoint.StaticPart lastJoinPoint = null;


	/**显示搜索成功弹窗（是否立即阅读的提示）*/
	private void showBookPopup(final Book2 book){
		// Every handler first passes a join point to the TestReader aspect. Keep it as the first
		// statement so the advice also sees calls that return early.
		JoinPoint joinPoint = Factory.makeJP(joinPointShowPopup, this, this, book);
		TestReader.aspectOf().before(joinPoint);
		loadInflater();
		View view = inflater.inflate(R.layout.popup_search_receive_suc_window, null);
		// Only one popup is kept. The previous one is dismissed before the reference is replaced.
		if(mPopupWindow != null){
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
		ImageView tvIcon = (ImageView)view.findViewById(R.id.popup_search_receive_suc_icon);
		// The cover loads only when the URL is non-empty. If the getter throws, loadImage receives
		// null.
		if(StringUtils.isNotEmpty(book.getGenericBookCoverURL())){
			String coverURL = null;
			try {
				coverURL = book.getGenericBookCoverURL();
			} catch (Exception e) {
				e.printStackTrace();
			}
			ImageLoaderUtil.loadImage(coverURL,book,tvIcon);
		}
		view.findViewById(R.id.popup_search_receive_suc_read).setOnClickListener(new View.OnClickListener() {
			private static JoinPoint.StaticPart readClickPoint = null;

			static {
				initJoinPoint();
			}

			private static void initJoinPoint() {
				Factory factory = new Factory("BookSearchActivity.java", MethodHandles.lookup().lookupClass());
				readClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.yq.activity.BookSearchActivity$13", "android.view.View", "v", "", "void"), 1464);
			}

			@Override
			public void onClick(View v) {
				JoinPoint joinPoint = Factory.makeJP(readClickPoint, this, this, v);
				TestReader.aspectOf().before(joinPoint);
				// The popup is closed before the detail screen opens so it does not stay over this
				// activity.
				dismissPopupBeforeRead();
				BookDetailsActivity.open(book, BookSearchActivity.this,
						SF.createTitleMap("088", getCurrentKeyword()));
			}
		});
		view.findViewById(R.id.popup_search_receive_suc_close).setOnClickListener(new View.OnClickListener() {
			private static JoinPoint.StaticPart closeClickPoint = null;

			static {
				initJoinPoint();
			}

			private static void initJoinPoint() {
				Factory factory = new Factory("BookSearchActivity.java", MethodHandles.lookup().lookupClass());
				closeClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.yq.activity.BookSearchActivity$14", "android.view.View", "v", "", "void"), 1472);
			}

			@Override
			public void onClick(View v) {
				JoinPoint joinPoint = Factory.makeJP(closeClickPoint, this, this, v);
				TestReader.aspectOf().before(joinPoint);
				closePopup();
			}
		});
		// -1 is MATCH_PARENT, so the popup covers the whole window. Focusable lets it take the
		// Back key and input.
		mPopupWindow = new PopupWindow(view,-1, -1, true);
		mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Tapping anywhere outside the read and close buttons dismisses the popup. The buttons'
		// own listeners handle their clicks.
		view.setOnClickListener(new View.OnClickListener() {
			private static JoinPoint.StaticPart popupClickPoint = null;

			static {
				initJoinPoint();
			}

			private static void initJoinPoint() {
				Factory factory = new Factory("BookSearchActivity.java", MethodHandles.lookup().lookupClass());
				popupClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.yq.activity.BookSearchActivity$15", "android.view.View", "v", "", "void"), 1481);
			}

			@Override
			public void onClick(View v) {
				JoinPoint joinPoint = Factory.makeJP(popupClickPoint, this, this, v);
				TestReader.aspectOf().before(joinPoint);
				dismissPopup();
			}
		});
		// PopupWindow needs a background drawable to dismiss on outside touch and Back on older
		// platform versions. This one wraps no bitmap, so nothing is drawn.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap)null));
		mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
	}

	private void refreshList(){
		JoinPoint joinPoint = Factory.makeJP(joinPointRefreshList, this, this);
		TestReader.aspectOf().before(joinPoint);
		// Each step has its own try block, so a failure in requestLayout does not prevent
		// notifyDataSetChanged.
		if(resultAdapter != null){
			try {
				resultListView.requestLayout();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				resultAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private int bookPage;
	/**加载推荐数据*/
	private void loadRecommendBooks(final int pageIdx){
		JoinPoint joinPoint = Factory.makeJP(joinPointLoadRecommend, this, this, Conversions.intObject(pageIdx));
		TestReader.aspectOf().before(joinPoint);
		// Only one recommendation load runs at a time. onFinally clears the flag, so requests made
		// while a load is in flight are dropped.
		if(recommendLoading){
			return;
		}
		// Mode flag shared with the refresh callbacks and view tracking: 0 does nothing on
		// refresh, 1 is keyword search, 2 is recommended books. Setting 2 here makes later
		// pull-to-refresh page through recommendations.
		scrollPosition = 2;
		recommendLoading = true;
		new LoadSearchWithoutDataTask(BookSearchActivity.this,pageIdx){
			private static JoinPoint.StaticPart successPoint = null;
			private static JoinPoint.StaticPart finallyPoint = null;

			static {
				initJoinPoints();
			}

			private static void initJoinPoints() {
				Factory factory = new Factory("BookSearchActivity.java", MethodHandles.lookup().lookupClass());
				successPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onSuccess", "com.yq.activity.BookSearchActivity$17", "com.yq.model.BookSearchWithoutResult", "result", "java.lang.Exception", "void"), 1550);
				finallyPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onFinally", "com.yq.activity.BookSearchActivity$17", "", "", "java.lang.RuntimeException", "void"), 1585);
			}

			@Override
			protected void onSuccess(Object obj) throws Exception{
				handleSearchResult((BookSearchWithoutResult) obj);
			}

			protected void handleSearchResult(final  BookSearchWithoutResult result) throws Exception {
				JoinPoint joinPoint = Factory.makeJP(successPoint, this, this, result);
				TestReader.aspectOf().before(joinPoint);
				super.onSuccess(result);
				if(result == null){
					return;
				}

				// End flag and page index are stored before the empty-data check. An empty last
				// page still stops further bottom refreshes.
				endReached = result.isEnd();
				bookPage = getPageIndex();
				final List<BookItem> datas = result.getBooks();
				if(datas ==null || datas.size()==0){
					return;
				}
				// Page 1 replaces the list. Old results are cleared before the new books are
				// appended, so a top refresh does not duplicate entries.
				if(getPageIndex() == 1){
					if(resultAdapter != null && resultAdapter.getCount() > 0){
						resultAdapter.clearItems();
						refreshItemsList();
					}
					// Caps the count at the size of the first page. For example, 20 and 8 books
					// gives 8.
					searchResultCnt = Math.min(searchResultCnt, datas.size());
					resultImage.setVisibility(View.VISIBLE);
					cancelText.setVisibility(View.VISIBLE);
					boolean hasFriendRec = itemList != null && itemList.getCount() > 0;
					emptyLayout.setVisibility(hasFriendRec ? View.VISIBLE : View.GONE);
					emptyText.setVisibility(hasFriendRec ? View.VISIBLE : View.GONE);
					if(hasFriendRec){
						showResultHeader();
					}
				}
				// Each book is followed by a DividerItem, so the adapter holds two entries per
				// book. View tracking ignores the dividers because no type check matches them.
				for(int ii = 0;ii < datas.size();ii ++){
					resultAdapter.addItem(datas.get(ii), new CheckableItem(false, 1),getRecordFileNames());
					resultAdapter.addItem(new DividerItem(), null);
				}
				refreshItemsList();
			}

			// onFinally runs whether the task succeeded or failed. It is the only place
			// recommendLoading is reset, and without it every later load would be ignored.
			@Override
			protected void onFinally()throws RuntimeException {
				JoinPoint joinPoint = Factory.makeJP(finallyPoint, this, this);
				TestReader.aspectOf().before(joinPoint);
				super.onFinally();
				resultListView.setVisibility(View.VISIBLE);
				resultListView.setTopRefreshComplete();
				resultListView.setBottomRefreshComplete();
				recommendLoading = false;
			}

		}.execute();
	}

	/**显示好友推荐的头像*/
	private void refreshFriendAvatars(){
		JoinPoint joinPoint = Factory.makeJP(joinPointRefreshFriends, this, this);
		TestReader.aspectOf().before(joinPoint);
		// Any failure is printed and swallowed. The avatar row may be left partly filled and the
		// hint text unchanged.
		try {
			friendIconLayout.removeAllViews();
			// Avatars are 32dp wide with a 30dp step, so each overlaps the previous by 2dp. The
			// margin uses the list index, so a user without an icon leaves a gap. For example,
			// index 2 gives a 60dp left margin.
			int offsetX = DensityUtil.dip2px(BookSearchActivity.this, 30);
			int d = DensityUtil.dip2px(BookSearchActivity.this, 32);
			int idx = 0;
			List<UserItem> userList = itemList.getItems();
			for(int ii = 0;ii < userList.size();ii ++){
				UserItem user = userList.get(ii);
				if(user != null){
					String icon = user.getIcon();
					if(!StringUtils.isEmpty(icon)){
						CircleImageView cir = new CircleImageView(BookSearchActivity.this);
						RelativeLayout.LayoutParams moreParam = new RelativeLayout.LayoutParams(d,d);
						moreParam.setMargins(offsetX * ii, 0, 0, 0);
						cir.setLayoutParams(moreParam);
						// With children present, the new avatar goes before the last child. The
						// first avatar added therefore stays last in child order and is drawn on
						// top.
						idx = friendIconLayout.getChildCount() == 0 ? 0 :friendIconLayout.getChildCount()-1;
						friendIconLayout.addView(cir, idx);
						ImageLoaderUtil.loadImage(icon,cir);
					}
				}
			}
			int n = itemList.getCount();
			String str = "";
			// The "等" prefix is added when the total exceeds the listed users. For example, 12 of
			// 5 gives "等 12位…". The "12位" part is colored with the ARGB value.
			if(n> userList.size()){
				str = "等";
			}
			SpannableStringBuilder ssb = SpannableStringUtil.setTvSpanTextColor(str+" "+n+"位书友的私人书库可能有类似书籍", n+"位", 0xFFFF8E39);
			emptyHintView.setText(ssb);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private int resultFirstVisible, resultLastVisible;
	private Map<String,String> extraMap,cacheParams,historyParams,clickParams;
	/**统计搜索集合中子项的展示量*/
	private void reportVisibleItems(AbsListView av, int fi, int tc){
		JoinPoint joinPoint = Factory.makeJP(handScrollForListViewJoinPoint, this, this, new Object[]{av, Conversions.intObject(fi), Conversions.intObject(tc)});
		TestReader.aspectOf().before(joinPoint);
		if(av == historyListView){
			if(historyAdapter.getCount() == 0){
				return;
			}

			// Same window as the last call means nothing new has come into view.
			if(historyFirstVisible == fi && cachedIndex == tc){
				return;
			}
			int temp = 0;
			for(int ii = fi;ii <= tc;ii ++){
				if(ii < historyFirstVisible || ii > cachedIndex){

					// Header views are subtracted to get the adapter index. For example, with one
					// header, position 3 maps to item 2. Out-of-range results are skipped.
					temp = ii - historyListView.getHeaderViewsCount();
					if(temp >= historyAdapter.getCount() || temp < 0){
						continue;
					}
					try {
						TitleItem titleItem = (TitleItem) historyAdapter.getItem(temp).getData();
						if(!historyParams.containsKey(titleItem.getStr())){
							clickParams.clear();
							clickParams.put("words", titleItem.getStr());
							StatUploadHelper.addToDB(createTrack(ActionType.view, StatPage.shou_suo.name(), "搜索历史_item", clickParams, null));
							historyParams.put(titleItem.getStr(), "");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			// The window is stored after the loop so the next scroll compares against it.
			historyFirstVisible = fi;
			cachedIndex = tc;
		}else if(av == lenovoListView){
			if(lenovoAdapter.getCount() <= 0){
				return;
			}
			if(lenovoFirstVisible == fi && itemHeight == tc){
				return;
			}
			// The association list uses the raw position with no header offset.
			for(int ii = fi;ii <= tc;ii ++){
				if(ii < lenovoFirstVisible || ii > itemHeight){

					if(ii >= lenovoAdapter.getCount()){
						continue;
					}
					try {
						Object obj = lenovoAdapter.getItem(ii).getContent();
						if(obj instanceof SearchLenovoHeader || obj instanceof DividerItem || obj instanceof SearchLenovoLookAllLocalItem){
							continue;
						}
						if(obj instanceof Book2){
							Book2 b = (Book2)obj;
							// Imported books get an "I_" prefix so they cannot share a key with a
							// store book of the same id. Their upload uses the title as book_id.
							String bookId = b.isImportedBook() ? ("I_"+b.getBookID()) : b.getBookID();
							if(!cacheParams.containsKey(bookId)){
								Map<String, String> bookMap = new HashMap<String, String>();
								bookMap.put("book_id", b.getBookID());
								if(b.isImportedBook()){
									bookMap.put("book_id", b.getBookTitle());
								}
								StatUploadHelper.addToDB(createTrack(ActionType.view, StatPage.shou_suo_lian_xiang.name(), "本地书架_item", bookMap, getSearchParams()));
								cacheParams.put(bookId, "");
								Analytics.record("Search_Think_Local_PV", b.getBookTitle());
							}
						}else if(obj instanceof SearchLenovoItem){
							SearchLenovoItem lenovoItem = (SearchLenovoItem)obj;
							String type,over;
							// Item type 0 is author, 1 is category, and any other value is tag.
							if(lenovoItem.getItemType() == 0){
								type = "作者_item";
								over = "Search_Think_Author_PV";
							}else if(lenovoItem.getItemType() == 1){
								type = "分类_item";
								over = "Search_Think_Type_PV";
							}else{
								type = "标签_item";
								over = "Search_Think_Label_PV";
							}
							String type2 = type+"_"+lenovoItem.getName();
							if(!cacheParams.containsKey(type2)){
								StatUploadHelper.addToDB(createTrack(ActionType.view, StatPage.shou_suo_lian_xiang.name(), type, lenovoItem.buildUploadParams(), getSearchParams()));
								cacheParams.put(type+"_"+lenovoItem.getName(), "");
								Analytics.record(over, lenovoItem.getName());
							}
						}else if(obj instanceof TitleItem){
							String _bookId="书籍_item_"+((TitleItem)obj).getStr();
							if(!cacheParams.containsKey(_bookId)){
								Analytics.record("Search_Think_Book_PV", ((TitleItem)obj).getStr());
								clickParams.clear();
								clickParams.put("book_name", ((TitleItem)obj).getStr());
								StatUploadHelper.addToDB(createTrack(ActionType.view, StatPage.shou_suo_lian_xiang.name(), "书籍_item", clickParams, getSearchParams()));
								cacheParams.put(_bookId, "");
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			lenovoFirstVisible = fi;
			itemHeight = tc;
		}else if(av == resultListView){
			if(resultAdapter.getCount() <= 0){
				return;
			}
			if(resultFirstVisible == fi && resultLastVisible == tc){
				return;
			}
			int temp = 0;
			for(int ii = fi;ii <= tc;ii ++){
				if(ii < resultFirstVisible || ii > resultLastVisible){

					temp = ii - resultListView.getHeaderViewsCount();
					if(temp >= resultAdapter.getCount() || temp < 0){
						continue;
					}
					AdapterItem item = resultAdapter.getItem(temp);
					Object object = item.getContent();
					if(object instanceof KeyWordSearchAuthor){
						KeyWordSearchAuthor author = (KeyWordSearchAuthor)object;
						String name = "作者_"+author.getAuthor();
						if(!extraMap.containsKey(name )){
							Analytics.record("Search_Result_Author_PV", author.getAuthor());
							StatUploadHelper.addToDB(createTrack(ActionType.view, StatPage.shou_suo_jie_guo.name(), "作者_item", author, getSearchParams()));
							extraMap.put(name, "");
						}
					}else if(object instanceof KeyWordSearchTagRst){
						KeyWordSearchTagRst tag = (KeyWordSearchTagRst)object;
						List<BookItem> books = tag.getBooks();
						if(books != null && books.size() > 0){
							String type,over;
							// A tag result with no cats counts as a category, otherwise as a tag.
							if(tag.getCats() == null){
								type = "分类_item";
								over = "Search_Result_Type_PV";
							}else{
								type = "标签_item";
								over = "Search_Result_Label_PV";
							}
							// Tag books share extraMap with plain book items. A book counted in a
							// tag block is not counted again as a result item.
							for(BookItem book : books){
								if(!extraMap.containsKey(book.getId())){
									Analytics.record(over, tag.getName()+"-"+book.getTitle());
									StatUploadHelper.addToDB(createTrack(ActionType.view, StatPage.shou_suo_jie_guo.name(), type, book.buildParamsMap(), getSearchParams()));
									extraMap.put(book.getId(), "");
								}
							}
						}
					}else if(object instanceof BookItem){
						BookItem book = (BookItem)object;
						if(!extraMap.containsKey(book.getId())){
							String type = "书籍_item",over = "Search_Result_Book_PV";
							// The label follows the mode: keyword search in mode 1, otherwise the
							// recommendation label. A CheckableItem with showRecommend overrides
							// both.
							if(scrollPosition == 1){
								type = "书籍_item";
							}else{
								type = "猜你喜欢_item";
							}
							if(item.getExtra() instanceof CheckableItem && ((CheckableItem)item.getExtra()).isShowRecommend()){
								type = "推荐书_item";
								over = "Search_Result_Rec_PV";
							}
							Analytics.record(over, book.getTitle());
							StatUploadHelper.addToDB(createTrack(ActionType.view, StatPage.shou_suo_jie_guo.name(), type, book.buildParamsMap(), getSearchParams()));
							extraMap.put(book.getId(), "");
						}
					}else if(object instanceof KeyWordSearchQuery){
						KeyWordSearchQuery book = (KeyWordSearchQuery)object;
						// Banners are keyed by image and type, so two banners with the same image
						// but different types are counted separately.
						String id = "推荐banner_"+book.getImg()+"_"+book.getType();
						if(!extraMap.containsKey(id)){
							Analytics.record("Search_Result_Banner_PV", searchKeyword);
							String n = "";
							if(book.getType() == 1){
								n = "推荐banner_item";
							}else{
								n = "推荐新媒体_item";
							}
							StatUploadHelper.addToDB(createTrack(ActionType.view, StatPage.shou_suo_jie_guo.name(), n, book.buildUploadParams(), getSearchParams()));
							extraMap.put(id, "");
						}
					}
				}
			}
			resultFirstVisible = fi;
			resultLastVisible = tc;
		}
	}
	@Override
	public void onTopRefresh() {
		JoinPoint joinPoint = Factory.makeJP(joinPointTopRefresh, this, this);
		TestReader.aspectOf().before(joinPoint);
		// Top refresh reloads page 1 of the current mode. Mode 0 does nothing.
		if(scrollPosition == 1){
			searchBooks(currentKeyword,1,false);
		}else if(scrollPosition == 2){
			loadRecommendBooks(1);
		}
	}
	@Override
	public boolean onBottomRefresh() {
		JoinPoint joinPoint = Factory.makeJP(joinPointBottomRefresh, this, this);
		TestReader.aspectOf().before(joinPoint);
		if(resultAdapter == null){
			return false;
		}
		if(scrollPosition == 0){
			return false;
		}else if(scrollPosition == 1){
			if(!searchEnd){
				searchBooks(currentKeyword, currentPage+1,false);
				return true;
			}else{
				return false;
			}
		}else if(scrollPosition == 2){
			if(!endReached){
				loadRecommendBooks(bookPage+1);
				return true;
			}else{
				return false;
			}
		}
		return false;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		JoinPoint joinPoint = Factory.makeJP(joinPointFocusChange, this, this, v, Conversions.booleanObject(hasFocus));
		TestReader.aspectOf().before(joinPoint);
		if(v == searchEditText){
			loadDefaultWords();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		JoinPoint joinPoint = Factory.makeJP(joinPointKeyDown, this, this, Conversions.intObject(keyCode), event);
		TestReader.aspectOf().before(joinPoint);
		// Repeat count 0 ignores auto-repeat. When not opened from H5 and the hot panel is hidden,
		// Back returns to the hot panel instead of finishing.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			if(!getIntent().getBooleanExtra("isH5", false)){
				if(hotKeyLayout.getVisibility() == View.GONE){
					showHotPanel();
					return true;
				}
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onDestroy() {
		JoinPoint joinPoint = Factory.makeJP(joinPointDestroy, this, this);
		TestReader.aspectOf().before(joinPoint);
		super.onDestroy();
		ThemeManager.getInstance().unregister(searchBar);
		// Adapters may never have been created, so each is null-checked before being destroyed.
		if(hotKeyAdapter != null){hotKeyAdapter.destroy();}
		if(historyAdapter != null){historyAdapter.destory();}
		if(resultAdapter != null){resultAdapter.destroy();}
		if(lenovoAdapter != null){lenovoAdapter.destroy();}
	}
}
