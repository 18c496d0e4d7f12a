/*
 * Places one purchase order for a chosen set of chapters of a book and, when the server answers,
 * marks those chapter ids as bought for that book. The account framework calls run with the
 * signed-in Account. The user id comes from the current user when there is one, and from the
 * account name otherwise. The getters let the screen that started the task read back what it asked
 * for, including whether any gold was due.
 */
package com.zalratec.task;

import android.accounts.Account;
import android.content.Context;

import com.app.model.Book2;
import com.app.model.OnLineBuyResult;
import com.app.model.OnlineChapterInfo;
import com.app.model.UserInfo;
import com.app.model.VipInfo;
import com.app.util.UserManager;
import com.yq.account.AccountAuthenticatedTask;
import com.yq.task.online.TaskStatus;

import java.util.ArrayList;
import java.util.List;

import app.net.BookService;
import app.net.CdnUrlUtil;

/**
 * Buys the chapters the reader picked (the batch-buy panel) for the signed-in user with gold and
 * records them as bought; the reader then queues their download. Succeeds with true when the
 * server took the order, false when it answered nothing.
 */
public class BatchBuyChapterTask extends AccountAuthenticatedTask<Boolean> {
    private final Book2 book;
    private final List<OnlineChapterInfo> chapters;
    private final int gold;

    public BatchBuyChapterTask(Context context, Book2 book, List<OnlineChapterInfo> chapters, int gold) {
        super(context);
        this.book = book;
        // A null list becomes an empty one, so run and getChapterNum never see null; an empty
        // order then ends in false before any network use.
        this.chapters = chapters == null ? new ArrayList<OnlineChapterInfo>() : chapters;
        this.gold = gold;
    }

    @Override
    protected Boolean run(Account account) throws Exception {
        if (chapters.isEmpty()) {
            return false;
        }
        TaskStatus.checkNetworkAvailable();
        UserInfo user = UserManager.getCurrentUser();
        String userId = user != null ? user.getUserID() : account.name;
        List<String> ids = new ArrayList<String>();
        for (OnlineChapterInfo chapter : chapters) {
            ids.add(chapter.getId());
        }
        VipInfo vip = UserManager.getVipInfo();
        // The free flag is sent only for a VIP book while the VIP info reports free time above
        // zero; with no VIP info it is false.
        boolean payFree = book.isVip() && vip != null && vip.getVipFreeTime() > 0;
        OnLineBuyResult result = BookService.getInstance().buyChapters(book, userId, ids,
                CdnUrlUtil.getChannelId(getContext()), payFree, false);
        if (result == null) {
            return false;
        }
        // The bought list is written only after a non-null answer, so a failed order leaves it
        // unchanged.
        TaskStatus.addAndSaveBuyedList(ids, book.getBookID());
        return true;
    }

    public Book2 getTargetBook() {
        return book;
    }

    public List<OnlineChapterInfo> getChapters() {
        return chapters;
    }

    public int getChapterNum() {
        return chapters.size();
    }

    /** The gold the purchase costs. */
    public int getGold() {
        return gold;
    }

    /** Nothing to pay: the chapters were only fetched (shown as 下载成功). */
    public boolean isDownload() {
        return gold <= 0;
    }
}
