/*
 * Holds the reader's purchase state and the dialogs and popup handling a buy needs. The state is
 * the open book, its chapter list, the BuyAction, the gold price with its pay type, and the
 * chapters left unpaid. setPayInfo stores the price that onInsufficientBalance and the varargs
 * showRechargeDialog later pass to the inherited two-argument showRechargeDialog, so a price must
 * be set before either runs. savePendingPurchase fills the pending list and also makes its coin
 * the price, keeping the earlier pay type. Subclasses supply buyChapters.
 */
package com.yq.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.model.Book2;
import com.app.model.OnlineChapterInfo;
import com.app.model.VipInfo;
import com.core.log.Logger;
import com.pelvivik.core.ChapterInfo;

import java.util.ArrayList;
import java.util.List;

import af.loading.BuyAction;
import dialog.ChoiceDialog;
import text.NetworkUtil;

/**
 * The reader's purchase layer, between R2aActivity (prices) and R2cActivity (whole-book buy): the
 * book being read, its chapter list, what is being bought and at what price, and the dialogs a
 * purchase needs (no network, not enough gold). The reader implements the chapter purchase itself.
 */
public abstract class R2bActivity extends R2aActivity {
    /**
     * Volatile, so a book set on one thread is seen by reads on another; getCurrentBook and
     * getBook both return this same field.
     */
    private volatile Book2 currentBook;
    /** The chapters of the open book, as the reader's helper lists them. */
    protected List<ChapterInfo> chapterList;
    protected BuyAction buyAction;
    private int payGold;
    private int payType;
    /**
     * Final and refilled in place, so a reference taken from getPendingChapters sees later saves
     * rather than a stale copy.
     */
    private final List<OnlineChapterInfo> pendingChapters = new ArrayList<OnlineChapterInfo>();
    private int pendingCoin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status-bar hook runs once per creation, after the parent's setup has finished.
        setFilterStatusBarColor();
    }

    /** Throws unless called on the main thread (callers then post the work to it). */
    protected void checkRunOnUI() {
        if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
            throw new IllegalStateException("not on the UI thread");
        }
    }

    /** Colours the status bar for the screen; nothing by default. */
    protected void setFilterStatusBarColor() {
    }

    /** Shows the 开通VIP tip for a VIP book while the user has no VIP time left. */
    protected void updateVipTips(Book2 book, VipInfo vipInfo, TextView tipsView) {
        if (tipsView == null) {
            return;
        }
        // A null VipInfo and zero free time both count as no VIP. For example, a VIP book with
        // getVipFreeTime() of 0 shows the tip, and with 30 hides it.
        boolean vip = vipInfo != null && vipInfo.getVipFreeTime() > 0;
        tipsView.setVisibility(book != null && book.isVip() && !vip ? View.VISIBLE : View.GONE);
    }

    public Book2 getCurrentBook() {
        return currentBook;
    }

    protected void setCurrentBook(Book2 book) {
        this.currentBook = book;
    }

    public Book2 getBook() {
        return currentBook;
    }

    protected void applyChapterList(List<ChapterInfo> list) {
        this.chapterList = list;
    }

    protected void setBuyAction(BuyAction action) {
        this.buyAction = action;
    }

    /** The price of what is being bought and the kind of purchase (for the recharge dialog). */
    protected void setPayInfo(int gold, int type) {
        this.payGold = gold;
        this.payType = type;
    }

    protected void onStartBuy(Book2 book) {
        Logger.i("R2bActivity", "onStartBuy(" + (book == null ? "" : book.getBookID()) + ")," + buyAction);
    }

    protected void onInsufficientBalance(Book2 book) {
        showRechargeDialog(payGold, payType);
    }

    /** Keeps the chapters the user could not pay for, to be bought after a recharge. */
    protected void savePendingPurchase(List<OnlineChapterInfo> chapters, int coin, Book2 book) {
        // Clearing first makes a second save replace the earlier chapters instead of appending to
        // them. Null chapters leave the list empty, but the coin is still stored.
        pendingChapters.clear();
        if (chapters != null) {
            pendingChapters.addAll(chapters);
        }
        pendingCoin = coin;
        // Only the gold changes and the current payType is kept. For example, after
        // savePendingPurchase(list, 30, book), a later showRechargeDialog() asks for 30.
        setPayInfo(coin, payType);
    }

    /** The chapters waiting for a recharge and their price in gold. */
    protected List<OnlineChapterInfo> getPendingChapters() {
        return pendingChapters;
    }

    protected int getPendingCoin() {
        return pendingCoin;
    }

    /** The recharge dialog for the price set last. */
    public void showRechargeDialog(String... args) {
        // The arguments are not consulted; the dialog always uses the price stored by setPayInfo.
        showRechargeDialog(payGold, payType);
    }

    /** Tells the network is off; 设置 opens the system's network settings. */
    public void showNetWorkDialog(String title, String message) {
        showChoiceDialog(this, title, message, null, new ChoiceDialog.ChoiceCallback() {
            @Override
            public void onOK(Bundle params) {
                startActivity(NetworkUtil.createNetworkSettingIntent());
            }

            @Override
            public void onCancel(Bundle params) {
            }
        }, "取消", "设置");
    }

    /** The popup the buy flow and the back key close first: the recharge panel. */
    protected boolean isPopupShown() {
        // A null rechargeView counts as no popup, so dismissPopups returns false before the panel
        // exists.
        return rechargeView != null && rechargeView.getVisibility() == View.VISIBLE;
    }

    protected void hidePopupView() {
        onRechargeViewLayoutClosed();
    }

    /** Closes the popup if it is shown; true when there was one to close. */
    protected boolean dismissPopups() {
        if (isPopupShown()) {
            hidePopupView();
            return true;
        }
        return false;
    }

    /** Opens the book again from its saved position (after it was bought). */
    protected void openBook(Book2 book, List<?> chapters) {
        if (book == null) {
            return;
        }
        // The new intent is built from the book alone, and finishing afterwards removes this
        // screen so back does not return to it.
        startActivity(BookReadingActivityNew.createIntentForBook(this, book));
        finish();
    }

    /** Takes the whole-book price of the book as the price being paid. */
    protected void loadBuyInfo(Book2 book) {
        if (book != null) {
            // The whole-book price from getBuyInfo replaces the gold, while the pay type set
            // earlier is kept.
            setPayInfo(getBuyInfo(book).getPayNum(), payType);
        }
    }

    protected void refreshMenu() {
        invalidateOptionsMenu();
    }

    /** Buys count chapters from startChapterId for gold; the reader does the purchase. */
    protected abstract void buyChapters(String startChapterId, int gold, int count);
}
