package com.yq.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.google.inject.Inject;
import com.yq.R;
import com.yq.activity.BookDetailsActivity;
import com.yq.activity.BookReadingActivityNew;
import com.yq.activity.MainActivity;
import com.yq.activity.PDFBrowseActivity;
import com.yq.adapter.BookShelfAdapterNew;
import com.yq.pulltorefresh.PullToRefreshRecyclerView;
import com.yq.ah3.WrapRecyclerView;
import com.yq.base.SuperFragment;
import com.yq.base.SupperActivity;
import com.yq.base.SupperApplication;
import com.zalratec.db.BookFeedDao;
import com.app.model.Book2;
import com.app.model.Book2.BookType;
import com.app.model.BookGroup;
import com.zalratec.task.LoadOpenBookBgTask;
import com.yq.task.specialbook.ShelfLoadTask;
import com.app.util.BookOpenAndCloseHelper;
import com.app.util.PathUtil;
import com.app.util.PdfReaderHelper;
import com.app.util.SkinThemeUtil;
import com.app.util.UserManager;
import app.stat.SF;
import text.DensityUtil;
import text.FileUtils3;
import text.StringUtils;
import text.ToastUtil;
import theme.ThemeManager;
import com.yq.worker.Worker;
import com.yq.worker.WorkerManager;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import roboguice.inject.InjectView;

public class BookShelfFragment extends SuperFragment
		implements View.OnClickListener,
		AdapterView.OnItemClickListener, MainActivity.OnBookShelfChangeListener, MainActivity.OnBookShelfRefreshListener,
		PullToRefreshRecyclerView.OnRefreshListener,WrapRecyclerView.OnLoadMoreListener,WrapRecyclerView.OnScrollListener  {
	WrapRecyclerView recyclerView;
	private volatile ViewGroup animContainer;
	@Inject BookFeedDao bookDao;
    @InjectView(R.id.fg_book_shelf_frame_layout)
	PtrFrameLayout refreshLayout;
	@InjectView(R.id.fg_book_shelf_top_m2_layout)
	View topM2Layout;
	@InjectView(R.id.fg_book_shelf_top_layout_normal)
	View topLayoutNormal;
	@InjectView(R.id.fg_book_shelf_top_layout_edit)
	View topEditLayout;
	@InjectView(R.id.fg_book_shelf_jump_sign)
	ImageView jumpSignImage;
	@InjectView(R.id.fg_book_shelf_finished)
	TextView finishedView;
	@InjectView(R.id.fg_book_shelf_sort_list)
	ImageView sortIcon;
	@InjectView(R.id.fg_book_shelf_tips_read_point)
	TextView tipsReadPoint;
	@InjectView(R.id.fg_book_shelf_reading_record)
	View readingRecordView;
	/**
	 * Holds the fragment weakly so a queued worker does not keep it alive. If the fragment has
	 * been collected, run does nothing.
	 */
	public static class RefreshWorker extends Worker {
		private WeakReference<BookShelfFragment> fragmentRef;
		public RefreshWorker(BookShelfFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
		}
		@Override
		public void run() {
			BookShelfFragment fragment = fragmentRef.get();
			if (fragment == null) {
				return;
			}
            fragment.refreshData();
		}
	}

	public static class RecordImageWorker extends Worker {
        private WeakReference<BookShelfFragment> fragmentRef;
		public RecordImageWorker(BookShelfFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
		}
		@Override
		public void run() {
			BookShelfFragment fragment = fragmentRef.get();
			if (fragment == null) {
				return;
			}
			View recordItem = fragment.readingRecordView.findViewById(R.id.fg_book_shelf_record_imv);
            fragment.showRecordGuide(recordItem);
		}
	}
	RecordImageWorker recordImageWorker;
	PopupWindow popupWindow;
	RefreshWorker popupMenuHelper;
	private volatile BookShelfAdapterNew adapter = null;
	BookOpenAndCloseHelper openAnimator = null;
	private volatile Book2 currentBook;
	private String currentTitle;
	private final int allGroupId;
	private volatile int bookIndex;
	private volatile boolean hasMore;
	private volatile boolean busy;
	private AtomicBoolean guideShown;
	private int emptyShelfHintShown;
	private Animator animator;
    private static int pendingCount2;
    private static int refreshCount;
    private static int cardMargin;

	private void loadBookGroup(BookGroup group,boolean showLoadingDialog,boolean visible) {
		// A hidden caller is skipped once hasMore is set, which happens before the task runs, so
		// only the first hidden load goes through; visible calls always reload.
		if (!visible && hasMore) {
			return;
		}
		hasMore = true;
		new ShelfLoadTask(getActivity(), group) {
			@Override
			protected void onPreExecute() throws Exception {
				super.onPreExecute();
				if (BookShelfFragment.this.getActivity() instanceof MainActivity
						&& ((MainActivity) BookShelfFragment.this.getActivity()).getCurrentTabIndex() == 0 && showLoadingDialog) {
					BookShelfFragment.this.showLoadingDialog("加载中...");
				}
			}

			@Override
			protected void onSuccess(List<Book2> books) throws Exception {
				super.onSuccess(books);
				if(getGroups()!=null){
					// Group filtering runs before the cancel check, so it still happens when the
					// load has been cancelled.
					BookShelfFragment.this.filterBooks(getGroups());//过滤书籍
				}
				if (BookShelfFragment.this.isLoadCancelled()) {
					return;
				}

				List<Book2> booknew1 = books;
				// A null or empty result becomes a fresh empty list, so sortBooks never receives
				// null.
				if (booknew1 == null||booknew1.size()==0) {
					booknew1 = new ArrayList<Book2>();
				}
				BookShelfFragment.this.setCurrentGroup(getCurrentGroup());
				BookShelfFragment.this.sortBooks(booknew1);
			}

			@Override
			protected void onFinally() throws RuntimeException {
				// onFinally runs after success or failure. When sortBookList2 returns false, the
				// header is hidden and loading is ended here.
				super.onFinally();
				int group_M2_id = UserManager.getGroupM2Id();
				boolean showFinished = BookShelfFragment.this.sortBookList2(group_M2_id,false,visible,"loadBookGroupFromLocal()");
				if(!showFinished) {
					BookShelfFragment.this.setHeaderVisible(false);
					BookShelfFragment.this.finishLoading();
				}
			}
		}.execute();
	}

	@Override
	public void setTabIndex2(final int tabIndex) {
		// This is set before the own-tab check, so it follows every tab change, not only changes
		// to this fragment's tab.
		guideShown.set(tabIndex==0);
		int self = getTabIndex3();
		if(tabIndex != self){
			return;
		}
		if (tabIndex == 0 && visible) {
			resetState();
			loadUserAvatar();
			if (adapter != null && MainActivity.getSyncState() == 1) {
				MainActivity.markSyncRequested();
				updateGroupSelection(true);
			}
			onTabSelected(tabIndex);
		}
	}

	private void onTabSelected(final int tabIndex) {
		if (tabIndex == 0 && visible) {
			if(UserManager.shouldShowRecordGuide() && emptyShelfHintShown == 0){
				// The flag is raised before posting, so the record guide worker is queued at most
				// once per fragment instance.
				emptyShelfHintShown = 1;
				readingRecordView.post(new Runnable() {
					@Override
					public void run() {
						recordImageWorker = new RecordImageWorker(BookShelfFragment.this);
						WorkerManager.get().add(recordImageWorker);
					}
				});
			}
			if (SupperApplication.shelfRefreshFlag
					.get() == 1) {
				// The flag is moved from 1 to -1 before the refresh is queued, so a flag value of
				// 1 triggers a single refresh.
				SupperApplication.shelfRefreshFlag.set(-1);
				popupMenuHelper = new RefreshWorker(this);
				WorkerManager.get().add(popupMenuHelper);
			}
		}
	}

	@Override
	public int getTabIndex3() {
		// Outside MainActivity this always reports tab 0, which is the index the shelf logic
		// treats as active.
		if (getActivity() instanceof MainActivity) {
			Class<?> tabClass = BookShelfFragment.class;
			int index = ((MainActivity) getActivity()).getTabIndex(tabClass);
			return index;
		} else {
			return 0;
		}
	}

	private void applySkin(boolean notifyDataChanged) {
		if(recyclerView==null){
			return;
		}
		int bgColor = SkinThemeUtil.getActionBarBgColor();
		int textColor = SkinThemeUtil.getActionBarTitleColor();
		applyThemeColors(bgColor,textColor);
		if(notifyDataChanged && adapter!= null)
			notifyDataChanged("handOnTabChangedForSkin()");

	}

	private void scrollToLastReadBook() {
		// Acts only when the open-book helper exists and a book is currently open.
		if (openAnimator != null && !openAnimator.isNotOpen()) {
			if (animContainer == null) {
				return;
			}
			recyclerView.smoothScrollToPosition(0);
			int lastReadBookPosition = findLastReadBookPosition();
			View itemView = adapter.getItemView(lastReadBookPosition);
			if (itemView != null) {
				ImageView iv = (ImageView) itemView.findViewById(R.id.item_book_shelf_iv);
				if (iv != null) {
					recyclerView.scrollToPosition(lastReadBookPosition);
					int[] location = new int[2];
					int statusBarHeight = DensityUtil.getStatusBarHeightByContext(getActivity());
					iv.getLocationInWindow(location);//获取书的位置
					// Window coordinates are shifted up by the status bar height. For example,
					// window y 300 with a 72 px status bar gives 228.
					location[1] -= statusBarHeight;

					if (openAnimator != null) {
						openAnimator.setViewLocation(location);//初始化书的位置
					}
				}
			}

			new LoadOpenBookBgTask(getActivity()) {
				@Override
				protected void onSuccess(Integer bgResId) throws Exception {
					super.onSuccess(bgResId);
					ImageView bgImg = BookShelfFragment.this.openAnimator.getBgImg();
					ImageView icon = BookShelfFragment.this.openAnimator.getIconImg();
					TextView textView = BookShelfFragment.this.openAnimator.getIconDec();
					String currentTheme = ThemeManager.getInstance().getCurrentTheme();
					boolean isReadNight = currentTheme.equals("night");
					if (bgImg != null) {
						if(isReadNight){
							// The night theme uses fixed colours and ignores bgResId.
							bgImg.setBackgroundColor(BookShelfFragment.this.getResources().getColor(R.color.col_101418));
							textView.setTextColor(BookShelfFragment.this.getResources().getColor(R.color.col_1c232c));
							icon.setImageResource(R.drawable.book_read_loading_night);
						}else {
							bgImg.setBackgroundResource(bgResId);
							// ARGB colour with alpha 0x4D, about 30% opacity.
							textView.setTextColor(Color.parseColor("#4D252728"));
							icon.setImageResource(R.drawable.book_read_loading);
						}
					}
				}

				@Override
				protected void onFinally() throws RuntimeException {
					super.onFinally();
					// Kept in onFinally so the open animation finishes even when the background
					// lookup fails.
					BookShelfFragment.this.finishOpenAnimation();
				}
			}.execute();
		}
	}

	/**
	 * Returns the index of the first Book2 item whose ID matches currentBook, or of the first
	 * Book2 item when there is no current book. Non-book items are skipped, and 0 is returned when
	 * nothing matches.
	 */
	private int findLastReadBookPosition() {
		int size = adapter.getItemCount();
		int result = 0;
		String currentID = null;
		if (currentBook != null) {
			currentID = currentBook.getBookID();
		}
		for (int i = 0; i < size; i++) {
			Object o = adapter.getItem(i).getData();
			if (o instanceof Book2) {
				if (currentID == null) {
					result = i;
					break;
				} else {
					if (currentID.equals(((Book2) o).getBookID())) {
						result = i;
						break;
					}
				}
			}
		}
		return result;
	}

	private void bindCloseBookAnimListener() {
		if (openAnimator == null) {
			return;
		}
		openAnimator.close(new BookOpenAndCloseHelper.CloseBookAnimEndCallBack() {
			@Override
			public void onAnimEnd() {
			}
		});
	}

	private void openBook(Book2 book2, MainActivity activity,int bookIndex,String from, String pageparams) {
		if (book2 == null || activity == null || activity.isSelfDestoryed()) {
			return;
		}
		Book2.BookType bookType = book2.getBookType();
		String myFrom = BookShelfFragment.class.getSimpleName();
		// MP3 books are not opened from here.
		if (book2.isMp3Book()) {
			return;
		}
		if (bookType == BookType.TXT || bookType == BookType.EPUB || bookType==BookType.ONLINE ||bookType == BookType.EBK2||bookType==BookType.UMD) {
            if (book2.isDownloadBook() && book2.getBookType() == BookType.EPUB && !FileUtils3.fileExist(PathUtil.getBookFilePath(book2))) {
                String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/AIReader/";
                String filePath = rootPath + StringUtils.getFileName(book2.getBookURL());
				File file = new File(filePath);
				// A downloaded EPUB missing from its book path is looked for under AIReader on
				// external storage. Only ".ylepub" names are accepted; any other name opens
				// nothing.
				if (!filePath.toLowerCase().endsWith(".ylepub")) {
					return;
				}
				// A missing or zero-length file sends the user to the details page instead of the
				// reader.
				if (!file.exists() || file.length() <= 0) {
					Intent intent = BookDetailsActivity.createIntent(SupperApplication.getInstance(), book2.getBookID(), book2.getBookTitle(), myFrom + "_d");
					SupperActivity.putFromAddressAndPageListToIntent(intent, from, activity.getIntent());
					SupperActivity.putPageParamsToIntent(intent, pageparams);
					startActivity(intent);
					return;
				}
            }

			Intent intent = BookReadingActivityNew.createIntentForBook(activity, book2);
			// A negative bookIndex means no index, so the extra is left out.
			if(bookIndex>=0){
                intent.putExtra("book_index",bookIndex);
            }
			SF sf = book2.getBookSF();
			if (sf != null) {
				SupperActivity.putSfToIntent(sf, intent);
			}
			SupperActivity.putFromAddressAndPageListToIntent(intent, from, activity.getIntent());
			SupperActivity.putPageParamsToIntent(intent, pageparams);
			startActivity(intent);
			if(UserManager.getConfig().getA4() == 1) {
				// overridePendingTransition takes effect only when called right after
				// startActivity.
				activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
			}
		}else if(bookType == BookType.PDF){
			if (book2.isDownloadBook() && !FileUtils3.fileExist(PathUtil.getBookFilePath(book2))) {// 下载的书
                Intent intent = BookDetailsActivity.createIntent(SupperApplication.getInstance(), book2.getBookID(), book2.getBookTitle(), myFrom + "_b");
				startActivity(intent);
				return;
			}
            Intent intent =  PDFBrowseActivity.createIntent(activity, book2);
            if(bookIndex>=0){
                intent.putExtra("book_index",bookIndex);
            }
            SupperActivity.putFromAddressAndPageListToIntent(intent, from, activity.getIntent());
            SupperActivity.putPageParamsToIntent(intent, pageparams);
            startActivity(intent);
		}else if(bookType == BookType.PDFV2){
			try {
				// Any failure opening a PDFV2 book is only printed, and the user stays on the
				// shelf with no message.
				if(book2.isDownloadBook() && !FileUtils3.fileExist(PathUtil.getBookFilePath(book2))){//下载的书
					Intent intent = BookDetailsActivity.createIntent(SupperApplication.getInstance(), book2.getBookID(), book2.getBookTitle(), myFrom + "_c");
					startActivity(intent);
					return;
				}
				PdfReaderHelper.detailPDFReader(activity, book2);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			ToastUtil.show(activity, bookType + "未知书籍类型");
		}
	}


	/**
	 * The pixel sizes are cached in static fields shared by all instances, with 0 meaning not yet
	 * computed. At density 3, 48 dp gives 144 px, 9 dp gives 27 px, and the 25 dp fallback gives
	 * 75 px. Only the status bar height is returned.
	 */
	private int getStatusBarOffset() {
		if (pendingCount2 == 0) {
			pendingCount2 = DensityUtil.dip2px(getActivity(), 48);
		}
		if (cardMargin == 0) {
			cardMargin = DensityUtil.dip2px(getActivity(), 9);
		}
		if (refreshCount == 0) {
			refreshCount = DensityUtil.getStatusBarHeight(getActivity());
		}
		// Used when the reported status bar height is zero or negative.
		if (refreshCount <= 0) {
			refreshCount = DensityUtil.dip2px(getActivity(), 25);
		}
		return refreshCount;
	}

	private void startSortIconRotation() {

		// Built once and reused. Each call replays the rotation of sortIcon from 90 to 0 degrees
		// over 200 ms.
		if (animator == null) {
			animator = ObjectAnimator.ofFloat(sortIcon, "rotation", 90, 0);
			animator.setDuration(200);
		}
		animator.start();
	}

}
