/*
 * Opens EPUB books for the reader and turns each chapter into a list of text, image and advert
 * items. The constructor builds the AnalysisEpub parser and, for files ending in .ylepub, picks a
 * decryption key. initSizes then saves the cover, loads the chapter list and preloads the current
 * chapter and its neighbours. loadChapterContent enforces the paywall, reads and decrypts the
 * chapter, and trims it to its anchor range; createShowableList splits that HTML into display
 * items. The lazily cached bookExtra (free chapter count) is shared by several methods. Every
 * method first passes its static join point to TestReader's before advice.
 */
package app.reader;

import android.content.Context;
import android.graphics.Bitmap;

import com.core.log.Logger;
import com.pelvivik.core.ChapterInfo;
import com.pelvivik.core.ReadRecord;
import com.pelvivik.core.ReaderStyle;
import com.zalratec.db.BookExtraInfoBuyRecordDao;
import com.zalratec.db.BookExtraInfoDao;
import com.app.model.AdvertShowable;
import com.app.model.Book;
import com.app.model.Book2;
import com.app.model.BookExtraInfo;
import com.app.model.UserInfo;
import com.app.model.VipInfo;
import com.yq.task.online.TaskStatus;
import com.app.util.AnalysisEpub;
import com.app.util.PathUtil;
import com.app.util.UserManager;
import com.yq.util.old.ImageKeyCipher;
import com.youloft.TestReader;
import com.yq.activity.MainActivity;
import com.yq.activity.R2aActivity;
import com.yq.adt.ADRunnable;
import com.yq.adt.NativeAdResponse;
import app.error.EpubNeedBuyException;
import app.net.BookService;
import text.FileUtils3;
import text.GsonHolder;
import text.StringUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;

/**
 * epub阅读帮助类
 */
public class EpubReadHelper extends BaseReaderHelper {
    /**
     * Set only in the constructor, and only for .ylepub files. loadChapterContent uses its first
     * 16 characters as the decryption key; if it is null, encrypted chapters come back as a blank
     * paragraph.
     */
    private String key = null;
    /**
     * True only when the trimmed, lower-cased book path ends in ".ylepub", so it marks encrypted
     * content rather than EPUB files in general.
     */
    private boolean isEpub = false;
    /**
     * Lazily loaded free-chapter count, filled by initPosition, getChapterStatus or
     * loadChapterContent, and only for books whose score is above zero. Null means no free-count
     * limit is known.
     */
    BookExtraInfo bookExtra = null;
    final BookExtraInfoDao bookExtraDao;
    final BookExtraInfoBuyRecordDao buyRecordDao;

    /**
     * Parses the book file and picks the key. Parser construction time is logged because it opens
     * the whole book.
     */
    public EpubReadHelper(Context context, ReaderStyle readerStyle,
                          ReadRecord readRecord, Book2 myBook, BookExtraInfoDao bookExtraDao, BookExtraInfoBuyRecordDao buyRecordDao) throws Exception {
        super(context, readerStyle, readRecord, myBook);
        long start = System.currentTimeMillis();
        epubParser = new AnalysisEpub(book);
        long end = System.currentTimeMillis();
        Logger.i(logTag, "new AnalysisEpub(),usedTime=" + (end - start));
        String g = PathUtil.getBookFilePath(myBook);
        String lowerG = g.toLowerCase().trim();
        // Example: a path "/books/X.YLEPUB " is lower-cased and trimmed to "/books/x.ylepub", so
        // isYlepub is true.
        boolean isYlepub = lowerG.endsWith(".ylepub");
        isEpub = isYlepub;// 加密的epub图书需要密钥
        this.bookExtraDao = bookExtraDao;
        this.buyRecordDao = buyRecordDao;
        // The key is chosen in order: book.getNbk(); if that is empty, myBook.getBookKey2() when
        // it is longer than 10 characters; if still empty, PathUtil.getBookKey(book). The
        // brace-less if on the next line governs the whole nested if.
        if (isYlepub) {
            String sk = book.getNbk();
            if (StringUtils.isEmpty(sk))
                if (myBook.getBookKey2() != null && myBook.getBookKey2().length() > 10) {
                    sk = myBook.getBookKey2();
                }
            String k = sk;
            if (StringUtils.isEmpty(sk))
                k = PathUtil.getBookKey(book);
            setKey(k);
        }
    }

    /**
     * Order matters: resetPageParams fills chapters, and initPosition returns early while chapters
     * is null or empty.
     */
    public void initSizes() throws Exception {
        JoinPoint point = Factory.makeJP(startHandleJoinPoint, this, this);
        TestReader.aspectOf().before(point);
        resetPageParams();
        initPosition();
    }

    /**
     * 加载当前章节及前后章节
     */
    private void initPosition() throws Exception {
        // Loads the current chapter without any check. The previous and next chapters are loaded
        // only when the paywall would let them show.
        JoinPoint point = Factory.makeJP(cutAllShowableListJoinPoint, this, this);
        TestReader.aspectOf().before(point);
        if (chapters == null || chapters.size() == 0) {
            return;
        }
        int chapterId = readRecord.getChapterIndex();// 当前章节索引
        loadShowableList(true, chapterId, new String[0]);
        // The free count is looked up only for paid books (score above zero). A free book leaves
        // bookExtra null.
        if (bookExtra == null) {
            if (book.getBookScore() > 0) {
                bookExtra = bookExtraDao.getBookExtraInfo(book.getBookID());
            }
        }
        UserInfo userInfo = UserManager.getCurrentUser();
        VipInfo vipInfo = UserManager.getVipInfo();
        // Both conditions are needed: the book must be a VIP book and the user's VIP free time
        // must be positive.
        boolean isVip = book.isVip() && vipInfo != null
                && vipInfo.getVipFreeTime() > 0;// VIP图书并且vip有效，所有VIP图书不需要购买，直接显示
        boolean isLogin = userInfo != null;// 用户是否登陆
        boolean isbuy = isVip;
        if (!isbuy) {
            if (isLogin) {// 登陆状态才判断是否购买过
                String uid = userInfo.getUserID();
                isbuy = buyRecordDao.isBuyed(book.getBookID(), uid);
            }
        }
        // Example: freeCount 5, chapterId 4, not bought. The next index 5 is not below 5, so it is
        // skipped. The previous index 3 is below 5, so it is loaded.
        if (isbuy || bookExtra == null || !(book.getBookScore() > 0)
                || (chapterId + 1) < bookExtra.getFreeCount()) // 计算下一章
            loadShowableList(true, chapterId + 1, new String[0]);
        // At chapter 0 this passes index -1 to loadShowableList unchanged.
        if (isbuy || bookExtra == null || !(book.getBookScore() > 0)
                || (chapterId - 1) < bookExtra.getFreeCount()) // 计算上一章
            loadShowableList(true, chapterId - 1, new String[0]);
    }

    /**
     * 保存封面并加载章节列表
     */
    public void resetPageParams() throws Exception {
        // Saves the cover image to local storage if it is missing, then replaces chapters with the
        // parser's chapter list. The elapsed time is logged.
        JoinPoint point = Factory.makeJP(loadChapterInfoListJoinPoint, this, this);
        TestReader.aspectOf().before(point);
        long start = System.currentTimeMillis();
        String coverPath = PathUtil.getCoverPath(book);
        // Extracts the cover only when no file exists at the cover path. The bitmap is saved at
        // quality 90, and a save failure is only printed.
        boolean exist = FileUtils3.fileExist(coverPath);
        if (!exist) {
            Bitmap bmp = epubParser.getBookCover();
            if (bmp != null) {
                exist = false;
                try {
                    exist = FileUtils3.saveBitmap(coverPath, bmp, 90);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (exist) {
                    // The book's cover URL is switched to the local file only after a successful
                    // save.
                    book.setBookCoverURL(coverPath);
                }
            }
        }
        chapters = epubParser.getChapterInfoList();
        long end = System.currentTimeMillis();
        Logger.i(logTag, "loadChapterInfoList(),usedTime=" + (end - start));
    }

    /**
     * Calls the base destroy first, then releases the parser if one was created.
     */
    @Override
    public void destroy() {
        JoinPoint point = Factory.makeJP(destoryJoinPoint, this, this);
        TestReader.aspectOf().before(point);
        super.destroy();
        if (epubParser != null)
            epubParser.destroy();
    }

    /**
     * Returns STATUS_OK or STATUS_NOT_AUTO_BUY. The checks run in order: free book, VIP, then the
     * free-chapter count. Any exception along the way falls through to STATUS_OK.
     */
    @Override
    public int getChapterStatus(int chapterId) {
        JoinPoint point = Factory.makeJP(canLoadSuccessJoinPoint, this, this, Conversions.intObject(chapterId));
        TestReader.aspectOf().before(point);
        try {
            if (bookExtra == null) {
                if (book.getBookScore() > 0)
                    bookExtra = bookExtraDao.getBookExtraInfo(book.getBookID());
            }
            VipInfo vipInfo = UserManager.getVipInfo();
            if (book.getBookScore() <= 0) // 免费书,直接返回STATUS_OK
                return TaskStatus.STATUS_OK;
            boolean isVip = book.isVip() && vipInfo != null
                    && vipInfo.getVipFreeTime() > 0;// VIP图书并且vip有效，所有VIP图书不需要购买，直接显示
            if (isVip) // VIP直接返回STATUS_OK
                return TaskStatus.STATUS_OK;
            else {// 非VIP情况
                // When bookExtra is null, no chapter is blocked here. Example: with freeCount 3,
                // chapters 0 to 2 are OK and chapter 3 needs a purchase record.
                if (bookExtra != null && chapterId >= bookExtra.getFreeCount()) {// 判断要加载的章节是否在免费之后
                    UserInfo userInfo = UserManager.getCurrentUser();
                    boolean isLogin = userInfo != null;// 用户是否登陆
                    String pks = null;
                    // When the user is logged out, pks stays null and is still passed to isBuyed.
                    if (isLogin) {
                        pks = userInfo.getUserID();
                    }
                    boolean isbuy = buyRecordDao.isBuyed(book.getBookID(), pks);
                    if (!isbuy)
                        return TaskStatus.STATUS_NOT_AUTO_BUY;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return TaskStatus.STATUS_OK;
    }

    /**
     * @param book
     * @param chapterInfo
     * @return <ol>
     * <li>-7:全局免费</li>
     * <li>-1:用户没登录</li>
     * <li>-2:权限判断失败</li>
     * <li>-3:图书为空</li>
     * <li>-4:VIP有效</li>
     * <li>1:全书免费</li>
     * <li>2:章节免费</li>
     * <li>-5:用户已经购买过</li>
     * <li>1024/-1024:其他情况，取决于PathUtil.isAdvertBook(bookId)</li>
     * </ol>
     */
    @Override
    public int needShowAdvert2(Book2 book, ChapterInfo chapterInfo) {
        JoinPoint point = Factory.makeJP(needShowAdvertJoinPoint, this, this, book, chapterInfo);
        TestReader.aspectOf().before(point);
        if (UserInfo.hasGlobalFree()) {// 全局免费?
            return -7;
        }
        if (!UserManager.isLogin()) {// 用户没登录
            return -1;
        }
        if (!UserManager.hasPermission()) {// 权限判断失败
            return -2;
        }
        if (book == null) {// 图书为空
            return -3;
        }
        boolean isVip = false;
        VipInfo vipInfo = UserManager.getVipInfo();
        // Unlike the other methods, VIP validity is worked out first and combined with
        // book.isVip() only in the next check.
        if (vipInfo != null && vipInfo.getVipFreeTime() > 0) {
            isVip = true;
        }
        if (isVip && book.isVip()) {// VIP有效
            return -4;
        }
        if (book.getBookScore() <= 0) {// 全书免费
            return 1;
        }
        // hasFree is asked of the book, not of the given chapter.
        if (book.hasFree()) {
            return 2;// 章节免费
        }
        boolean isbuy = false;
        try {
            UserInfo userInfo = UserManager.getCurrentUser();
            boolean isLogin = userInfo != null;// 用户是否登陆
            String pks = null;
            if (isLogin) {
                pks = userInfo.getUserID();
            }
            isbuy = buyRecordDao.isBuyed(book.getBookID(), pks);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (isbuy) {// 用户已经购买过
            return -5;
        }
        if (PathUtil.isAdvertBook(book.getBookID())) {
            return 1024;
        } else {
            return -1024;
        }
    }

    /**
     * @param chapterIndex
     */
    @Override
    public String loadChapterContent(int chapterIndex) throws Exception {
        JoinPoint point = Factory.makeJP(loadChapterContentJoinPoint, this, this, Conversions.intObject(chapterIndex));
        TestReader.aspectOf().before(point);
        String chapterBody = null;
        String bookId = book.getBookID();
        UserInfo userInfo = UserManager.getCurrentUser();
        String uid = null;
        InputStreamReader reader = null;
        InputStream is = null;
        BufferedReader bfreader = null;
        if (userInfo != null)
            uid = userInfo.getUserID();

        if (bookExtra == null && book.getBookScore() > 0) {
            try {
                bookExtra = bookExtraDao.getBookExtraInfo(bookId);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // The server is asked only when the local database has nothing. A count of zero or
            // less saves nothing, so bookExtra stays null and the next call asks again.
            if (bookExtra == null) { // 本地没有,需要查询服务器
                try // 查询后，保存
                {
                    int freeCount = new BookService().getFreeCount(bookId);
                    if (freeCount > 0) {
                        bookExtra = new BookExtraInfo();
                        bookExtra.setBookId(bookId);
                        bookExtra.setFreeCount(freeCount);
                        bookExtraDao.saveOrUpdate(bookExtra);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
        VipInfo vipInfo = UserManager.getVipInfo();
        boolean isVip = book.isVip() && vipInfo != null
                && vipInfo.getVipFreeTime() > 0;// VIP图书并且vip有效，所有VIP图书不需要购买，直接显示
        // 1.VIP，2.用户全局免费，3.免费书，4.没有计算价格

        if (!(isVip || UserInfo.hasGlobalFree() || (book.getBookScore() <= 0) || R2aActivity.getBuyInfo(book).getPayNum() <= 0)) {
            boolean isbuy = false;
            if (buyRecordDao != null)
                isbuy = buyRecordDao.isBuyed(bookId, uid);
            isbuy = UserInfo.hasGlobalFree() ? true : isbuy;// 全局免费没有必要购买
            if (!isbuy) {// 没有购买
                // Here a missing bookExtra makes every chapter need purchase. getChapterStatus
                // instead treats a missing bookExtra as allowed. The exception carries the
                // requested, unclamped index.
                if (bookExtra == null || (bookExtra != null && chapterIndex >= bookExtra.getFreeCount())) {// 又不是免费部分，则抛出购买异常
                    throw new EpubNeedBuyException("需要购买!", chapterIndex);// 抛出需要购买
                }
            }
        }
        long startTime = System.currentTimeMillis();
        int max = chapters.size();
        // The index is clamped to the chapter list. Example: with 10 chapters, -2 becomes 0 and 12
        // becomes 9.
        chapterIndex = (chapterIndex < 0) ? 0 : chapterIndex;
        chapterIndex = (chapterIndex >= max) ? (max - 1) : chapterIndex;
        chapterIndex = (max > 0 && chapterIndex >= (max - 1)) ? (max - 1)
                : chapterIndex;
        String chapterId = chapters.get(chapterIndex).getSrc();

        String aid = null;
        // The fragment after "#" in the chapter's src becomes the start anchor aid. The file
        // itself is read by chapter index.
        int index = chapterId.indexOf("#");
        if (index >= 0) {
            chapterId.substring(0, index);
            aid = chapterId.split("#")[1];
        }
        String end_aid = null;
        // The end anchor comes from the next chapter's src fragment. Example: sources "a.html#s1"
        // and "a.html#s2" give chapter 0 aid s1 and end_aid s2. The last chapter has no next
        // chapter, so it reads to the end.
        if (chapterIndex + 1 <= (max - 1)) {// 不能让最后一章也按下个章节分割，否则最后一章没有文字
            String ecid = chapters.get(chapterIndex + 1).getSrc();
            if (ecid != null && ecid.contains("#")) {
                String[] tmp = ecid.split("#");
                end_aid = tmp[1];
                ecid = tmp[0];
            }
        }
        try {
            is = epubParser.getChapterInputStreamByChpaterIndex(chapterIndex);
            // Encrypted branch: the whole stream is read into memory, decrypted in place with the
            // key's first 16 characters, and decoded with the platform default charset. If
            // decryption fails, chapterBody stays null.
            if (isEpub) {
                if (key != null) {
                    reader = new InputStreamReader(is);
                    byte[] bys = readFromStream(is);
                    try {
                        ImageKeyCipher.decryptLargeBytes(bys, key.substring(0, 16));
                        chapterBody = new String(bys);
                    } catch (Exception es) {
                        es.printStackTrace();
                    }
                } else {// 如果没密钥,直接返回空白章节
                    // With no key, a blank paragraph is returned. The outer finally still closes
                    // the streams.
                    return "　　";
                }
            } else {
                // Plain branch: lines are joined with no separator, so source line breaks
                // disappear. A read error is logged and leaves chapterBody null.
                try {
                    reader = new InputStreamReader(is);
                    bfreader = new BufferedReader(reader, 16384);
                    String s = null;
                    StringBuilder sb = new StringBuilder();
                    while ((s = bfreader.readLine()) != null) {
                        sb.append(s);
                    }
                    chapterBody = sb.toString();
                } catch (Exception ee) {
                    Logger.e(logTag, "Exception", ee);
                } finally { // 清理章节内容读取内存
                    if (bfreader != null) {
                        bfreader.close();
                    }
                    if (reader != null) {
                        reader.close();
                    }
                }
            }
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                Logger.e(logTag, "IO Close Exception", e);
            }
        }

        // 按锚点截取章节内容
        if (chapterBody != null && (aid != null || end_aid != null)) {
            boolean flag = false;
            StringBuffer sbf = new StringBuffer();
            try {
                HtmlCleaner cleaner = new HtmlCleaner();
                TagNode cnode = cleaner.clean(chapterBody);
                String cleanedBody = cleaner.getInnerHtml(cnode);
                Document doc = Jsoup.parse(cleanedBody);// 是个body元素
                Element body = doc.body();
                List<Node> chapterNodeList = body.childNodes();
                // Without a start anchor, copying begins at the first child node.
                flag = aid == null ? true : flag;
                for (Node n : chapterNodeList) {
                    String id = n.attr("id");
                    String end = end_aid != null ? end_aid : id;
                    // The start node is included and the end node is not. Example: children p#s1,
                    // p, p#s2 with aid s1 and end_aid s2 copy only the first two.
                    if (aid != null && StringUtils.isNotEmpty(id) && id.equalsIgnoreCase(aid)) {
                        flag = true;
                    }
                    if (flag == false)
                        continue;
                    if (end_aid != null && StringUtils.isNotEmpty(id) && id.equalsIgnoreCase(end)) {
                        break;
                    }
                    String nodestr = n.toString();
                    if (nodestr == null)
                        continue;
                    nodestr = nodestr.trim();
                    if (nodestr.length() == 0)
                        continue;
                    sbf.append(nodestr);
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }
            // If nothing was collected, for example because the anchor was not found at top level,
            // the full unsliced body is kept.
            if (sbf.length() > 0)
                chapterBody = sbf.toString();
        }
        long endTime = System.currentTimeMillis();
        long useTime = endTime - startTime;
        Logger.i(logTag, "loadChapterContet(" + (chapterIndex) + "),usedTime=" + useTime);
        return chapterBody;
    }

    /**
     * 把章节内容拆分为文字、图片和广告的显示列表
     */
    @Override
    public ArrayList<ReaderShowable> createShowableList(String chapterBody,
                                                         int chapterIndex) throws Exception {
        // Builds the item list in this order: the book title (style 3), then text and image items
        // in body order, then at most one advert at the end.
        JoinPoint point = Factory.makeJP(createShowableListJoinPoint, this, this, chapterBody, Conversions.intObject(chapterIndex));
        TestReader.aspectOf().before(point);
        long startTime = System.currentTimeMillis();
        ArrayList<ReaderShowable> showableList = new ArrayList<>();
        addTxtShowable(showableList, book.getBookTitle(), 3);// 标题
        Queue<String> imgqueue = new ConcurrentLinkedQueue<String>();
        // A null body becomes a blank paragraph, so the split below always yields at least one
        // text item.
        if (chapterBody == null)
            chapterBody = "　　";
        if (chapterBody != null) {
            // Keeps only what lies between the body tags. It starts after the first ">" following
            // "<body" (or "<BODY") and ends at the last closing body tag, or at the end of the
            // string. Example: "<html><body class='x'>Hi</body></html>" becomes "Hi".
            int startindex = chapterBody.indexOf("<body");
            startindex = startindex > -1 ? chapterBody.indexOf(">", startindex) + 1 : 0;
            int t = chapterBody.indexOf("<BODY");
            if (startindex == 0 && t > -1)
                startindex = chapterBody.indexOf(">", t) + 1;
            int ebindex = chapterBody.lastIndexOf("</body>");
            ebindex = ebindex > -1 ? ebindex : chapterBody.lastIndexOf("</BODY>");
            ebindex = ebindex > -1 ? ebindex : chapterBody.length();
            chapterBody = chapterBody.substring(startindex, ebindex).trim();
            // Image URLs get sequence keys "0", "1" and so on. Every <img src> is numbered before
            // any <image xlink:href>. Key i is the image placed after text segment i.
            Pattern p = Pattern.compile("<img[^>]*\\s+src\\s*=\\s*['\"]*([^'\"]+)['\"]*[^>]*>", Pattern.CASE_INSENSITIVE);
            Matcher matcher = p.matcher(chapterBody);
            Map<String, String> imgurlIdMap = new HashMap<String, String>();
            int dexIndex = 0;
            while (matcher.find()) {
                String imgurl = matcher.group(1);
                imgqueue.add(imgurl);
                imgurlIdMap.put(dexIndex + "", imgurl);
                dexIndex++;
            }
            p = Pattern.compile("<image[^>]*\\s+xlink:href\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>", Pattern.CASE_INSENSITIVE);
            matcher = p.matcher(chapterBody);
            while (matcher.find()) {
                String imgurl = matcher.group(1);
                imgqueue.add(imgurl);
                imgurlIdMap.put(dexIndex + "", imgurl);
                dexIndex++;
            }
            // After conversion, "##i#" marks where each image stood and "##p#" marks paragraph
            // breaks.
            chapterBody = htmlToText(chapterBody);
            int index_img_num = 0;
            // For a leading image, "..." is prefixed so the split gives a throwaway first piece.
            // Example: "##i#A##i#B" becomes ["...","A","B"]. Image 0 is added here, then the loop
            // starts at 1: A, image "1", B.
            if ((chapterBody != null) && chapterBody.startsWith("##i#")) {// 以图片开始
                chapterBody = "..." + chapterBody;
                if (imgqueue.size() > 0) {// 有图片
                    String imgurl = imgqueue.poll();
                    if (StringUtils.isNotEmpty(imgurl)) {
                        ImgShowable imgShowable = new ImgShowable(imgurl);
                        showableList.add(imgShowable);
                        showableList.add(new TxtShowable("　　"));// 图片后加空白段
                    }
                }
                index_img_num = 1;
            }
            String[] images = chapterBody.split("##i#");
            String[] spId = null;
            String insert = null;
            for (int i = index_img_num; i < images.length; i++) {
                if (StringUtils.isNotEmpty(images[i])) {
                    // Each paragraph piece becomes its own text item. Empty pieces become a blank
                    // paragraph, which keeps empty paragraphs as spacing.
                    spId = images[i].split("##p#");
                    for (String txtContent : spId) {
                        if (txtContent == null || txtContent.length() == 0) {
                            txtContent = "　　";
                        }
                        // 单段的长度如果大于2000，则分段显示
                        if (txtContent.length() > 2000) {
                            int breakinx = 0;
                            while (breakinx < txtContent.length()) {
                                int endId = breakinx + 2000;
                                endId = endId > txtContent.length() ? txtContent.length() : endId;
                                if (breakinx == endId) {
                                    break;
                                }
                                String subcontent = txtContent.substring(breakinx, endId);
                                addTxtShowable(showableList, subcontent);
                                breakinx = endId;
                            }
                        } else {
                            addTxtShowable(showableList, txtContent);
                        }
                    }
                }
                insert = imgurlIdMap.get(("" + i));
                if (StringUtils.isNotEmpty(insert)) {
                    ImgShowable imgShowable = new ImgShowable(insert);
                    showableList.add(imgShowable);
                    showableList.add(new TxtShowable("　　"));// 图片后加空白段
                }
            }
        }
        long endTime = System.currentTimeMillis();
        long useTime = endTime - startTime;
        Logger.e(logTag, "createShowableList(),chapterIndex=" + chapterIndex + ",usedTime="
                + useTime);
        // Keeps the list from being empty, whatever addTxtShowable added.
        if (showableList.size() == 0) {
            showableList.add(new TxtShowable("　　"));
        }
        int flag = needShowAdvert2(book, getChapterInfo(chapterIndex));// 图书阅览需要广告吗？
        // Adverts are shown only for needShowAdvert2 results of -1024 or above zero.
        boolean showAvdert = flag == -1024 || flag > 0;
        // The final chapter never gets an advert.
        boolean lastChapter = chapterIndex >= getChapterCount() - 1;// 最后一章不加插屏广告
        if (!lastChapter && showAvdert) {
            // 从AR中获取插屏广告
            ADRunnable ar = MainActivity.getReserveAd2();
            if (ar != null) {
                String title = getChapterTitleByIndex(chapterIndex);
                NativeAdResponse entity = ar.getAdvertEntity("EPUB_VIDEO_" + title, null);
                boolean isVideo = false;
                if (entity != null) {
                    isVideo = ar == MainActivity.getReserveAd3();
                }
                if (entity == null && ar == MainActivity.getReserveAd3()) {// 降级显示大图
                    Logger.e("FLAG_CHAPTER_MIDDLE_TAG", "createShowableList(R),视频获取失败，偿试获取大图");
                    ar = MainActivity.getReserveAd4();
                    entity = ar.getAdvertEntity("EPUB_IMG_" + title, null);
                    isVideo = false;
                }
                if (entity != null) {
                    // The advert entity is serialised with Gson, and AdvertShowable carries it as
                    // JSON.
                    String json = GsonHolder.getGson().toJson(entity);
                    AdvertShowable advertShowable = new AdvertShowable(json, isVideo);
                    showableList.add(advertShowable);
                } else {
                    Logger.e(logTag, "createShowableList(),ar.getAdvertEntity() is null");
                }
            } else {
                Logger.e(logTag, "createShowableList(),ar is null");
            }
        }
        return showableList;
    }

    /**
     * Called only from the constructor, before any chapter is read.
     */
    private void setKey(String key) {
        JoinPoint point = Factory.makeJP(setKeyJoinPoint, this, this, key);
        TestReader.aspectOf().before(point);
        this.key = key;
    }

    /**
     * Copies the stream into memory in 16 KB chunks until read returns -1. It does not close
     * inputStream; loadChapterContent's finally does that.
     */
    public static byte[] readFromStream(InputStream inputStream) throws Exception {
        JoinPoint point = Factory.makeJP(readFromStreamJoinPoint, null, null, inputStream);
        TestReader.aspectOf().before(point);
        ByteArrayOutputStream bos = null;
        DataOutputStream dos = null;
        try {
            bos = new ByteArrayOutputStream(16384);
            dos = new DataOutputStream(bos);
            int len = 0;
            byte[] boo = new byte[16384];
            while ((len = inputStream.read(boo)) != -1) {
                dos.write(boo, 0, len);
            }
        } finally {
            // 关闭所有流
            if (dos != null) {
                dos.close();
            }
            if (bos != null) {
                bos.close();
            }
        }
        dos.close();
        bos.close();
        // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns all the
        // bytes written.
        return bos.toByteArray();
    }

    /**
     * 把章节HTML转换为纯文本：图片标签替换为"##i#"，段落和换行替换为"##p#"，
     * 去掉其余标签、脚本和样式，并转换常见的HTML实体。
     */
    public static String htmlToText(String bodystr) {
        // Example: "<p>A&amp;B</p><br/>" becomes "##p#A&B##p###p#".
        JoinPoint point = Factory.makeJP(relplacStrJoinPoint, null, null, bodystr);
        TestReader.aspectOf().before(point);
        // Image tags are replaced first, because the generic tag removal further down would
        // otherwise delete them without leaving a marker.
        String text = bodystr.replaceAll("<image[^>]*\\s+xlink:href\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>",
                "##i#");
        text = text.replaceAll("<img[^>]*\\s+src\\s*=\\s*['\"]*([^'\"]+)['\"]*[^>]*>", "##i#"); // 先处理图片标签
        text = text.replaceAll("<image.*src=(.*?)[^>]*?>", "##i#");
        text = text.replaceAll("<img.*src=(.*?)[^>]*?>", "##i#");
        // 去除javascript和css
        text = text.replaceAll("(<script[\\s\\S]+?</script *>)|(<iframe[\\s\\S]+?</iframe *>)|(<frameset[\\s\\S]+?</frameset *>)|(<style[\\s\\S]+?</style *>)", "");
        // Opening heading tags are removed, and their closing tags later become paragraph breaks.
        text = text.replaceAll("<[h|H]+[0-9]([^/]*)>", "");
        text = text.replaceAll("</p>", "##p#");
        text = text.replaceAll("<[p|P](.*?)>", "##p#");
        text = text.replaceAll("<(?i)p[/]?>", "##p#");
        text = text.replaceAll("<(?i)b[/]?>", "##p#");
        text = text.replaceAll("<(?i)br[/]?>", "##p#");
        text = text.replaceAll("</(h|H)[0-9]>", "##p#");
        // Runs after the specific closing tags have been turned into markers, then drops every
        // remaining closing tag.
        text = text.replaceAll("</([^>]*)>", "");
        text = text.replaceAll("<div(/s)*[^>]*>", "");
        text = text.replaceAll("<p(/s)*[^>]*>", "##p#");
        // Removes any opening tag still left, so only text, markers and entities remain.
        text = text.replaceAll("<[a-zA-Z]+[1-9]?[^><]*>", "");
        // Raw line breaks also become paragraph markers. The plain-text reading branch has already
        // dropped them, so this mainly affects decrypted content.
        text = text.replaceAll("[\n\r]", "##p#");
        text = text.replaceAll("[\r\n]", "##p#");
        text = text.replaceAll("&(quot|#34);", "\"");
        text = text.replaceAll("&(amp|#38);", "&");
        text = text.replaceAll("&(lt|#60);", "<");
        text = text.replaceAll("&(gt|#62);", ">");
        text = text.replaceAll("&(nbsp|#160);", " ");
        text = text.replaceAll("&(iexcl|#161);", "\u00A1");// 转换倒置的叹号
        text = text.replaceAll("&(cent|#162);", "\u00A2");// 转换分币符号
        text = text.replaceAll("&(pound|#163);", "\u00A3");
        text = text.replaceAll("&(yen|#165);", "\u00A5");
        text = text.replaceAll("&(copy|#169);", "\u00A9");
        text = text.replaceAll("&(trade|#153);", "\u2122");
        text = text.replaceAll("&145;", "\u2018");
        text = text.replaceAll("&146;", "\u2019");
        text = text.replaceAll("&147;", "\u201c");
        text = text.replaceAll("&148;", "\u201d");
        text = text.replaceAll("&ldquo;", "\u201c");
        text = text.replaceAll("&rdquo;", "\u201d");
        text = text.replaceAll("&middot;", "\u00b7"); // MIDDLE DOT, U+00B7
        text = text.replaceAll("&(raquo|#187);", "?");
        text = text.replaceAll("&(frac14|#188);", "?");
        text = text.replaceAll("&(frac12|#189);", "?");
        text = text.replaceAll("&(frac34|#190);", "?");
        text = text.replaceAll("&(iquest|#191);", "?");
        // Runs after the named conversions, so any numeric entity not handled above is deleted
        // rather than shown.
        text = text.replaceAll("&#(\\d+);", "");
        text = text.replaceAll("&(\\d+);", "");
        return text.trim();
    }

    /**
     * Static join point descriptors, one per method, passed to TestReader.aspectOf().before at the
     * start of that method.
     */
    private static JoinPoint.StaticPart startHandleJoinPoint;
    private static JoinPoint.StaticPart cutAllShowableListJoinPoint;
    private static JoinPoint.StaticPart loadChapterInfoListJoinPoint;
    private static JoinPoint.StaticPart loadChapterContentJoinPoint;
    private static JoinPoint.StaticPart createShowableListJoinPoint;
    private static JoinPoint.StaticPart setKeyJoinPoint;
    private static JoinPoint.StaticPart readFromStreamJoinPoint;
    private static JoinPoint.StaticPart relplacStrJoinPoint;
    private static JoinPoint.StaticPart destoryJoinPoint;
    private static JoinPoint.StaticPart canLoadSuccessJoinPoint;
    private static JoinPoint.StaticPart needShowAdvertJoinPoint;

    static {
        // Static initialisation fills every descriptor when the class loads, before any method can
        // use one.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // Each descriptor records a "method-execution" kind, a signature string and a number.
        // These are data handed to the aspect; nothing in this class reads them back.
        Factory factory = new Factory("EpubReadHelper.java", EpubReadHelper.class);
        startHandleJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startHandle", "com.yq.core.old.EpubReadHelper", "", "", "java.lang.Exception", "void"), 88);
        cutAllShowableListJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "cutAllShwoableList", "com.yq.core.old.EpubReadHelper", "", "", "java.lang.Exception", "void"), 93);
        needShowAdvertJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "needShowAdvert", "com.yq.core.old.EpubReadHelper", "com.yq.model.Book:com.yq.core.ChapterInfo", "myBook:chapterInfo", "", "int"), 631);
        loadChapterInfoListJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "loadChapterInfoList", "com.yq.core.old.EpubReadHelper", "", "", "java.lang.Exception", "void"), 123);
        loadChapterContentJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "loadChapterContent", "com.yq.core.old.EpubReadHelper", "int", "chapterIndex", "java.lang.Exception", "java.lang.String"), 145);
        createShowableListJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createShowableList", "com.yq.core.old.EpubReadHelper", "java.lang.String:int", "chapterContent:chapterIndex", "java.lang.Exception", "java.util.ArrayList"), 331);
        setKeyJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "setKey", "com.yq.core.old.EpubReadHelper", "java.lang.String", "key", "", "void"), 507);
        readFromStreamJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "readFromStream", "com.yq.core.old.EpubReadHelper", "java.io.InputStream", "inputStream", "java.lang.Exception", "[B"), 511);
        relplacStrJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "relplacStr", "com.yq.core.old.EpubReadHelper", "java.lang.String", "bodystr", "", "java.lang.String"), 537);
        destoryJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "destory", "com.yq.core.old.EpubReadHelper", "", "", "", "void"), 593);
        canLoadSuccessJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "canLoadSuccess", "com.yq.core.old.EpubReadHelper", "int", "chapterIndex", "", "int"), 602);
    }

}
