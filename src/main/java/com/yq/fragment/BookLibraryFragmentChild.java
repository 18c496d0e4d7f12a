/*
 * Shows one library channel in a two-column grid. On view creation it picks a hobby id and loads
 * every category in a background task. It keeps the first category whose hobby id matches, then
 * fills the adapter with that category's banner pictures and small categories. Statistics records
 * go to StatUploadHelper.addToDB in three cases: a page view after a successful load, a view for
 * each small category the first time it scrolls into sight, and a click when the single banner
 * picture is tapped. getCurPageParams returns null until a matching category has been stored in
 * category.
 */
package com.yq.fragment;

import app.holder.BookLibCategoryStatus;
import app.holder.HotHolder4;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.net.CdnUrlUtil;

import app.stat.SF;
import app.stat.StatUploadHelper;

import app.stat2.ActionType;
import app.stat2.StatPage;
import app.stat2.StatRecord;

import com.youloft.TestReader;
import com.yq.activity.MainActivity;
import com.yq.adapter.BookLibCategoryRecyclerAdapterNew;
import com.yq.ah3.WrapRecyclerView;
import com.yq.base.SuperFragment;
import com.yq.base.SupperActivity;
import com.yq.base.SupperApplication;
import com.app.model.BookCategory;
import com.app.model.MsgLandModel;
import com.app.model.PictureCategory;
import com.app.model.SmallCategory;
import com.zalratec.task.BookLibraryCategoryNewTask;
import com.app.util.Analytics;
import com.app.util.ImageLoaderUtil;
import com.app.util.LandUtil;
import com.app.util.UserManager;
import com.yq.widget.RoundImageView;
import com.yq.widget.stickyVerticalViewPager.StickyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import roboguice.inject.InjectView;

import text.DensityUtil;
import text.ExceptionUtils;
import text.GsonHolder;
import text.LayoutUtil;

public class BookLibraryFragmentChild extends SuperFragment {
	private BookLibCategoryRecyclerAdapterNew adapter;
	@InjectView(com.yq.R.id.fg_book_library_child_wrv)
	WrapRecyclerView recyclerView;
	@InjectView(com.yq.R.id.fg_book_library_child_err_layout)
	ViewGroup errLayout;

	/**
	 * Argument key read in onViewCreated; a value stored under it replaces the user's saved hobby
	 * id.
	 */
	public static String hobbyIdKey = "KEY_HOBBY_ID";

	/**
	 * Compared against each loaded category's getHobbyIdByTypename() to choose what to show.
	 */
	private int hobbyId;

	/**
	 * Stays null until a load finds a match; getCurPageParams and every record built through it
	 * depend on this.
	 */
	private BookCategory category = null;

	// 触发加载的统计 每个Banner分类
	private Map<String, List<StatRecord>> catStats = new HashMap<>();
	/**
	 * Keyed by a position as a string, such as "0"; uploadTJ_Banner sends a key's list and then
	 * removes it.
	 */
	private Map<String, List<StatRecord>> bannerStats = new HashMap<>();

	@Override
	protected int getContentView() {
		return com.yq.R.layout.fg_library_child_layout;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// If arguments exist but lack the key, the getInt default makes hobbyId -1, not the user's
		// value.
		hobbyId = UserManager.getHobbyId();
		if (getArguments() != null) {
			hobbyId = getArguments().getInt(hobbyIdKey, -1);
		}

		initViews();

		adapter = new BookLibCategoryRecyclerAdapterNew(getActivity());
		recyclerView.setAdapter(adapter);
		recyclerView.addOnScrollListener(scrollListener);

		recyclerView.addFooterView(MainActivity.createSpacerView(getActivity()));

		// Runs last because onSuccess adds items to the adapter and scroll listener set above.
		loadCategoryData();
	}

	@Override
	protected void onRetryButtonClick() {
		// The error layout is hidden here so the old message clears while the reload's progress
		// dialog shows.
		errLayout.setVisibility(View.GONE);
		loadCategoryData();
	}

	/** The grid the adapter's span sizes are made for: two categories a row. */
	private void initViews() {
		recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
	}

	/** A load has answered: the empty or error view of the last one goes. */
	private void onDataLoaded() {
		hideEmptyView();
		errLayout.setVisibility(View.GONE);
	}

	private void loadCategoryData() {
		// Closed in onFinally, so the dialog goes away on success and on exception alike.
		showProgressDialog("");
		new BookLibraryCategoryNewTask(getActivity()) {
			@Override
			protected void onSuccess(List<BookCategory> categoryNews) throws Exception {
				super.onSuccess(categoryNews);

				onDataLoaded();

				// A null or empty list counts as no data and shows the empty view inside
				// errLayout.
				if (categoryNews == null || categoryNews.size() == 0) {
					errLayout.setVisibility(View.VISIBLE);
					showEmptyView(errLayout);
					return;
				}

				for (BookCategory c : categoryNews) {
					// The first match wins; later categories with the same hobby id are ignored.
					if (c.getHobbyIdByTypename() == hobbyId) {
						category = c;
						break;
					}
				}

				if (category == null) {
					errLayout.setVisibility(View.VISIBLE);
					showEmptyView(errLayout);
					return;
				}

				updateCategoryAdapterOfNewData(category);

				// 页面浏览的统计
				StatUploadHelper.addToDB(buildStatRecord(ActionType.view, null, StatPage.page_self.name()).addPageHistoryMap(getPageHistoryMap()));
			}

			@Override
			protected void onException(Exception e) throws RuntimeException {
				super.onException(e);
				errLayout.setVisibility(View.VISIBLE);
				showErrorView(errLayout, e);
			}

			@Override
			protected void onFinally() throws RuntimeException {
				super.onFinally();
				closeProgressDialog();
			}
		}.execute();
	}

	private void updateCategoryAdapterOfNewData(BookCategory c) {
		// Stays true unless the banner has exactly one or exactly four items; any other count adds
		// no banner at all.
		boolean cat_with_no_banner = true;

		//顶部的BannerPic
		if (c.getBanner() != null && c.getBanner().getItems() != null) {
			// 统计-顶部
			List<StatRecord> bannerStatRecords = new ArrayList<>();

			// A single picture becomes a header view outside the adapter, with its own click
			// handling in onSinglePicClick.
			if (c.getBanner().getItems().size() == 1) {
				cat_with_no_banner = false;
				for (PictureCategory pc : c.getBanner().getItems()) {
					addSinglePicHeaderView(pc);
					bannerStatRecords.add(buildStatRecord(ActionType.view, pc, "\u9876\u90e8banner_item"));
				}
			} else if (c.getBanner().getItems().size() == 4) {
				cat_with_no_banner = false;
				int pos = 0;
				for (PictureCategory pc : c.getBanner().getItems()) {
					pc.setChannelName(c.getName());
					pc.setSinglePic(false);
					// Positions 0 and 1 get (true, false) and positions 2 and 3 get (false, true);
					// for example the third picture, pos 2, gets (false, true).
					adapter.addItem(pc, new BookLibCategoryStatus(pos == 0 || pos == 1, pos == 2 || pos == 3));
					bannerStatRecords.add(buildStatRecord(ActionType.view, pc, "\u9876\u90e8banner_item"));
					pos++;
				}
			}
		}

		//底下的小分类
		if (c.getCats() != null) {
			// 统计-底部
			List<StatRecord> catStatRecords = new ArrayList<>();
			for (int p = 0; p < c.getCats().size(); p++) {
				SmallCategory smallCategory = c.getCats().get(p);
				smallCategory.setChannelName(c.getName());
				// With no banner, the first two small categories get the same first flag as banner
				// items 0 and 1.
				if (cat_with_no_banner) {
					if (p == 0 || p == 1) {
						adapter.addItem(smallCategory, new BookLibCategoryStatus(true,  false));
					} else {
						adapter.addItem(smallCategory, new BookLibCategoryStatus(false,  false));
					}
				} else {
					adapter.addItem(smallCategory, new BookLibCategoryStatus(false,  false));
				}
				catStatRecords.add(buildStatRecord(ActionType.view, smallCategory, "\u5206\u7c7b_item"));
			}
		}

		// One notify after all adds; the header view is added to the recycler view directly and
		// does not go through the adapter.
		adapter.notifyDataSetChanged();

		// 上传默认第一个
		uploadTJ(0);
		currentPosition = 0;
	}

	private void addSinglePicHeaderView(final PictureCategory pc) {
		// Inflated with attachToRoot false so that addHeaderView does the attaching.
		View headerView = LayoutInflater.from(getActivity()).inflate(com.yq.R.layout.item_fg_book_library_singlepic_list, recyclerView, false);
		final RoundImageView mImageView = (RoundImageView) headerView.findViewById(com.yq.R.id.fg_book_library_singlepic_iv);
		recyclerView.addHeaderView(headerView);
		mImageView.setBorderRadius(DensityUtil.dip2px(getActivity(), 8));

		String imgUrl = CdnUrlUtil.appendUrlForCDN(pc.getImg());
		ImageLoaderUtil.loadImage(imgUrl, mImageView);

		// Example: a value of 1080 from SupperApplication.getScreenWidth() at density 3 gives width 1080 - 90 =
		// 990 and height round(990 * 0.4060606) = 402.
		int width = SupperApplication.getScreenWidth() - DensityUtil.dip2px(getActivity(), 30);
		int height = Math.round(width * 0.4060606f);
		LayoutUtil.setLayoutParamsByPX(mImageView, width, height);

		// The lambda keeps this picture and its image view for the click.
		mImageView.setOnClickListener(v -> onSinglePicClick(pc, mImageView, v));
	}

	private void onSinglePicClick(PictureCategory pc, RoundImageView mImageView, View view) {
		Analytics.onEvent("Category_Image_Click", pc.getChannelName() + "-" + pc.getTitle());

		MsgLandModel l = pc.getLand();
		Map<String, String> tempIntentData = new HashMap<>();
		// This extra data travels with the land model, so the opened page can tell it came from
		// this library page and can extend the page history of the activity holding the image.
		tempIntentData.put("_s_from_m_address_e_", StatPage.shu_ku.name());
		Activity fromAty = HotHolder4.getActivityFromView(mImageView);
		if (fromAty != null) {
			String pageHistory_this_str = SupperActivity.getPageHistory_append_to_str(fromAty.getIntent(), StatPage.shu_ku.name());
			tempIntentData.put("KEY_FROM_PAGE_HISTORY", pageHistory_this_str);
		}
		l.setTempIntentData(tempIntentData);

		// Title map tagged "080" with the picture's title, set before the land is handled.
		l.setSf(SF.createTitleMap("080", pc.getTitle()));
		LandUtil.handLand(getActivity(), l);

		// The click record is stored after the land has been started.
		StatUploadHelper.addToDB(buildBannerStatRecord(pc));
	}

	private StatRecord buildBannerStatRecord(PictureCategory pc) {
		StatRecord sr = StatRecord.getNewInstance();
		// Uses a fixed page string, while buildStatRecord uses StatPage.shu_ku.name().
		sr.setPage("\u4e66\u5e93");
		sr.setPageParams(GsonHolder.getGson().toJson(getCurPageParams()));
		sr.setAction(ActionType.click.name());
		sr.setActionParams(GsonHolder.getGson().toJson(pc));
		sr.setTarget("\u9876\u90e8banner_item");
		return sr;
	}

	/**
	 * Reads the adapter from StickyRecyclerView.getReqAdapter() rather than the field, and does
	 * nothing for any other view or adapter type.
	 */
	private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			BookLibCategoryRecyclerAdapterNew adapter = null;
			if (recyclerView instanceof StickyRecyclerView) {
				StickyRecyclerView srv = (StickyRecyclerView) recyclerView;
				if (srv.getReqAdapter() instanceof BookLibCategoryRecyclerAdapterNew) {
					adapter = (BookLibCategoryRecyclerAdapterNew) srv.getReqAdapter();
				}
			}
			if (adapter == null) {
				return;
			}
			RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
			if (manager instanceof GridLayoutManager) {
				GridLayoutManager gManager = (GridLayoutManager) manager;
				int firstV = gManager.findFirstVisibleItemPosition();
				int maxV = gManager.findLastVisibleItemPosition();
				int len = adapter.getItemCount();
				// Skips frames where the visible range is empty or reaches past the adapter, for
				// example while items are still being added.
				if (maxV < firstV || firstV < 0 || maxV >= len) {
					return;
				}
				// Walks positions from firstV up to but not including maxV; for example firstV 2
				// and maxV 5 checks items 2, 3 and 4.
				for (int i = firstV; i < maxV; i++) {
					Object item = adapter.getItem(i).getData();
					if (!(item instanceof SmallCategory)) {
						continue;
					}
					SmallCategory readCategoryV2 = (SmallCategory) item;
					String cid = readCategoryV2.getId();
					// Each small category id is recorded once for the life of this fragment; the
					// list is searched linearly.
					if (!clickedIds.contains(cid)) {
						clickedIds.add(cid);
						StatRecord statRecord = buildStatRecord(ActionType.view, readCategoryV2, "\u5206\u7c7b_item");
						StatUploadHelper.addToDB(statRecord);
					}
				}
			}
		}
	};

	private void uploadTJ(int pos) {
		// The int becomes a map key; pos 0 looks up "0" in both maps.
		String strPos = pos + "";
		uploadTJ_Banner(strPos);
		uploadTJ_Cats(strPos);
	}

	private void uploadTJ_Banner(String pos) {
		// Returns early when there is nothing stored for this position.
		if (bannerStats.size() == 0 || !bannerStats.containsKey(pos)) return;

		List<StatRecord> stat_list_top = bannerStats.get(pos);
		if (stat_list_top == null || stat_list_top.size() == 0) return;

		for (StatRecord sr : stat_list_top) {
			StatUploadHelper.addToDB(sr);
		}
		// Removing the key means a batch is uploaded at most once.
		bannerStats.remove(pos);
	}

	private void uploadTJ_Cats(String pos) {
		if (catStats.size() == 0 || !catStats.containsKey(pos)) return;

		List<StatRecord> stat_list_bottom = catStats.get(pos);
		if (stat_list_bottom == null || stat_list_bottom.size() == 0) return;

		for (StatRecord sr : stat_list_bottom) {
			StatUploadHelper.addToDB(sr);
		}
		catStats.remove(pos);
	}

	private int currentPosition = 0;
	private ArrayList<String> clickedIds = new ArrayList<>();

	@Override
	public Map<String, Object> getCurPageParams() {
		// With no category loaded there is nothing to report, so records carry null page params.
		if (category == null) return null;
		Map<String, Object> map = new HashMap<>();
		try {
			map.put("channel", category.getName());
		} catch (Exception e) {
			e.printStackTrace();
			// A failure shows the full stack trace in a confirm dialog and leaves the map empty.
			SupperActivity.showConfirmDialog(getActivity(), "title", ExceptionUtils.getStackTrace(e), "ok", null, null);
		}
		// An empty map is turned into null, the same result as no category.
		if (map.size() == 0) return null;
		return map;
	}

	private StatRecord buildStatRecord(ActionType action, Object actionParams, String target) {
		StatRecord sr = StatRecord.getNewInstance();
		sr.setPage(StatPage.shu_ku.name());
		sr.addParamForPage(getCurPageParams());
		sr.setAction(action.name());
		// Page-view records pass null and keep no action params; other objects are stored as Gson
		// JSON.
		if (actionParams != null) {
			sr.setActionParams(GsonHolder.getGson().toJson(actionParams));
		}
		sr.setTarget(target);
		return sr;
	}
}
