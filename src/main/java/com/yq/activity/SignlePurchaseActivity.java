/*
 * Extends the single-chapter buy page with a reward video. onWatchVideoClick replaces any earlier
 * video proxy with a new AdvProxyByRewardVideoByNoAdv, sets its callback and loads it. Only a
 * verified reward starts unlockChapter, which in the background fetches the chapter with
 * getAdvChapter and writes its text to the chapter's file. It then finds the chapter's position in
 * the book's chapter list and returns it as RESULT_CHAPTER_INDEX, as a purchase does. A failed ad
 * gives a toast and leaves buying available.
 */
package com.yq.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.app.model.Book2;
import com.app.model.ChapterContent;
import com.app.model.OnlineChapterInfo;
import com.app.util.PathUtil;
import com.yq.adt.AdvProxyByRewardVideo;
import com.yq.adt.AdvProxyByRewardVideoByNoAdv;
import com.yq.adt.VideoADCallback;
import com.yq.adt.impl.ClickModel;
import com.yq.adt.impl.DismissModel;
import com.yq.adt.impl.FailModel;
import com.yq.adt.impl.PresentModel;
import com.yq.base.BaseRoboAsyncTask;

import java.util.HashMap;
import java.util.List;

import app.stat2.StatPage;
import text.FileUtils3;
import text.ToastUtil;

/**
 * 单章购买（看广告免费阅读）: the chapter purchase page that also lets the user read the chapter
 * free by watching a reward video. Buying works as on {@link SignleBuyActivity}; a video watched
 * to the end unlocks the chapter on the server, saves its text and closes the page with the
 * chapter to open. With no video to show (no ad network here) the user is told so and can buy.
 */
public class SignlePurchaseActivity extends SignleBuyActivity {

    /**
     * At most one proxy is held: it is destroyed before being replaced and again in onDestroy.
     */
    private AdvProxyByRewardVideo rewardVideo;

    /** The intent that opens the page for {@code chapter} of {@code book}. */
    public static Intent newIntent(Context ctx, Book2 book, OnlineChapterInfo chapter) {
        // Uses the inherited fill, so the inherited onCreate finds the book and chapter under the
        // usual keys.
        return fill(new Intent(ctx, SignlePurchaseActivity.class), book, chapter);
    }

    @Override
    public void onWatchVideoClick(View view) {
        // The previous proxy is released so repeated taps do not keep several videos loaded.
        if (rewardVideo != null) {
            rewardVideo.destroy();
        }
        rewardVideo = new AdvProxyByRewardVideoByNoAdv(this, "看视频免费阅读", StatPage.signle_buy_new,
                new HashMap<String, Object>());
        rewardVideo.setCallback(new VideoADCallback() {
            @Override
            public void onPreLoad() {
            }

            @Override
            public void onVideoStartPlay(PresentModel model) {
            }

            @Override
            public void onVideoPlayComplete(PresentModel model) {
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, PresentModel model) {
                // An unverified reward does nothing, and the page stays open for buying.
                if (rewardVerify) {
                    unlockChapter();
                }
            }

            @Override
            public void onAdPresent(PresentModel model) {
            }

            @Override
            public void onAdFailed(FailModel model) {
                ToastUtil.show(SignlePurchaseActivity.this, "暂无可观看的视频,请稍后再试");
            }

            @Override
            public void onAdClick(ClickModel model) {
            }

            @Override
            public void onAdDismissed(DismissModel model) {
            }
        });
        rewardVideo.load();
    }

    /** Fetches the chapter the video paid for, saves it and returns it to the reader. */
    private void unlockChapter() {
        new BaseRoboAsyncTask<Integer>(this) {
            @Override
            protected Integer run() throws Exception {
                ChapterContent content = bookService.getAdvChapter(book.getBookID(), chapter.getId());
                // Missing content throws, so onException shows the failure toast and the page
                // stays open.
                if (content == null || content.getContent() == null) {
                    throw new Exception("解锁失败");
                }
                // The text is saved before the index lookup, so the file is written by the time
                // the reader gets the result.
                FileUtils3.saveFileForText(PathUtil.getChapterFilePath(book.getBookID(), chapter.getId()),
                        content.getContent());
                List<OnlineChapterInfo> chapters = bookService.getChapterInfoList(book.getBookID());
                for (int i = 0; chapters != null && i < chapters.size(); i++) {
                    // Ids are compared ignoring case. For example, a list with ids a, b and C and
                    // a chapter id of "c" returns 2.
                    if (chapter.getId().equalsIgnoreCase(chapters.get(i).getId())) {
                        return i;
                    }
                }
                // A null list or a chapter that is not found both give index 0, the first chapter.
                return 0;
            }

            @Override
            protected void onSuccess(Integer index) throws Exception {
                Intent data = new Intent();
                data.putExtra(RESULT_CHAPTER_INDEX, index);
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                ToastUtil.show(SignlePurchaseActivity.this, "解锁失败,请稍后再试");
            }
        }.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rewardVideo != null) {
            rewardVideo.destroy();
        }
    }
}
