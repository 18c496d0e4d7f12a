/*
 * Reads a book and a chapter from the intent and shows the chapter in CartoonBuyView with the
 * user's gold. The view's callbacks become a purchase, the batch page, the VIP page or the
 * recharge page. buyChapter runs BuyChapterTask behind the buying flag: success records the
 * chapter, returns its index with RESULT_OK and finishes, while a GeneralException is treated as
 * too little gold and opens recharge. The gold is redrawn after returning from recharge, on a
 * coupon change and on SettingService.EVENT_REFRESH. For a signed-in user, the bought chapter ids
 * are loaded in the background into purchasedChapters.
 */
package com.yq.activity;

import android.accounts.OperationCanceledException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.model.BatchBuyItem;
import com.app.model.Book;
import com.app.model.Book2;
import com.app.model.OnlineChapterInfo;
import com.app.model.UserInfo;
import com.app.util.PathUtil;
import com.app.util.UserManager;
import com.core.log.ActionBarMenu;
import com.core.log.BaseEvent;
import com.core.log.UITask;
import com.google.inject.Inject;
import com.yq.R;
import com.yq.base.BaseRoboAsyncTask;
import com.yq.base.SupperActivity;
import com.yq.core.signlebuy.CartoonBuyView;
import com.yq.core.signlebuy.ListenerForRecharge;
import com.yq.service.SettingService;
import com.yq.task.online.BuyChapterTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.error.GeneralException;
import app.net.BookService;
import roboguice.inject.InjectView;
import text.GsonHolder;
import text.ToastUtil;

/**
 * 单章购买: the page the reader opens when the next chapter of an online book is paid and not
 * bought. It shows the chapter's price and the user's gold (CartoonBuyView) and buys the chapter
 * with gold (BuyChapterTask); too little gold leads to the recharge page. A bought chapter
 * closes the page with RESULT_OK and "start_chapter_id_index", the chapter the reader opens.
 */
public class SignleBuyActivity extends SupperActivity implements ListenerForRecharge {

    /** Result extra: the index of the bought chapter in the book's chapter list. */
    public static final String RESULT_CHAPTER_INDEX = "start_chapter_id_index";
    /**
     * Matched only in onActivityResult, where it triggers a redraw of the gold.
     */
    protected static final int REQUEST_RECHARGE = 0x5202;

    @Inject
    BookService bookService;

    @InjectView(R.id.act_signle_buy_title_tv)
    TextView titleView;
    @InjectView(R.id.act_signle_buy_buy_view)
    CartoonBuyView buyView;

    protected Book book;
    protected OnlineChapterInfo chapter;
    /** The ids of the chapters of this book the user bought. */
    private final Map<String, String> purchasedChapters = new HashMap<>();
    /**
     * True from the start of buyChapter until onFinally, so repeated taps during one purchase
     * start no second task.
     */
    private boolean buying;

    /** The intent that opens the page for buying {@code chapter} of {@code book}. */
    public static Intent newIntent(Context ctx, Book2 book, OnlineChapterInfo chapter) {
        return fill(new Intent(ctx, SignleBuyActivity.class), book, chapter);
    }

    /**
     * Package-visible so the subclass's newIntent writes the same "book" and "chapter" keys that
     * onCreate reads.
     */
    static Intent fill(Intent intent, Book2 book, OnlineChapterInfo chapter) {
        intent.putExtra("book", book);
        intent.putExtra("chapter", chapter);
        return intent;
    }

    @Override
    protected ActionBarMenu onActionBarCreate() {
        return new ActionBarMenu("购买章节");
    }

    @Override
    protected int getContentView() {
        return R.layout.act_signle_buy;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Book2 b = (Book2) getIntent().getSerializableExtra("book");
        // A Book2 that is not a Book is turned into one by a Gson round trip: it is written to
        // JSON and parsed as Book, so fields with matching names carry over. A null stays null.
        book = b == null || b instanceof Book ? (Book) b
                : GsonHolder.getGson().fromJson(GsonHolder.getGson().toJson(b), Book.class);
        chapter = (OnlineChapterInfo) getIntent().getSerializableExtra("chapter");
        // Without either extra the page closes at once, and the return keeps the views from being
        // set up with nulls.
        if (book == null || chapter == null) {
            finish();
            return;
        }
        titleView.setText(chapter.getName());
        buyView.setClickListener(this);
        buyView.setBook(book);
        buyView.setChapterInfo(chapter);
        // The listener and the book are given to the view before the chapter, the roll setting and
        // the gold.
        buyView.onRollChanged(UserManager.isRollEnabled());
        showGold();
        // Runs last; when the ids arrive, its onSuccess sets the chapter on the view again.
        loadPurchased();
    }

    /** The chapters of this book the user bought (CartoonBuyView hides the panel for them). */
    public Map<String, String> getPurchasedChapters() {
        return purchasedChapters;
    }

    private void loadPurchased() {
        final UserInfo user = UserManager.getCurrentUser();
        // A signed-out user makes no request, and the map stays empty.
        if (user == null) {
            return;
        }
        new BaseRoboAsyncTask<List<String>>(this) {
            @Override
            protected List<String> run() throws Exception {
                return bookService.getBoughtChapterIds(book.getBookID(), user.getUserID(), 0);
            }

            @Override
            protected void onSuccess(List<String> ids) throws Exception {
                if (ids != null) {
                    for (String id : ids) {
                        purchasedChapters.put(id, "");
                    }
                }
                // Setting the same chapter again after the map is filled lets the view re-evaluate
                // it against the bought ids.
                buyView.setChapterInfo(chapter);
            }
        }.execute();
    }

    protected void showGold() {
        UserInfo user = UserManager.getCurrentUser();
        if (user != null) {
            // The gold is rounded to a whole number for display; for example, 12.5 shows as 13.
            buyView.updateUserGoldNubmer(Math.round(user.getAndroidGoldNum()), user.getCoupon());
        }
    }

    /** Buys the chapter; on success the reader opens it. */
    protected void buyChapter(OnlineChapterInfo info) {
        if (buying) {
            return;
        }
        buying = true;
        showProgressDialog("正在购买...");
        new BuyChapterTask(this, book, info.getId()) {
            @Override
            protected void onSuccess(Object result) throws Exception {
                super.onSuccess(result);
                // The task's start chapter id is recorded so getPurchasedChapters includes it.
                purchasedChapters.put(getStartChapterId(), "");
                ToastUtil.show(SignleBuyActivity.this, "购买成功");
                Intent data = new Intent();
                data.putExtra(RESULT_CHAPTER_INDEX, getStartChapterIdIndex());
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                // A cancelled operation returns before the base handling, so the user sees no
                // toast and no recharge page.
                if (e instanceof OperationCanceledException) {
                    return;
                }
                super.onException(e);
                // Every GeneralException is treated as too little gold: a toast is shown and the
                // recharge page opens.
                if (e instanceof GeneralException) {
                    ToastUtil.show(SignleBuyActivity.this, "余额不足,请充值");
                    openRecharge();
                } else {
                    // A null message falls back to 购买失败.
                    ToastUtil.show(SignleBuyActivity.this, e.getMessage() == null ? "购买失败" : e.getMessage());
                }
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                buying = false;
                closeProgressDialog();
            }
        }.execute();
    }

    protected void openRecharge() {
        startActivityForResult(R1Activity.createIntent(this, "单章购买"), REQUEST_RECHARGE);
    }

    @Override
    public void onBuyClick(View view, OnlineChapterInfo chapterInfo, Bundle bundle) {
        // A null chapter from the view falls back to this page's chapter; onSecondaryBuyClick does
        // the same.
        buyChapter(chapterInfo == null ? chapter : chapterInfo);
    }

    @Override
    public void onSecondaryBuyClick(View view, OnlineChapterInfo info, Bundle bundle) {
        buyChapter(info == null ? chapter : info);
    }

    /** Several chapters at once: the batch page, from this chapter. */
    @Override
    public void onOptionClick(View view, BatchBuyItem batchBuyItem) {
        // The batch page always starts from this page's chapter, whichever batch item was tapped.
        onBatchDownload(chapter);
    }

    @Override
    public void onBatchDownload(OnlineChapterInfo chapterInfo) {
        startActivity(BatchDownloadActivity.createIntent(this, book,
                (chapterInfo == null ? chapter : chapterInfo).getId()));
    }

    @Override
    public void onVipBatchClick(OnlineChapterInfo chapterInfo) {
        startActivity(OpenVipActivity.createIntent(this, "单章购买"));
    }

    /** Auto-buy: the reader then buys the next paid chapters of this book without asking. */
    @Override
    public void onAutoBuyChanged(boolean isChecked) {
        // The auto-buy choice is stored per book id.
        PathUtil.setAutoBuy(book.getBookID(), isChecked);
    }

    @Override
    public void onCouponCountChanged(int count) {
        showGold();
    }

    @Override
    public void onRechargeClick(View view) {
        openRecharge();
    }

    /** Watching an ad instead of paying is offered on {@link SignlePurchaseActivity}. */
    @Override
    public void onWatchVideoClick(View view) {
        ToastUtil.show(this, "暂无可观看的视频");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The gold is redrawn for any result code, so returning from recharge without paying also
        // refreshes it.
        if (requestCode == REQUEST_RECHARGE) {
            showGold();
        }
    }

    /** After a recharge the gold shown is refreshed (GGPayUtil sends EVENT_REFRESH). */
    @Override
    public void executeEvent(BaseEvent evt) {
        super.executeEvent(evt);
        if (evt.getWhat() == SettingService.EVENT_REFRESH) {
            // The refresh goes through postRunOnUi instead of being called straight from the event
            // handler, because showGold updates views.
            postRunOnUi(new UITask(this, evt) {
                @Override
                public void run() {
                    showGold();
                }
            });
        }
    }
}
