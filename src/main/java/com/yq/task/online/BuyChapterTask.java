/*
 * Buys a single chapter of an online book for the signed-in account, writes the returned chapter
 * text to disk and saves the book record. run hands the account to buyChapter, which loads the
 * chapter list and checks login and network. It then finds the requested chapter, prices it
 * through R2aActivity.getPayInfo and checks the user's balance. Next it calls either the paid
 * batch endpoint or the single-chapter endpoint, depending on the chapters' coin sum. needPayCoin,
 * needPayGoldNum, userId and startIndex are filled during a run and are meant to be read through
 * the getters after it finishes.
 */
package com.yq.task.online;

import app.error.BasicException;
import app.error.GeneralException;

import android.accounts.Account;
import android.content.Context;

import com.app.model.Book;
import com.app.model.Book2;
import com.app.model.ChapterContent;
import com.app.model.OnLineBuyResult;
import com.app.model.OnlineChapterInfo;
import com.app.model.UserInfo;
import com.app.model.VipInfo;
import com.app.util.Analytics;
import com.app.util.PathUtil;
import com.app.util.UserManager;
import com.google.inject.Inject;
import com.yq.account.AccountAuthenticatedTask;
import com.yq.activity.R2aActivity;
import com.yq.base.SupperActivity;
import com.zalratec.db.BookDao;

import app.net.BookService;
import app.net.CdnUrlUtil;
import app.stat.SF;

import java.util.ArrayList;
import java.util.List;

import text.FileUtils3;
import text.NetworkUtil;
import text.StringUtils;

public class BuyChapterTask extends AccountAuthenticatedTask {
    final Book book;
    String startChapterId;
    /**
     * Caps the selection loop: it breaks as soon as buyIds reaches this size, so at most one
     * chapter is bought per run.
     */
    final int buyCount = 1;
    /**
     * Position of the matched start chapter in the chapter list; it stays 0 when startChapterId is
     * empty or not found, which looks the same as a match on the first chapter.
     */
    private int startIndex = 0;

    @Inject
    BookService service;

    @Inject
    BookDao bookDao;

    /**
     * Price returned by getPayInfo for the selected chapters; volatile so a thread other than the
     * worker can read the latest value.
     */
    private volatile int needPayCoin = 0;
    private int needPayGoldNum = 0;
    /**
     * Starts as the account name and is replaced by the current user's id when a user is logged
     * in.
     */
    private String userId = null;

    @Override
    protected Object run(Account account) throws Exception {
        return buyChapter(account);
    }


    public BuyChapterTask(Context context, Book book, String startChapterId) {
        super(context);
        this.book = book;
        this.startChapterId = startChapterId;
    }

    /**
     * 设置sf对应的值
     */
    public static void setSFForBook(Book2 book, Context context) {
        // Only a book with no source yet is touched, and only when the context is a SupperActivity
        // whose intent yields an SF; in every other case the book is left as is.
        if (book != null && context != null && StringUtils.isEmpty(book.getFromSource())) {

            if (context instanceof SupperActivity) {
                SF bookSF = ((SupperActivity) context).getSfByIntent();
                if (null != bookSF) {
                    book.setBookSF(bookSF);
                }
            }
        }
    }


    public int getNeedPayGoldNum() {
        return needPayGoldNum;
    }

    protected OnLineBuyResult buyChapter(Account account) throws Exception {
        String bookId = book.getBookID();
        userId = account.name;
        List<OnlineChapterInfo> chapterList = null;
        UserInfo userInfo = UserManager.getCurrentUser();
        if (userInfo != null) {
            userId = userInfo.getUserID();
        }
        //书籍章节信息
        chapterList = TaskStatus.getAndSaveChapterInfoList(bookId);
        // The chapter list is fetched before the login and network checks, so an empty list is
        // reported first even when the user is logged out.
        if (chapterList == null || chapterList.size() == 0) {
            throw new Exception("获取章节信息失败");
        }
        if (StringUtils.isEmpty(userId)) {
            throw new Exception("请先登录");
        }
        if (!NetworkUtil.isAvailable(getContext())) {
            throw new BasicException();
        }
        // Reset so that a reused task does not report the index from an earlier run.
        startIndex = 0;

        List<String> buyIds = new ArrayList<String>();
        List<OnlineChapterInfo> buyChapters = new ArrayList<OnlineChapterInfo>();
        int buyCha = 0;
        boolean isFindIndex = false;
        // Example: chapters [a, b, c] and startChapterId " B " trim to "B", which matches b
        // ignoring case at i=1. That gives startIndex=1, buyIds=[b] and buyCha equal to b's coin,
        // then the loop breaks. With no match, buyIds stays empty.
        if (StringUtils.isNotEmpty(startChapterId)) {
            startChapterId = startChapterId.trim();
            for (int i = 0; i < chapterList.size(); i++) {
                OnlineChapterInfo chapterInfo = chapterList.get(i);
                if (chapterInfo != null) {
                    if (chapterInfo.getId().equalsIgnoreCase(startChapterId) && !isFindIndex) {
                        startIndex = i;
                        isFindIndex = true;// 找到第一个未下载等章节的索引
                    }
                    if (isFindIndex) {
                        buyIds.add(chapterInfo.getId());
                        buyChapters.add(chapterInfo);
                        buyCha += chapterInfo.getCoin();
                    }
                    if (buyIds.size() >= buyCount) {
                        break;
                    }
                }
            }
        }
        //startIndex 即为缺失章节的第一章
        String oppoId = CdnUrlUtil.getChannelId(getContext());
        boolean isVip = book.isVip();
        boolean buyAll = book.isNeedBuyAll();
        String bookFormat = book.getBookFormat();
        needPayCoin = R2aActivity.getPayInfo(buyChapters, buyCha, book).getPayNum();
        needPayGoldNum = needPayCoin;
        // Balance check. With needPayCoin 30, gold 20 and coupon 15, a book that supports paying
        // with everything reaches 35 and passes. Otherwise 20 < 30 throws. With no current user,
        // gold is 0 and any positive price fails.
        if (needPayCoin > 0) {
            int gold = 0;
            if (userInfo != null) {
                gold = (int) userInfo.getAndroidGoldNum();
                if (book.paySupportAll()) {
                    gold += userInfo.getCoupon();
                }
            }
            if (gold < needPayCoin) {
                throw new GeneralException("余额不足");
            }
        }
        List<ChapterContent> chapterContents = null;
        OnLineBuyResult payBatchResult = null;

        // The branch uses the raw coin sum buyCha, not the needPayCoin figure from getPayInfo.
        if (buyCha > 0) {
            //批量购买
            VipInfo v = UserManager.getVipInfo();
            // Free payment is requested only for a VIP book when the user's VIP info shows free
            // time left.
            boolean payFree = isVip && v != null && v.getVipFreeTime() > 0;
            // The book's SF is filled before payChapters receives the book.
            setSFForBook(book, getContext());
            payBatchResult = service.payChapters(book, userId, buyIds, oppoId, payFree, buyAll);
            if (payBatchResult == null) {
                throw new Exception("购买失败！点击重试");
            }
            chapterContents = payBatchResult.getContentlist();
            // Records the requested ids as bought through TaskStatus once payChapters returns a
            // result, whatever content came back.
            if (buyIds.size() > 0) {
                List<String> buyedIds = new ArrayList<String>();
                for (String id : buyIds) {
                    buyedIds.add(id);
                }
                TaskStatus.addAndSaveBuyedList(buyedIds, bookId);
            }
        } else if (!buyIds.isEmpty()) {
            ChapterContent content = service.buyChapter(bookId, userId, buyIds.get(0), oppoId, bookFormat);
            if (content != null) {
                chapterContents = new ArrayList<ChapterContent>();
                chapterContents.add(content);
            }
        }

        if (chapterContents != null && chapterContents.size() > 0) {
            for (ChapterContent chapterContent : chapterContents) {
                // Each chapter is written only when its text is non-empty and passes
                // isValidContent; a failure on one chapter is printed and the loop goes on with
                // the rest.
                if (chapterContent.getContent().length() > 0) {
                    try {
                        String chapterFilePath = PathUtil.getChapterFilePath(bookId, chapterContent.getID());
                        if (TaskStatus.isValidContent(chapterContent.getContent())) {
                            FileUtils3.saveFileForText(chapterFilePath, chapterContent.getContent());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // The book's last update order is taken from the final entry of the full chapter list,
            // not from the bought chapter.
            OnlineChapterInfo lastChapterInfo = chapterList.get(chapterList.size() - 1);
            book.setLastUpdateChapterOrder(lastChapterInfo.getOrder());
            book.setDownloadStatus(1);
            long downloadTime = System.currentTimeMillis();
            int groupId = 0;
            // An existing record keeps its group, first download time and primary category; a new
            // book gets group 0 and the current time.
            Book tempBook = bookDao.getBook(book.getBookID());
            if (tempBook != null) {
                groupId = tempBook.getGroupId();
                downloadTime = tempBook.getDownloadTime();
                book.setPrimaryCategory(tempBook.getPrimaryCategory());
            }
            book.setDownloadTime(downloadTime);
            book.setGroupId(groupId);
            bookDao.saveBook(book);
        }
        if (payBatchResult != null) {
            // Logged only on the paid path, since payBatchResult stays null on the zero-cost path.
            Analytics.onEvent("Purchase_Succeed", "单章购买" + Analytics.getBookInfo(book));
        }
        // Returns null on the zero-cost path even when chapter text was saved.
        return payBatchResult;
    }

    public int getNeedPayCoin() {
        return needPayCoin;
    }

    @Override
    public String getUserId() {
        return userId;
    }


    public String getStartChapterId() {
        return startChapterId;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public int getStartChapterIdIndex() {
        return startIndex;
    }

    @Override
    public LoginLevel getCheckLoginLevel() {
        return LoginLevel.NORMAL;
    }

}
