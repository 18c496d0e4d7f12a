/*
 * Unlocks one chapter of an online book through the advert endpoint for the signed-in account and
 * saves the book record when content comes back. run passes the account to buyChapter. buyChapter
 * loads the chapter list, checks login and network and picks the single chapter matching
 * startChapterId. It prepares the book's path before calling service.getAdvChapter. Here the
 * returned content only decides whether the book record is saved; this class does not write it to
 * a chapter file. buyChapter always returns null, and a static helper reports whether the
 * permissions listed by GuideActivity are granted.
 */
package com.yq.task.online;

import android.accounts.Account;
import android.content.Context;

import com.app.model.Book;
import com.app.model.ChapterContent;
import com.app.model.OnLineBuyResult;
import com.app.model.OnlineChapterInfo;
import com.app.model.UserInfo;
import com.app.util.PathUtil;
import com.app.util.UserManager;
import com.google.inject.Inject;
import com.yq.account.AccountAuthenticatedTask;
import com.yq.activity.GuideActivity;
import com.yq.base.SupperApplication;
import com.zalratec.db.BookDao;

import app.error.BasicException;
import app.net.BookService;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import text.NetworkUtil;
import text.StringUtils;

public class BuyChapterTaskForAdv extends AccountAuthenticatedTask {
    final Book book;
    String startChapterId;
    /**
     * The selection loop breaks once buyIds reaches this size, so only one chapter is ever
     * requested.
     */
    final int buyCount = 1;
    /**
     * Index of the matched start chapter in the chapter list; it stays 0 when startChapterId is
     * empty or not found.
     */
    private int startIndex = 0;

    @Inject
    BookService service;

    @Inject
    BookDao bookDao;

    private int needPayGoldNum = 0;
    private String userId = null;

    @Override
    protected Object run(Account account) throws Exception {
        return buyChapter(account);
    }


    public BuyChapterTaskForAdv(Context context, Book book, String startChapterId) {
        super(context);
        this.book = book;
        this.startChapterId = startChapterId;
    }


    public int getNeedPayGoldNum() {
        return needPayGoldNum;
    }

    protected OnLineBuyResult buyChapter(Account account) throws Exception {
        String bookId = book.getBookID();
        // Starts as the account name and is replaced by the current user's id when a user is
        // logged in.
        userId = account.name;
        List<OnlineChapterInfo> chapterList = null;
        UserInfo userInfo = UserManager.getCurrentUser();
        if (userInfo != null) {
            userId = userInfo.getUserID();
        }
        //书籍章节信息
        chapterList = TaskStatus.getAndSaveChapterInfoList(bookId);
        if (chapterList == null || chapterList.size() == 0) {
            throw new Exception("获取章节信息失败");
        }
        if (StringUtils.isEmpty(userId)) {
            throw new Exception("请先登录");
        }
        if (!NetworkUtil.isAvailable(getContext())) {
            throw new BasicException();
        }
        // Reset so that a reused task does not report an earlier index.
        startIndex = 0;

        List<String> buyIds = new ArrayList<String>();
        List<OnlineChapterInfo> buyChapters = new ArrayList<OnlineChapterInfo>();
        int buyCha = 0;
        boolean isFindIndex = false;
        if (StringUtils.isNotEmpty(startChapterId)) {
            startChapterId = startChapterId.trim();
            // Example: chapters [a, b] with startChapterId "A" match a at i=0, giving startIndex=0
            // and buyIds=[a], then the loop breaks. The coin total is computed but not used later
            // in this method.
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
        // Unlike the paid task, no match fails here, with the same message as a missing chapter
        // list.
        if (buyIds.isEmpty()) {
            throw new Exception("获取章节信息失败");
        }
        // The book's directory is prepared before the request; the string argument is a caller
        // label passed through as is.
        PathUtil.prepareBookPath(bookId, true, "BuyChapterTaskForAdv.run()");
        //startIndex 即为缺失章节的第一章
        ChapterContent chapterContent = service.getAdvChapter(bookId, buyIds.get(0));

        List<ChapterContent> chapterContents = null;

        if (chapterContent != null) {
            chapterContents = new ArrayList<ChapterContent>();
            chapterContents.add(chapterContent);
        }

        // A null result from getAdvChapter skips the save, and the method still returns null
        // without raising an error.
        if (chapterContents != null && chapterContents.size() > 0) {
            OnlineChapterInfo lastChapterInfo = chapterList.get(chapterList.size() - 1);
            book.setLastUpdateChapterOrder(lastChapterInfo.getOrder());
            book.setDownloadStatus(1);
            long downloadTime = System.currentTimeMillis();
            int groupId = 0;
            // An existing record keeps its group, download time and primary category; a new book
            // gets group 0 and the current time.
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
        // Always null, so callers can only tell success from failure by whether an exception was
        // thrown.
        return null;
    }

    /**
     * Returns true when GuideActivity lists no permissions; otherwise EasyPermissions is asked
     * whether every listed permission is granted, using the application context.
     */
    public static boolean checkPermissionIsGranted() {
        if (GuideActivity.arePermissionsEmpty()) {
            return true;
        } else {
            return EasyPermissions.hasPermissions(SupperApplication.getInstance(), GuideActivity.permissions);
        }
    }

    @Override
    public String getUserId() {
        return userId;
    }


    public String getStartChapterId() {
        return startChapterId;
    }


    public int getStartChapterIdIndex() {
        return startIndex;
    }

    @Override
    public LoginLevel getCheckLoginLevel() {
        return LoginLevel.NORMAL;
    }

}
