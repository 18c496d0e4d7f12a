/*
 * Groups one AdvPosLst per ad place plus the time the set was built. getEmptyInstance gives a
 * result with a fresh list for every place, and isValid tells whether any place has at least one
 * position. The static getAdvTypeByBookShelf asks the result saved in UserManager, not this
 * instance, for the shelf cover ad. Getters hand out the stored lists themselves, not copies, so
 * changes made through them change this result.
 */
package app.resp2;

import com.app.util.UserManager;

import java.io.Serializable;
import java.util.List;

/**
 * The ad positions of each place in the app (splash, banners, reader pages, videos ...), built
 * from the server's ad configuration by RespAdvertConfig and kept by UserManager.
 */
public class AdvPosResult implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Every place starts null on a plainly constructed instance; only getEmptyInstance fills them
     * all, and has() treats null the same as an empty list.
     */
    private AdvPosLst kaiPin;
    private AdvPosLst banner;
    private AdvPosLst chapterEnd;
    private AdvPosLst imagePageC2C;
    private AdvPosLst chapterContent;
    private AdvPosLst bookShelfBD;
    private AdvPosLst bookShelfMF;
    private AdvPosLst bookShelfBanner;
    private AdvPosLst bookCity_banner;
    private AdvPosLst bookCity_notice;
    private AdvPosLst bookCity_card;
    private AdvPosLst bookDetail;
    private AdvPosLst readTopBanner;
    private AdvPosLst bookListAd;
    private AdvPosLst bookSearch_result;
    private AdvPosLst page;
    private AdvPosLst videoPage;
    private AdvPosLst videoReward;
    private AdvPosLst kaiPin2;
    private AdvPosLst videoFreeReadReward;
    private AdvPosLst videoPageC2C;
    private AdvPosLst welfareVideo;
    private AdvPosLst signVideo;
    /** When this was built, in milliseconds. */
    private long updateTime;

    /** A result with an empty list for every place, stamped now. */
    public static AdvPosResult getEmptyInstance() {
        // Each place gets its own new list, so no two places share one and the getters on this
        // result never return null.
        AdvPosResult r = new AdvPosResult();
        r.kaiPin = new AdvPosLst();
        r.banner = new AdvPosLst();
        r.chapterEnd = new AdvPosLst();
        r.imagePageC2C = new AdvPosLst();
        r.chapterContent = new AdvPosLst();
        r.bookShelfBD = new AdvPosLst();
        r.bookShelfMF = new AdvPosLst();
        r.bookShelfBanner = new AdvPosLst();
        r.bookCity_banner = new AdvPosLst();
        r.bookCity_notice = new AdvPosLst();
        r.bookCity_card = new AdvPosLst();
        r.bookDetail = new AdvPosLst();
        r.readTopBanner = new AdvPosLst();
        r.bookListAd = new AdvPosLst();
        r.bookSearch_result = new AdvPosLst();
        r.page = new AdvPosLst();
        r.videoPage = new AdvPosLst();
        r.videoReward = new AdvPosLst();
        r.kaiPin2 = new AdvPosLst();
        r.videoFreeReadReward = new AdvPosLst();
        r.videoPageC2C = new AdvPosLst();
        r.welfareVideo = new AdvPosLst();
        r.signVideo = new AdvPosLst();
        // Stamped once here; setUpdateTime is the only other way to change it.
        r.updateTime = System.currentTimeMillis();
        return r;
    }

    /** Whether any place has an ad position. */
    public boolean isValid() {
        // The || chain stops at the first place with a non-empty list, so the order only affects
        // how many places are looked at. For a plainly constructed instance every place is null
        // and the answer is false.
        return has(kaiPin) || has(banner) || has(chapterEnd) || has(imagePageC2C) ||
                has(chapterContent) || has(bookShelfBD) || has(bookShelfMF) ||
                has(bookShelfBanner) || has(bookCity_banner) || has(bookCity_notice) ||
                has(bookCity_card) || has(bookDetail) || has(readTopBanner) || has(bookListAd) ||
                has(bookSearch_result) || has(page) || has(videoPage) || has(videoReward) ||
                has(kaiPin2) || has(videoFreeReadReward) || has(videoPageC2C) ||
                has(welfareVideo) || has(signVideo);
    }

    /**
     * A null holder, a holder whose list is null and an empty list all count as empty.
     */
    private static boolean has(AdvPosLst lst) {
        List<AdvPos> list = lst == null ? null : lst.getAdvPosList();
        return list != null && !list.isEmpty();
    }

    /** The ad the shelf cover place draws from the saved result; none without one. */
    public static AdvPosLst.CalcResult getAdvTypeByBookShelf() {
        // Reads the saved result on each call; the shelf cover place is bookShelfMF.
        AdvPosResult apr = UserManager.getAdvPosResult();
        // A missing saved result or a missing shelf place yields CalcResult.empty() instead of
        // null.
        if (apr == null || apr.bookShelfMF == null) {
            return AdvPosLst.CalcResult.empty();
        }
        // Which ad is chosen is left to AdvPosLst.calc.
        return apr.bookShelfMF.calc();
    }

    public AdvPosLst getKaiPin() {
        return kaiPin;
    }

    public AdvPosLst getBanner() {
        return banner;
    }

    public AdvPosLst getChapterEnd() {
        return chapterEnd;
    }

    public AdvPosLst getImagePageC2C() {
        return imagePageC2C;
    }

    public AdvPosLst getChapterContent() {
        return chapterContent;
    }

    public AdvPosLst getBookShelfBD() {
        return bookShelfBD;
    }

    public AdvPosLst getBookShelfMF() {
        return bookShelfMF;
    }

    public AdvPosLst getBookShelfBanner() {
        return bookShelfBanner;
    }

    public AdvPosLst getBookCity_banner() {
        return bookCity_banner;
    }

    public AdvPosLst getBookCity_notice() {
        return bookCity_notice;
    }

    public AdvPosLst getBookCity_card() {
        return bookCity_card;
    }

    public AdvPosLst getBookDetail() {
        return bookDetail;
    }

    /**
     * bookDetail, page and updateTime are the only parts that can be replaced after the result is
     * built.
     */
    public void setBookDetail(AdvPosLst bookDetail) {
        this.bookDetail = bookDetail;
    }

    public AdvPosLst getReadTopBanner() {
        return readTopBanner;
    }

    public AdvPosLst getBookListAd() {
        return bookListAd;
    }

    public AdvPosLst getBookSearch_result() {
        return bookSearch_result;
    }

    public AdvPosLst getPage() {
        return page;
    }

    public void setPage(AdvPosLst page) {
        this.page = page;
    }

    public AdvPosLst getVideoPage() {
        return videoPage;
    }

    public AdvPosLst getVideoReward() {
        return videoReward;
    }

    public AdvPosLst getKaiPin2() {
        return kaiPin2;
    }

    public AdvPosLst getVideoFreeReadReward() {
        return videoFreeReadReward;
    }

    public AdvPosLst getVideoPageC2C() {
        return videoPageC2C;
    }

    public AdvPosLst getWelfareVideo() {
        return welfareVideo;
    }

    public AdvPosLst getSignVideo() {
        return signVideo;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
