/*
 * Shows comments fetched by BookClubMyCommentTask in a pinned-header expandable list, grouped into
 * one header per calendar day, with page 1 reloaded on top refresh and the next page appended on
 * bottom refresh. onViewCreated wires the adapter and listeners, then loadCommentsData runs the
 * task, whose callbacks fill the adapter, track paging and expand the groups. dateGroups, page,
 * isLastPage and isLoading are shared across these callbacks. A child click records its group and
 * child positions. A later SettingService.T event uses those positions to update that child's
 * reply and praise counts.
 */
package com.yq.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.core.log.BaseEvent;
import com.core.log.UITask;
import com.yq.R;
import com.yq.activity.DiscussDetailActivity;
import com.yq.adapter.BookReplayAdapter;
import com.yq.base.SuperFragment;
import com.app.model.BookCommentGroup;
import com.app.model.BookCommentItem;
import com.app.model.BookCommentNew;
import com.yq.service.SettingService;
import com.yq.widget.PinnedHeaderExpandableListView;
import com.yq.task.bookclub.BookClubMyCommentTask;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import roboguice.inject.InjectView;

public class BookClubMyReplayFragmentNew extends SuperFragment implements ExpandableListView.OnChildClickListener,
		ExpandableListView.OnGroupClickListener, ExpandableListView.OnGroupCollapseListener,
		ExpandableListView.OnGroupExpandListener, PinnedHeaderExpandableListView.OnHeaderUpdateListener,
		PinnedHeaderExpandableListView.OnRefreshListener {

	@InjectView(R.id.act_book_club_create_expand_lv)
	PinnedHeaderExpandableListView listView;
	private BookReplayAdapter adapter;

	/**
	 * Both stay -1 until a child is opened. executeEvent only updates a child when both are zero
	 * or above.
	 */
	private volatile int selectedGroupPos = -1;
	private volatile int selectedChildPos = -1;
	/**
	 * Holds the index of the last page that returned items. It does not change on an empty or
	 * failed page, so bottom refresh retries from the same point.
	 */
	private int page = 1;
	private boolean isLastPage = false;
	/**
	 * Set at the start of a request and cleared only in onFinally, so at most one request is in
	 * flight.
	 */
	private boolean isLoading = false;

	// comment groups keyed by day ("yyyyMMdd")
	private volatile Map<String, BookCommentGroup> dateGroups = new HashMap<String, BookCommentGroup>();

	@Override
	protected int getContentView() {
		return R.layout.act_book_club_by_create;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		adapter = new BookReplayAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnChildClickListener(this);
		listView.setOnGroupClickListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnHeaderUpdateListener(this);

		loadCommentsData(1, true);
	}

	/**
	 * 加载评论数据
	 * 
	 * @param page
	 */
	private void loadCommentsData(int page, boolean showDialog) {
		// A call made while a request is running is dropped, not queued. For example, a top
		// refresh during a load-more does nothing.
		if (isLoading)
			return;

		isLoading = true;

		if (showDialog && shouldShowProgress()) {
			showProgressDialog("");
		}

		new BookClubMyCommentTask(getActivity(), 1, page) {
			@Override
			protected void onException(Exception e) throws RuntimeException {
				super.onException(e);
				if (getPageIndex() == 1) {
					showErrorView(e);
				}
			}

			@Override
			protected void onSuccess(BookCommentNew data) throws Exception {
				super.onSuccess(data);
				hideEmptyView();

				// Taken from the response before the adapter check, so paging state updates even
				// if the adapter is gone.
				isLastPage = data.isEnd();
				if (adapter == null)
					return;

				List<BookCommentItem> items = data.getComments();
				if (items != null && items.size() != 0) {
					// The adapter and day map are cleared only when page 1 returns items. A
					// refresh then replaces the list, while an empty or failed refresh leaves the
					// old rows in place.
					if (getPageIndex() == 1) {
						adapter.clear();
						dateGroups.clear();
					}
					BookClubMyReplayFragmentNew.this.page = getPageIndex();
					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
					for (BookCommentItem item : items) {
						long dateMills = item.getDateMills();
						// Items from the same day in the default time zone get the same key. An
						// item on a later page whose day is already shown joins that existing
						// group instead of adding a duplicate header.
						String dateKey = dateFormat.format(dateMills);

						BookCommentGroup group;
						if (dateGroups.containsKey(dateKey)) {
							group = dateGroups.get(dateKey);
						} else {
							group = new BookCommentGroup(dateMills);
						}
						group.addItemChild(item, null);
						// The group is added to the adapter only when it is first created, before
						// being stored under its key.
						if (!dateGroups.containsKey(dateKey)) {
							adapter.addItemGroup(group, null);
							dateGroups.put(dateKey, group);
						}
					}
					adapter.notifyDataSetChanged();
				} else {
					// An empty page after the first changes nothing here, so isLastPage keeps the
					// value from data.isEnd().
					if (getPageIndex() == 1) {
						showEmptyView(R.drawable.without_book_comment, "暂无回复的书评", "", false);// 设置empty
						isLastPage = true;
					}
				}
			};

			@Override
			protected void onFinally() throws RuntimeException {
				super.onFinally();
				isLoading = false;
				closeProgressDialog();
				listView.setTopRefreshComplete();
				listView.setBottomRefreshComplete();
				// Runs after both success and failure. It expands every group, including those
				// just added, so their children are visible.
				for (int i = 0; i < adapter.getGroupCount(); i++) {
					listView.expandGroup(i);
				}
			}

		}.execute();
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		if (adapter == null)
			return true;

		BookCommentItem commentItem = adapter.getChild(groupPosition, childPosition).getData();
		if (commentItem == null)
			return true;
		selectedGroupPos = groupPosition;
		selectedChildPos = childPosition;
		startActivity(DiscussDetailActivity.createGoodCommentIntent(getActivity(), commentItem.getCommentId(), commentItem.getBook()
				.getTitle(), BookClubMyReplayFragmentNew.class.getName()));
		return true;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

		return false;
	}

	@Override
	public void onGroupCollapse(int groupPosition) {

	}

	@Override
	public void onGroupExpand(int groupPosition) {

	}

	@Override
	public View getPinnedHeader() {
		View headerView = getActivity().getLayoutInflater().inflate(R.layout.item_book_comment_group, null);
		return headerView;
	}

	@Override
	public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {

	}

	@Override
	public void onTopRefresh() {
		loadCommentsData(1, true);
	}

	@Override
	public boolean onBottomRefresh() {
		// Once the last page has loaded, this returns false and starts no request. Otherwise it
		// asks for page + 1; for example, after page 3 it asks for page 4.
		if (isLastPage)
			return false;

		loadCommentsData(page + 1, false);
		return true;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (adapter != null) {
			adapter.destroy();
		}
		// The day keys are emptied together with the adapter teardown.
		dateGroups.clear();
	}

	@Override
	public void executeEvent(BaseEvent evt) {
		super.executeEvent(evt);

		// The counts arrive as string extras and are parsed here. The child is then found again by
		// its stored indexes.
		if (evt.getWhat() == SettingService.T && selectedGroupPos >= 0 && selectedChildPos >= 0) {
			Map<String, String> extra = evt.getExtra();
			final int replyCount = Integer.parseInt(extra.get("reply"));
			final int praiseCount = Integer.parseInt(extra.get("praise"));

			Bundle bundle = new Bundle();
			bundle.putInt("reply", replyCount);
			bundle.putInt("praise", praiseCount);

			// The counts go into a Bundle and are read back with getData(). The praise count is
			// stored as the child's rank, and the try block absorbs any failure in the lookup.
			postRunOnUi(new UITask<Bundle>(getActivity(), bundle) {

				@Override
				public void run() {
					int replyCount = getData().getInt("reply");
					int praiseCount = getData().getInt("praise");

					try {
						BookCommentItem child = adapter.getChild(selectedGroupPos, selectedChildPos).getData();
						child.setReply(replyCount);
						child.setRank(praiseCount);
						adapter.notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
}
