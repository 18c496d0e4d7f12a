package com.yq.fragment;

import app.holder.BookShelfStatus;

import android.animation.Animator;
import android.app.PendingIntent;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import app.resp2.BSAdvertBanner;
import resp.BSRecommendInfo;

import app.stat2.ActionType;
import app.stat.StatUploadHelper;
import com.core.log.AppInfo;
import com.core.log.BaseEvent;
import com.core.log.Logger;
import com.core.sk.ui.adapter.AdapterItem2;
import com.google.inject.Inject;
import com.yq.activity.BookDetailsActivity;
import com.yq.activity.MainActivity;
import com.yq.adapter.BookShelfAdapterNew;
import com.yq.refresh.PullToRefreshRecyclerView;
import com.yq.ah3.WrapRecyclerView;
import com.yq.base.BaseRoboAsyncTask;
import com.yq.base.BookShelfRelLayout;
import com.yq.base.SuperFragment;
import com.app.model.BookFeed;
import com.app.model.BookGroup;
import com.app.model.BookUpdateFlag;
import com.app.model.UpdateExtraInfo;
import com.app.model.Book2;
import com.yq.service.SettingService;
import com.zalratec.task.ReadRecordAllListLoadTask;
import com.zalratec.task.BookFeedCreateUpdateListTask;
import com.zalratec.task.BookFeedDelTask;
import com.zalratec.db.BookFeedDao;
import com.zalratec.db.UpdateExtraInfoDao;
import com.yq.worker.Worker;
import com.app.util.UserManager;
import com.app.util.BookOpenAndCloseHelper;
import com.app.util.NotificationUtil;
import app.net.BookService;
import text.DateUtils;
import text.ToastUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import roboguice.inject.InjectView;

/**
 * 书架碎片
 */
public class BookShelfFragment extends SuperFragment implements View.OnClickListener, AdapterView.OnItemClickListener, MainActivity.OnBookShelfChangeListener, MainActivity.OnBookShelfRefreshListener, PullToRefreshRecyclerView.OnRefreshListener, WrapRecyclerView.OnLoadMoreListener, WrapRecyclerView.OnScrollListener {

    private static final String logTag;

    private static int sharedState;

    private Animator animator;

    @Inject
    BookFeedDao bookDao;

    WrapRecyclerView recyclerView;

    @InjectView(com.yq.R.id.fg_book_shelf_frame_layout)
    PtrFrameLayout refreshLayout;

    @InjectView(com.yq.R.id.fg_book_shelf_content_layout)
    BookShelfRelLayout contentLayout;


    @InjectView(com.yq.R.id.fg_book_shelf_finished)
    TextView finishedView;

    @InjectView(com.yq.R.id.fg_book_shelf_back_icon)
    ImageView backIcon;

    @InjectView(com.yq.R.id.fg_book_shelf_message_center_layout)
    View messageCenterLayout;



    private volatile BookShelfAdapterNew adapter=null;

    BookOpenAndCloseHelper openAnimator=null;

    private volatile boolean adFlag;
    private AtomicBoolean atomicFlag;
    private List<Book2> bookList;
    private volatile BookGroup currentGroup;
    private final AtomicInteger atomicCounter;
    private BSRecommendInfo shelfAd;



    /**
     * Holds the fragment weakly so a pending worker does not keep it alive.
     */
    public static class RecordImageWorker extends Worker {

        private WeakReference<BookShelfFragment> fragment;

        public RecordImageWorker(BookShelfFragment fragment){
            this.fragment=new WeakReference<BookShelfFragment>(fragment);
        }

        @Override
        public void run() {
            View imageView = fragment.get().readingRecordView.findViewById(com.yq.R.id.fg_book_shelf_record_imv);
            fragment.get().showRecordGuide(imageView);
        }
    }

    /**
     * Holds the fragment weakly so a pending worker does not keep it alive.
     */
    public static class RefreshWorker extends Worker {

        private WeakReference<BookShelfFragment> fragment;
        public RefreshWorker(BookShelfFragment fragment){
            this.fragment=new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            fragment.get().loadBuiltInBooks();
        }
    }

    private void updateFeedStatus(Map<String, BookUpdateFlag> map) throws Exception {
        if (null == map) {
            return;
        }

        List<BookFeed> list = bookDao.queryAll();
        for (BookFeed feed : list) {
            BookUpdateFlag book = map.get(feed.getBookId());
            if (book == null) {
                continue;
            }

            feed.setMaxChapters(book.getLastChapterCount());

            // A feed turns fattened once the chapters added since feedChapterStart reach
            // feedChapters, and only while it is in the pool and still unfattened. For example, a
            // start of 100 with 20 required fattens at 120 chapters but not at 119.
            if (feed.getMaxChapters() - feed.getFeedChapterStart() >= feed.getFeedChapters() && BookFeed.POOL_IN == feed.getFeedPool() && BookFeed.STAUTS_UNFATTENED == feed.getFeedStatus()) {
                feed.setFeedStatus(BookFeed.STAUTS_FATTENED);
                feed.setFatenedTime(book.getLastUpdateDate());
                feed.setFatenedLocalTime(new Date().getTime());
            }

            bookDao.saveOrUpdate(feed);

            Book2 book2 = feed.getBook();

            // This is checked after the save, so a feed that fattened in this pass is kept. Each
            // deleted feed sends its own change event.
            if(feed.getFeedStatus() == BookFeed.STAUTS_UNFATTENED && book2 != null && book2.getWritestatus() != 101) {
                bookDao.deleteById(feed.getBookId());
                sendFeedChangedEvent();
            }
        }

        // Deleted feeds are still in this list, but they are unfattened, so the fattened-and-due
        // filter skips them.
        notifyFattenedBooks(list);
    }

    public void removeFromFeed(final String bookId, final int position){
        // Nothing happens when the feed cache is empty or the book has no feed.
        if(BookFeedDao.getAllMap() == null || BookFeedDao.getAllMap().size() == 0){
            return;
        }

        BookFeed bookFeed = BookFeedDao.getBookFeedById(bookId);
        if(bookFeed == null){
            return;
        }

        // The in-memory map entry is dropped before the delete task runs. The row is refreshed
        // only after the task succeeds.
        BookFeedDao.getAllMap().remove(bookId);
        new BookFeedDelTask(getContext(),bookId){
            @Override
            protected void onSuccess(Integer integer) throws Exception {
                super.onSuccess(integer);
                // position is the adapter index captured when the removal was requested.
                notifyItemRange(position,1,"removeFattenedFlag");
            }
        }.execute();
    }

    /**
     * Requires adapter to be set and every item state to be a BookShelfStatus.
     */
    private List<AdapterItem2> getCheckedItems(){
        List<AdapterItem2> datas = new ArrayList<AdapterItem2>();
        for(AdapterItem2 item : adapter.getItems()){
            if(((BookShelfStatus)item.getState()).isChecked()){
                datas.add(item);
            }
        }

        return datas;
    }

    public void addToFeed(){
        List<AdapterItem2> items = getCheckedItems();
        if(items == null || items.size() == 0){
            ToastUtil.show(getActivity(),"请先选择书籍");
            return;
        }

        List<BookFeed> bookFeedList = new ArrayList<BookFeed>();

        StringBuilder content = new StringBuilder();
        StringBuilder bookName = new StringBuilder();

        int count=0;

        // content keeps only the first rejection message. bookName collects every rejected title,
        // and the group label is added at most once.
        for(AdapterItem2 item : items) {
            if(item.getData() instanceof BookGroup){
                count++;
                if(content.toString().length() == 0) {
                    content.append("分组不能加入养肥区哦");
                }

                if(!bookName.toString().contains("分组")){
                    bookName.append("分组\n");
                }

                continue;
            }

            if(!(item.getData() instanceof Book2)) continue;

            Book2 book = (Book2) item.getData();

            if(book.isImportedBook()){
                count++;
                if(content.toString().length() == 0) {
                    content.append("《" + book.getBookTitle() + "》是本地导入书籍，不能加入养肥区哦");
                }
                bookName.append("《" + book.getBookTitle()+ "》\n");
                continue;
            }

            // Books with writestatus 102 or 0 are rejected here.
            if(book.getWritestatus() == 102 || book.getWritestatus() == 0){
                count++;
                if(content.toString().length() == 0) {
                    content.append("《" + book.getBookTitle() + "》已经完结了，不能加入养肥区哦");
                }
                bookName.append("《" + book.getBookTitle()+ "》\n");
                continue;
            }

            UpdateExtraInfo info = UpdateExtraInfoDao.getBookExtraInfo(book.getBookID());

            if(ReadRecordAllListLoadTask.getBookRecordMap(book.getBookID()) == null || info == null){
                count++;
                if(content.toString().length() == 0){
                    content.append("《"+book.getBookTitle()+"》未阅读过，不能加入养肥区哦");
                }
                bookName.append("《"+book.getBookTitle()+"》\n");
                continue;
            }
            BookFeed feed = BookFeed.createDefaultBF();
            feed.setBookId(book.getBookID());

            // The start is set to the current maximum, so fattening counts only chapters published
            // after this point.
            int maxChapters = computeMaxChapters(info);
            feed.setMaxChapters(maxChapters);
            feed.setFeedChapterStart(maxChapters);

            bookFeedList.add(feed);
        }

        // Any rejected item cancels the whole add, and the valid books are not saved either.
        // Several rejections show the collected titles, while a single one shows its specific
        // message.
        if(count > 1){
            bookName.append("不能加入养肥区哦");
            ToastUtil.show(getActivity(),"很抱歉，\n"+bookName.toString());
            return;
        }

        if(count == 1){
            ToastUtil.show(getActivity(),content.toString());
            return;
        }

        new BookFeedCreateUpdateListTask(getActivity(), bookFeedList){
            @Override
            protected void onSuccess(Integer integer) throws Exception {
                super.onSuccess(integer);
                ToastUtil.show(BookShelfFragment.this.getActivity(),"已成功将 "+integer + "本书籍加入养肥区");
                StatUploadHelper.addToDB(createEvent(ActionType.click,null,"加入养肥区_item"));
                reloadBookShelf();
                refreshShelfState(2);
            }
        }.execute();
    }

    private int computeMaxChapters(UpdateExtraInfo info){
        // Takes the larger of the stored chapter count and the cached last count. For example, 50
        // and 52 give 52. A missing cache entry counts as 0.
        return (info.getChapterCount() > getLastChapterCount(info.getBookId()))? info.getChapterCount(): getLastChapterCount(info.getBookId());
    }

    private int getLastChapterCount(String bookId){
        BookUpdateFlag book = getCachedBook(bookId);
        if(book == null){
            return 0;
        }
        return book.getLastChapterCount();
    }

    public void notifyFattenedBooks(List<BookFeed> list){
        List<BookFeed> fattenedBooks = new ArrayList<BookFeed>();
        BookFeed feed = null;
        for (BookFeed bookFeed : list){
            // The first due feed supplies the book shown in the notification. Every due feed is
            // moved to POOL_OUT, so this filter does not match it again.
            if(bookFeed.getFeedPool() == BookFeed.POOL_IN && bookFeed.getFeedStatus() == BookFeed.STAUTS_FATTENED && isFeedDue(bookFeed)) {
                if(feed == null){
                    feed = bookFeed;
                }
                bookFeed.setFeedPool(BookFeed.POOL_OUT);
                fattenedBooks.add(bookFeed);
            }
        }

        if(feed == null){
            return;
        }

        Book2 book2 = feed.getBook();
        if(book2 == null){
            return;
        }

        String title = book2.getBookTitle();

        // Titles over 6 characters keep the first 4 and last 2 characters. For example, "ABCDEFGH"
        // becomes "ABCD...GH".
        if(book2.getBookTitle() != null && book2.getBookTitle().length() > 6){
            title = book2.getBookTitle().substring(0,4)+"...";
            title += book2.getBookTitle().subSequence(book2.getBookTitle().length() -2 ,book2.getBookTitle().length());
        }

        String content = "《"+title+"》"+(fattenedBooks.size() > 1 ? "等"+ fattenedBooks.size()+"本书": "")+"已更新至指定章节！快去阅读吧！";

        Intent intent = BookDetailsActivity.createIntent(getActivity(),book2, true);
        // Request code 0 with FLAG_UPDATE_CURRENT means later notifications reuse this
        // PendingIntent and replace its extras.
        PendingIntent pendingInent = PendingIntent.getActivity(getActivity(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationUtil.showNotification(getActivity(), "养肥区书籍待杀！", content, pendingInent);

        // This persists the POOL_OUT change. The reload sits in onFinally, so the shelf refreshes
        // whether the save succeeds or fails.
        new BookFeedCreateUpdateListTask(getContext(),fattenedBooks){
            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                reloadBookShelf();
            }
        }.execute();
    }

    /**
     * If the first entry time is before 18:00 today (local time), the feed is due. Otherwise it is
     * due only when it fattened on a different day than that entry. Milliseconds on the cutoff are
     * left as they are.
     */
    private boolean isFeedDue(BookFeed bookFeed){

        long loginTimeLong = UserManager.getFirstEnterTime();
        Date date = new Date();
        date.setHours(18);
        date.setMinutes(0);
        date.setSeconds(0);

        Date loginTime = new Date(loginTimeLong);

        Logger.e("tag_feed","当天第一次进入 :"+loginTime.toString());

        if(loginTime.before(date)){
            Logger.e("tag_feed","养肥时间 : 18点前");
            return true;
        }else{
            Date fattenedDate = new Date(bookFeed.getFatenedLocalTime());
            Logger.e("tag_feed","养肥时间 :" + fattenedDate.toString());
            return !DateUtils.isSameDay(loginTime, fattenedDate);
        }
    }

    private void sendFeedChangedEvent(){
        sendEvent(new BaseEvent(new AppInfo(BookShelfFragment.class.getName()), SettingService.EVENT_FEED_CHANGED));
    }

    private void reloadBookShelf(){
        sortBookList2(UserManager.getSortType(), false, false, "EVENT_WHAT_FEED_BACK_SHLEF_CHANGE");
    }

    private void loadRecommendation() {

        if (!UserManager.isAdEnabled()) {
            Logger.e(logTag, "loadOther(),广告开关~关闭");
            return;
        }

        if (getActivity() == null) return;

        // The cached recommendation is rebound with from=2, which skips the view statistic. Only a
        // fresh fetch records it.
        if(shelfAd != null){
            bindRecommendation(2);
            return;
        }

        new BaseRoboAsyncTask<BSRecommendInfo>(getActivity()) {

            @Override
            protected void onSuccess(BSRecommendInfo ri) throws Exception {
                super.onSuccess(ri);
                shelfAd = ri;
                bindRecommendation(1);
            }

            @Override
            protected BSRecommendInfo run() throws Exception {

                BSRecommendInfo rc = null;

                // Fetch errors are swallowed and yield null. shelfAd then stays null, so binding
                // does nothing and the next call fetches again.
                try {
                    BSAdvertBanner bsAdvertBanner = new BookService().getAdvertBanner();
                    if (bsAdvertBanner != null) {
                        rc = bsAdvertBanner.getShelfTag();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return rc;
            }

            @Override
            protected boolean isOpened() {
                return false;
            }
        }.execute();
    }

    private void bindRecommendation(int from){
        if(shelfAd == null || adapter == null) return;
        // This stops the recommendation from being inserted twice at position 0.
        if(adapter.getItemCount() > 0 && adapter.getItemAt(0).getData() instanceof BSRecommendInfo){
            return;
        }
        adapter.insertItem(0,shelfAd,new BookShelfStatus(adFlag,false));
        adapter.notifyDataSetChanged();
        Logger.i(tag,"notifyItemChanged(3),from=bindOther(),运营配置广告");
        if(from != 1) return;
        Map<String, Object> data = new HashMap<>();
        data.put("config",shelfAd);
        data.put("source","运营配置");
        StatUploadHelper.addToDB(createEvent(ActionType.view,data,"书封广告_button"));
    }

    public void refreshShelfState(int mod){
        // The guide and the state reset run only once. After the flag is set, this returns without
        // touching item states.
        if(UserManager.isFeedGuideShown()){
            return;
        }
        showFeedGuideStep1();
        // addToFeed passes 2, which also toggles edit mode.
        if(mod == 2) {
            toggleEditMode();
        }

        // Clears edit and checked flags on every item. Each item's state must be a
        // BookShelfStatus.
        List<AdapterItem2> items = adapter.getItems();
        for(AdapterItem2 item : items){
            BookShelfStatus status = (BookShelfStatus) item.getState();
            status.setEdit(false);
            status.setChecked(false);
        }

        UserManager.setFeedGuideShown(true);

    }

}
