package com.yq.activity;

import app.holder.CheckableItem;

import app.stat.SF;
import app.stat.StatUploadHelper;
import app.stat2.ActionType;
import track.StatPage;
import bookdetail.BookItem;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.core.sk.ui.listview.PullToRefreshListView;
import com.yq.R;
import com.yq.adapter.BookSearchHistoryListAdapter;
import com.yq.adapter.BookSearchLenovoListAdapter;
import com.yq.adapter.NewBookListSearchAdapter;
import com.yq.base.SupperActivity;
import com.yq.fragment.BookShelfFragment;
import com.app.model.RecommendModel;
import com.app.model.BlockDivider;
import com.app.model.LineDivider;
import com.app.model.KeyWordSearchBooks;
import com.app.model.KeyWordSearchCategoryRst;
import com.app.model.KeyWordSearchQuery;
import com.app.model.KeyWordSearchTagRst;
import com.app.model.MsgLandModel;
import com.app.model.ResultCodeData;
import com.app.model.SearchHotWordsItem;
import com.zalratec.task.ReceiveFreeBookTask;
import com.zalratec.task.BookKeyWordsSearchXTask;
import com.app.util.ImageLoaderUtil;
import com.app.util.Analytics;
import com.app.util.LandUtil;
import com.yq.widget.tagview.TagsView;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import roboguice.inject.InjectView;
import tools.DensityUtil;
import tools.ToastUtil;

public class BookSearchActivity extends SupperActivity implements View.OnClickListener, View.OnFocusChangeListener,
		AdapterView.OnItemClickListener, TextView.OnEditorActionListener, PullToRefreshListView.OnRefreshListener,
		TagsView.OnTagClickListener {

	private static final int HOT_KEY_COLOR1 = Color.parseColor("#e8554d");
	private static final int HOT_KEY_COLOR2 = Color.parseColor("#f0841b");
	private static final int HOT_KEY_COLOR3 = Color.parseColor("#f0ad39");
	private static final int HOT_KEY_COLOR4 = Color.parseColor("#cccccc");

	@InjectView(R.id.act_book_search_bar)
	View searchBar;

	@InjectView(R.id.layout_actionbar_delete_search_img_new)
	ImageView deleteImg;

	/** 历史记录 **/
	@InjectView(R.id.act_book_search_history_list)
	ListView historyListView;
	BookSearchHistoryListAdapter historyAdapter;

	/** 热词书籍 **/
	private LinearLayout bookParentLayout;

	/** 搜索提示 **/
	@InjectView(R.id.act_book_search_lenovo_list)
	ListView lenovoListView;
	BookSearchLenovoListAdapter lenovoAdapter;

	/** 搜索结果 **/
	@InjectView(R.id.act_book_search_result_list)
	PullToRefreshListView resultListView;
	NewBookListSearchAdapter resultAdapter;
	TextView emptyHintView;
	LinearLayout emptyLayout;
	ImageView resultImage;
	TextView cancelText;

	LinearLayout clearHistoryButton;

	private String currentKeyword;

	private int scrollPosition;

	private boolean searching, resultFlag;

	int currentPage;

	/** 经过上报 统计个数 **/
	private Map<String, String> reportedWords;

	/** 关键字搜索 书籍展示 **/
	List<SearchHotWordsItem> books;

	@InjectView(R.id.act_book_search_hot_key_layout)
	LinearLayout hotKeyLayout;

	private void showHotKeys(List<SearchHotWordsItem> data) {
		/** 导入标签 **/
		if (data != null && data.size() != 0) {
			try {
				for (int i = 0; i < data.size(); i++) {
					final SearchHotWordsItem hotKey = data.get(i);
					// Each child of bookParentLayout must be a RelativeLayout holding the image,
					// rank mark and word text at indexes 0, 1 and 2, with at least data.size()
					// children. Any cast or null failure jumps to the catch and skips the
					// remaining items.
					RelativeLayout hotKeyLayout = (RelativeLayout) bookParentLayout.getChildAt(i);
					ImageView imgView = (ImageView) hotKeyLayout.getChildAt(0);
					TextView markView = (TextView) hotKeyLayout.getChildAt(1);
					TextView tagView = (TextView) hotKeyLayout.getChildAt(2);

					markView.setText(hotKey.getIndex() + "");
					markView.setBackgroundDrawable(createRankBackground(hotKey.getIndex()));

					tagView.setText(hotKey.getWords());

					/** 导入图片 **/
					ImageLoaderUtil.loadImage(hotKey.getImg(), imgView, R.drawable.ic_book_default);
					hotKeyLayout.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							StatUploadHelper.addToDB(createTrack(ActionType.click, StatPage.shou_suo.name(), "搜索热词_item",
									hotKey.getUploadParams(), null));
							Analytics.onEvent("Search_Hot_Word", hotKey.getWords());
							if (hotKey.getLandModel() != null) {
								MsgLandModel landModel = hotKey.getLandModel();
								landModel.setTempIntentData(buildPageParams());
								landModel.setSf(SF.createTitleMap("014", curTabName));
								LandUtil.handLand(BookSearchActivity.this, landModel);
							} else {
								currentKeyword = hotKey.getWords();
								doSearch();
							}
						}
					});
					// reportedWords keeps the view track and the PV event to once per word,
					// however often the hot keys are redrawn. It must be set before this runs.
					if (!reportedWords.containsKey(hotKey.getWords())) {
						StatUploadHelper.addToDB(createTrack(ActionType.view, StatPage.shou_suo.name(), "搜索热词_item",
								hotKey.getUploadParams(), null));
						reportedWords.put(hotKey.getWords(), "");
						Analytics.onEvent("Search_Hot_Word_PV", hotKey.getWords());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 各个排名的色值
	 * 
	 * @param pos
	 * @return
	 */
	private Drawable createRankBackground(int pos) {
		GradientDrawable drawable = new GradientDrawable();
		// Ranks 1 to 3 get their own colors. Any other value, including 0 or a negative one, gets
		// the grey.
		int color = 0;
		if (pos == 1) {
			color = HOT_KEY_COLOR1;
		} else if (pos == 2) {
			color = HOT_KEY_COLOR2;
		} else if (pos == 3) {
			color = HOT_KEY_COLOR3;
		} else {
			color = HOT_KEY_COLOR4;
		}

		drawable.setColor(color);
		drawable.setCornerRadius(DensityUtil.dip2px(this, 1.0f));
		return drawable;
	}

	@Override
	public void onTagClick(View view, int position) {
		if (books != null && books.size() != 0) {
			// position is used as given, so it must be below books.size().
			SearchHotWordsItem hotKey = books.get(position);
			if (hotKey.getLandModel() != null) {
				MsgLandModel landModel = hotKey.getLandModel();
				landModel.setTempIntentData(buildPageParams());
				LandUtil.handLand(this, landModel);
			} else {
				currentKeyword = hotKey.getWords();
				doSearch();
				HashMap<String, String> map = new HashMap<>();
				map.put("Search_Hot_Word", currentKeyword);
				Analytics.onEvent(this, "Search_Hot_Word", map);
			}
		}
	}

	/**
	 * searching is set here and cleared only in onFinally, so a search started while another is
	 * still running is dropped rather than queued.
	 */
	private void searchBooks(final String keyword, final int page, final boolean loading) {
		if (searching)
			return;
		scrollPosition = 1;
		searching = true;
		new BookKeyWordsSearchXTask(this, keyword, page) {

			@Override
			protected void onSuccess(Object visitObject) throws Exception {
				handleSearchResult((KeyWordSearchBooks) visitObject);
			}

			protected void onPreExecute() throws Exception {
				super.onPreExecute();
				if (loading) {
					showLoadingDialog("正在搜索...");
				}
			};

			protected void handleSearchResult(KeyWordSearchBooks books) throws Exception {
				// The onSuccess override only forwards here, so the base task's own onSuccess is
				// called explicitly.
				super.onSuccess(books);
				if (books != null && resultAdapter != null) {
					endReached = books.isEnd();
					currentPage = getPageNumber();
					// Page 1 clears the adapter and acts like a pull refresh. Later pages only
					// append.
					if (getPageNumber() == 1) {
						// 在这里清空结果的Adapter,类似于下拉刷新
						resultAdapter.clearItems();
						refreshList();
						friendInfo = getBookFriendInfo();
						if (friendInfo != null) {
							StatUploadHelper.addToDB(BookSearchActivity.this.createTrack(ActionType.view,
									StatPage.shou_suo_jie_guo.name(), "匹配上传书_item", null,
									BookSearchActivity.this.getSearchParams()));
						}

						recommendResult = getRecommendBooks();
						if (recommendResult != null) {
							List<BookItem> checkBooks = recommendResult.getBooks();
							if (checkBooks != null && checkBooks.size() > 0) {
								resultAdapter.addItem(recommendResult, null, recommendRecord);
								resultAdapter.addItem(new BlockDivider(), null);
							}
						}

					}
					List<BookItem> realBooks = books.getBooks();
					if (realBooks != null && realBooks.size() != 0) {
						if (getPageNumber() == 1) {
							// 1: 有结果
							resultState = 1;
							emptyLayout.setVisibility(View.GONE);
							resultImage.setVisibility(View.GONE);
							cancelText.setVisibility(View.GONE);
							Analytics.onEvent("Search_Result_PV", books.getTagDataSource() == 1 ? "sx" : "dg");
							// 当前用户书籍，需要增加分割线

							if (friendInfo != null && friendInfo.getCount() > 0) {
								resultAdapter.addItem(friendInfo, null);
								resultAdapter.addItem(new LineDivider(), null);
							}

							if (books.getAuthor() != null) {
								resultAdapter.addItem(books.getAuthor(), null);
							}
							if (books.getCategoryRst() != null && books.getCategoryRst().getCats() != null) {
								KeyWordSearchCategoryRst rst = books.getCategoryRst();
								KeyWordSearchTagRst tagRst = new KeyWordSearchTagRst();
								tagRst.setId(rst.getCats().getId());
								tagRst.setName(rst.getCats().getName());
								tagRst.setBooks(rst.getBooks());
								resultAdapter.addItem(tagRst, null);
								resultAdapter.addItem(new BlockDivider(), null);
							}
							if (books.getTagRst() != null) {
								resultAdapter.addItem(books.getTagRst(), null);
								resultAdapter.addItem(new BlockDivider(), null);
							}

						}
						// offset is the row count before this page's books, so the query position
						// is counted from the first book row of this page.
						int offset = resultAdapter.getCount();
						for (int i = 0; i < realBooks.size(); ++i) {
							BookItem book = realBooks.get(i);
							resultAdapter.addItem(book, new CheckableItem(false,
									books.getTagDataSource()), resultRecord);
							resultAdapter.addItem(new LineDivider(), null);
						}

						// 只有第一页的时候才需要展现查询结果
						if (getPageNumber() == 1 && books.getQueryRst() != null) {

							KeyWordSearchQuery orginQueryRst = books.getQueryRst();
							// For example, with offset 5 and position 3 this gives 5 + 2 * 3 = 11,
							// capped at the adapter count.
							int insertQueryIndex = resolveQueryPosition(books, offset);
							// type为1或者4的时候,查询结果单独成块,前后加分割
							if (orginQueryRst.getType() == 1 || orginQueryRst.getType() == 4) {

								if (insertQueryIndex > 0)
									resultAdapter.addItem(insertQueryIndex - 1, new BlockDivider(), null);
								// 指定查询结果插入
								resultAdapter.addItem(insertQueryIndex, orginQueryRst, null);
								// Each insert shifts the rows after it, so these calls must keep
								// this order.
								resultAdapter.addItem(insertQueryIndex + 1, new BlockDivider(), null);
							} else {
								BookItem queryBook = orginQueryRst.getBook();
								resultAdapter.addItem(insertQueryIndex, queryBook, new CheckableItem(true,
										books.getTagDataSource()), resultRecord);
								resultAdapter.addItem(insertQueryIndex + 1, new LineDivider(), null);
							}
						}
						// Related books go after the first page's books and are never added by
						// later pages.
						if (getPageNumber() == 1) {
							if (books.getReleateBooks() != null && books.getReleateBooks().size() > 0) {
								Analytics.onEvent("Search_Result_Per_PV");
								List<BookItem> items = books.getReleateBooks();
								RecommendModel mModel = new RecommendModel(items);
								resultAdapter.addItem(mModel, null);
							}
						}

						refreshList();
					} else {
						// An empty later page leaves the existing rows as they are. Page 1 shows
						// the empty hint only when there is no recommend block either.
						if (getPageNumber() == 1) {
							// 0: 无结果
							resultState = 0;
							if (recommendResult == null) {
								showEmptyHint(1);
							}
						}
					}
				}
			}

			protected void onFinally() throws RuntimeException {
				super.onFinally();
				if (loading) {
					dismissLoadingDialog();
				}
				// The page-view track and the reset of the reported indexes run only while the
				// list is still hidden, so they must stay before the setVisibility call below.
				if (resultListView.getVisibility() != View.VISIBLE) {
					reportedStartIndex = -1;
					reportedEndIndex = -1;
					reportedMaxIndex = -1;
					trackParams.clear();
					statusParams.clear();
					statusParams.put("keyword", currentKeyword);
					String status = resultState == 0 ? "无" : "有";
					statusParams.put("status", status);
					StatUploadHelper.addToDB(BookSearchActivity.this.createTrack(ActionType.view,
							StatPage.shou_suo_jie_guo.name(), StatPage.page_self.name(), null, statusParams)
							.addPageHistoryMap(BookSearchActivity.this.getPageHistoryMap()));

				}
				resultListView.setVisibility(View.VISIBLE);
				final int page = getPageNumber();
				// page is captured first, and the scroll to top is posted so it runs after the
				// list has taken the new rows. Later pages keep their scroll position.
				resultListView.post(new Runnable() {

					@Override
					public void run() {
						if (page == 1) {
							resultListView.setSelection(0);
						}

					}
				});
				// Both refresh indicators are ended whichever direction started the load.
				resultListView.setTopRefreshComplete();
				resultListView.setBottomRefreshComplete();
				searching = false;
			}

		}.execute();
	}

	/**
	 * Position 0, or a page with no books, returns offset. Any other position skips two rows per
	 * book (book plus divider) and is capped at the end of the list.
	 */
	private int resolveQueryPosition(KeyWordSearchBooks books, int offset) {
		int insertIndex = books.getQueryRst().getPosition();
		// 0 means insert right where the books start
		if (insertIndex == 0) {
			return offset;
		} else {
			List<BookItem> realBooks = books.getBooks();
			if (realBooks != null && realBooks.size() != 0) {
				// each book takes two rows (book + divider)
				int lastPos = offset + (2 * insertIndex);
				if (lastPos >= resultAdapter.getCount()) {
					lastPos = resultAdapter.getCount();
				}

				return lastPos;
			}
			return offset;
		}
	}

	/**
	 * 领取
	 * 
	 * @param myBook
	 * @param containerIndex
	 */
	private void claimBook(final BookItem myBook, final int containerIndex) {
		String bookId = myBook.getId();

		new ReceiveFreeBookTask(this, bookId, currentKeyword) {

			@Override
			protected void onSuccess(Object visitObject) throws Exception {
				handleClaimResult((ResultCodeData) visitObject);
			}

			protected void onPreExecute() throws Exception {
				super.onPreExecute();
				showClaimingDialog("正在领取...");
			}

			protected void handleClaimResult(ResultCodeData resultCodeData) throws Exception {
				super.onSuccess(resultCodeData);
				if (resultCodeData == null) {
					ToastUtil.show(BookSearchActivity.this, "领取失败,请稍后再试!");
				} else if (!(resultCodeData.getStatus() == 200 || resultCodeData.getStatus() == 1001)) {
					ToastUtil.show(BookSearchActivity.this, resultCodeData.getMessage());
				} else {
					if (getBook() == null) {
						ToastUtil.show(BookSearchActivity.this, "领取失败,请稍后再试");
					} else {
						// containerIndex must still point at the recommend row, which is swapped
						// for the same model with setRecResult(2).
						if (recommendResult != null) {
							recommendResult.setRecResult(2);
							resultAdapter.delItem(containerIndex);
							resultAdapter.addItem(containerIndex, recommendResult, null, recommendRecord);
							resultAdapter.notifyDataSetChanged();
						}
						openClaimedBook(getBook());
						BookShelfFragment.sendRefreshEvent();
					}

				}
			};

			protected void onFinally() throws RuntimeException {
				super.onFinally();
				dismissClaimingDialog();
			};

		}.execute();
	}

}
