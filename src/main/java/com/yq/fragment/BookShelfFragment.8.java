package com.yq.fragment;

import app.holder.BookShelfStatus;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.core.log.Logger;
import com.core.sk.ui.adapter.AdapterItem2;
import com.google.inject.Inject;
import com.xj.marqueeview.MarqueeView;
import com.yq.R;
import com.yq.activity.MainActivity;
import com.yq.adapter.BookGroupAdapter;
import com.yq.adapter.BookShelfAdapterNew;
import com.yq.base.BookShelfRelLayout;
import com.yq.base.SuperFragment;
import com.yq.base.SupperApplication;
import com.zalratec.db.BookFeedDao;
import com.app.model.Book2;
import com.app.model.BookGroup;
import com.yq.pulltorefresh.PullToRefreshRecyclerView;
import com.yq.ah3.WrapRecyclerView;
import com.zalratec.task.BookSortTask;
import com.zalratec.task.BookUpdateTask;
import com.zalratec.task.GroupAndBookDeleteTask;
import com.zalratec.task.GroupCreateOrUpdateTask;
import com.app.util.UserManager;

import in.srain.cube.views.ptr.PtrFrameLayout;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;
import text.DensityUtil;
import text.ToastUtil;
import com.yq.worker.Worker;

public class BookShelfFragment extends SuperFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener,
        MainActivity.OnBookShelfChangeListener, MainActivity.OnBookShelfRefreshListener,
        PullToRefreshRecyclerView.OnRefreshListener,
        WrapRecyclerView.OnLoadMoreListener , WrapRecyclerView.OnScrollListener {
    BookGroupAdapter groupAdapter;
    PopupWindow menuPopup;
    @InjectView(R.id.fg_book_shelf_jump_sign)
    ImageView jumpSignImage;
    private volatile int bookIndex;
    private volatile boolean  adFlag;
    WrapRecyclerView recyclerView;
    @InjectView(R.id.fg_book_shelf_sort_name)
    TextView sortNameView;
    private volatile BookShelfAdapterNew adapter = null;


    private List<Book2> bookList;

    @InjectView(R.id.fg_book_shelf_top_layout_normal)
    View topLayoutNormal;

    @InjectView(R.id.fg_book_shelf_top_layout_edit)
    View topEditLayout;

    @InjectView(R.id.fg_book_shelf_delete)
    TextView deleteButton;

    @InjectView(R.id.fg_book_shelf_finished)
    TextView finishedView;

    @InjectView(R.id.fg_book_shelf_popup_window_bg)
    TextView popupBgText;


    @Inject
    BookFeedDao bookDao;


    @InjectView(R.id.fg_book_shelf_frame_layout)
    PtrFrameLayout mPtrFrameLayout;

    @InjectView(R.id.fg_book_shelf_content_layout)
    BookShelfRelLayout contentLayout;


    MarqueeView marqueeView;
    View headerView;
    View footerView;
    View emptyView;

    private void setBottomBarVisible(boolean isVisible) {
        // This does nothing when the fragment is hosted by an activity other than MainActivity.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setBottomVisible(isVisible);
        }
    }

    /**
     * 删除所选(编辑模式)的group或者book
     */
    private void deleteSelectedItems() {
        // Only items that are both in edit mode and checked are collected. Group ids, book ids and
        // group names go into separate lists, and items that are neither BookGroup nor Book2 are
        // ignored.
        ArrayList<AdapterItem2> items = adapter.getItems();
        List<Integer> ids = new ArrayList<Integer>(); // group id
        List<String> bookIds = new ArrayList<String>(); // book id
        StringBuilder sb = new StringBuilder(); // group name
        for (AdapterItem2 item : items) {
            BookShelfStatus data = (BookShelfStatus) item.getState();
            if (data.isEdit() && data.isChecked()) {
                if (item.getData() instanceof BookGroup) {
                    BookGroup group = (BookGroup) item.getData();
                    // Each name is prefixed with "、", and the leading one is stripped afterwards.
                    // Groups "A" and "B" give "、A、B", which becomes "A、B".
                    sb.append("、").append(group.getGroupName());
                    ids.add(group.getGroupId());
                } else if (item.getData() instanceof Book2) {
                    Book2 book = (Book2) item.getData();
                    bookIds.add(book.getBookID());
                }

            }
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(0);
        }
        if (ids.size() == 0 && bookIds.size() == 0) {
            ToastUtil.show(getActivity(), "请选择你要删除的项");
            return;
        }

        // The count adds groups and books. Two groups and three books give "5个项目", and the note
        // about child items is appended only when at least one group is selected.
        String text = "你确定要删除所选的" + (ids.size() + bookIds.size()) + "个项目吗?";
        if (ids.size() > 0) {
            text += ("包括目录(" + sb.toString() + ")中的子项也会被删除。");
        }
        showDeleteConfirmDialog(getActivity(), "提示", text, ids, bookIds);
    }


    /**
     * 创建目录，groupId大于0时更新已有目录
     *
     * @param groupName
     * @param bookIds
     */
    private void createGroup(int groupId, final String groupName, final String tagId,
                               final List<String> bookIds) {
        BookGroup temp = new BookGroup(groupName.trim());
        int type;
        // A positive groupId means update (type 2), carrying over the existing id and tagId. Zero
        // or a negative id means create (type 1), and tagId is then not used.
        if (groupId > 0) {
            temp.setGroupId(groupId);
            temp.setTagId(tagId);
            type=2;
        } else {
            type=1;
        }
        new GroupCreateOrUpdateTask(getActivity(), temp, type, bookIds) {
            @Override
            protected void onSuccess(BookGroup t) throws Exception {
                initData(mCurrentGroup);
            }
        }.execute();
    }


    private void deleteBooks(List<Integer> ids, List<String> bookIds1, boolean deleteFile) {
        new GroupAndBookDeleteTask(getActivity(), ids, bookIds1,deleteFile) {
            @Override
            protected void onPreExecute() throws Exception {
                showDeletingDialog("正在删除...");
            }

            @Override
            protected void onSuccess(Void t) throws Exception {
                if (mCurrentBook != null && bookIds1 != null && bookIds1.size() > 0 && bookIds1.get(0).equalsIgnoreCase(mCurrentBook.getBookID())) {
                    mCurrentBook = null;
                }
                initData(mCurrentGroup);
            }

            @Override
            protected void onFinally() throws RuntimeException {

                hideDeletingDialog();
            }
        }.execute();
    }

    /**
     * 移动图书
     *
     * @param selectedIds  选中的图书id
     * @param moveToGroupId 移动到哪个组中
     */
    private void moveBooks(List<String> selectedIds, int moveToGroupId) {
        new BookUpdateTask(getActivity(), selectedIds, moveToGroupId) {

            @Override
            protected void onPreExecute() throws Exception {
                showMovingDialog("正在移动...");
            }

            @Override
            protected void onSuccess(Integer resultCode) throws Exception {
                // A null or non-positive result counts as a failed move. The shelf is not reloaded
                // in that case, only a toast is shown.
                if (resultCode != null && resultCode > 0) {
                    initData(mCurrentGroup);
                } else {
                    ToastUtil.show(BookShelfFragment.this.getActivity(), "移动失败！");
                }

            }

            @Override
            protected void onFinally() throws RuntimeException {
                hideMovingDialog();

            }
        }.execute();
    }

    /**
     * 生成根目录
     */
    private BookGroup createRootGroup() {
        BookGroup rootGroup = new BookGroup("根目录");
        // The root group uses id 0. That is not greater than 0, so createGroup treats it as a
        // create.
        rootGroup.setGroupId(0);
        return rootGroup;
    }

    /**
     * 生成移动到新目录
     */
    private BookGroup createMoveTargetGroup() {
        BookGroup moveTargetRoot = new BookGroup();
        // Id -1 marks the "move to new group" entry apart from real groups and from the root (0).
        moveTargetRoot.setGroupId(-1);
        moveTargetRoot.setGroupName("移到新目录");
        return moveTargetRoot;
    }

    private void showSortPopup() {
        initInflater();
        View popupWindowView = inflater.inflate(
                R.layout.popup_book_sort, getPopupParent());
        // The top padding is a 48dp bar plus the status bar offset, and the right padding is 15dp,
        // which places the menu under the top-right corner.
        popupWindowView.setPadding(0, DensityUtil.dip2px(getActivity(), 48) + getStatusBarOffset(), DensityUtil.dip2px(getActivity(), 15), 0);
        int height = SupperApplication.getScreenHeight();
        popupWindowView.findViewById(R.id.popup_book_sort_tv_sort_edit_book_shelf).setOnClickListener(this);
        popupWindowView.findViewById(R.id.popup_book_sort_tv_sort_import_book).setOnClickListener(this);
        popupWindowView.findViewById(R.id.popup_book_sort_tv_feed_pool).setOnClickListener(this);
        // Any popup still open is dismissed first, so only one sort popup exists at a time.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        popupWindow = new PopupWindow(
                popupWindowView,
                ViewGroup.LayoutParams.MATCH_PARENT, height, true);
        // The popup covers the whole screen, so a tap on its root view outside the menu items
        // closes it.
        popupWindowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSortPopup();
            }
        });
        // PopupWindow needs a non-null background for outside touches and back presses to dismiss
        // it. The empty bitmap drawable gives one without drawing anything.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
                (Bitmap) null));

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimation_alpha);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                onSortPopupDismissed();
            }
        });
        // With clipping disabled, the full-screen-height popup can extend over the status bar.
        popupWindow.setClippingEnabled(false);
        popupWindow.showAtLocation(mGlobalView, Gravity.NO_GRAVITY, 0,
                0);

    }


    private void updateSortTitle(int method) {
        if(adFlag) {
            // 1 is name, 2 is author, 3 is recent download and 4 is recent read. Any other value
            // clears the title, and nothing changes while adFlag is false.
            String title = method == 4 ? "最近阅读" : (method == 1 ? "书名排序" : (method == 3 ? "最近下载" : (method == 2 ? "作者排序" : "")));
            sortNameView.setText(title);
        }
    }


    private List<Book2> getBookList() {
        return bookList;
    }

    RecordImageWorker recordImageWorker;

    public static class RecordImageWorker extends Worker {

        /**
         * A weak reference, so a queued worker does not keep the fragment alive.
         */
        private WeakReference<BookShelfFragment> fragmentRef;

        public RecordImageWorker(BookShelfFragment fragment) {
            fragmentRef = new WeakReference<BookShelfFragment>(fragment);
        }

        @Override
        public void run() {
            View imgView = fragmentRef.get().readingRecordView.findViewById(R.id.fg_book_shelf_record_imv);

            fragmentRef.get().showRecordGuide(imgView);
        }
    }

    public static class RefreshWorker extends Worker {

        private WeakReference<BookShelfFragment> fragmentRef;

        public RefreshWorker(BookShelfFragment fragment) {
            fragmentRef = new WeakReference<BookShelfFragment>(fragment);
        }

        @Override
        public void run() {
            fragmentRef.get().refreshList();
        }
    }

    /**
     * 根据排序类型，对book重新排序。 每次结束排序后，将新的booklist更新到Adapter中
     *
     * @param sortMethod
     */
    private boolean sortBookList2(final int sortMethod, boolean saveMethod,boolean refresh,String callFrom) {
        Logger.i(tag, "sortBookList(),sortMethod=" + sortMethod + ",callFrom=" + callFrom);

        if (isBusy) {
            return false;
        }
        if (saveMethod)
            UserManager.setSortMethod(sortMethod);

        List<Book2> books = getBookList();
        // The sort method is already saved at this point, even when the list is null and no sort
        // runs.
        if (books == null) {
            return false;
        }
        updateSortTitle(sortMethod);
        new BookSortTask(getActivity(), books, sortMethod) {
            @Override
            protected void onPreExecute() throws Exception {
                super.onPreExecute();
                // The blocking sorting dialog is shown only for lists larger than 200 books, so
                // short sorts do not flash a dialog.
                if (getBooks() != null && getBooks().size() > 200)
                    showSortingDialog("");
            }

            @Override
            protected void onSuccess(List<Book2> tmpBookList) throws Exception {
                super.onSuccess(tmpBookList);

                mCurrentBook = getLastReadBook();

                loadBooks(tmpBookList,getBuildInBookList());

            }

            @Override
            protected void onFinally() throws RuntimeException {
                // isLoading is reset and the dialog hidden before the try, so they happen even if
                // the refresh below throws.
                super.onFinally();
                isLoading = false;
                hideSortingDialog();
                try {
                    if(refresh) {
                        refreshGroupsAfterSort();
                    }else{
                        showEmptyState();
                    }
                    // This runs after the refresh or the empty state, and is skipped if either of
                    // them throws.
                    adapter.setRecyclerView(recyclerView);

                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }.execute();
        return true;
    }

    private Book2 createDefaultBook() {
        Book2 book = new Book2();
        book.setBookID("DEFAULT");
        return book;
    }
}
