package com.yq.activity;

import app.reader.OnLineReadCallback;

import android.accounts.Account;
import android.accounts.OperationCanceledException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.core.log.BaseApplication;
import com.core.log.Logger;
import com.yq.R;
import com.yq.adt.ADRunnable;
import com.yq.base.SupperApplication;
import com.pelvivik.core.ReadRecord;
import com.pelvivik.core.ReaderCallback;
import com.yq.core.wdiget.SelectionView;
import com.app.model.OnlineChapterInfo;
import com.app.model.BfdParams;
import com.app.model.UserInfo;
import com.app.model.Book2;
import com.zalratec.task.BatchDownloadTask;
import com.zalratec.task.BookCheckExistsFromDBTask;
import com.zalratec.task.BuyBookTask;
import com.zalratec.task.ChapterDownloadTask;
import com.yq.task.online.BoughtChapterIdTask;
import com.yq.task.online.TaskStatus;
import com.app.util.BfdUtil;
import com.app.util.PathUtil;
import com.app.util.UserManager;
import com.yq.widget.BatteryView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.error.GeneralException;
import roboguice.inject.InjectView;
import app.net.BookService;
import af.loading.BuyState;
import af.loading.LoadType;
import tools.ExceptionUtils;
import tools.StringUtils;
import tools.ToastUtil;

/**
 * Reading screen for books. Which chapters are bought is kept in a static map shared by every
 * instance and guarded by settingsLock.
 */
public class BookReadingActivityNew extends R2cActivity
        implements OnLineReadCallback, View.OnClickListener, View.OnTouchListener,
        AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener, com.pelvivik.core.ErrorHandler, ReaderCallback {
    public static final Logger logger;
    private static List<com.pelvivik.core.ChapterInfo> chapterList;
    /**
     * Keys are bought chapter ids. Values carry no meaning here, because isBought checks only the
     * key.
     */
    private static volatile HashMap<String, String> settingsCache;
    private static final Object settingsLock = new Object();
    @InjectView(R.id.layout_reader_progress_show_index)
    TextView progressIndexText;
    @InjectView(R.id.layout_reader_progress_seekbar_night)
    SeekBar nightProgressSeekBar;//夜间模式进度条
    @InjectView(R.id.act_book_reading_battery_tv)
    BatteryView batteryView;
    @InjectView(R.id.layout_reader_bottom_menu_buy)
    ImageView buyIcon;//购买图标
    ADRunnable adRunnable;

    @InjectView(R.id.act_book_reading_progress_loading)
    View progressLoading;
    @InjectView(R.id.act_book_reading_progress_layout_child_pro)
    ProgressBar progressBar;//白天模式进度条
    @InjectView(R.id.act_book_reading_progress_layout_child_pro_night)
    ProgressBar progressBarNight;//晚上模式加载条


    @InjectView(R.id.act_read_sel_start_iv)
    ImageView selStartImage;

    @InjectView(R.id.act_read_sel_end_iv)
    ImageView selEndImage;

    @InjectView(R.id.act_read_sel_canvas_sv)
    SelectionView selectionCanvas;

    @InjectView(R.id.layout_reader_bottom_add_to_book_shelf)
    View addToShelfView;

    @InjectView(R.id.layout_reader_style_font_size_reduce)
    TextView fontSizeReduceView;

    @InjectView(R.id.layout_reader_style_font_size_plus)
    TextView fontSizePlusView;

    @InjectView(R.id.layout_reader_style_seekbar_day)
    SeekBar daySeekBar2;

    @InjectView(R.id.layout_reader_style_seekbar_night)
    SeekBar nightSeekBar;

    @InjectView(R.id.layout_reader_style_font_theme_lv)
    GridView fontThemeGrid;

    @InjectView(R.id.layout_reader_bottom_menu_dir)
    View dirView;
    @InjectView(R.id.layout_reader_bottom_menu_title)
    TextView titleView;
    private volatile BuyState buyState;
    private volatile List<OnlineChapterInfo> chapterList2;

    private class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                // Passes the raw "level" extra straight to the battery view, without scaling it
                // against the "scale" extra.
                int level = intent.getExtras().getInt("level");
                batteryView.setPower(level);
            }
        }
    }

    /**
     * Runs next at once for a missing book, a book that is not online, a free book (score <= 0) or
     * a non-empty bought cache. Otherwise it fetches the bought chapter ids first.
     */
    private void runWhenBookReady(PendingAction next) {
        Book2 book = getCurBook();
        if (book == null || book.getBookType() != Book2.BookType.ONLINE
                || book.getBookScore() <= 0.0f) {
            next.run();
            return;
        }

        if (getBoughtCache() != null && getBoughtCache().size() > 0) {
            next.run();
            return;
        }

        BoughtChapterIdTask backgroundTask = new BoughtChapterIdTask(this, book.getBookID(), LoadType.load_by_auto) {
            @Override
            protected boolean isOpened() {
                return false;
            }

            @Override
            protected void onSuccess(HashMap<String, String> o) throws Exception {
                this.handleBoughtChapterIds(o);
            }

            @Override
            protected void onFinally() throws RuntimeException {
                // next runs from onFinally, so reading continues whether or not the fetch
                // succeeded. Any exception from next is only printed.
                super.onFinally();
                try {
                    next.run();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            protected void handleBoughtChapterIds(HashMap<String, String> boughtIds) throws Exception {
                super.handleBoughtChapterIds(boughtIds);
                // The background loading view is hidden only for whole-book purchases once some
                // bought ids are known.
                if (getBoughtCache() != null && getBoughtCache().size() > 0 && book.isNeedBuyAll()) {
                    setBgLoadingViewVisible(false, "loadBuyHistoryByBookId()");
                }
            }
        };
        backgroundTask.execute();
    }

    public static void setBoughtCache(HashMap<String, String> map) {
        // A null map is ignored and the current cache stays. Use clearBoughtCache to reset it.
        if (map == null) {
            return;
        }
        synchronized (settingsLock) {
            settingsCache = map;
        }
    }

    public static HashMap<String, String> getBoughtCache() {
        synchronized (settingsLock) {
            // Created lazily, so this never returns null.
            if (settingsCache == null) {
                settingsCache = new HashMap<>();
            }
            return settingsCache;
        }
    }

    public static boolean isBought(String chapterId) {
        // A null or empty id always counts as not bought.
        if (StringUtils.isNotEmpty(chapterId) && getBoughtCache() != null && getBoughtCache().containsKey(chapterId)) {
            return true;
        }
        return false;
    }

    public static void markBought(String chapterId) {
        // Only the key matters, so the value is left empty.
        getBoughtCache().put(chapterId, "");
    }

    public static void clearBoughtCache() {
        // The shared map is emptied before the reference is dropped, so anyone still holding the
        // old map also sees no bought chapters. The next getBoughtCache call creates a fresh map.
        if (getBoughtCache() != null) {
            getBoughtCache().clear();
        }
        settingsCache = null;
    }

    public void setBuyState(BuyState bookOnShelf) {
        this.buyState = bookOnShelf;
        // The add-to-shelf button shows only for states other than unknow and exists.
        if (bookOnShelf == BuyState.unknow || bookOnShelf == BuyState.exists) {
            addToShelfView.setVisibility(View.GONE);
        } else {
            addToShelfView.setVisibility(View.VISIBLE);
        }
    }

    private void resetBuyState() {
        buyState = BuyState.unknow;
    }

    private void refreshBuyState(Book2 book) {
        // Imported books count as already on the shelf without a database check.
        if (book != null && book.isImportedBook()) {
            // These early returns set the field only. The shelf button's visibility changes only
            // through setBuyState in the database callback.
            buyState = BuyState.exists;
            return;
        }
        if (book.getBookType() != Book2.BookType.ONLINE) {
            buyState = BuyState.unknow;
            return;
        }
        BookCheckExistsFromDBTask dbTask = new BookCheckExistsFromDBTask(this, book) {

            @Override
            protected void onSuccess(Boolean flag) throws Exception {
                super.onSuccess(flag);
                BookReadingActivityNew.this.setBuyState(flag ? BuyState.exists : BuyState.unexists);
                BookReadingActivityNew.this.applyChapterIds(this.getChapterIdList());
                BookReadingActivityNew.this.refreshAfterBookCheck();
            }
        };
        dbTask.execute();
    }

    private void sendBuyMessages() {
        if (chapterList2 == null || chapterList2.size() == 0) {
            return;
        }
        UserInfo userInfo = UserManager.getUserInfo();
        // With no logged-in user, tasks are created with an empty user id.
        String userId = userInfo != null ? userInfo.getUserID() : "";
        Book2 curbook = getCurBook();
        for (OnlineChapterInfo chapterInfo :
                chapterList2) {
            ChapterDownloadTask.createTask(BaseApplication.getDefaultMessageSender(), null,
                    chapterInfo, userId, curbook);
        }
    }

    @Override
    protected void buyChapters(String startId, int balance, int endIndex) {
        Book2 book = getCurBook();
        if (book == null) {
            return;
        }
        if (chapterList == null || chapterList.size() == 0) {
            ToastUtil.show(this, "章节列表为空");
            return;
        }
        List<OnlineChapterInfo> list = new ArrayList<>();
        // Only entries that carry online chapter info are sent for purchase.
        if (chapterList != null && chapterList.size() > 0) {
            for (final com.pelvivik.core.ChapterInfo thisInfo : chapterList) {
                if (thisInfo.getOnlineChapterInfo() != null) {
                    list.add(thisInfo.getOnlineChapterInfo());
                }
            }
        }
        BatchDownloadTask task = new BatchDownloadTask(this, book, list, balance) {
            @Override
            protected void onPreExecute() throws Exception {
                // Disabled for the whole task and enabled again in onFinally, so a failed purchase
                // cannot leave the buy icon disabled.
                buyIcon.setEnabled(false);
            }

            @Override
            public Boolean downloadChapters(Account account) throws Exception {
                //批量购买判断是否已经购买
                List<String> boughtList = TaskStatus.getBuyedList(getBookId());
                if (boughtList == null || boughtList.size() == 0) {
                    BookService bookService = new BookService();
                    try {
                        boughtList = bookService.fetchBuyedList(getBookId(), account.name, 0);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if (boughtList != null && boughtList.size() > 0) {
                        // The fetched list is saved only when non-empty, so an empty server answer
                        // is requested again next time.
                        TaskStatus.addAndSaveBuyedList(boughtList, getBookId());
                    }
                }
                if (boughtList != null && boughtList.size() > 0) {
                    // If any chapter of the book is already bought, the batch is charged as 0
                    // gold. That 0 is also what the purchase event reports below.
                    this.setPayGoldNumber(0);
                }
                return super.downloadChapters(account);
            }

            @Override
            protected void onSuccess(Boolean result) throws Exception {
                super.onSuccess(result);
                UserInfo userInfo = UserManager.getUserInfo();
                String userId = userInfo != null ? userInfo.getUserID() : "";
                for (OnlineChapterInfo chapterInfo : this.getChapterList()) {
                    ChapterDownloadTask.createTask(BaseApplication.getDefaultMessageSender(), null,
                            chapterInfo, userId, this.getThisBook());
                }

                Map<String, String> map = BfdParams.getBfdDefaultParamMap();
                map.put("pay_gold_num", "" + this.getPayGoldNumber());
                map.put("book_id", this.getBookId());
                if (book != null) {
                    map.put("book_title", book.getBookTitle());
                }
                BfdUtil.onEventWithId(SupperApplication.getAppContext(), "书籍购买", "BFD_BOOK_BUY_INFO", map);

                BookReadingActivityNew.this.setLoadingVisible(false);
                ReadRecord readerRecord = null;
                // The do/while(false) serves as a breakable block. processBuyBook runs only when
                // endIndex is -1 or the book must be bought as a whole.
                do {
                    if (endIndex != -1 && (book == null || !book.isNeedBuyAll())) {
                        break;
                    }
                    try {
                        // The current reader record is preferred, with the helper's record as
                        // fallback. Errors are printed and the record may remain null.
                        if ((readerRecord = BookReadingActivityNew.this.getReaderView()
                                .getCurrentReaderRecord()) == null && BookReadingActivityNew.this.getReaderView()
                                .getHelper() != null) {
                            readerRecord = BookReadingActivityNew.this.getReaderView().getHelper()
                                    .getReadRecord();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    processBuyBook(readerRecord, false, "BatchDownloadTask.onSuccess()");
                } while (false);
                ToastUtil.show(SupperApplication.getAppContext(), "购买成功[02]");
                setBgLoadingViewVisible(false, "BatchDownloadAllTask()");
                BookReadingActivityNew.this.updateReaderView();
                BookReadingActivityNew.this.refreshPageIndex();
                BookReadingActivityNew.this.refreshBuyInfoViews();
                BookReadingActivityNew.this.updateBoughtState(userId);
                // Runs a second whole-book purchase pass only while no buy request is already
                // flagged.
                if (book.isNeedBuyAll() && !getBuyRequestFlag().get()) {
                    processBuyBook(null, false, "processBuyBookForOnLine(100)");
                }

            }

            @Override
            protected void onException(Exception ex) throws RuntimeException {
                // A GeneralException leads to the login prompt instead of an error message.
                if (ex instanceof GeneralException) {
                    showLoginRequired();
                } else if (com.app.model.AppContast.isShowErrMsg()) {
                    showErrorDialog(ExceptionUtils.getStackTrace(ex));
                } else {
                    super.onException(ex);

                }
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                buyIcon.setEnabled(true);
            }
        };
        task.setStartChapterId(startId);
        task.execute();
    }


    private boolean isChapterCached(OnlineChapterInfo chapter) {
        File chapterFile = new File(PathUtil.getChapterFilePath(getCurBook().getBookID(), chapter.getId()));
        // A chapter counts as cached only if it is a regular file larger than 10 bytes. Smaller
        // files are treated as not downloaded.
        return chapterFile.exists() && (chapterFile.isFile() && chapterFile.length() > 10);
    }

    @Override
    protected void processBuyBookForOld2(int payType) {
        Book2 curBook = this.getCurBook();
        if (curBook == null) {
            return;
        }

        new BuyBookTask(this, curBook, payType) {
            @Override
            protected void onSuccess(Boolean result) throws Exception {
                // A false result only shows a failure toast. Bought state and the reader are not
                // touched.
                if (!result) {
                    ToastUtil.show(this.getContext(), "购买失败");
                    return;
                }
                String userId = this.getUser().getUserID();
                BookDetailsActivity.notifyBookBought(BookReadingActivityNew.this.getApplicationContext(), userId,
                        this.getPayGoldNum(), this.getCurrentBook().getBookScore(), this.getBookId());

                ReadRecord readerRecord = null;
                if (getReaderView() != null) {
                    readerRecord = getReaderView().getCurrentReaderRecord();
                }
                // Falls back to the stored record when the view has none or does not exist.
                if (readerRecord == null) {
                    readerRecord = getReaderRecord();
                }
                updateBoughtState(userId);
                processBuyBook(readerRecord, false, "processBuyBookForOld()");
                setBgLoadingViewVisible(false, "procressBuyBookForOld()");
            }

            @Override
            protected void onException(Exception ex) throws RuntimeException {
                // A cancelled account operation ends silently, with no toast and no login prompt.
                if (ex instanceof OperationCanceledException) {
                    return;
                }
                if (ex instanceof GeneralException) {
                    promptLogin();
                } else {
                    super.onException(ex);
                }
            }
        }.execute();
    }
}
