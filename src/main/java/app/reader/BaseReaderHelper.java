/*
 * Splits a book's chapters into screen pages and renders each page, with its titles, text, images,
 * ads and note underlines, into a full-screen bitmap wrapped in a PageInfo. Chapter text is cut
 * into lists of ReaderShowable blocks by loadChapterContent and createShowableList, then cached
 * per chapter index in showableCache, loaded either synchronously or on a CutShowableThread. Four
 * position fields mark where the current page starts and ends inside the chapter. getNextPageInfo2
 * lays out forward from the old end, getPrePageInfo2 lays out backward from the old start, and
 * getCurPageInfo2 and getTargetPageInfo2 redraw from a stored start; all four funnel into
 * getPageInfo2, which also writes the page start back into readRecord. Ad cadence counters, the
 * chapter-loading guard and the note records are static, so they are shared by every helper
 * instance.
 */
package app.reader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.core.log.Logger;
import com.yq.R;
import com.yq.activity.BookReadingActivityNew;
import com.yq.activity.MainActivity;
import com.yq.adt.ADRunnable;
import com.yq.adt.AdvProxyByChapterPageV2;
import com.yq.adt.Adv_Type;
import com.yq.adt.AdvertSmallItem;
import com.yq.adt.NativeAdResponse;
import com.yq.base.SupperApplication;
import com.pelvivik.core.ChapterEndAdvert;
import com.pelvivik.core.ChapterInfo;
import com.pelvivik.core.ErrorHandler;
import com.pelvivik.core.PageInfo;
import com.pelvivik.core.ReadRecord;
import com.pelvivik.core.ReaderStyle;
import com.pelvivik.core.ReaderUtil;
import com.pelvivik.core.ThemeManager;
import com.yq.core.wdiget.SimpleReaderView.PageIndex;
import com.app.model.AdvertShowable;
import com.app.model.AppContast;
import com.app.model.Book2;
import com.app.model.Book2.BookType;
import com.app.model.DrawStartY;
import com.app.model.FontStyle;
import com.app.model.FontTheme;
import com.app.model.HighXYPosition;
import com.app.model.PageInfoPositionRecord;
import com.zalratec.task.LoadAdvertSelfTask;
import com.yq.task.online.TaskStatus;
import com.app.util.AnalysisEpub;
import com.app.util.CrashLog;
import com.app.util.ShowableCacheMap;
import com.app.util.UserManager;
import com.yq.util.old.BookPathUtils;
import app.notch.NotchSize;
import app.notch.NotchUtil;
import app.error.DetailException;
import app.error.NotCanAutoDownloadException;
import app.resp2.AdvPosLst;
import app.resp2.AdvPosResult;
import text.BitmapUtil;
import text.DensityUtil;
import text.ExceptionUtils;
import text.FileUtils3;
import text.GsonHolder;
import text.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Owns pagination state for one book: readRecord gives the chapter index in use, and the start and
 * end index pairs describe the page last laid out, so page requests must be made one after another
 * on the same instance for the indices to stay consistent.
 */
public abstract class BaseReaderHelper implements ShowableSource {
    /**
     * Besides tagging log output, this string is the monitor getPageInfo2 locks on, so page
     * layouts on one helper are serialised.
     */
    protected final String logTag = BaseReaderHelper.class.getSimpleName();
    /**
     * 阅读样式
     */
    private ReaderStyle readerConfig = null;
    /**
     * 记录（章节和章节内位置）
     */
    protected volatile ReadRecord readRecord = null;
    /**
     * 章节列表
     */
    protected volatile List<ChapterInfo> chapters = null;
    /**
     * Used to create the text paint and to decode background and note-icon resources while
     * drawing.
     */
    private volatile Context context = null;
    /**
     * 绘制文本的画笔
     */
    private Paint textPaint = null;
    /**
     * 按章节索引缓存的文本块列表
     */
    protected final ShowableCacheMap<ArrayList<ReaderShowable>> showableCache =
        new ShowableCacheMap<ArrayList<ReaderShowable>>(5);
    /**
     * <pre>
     *     StartShowableIndex,章节内正绘制文本块的开始索引
     *     StartIndexOfShowable,正绘制文本块的开始索引
     *     EndShowableIndex,章节内绘制的文本块的结束索引
     *     EndIndexOfShowable,绘制的文本块的结束索引
     * </pre>
     */
    private int startShowableIndex = 0, startIndexOfShowable = 0, endShowableIndex = 0, endIndexOfShowable = 0;
    /**
     * 按字体名称的行间距偏移
     */
    Map<String, Integer> fontOffsetMap = null;
    /**
     * 起始位置是否已从阅读记录中读取
     */
    private boolean metricsInitialized = false;
    /**
     * 向前翻页时图片超出了页面
     */
    private boolean advInserted = false;
    /**
     * 1dp对应的像素
     */
    private int unitPx = 0;
    /**
     * 10dp对应的像素(至少30)
     */
    private int gapPx = 0;
    private final int pageMode = 2;
    /**
     * Log tag for every ad-placement decision written by getPageInfo2 and canInsertAdv2.
     */
    final String filterAdvTag = "FILTER_ADV_FLAG";
    /**
     * Read only for EPUB books; when it is null, EPUB images get height 0 in layout and are not
     * drawn.
     */
    protected AnalysisEpub epubParser = null;
    /**
     * 当前页的位置记录
     */
    private PageInfoPositionRecord lastPositionRecord = null;
    private AtomicLong pageReadTime = new AtomicLong(0L);
    private List<Bitmap> bitmapList = new ArrayList<Bitmap>();
    /**
     * commentsPaint and rePullPaint are created on first use and re-styled on every getter call,
     * so a switch to night mode or a new typeface reaches them on the next page.
     */
    private Paint commentsPaint = null;
    private Paint rePullPaint = null;
    private Paint advBgPaint = null;
    private Paint advTextPaint = null;
    final String[] adPositionIds = new String[] {"52", "51", "53", "3", "11", "12", "4"};
    /**
     * Fixed for the helper's life; its type picks how images are measured and drawn and how
     * chapter ids are formed.
     */
    protected final Book2 book;

    /**
     * Field initialisers run before this body, so showableCache and the counters already exist
     * when resetFlagAndCount and destroy clear them; resetFlagAndCount also resets the static
     * advState, which every helper shares.
     */
    public BaseReaderHelper(Context context, ReaderStyle readerConfig, ReadRecord readRecord, Book2 book) {
        resetFlagAndCount();
        destroy();
        this.context = context;
        this.readerConfig = readerConfig;
        this.readRecord = readRecord;
        this.book = book;
        // On a new instance unitPx is always 0 here, so it is taken from 1dp for the font offsets
        // below; initSizes then recomputes unitPx from 10dp, which can differ by rounding, while
        // fontOffsetMap keeps the values made here.
        if (unitPx == 0) {
            unitPx = DensityUtil.dip2px(SupperApplication.getAppContext(), 1.0f);
        }
        fontOffsetMap = new HashMap<String, Integer>();
        // Extra row spacing per font label in multiples of unitPx; getPageInfo2 looks the label up
        // through FontStyle.getFontStyleLable and adds 0 for labels not in the map.
        fontOffsetMap.put("\u65b9\u6b63\u5b8b\u523b\u672c\u79c0\u6977\u4f53", unitPx * 2);
        fontOffsetMap.put("\u65b9\u6b63\u8424\u96ea\u4f53", unitPx * 2);
        fontOffsetMap.put("\u65b9\u6b63\u9f99\u722a\u4f53", unitPx);
        fontOffsetMap.put("\u65b9\u6b63\u55b5\u545c\u4f53", unitPx * 3);
        fontOffsetMap.put("\u65b9\u6b63\u4e66\u5b8b\u4f53", unitPx * 3);
        fontOffsetMap.put("\u65b9\u6b63\u4eff\u5b8b\u4f53", unitPx * 3);
        fontOffsetMap.put("\u65b9\u6b63\u6977\u4f53", unitPx * 4);
        fontOffsetMap.put("\u65b9\u6b63\u9ed1\u4f53", unitPx * 3);
        fontOffsetMap.put("\u9ed8\u8ba4", 0);
        // gapPx is still 0 on a new instance, so initSizes always computes both sizes here.
        initSizes();
    }

    public Book2 getBook() {
        return book;
    }

    /**
     * gapPx is 10dp and unitPx is a tenth of it rounded up, taken before gapPx is clamped to at
     * least 30; at density 3 gapPx is 30 and unitPx 3, at density 2 gapPx becomes 20, unitPx 2,
     * and then gapPx is raised to 30.
     */
    private void initSizes() {
        if (unitPx == 0 || gapPx == 0) {
            gapPx = DensityUtil.dip2px(SupperApplication.getAppContext(), 10.0f);
            unitPx = (int)Math.ceil(gapPx / 10.0f);
            if (gapPx < 30) {
                gapPx = 30;
            }
        }
    }

    public Context getContext() {
        return context;
    }

    /**
     * Returns 0 while no chapter list is set, which keeps the preload range checks in getPageInfo2
     * from loading anything.
     */
    public int getChapterCount() {
        return chapters != null ? chapters.size() : 0;
    }

    /**
     * Moves to a new record: all four page indices are cleared and the start is taken from the
     * record, so the end stays 0 until the next layout; metricsInitialized is left as is.
     */
    public void setBook(ReadRecord readRecord) {
        resetPageParams();
        this.readRecord = readRecord;
        startShowableIndex = readRecord.getShowableIndex();
        startIndexOfShowable = readRecord.getIndexOfShowable();
    }

    /**
     * Lays out the page after the current one, starting from the stored end position; at the end
     * of a chapter it switches readRecord to the next chapter and starts at its first block.
     * Returns null on the book's last page and throws when the chapter is not yet cached.
     */
    public PageInfo getNextPageInfo2() throws Exception {
        initPosition();
        // isLastPage answers false while the current chapter is not cached, so an uncached chapter
        // falls through to the load below instead of ending the book.
        if (isLastPage()) {
            return null;
        }
        int chapterIndex = readRecord.getChapterIndex();
        ArrayList<ReaderShowable> showables = showableCache.getObject(chapterIndex);
        // loadShowableList returns at once when the same chapter index is already being loaded, so
        // the cache can still be empty after it and the DetailException with the chapter title is
        // thrown for the caller to retry.
        if (showables == null || showables.size() == 0) {
            //当前章节内容不存在，则同步缓存一下
            this.loadShowableList(true, chapterIndex, "b1");
            showables = showableCache.getObject(chapterIndex);
            if (showables == null) {
                throw new DetailException("\u7ae0\u8282(" + getChapterTitleByIndex(chapterIndex) + ")\u52a0\u8f7d\u4e2d~");
            }
        }
        int size = showables.size();
        // The page ended on the last character of the last block; with 40 blocks and a last block
        // of 12 characters, an end of (39, 11) moves to the next chapter, and so does the (40, 12)
        // that getPageInfo2 stores for a chapter's final page.
        if (endShowableIndex >= size - 1 && endIndexOfShowable >= getCurShowableLastStrLength() - 1) {
            //当前章节的最后一页到下一章
            int tmpChapterIndex = chapterIndex + 1;
            ArrayList<ReaderShowable> tmpShowableList = showableCache.getObject(tmpChapterIndex);
            if (tmpShowableList == null) {
                // The next chapter is loaded on this thread if missing; its result is not checked
                // here, because getPageInfo2 starts an asynchronous load and throws when the
                // chapter is still absent.
                this.loadShowableList(true, tmpChapterIndex, "b2");
                tmpShowableList = showableCache.getObject(tmpChapterIndex);
            }
            // The chapter index must change before the indices are cleared, so the layout below
            // starts at block 0, offset 0 of the new chapter.
            readRecord.setChapterIndex(tmpChapterIndex);
            resetPageParams();
        }
        PageInfo pi;
        try {
            // For a forward turn the old end becomes the new start; getPageInfo2 stores this as
            // the start and computes a new end.
            pi = this.getPageInfo2(endShowableIndex, endIndexOfShowable, PageIndex.NEXT, "getNextPageInfo()");
        } catch (Exception e) {
            CrashLog.save("A004:" + ExceptionUtils.getStackTrace(e));
            e.printStackTrace();
            throw e;
        }
        if (pi == null) {
            throw new Exception("getPageInfo pi is null by getNextPageInfo");
        }
        // Reading time is accumulated only on forward turns; backward and redraw requests do not
        // touch it.
        handleReadTime();
        return pi;
    }

    /**
     * 重置分页的参数
     */
    private void resetPageParams() {
        startShowableIndex = 0;
        startIndexOfShowable = 0;
        endShowableIndex = 0;
        endIndexOfShowable = 0;
    }

    /**
     * Lays out the page before the current one, using the stored start position as the new page's
     * end; at a chapter's first page it switches readRecord to the previous chapter and ends at
     * its last character. Returns null on the book's first page.
     */
    public PageInfo getPrePageInfo2() throws Exception {
        initPosition();
        if (isFirstPage()) {
            return null;
        }
        int chapterIndex = readRecord.getChapterIndex();
        int preChapterIndex = chapterIndex - 1;
        ArrayList<ReaderShowable> showables = showableCache.getObject(chapterIndex);
        // The current chapter is loaded synchronously if missing; when it is still missing,
        // getPageInfo2 starts an asynchronous load and throws.
        if (showables == null || showables.size() == 0) {
            //当前章节内容不存在，则同步缓存一下
            this.loadShowableList(true, chapterIndex, "b3");
        }
        // To move to the previous chapter, readRecord must hold the new chapter before 261,
        // because getCurShowableLastStrLength reads the chapter from readRecord. The start becomes
        // the last showable's length, so backward layout takes that showable whole.
        if (!advInserted && startShowableIndex == 0 && startIndexOfShowable == 0) {
            //当前章节的第一页到上一章最后一页
            ArrayList<ReaderShowable> tmpShowableList = showableCache.getObject(preChapterIndex);
            // isFirstPage has already returned for chapter 0 at offset 0, so preChapterIndex is at
            // least 0 here, and a chapter that still cannot be loaded ends the turn with a
            // DetailException.
            if (tmpShowableList == null) {
                this.loadShowableList(true, preChapterIndex, "b4");
                tmpShowableList = showableCache.getObject(preChapterIndex);
                if (tmpShowableList == null) {
                    throw new DetailException("\u7ae0\u8282(" + getChapterTitleByIndex(preChapterIndex) + ")\u52a0\u8f7d\u4e2d~");
                }
            }
            readRecord.setChapterIndex(preChapterIndex);
            startShowableIndex = tmpShowableList.size() - 1;
            startIndexOfShowable = getCurShowableLastStrLength();
        }
        PageInfo pi;
        try {
            // For a backward turn this position is the end of the page to build; getPageInfo2
            // fills the page upward from it and records the new start.
            pi = this.getPageInfo2(startShowableIndex, startIndexOfShowable, PageIndex.PREVIOUS,
                "getPrePageInfo()");
        } catch (Exception e) {
            CrashLog.save("A005:" + ExceptionUtils.getStackTrace(e));
            e.printStackTrace();
            throw e;
        }
        if (pi == null) {
            throw new Exception("getPageInfo pi is null by getPrePageInfo");
        }
        return pi;
    }

    /**
     * Takes the start from readRecord only once per instance, until destroy clears
     * metricsInitialized, so later turns keep using the indices kept in memory.
     */
    private void initPosition() {
        if (!metricsInitialized) {
            startShowableIndex = readRecord.getShowableIndex();
            startIndexOfShowable = readRecord.getIndexOfShowable();
            metricsInitialized = true;
        }
    }

    /**
     * Redraws the page that starts at readRecord's position without moving it; it still counts as
     * a forward page for the ad counter advIndex.
     */
    public PageInfo getCurPageInfo2() throws Exception {
        initPosition();
        int showableIndex = readRecord.getShowableIndex();
        int indexOfShowable = readRecord.getIndexOfShowable();
        PageInfo pi;
        try {
            pi = this.getPageInfo2(showableIndex, indexOfShowable, PageIndex.CURRENT, "getCurPageInfo()");
        } catch (Exception e) {
            CrashLog.save("A006:" + ExceptionUtils.getStackTrace(e));
            e.printStackTrace();
            throw e;
        }
        if (pi == null) {
            throw new Exception("getPageInfo pi is null by getCurPageInfo");
        }
        return pi;
    }

    /**
     * Renders the page starting at another record's position by copying its chapter index into
     * readRecord; with needReset the previous position record is cloned first and restored
     * afterwards, so the current page, readRecord included, is unchanged once the target page is
     * built.
     */
    public PageInfo getTargetPageInfo2(ReadRecord tempReadRecord, boolean needReset) throws Exception {
        initPosition();
        PageInfoPositionRecord cacheRecord = null;
        if (needReset) {
            cacheRecord = getCurPageInfoPositionRecord().clone();
        }
        int showableIndex = tempReadRecord.getShowableIndex();
        int indexOfShowable = tempReadRecord.getIndexOfShowable();
        readRecord.setChapterIndex(tempReadRecord.getChapterIndex());
        PageInfo pi;
        try {
            pi = this.getPageInfo2(showableIndex, indexOfShowable, PageIndex.CURRENT, "getTargetPageInfo()");
        } catch (Exception e) {
            CrashLog.save("A001:" + ExceptionUtils.getStackTrace(e));
            e.printStackTrace();
            throw e;
        }
        if (needReset && cacheRecord != null) {
            resetPageInfoPositionRecord(cacheRecord);
        }
        return pi;
    }

    /**
     * Created from readerConfig on first use; setReaderConfig replaces it.
     */
    public Paint getTextPaint() {
        if (textPaint == null) {
            textPaint = ReaderUtil.createPaint(readerConfig, context);
        }
        return textPaint;
    }

    /**
     * 更新阅读样式
     */
    public void setReaderConfig(final ReaderStyle rs) {
        // A null style is ignored; otherwise the paint is rebuilt at once, because getTextPaint
        // only creates one when none exists.
        if (rs == null) return;
        this.readerConfig = rs;
        this.textPaint = ReaderUtil.createPaint(rs, context);
        destroyBitmapList();
    }

    /**
     * True only at offset 0 of block 0 of chapter 0; it reads the start indices, so it depends on
     * the last layout having set them.
     */
    public boolean isFirstPage() {
        return readRecord.getChapterIndex() == 0 && startShowableIndex == 0 && startIndexOfShowable == 0;
    }

    /**
     * Needs chapters to be set; returns false while the current chapter is not cached, and
     * otherwise requires the last chapter and an end at or past the last character of its last
     * block.
     */
    public boolean isLastPage() {
        int tempCount = chapters.size();
        int tempIndex = readRecord.getChapterIndex();
        ArrayList<ReaderShowable> tempShowableList = showableCache.getObject(tempIndex);
        if (tempShowableList == null) {
            return false;
        }
        int tempShowableSize = tempShowableList.size();
        return tempIndex >= tempCount - 1 && endShowableIndex >= tempShowableSize - 1
            && endIndexOfShowable >= getCurShowableLastStrLength() - 1;
    }

    public boolean isFirstChapter() {
        return readRecord.getChapterIndex() == 0;
    }

    /**
     * With an empty chapter list the index 0 is already >= -1, so the answer is true.
     */
    public boolean isLastChapter() {
        return readRecord.getChapterIndex() >= chapters.size() - 1;
    }

    public ReadRecord getReaderRecord() {
        return readRecord;
    }

    /**
     * 摧毁所有资源
     */
    public void destroy() {
        // Clearing the flag makes the next page request read its start from readRecord again, and
        // clearing the cache makes every chapter reload; the constructor also calls this before
        // its fields are set.
        this.metricsInitialized = false;
        showableCache.clear();
        destroyBitmapList();
        resetLastReadTime();
        totalReadTime.set(0L);
    }

    public void destroyBitmapList() {
    }

    public ReaderStyle getReaderConfig() {
        return readerConfig;
    }

    public List<ChapterInfo> getChapters() {
        return chapters;
    }

    /**
     * 加载并缓存章节的文本块列表
     *
     * @param sync            是否同步加载
     * @param curChapterIndex 章节索引
     * @param args            第一个元素为调用来源
     */
    protected final void loadShowableList(final boolean sync, final int curChapterIndex, final String... args)
        throws Exception {
        // loadLock and loadingChapters are static, so the guard is shared by every helper instance
        // and keyed only by the clamped chapter index.
        synchronized (loadLock) {
            int chapterIndex = curChapterIndex;
            // Out-of-range indices are clamped, not rejected: -1 becomes 0, and with 30 chapters
            // an index of 30 becomes 29; chapters must not be null here.
            chapterIndex = chapterIndex <= 0 ? 0 : chapterIndex;
            chapterIndex = chapterIndex >= chapters.size() ? (chapters.size() - 1) : chapterIndex;
            String key = chapterIndex + "";
            // A second request for a chapter already loading returns without waiting, so callers
            // re-read the cache and must cope with null.
            if (loadingChapters.containsKey(key)) {
                //当前章节正在加载中
                return;
            }
            loadingChapters.put(key, "");
            String tmpFromStr = "";
            if (args != null && args.length > 0) {
                tmpFromStr = "from=" + args[0];
            }
            Logger.e("TAG_FILTER_BY_LOAD_CHAPTER",
                "cutShowableList(" + chapterIndex + "," + getChapterTitleByIndex(chapterIndex) + ")" + tmpFromStr);
            // A synchronous load runs while loadLock is held, so other load requests wait; the key
            // is removed in the finally block even when loading throws, and the exception still
            // reaches the caller.
            if (sync) {
                try {
                    ArrayList<ReaderShowable> showables = getShowableListByChapterIndex(chapterIndex);
                    if (showables != null) {
                        showableCache.put(chapterIndex, showables);
                    }
                } finally {
                    loadingChapters.remove(key);
                }
            } else {
                // For an asynchronous load the key stays registered until the thread's own finally
                // block removes it.
                new CutShowableThread(chapterIndex).start();
            }
        }
    }

    private volatile static ConcurrentHashMap<String, String> loadingChapters = new ConcurrentHashMap<String, String>();
    private static Object loadLock = new Object();

    /**
     * Failures are reported only for online books and through the handler from
     * BookReadingActivityNew.getListener; a NotCanAutoDownloadException is passed on only when it
     * belongs to the chapter being read, so failed preloads of other chapters stay silent, and
     * errors inside the handler are swallowed.
     */
    public void uncaughtException(final Throwable ex) {
        ex.printStackTrace();
        if (book.getBookType() == BookType.ONLINE) {
            try {
                ErrorHandler errorHandler = BookReadingActivityNew.getListener();
                if (errorHandler != null) {
                    if (ex instanceof NotCanAutoDownloadException) {
                        NotCanAutoDownloadException ncade = (NotCanAutoDownloadException)ex;
                        if (ncade.getCurChapterIndex() == getReaderRecord().getChapterIndex()) {
                            //只处理当前章节的异常
                            errorHandler.handle(ex, logTag + "_A");
                        }
                    } else {
                        errorHandler.handle(ex, logTag + "_B");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据章节索引获取对应的文本对象列表
     *
     * @param chapterIndex 章节索引
     */
    private final ArrayList<ReaderShowable> getShowableListByChapterIndex(final int chapterIndex) throws Exception {
        // An empty list or an index outside the chapter list gives null, which both load paths
        // treat as nothing to cache.
        if (chapters == null || chapters.size() == 0 || chapterIndex < 0 || chapterIndex >= chapters.size()) {
            return null;
        }
        // A cached list is returned as is, so a second load of a cached chapter does not reread
        // its text.
        if (showableCache != null && showableCache.containsKey(chapterIndex)) {
            //首先判断缓存存在
            return showableCache.getObject(chapterIndex);
        }
        int tmpIndex = chapterIndex;
        tmpIndex = tmpIndex >= chapters.size() ? chapters.size() - 1 : tmpIndex;
        // The chapter text from loadChapterContent is turned into the chapter's block list by
        // createShowableList.
        String textBlock = loadChapterContent(tmpIndex);
        return createShowableList(textBlock, tmpIndex);
    }

    /**
     * 获取当前章节最后一个文本块的内容
     */
    private final String getCurShowableLastStr() {
        // Requires the current chapter to be cached; an empty block list raises a RuntimeException
        // because there is no last block whose length marks the chapter end.
        int chapterIndex = readRecord.getChapterIndex();
        ArrayList<ReaderShowable> tmpShowableList = showableCache.getObject(chapterIndex);
        int tmpShowableSize = tmpShowableList.size();
        if (tmpShowableSize == 0) {
            throw new RuntimeException("curShowableSize is zero");
        }
        tmpShowableSize -= 1;
        return tmpShowableList.get(tmpShowableSize).getContent();
    }

    private final int getCurShowableLastStrLength() {
        return getCurShowableLastStr().length();
    }

    /**
     * 获取列表文字的长度
     */
    private final int getShowableListLength(final List<ReaderShowable> showalbeList) {
        // Sums the character counts of the blocks; three lines of 20 characters give 60.
        int tmpLength = 0;
        for (ReaderShowable tmpT : showalbeList) {
            tmpLength += tmpT.getContent().length();
        }
        return tmpLength;
    }

    /**
     * 按行切分字符串
     *
     * @param str           待处理的字符串
     * @param maxWidth      最大可容纳字符宽度
     * @param showableIndex 文本块索引
     */
    private List<ReaderShowable> getYLShowableListByStr(final String str, int maxWidth, int showableIndex) {
        // Re-splits one paragraph forward into lines with the same width and punctuation rules as
        // the page layout; backward layout uses it to find which lines fit at the top of a full
        // page. Each line keeps its start and end offsets within str.
        List<ReaderShowable> ssList = new ArrayList<ReaderShowable>();
        float[] widths = new float[] {1};
        int offset = 0, count = 0;
        // widths starts at 1 only to enter the loop; breakText writes the measured width back, and
        // a zero width ends the loop.
        while ((widths[0] > 0) && (offset < str.length() - 1)) {
            // Uses the textPaint field directly, so getPageInfo2 must have set it before calling;
            // the measure limit is maxWidth in pixels.
            count = textPaint.breakText(str, offset, str.length(), true, maxWidth, widths);
            if (count <= 0) {
                break;
            }
            int end = offset + count;
            int adjusted;
            // When the character right after the break is one of these punctuation marks, the line
            // gives up its last character so that character moves down with the punctuation and no
            // line starts with it; with 20 characters fitting and a full stop as the 21st, the
            // line keeps 19.
            if (end < str.length()) {
                String tmpStr = str.substring(end, end + 1);
                if (tmpStr != null && (tmpStr.equals("，") || tmpStr.equals("。") || tmpStr.equals("；") ||
                    tmpStr.equals("、") || tmpStr.equals("！") || tmpStr.equals("？") || tmpStr.equals("”") ||
                    tmpStr.equals(".") || tmpStr.equals(","))) {
                    adjusted = count - 1;
                } else {
                    adjusted = count;
                }
                //如果是字母，尝试把字母组成整的单词
                if (tmpStr != null && tmpStr.toCharArray().length == 1 &&
                    BookPathUtils.isEnglish(tmpStr.toCharArray()[0])) {
                    for (int i = 0; i < 20 && adjusted > 0; adjusted--) {
                        i++;
                        String prevStr = str.substring(end - 1, end);
                        if (prevStr.toCharArray().length != 1 || !BookPathUtils.isEnglish(prevStr.toCharArray()[0])) {
                            break;
                        }
                        end--;
                    }
                }
            } else {
                adjusted = count;
            }
            // When the adjustments reduced the line to 0 characters, the measured count is kept,
            // so a long word is broken mid-word rather than stalling the loop.
            if (adjusted > 0 || count == 0) {
                count = adjusted;
            }
            // offset advances by the final count, so the line's start and end are offsets inside
            // the paragraph, for example 19 and 38 for its second 19-character line.
            offset += count;
            String tmp = str.substring(offset - count, offset);
            TxtShowable txtSs = new TxtShowable(tmp);
            txtSs.setChapterIndex(getReaderRecord().getChapterIndex());
            txtSs.setShowableIndex(showableIndex);
            txtSs.setStartIndexOfShowable(offset - count);
            txtSs.setEndIndexOfShowable(offset);
            ssList.add(txtSs);
        }
        return ssList;
    }

    /**
     * Run after an ad is placed: advIndex restarts at 0 for every helper and advState becomes 2,
     * which canInsertAdv2 reads for chapter interstitials.
     */
    private static void resetAdvIndexSelf() {
        advIndex.set(0L);
        advState = 2;
    }

    private static long getAdvIndex() {
        return advIndex.get();
    }

    /**
     * advIndex counts pages since the last ad; CURRENT and NEXT layouts add one, PREVIOUS
     * subtracts one while it is above 1, and the in-content ad rule tests it against a23. advState
     * is 0 after resetFlagAndCount and 2 after resetAdvIndexSelf.
     */
    private static volatile AtomicLong advIndex = new AtomicLong(0);//广告索引游标
    private static volatile int advState = 0;

    /**
     * 章节是否需要显示广告
     */
    public int needShowAdvert2(final Book2 myBook, final ChapterInfo chapterInfo) {
        // Returns 0 here, which getPageInfo2 reads as no ads for the chapter; only -1024 or a
        // positive value turns chapter ads on.
        return 0;
    }

    /**
     * 获取章节内容分页的显示列表并绘制页面
     *
     * @param showableIndex   元素索引
     * @param indexOfShowable 元素内部的索引
     */
    private PageInfo getPageInfo2(int showableIndex, int indexOfShowable, PageIndex pageIndex, String whereFrom)
        throws Exception {
        // Builds one page. With PREVIOUS the given position is the page's end and blocks are laid
        // out backward; otherwise it is the start and layout runs forward. Both record the other
        // end in the index fields; the page is then drawn into a new bitmap and the neighbouring
        // chapters are queued for loading.
        synchronized (logTag) {
            long sTime = System.currentTimeMillis();
            //1.计算从当前索引到本页结束的显示内容列表
            int chapterIndex = readRecord.getChapterIndex();
            // An uncached chapter starts a background load and fails this request with a
            // DetailException, so nothing below runs without the chapter's blocks.
            if (!showableCache.containsKey(chapterIndex)) {
                loadShowableList(false, chapterIndex, "b5");
                throw new DetailException("\u7ae0\u8282(" + getChapterTitleByIndex(chapterIndex) + ")\u52a0\u8f7d\u4e2d~");
            }
            // Only the end that is known is stored now; the other end is computed by the layout
            // loop that follows.
            if (pageIndex == PageIndex.PREVIOUS) {
                endShowableIndex = showableIndex;
                endIndexOfShowable = indexOfShowable;
            } else {
                startShowableIndex = showableIndex;
                startIndexOfShowable = indexOfShowable;
            }
            // textPaint must exist before any breakText call and before getYLShowableListByStr
            // reads the field.
            this.textPaint = getTextPaint();
            if (ReaderStyle.isNight()) {
                textPaint.setColor(nightTextColor);
            } else {
                FontTheme ft = ThemeManager.getFontThemeById(readerConfig.getThemeId());
                if (ft != null) {
                    textPaint.setColor(ft.getTextColor());
                }
            }
            //1.1获取文字的基本参数
            Paint.FontMetrics fm = ReaderUtil.getFontMetrics(textPaint);
            // Redraws count as page turns for the ad cadence; backward turns undo a count but
            // never take advIndex below 1.
            if ((PageIndex.CURRENT == pageIndex) || (PageIndex.NEXT == pageIndex)) {
                advIndex.incrementAndGet();
            } else if (PageIndex.PREVIOUS == pageIndex) {
                if (getAdvIndex() > 1) {
                    advIndex.decrementAndGet();
                }
            }
            //1.2文章标题的基本参数
            Paint bookNamePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            bookNamePaint.setTextSize(unitPx * 13.3f);
            bookNamePaint.setColor(ReaderStyle.isNight() ? nightNoteColor : dayTitleColor);
            bookNamePaint.setTypeface(textPaint.getTypeface());
            Paint chapterTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            chapterTitlePaint.setTextSize(unitPx * 25.0f);
            chapterTitlePaint.setFakeBoldText(true);
            chapterTitlePaint.setColor(ReaderStyle.isNight() ? nightTitleColor : dayTextColor);
            chapterTitlePaint.setTypeface(textPaint.getTypeface());
            Paint.FontMetrics bookTitleFontMetrics = bookNamePaint.getFontMetrics();
            Paint.FontMetrics chapterTitleMetrics = chapterTitlePaint.getFontMetrics();
            // Derived metric values used for spacing below; ReaderUtil computes them from the
            // paints' font metrics.
            int bookTitleAD = (int)ReaderUtil.getABOVE_DISTANCE(bookTitleFontMetrics);
            int baseAD = (int)ReaderUtil.getBELOW_DISTANCE(fm);
            int baseFH = (int)ReaderUtil.getFontHeight(fm);
            int height = (int)ReaderUtil.getLineFontHeight(fm, 1.0f);
            //计算底部预留距离
            int reservePadding = readerConfig.getPaddingBottom();
            //计算是否需要显示广告条
            boolean needShowAdv = false;
            // A banner is expected when the banner position list resolves to an ad type other than
            // none, or when LoadAdvertSelfTask.readCount is positive.
            AdvPosResult advPosResult = UserManager.getAdvPosResult();
            if (advPosResult != null) {
                AdvPosLst bannerLst = advPosResult.getBanner();
                AdvPosLst.CalcResult calcResult = null;
                if (bannerLst != null) {
                    calcResult = bannerLst.calc();
                }
                if (calcResult != null && calcResult.getAdv_type() != Adv_Type.none) {
                    needShowAdv = true;
                }
            }
            if (LoadAdvertSelfTask.readCount.get() > 0) {
                needShowAdv = true;
            }
            int bannerTopHeight;
            // With a banner shown and gapPx 30, the reserved banner height is round(84) + 60 = 144
            // pixels; without one it is 30.
            if (UserManager.isShowAdvBanner() && needShowAdv) {
                bannerTopHeight = Math.round(gapPx * 2.8f) + gapPx * 2;
            } else {
                bannerTopHeight = Math.round(gapPx * 1.0f);
            }
            Logger.e("FLAG_CHAPTER_MIDDLE_TAG", "getPageInfo(),banner_height=" + bannerTopHeight);
            //内容距离屏幕底部的距离
            int heightOfContent = reservePadding + bannerTopHeight + baseAD + 0;
            //文本显示的有效宽度
            int textWidth = SupperApplication.getScreenWidth() - (readerConfig.getPaddingLeft() + readerConfig.getPaddingRight());
            NotchSize size = NotchUtil.getNotchSize(SupperApplication.getAppContext());
            int notchHeight = size != null ? size.getHeight() : 0;
            // The top padding grows by the notch height, which is 0 when NotchUtil returns no
            // size.
            int topPadding = readerConfig.getPaddingTop() + bookTitleAD + notchHeight;
            DrawStartY drawY = new DrawStartY();
            PageInfo pi = new PageInfo();
            pi.setChapterId(getChapterId(chapterIndex));
            try {
                // Any failure reading the online chapter info is printed and ignored, leaving it
                // unset on the page.
                if (book.isOnLineBook()) {
                    pi.setOnlineChapter(this.chapters.get(chapterIndex).getOnLineChapterInfo());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            float lineHeight = height;
            pi.setLineHeight(lineHeight);
            // Height of one line in the comments paint, stored for the page.
            pi.setCommentsHeight((int)ReaderUtil.getLineFontHeight(getCommentsPaint().getFontMetrics(), 1.0f));
            float fontHeight = baseFH;
            pi.setFontHeight(fontHeight);
            float textWidthF = textWidth;
            pi.setTextWidth(textWidthF);
            pi.setPaddingLeft(readerConfig.getPaddingLeft());
            pi.setPaddingRight(readerConfig.getPaddingRight());
            pi.setBookTitle(book.getBookTitle());
            pi.setBookAuthor(book.getBookAuthor());
            pi.setChapterTitle(getChapterTitleByIndex(chapterIndex));
            int nextChapterIndex = chapterIndex + 1;
            // For the last chapter this index passes the list, and getChapterTitleByIndex returns
            // a fixed string instead of a title.
            pi.setNextChapterTitle(getChapterTitleByIndex(nextChapterIndex));
            int screenHeight = SupperApplication.getScreenHeight();
            Math.round(ReaderUtil.getABOVE_DISTANCE(bookTitleFontMetrics));
            int chapterTitleAD = Math.round(ReaderUtil.getABOVE_DISTANCE(chapterTitleMetrics));
            int baseRoundAD = Math.round(ReaderUtil.getABOVE_DISTANCE(fm));
            int titleGap = unitPx * 17;
            // Gap below the chapter title; with unitPx 3 and a title descent of 15 it is 180 - 9 -
            // 6 = 165 pixels.
            int titleBottomPadding = unitPx * 60 - (int)(chapterTitleMetrics.descent * 0.66f) - unitPx * 2;
            // Both spacings are signed: small font sizes and low line-space rates give negative
            // values that pull rows closer.
            int rowSpace = getRowSpaceByTextSize(readerConfig.getFontSize());
            int lineSpace = getRowSpaceByLineSpaceRate(readerConfig.getLineSpaceRate());
            // A fixed 42 pixels is added to the font height before the row step is computed.
            baseFH += 42;
            // Vertical step per text row; with a font height of 60 (102 after the addition),
            // descent 14, rowSpace 6 and lineSpace 0 the step is 94.
            int lineStep = baseFH - (int)fm.descent + rowSpace + lineSpace;
            String fontStyleLable = FontStyle.getFontStyleLable(readerConfig);
            //行与行的间隔
            int paddingRowHeight = lineStep + (this.fontOffsetMap.containsKey(fontStyleLable) ?
                this.fontOffsetMap.get(fontStyleLable).intValue() : 0);
            int titleRowGap = unitPx * 10;
            //段落与段落的间隔
            int paddingDuanHeight = getDuanSpaceByTextSize(readerConfig.getFontSize()) + 68;
            //页面顶部显示的元素对象列表
            List<ReaderShowable> tmpContentList = new ArrayList<ReaderShowable>();
            // The header starts with the current chapter title as a type 1 line, drawn small with
            // the book-name paint; a title block met during layout replaces it.
            TxtShowable ts = new TxtShowable(getCurrentChapterTitle());
            ts.setType(1);
            tmpContentList.add(ts);
            //初始化绘制的y坐标的基准位置
            float topPaddingF = topPadding;
            // The drawing position starts at the top padding and moves below the header line and
            // its gap before body content is placed.
            drawY.reset(topPaddingF);
            drawY.increment(fontHeight);
            float titleGapF = titleGap;
            drawY.increment(titleGapF);
            // chapterPageCount counts every layout; once an ad has been inserted,
            // insertAdvTurnCount counts the pages built since then.
            chapterPageCount.incrementAndGet();
            if (insertAdvFlag.get()) {
                insertAdvTurnCount.incrementAndGet();
            }
            int chapterAdvert = needShowAdvert2(book, getChapterInfo(chapterIndex));
            boolean hasAdv = chapterAdvert == -1024 || chapterAdvert > 0;
            boolean canInsertAdv = canInsertAdv2(1);
            //当前页是否已插入了内容插屏广告
            boolean tmpInsertVideAdvflag = false;
            // In-content ads need the chapter to allow ads and canInsertAdv2(1) to pass; a23 of 0
            // or less allows one on every page, otherwise only when advIndex is a multiple of a23
            // + 1, so a23 = 4 allows every fifth page.
            if (hasAdv && canInsertAdv) {
                int a23 = UserManager.getConfig().getA23();
                long index = getAdvIndex();
                boolean a23InsertAdv = (a23 <= 0) || (index % (a23 + 1) == 0L);
                int a24 = UserManager.getConfig().getA24();
                long totalAdvCount = totalAdvAddCount.get();
                boolean flagInsertVideoAdv = false;
                // Every a24-th text ad is replaced by a video ad; with a24 = 3 that is at totals
                // 3, 6, 9. If no more than a23 pages have passed since the last ad, both the video
                // and the text ad are held back for this page.
                if (a24 > 0 && totalAdvCount >= a24 && totalAdvCount % a24 == 0L) {
                    flagInsertVideoAdv = true;
                    if (getInsertCount() <= a23) {
                        flagInsertVideoAdv = false;
                        a23InsertAdv = false;
                    }
                }
                ADRunnable ar = null;
                boolean hasVideoAdvAvail2 = false;//是否存在可用的视频广告
                NativeAdResponse nar = null;//当前要显示的广告对象
                // A video ad comes only from getReserveAd1, and counts as available only when it
                // returns an entity.
                if (flagInsertVideoAdv) {
                    ar = MainActivity.getReserveAd1();
                    if (ar != null) {
                        nar = ar.getAdvertEntity(logTag + "_A001", null);
                        hasVideoAdvAvail2 = nar != null;
                    }
                }
                //视频广告未取到并且文本广告符合插入条件
                if (nar == null && a23InsertAdv) {
                    nativeAdIndex.incrementAndGet();
                    if (nativeAdIndex.get() % 2L == 1L) {
                        ar = MainActivity.getReserveAd5();
                    } else {
                        ar = MainActivity.getReserveAd6();
                    }
                    if (ar != null) {
                        nar = ar.getAdvertEntity(logTag + "_A002_A", null);
                    }
                    int adStyle = 0;//当前广告的展示类型
                    // The style is read only from an AdvProxyByChapterPageV2 that returned an
                    // entity; any other result discards it and asks the other of the two sources
                    // instead, which may also return nothing.
                    if (nar != null && ar instanceof AdvProxyByChapterPageV2) {
                        adStyle = ((AdvProxyByChapterPageV2)ar).getAccept_ad_style();
                    } else {
                        //取不到时换另一个广告源
                        ADRunnable ar1 = MainActivity.getReserveAd5();
                        ADRunnable ar2 = MainActivity.getReserveAd6();
                        if (ar == ar1 && ar2 != null) {
                            ar = ar2;
                        } else if (ar == ar2 && ar1 != null) {
                            ar = ar1;
                        }
                        if (ar != null) {
                            nar = ar.getAdvertEntity(logTag + "_A002_B", null);
                            if (nar != null && ar instanceof AdvProxyByChapterPageV2) {
                                adStyle = ((AdvProxyByChapterPageV2)ar).getAccept_ad_style();
                            }
                        }
                    }
                    if (nar != null) {
                        if (AppContast.isDebugModel()) {
                            Logger.e("ADV_FLAG_CHOICE", logTag + "->getPageInfo(),ar.hashCode=" + ar.hashCode() +
                                ",nar.ranId=" + nar.getRanId());
                            Logger.e("ADV_FLAG_CHOICE",
                                logTag + "->getPageInfo(),ranId=" + nar.getRanId() + ",adr.adStyle=" + adStyle +
                                    ",nar.adStyle=" + nar.getAdvStyle() + ",nar.imgUrl=" + nar.getImageUrl());
                        }
                        // The chosen style is written onto the entity, and a new random id is
                        // given so each page's ad is told apart even when the same entity is
                        // reused.
                        nar.setAdvStyle(adStyle);
                        nar.setRanId(UUID.randomUUID().toString());
                    }
                }
                // A placed ad goes into the content list first, marked with from 2, so it precedes
                // all text; the page is then flagged as an ad page once forward layout reaches its
                // first body block.
                if (ar != null) {
                    if (nar != null) {
                        if (hasVideoAdvAvail2) {
                            pi.setVideoStatus(1);
                        }
                        String json = GsonHolder.getGson().toJson(nar);
                        //定义为当前业务逻辑插入
                        pi.getContentList().add(new AdvertShowable(json, hasVideoAdvAvail2).setFrom(2));
                        pi.setNativeAd(nar);
                        setInsertAdv("\u7ae0\u8282_\u5185\u5bb9_\u63d2\u5c4f,cur_index=" + index + ",a23=" + a23 +
                            ",a24=" + a24 + ",is_use_video=" + hasVideoAdvAvail2 + ",total_adv_add_count=" +
                            totalAdvCount);
                        // Text ads raise the running total that drives the a24 video rule, and a
                        // video ad resets it to 0 so the cycle starts over.
                        if (!hasVideoAdvAvail2) {
                            totalAdvAddCount.incrementAndGet();
                        } else {
                            totalAdvAddCount.set(0L);
                        }
                        tmpInsertVideAdvflag = true;
                    } else {
                        Logger.e("FLAG_CHAPTER_MIDDLE_TAG",
                            "getPageInfo(003),ar.getAdvertEntity() is null,ar.clsName=" + ar.getClass().getName());
                    }
                } else {
                    if (flagInsertVideoAdv || a23InsertAdv) {
                        Logger.e("FLAG_CHAPTER_MIDDLE_TAG", "getPageInfo(004),ar is null,need_insert_video=" +
                            flagInsertVideoAdv + ",need_insert_adv=" + a23InsertAdv + ",adv_index=" + index +
                            ",pageIndex=" + pageIndex.name());
                    }
                }
            } else {
                Logger.e(filterAdvTag, "has_adv=" + hasAdv + ",can_insert_adv=" + canInsertAdv);
            }
            //2.计算显示内容
            if (pageIndex == PageIndex.PREVIOUS) {
                List<List<ReaderShowable>> ssListAList = new ArrayList<List<ReaderShowable>>();
                ArrayList<ReaderShowable> curShowableList = getmCurShowableList();
                int showableIndex2 = showableIndex;
                while (showableIndex2 >= 0 && showableIndex2 < curShowableList.size()) {
                    // A chapter title block resets the header to that title and moves the drawing
                    // position back to the top before its wrapped lines are added as type 2 header
                    // lines.
                    if (curShowableList.get(showableIndex2).getCt() == 3) {
                        //章节标题
                        tmpContentList.clear();
                        TxtShowable ts2 = (TxtShowable)curShowableList.get(showableIndex2);
                        ts2.setType(1);
                        tmpContentList.add(ts2);
                        drawY.reset(topPaddingF);
                        float chapterTitleADF = chapterTitleAD;
                        drawY.increment(chapterTitleADF);
                        drawY.increment(titleGapF);
                        String strChapter = getCurrentChapterTitle();
                        int titleOffset;
                        // An offset past the title's length is clamped, so an out-of-range
                        // position yields an empty title rest instead of an exception.
                        if (showableIndex2 == showableIndex) {
                            if (indexOfShowable >= strChapter.length()) {
                                titleOffset = strChapter.length();
                            } else {
                                titleOffset = indexOfShowable;
                            }
                            strChapter = strChapter.substring(titleOffset);
                        } else {
                            titleOffset = 0;
                        }
                        float[] widths = new float[] {1};
                        int next;
                        // Title lines are broken with the chapter title paint using the same
                        // punctuation and English-word rules as body text.
                        for (int offset = 0; widths[0] > 0 && offset < strChapter.length(); offset = next) {
                            int count = chapterTitlePaint.breakText(strChapter, offset, strChapter.length(), true,
                                textWidthF, widths);
                            if (count <= 0) {
                                break;
                            }
                            int end = count + offset;
                            int adjusted;
                            if (end < strChapter.length()) {
                                String tmpStr = strChapter.substring(end, end + 1);
                                if (tmpStr != null && (tmpStr.equals("，") || tmpStr.equals("。") ||
                                    tmpStr.equals("；") || tmpStr.equals("、") || tmpStr.equals("！") ||
                                    tmpStr.equals("？") || tmpStr.equals("”") || tmpStr.equals(".") ||
                                    tmpStr.equals(","))) {
                                    adjusted = count - 1;
                                } else {
                                    adjusted = count;
                                }
                                //如果是字母，尝试把字母组成整的单词
                                if (tmpStr != null && tmpStr.toCharArray().length == 1 &&
                                    BookPathUtils.isEnglish(tmpStr.toCharArray()[0])) {
                                    for (int i = 0; i < 20 && adjusted > 0; adjusted--) {
                                        i++;
                                        String prevStr = strChapter.substring(end - 1, end);
                                        if (prevStr.toCharArray().length != 1 ||
                                            !BookPathUtils.isEnglish(prevStr.toCharArray()[0])) {
                                            break;
                                        }
                                        end--;
                                    }
                                }
                            } else {
                                adjusted = count;
                            }
                            if (adjusted > 0 || count == 0) {
                                count = adjusted;
                            }
                            titleOffset += count;
                            next = offset + count;
                            String tmp = strChapter.substring(offset, next);
                            TxtShowable txtSs = new TxtShowable(tmp);
                            txtSs.setType(2);
                            txtSs.setChapterIndex(getReaderRecord().getChapterIndex());
                            txtSs.setShowableIndex(showableIndex2);
                            txtSs.setStartIndexOfShowable(titleOffset - count);
                            txtSs.setEndIndexOfShowable(titleOffset);
                            tmpContentList.add(txtSs);
                            // A single-line title or its last line adds the font height plus the
                            // title bottom gap; earlier lines add one title line height plus the
                            // row gap.
                            if (strChapter.equals(tmp)) {
                                drawY.increment(fontHeight);
                                drawY.increment(titleBottomPadding);
                            } else if (next >= strChapter.length() - 1) {
                                drawY.increment(fontHeight);
                                drawY.increment(titleBottomPadding);
                            } else {
                                drawY.increment(chapterTitleADF);
                                drawY.increment(titleRowGap);
                            }
                        }
                        showableIndex2--;
                        continue;
                    }
                    Logger.i(logTag, "#################========END================");
                    List<ReaderShowable> ssList = new ArrayList<ReaderShowable>();
                    ReaderShowable ss = getmCurShowableList().get(showableIndex2);
                    // Text paragraph (content type 1); laying it out clears advInserted, since the
                    // next backward turn no longer starts on an image.
                    if (ss.getContentType() == 1) {
                        advInserted = false;
                        // At offset 0 of the starting paragraph none of it belongs to this page,
                        // because the next page starts there; comments lines (ct 1) are still
                        // included.
                        if (showableIndex2 == showableIndex && indexOfShowable <= 0 && ss.getCt() != 1) {
                            showableIndex2--;
                            continue;
                        }
                        String str = ss.getContent();
                        int showableOffset;
                        if (showableIndex2 == showableIndex) {
                            // For the starting paragraph, only the characters before
                            // indexOfShowable are laid out, as forward layout ends a page before
                            // it. An index past the end is clamped to the whole paragraph.
                            int endOfStr = indexOfShowable;
                            if (endOfStr >= str.length()) {
                                endOfStr = str.length();
                            }
                            str = str.substring(0, endOfStr);
                            showableOffset = str.length() - endOfStr;
                        } else {
                            showableOffset = 0;
                        }
                        float[] widths = new float[] {1};
                        int offset = 0;
                        boolean pageFull = false;
                        // Lines are produced from the top of the paragraph prefix, so when the
                        // page fills, the collected lines are the wrong ones and are replaced
                        // below.
                        while ((widths[0] > 0) && (offset < str.length())) {
                            int count = getPaintForShowable(ss).breakText(str, offset, str.length(), true,
                                textWidthF, widths);
                            if (count <= 0) {
                                break;
                            }
                            int end = count + offset;
                            int adjusted;
                            if (end < str.length()) {
                                String tmpStr = str.substring(end, end + 1);
                                if (tmpStr != null && (tmpStr.equals("，") || tmpStr.equals("。") ||
                                    tmpStr.equals("；") || tmpStr.equals("、") || tmpStr.equals("！") ||
                                    tmpStr.equals("？") || tmpStr.equals("”") || tmpStr.equals(".") ||
                                    tmpStr.equals(","))) {
                                    adjusted = count - 1;
                                } else {
                                    adjusted = count;
                                }
                                //如果是字母，尝试把字母组成整的单词
                                if (tmpStr != null && tmpStr.toCharArray().length == 1 &&
                                    BookPathUtils.isEnglish(tmpStr.toCharArray()[0])) {
                                    int tries = 0;
                                    while (tries < 20 && adjusted > 0) {
                                        tries++;
                                        try {
                                            String prevStr = str.substring(end - 1, end);
                                            if (prevStr.toCharArray().length != 1) {
                                                break;
                                            }
                                            if (BookPathUtils.isEnglish(prevStr.toCharArray()[0])) {
                                                end--;
                                                adjusted--;
                                                continue;
                                            }
                                            break;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            break;
                                        }
                                    }
                                }
                            } else {
                                adjusted = count;
                            }
                            if (adjusted > 0 || count == 0) {
                                count = adjusted;
                            }
                            showableOffset += count;
                            int next = offset + count;
                            String tmp = str.substring(offset, next);
                            TxtShowable txtSs = new TxtShowable(tmp);
                            txtSs.setChapterIndex(getReaderRecord().getChapterIndex());
                            txtSs.setShowableIndex(showableIndex2);
                            txtSs.setStartIndexOfShowable(showableOffset - count);
                            txtSs.setEndIndexOfShowable(showableOffset);
                            txtSs.setCt(ss.getCt());
                            Map<String, String> dataMap = new HashMap<String, String>();
                            dataMap.put("book_id", book.getBookID());
                            dataMap.put("book_title", book.getBookTitle());
                            dataMap.put("book_cover_url", book.getGenericBookCoverURL());
                            dataMap.put("chapter_id", getChapterId(chapterIndex));
                            dataMap.put("chapter_title", getChapterTitleByIndex(chapterIndex));
                            txtSs.setCtMap(dataMap);
                            // Comments lines shorter than 5 characters are left off the page,
                            // though they still use up vertical space.
                            if (ss.getCt() != 1 || (txtSs.getContent().length() >= 5)) {
                                ssList.add(txtSs);
                            }
                            drawY.increment(paddingRowHeight);
                            if (screenHeight - drawY.getSy() < heightOfContent) {
                                //页面已满，按正向切分的结果重新取本页的行
                                int deleteStartIndex = ssList.size();
                                List<ReaderShowable> justifyExcpList =
                                    getYLShowableListByStr(str, textWidth, showableIndex2);
                                ssList.clear();
                                for (int tmpI = justifyExcpList.size() - deleteStartIndex;
                                     justifyExcpList.size() > 0 && tmpI < justifyExcpList.size(); tmpI++) {
                                    if (tmpI >= 0) {
                                        ssList.add(justifyExcpList.get(tmpI));
                                    }
                                }
                                if (ssList.size() > 0) {
                                    ssList.remove(0);
                                }
                                startShowableIndex = showableIndex2;
                                // The page start is the prefix length minus the kept lines; a
                                // 200-character prefix whose last three 20-character lines are
                                // kept starts the page at 140. Lines from the re-split carry no ct
                                // or ctMap.
                                startIndexOfShowable = str.length() - getShowableListLength(ssList);
                                ssListAList.add(ssList);
                                pi.setPageFull(true);
                                drawY.reset(topPaddingF);
                                pageFull = true;
                                break;
                            }
                            offset = next;
                        }
                        if (pageFull) {
                            break;
                        }
                    } else if (ss.getContentType() != 3) {
                        // With advInserted set, an image that started the following page is laid
                        // out here instead of skipped, because it did not fit on the page above
                        // it.
                        if (showableIndex2 == showableIndex && indexOfShowable <= 0 && !advInserted) {
                            showableIndex2--;
                            continue;
                        }
                        String strContent = ss.getContent();
                        ssList.add(new ImgShowable(strContent));
                        //当前图片显示的高度
                        int coverH;
                        // Image height comes from the UMD reader or the EPUB parser; any other
                        // book type gives 0.
                        if (book.getBookType() == BookType.UMD) {
                            coverH = AnalysisEpub.getImageWidthAndHeight(strContent)[1];
                        } else if (book.getBookType() != BookType.EPUB || epubParser == null) {
                            coverH = 0;
                        } else {
                            coverH = epubParser.getChapterImageWidthAndHeight(strContent)[1];
                        }
                        // Images are capped just under the free page height; with a 2000-pixel
                        // screen, top padding 100 and a reserve of 194, the cap is 1706 and an
                        // 1800-pixel image is counted as 1696.
                        int maxCoverH = screenHeight - topPadding - heightOfContent;
                        if (coverH > maxCoverH) {
                            maxCoverH -= 10;
                            coverH = maxCoverH;
                        }
                        drawY.increment(coverH);
                        // An image that overflows is left off; the page then starts at that image,
                        // and advInserted makes the next backward turn lay the image out.
                        if (screenHeight - drawY.getSy() < heightOfContent) {
                            advInserted = true;
                            ssList.remove(ssList.size() - 1);
                            startShowableIndex = showableIndex2;
                            startIndexOfShowable = 0;
                            pi.setPageFull(true);
                            drawY.reset(topPaddingF);
                            break;
                        }
                        advInserted = false;
                    }
                    // A finished block adds its lines and the paragraph gap, and layout moves to
                    // the block above.
                    showableIndex2--;
                    ssListAList.add(ssList);
                    drawY.increment(paddingDuanHeight, "duan");
                }
                // Blocks were gathered bottom-up, so the lists are added in reverse to restore
                // reading order.
                for (int i = ssListAList.size() - 1; i >= 0; i--) {
                    pi.getContentList().addAll(ssListAList.get(i));
                }
                printShowableList(pi.getContentList(), "prev");
            } else {
                // Forward layout walks blocks from the start position until the page fills or the
                // chapter ends.
                int showableIndex2 = showableIndex;
                while (showableIndex2 < getmCurShowableList().size()) {
                    Logger.i(logTag, "#################========START================");
                    ReaderShowable ss = getmCurShowableList().get(showableIndex2);
                    // Title blocks are handled as in backward layout: the header is replaced and
                    // the title lines are added to it, not to the content list.
                    if (ss.getCt() == 3) {
                        //章节标题
                        tmpContentList.clear();
                        TxtShowable ts2 = (TxtShowable)ss;
                        ts2.setType(1);
                        tmpContentList.add(ts2);
                        drawY.reset(topPaddingF);
                        float chapterTitleADF = chapterTitleAD;
                        drawY.increment(chapterTitleADF);
                        drawY.increment(titleGapF);
                        String strChapter = getCurrentChapterTitle();
                        int titleOffset;
                        if (showableIndex2 == showableIndex) {
                            if (indexOfShowable >= strChapter.length()) {
                                titleOffset = strChapter.length();
                            } else {
                                titleOffset = indexOfShowable;
                            }
                            strChapter = strChapter.substring(titleOffset);
                        } else {
                            titleOffset = 0;
                        }
                        float[] widths = new float[] {1};
                        int next;
                        for (int offset = 0; widths[0] > 0 && offset < strChapter.length(); offset = next) {
                            int count = chapterTitlePaint.breakText(strChapter, offset, strChapter.length(), true,
                                textWidthF, widths);
                            if (count <= 0) {
                                break;
                            }
                            int end = count + offset;
                            int adjusted;
                            if (end < strChapter.length()) {
                                String tmpStr = strChapter.substring(end, end + 1);
                                if (tmpStr != null && (tmpStr.equals("，") || tmpStr.equals("。") ||
                                    tmpStr.equals("；") || tmpStr.equals("、") || tmpStr.equals("！") ||
                                    tmpStr.equals("？") || tmpStr.equals("”") || tmpStr.equals(".") ||
                                    tmpStr.equals(","))) {
                                    adjusted = count - 1;
                                } else {
                                    adjusted = count;
                                }
                                //如果是字母，尝试把字母组成整的单词
                                if (tmpStr != null && tmpStr.toCharArray().length == 1 &&
                                    BookPathUtils.isEnglish(tmpStr.toCharArray()[0])) {
                                    for (int i = 0; i < 20 && adjusted > 0; adjusted--) {
                                        i++;
                                        String prevStr = strChapter.substring(end - 1, end);
                                        if (prevStr.toCharArray().length != 1 ||
                                            !BookPathUtils.isEnglish(prevStr.toCharArray()[0])) {
                                            break;
                                        }
                                        end--;
                                    }
                                }
                            } else {
                                adjusted = count;
                            }
                            if (adjusted > 0 || count == 0) {
                                count = adjusted;
                            }
                            titleOffset += count;
                            next = offset + count;
                            String tmp = strChapter.substring(offset, next);
                            TxtShowable txtSs = new TxtShowable(tmp);
                            txtSs.setType(2);
                            txtSs.setChapterIndex(getReaderRecord().getChapterIndex());
                            txtSs.setShowableIndex(showableIndex2);
                            txtSs.setStartIndexOfShowable(titleOffset - count);
                            txtSs.setEndIndexOfShowable(titleOffset);
                            tmpContentList.add(txtSs);
                            if (strChapter.equals(tmp)) {
                                drawY.increment(fontHeight);
                                drawY.increment(titleBottomPadding);
                            } else if (next >= strChapter.length() - 1) {
                                drawY.increment(fontHeight);
                                drawY.increment(titleBottomPadding);
                            } else {
                                drawY.increment(chapterTitleADF);
                                drawY.increment(titleRowGap);
                            }
                        }
                        showableIndex2++;
                        continue;
                    }
                    Logger.i(logTag, "#################========END================");
                    // When an in-content ad was placed, the page holds only the header and the ad,
                    // so layout stops at the first body block and the ad counter restarts; this
                    // branch does not move the end indices.
                    if (tmpInsertVideAdvflag) {
                        pi.setAdvertPage(true);
                        resetAdvIndexSelf();
                        break;
                    }
                    if (ss.getContentType() == 1) {
                        String strContent = ss.getContent();
                        int contentOffset;
                        // Only the starting paragraph is cut at the start offset, clamped to its
                        // length; later paragraphs start at 0.
                        if (showableIndex2 == showableIndex) {
                            if (indexOfShowable >= strContent.length()) {
                                contentOffset = strContent.length();
                            } else {
                                contentOffset = indexOfShowable;
                            }
                            strContent = strContent.substring(contentOffset);
                        } else {
                            contentOffset = 0;
                        }
                        float[] widths = new float[] {1};
                        int offset = 0;
                        boolean pageFull = false;
                        while ((widths[0] > 0) && (offset < strContent.length())) {
                            int count = getPaintForShowable(ss).breakText(strContent, offset, strContent.length(),
                                true, textWidthF, widths);
                            if (count <= 0) {
                                break;
                            }
                            int end = count + offset;
                            int adjusted;
                            if (end < strContent.length()) {
                                String tmpStr = strContent.substring(end, end + 1);
                                if (tmpStr != null && (tmpStr.equals("，") || tmpStr.equals("。") ||
                                    tmpStr.equals("；") || tmpStr.equals("、") || tmpStr.equals("！") ||
                                    tmpStr.equals("？") || tmpStr.equals("”") || tmpStr.equals(".") ||
                                    tmpStr.equals(","))) {
                                    adjusted = count - 1;
                                } else {
                                    adjusted = count;
                                }
                                //如果是字母，尝试把字母组成整的单词
                                if (tmpStr != null && tmpStr.toCharArray().length == 1 &&
                                    BookPathUtils.isEnglish(tmpStr.toCharArray()[0])) {
                                    for (int i = 0; i < 20 && adjusted > 0; adjusted--) {
                                        i++;
                                        String prevStr = strContent.substring(end - 1, end);
                                        if (prevStr.toCharArray().length != 1 ||
                                            !BookPathUtils.isEnglish(prevStr.toCharArray()[0])) {
                                            break;
                                        }
                                        end--;
                                    }
                                }
                            } else {
                                adjusted = count;
                            }
                            // A zero or negative adjusted length falls back to the measured count
                            // so each line advances, and is then clipped so the line never reaches
                            // past the paragraph.
                            if (adjusted <= 0 && count != 0) {
                                adjusted = count;
                            }
                            if ((offset + adjusted) > strContent.length()) {
                                adjusted = strContent.length() - offset;
                                if (adjusted < 0) {
                                    adjusted = 0;
                                }
                            }
                            // contentOffset is the line's position in the whole paragraph, so the
                            // starting paragraph's lines are shifted by the page's start offset.
                            contentOffset += adjusted;
                            int next = offset + adjusted;
                            String tmp = strContent.substring(offset, next);
                            TxtShowable txtSs = new TxtShowable(tmp);
                            txtSs.setChapterIndex(getReaderRecord().getChapterIndex());
                            txtSs.setShowableIndex(showableIndex2);
                            txtSs.setStartIndexOfShowable(contentOffset - adjusted);
                            txtSs.setEndIndexOfShowable(contentOffset);
                            txtSs.setCt(ss.getCt());
                            Map<String, String> dataMap = new HashMap<String, String>();
                            dataMap.put("book_id", book.getBookID());
                            dataMap.put("book_title", book.getBookTitle());
                            dataMap.put("book_cover_url", book.getGenericBookCoverURL());
                            dataMap.put("chapter_id", getChapterId(chapterIndex));
                            dataMap.put("chapter_title", getChapterTitleByIndex(chapterIndex));
                            txtSs.setCtMap(dataMap);
                            pi.getContentList().add(txtSs);
                            drawY.increment(paddingRowHeight);
                            // The line that overflowed is removed and the page ends where it
                            // started; for a page that began 120 characters into this paragraph, a
                            // removed line starting 60 characters into the rest gives an end of
                            // 180.
                            if (screenHeight - drawY.getSy() < heightOfContent) {
                                //删除放不下的最后一行
                                pi.getContentList().remove(pi.getContentList().size() - 1);
                                if (showableIndex2 == showableIndex && indexOfShowable > 0) {
                                    if (pageIndex == PageIndex.CURRENT) {
                                        endIndexOfShowable = next - adjusted + indexOfShowable;
                                    } else if (pageIndex == PageIndex.NEXT) {
                                        endIndexOfShowable = next - adjusted + indexOfShowable;
                                    }
                                    // A computed end beyond the paragraph's length aborts the
                                    // layout with a RuntimeException.
                                    if (endIndexOfShowable > ss.getContent().length()) {
                                        throw new RuntimeException("--\u4e66\u7c4d\u5207\u9762\u51fa\u9519\uff01--");
                                    }
                                } else {
                                    endIndexOfShowable = next - adjusted;
                                }
                                endShowableIndex = showableIndex2;
                                printShowableList(pi.getContentList(), "TEST_TEST");
                                pi.setPageFull(true);
                                drawY.reset(topPaddingF);
                                pageFull = true;
                                break;
                            }
                            offset = next;
                        }
                        if (pageFull) {
                            break;
                        }
                    } else if (ss.getContentType() != 3) {
                        String strContent = ss.getContent();
                        //当前图片显示的高度
                        int coverH;
                        if (book.getBookType() == BookType.UMD) {
                            coverH = AnalysisEpub.getImageWidthAndHeight(strContent)[1];
                        } else if (book.getBookType() != BookType.EPUB || epubParser == null) {
                            coverH = 0;
                        } else {
                            coverH = epubParser.getChapterImageWidthAndHeight(strContent)[1];
                        }
                        int maxCoverH = screenHeight - topPadding - heightOfContent;
                        if (coverH > maxCoverH) {
                            maxCoverH -= 10;
                            coverH = maxCoverH;
                        }
                        // Images measured at 0 or less are skipped without taking space; this
                        // covers books that are neither UMD nor EPUB and EPUB books without a
                        // parser.
                        if (coverH <= 0) {
                            //当前内容无法显示
                            showableIndex2++;
                            Logger.i(logTag, "cover.height=0,will continue");
                            continue;
                        }
                        pi.getContentList().add(new ImgShowable(strContent));
                        drawY.increment(coverH);
                        // An overflowing image with other content before it is left for the next
                        // page, which starts at that image; an image alone on the page stays, and
                        // the next page starts after it.
                        if (screenHeight - drawY.getSy() < heightOfContent) {
                            if (pi.getContentList() != null && pi.getContentList().size() > 1) {
                                pi.getContentList().remove(pi.getContentList().size() - 1);
                                endShowableIndex = showableIndex2;
                                endIndexOfShowable = 0;
                            } else if (pi.getContentList() != null && pi.getContentList().size() == 1) {
                                endShowableIndex = showableIndex2 + 1;
                                endIndexOfShowable = 0;
                            }
                            pi.setPageFull(true);
                            drawY.reset(topPaddingF);
                            break;
                        }
                    } else {
                        //章节插屏广告
                        boolean isVideo;
                        int arStatus;
                        if (ss instanceof AdvertShowable) {
                            AdvertShowable tmpAdvBean = (AdvertShowable)ss;
                            arStatus = tmpAdvBean.getFrom();
                            isVideo = tmpAdvBean.isVideo();
                        } else {
                            isVideo = false;
                            arStatus = 0;
                        }
                        ArrayList<ReaderShowable> newShowableList2 = pi.getContentList();
                        if (newShowableList2 != null && newShowableList2.size() > 0) {
                            this.endIndexOfShowable = 0;
                            this.endShowableIndex = showableIndex2;
                            pi.setPageFull(true);
                            Logger.e("FILTER_ADV_FLAG",
                                "===A01,==========\u7ae0\u8282\u63d2\u5c4f\u5e7f\u544a\u6dfb\u52a0\u5931\u8d25[01]\uff0c\u539f\u56e0\u4e3a:\u3010PageInfo\u4e2d\u5df2\u7ecf\u6dfb\u52a0\u4e86\u90e8\u5206\u6587\u5b57\u5185\u5bb9\u3011,from ="
                                    + arStatus);
                            Logger.e("FLAG_CHAPTER_MIDDLE_TAG",
                                "==========\u7ae0\u8282\u63d2\u5c4f\u5e7f\u544a\u6dfb\u52a0\u5931\u8d25[01]\uff0c\u539f\u56e0\u4e3a:\u3010PageInfo\u4e2d\u5df2\u7ecf\u6dfb\u52a0\u4e86\u90e8\u5206\u6587\u5b57\u5185\u5bb9\u3011,from ="
                                    + arStatus);
                            break;
                        }
                        // The ad source depends on whether the block is a video ad; a negative
                        // from value or a missing source leaves the data size at -1, which counts
                        // as not loaded.
                        ADRunnable targetAdRunnable = getSelectedAdRunnable(isVideo);
                        int dataSize = -1;
                        if (arStatus >= 0 && targetAdRunnable != null) {
                            dataSize = targetAdRunnable.getDataSize();
                        }
                        if (dataSize > 0) {
                            // The ad page is shown only when the chapter allows ads and
                            // canInsertAdv2(2) passes; it then holds just the ad, and the end
                            // points at the ad block.
                            if (hasAdv && canInsertAdv2(2)) {
                                pi.getContentList().add(ss);
                                pi.setPageFull(true);
                                pi.setAdvertPage(true);
                                if (ss instanceof AdvertShowable) {
                                    pi.setVideoStatus(((AdvertShowable)ss).isVideo() ? 2 : 3);
                                }
                                this.endIndexOfShowable = 0;
                                this.endShowableIndex = showableIndex2;
                                setInsertAdv("\u7ae0\u8282_\u63d2\u5c4f");
                                Logger.e("FLAG_CHAPTER_MIDDLE_TAG",
                                    "==========\u7ae0\u8282_\u63d2\u5c4f_\u6dfb\u52a0\u6210\u529f[00],from=" + arStatus +
                                        ",video_status=" + pi.getVideoStatus());
                                resetAdvIndexSelf();
                                break;
                            }
                            Logger.e("FILTER_ADV_FLAG",
                                "A03,==========\u7ae0\u8282\u63d2\u5c4f\u5e7f\u544a\u6dfb\u52a0\u5931\u8d25[03]\uff0c\u539f\u56e0\u4e3a:\u3010\u524d\u4e00\u9875\u6dfb\u52a0\u4e86\u5185\u5bb9_\u63d2\u5c4f_\u5e7f\u544a\u3011,from="
                                    + arStatus);
                            Logger.e("FLAG_CHAPTER_MIDDLE_TAG",
                                "==========\u7ae0\u8282\u63d2\u5c4f\u5e7f\u544a\u6dfb\u52a0\u5931\u8d25[03]\uff0c\u539f\u56e0\u4e3a:\u3010\u524d\u4e00\u9875\u6dfb\u52a0\u4e86\u5185\u5bb9_\u63d2\u5c4f_\u5e7f\u544a\u3011,from="
                                    + arStatus);
                            // When the ad cannot be shown the rest of the chapter is skipped and
                            // the next chapter's first page is built instead; advIndex is lowered
                            // first because the nested NEXT layout raises it again, so the turn
                            // counts once. Re-entering the same monitor is allowed for a Java
                            // synchronized block.
                            if (!isLastChapter()) {
                                //跳到下一章
                                advIndex.decrementAndGet();
                                readRecord.setChapterIndex(nextChapterIndex);
                                readRecord.setShowableIndex(0);
                                readRecord.setIndexOfShowable(0);
                                try {
                                    return getPageInfo2(0, 0, PageIndex.NEXT, "B_" + insertAdvTurnCount);
                                } catch (Exception e) {
                                    CrashLog.save("A003:" + ExceptionUtils.getStackTrace(e));
                                    e.printStackTrace();
                                    throw e;
                                }
                            }
                        } else {
                            Logger.e("FILTER_ADV_FLAG",
                                "===A02,==========\u7ae0\u8282\u63d2\u5c4f\u5e7f\u544a\u6dfb\u52a0\u5931\u8d25[02]\uff0c\u539f\u56e0\u4e3a:\u3010SDK\u5e7f\u544a\u8fd8\u672a\u52a0\u8f7d\u6210\u529f\u3011,from ="
                                    + arStatus);
                            Logger.e("FLAG_CHAPTER_MIDDLE_TAG",
                                "==========\u7ae0\u8282\u63d2\u5c4f\u5e7f\u544a\u6dfb\u52a0\u5931\u8d25[02]\uff0c\u539f\u56e0\u4e3a:\u3010SDK\u5e7f\u544a\u8fd8\u672a\u52a0\u8f7d\u6210\u529f\u3011,from ="
                                    + arStatus + ",tmp_data_size=" + dataSize);
                            // Same skip to the next chapter when the ad source has no loaded data;
                            // on the last chapter neither branch returns and layout moves past the
                            // ad block.
                            if (!isLastChapter()) {
                                //跳到下一章
                                advIndex.decrementAndGet();
                                readRecord.setChapterIndex(nextChapterIndex);
                                readRecord.setShowableIndex(0);
                                readRecord.setIndexOfShowable(0);
                                try {
                                    return getPageInfo2(0, 0, PageIndex.NEXT, "A");
                                } catch (Exception e) {
                                    CrashLog.save("A002:" + ExceptionUtils.getStackTrace(e));
                                    e.printStackTrace();
                                    throw e;
                                }
                            }
                        }
                    }
                    // Paragraph gap after each finished block, matching the gap added when the
                    // page is drawn.
                    showableIndex2++;
                    drawY.increment(paddingDuanHeight, "duan");
                }
                printShowableList(pi.getContentList(), "next");
            }

            // A chapter's end is written as (number of blocks, length of the last block);
            // getNextPageInfo2 and isLastPage treat that pair as the final position.
            int contentShowableCount2 = getmCurShowableList().size();
            int endIndexOfShowableTmp2 = getCurShowableLastStrLength();
            int lastIndex = pi.getContentList().size();
            Logger.e(filterAdvTag, "===000,where_from=" + whereFrom);
            boolean tmpIsEnd = false;
            boolean matchPageIndex2Condition2 = false;
            // A page ending with the comments line (ct 1) is the chapter's last page when the book
            // is null or the chapter shows no ads.
            if (lastIndex > 0 && pi.getContentList().get(lastIndex - 1).getCt() == 1) {
                //文章的最后一页
                if (book == null || !hasAdv) {
                    endShowableIndex = contentShowableCount2;
                    endIndexOfShowable = endIndexOfShowableTmp2;
                    Logger.e(filterAdvTag, "===002");
                    tmpIsEnd = true;
                    matchPageIndex2Condition2 = true;
                } else {
                    Logger.e(filterAdvTag, "===001");
                }
            }
            if (tmpInsertVideAdvflag) {
                Logger.e(filterAdvTag, "===003");
            } else if (lastIndex > 0) {
                //判定末尾插屏广告的情形
                if (pi.getContentList().get(lastIndex - 1) instanceof AdvertShowable) {
                    endShowableIndex = contentShowableCount2;
                    endIndexOfShowable = endIndexOfShowableTmp2;
                    Logger.e(filterAdvTag, "===004");
                    tmpIsEnd = true;
                }
            }
            // A page that did not fill means backward layout reached the chapter start, so the
            // start becomes 0, 0, or forward layout reached the chapter end, unless the page
            // already ended as above.
            if (!pi.isPageFull()) {
                if (pageIndex == PageIndex.PREVIOUS) {
                    startShowableIndex = 0;
                    startIndexOfShowable = 0;
                } else if (!tmpIsEnd && !tmpInsertVideAdvflag) {
                    endShowableIndex = contentShowableCount2;
                    endIndexOfShowable = endIndexOfShowableTmp2;
                    Logger.e(filterAdvTag, "===006");
                } else {
                    Logger.e(filterAdvTag, "===005");
                }
            }
            ArrayList<ReaderShowable> tList2 = getTargetShowableList(chapterIndex);
            int targetSzTmp2;
            if (tList2 != null) {
                targetSzTmp2 = tList2.size();
            } else {
                targetSzTmp2 = 0;
            }
            boolean tmpIsEnd2 = false;
            // When the page ends at the start of a block and at most the final comments line
            // remains, the chapter is treated as finished; with 30 blocks ending in a ct 1 line,
            // an end of (28, 0) qualifies since 29 >= 29.
            if (targetSzTmp2 > 0 && endIndexOfShowable == 0) {
                int lastShowableIndex = targetSzTmp2 - 1;
                if (endShowableIndex + 1 >= lastShowableIndex && tList2.get(lastShowableIndex).getCt() == 1) {
                    tmpIsEnd2 = true;
                }
            }
            if (tmpIsEnd || matchPageIndex2Condition2 || tmpIsEnd2) {
                endShowableIndex = contentShowableCount2;
                endIndexOfShowable = endIndexOfShowableTmp2;
                Logger.e(filterAdvTag, "===007");
            }
            // The last-page flag needs the end to equal the chapter-end pair exactly; the
            // first-page flag needs a start of 0, 0.
            if (targetSzTmp2 == endShowableIndex && endIndexOfShowable == endIndexOfShowableTmp2) {
                pi.setLastPageOfChapter(1);
                Logger.e(filterAdvTag, "===008");
            }
            if (startShowableIndex == 0 && startIndexOfShowable == 0) {
                pi.setFirstPageOfChapter(1);
                Logger.e(filterAdvTag, "===009");
            }
            if (AppContast.isDebugModel()) {
                Logger.e(filterAdvTag, "===010,tmp_sz=" + targetSzTmp2 + ",endIndexOfShowable=" +
                    endIndexOfShowable + ",endShowableIndex(A)=" + endShowableIndex + ",startShowableIndex=" +
                    startShowableIndex + ",startIndexOfShowable=" + startIndexOfShowable + ",content=" +
                    pi.getContentText());
            }
            // readRecord always keeps the page start, so a saved position reopens at the top of
            // this page; the position record is kept twice as separate clones, one here and one in
            // the page.
            readRecord.setShowableIndex(startShowableIndex);
            readRecord.setIndexOfShowable(startIndexOfShowable);
            pi.setRecordKey(readRecord.getRecordKey());
            PageInfoPositionRecord curRSIndex = new PageInfoPositionRecord(startShowableIndex,
                startIndexOfShowable, endShowableIndex, endIndexOfShowable,
                readRecord.getChapterIndex(), startShowableIndex, startIndexOfShowable);
            lastPositionRecord = curRSIndex.clone();
            pi.setPositionRecord(curRSIndex.clone());
            //3.绘制页面
            int screenWidth = SupperApplication.getScreenWidth();
            // A full-screen ARGB_8888 bitmap is created per page and passed on inside the
            // PageInfo.
            Bitmap cacheBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
            logBitmap(cacheBitmap, true, "getPageInfo-2");
            Canvas canvas = new Canvas(cacheBitmap);
            int leftX = readerConfig.getPaddingLeft();
            drawY.reset(topPaddingF);
            //3.1背景图绘制
            FontTheme ft = ThemeManager.getFontThemeById(readerConfig.getThemeId());
            Bitmap bmp;
            if (ReaderStyle.isNight()) {
                canvas.drawColor(-15132391);
                bmp = null;
            } else if (ft == null) {
                bmp = null;
            } else if (ft.getBgLocalPath() != null && FileUtils3.fileExist(ft.getBgLocalPath().trim())) {
                bmp = BitmapUtil.getBitmap(ft.getBgLocalPath());
            } else if (ft.getBgRes() > 0) {
                bmp = BitmapFactory.decodeResource(context.getResources(), ft.getBgRes());
            } else {
                canvas.drawColor(ft.getBgColor());
                bmp = null;
            }
            // The background image is stretched to the screen with ScaleToFit.FILL and recycled
            // right after drawing, as it is decoded per page.
            if (bmp != null) {
                RectF src = new RectF(0, 0, bmp.getWidth(), bmp.getHeight());
                RectF dst = new RectF(0, 0, screenWidth, screenHeight);
                Matrix matrix = new Matrix();
                matrix.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);
                try {
                    canvas.drawBitmap(bmp, matrix, textPaint);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bmp.recycle();
            }

            //3.2绘制页面顶部的书名和章节标题
            Logger.i(logTag, "#################========START================");
            // Header lines are drawn from the top; the first one drawn sets the red point y, one
            // book-title ascent above its baseline.
            int length = tmpContentList.size();
            int tmpIndex = 0;
            float tmpContentHeight = 0f;
            for (int i = 0; i < length; i++) {
                ReaderShowable readerShowable = tmpContentList.get(i);
                float bookTitleADF = bookTitleAD;
                readerShowable.setRawStartY(drawY.getSy() - bookTitleADF);
                String tmpStr = readerShowable.getContent();
                if (readerShowable.getContentType() == 1) {
                    if (!readerConfig.isLanguageSimple()) {
                        tmpStr = ReaderUtil.s2t(tmpStr);
                    }
                    TxtShowable txtShowable = (TxtShowable)readerShowable;
                    if (txtShowable.getType() == 1) {
                        try {
                            //预留右侧空间，放不下时以"..."结尾
                            int remainWidth = textWidth - getDp102();
                            if (StringUtils.isNotEmpty(tmpStr)) {
                                int count = bookNamePaint.breakText(tmpStr, true, remainWidth, null);
                                if (count > 0) {
                                    String tmp = tmpStr.substring(0, count);
                                    if (tmp.length() < tmpStr.length()) {
                                        tmp = tmp + "...";
                                    }
                                    canvas.drawText(tmp, leftX, drawY.getSy(), bookNamePaint);
                                    if (pi.getRedPointY() == 0) {
                                        pi.setRedPointY((int)(drawY.getSy() - bookTitleADF));
                                    }
                                    drawY.increment(baseRoundAD);
                                    tmpStr.substring(count);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        drawY.increment(titleGapF);
                    } else if (txtShowable.getType() == 2) {
                        pi.setHasChapterTitle(true);
                        canvas.drawText(tmpStr, leftX, drawY.getSy(), chapterTitlePaint);
                        if (pi.getRedPointY() == 0) {
                            pi.setRedPointY((int)(drawY.getSy() - bookTitleADF));
                        }
                        drawY.increment(chapterTitleAD);
                        if (i == length - 1) {
                            drawY.increment(titleBottomPadding);
                        } else {
                            drawY.increment(titleRowGap);
                        }
                    }
                }
                tmpContentHeight = drawY.getSy();
                ++tmpIndex;
                // Header drawing stops when the header alone reaches the reserved bottom area.
                if ((screenHeight - drawY.getSy()) < heightOfContent) {
                    if (tmpIndex < pi.getContentList().size()) {
                        Logger.i(logTag, "tmpIndex=" + tmpIndex + " pageInfo.content.size=" + pi.getContentList().size());
                    }
                    break;
                }
            }
            // Body text starts where the header finished.
            if (tmpContentHeight > 0) {
                drawY.reset(tmpContentHeight);
            }
            Logger.i(logTag, "#################========END================");
            //3.3绘制页面内容
            int contentSize = pi.getContentList().size();
            int insertAdCount2 = 0;
            int lastShowableIndex = -1;
            // Body lines are drawn in layout order; a change of block index marks a new paragraph.
            for (int i = 0; i < contentSize; i++) {
                ReaderShowable readerShowable = pi.getContentList().get(i);
                if (lastShowableIndex == -1) {
                    lastShowableIndex = readerShowable.getShowableIndex();
                }
                // The paragraph gap here matches the one added during layout, so drawn positions
                // agree with the line count that was computed.
                if (readerShowable.getShowableIndex() != lastShowableIndex) {
                    //当前已经开始绘制新的段落
                    drawY.increment(paddingDuanHeight);
                    lastShowableIndex = readerShowable.getShowableIndex();
                }
                // Each line's top is recorded for touch hit tests and for the note underlines
                // drawn afterwards.
                readerShowable.setRawStartY(drawY.getSy() - fontHeight + unitPx * 5);
                String tmpStr = readerShowable.getContent();
                if (readerShowable.getContentType() == 1) {
                    if (!readerConfig.isLanguageSimple()) {
                        tmpStr = ReaderUtil.s2t(tmpStr);
                    }
                    // wordSpace is the trimmed line's width, tmpStrWidth the width left over, and
                    // average the mean character width.
                    char[] chars = tmpStr.trim().toCharArray();
                    float wordSpace = getPaintForShowable(readerShowable).measureText(chars, 0, chars.length);
                    //剩余宽度
                    float tmpStrWidth = textWidthF - wordSpace;
                    float average = wordSpace / chars.length;
                    // The comments line ends a chapter; when no in-content ad is on the page and
                    // ad rules allow, a chapter-end ad is positioned relative to it.
                    if (readerShowable.getCt() == 1) {
                        //章节末尾广告位置的计算
                        try {
                            if (pi.getNativeAd() == null && hasAdv && canInsertAdv2(3)) {
                                int advHeight = DensityUtil.dip2px(SupperApplication.getAppContext(), 157.0f);
                                // The ad starts one line above the current position, but never
                                // above one line height; it is dropped when its 157dp, 5 gaps of
                                // padding and the banner would reach the reserved bottom area,
                                // which sets the start y to 0.
                                int advStartY = (int)drawY.getSy() - height;
                                if (advStartY < height) {
                                    advStartY = height;
                                }
                                ChapterEndAdvert.setHeight(advHeight);
                                int advPadding = gapPx * 5;
                                if (screenHeight - (ChapterEndAdvert.getHeight() + advStartY + advPadding +
                                    bannerTopHeight) < heightOfContent) {
                                    advStartY = 0;
                                }
                                pi.setEndAdvStartY(advStartY);
                                boolean showEndAdv = advHeight > 0 && advStartY > 0;
                                pi.setShowEndAdv(showEndAdv);
                                if (showEndAdv) {
                                    setInsertAdv("\u7ae0\u8282_\u672b\u5c3e");
                                    resetAdvIndexSelf();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The comments line 打赏#讨论 is drawn as two halves of the text width,
                        // each part centred in its own half, where a tap opens its screen.
                        Paint halfPaint = getPaintForShowable(readerShowable);
                        String[] halves = tmpStr.split("#");
                        for (int h = 0; h < halves.length && h < 2; h++) {
                            canvas.drawText(halves[h], leftX + textWidthF / 2.0f * h
                                + (textWidthF / 2.0f - halfPaint.measureText(halves[h])) / 2.0f, drawY.getSy(), halfPaint);
                        }
                    } else if (readerShowable.getCt() == 2) {
                        String rePullStr = tmpStr.replace("\u3000", "");
                        if (rePullStr.equals("\u91cd\u65b0\u83b7\u53d6")) {
                            //绘制重新获取按钮
                            int dp10 = DensityUtil.dip2px(SupperApplication.getAppContext(), 10.0f);
                            // The button is the label width plus 80dp, centred in the text area; a
                            // 200-pixel label in a 1000-pixel area at density 3 gives a 440-pixel
                            // button starting 280 pixels in.
                            float buttonPadding = dp10 * 8;
                            float rectLeft = leftX + (tmpStrWidth - buttonPadding) / 2.0f;
                            float rectRight = rectLeft + wordSpace + buttonPadding;
                            float rectTop = drawY.getSy();
                            float rePullFontHeight =
                                ReaderUtil.getFontHeight(getPaintForShowable(readerShowable).getFontMetrics());
                            float rectBottom = drawY.getSy() + rePullFontHeight + dp10 * 2;
                            RectF buttonRect = new RectF(rectLeft, rectTop, rectRight, rectBottom);
                            readerShowable.setRawStartY(rectTop);
                            readerShowable.setRowEndY(rectBottom);
                            canvas.drawRect(buttonRect, getPaintForShowable(readerShowable));
                            Paint buttonTextPaint = new Paint(getPaintForShowable(readerShowable));
                            buttonTextPaint.setColor(-1);
                            canvas.drawText(rePullStr, rectLeft + (rectRight - rectLeft - wordSpace) / 2.0f,
                                rectTop + rePullFontHeight + (rectBottom - rectTop - rePullFontHeight) / 2.0f - 10.0f,
                                buttonTextPaint);
                            drawY.increment(100.0f);
                        } else {
                            // Tip text is pushed down 430 pixels, centred using the leftover
                            // width, and followed by 50 pixels.
                            drawY.increment(430.0f);
                            canvas.drawText(rePullStr, leftX + tmpStrWidth / 2.0f, drawY.getSy(),
                                getPaintForShowable(readerShowable));
                            drawY.increment(50.0f);
                        }
                    } else if (tmpStrWidth <= average * 2.0f) {
                        //两端对齐，逐字绘制
                        float indexOfWord = leftX;
                        // For a 1000-pixel area and 20 characters totalling 960 pixels, each of
                        // the 19 gaps gets about 2.1 pixels.
                        float averagePadding = (textWidthF - (wordSpace - 0.0f)) * 1.0f / (chars.length - 1);
                        for (int ii = 0; ii < chars.length; ii++) {
                            float charSize = getPaintForShowable(readerShowable).measureText(chars, ii, 1);
                            // A trailing punctuation mark is shifted right by its weight from
                            // isSymbal times its own width.
                            if (ii == chars.length - 1) {
                                float symbolWeight = isSymbal(chars[chars.length - 1]);
                                if (symbolWeight > 0) {
                                    indexOfWord += symbolWeight * charSize;
                                }
                            }
                            canvas.drawText(chars, ii, 1, indexOfWord, drawY.getSy(),
                                getPaintForShowable(readerShowable));
                            indexOfWord += charSize + averagePadding;
                        }
                        // The padding is kept on the line so note underlines can add the same
                        // spacing.
                        readerShowable.setAvgWordPadding(averagePadding);
                    } else {
                        // Lines with more room, such as a paragraph's last line, are drawn left
                        // aligned without extra spacing.
                        canvas.drawText(tmpStr, leftX, drawY.getSy(), getPaintForShowable(readerShowable));
                    }
                    drawY.increment(paddingRowHeight);
                } else if (readerShowable.getContentType() == 2) {
                    //当前为图片显示状态
                    int mRenderWidth = screenWidth - (readerConfig.getPaddingLeft() + readerConfig.getPaddingRight());
                    // Images are decoded per page, scaled to the area inside the padding, drawn
                    // aligned to the top left and recycled at once.
                    int mRenderHeight = screenHeight - (readerConfig.getPaddingTop() + readerConfig.getPaddingBottom());
                    Bitmap cover;
                    if (book.getBookType() == BookType.UMD) {
                        cover = BitmapUtil.getBitmap(readerShowable.getContent(), mRenderWidth, mRenderHeight);
                    } else if (book.getBookType() == BookType.EPUB && epubParser != null) {
                        cover = epubParser.getChapterImage(readerShowable.getContent(), mRenderWidth,
                            mRenderHeight);
                    } else {
                        cover = null;
                    }
                    if (cover != null) {
                        int coverH = cover.getHeight();
                        RectF src = new RectF(0, 0, cover.getWidth(), cover.getHeight());
                        RectF dest = new RectF(readerConfig.getPaddingLeft(), drawY.getSy(),
                            screenWidth - readerConfig.getPaddingRight(), drawY.getSy() + cover.getHeight());
                        Matrix matrix = new Matrix();
                        matrix.setRectToRect(src, dest, Matrix.ScaleToFit.START);
                        try {
                            canvas.drawBitmap(cover, matrix, textPaint);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            cover.recycle();
                        }
                        drawY.increment(coverH);
                    }
                } else if (readerShowable.getContentType() != 3 && readerShowable.getContentType() == 4) {
                    try {
                        NativeAdResponse nar = pi.getNativeAd();
                        if (nar != null && nar.getAdvItem() != null) {
                            AdvertSmallItem advItem = nar.getAdvItem();
                            drawY.reset(advItem.getDrawStartY());
                            drawY.increment(advItem.getHeight() + paddingRowHeight / 4);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                ++insertAdCount2;
                float screenHeightF = screenHeight;
                // Drawing stops once the position enters the reserved bottom area, even if lines
                // remain in the list.
                if ((screenHeightF - drawY.getSy()) < heightOfContent) {
                    if (insertAdCount2 < pi.getContentList().size()) {
                        Logger.i(logTag, "tmpIndex=" + insertAdCount2 + " pageInfo.content.size=" +
                            pi.getContentList().size());
                    }
                    break;
                }
            }
            drawY.reset(topPaddingF);
            float maxUsedWidth = textWidth + leftX;
            try {
                // Note underlines are drawn last, over the text; any failure is printed and the
                // page is returned without them.
                drawHighlights(pi, curRSIndex, canvas, leftX, fontHeight, lineHeight, maxUsedWidth);
            } catch (Exception e) {
                e.printStackTrace();
            }
            pi.setBitmap(cacheBitmap);
            // The first and last flags are read from the indices this layout just stored.
            pi.setFirstPage(isFirstPage());
            pi.setLastPage(isLastPage());

            //预加载前后章节
            int actionANextChapterIndex = chapterIndex - 1;
            if (!showableCache.containsKey(nextChapterIndex) && nextChapterIndex < getChapterCount() &&
                getChapterStatus(nextChapterIndex) == TaskStatus.STATUS_OK) {
                this.loadShowableList(false, nextChapterIndex, "b6");
            }
            int afterNextChapterIndex = 2 + chapterIndex;
            if (!showableCache.containsKey(afterNextChapterIndex) && afterNextChapterIndex < getChapterCount() &&
                getChapterStatus(afterNextChapterIndex) == TaskStatus.STATUS_OK) {
                this.loadShowableList(false, afterNextChapterIndex, "b100");
            }
            if (!showableCache.containsKey(actionANextChapterIndex) && actionANextChapterIndex >= 0 &&
                getChapterStatus(actionANextChapterIndex) == TaskStatus.STATUS_OK) {
                this.loadShowableList(false, actionANextChapterIndex, "b7");
            }
            Logger.i(logTag, "getPageInfo(),usedTime=" + (System.currentTimeMillis() - sTime));
            return pi;
        }
    }

    /**
     * 当前字符的权值
     */
    public static float isSymbal(final char c) {
        // Weight of a trailing punctuation mark, as a share of its width by which it is shifted
        // right; a 48-pixel full stop moves 24 pixels.
        String s = String.valueOf(c);
        if (s.equals("，") || s.equals("。") || s.equals("：") || s.equals("！")) {
            return 0.5f;
        } else if (s.equals("“") || s.equals("”") || s.equals("？")) {
            return 0.4f;
        } else {
            return 0f;
        }
    }

    /**
     * 重置页面的位置记录
     */
    public void resetPageInfoPositionRecord(final PageInfoPositionRecord curPageInfoPositionRecord) {
        // A null record is ignored; otherwise all four page indices and readRecord's chapter and
        // start are set back to the saved page.
        if (curPageInfoPositionRecord == null) return;
        lastPositionRecord = curPageInfoPositionRecord.clone();
        startShowableIndex = curPageInfoPositionRecord.getStartShowableIndex();
        startIndexOfShowable = curPageInfoPositionRecord.getStartIndexOfShowable();
        endShowableIndex = curPageInfoPositionRecord.getEndShowableIndex();
        endIndexOfShowable = curPageInfoPositionRecord.getEndIndexOfShowable();
        getReaderRecord().setChapterIndex(curPageInfoPositionRecord.getChapterIndex());
        getReaderRecord().setShowableIndex(startShowableIndex);
        getReaderRecord().setIndexOfShowable(startIndexOfShowable);
    }

    public PageInfoPositionRecord getCurPageInfoPositionRecord() {
        return lastPositionRecord;
    }

    /**
     * Extra width that justification adds to a prefix: count plus one paddings, so 5 characters
     * with 2-pixel padding give 12; unjustified lines have padding 0 and add nothing.
     */
    private final float getWordPaddingTotal(final int count, final float wordPadding) {
        if (wordPadding == 0 || count == 0) {
            return 0;
        } else {
            return (count + 1) * wordPadding;
        }
    }

    /**
     * 绘制笔记和高亮的横线
     */
    private void drawHighlights(PageInfo pi, PageInfoPositionRecord curPageInfoPositionRecord, Canvas canvas,
        int leftX, float fontHeight, float lineHeight, float maxUsedWidth) throws Exception {
        // Every stored note is checked against every line of the page; notes that are null, have
        // action type -1, belong to another chapter or lie outside the page's block range are
        // skipped.
        ArrayList<PageInfoPositionRecord> noteList = new ArrayList<PageInfoPositionRecord>(noteRecords.values());
        int size = pi.getContentList().size();
        if (noteList.size() > 0) {
            for (PageInfoPositionRecord curPageNoteRecord : noteList) {
                if (curPageNoteRecord == null) {
                    continue;
                }
                if (curPageNoteRecord.getActionType() == -1) {
                    continue;
                }
                if (curPageNoteRecord.getChapterIndex() != curPageInfoPositionRecord.getChapterIndex()) {
                    continue;
                }
                if (curPageNoteRecord.getEndShowableIndex() < curPageInfoPositionRecord.getStartShowableIndex() ||
                    curPageNoteRecord.getStartShowableIndex() > curPageInfoPositionRecord.getEndShowableIndex()) {
                    continue;
                }
                for (int i = 0; i < size; i++) {
                    //笔记是否在当前文本块中结束
                    boolean isNoteEnd = false;
                    ReaderShowable readerShowable = pi.getContentList().get(i);
                    // Only lines whose block index lies in the note's block range are considered,
                    // and only text and image lines with visible text.
                    if (readerShowable.getChapterIndex() != curPageNoteRecord.getChapterIndex() ||
                        readerShowable.getShowableIndex() < curPageNoteRecord.getStartShowableIndex() ||
                        readerShowable.getShowableIndex() > curPageNoteRecord.getEndShowableIndex()) {
                        continue;
                    }
                    if ((readerShowable.getContentType() != 1) && (readerShowable.getContentType() != 2)) {
                        continue;
                    }
                    String tmpStr = readerShowable.getContent();
                    if (tmpStr.trim().length() == 0) {
                        continue;
                    }
                    // The underline sits 3 pixels below the line's recorded top plus the font
                    // height.
                    float startX, endX, lineY = readerShowable.getRawStartY() + fontHeight + 3.0f;
                    // Notes spanning several blocks are split into the starting block, middle
                    // blocks and the ending block.
                    if (readerShowable.getShowableIndex() != curPageNoteRecord.getStartShowableIndex() ||
                        readerShowable.getShowableIndex() != curPageNoteRecord.getEndShowableIndex()) {
                        if (readerShowable.getShowableIndex() == curPageNoteRecord.getStartShowableIndex()) {
                            //笔记开始的文本块
                            if (curPageNoteRecord.getStartIndexOfShowable() > readerShowable.getEndIndexOfShowable()) {
                                continue;
                            }
                            if (curPageNoteRecord.getStartIndexOfShowable() >=
                                readerShowable.getStartIndexOfShowable()) {
                                int startPos = curPageNoteRecord.getStartIndexOfShowable() -
                                    readerShowable.getStartIndexOfShowable();
                                String tmpSS = tmpStr.substring(0, startPos);
                                startX = leftX + textPaint.measureText(tmpSS) +
                                    getWordPaddingTotal(tmpSS.length(), readerShowable.getAvgWordPadding());
                                String restSS = tmpStr.substring(startPos);
                                endX = textPaint.measureText(restSS) + startX +
                                    getWordPaddingTotal(restSS.length(), readerShowable.getAvgWordPadding());
                            } else {
                                startX = leftX;
                                endX = textPaint.measureText(tmpStr) + startX +
                                    getWordPaddingTotal(tmpStr.length(), readerShowable.getAvgWordPadding());
                            }
                        } else if (readerShowable.getShowableIndex() != curPageNoteRecord.getEndShowableIndex()) {
                            //整行画线
                            startX = leftX;
                            endX = textPaint.measureText(tmpStr) + startX +
                                getWordPaddingTotal(tmpStr.length(), readerShowable.getAvgWordPadding());
                            isNoteEnd = false;
                        } else {
                            //笔记结束的文本块
                            if (curPageNoteRecord.getEndIndexOfShowable() < readerShowable.getStartIndexOfShowable()) {
                                continue;
                            }
                            if (curPageNoteRecord.getEndIndexOfShowable() < readerShowable.getEndIndexOfShowable()) {
                                if (curPageNoteRecord.getEndIndexOfShowable() <
                                    readerShowable.getEndIndexOfShowable()) {
                                    startX = leftX;
                                    String tmpSS = tmpStr.substring(0, tmpStr.length() -
                                        (readerShowable.getEndIndexOfShowable() -
                                            curPageNoteRecord.getEndIndexOfShowable()));
                                    float widthTmpPadding =
                                        getWordPaddingTotal(tmpSS.length(), readerShowable.getAvgWordPadding());
                                    endX = textPaint.measureText(tmpSS) + startX + widthTmpPadding;
                                    Logger.i(logTag, "tmpSS=" + tmpSS + ",tmpSSPadding=" + widthTmpPadding);
                                    isNoteEnd = true;
                                } else {
                                    endX = 0;
                                    startX = 0;
                                    isNoteEnd = false;
                                }
                            } else {
                                startX = leftX;
                                endX = textPaint.measureText(tmpStr) + startX +
                                    getWordPaddingTotal(tmpStr.length(), readerShowable.getAvgWordPadding());
                            }
                        }
                    } else {
                        //笔记在同一个文本块内
                        if (curPageNoteRecord.getStartIndexOfShowable() > readerShowable.getEndIndexOfShowable() ||
                            curPageNoteRecord.getEndIndexOfShowable() < readerShowable.getStartIndexOfShowable()) {
                            continue;
                        }
                        // A note inside the line runs from its start prefix to its end prefix and
                        // ends there.
                        if (curPageNoteRecord.getStartIndexOfShowable() >= readerShowable.getStartIndexOfShowable() &&
                            curPageNoteRecord.getEndIndexOfShowable() <= readerShowable.getEndIndexOfShowable()) {
                            //完全包含
                            String tmpSS = tmpStr.substring(0, curPageNoteRecord.getStartIndexOfShowable() -
                                readerShowable.getStartIndexOfShowable());
                            float baseX = leftX;
                            startX = textPaint.measureText(tmpSS) + baseX +
                                getWordPaddingTotal(tmpSS.length(), readerShowable.getAvgWordPadding());
                            String endSS = tmpStr.substring(0, curPageNoteRecord.getEndIndexOfShowable() -
                                readerShowable.getStartIndexOfShowable());
                            endX = baseX + textPaint.measureText(endSS) +
                                getWordPaddingTotal(endSS.length(), readerShowable.getAvgWordPadding());
                            isNoteEnd = true;
                        } else if (curPageNoteRecord.getEndIndexOfShowable() >=
                            readerShowable.getEndIndexOfShowable()) {
                            if (curPageNoteRecord.getStartIndexOfShowable() >=
                                readerShowable.getStartIndexOfShowable()) {
                                String tmpSS = tmpStr.substring(0, curPageNoteRecord.getStartIndexOfShowable() -
                                    readerShowable.getStartIndexOfShowable());
                                startX = leftX + textPaint.measureText(tmpSS) +
                                    getWordPaddingTotal(tmpSS.length(), readerShowable.getAvgWordPadding());
                            } else {
                                startX = leftX;
                            }
                            endX = leftX + textPaint.measureText(tmpStr) +
                                getWordPaddingTotal(tmpStr.length(), readerShowable.getAvgWordPadding());
                            isNoteEnd = ("" + curPageNoteRecord.getOriginalText()).trim().endsWith(tmpStr.trim());
                        } else if (curPageNoteRecord.getEndIndexOfShowable() >=
                            readerShowable.getEndIndexOfShowable()) {
                            endX = 0;
                            startX = 0;
                            isNoteEnd = false;
                        } else {
                            // A note that began on an earlier line and ends inside this one runs
                            // from the left edge to its end character.
                            startX = leftX;
                            String tmpSS = tmpStr.substring(0, tmpStr.length() -
                                (readerShowable.getEndIndexOfShowable() - curPageNoteRecord.getEndIndexOfShowable()));
                            endX = textPaint.measureText(tmpSS) + startX +
                                getWordPaddingTotal(tmpSS.length(), readerShowable.getAvgWordPadding());
                            isNoteEnd = true;
                        }
                    }
                    // The underline is clipped to the right edge of the text area.
                    if (endX > maxUsedWidth) {
                        //避免溢出
                        endX = maxUsedWidth;
                    }
                    // A zero coordinate means nothing to draw; action type 1 marks a highlight,
                    // and its end also gets the note icon.
                    if (startX != 0 && endX != 0) {
                        boolean mIsHighlight = curPageNoteRecord.getActionType() == 1;
                        boolean isDrawNote = mIsHighlight && isNoteEnd;
                        canvas.drawLine(startX, lineY, endX, lineY, getLinePaint(mIsHighlight));
                        // The underlined span is recorded on the page so touches can find the
                        // note.
                        pi.addHighXYPosition(new HighXYPosition(startX, endX, readerShowable.getRawStartY(),
                            readerShowable.getRawStartY() + lineHeight, curPageNoteRecord, false));
                        if (isDrawNote) {
                            //在笔记末尾绘制笔记图标
                            Bitmap iconNote = null;
                            try {
                                iconNote = BitmapFactory.decodeResource(context.getResources(),
                                    ReaderStyle.isNight() ? R.drawable.ic_note_tag_night : R.drawable.ic_note_tag);
                                if (iconNote != null) {
                                    // The icon sits 8 pixels left of the underline's end, centred
                                    // on it, and is pulled back inside the screen when it would
                                    // pass the right edge.
                                    float tmpX = endX - 8.0f;
                                    float tmpY = lineY - iconNote.getHeight() / 2;
                                    //防止图标超出屏幕
                                    if (tmpX + iconNote.getWidth() > SupperApplication.getScreenWidth()) {
                                        tmpX = SupperApplication.getScreenWidth() - iconNote.getWidth();
                                    }
                                    canvas.drawBitmap(iconNote, tmpX, tmpY, null);
                                    pi.addHighXYPosition(new HighXYPosition(tmpX, tmpX + iconNote.getWidth(), tmpY,
                                        tmpY + iconNote.getHeight(), curPageNoteRecord, true));
                                }
                            } catch (Exception e) {
                                //图标绘制失败时不显示图标
                            } finally {
                                if (iconNote != null) {
                                    iconNote.recycle();
                                }
                            }
                        }
                        // Once the line holding the note's end is drawn, the remaining lines are
                        // not checked for this note.
                        if (isNoteEnd) {
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * A new paint per call; night mode uses one color for all lines, while in day mode highlights
     * and notes read separate fields that both hold GLOBAL_COLOR.
     */
    private Paint getLinePaint(boolean mIsHighlight) {
        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setAntiAlias(true);//抗锯齿
        if (ReaderStyle.isNight()) {
            linePaint.setColor(nightLinePaintColor);
        } else if (mIsHighlight) {
            linePaint.setColor(lineColor);
        } else {
            linePaint.setColor(noteLineColor);
        }
        linePaint.setStrokeWidth(4.0f);
        return linePaint;
    }

    private static final int lineColor = AppContast.GLOBAL_COLOR;
    private static final int noteLineColor = AppContast.GLOBAL_COLOR;
    /**
     * Packed ARGB color ints as accepted by Paint.setColor.
     */
    private static final int nightTextColor = -8421505;
    private static final int dayTextColor = -8361899;
    private static final int nightTitleColor = -10198173;
    private static final int dayTitleColor = -5987425;
    private static final int nightNoteColor = -13948117;
    private static final int highlightColor = -17920;
    private static final int nightLinePaintColor = -14005644;

    /**
     * 添加笔记记录集合
     */
    public static void addPPRList(final List<PageInfoPositionRecord> lst) {
        // Notes are keyed by rid, so a record with an existing rid replaces the older one; the map
        // is static and is read by every helper's page drawing.
        if (lst == null || lst.size() == 0) {
            return;
        }
        for (PageInfoPositionRecord pageInfoPositionRecord : lst) {
            noteRecords.put(pageInfoPositionRecord.getRid(), pageInfoPositionRecord);
        }
    }

    /**
     * 添加笔记记录
     */
    public static void addPPR(final PageInfoPositionRecord ppr) {
        if (ppr == null) {
            return;
        }
        noteRecords.put(ppr.getRid(), ppr);
    }

    /**
     * 移除笔记记录
     */
    public static void removePPR(final String pprId) {
        // Removing a rid that is not stored has no effect; pages already drawn keep their
        // underlines until redrawn.
        noteRecords.remove(pprId);
    }

    /**
     * 移除全部笔记
     */
    public static void removeAllPPR() {
        noteRecords.clear();
    }

    /**
     * 阅读笔记的缓存,key为PageInfoPositionRecord的rid
     */
    private static LinkedHashMap<String, PageInfoPositionRecord> noteRecords =
        new LinkedHashMap<String, PageInfoPositionRecord>();

    /**
     * 取当前章节的title
     */
    public String getCurrentChapterTitle() {
        // Requires the current index to be inside the chapter list; a null entry yields the fixed
        // text "unknow".
        int chapterIndex = getReaderRecord().getChapterIndex();
        ChapterInfo ci = chapters.get(chapterIndex);
        if (ci == null) return "unknow";
        return ci.getTitle();
    }

    /**
     * 根据索引获取章节标题
     */
    public String getChapterTitleByIndex(final int curChapterIndex) {
        // An index past the last chapter returns a fixed string instead of a title; a negative
        // index is not checked.
        if (curChapterIndex >= chapters.size()) {
            return "本书完";
        } else {
            ChapterInfo ci = chapters.get(curChapterIndex);
            if (ci == null) return "unknow";
            return ci.getTitle();
        }
    }

    /**
     * 取某章节目录中的对象
     */
    public final ChapterInfo getChapterInfo(final int curChapterIndex) {
        // Out-of-range indices, a missing list or any lookup failure give null.
        ChapterInfo chapterInfo = null;
        try {
            if ((chapters != null) && (curChapterIndex >= 0) && (curChapterIndex < chapters.size())) {
                chapterInfo = chapters.get(curChapterIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return chapterInfo;
    }

    /**
     * 根据索引获取章节id
     *
     * @return 如果获取失败，则返回null
     */
    public String getChapterId(final int curChapterIndex) {
        // Local books get the book ID, an underscore and the index, so chapter 4 of book b is b_4;
        // online books use the online chapter id, and any failure returns null.
        try {
            ChapterInfo ci = chapters.get(curChapterIndex);
            if (ci == null) return null;
            if (book.getBookType() != BookType.ONLINE) {
                return book.getBookID() + "_" + curChapterIndex;
            } else {
                return ci.getOnLineChapterInfo().getId();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 更新章节中的评论和打赏
     *
     * @return 是否更新成功
     */
    public boolean updateChapterCommentsCount(final int curChapterIndex, final int commentsCount,
        final int grantCount) {
        // Rewrites the chapter's final comments line in the cache so the next drawn page shows new
        // counts; it refuses when the chapter is not cached, shows a network tip, or does not end
        // with a ct 1 line.
        ArrayList<ReaderShowable> showableList = showableCache.getObject(curChapterIndex);
        if (showableList == null || showableList.size() == 0) return false;
        if (hasNetWorkTips(showableList)) {
            return false;
        }
        ReaderShowable rs = showableList.get(showableList.size() - 1);
        if (rs == null) return false;
        if (rs.getCt() != 1) return false;
        StringBuilder sb = new StringBuilder();
        sb.append("打赏");
        String grantCountStr = "99+";
        // Counts from 1 to 99 are shown as is, 100 and above as 99+, and 0 or less without
        // brackets; 5 and 150 give 打赏(5)#讨论(99+), which the page drawing splits at the #.
        if (grantCount > 0 && grantCount < 100) {
            grantCountStr = grantCount + "";
        }
        if (grantCount > 0) {
            sb.append("(").append(grantCountStr).append(")");
        }
        sb.append("#");
        sb.append("讨论");
        String commentsCountStr = "99+";
        if (commentsCount > 0 && commentsCount < 100) {
            commentsCountStr = commentsCount + "";
        }
        if (commentsCount > 0) {
            sb.append("(").append(commentsCountStr).append(")");
        }
        rs.setContent(sb.toString());
        return true;
    }

    /**
     * 前6个文本块中是否包含网络提示
     */
    public static boolean hasNetWorkTips(final ArrayList<ReaderShowable> mCurShowableList) {
        // Only the first six blocks are checked; a ct 2 block at index 5 counts, one at index 6
        // does not.
        if (mCurShowableList == null || mCurShowableList.size() == 0) return false;
        int size = mCurShowableList.size();
        for (int i = 0; i < size; i++) {
            if (mCurShowableList.get(i).getCt() == 2) return true;
            if (i >= 5) return false;
        }
        return false;
    }

    private void printShowableList(final ArrayList<ReaderShowable> ssList, final String tag) {
    }

    /**
     * Returns null while the current chapter is not cached.
     */
    public ArrayList<ReaderShowable> getmCurShowableList() {
        int chapterIndex = readRecord.getChapterIndex();
        return showableCache.getObject(chapterIndex);
    }

    public ArrayList<ReaderShowable> getTargetShowableList(int target) {
        return showableCache.getObject(target);
    }

    public int getStartShowableIndex() {
        return startShowableIndex;
    }

    public int getStartIndexOfShowable() {
        return startIndexOfShowable;
    }

    public int getEndShowableIndex() {
        return endShowableIndex;
    }

    protected final TxtShowable addTxtShowable(final ArrayList<ReaderShowable> mShowableList, final String str) {
        if (str == null || str.length() == 0) return null;
        String newStr = str.trim().replaceAll("　", "");
        if (StringUtils.isEmpty(newStr)) {
            return null;
        }
        //段落开头缩进
        if (!newStr.startsWith("　")) {
            newStr = "　　" + newStr.trim();
        }
        if ("　　".equals(newStr) &&
            mShowableList.size() > 0 && mShowableList.get(mShowableList.size() - 1).getContent().equals(newStr)) {
            return null;
        }
        TxtShowable ts2 = new TxtShowable(newStr);
        mShowableList.add(ts2);
        return ts2;
    }

    /**
     * Same cleaning as above, but only ctType 0 is indented, and the block keeps ctType as its ct.
     */
    protected final TxtShowable addTxtShowable(final ArrayList<ReaderShowable> mShowableList, final String str,
        final int ctType) {
        if (str == null || str.length() == 0) return null;
        String newStr = str.trim().replaceAll("　", "");
        if (StringUtils.isEmpty(newStr)) {
            return null;
        }
        //段落开头缩进
        if (!newStr.startsWith("　") && ctType == 0) {
            newStr = "　　" + newStr.trim();
        }
        if ("　　".equals(newStr) &&
            mShowableList.size() > 0 && mShowableList.get(mShowableList.size() - 1).getContent().equals(newStr)) {
            return null;
        }
        TxtShowable ts2 = new TxtShowable(newStr);
        ts2.setCt(ctType);
        mShowableList.add(ts2);
        return ts2;
    }

    /**
     * 重置上次阅读的时间
     */
    private void resetLastReadTime() {
        // Both setters lock on totalReadTime so the timestamp and the total are not updated
        // halfway by another thread.
        synchronized (totalReadTime) {
            lastReadTime = 0L;
        }
    }

    /**
     * 设置上次阅读的时间
     */
    private void setLastReadTime(final long lastReadTime) {
        synchronized (totalReadTime) {
            this.lastReadTime = lastReadTime;
        }
    }

    /**
     * 当前阅读页面的总共阅读时间
     */
    private AtomicLong totalReadTime = new AtomicLong(0);
    /**
     * 0 means no turn has been timed yet; destroy sets it back to 0.
     */
    private long lastReadTime = 0;

    /**
     * 累计翻页之间的阅读时间
     */
    private void handleReadTime() {
        // The first turn only records the time; later turns add the gap since the previous one,
        // capped at three minutes and ignored below two seconds. A 5-second gap adds 5000 ms, a
        // 10-minute gap 180000 ms, and a 1.5-second gap nothing, though the timestamp still moves
        // on.
        if (lastReadTime == 0) {
            setLastReadTime(System.currentTimeMillis());
        } else {
            //最大阅读计数
            long maxReadTime = 60 * 1000 * 3;
            long ctn = System.currentTimeMillis();
            long timeForRead = Math.min(ctn - lastReadTime, maxReadTime);
            if (timeForRead >= 2000) {
                //只有大于该值才会进行阅读时间的计数
                totalReadTime.addAndGet(timeForRead);
            }
            setLastReadTime(ctn);
        }
    }

    /**
     * Integer division: size 66 gives (22 - 18) * 3 = 12, size 45 gives -9, so small fonts tighten
     * rows.
     */
    private static int getRowSpaceByTextSize(int sizeOfPx) {
        return (sizeOfPx / 3 - 18) * 3;
    }

    /**
     * Paragraph spacing uses the same formula doubled, so size 66 gives 24.
     */
    private static int getDuanSpaceByTextSize(int sizeOfPx) {
        return (sizeOfPx / 3 - 18) * 6;
    }

    public static void logBitmap(Bitmap b, boolean createOrRecycle, String from) {
    }

    /**
     * Copies textPaint's typeface, so textPaint must exist before the comments paint is used.
     */
    private Paint getCommentsPaint() {
        if (commentsPaint == null) {
            commentsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            commentsPaint.setFakeBoldText(true);
        }
        commentsPaint.setColor(ReaderStyle.isNight() ? nightLinePaintColor : highlightColor);
        commentsPaint.setTypeface(textPaint.getTypeface());
        commentsPaint.setTextSize(unitPx * 16);
        return commentsPaint;
    }

    private Paint getRePullPaint() {
        if (rePullPaint == null) {
            rePullPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        rePullPaint.setColor(ReaderStyle.isNight() ? nightLinePaintColor : highlightColor);
        rePullPaint.setTypeface(textPaint.getTypeface());
        rePullPaint.setTextSize(unitPx * 16);
        return rePullPaint;
    }

    /**
     * Comments lines (ct 1) and network tips (ct 2) have their own paints; every other block uses
     * textPaint, so width measurement and drawing use the same paint.
     */
    private Paint getPaintForShowable(ReaderShowable showable) {
        if (showable.getCt() == 1) {
            return getCommentsPaint();
        }
        if (showable.getCt() == 2) {
            return getRePullPaint();
        }
        return textPaint;
    }

    private int getRowSpaceByLineSpaceRate(float lineSpaceRate) {
        // Rates from 10.1 to 11.1 map to signed steps of unitPx away from 10.6: 10.9 gives 3 *
        // unitPx, 10.2 gives -4 * unitPx, and rates outside the range give 0.
        if (!(lineSpaceRate < 10.1f) && !(lineSpaceRate > 11.1f)) {
            if (lineSpaceRate == 10.6f) {
                return 0;
            }
            float diff = lineSpaceRate - 10.6f;
            int space = Math.round(Math.abs(diff) * 10.0f) * unitPx;
            if (diff > 0.0f) {
                return space;
            }
            return space * -1;
        }
        return 0;
    }

    /**
     * Returns STATUS_OK in this class, which getPageInfo2 requires before preloading a chapter.
     */
    public int getChapterStatus(int chapterIndex) {
        return TaskStatus.STATUS_OK;
    }

    private static volatile int dp102 = 0;

    /**
     * Cached in a static field; when conversion fails it stays 0 and is tried again on the next
     * call.
     */
    private static int getDp102() {
        if (dp102 <= 0) {
            try {
                dp102 = DensityUtil.dip2px(SupperApplication.getAppContext(), 102.0f);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dp102;
    }

    //页面章节插屏总计数器
    private volatile AtomicLong totalAdvAddCount = new AtomicLong(0L);
    //插入广告后的翻页计数
    private volatile AtomicLong insertAdvTurnCount = new AtomicLong(0L);
    //页面计数器
    private volatile AtomicLong chapterPageCount = new AtomicLong(0L);
    //是否已插入过广告
    private volatile AtomicBoolean insertAdvFlag = new AtomicBoolean(false);
    /**
     * 用于在两个广告源之间轮换
     */
    private final AtomicLong nativeAdIndex = new AtomicLong(2L);

    /**
     * from is 1 for in-content ads, 2 for chapter interstitials and 3 for chapter-end ads. After
     * any ad, more than 1 page (more than 2 for interstitials) must pass; in-content ads also need
     * max(chapterPageCount - 2, 1) >= a23, so with a23 = 3 the fifth page is the first to qualify.
     */
    private boolean canInsertAdv2(final int from) {
        boolean flagResult;
        if (insertAdvFlag.get()) {
            int minCount = from == 2 ? 2 : 1;
            flagResult = getInsertCount() > minCount;
        } else {
            flagResult = true;
        }
        boolean canInsertAdv = true;
        String canInsertFlagStr = "\u7ae0\u8282_\u63d2\u5c4f";
        if (from == 1) {
            //章内分页_内容_插屏
            int a23 = UserManager.getConfig().getA23();
            canInsertAdv = Math.max(chapterPageCount.get() - 2L, 1L) >= a23 ? flagResult : false;
            canInsertFlagStr = "\u5185\u5bb9_\u63d2\u5c4f";
        } else if (from == 2) {
            // For interstitials the result stays true, regardless of pages since the last ad, only
            // when advState is 1, advIndex is at most 1 and at least one in-content ad was
            // counted.
            if (advState != 1 || getAdvIndex() > 1L || totalAdvAddCount.get() <= 0L) {
                canInsertAdv = flagResult;
            }
        } else {
            if (from == 3) {
                canInsertFlagStr = "\u7ae0\u8282_\u672b\u5c3e";
            } else {
                canInsertFlagStr = "none";
            }
            canInsertAdv = flagResult;
        }
        Logger.e(filterAdvTag, "--------------------canInsertAdv(" + canInsertFlagStr + "),result=" + canInsertAdv +
            ",adv_index=" + getAdvIndex() + ",insert_adv_flag=" + insertAdvFlag.get() +
            ",insert_adv_after_turn_count=" + getInsertCount());
        Logger.e("FLAG_CHAPTER_MIDDLE_TAG",
            "--------------------canInsertAdv(" + canInsertFlagStr + "),result=" + canInsertAdv +
                ",adv_index=" + getAdvIndex() + ",insert_adv_flag=" + insertAdvFlag.get() +
                ",insert_adv_after_turn_count=" + getInsertCount());
        return canInsertAdv;
    }

    /**
     * 标记已插入广告
     *
     * @param from 插入来源
     */
    private void setInsertAdv(String from) {
        // Marks that an ad was placed and restarts the page count since the last ad, which
        // canInsertAdv2 and the a24 video rule read.
        insertAdvFlag.set(true);
        insertAdvTurnCount.set(0L);
        Logger.e("FLAG_CHAPTER_MIDDLE_TAG",
            "==========setInsertAdv(),from=" + from + ",flag=" + insertAdvFlag.get() + ",count=" + getInsertCount());
    }

    private long getInsertCount() {
        return insertAdvTurnCount.get();
    }

    /**
     * @param isVideo 是视频广告
     * @return 广告类型
     */
    public static ADRunnable getSelectedAdRunnable(final boolean isVideo) {
        // Video ads come from getReserveAd3 and all others from getReserveAd4.
        if (isVideo) {
            return MainActivity.getReserveAd3();
        }
        return MainActivity.getReserveAd4();
    }

    /**
     * Loads one chapter on its own thread into the outer helper's cache; a failure goes to
     * uncaughtException, and the loading key is released under loadLock whatever happens.
     */
    public class CutShowableThread extends Thread {
        private int chapterIndex;

        public CutShowableThread(int chapterIndex) {
            this.chapterIndex = chapterIndex;
        }

        @Override
        public void run() {
            //缓存当前章节的内容
            try {
                ArrayList<ReaderShowable> ssList = getShowableListByChapterIndex(chapterIndex);
                if (ssList != null) {
                    showableCache.put(chapterIndex, ssList);
                }
                if (AppContast.isDebugModel() && (showableCache != null)) {
                    Logger.e("TAG_FILTER_BY_LOAD_CHAPTER",
                        "CutShowableThread->run(),mShowableMap.keyList=" +
                            GsonHolder.getGson().toJson(showableCache.keyList()));
                }
            } catch (Exception e) {
                uncaughtException(e);
            } finally {
                synchronized (loadLock) {
                    loadingChapters.remove("" + chapterIndex);
                }
            }
        }
    }

    /**
     * 重置广告插入的标识和计数
     */
    private void resetFlagAndCount() {
        // Resets this helper's ad counters and the shared advState; advIndex is not reset here.
        insertAdvTurnCount.set(0L);
        insertAdvFlag.set(false);
        totalAdvAddCount.set(0L);
        chapterPageCount.set(0L);
        advState = 0;
        Logger.e("FLAG_CHAPTER_MIDDLE_TAG", "resetFlagAndCount(),flag=" + insertAdvFlag.get() + ",count=" +
            getInsertCount());
    }
}
