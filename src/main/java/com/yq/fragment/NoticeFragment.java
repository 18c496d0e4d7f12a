/*
 * Shows the notice list and records view and click statistics for it. When the view is created, a
 * page-view record is stored, the adapter is attached, and messages are loaded asynchronously.
 * Messages marked deleted are skipped, and ids marked read go into handledIds. Tapping a row logs
 * analytics, marks the message read through SettingService and passes its land model to LandUtil.
 * Once handledIds covers every row, the unread flag is cleared. A long press, or a WHAT_CLEAR_ALL
 * event, opens a confirmation dialog that deletes one row or all rows. Scrolling stores one view
 * record per message id.
 */
package com.yq.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.stat.StatUploadHelper;
import app.stat.SF;

import app.stat2.ActionType;
import app.stat2.StatPage;
import app.stat2.StatRecord;

import com.core.log.UITask;
import com.core.log.BaseEvent;
import com.yq.R;
import com.yq.adapter.NoticeListAdapterNew;
import com.yq.ah.NewAdapterItem;
import com.yq.base.SuperFragment;
import com.yq.base.SupperActivity;
import com.app.model.MsgItem;
import com.app.model.MsgLandModel;
import com.yq.service.SettingService;
import com.app.util.UserManager;
import com.app.util.Analytics;
import com.app.util.LandUtil;

import dialog.ChoiceDialog.ChoiceCallback;

import app.message.LoadMessageTaskNew;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import roboguice.inject.InjectView;

import text.GsonHolder;

public class NoticeFragment extends SuperFragment implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	@InjectView(R.id.fg_notice_list)
	ListView listView;
	@InjectView(R.id.fg_notice_root_layout)
	RelativeLayout rootLayout;

	private NoticeListAdapterNew adapter;

	/**
	 * Ids of messages counted as read, created only when a load returns at least one message; its
	 * size is compared with the adapter's row count.
	 */
	private HashSet<String> handledIds;

	@Override
	protected int getContentView() {
		return R.layout.fg_notice_layout;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The adapter is null until onViewCreated has run, so the redraw on resume is skipped
		// before that.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		StatUploadHelper.addToDB(getMySR(ActionType.view, StatPage.page_self.name(), null).addPageHistoryMap(getPageHistoryMap()));
		adapter = new NoticeListAdapterNew(getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);

		// Loading starts only after the adapter is attached, because onSuccess adds rows directly
		// into it.
		loadMessageDataNew(getActivity());
		
		// 监听滚动
		listView.setOnScrollListener(scrollListener);
	}
	
	// ------------------- 监听可见区域 ------------------------
	private int lastVisibleIndex = -1;
	/**
	 * Range of list positions seen in the previous scroll callback; -1 means no callback has run
	 * yet.
	 */
	private int firstVisibleItem = -1;
	private int lastVisibleItem = -1;
	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView absListView, int i) {
		}

		@Override
		public void onScroll(AbsListView absListView, int first, int visCount,
				int total) {
			// Exclusive end of the visible range: first 3 and visCount 5 give 8, so the last
			// visible position passed on is 7.
			lastVisibleIndex = first + visCount;
			handScrollForListView(first, lastVisibleIndex - 1);
		}
	};
	/**
	 * Message ids whose view record was already stored; only the keys are used.
	 */
	private HashMap<String, String> reportedItems = new HashMap<String, String>();
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Returning false leaves the long press unconsumed when there is nothing to delete.
		if (adapter == null || adapter.getCount() == 0)
			return false;
		handMsgClearOrDelete(position);

		return true;
	}

	/**
	 * Any exception from the status update is swallowed, so the click or delete that called it
	 * still completes.
	 */
	private void addMsgHandRecord(String msgId, String handType) {
		try {
			SettingService.updateMessageStatus(msgId, handType, this);
		} catch (Exception e) {

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (adapter == null)
			return;
		NewAdapterItem item = adapter.getItem(position);

		MsgItem msgItem = (MsgItem) item.getData();
		if (msgItem == null)
			return;
		handMsgClick(getActivity(), msgItem, position);
	}

	private void handMsgClick(Context ctx, MsgItem item, int position) {
		MsgLandModel land = item.getLand();
		if (land == null)
			return;
		HashMap<String, String> map = new HashMap<>();
		// Title and time combined: title "Hi" with time "T" gives "Hi(T)". This is used as the
		// analytics value and as the SF title map entry.
		String umMsgTitle = item.getTitle()+"("+item.getDateTime()+")";
		map.put("Message_Click", umMsgTitle);
		Analytics.onEvent(getActivity(), "Message_Click", map);

		Map<String, Object> keyValueMap = new HashMap<>();
		keyValueMap.put("title", item.getTitle());
		StatUploadHelper.addToDB(getMySR(ActionType.click, "通知_item", keyValueMap));

		 // The message is marked read before navigation is attempted.
		 addMsgHandRecord(item.getId(), "readed");

		land.setSf(SF.createTitleMap("003", umMsgTitle));
		land.setTempIntentData(getTempParentMap()); // 给目标页面传递页面参数
		
		// Only a result of 2 from LandUtil.handLand triggers a redraw here.
		if(LandUtil.handLand(getActivity(), land) == 2){
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
		// Being a set, repeated clicks on one message do not grow it; for example, with 3 rows and
		// 2 ids read at load, clicking the third makes 3 == 3 and clears the unread flag.
		handledIds.add(item.getId());
		if (handledIds.size() == adapter.getCount()) {
			UserManager.setHasUnread(false);
		}
	}

	/**
	 * Parameters handed to the target page: the source page name, the page history string when
	 * attached to an activity, and the current page params as JSON only when non-empty.
	 */
	private Map<String, String> getTempParentMap() {
		Map<String, String> tempParams = new HashMap<String, String>();
		tempParams.put("_s_from_m_address_e_",
				StatPage.xiao_xi_zhong_xin.name());
		if (getActivity() != null) {
			tempParams.put("KEY_FROM_PAGE_HISTORY",
					SupperActivity.getPageHistory_append_to_str(getActivity()
							.getIntent(), null));
		}
		Map<String, Object> inputParams = getCurPageParams();
		if (inputParams != null && inputParams.size() > 0) {
			String params = GsonHolder.getGson().toJson(inputParams);
			tempParams.put("KEY_FROM_URL_PARAMS", params);
		}
		return tempParams;
	}

	/**
	 * 加载消息列表，跳过已删除的消息
	 */
	private void loadMessageDataNew(final Context ctx) {
		new LoadMessageTaskNew(ctx) {
			@Override
			protected void onPreExecute() throws Exception {
				super.onPreExecute();
				// The progress dialog opened here is closed in onFinally whether loading succeeds
				// or not.
				showProgressDialog("正在加载...");
			}

			protected void onSuccess(List<MsgItem> msgItems) throws Exception {
				super.onSuccess(msgItems);
				// A null or empty result leaves the adapter untouched, and onFinally then shows
				// the empty view.
				if (adapter != null && msgItems != null
						&& msgItems.size() != 0) {
					hideEmptyView();
					if (handledIds == null) {
						handledIds = new HashSet<String>();
					}
					for (int i = 0, size = msgItems.size(); i < size; i++) {
						MsgItem item = msgItems.get(i);
						String id = item.getId();
						// Deleted ids are skipped before the read check, so they never enter
						// handledIds or the list.
						if (LoadMessageTaskNew.isDeleteByMessageId(id)) {
							continue;
						}
						if (LoadMessageTaskNew.isReadByMessageId(id)) {
							handledIds.add(id);
						}
						adapter.addItem(item, null);
					}
					// 刷新数据
					adapter.notifyDataSetChanged();
				}

			};

			@Override
			protected void onFinally() throws RuntimeException {
				super.onFinally();
				closeProgressDialog();
				// Runs after success or failure and adds the empty view whenever no rows were
				// added.
				if (adapter.getCount() <= 0) {
					showEmptyView(R.drawable.without_icon_mess_center, "",
							"还没消息哦", false);
					addEmptyView(rootLayout);
				}
			}

		}.execute();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The try covers the cast loop; an exception there is printed and the adapter is still
		// destroyed below.
		try {
			for (NewAdapterItem item : adapter.getItems()) {
				MsgItem msgItem = (MsgItem)item.getData();
				if (msgItem.isStatistic()) {
					Analytics.onEvent("Message_PV", msgItem.getTitle()
							+ "(" + msgItem.getDateTime() + ")");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (adapter != null) {
			adapter.destroy();
		}
	}
	
	/**
	 * Stores a view record only for positions outside the previous range, after subtracting header
	 * views. Example: previous 0..4, now 2..6 gives positions 5 and 6; with one header, these
	 * become rows 4 and 5.
	 */
	private void handScrollForListView(int firstVisibleItem, int lastVisibleItem){
		try {
			if(adapter == null || adapter.getCount() == 0){
				return;
			}
			// An unchanged range does nothing, since onScroll can fire repeatedly with the same
			// values.
			if(this.firstVisibleItem == firstVisibleItem && this.lastVisibleItem == lastVisibleItem){
				return;
			}
			for(int i=firstVisibleItem ; i<=lastVisibleItem ; i++){
				if(i < this.firstVisibleItem || this.lastVisibleItem < i){
					int itemPosition = i - listView.getHeaderViewsCount();
					if(itemPosition >= adapter.getCount() || itemPosition < 0){
						continue;
					}
					MsgItem message = (MsgItem)adapter.getItem(itemPosition).getData();
					if(!reportedItems.containsKey(message.getId())){
						Map<String, Object> keyValueMap = new HashMap<>();
						keyValueMap.put("title", message.getTitle());
						StatUploadHelper.addToDB(getMySR(ActionType.view, "通知_item", keyValueMap));

                        reportedItems.put(message.getId(), "");
                    }
				}
			}
			
			// The range is saved only after the loop completes; an exception leaves the old range
			// in place.
			this.firstVisibleItem = firstVisibleItem;
			this.lastVisibleItem = lastVisibleItem;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Every record gets the message-center page, the parent page and the pageName param; action
	 * params are added only when given.
	 */
	private StatRecord getMySR(ActionType action, String target, Map<String, Object> actionParams) {
		StatRecord sr = StatRecord.getNewInstance();
		sr.setPage(StatPage.xiao_xi_zhong_xin.name());
		sr.setParentPage(getParentPage());
		sr.setAction(action.name());
		sr.setTarget(target);
		if (actionParams != null) {
			sr.addParamForAction(actionParams);
		}
		sr.addParamForPage("pageName", "通知");
		return sr;
	}
	
	@Override
	public void executeEvent(BaseEvent evt) {
		super.executeEvent(evt);
		if (evt.getWhat() == SettingService.WHAT_CLEAR_ALL) {
			// The clear dialog is shown through postRunOnUi rather than from the event's calling
			// thread.
			postRunOnUi(new UITask() {
				@Override
				public void run() {
					handMsgClearOrDelete(-1);
				}
			});
		}
	}

	/**
	 * 确认后清除消息：pos 为 -1 时清除所有消息，否则删除该位置的消息。
	 * @param pos
	 */
	private void handMsgClearOrDelete(final int pos) {
		// A pos of -1 selects the clear-all wording and action; any other value is a row position.
		SupperActivity.showChoiceDialog(getActivity(), "清除提示", pos == -1 ? "是否确认清除所有消息！"
				 : "是否清除本条消息！", null, new ChoiceCallback() {
			@Override
			public void onOK(Bundle params) {
				if (pos == -1) {
					handClearMessage();
				} else {
					handDeleteOneMsg(pos);
				}
			}

			@Override
			public void onCancel(Bundle params) {

			}
		});
	}

	private void handDeleteOneMsg(int position) {
		MsgItem msgItem = (MsgItem) adapter.getItem(position)
				.getData();
		addMsgHandRecord(msgItem.getId(), "delete");
		// The id is removed so that handledIds keeps matching the shrinking row count.
		handledIds.remove(msgItem.getId());
		adapter.removeItem(position);
		adapter.notifyDataSetChanged();
		if (adapter.getCount() == 0) {
			showEmptyView(R.drawable.without_icon_mess_center, "", "还没消息哦",
					false);
			addEmptyView(rootLayout);
			// Deleting the last row also clears the unread flag.
			UserManager.setHasUnread(false);
		}
		Analytics.onEvent("Message_PV",
				msgItem.getTitle()
						+ "(" + msgItem.getDateTime() + ")");
	}

	private void handClearMessage() {
		ArrayList<NewAdapterItem> list = adapter.getItems();
		StringBuilder builder = new StringBuilder();
		// Ids are joined with ":::" and no trailing separator, so ids a, b, c become "a:::b:::c"
		// and are sent as a single delete record.
		for (int i = 0; i < list.size(); i++) {
			MsgItem item = (MsgItem) list.get(i)
					.getData();
			builder.append(item.getId());
			if (i < list.size() - 1) {
				builder.append(":::");
			}
			try {
				if (item.isStatistic()) {
					Analytics.onEvent("Message_PV", item.getTitle()
							+ item.getDateTime());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		addMsgHandRecord(builder.toString(), "delete");
		// Rows are cleared only after the delete record is sent, then the empty view and unread
		// flag are updated.
		adapter.clearItems();
		adapter.notifyDataSetChanged();
		showEmptyView(R.drawable.without_icon_mess_center, "", "还没消息哦", false);
		addEmptyView(rootLayout);
		UserManager.setHasUnread(false);
	}
}
