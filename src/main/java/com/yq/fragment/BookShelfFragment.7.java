package com.yq.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import app.stat2.ActionType;
import anim.AnimListener;
import anim.EditAnimHelper;
import com.core.log.Logger;
import com.core.sk.ui.adapter.AdapterItem2;
import com.core.sk.ui.imageview.CircleImageView;
import com.google.inject.Inject;
import com.xj.marqueeview.MarqueeView;
import com.yq.R;
import com.yq.activity.BookFeedListActivity;
import com.yq.activity.BookSearchActivity;
import com.yq.activity.FileBrowserActivity;
import com.yq.activity.MainActivity;
import com.yq.activity.MyReadingRecordActivity;
import com.yq.activity.ShareUtil;
import com.yq.activity.SignDetailActivity;
import com.yq.activity.UserCloudBookShelfCategoryActivity;
import com.yq.adapter.BookGroupAdapter;
import com.yq.adapter.BookShelfAdapterNew;
import com.yq.base.SuperFragment;
import com.yq.base.SupperActivity;
import com.zalratec.db.BookFeedDao;
import com.app.model.Book2;
import com.app.model.BookGroup;
import com.app.model.OperateAd;
import com.yq.pulltorefresh.PullToRefreshRecyclerView;
import com.yq.ah3.WrapRecyclerView;
import com.zalratec.task.ReadRecordAllListLoadTask;
import com.app.util.Analytics;
import com.app.util.BookOpenAndCloseHelper;
import com.app.util.LandUtil;
import com.app.util.UserManager;
import dialog.ChoiceDialog;
import app.holder.BookShelfStatus;
import pl.droidsonroids.gif.GifImageView;
import roboguice.inject.InjectView;
import app.stat.StatUploadHelper;
import text.DateUtils;
import text.ToastUtil;
import com.yq.worker.Worker;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class BookShelfFragment extends SuperFragment
		implements View.OnClickListener,
		AdapterView.OnItemClickListener,
		MainActivity.OnBookShelfChangeListener,
		MainActivity.OnBookShelfRefreshListener,
		PullToRefreshRecyclerView.OnRefreshListener,
		WrapRecyclerView.OnLoadMoreListener,
		WrapRecyclerView.OnScrollListener {

	WrapRecyclerView recyclerView;
	@InjectView(R.id.fg_book_shelf_select_all_item)
	TextView selectAllItem;
	@InjectView(R.id.fg_book_shelf_bottom_layout_edit)
	View bottomEditLayout;
	@InjectView(R.id.fg_book_shelf_top_layout_normal)
	View topLayoutNormal;
	@InjectView(R.id.fg_book_shelf_top_layout_edit)
	View topEditLayout;
	@InjectView(R.id.fg_book_shelf_jump_sign)
	ImageView jumpSignImage;
	@InjectView(R.id.fg_book_shelf_delete)
	TextView deleteButton;
	@InjectView(R.id.fg_book_shelf_add_feed_iv)
	ImageView addFeedIcon;
	@InjectView(R.id.fg_book_shelf_move)
	TextView moveButton;
	@InjectView(R.id.fg_book_shelf_finished)
	TextView finishedView;
	@InjectView(R.id.fg_book_shelf_top_title)
	TextView topTitle;
	@InjectView(R.id.fg_book_shelf_sort_name)
	TextView sortNameView;
	@InjectView(R.id.fg_book_shelf_sort_list)
	ImageView sortIcon;
	@InjectView(R.id.fg_book_shelf_top_m2_layout)
	View topM2Layout;
	@InjectView(R.id.fg_book_shelf_top_m1_layout)
	View topM1Layout;
	@InjectView(R.id.fg_book_shelf_back_icon)
	ImageView backIcon;
	@InjectView(R.id.fg_book_shelf_message_center_layout)
	View messageCenterLayout;
	@InjectView(R.id.fg_book_shelf_soft_search)
	ImageView softSearchIconView;
	@InjectView(R.id.fg_book_shelf_reading_record)
	View readingRecordView;
	@InjectView(R.id.fg_book_shelf_left_top_ad)
	GifImageView leftTopAd;

	View headerView;
	View footerView;
	@InjectView(R.id.fg_book_shelf_popup_window_bg)
	TextView popupBgText;

	private CircleImageView avatarView;
	private ShareUtil activityHelper;

	PopupWindow popupWindow;
	@Inject
	BookFeedDao bookDao;
	ListView listView;
	private volatile BookShelfAdapterNew adapter = null;
	boolean hasLoaded = false;
	BookOpenAndCloseHelper openAnimator = null;
	
	//是否处于编辑模式
	private volatile boolean editMode;
	private AtomicBoolean loadingFlag;
	private final BookGroup defaultGroup;
	private volatile BookGroup currentGroup;
	BookGroupAdapter groupAdapter;
	RefreshWorker popupMenuHelper;
	MarqueeView marqueeView;
	private boolean adVisible;

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.popup_book_sort_tv_sort_import_book) {
			showAddPopup();
		} else if (v == sortNameView) {
			// the sort label itself takes no action
		}
		else if (v == avatarView||v==messageCenterLayout) {
			FragmentActivity activity = getActivity();
			// The drawer and both stats events fire only when the host is MainActivity; any other
			// host ignores the tap.
			if (activity instanceof MainActivity) {
				((MainActivity) activity).openDrawer();
				//上报
				HashMap<String,String> map=new HashMap<>();
				map.put("Person_PV","Bookshelf");
				Analytics.onEvent(getActivity(),"Person_PV",map);
				StatUploadHelper.addToDB(createEvent(ActionType.click,null,"个人中心_button"));
			}
		} else if (v == softSearchIconView) {
			startActivity(BookSearchActivity.createBookShelfIntent(getActivity(), true,"书架"));
			//上报
			HashMap<String,String> map=new HashMap<>();
			map.put("Search_PV","Shelf");
			Analytics.onEvent(getActivity(),"Search_PV",map);
			StatUploadHelper.addToDB(createEvent(ActionType.click,null,"搜索_button"));
		} else if (v == readingRecordView) {
			startActivity(MyReadingRecordActivity.createIntent(getActivity(), BookShelfFragment.class.getSimpleName()));
			StatUploadHelper.addToDB(createEvent(ActionType.click,null,"最近阅读_button"));
		} else if(v==popupBgText){
			// A tap on the dimmed background hides the tip only while no dialog is showing.
			if(dialog==null||!dialog.isShowing()){
				setTipVisible(false);
			}

		}
		else if (v.getId() == R.id.popup_book_sort_tv_sort_edit_book_shelf) {
			//进入编辑模式
			dismissPopup();
			startEditMode();
			Analytics.onEvent(getActivity(), "Shelf_Menu_Edit");
			StatUploadHelper.addToDB(createEvent(ActionType.click,null,"编辑书架_button"));
		} else if (v == selectAllItem) {
			// Select-all is a toggle: loadingFlag true means everything is selected, and the
			// button label switches between 取消 and 全选 to match.
			boolean checked = false;
			if (!loadingFlag.get()) {
				loadingFlag.set(true);
				selectAllItem.setText("取消");
				checked = true;
			} else {
				loadingFlag.set(false);
				selectAllItem.setText("全选");
			}
			// Books other than DEFAULT take the new checked value. Groups keep their own checked
			// state and are only counted. Example: 3 books, DEFAULT and one already-checked group
			// give "删除 (4)".
			int count = 0;//选中的实际数量，剔除DEFAULT
			for (AdapterItem2 item : adapter.getItems()) {
				BookShelfStatus st = (BookShelfStatus) item.getState();
				if (item.getData() instanceof Book2) {
					//默认书籍不能选中
					Book2 book = (Book2) item.getData();
					String bookID = book.getBookID();

					// The DEFAULT placeholder is always unchecked here, so select-all never
					// includes it in a delete.
					if("DEFAULT".equals(bookID)){
						st.setChecked(false);

					}else {
						st.setChecked(checked);
						if(checked){
							count++;
						}
					}

				} else if (item.getData() instanceof BookGroup) {
					if (item.getState() != null && st.isChecked()) {
						count++;
					}
				}
			}
			// With nothing counted, the label drops the number instead of showing "删除 (0)".
			if(count>0){
				String str=String.format(Locale.getDefault(),"删除 (%d)",count);
				deleteButton.setText(str);
			}else {
				deleteButton.setText("删除");
			}

			notifyDataChanged("tvSelectAll");

		} else if (v == finishedView) {
			finishEditMode();
		} else if (v == deleteButton) {
			deleteSelectedItems();
		} else if (v == addFeedIcon) {
			addToFeed();
		} else if (v == moveButton) {
			// Only checked books are moved; checked groups are ignored. An empty selection shows a
			// toast and stops before the picker opens.
			List<String> list = new ArrayList<>();
			for (AdapterItem2 item : adapter.getItems()) {
				if (item.getData() instanceof Book2) {
					BookShelfStatus st = (BookShelfStatus) item.getState();
					if (st.isChecked()) {
						Book2 book2 = (Book2) item.getData();
						list.add(book2.getBookID());
					}
				}
			}
			if (list.size() == 0) {
				ToastUtil.show(getActivity(), "请先选择书籍");
				return;
			}
			showGroupPicker(list);
		} else if (v == sortIcon) {
			startEditMode();
			Analytics.onEvent(getActivity(), "Shelf_Menu");
		} else if (v.getId() == R.id.popup_book_shelf_add_import_local) {
			dismissPopup();
			// Local imports go into whichever group is currently open.
			startActivity(FileBrowserActivity.createIntent(getActivity(), currentGroup.getGroupId()));
		} else if (v.getId() == R.id.popup_book_shelf_add_import_from_yun) {
			startActivity(UserCloudBookShelfCategoryActivity.createIntent(getActivity()));
		} else if (v.getId() == R.id.popup_book_shelf_add_download_more) {
			dismissPopup();
			((MainActivity) getActivity()).selectTab(1);
		} else if (v == backIcon) {
			showAllBooks();
		} else if (v == jumpSignImage) {
			Analytics.onEvent("Shelf_Sign_Click");
			startActivity(SignDetailActivity.createIntent(getActivity()));
			StatUploadHelper.addToDB(createEvent(ActionType.click,null,"签到_button"));
		} else if(v.getId() == R.id.popup_book_sort_tv_feed_pool){
			dismissPopup();

			StatUploadHelper.addToDB(createEvent(ActionType.click,null,"养肥区_item"));

			startActivity(BookFeedListActivity.createIntent(getActivity()));

		}else if(v == leftTopAd){
			// The ad acts only when its tag holds an OperateAd; a click with any other tag does
			// nothing.
			Object o = v.getTag();
			if(o instanceof OperateAd){
				OperateAd ad = (OperateAd) o;
				LandUtil.handLand(getActivity(),ad.getLand());
				HashMap<String,Object> map=new HashMap<>();
				map.put("config",ad);
				StatUploadHelper.addToDB(createEvent(ActionType.click,map,"导航栏左侧gif_button"));
			}
		}
	}

	private void showAllBooks(){
		//切回默认书组并刷新一次数据
		setCurrentGroup(defaultGroup);
		refreshDefaultGroup();
	}

	//加载阅读记录
	private void loadReadRecordList() {
		new ReadRecordAllListLoadTask(getActivity()) {

			@Override
			protected void onPreExecute() throws Exception {
				loadHeaderData("");
			}

			@Override
			protected void onFinally() throws RuntimeException {
				int bookCount = UserManager.getBookCount();
				// When updateReadRecord reports no update, the not-updated path runs instead.
				boolean isUpdate = updateReadRecord(bookCount, false, false, "loadReadRecord()");
				if (!isUpdate) {
					onReadRecordNotUpdated();
				}
			}
		}.execute();
	}

	//设置当前点击的书组
	private void setCurrentGroup(BookGroup group) {
		currentGroup = group.cloneSlef();
		// Group id 0 shows an empty title rather than the group name.
		topTitle.setText(group.getGroupId() == 0 ? "" : group.getGroupName());
		
		// The root group shows the message center, and shows the top-left ad only when adVisible
		// is set. Any other group shows the back icon and hides the ad.
		if (group.getGroupId() == createRootGroup().getGroupId()) {
			backIcon.setVisibility(View.GONE);
			messageCenterLayout.setVisibility(View.VISIBLE);
			if(adVisible) {
				leftTopAd.setVisibility(View.VISIBLE);
			}
		} else {
			backIcon.setVisibility(View.VISIBLE);
			messageCenterLayout.setVisibility(View.GONE);
			leftTopAd.setVisibility(View.GONE);
		}
	}

	//编辑模式状态切换
	private void toggleEditMode() {
		// Both entering and leaving edit mode reset select-all, so each session starts unselected.
		loadingFlag.set(false);
		selectAllItem.setText("全选");
		// editMode flips at once, but the layouts swap only in animEnd. Code after this if/else,
		// such as setBottomBarVisible, already sees the new value.
		if (!editMode) {
			editMode = true;
			EditAnimHelper.enterEdit(topLayoutNormal, topEditLayout, new AnimListener() {//开始编辑的动画

				@Override
				public void animEnd() {
					topLayoutNormal.setVisibility(View.GONE);
					topLayoutNormal.clearAnimation();
					topEditLayout.setVisibility(View.VISIBLE);
					bottomEditLayout.setVisibility(View.VISIBLE);
					topEditLayout.clearAnimation();
					topM2Layout.setVisibility(View.GONE);
					topM1Layout.setVisibility(View.GONE);

					// This reads isEditMode() when the animation ends, so the header follows the
					// mode at that moment.
					setHeaderHidden(isEditMode());

					bottomEditLayout.setVisibility(View.VISIBLE);
					onEditModeChanged();
					refreshList("procressEdit");
				}
			});
		} else {
			editMode = false;
			EditAnimHelper.exitEdit(topEditLayout, topLayoutNormal, new AnimListener() {//结束编辑的动画

				@Override
				public void animEnd() {
					selectAllItem.setText("全选");
					finishedView.setText("完成");
					topLayoutNormal.setVisibility(View.VISIBLE);
					topLayoutNormal.clearAnimation();
					topEditLayout.setVisibility(View.GONE);
					bottomEditLayout.setVisibility(View.GONE);
					topEditLayout.clearAnimation();
					topM2Layout.setVisibility(View.GONE);
					topM1Layout.setVisibility(View.GONE);
					// On leaving edit mode the list scrolls back to the top.
					recyclerView.smoothScrollToPosition(0);

					setHeaderHidden(isEditMode());

					bottomEditLayout.setVisibility(View.GONE);
					onEditModeChanged();
					refreshList("procressFinished");
				}
			});
		}
		deleteButton.setText("删除");

		setBottomBarVisible(editMode);

		if(editMode){
			updateSortTitle(UserManager.getBookCount());
		}
	}

	void setHeaderHidden(boolean hidden) {
		if(headerView != null) {
			if (hidden) {
				recyclerView.removeHeaderView(headerView);
			} else {
				// The header goes back at index 1. The marquee is restarted only if it is not
				// already running.
				recyclerView.addHeaderView(1, headerView);

				if (!marqueeView.isStart()) {
					marqueeView.startFlip();
				}
			}
		}
	}

	//非编辑模式下保证列表末尾有默认书籍，编辑模式下移除
	private void ensureDefaultItem() {
		// Only the last item is checked. In edit mode a trailing DEFAULT is removed and never
		// re-added. Outside edit mode one is appended unless the last item is already DEFAULT, so
		// an empty list gets one too.
		int index = adapter.getItemCount() - 1;
		boolean add = true;
		if (index >= 0 && adapter.getItemCount() > (index)) {
			AdapterItem2 item = adapter.getItem(index);
			if (item.getData() instanceof Book2) {
				Book2 b = (Book2) item.getData();
				String bookID = b.getBookID();
				if (editMode) { //编辑模式
					if ("DEFAULT".equals(bookID)) {
						adapter.removeItem(index);
					}
					add = false;
				}else {
					if ("DEFAULT".equals(bookID)) {
						add = false;
					}
				}

			}
		}
		if(!editMode&&add){
			adapter.addItem(createDefaultBook(),new BookShelfStatus(editMode,false));
		}
	}

	private void startEditMode() {
		// Item states are marked as editing right away, while the views switch when the animation
		// ends.
		toggleEditMode();
		for (AdapterItem2 item : adapter.getItems()) {
			BookShelfStatus st = (BookShelfStatus) item.getState();
			st.setEdit(true);
		}
	}

	/**
	 * Checks are cleared as well, so the next edit session starts with nothing selected.
	 */
	private void finishEditMode() {
		toggleEditMode();
		for (AdapterItem2 item : adapter.getItems()) {
			BookShelfStatus st = (BookShelfStatus) item.getState();
			st.setEdit(false);
			st.setChecked(false);
		}
	}

	/**
	 * This does nothing when no adapter exists yet. Unlike notifyItemRange, it also refreshes the
	 * delete buttons.
	 */
	private void notifyDataChanged(String key) {
		if (adapter == null) {
			return;
		}
		String msg = DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
		Logger.i(tag, "notifyItemChanged(1),from=" + key + ",time=" + msg);
		adapter.notifyDataSetChanged();
		updateDeleteButtons();
	}

	private void notifyItemRange(int start, int count, String key) {
		if (adapter == null) {
			return;
		}
		String msg = DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
		Logger.i(tag, "notifyItemChanged(2),from=" + key + ",time=" + msg);
		adapter.notifyItemRangeChanged(start, count);
	}

	/**
	 * OK deletes the given group ids with the flag set to true; cancel leaves everything
	 * unchanged.
	 */
	private void showGroupChoiceDialog(Activity context, String titile, String msg, final List<Integer> id, final List<String> names) {
		SupperActivity.showChoiceDialog(context, titile, msg, null, new ChoiceDialog.ChoiceCallback() {

			@Override
			public void onOK(Bundle params) {
				deleteSelectedItems(id, names, true);
			}

			@Override
			public void onCancel(Bundle params) {
			}
		});
	}

	/**
	 * A weak reference lets a queued worker avoid keeping the fragment alive after it is gone.
	 */
	public static class RefreshWorker extends Worker {

		private WeakReference<BookShelfFragment> fragmentRef = null;

		public RefreshWorker(BookShelfFragment fragment) {
			fragmentRef = new WeakReference<BookShelfFragment>(fragment);
		}

		@Override
		public void run() {
			fragmentRef.get().displayPopupWindow();
		}
	}

	public static class RecordImageWorker extends Worker {

		private WeakReference<BookShelfFragment> fragmentRef = null;

		public RecordImageWorker(BookShelfFragment fragment) {
			fragmentRef = new WeakReference<BookShelfFragment>(fragment);
		}

		@Override
		public void run() {
			View readRecordImv = fragmentRef.get().readingRecordView.findViewById(R.id.fg_book_shelf_record_imv);
			fragmentRef.get().refreshRecordImg(readRecordImv);
		}
	}

}
