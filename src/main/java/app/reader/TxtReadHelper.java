/*
 * Reads a plain text book by cutting the file into fixed 20480-byte chunks that act as chapters,
 * decoding each chunk with a detected charset. Each chunk becomes text showables headed by the
 * book title, optionally followed by one advert. initSizes drives setup in order: charset
 * detection, then buildChapterList fills the inherited chapters list, then the current, next and
 * previous chapters are loaded through loadShowableList. needShowAdvert2 decides whether an advert
 * is appended.
 */
package app.reader;

import android.content.Context;

import com.core.log.Logger;
import com.yq.activity.MainActivity;
import com.yq.adt.ADRunnable;
import com.yq.adt.NativeAdResponse;
import com.pelvivik.core.ChapterInfo;
import com.pelvivik.core.ReadRecord;
import com.pelvivik.core.ReaderStyle;
import com.app.model.AdvertShowable;
import com.app.model.Book2;
import com.app.model.UserInfo;
import com.app.model.VipInfo;
import com.app.util.CharsetDetector;
import com.app.util.PathUtil;
import com.app.util.UserManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

import text.GsonHolder;
import text.StringUtils;

public class TxtReadHelper extends BaseReaderHelper {

    public TxtReadHelper(Context context, ReaderStyle sizeConfig, ReadRecord data, String filepath,
            Book2 book) {
        super(context, sizeConfig, data, book);
        this.filePath = filepath;

    }

    /**
     * Used to decode every chunk, so checkCharset has to run before any chapter is read.
     */
    protected String charset = "GBK";
    private final String filePath;

    /**
     * Order matters: decoding reads charset, and initPosition needs the chapter list that
     * resetPageParams builds.
     */
    public void initSizes() throws Exception {
        // 检测文件编码
        checkCharset();
        // 重新计算参数
        resetPageParams();
        // 重新加载显示内容
        initPosition();
    }

    /**
     * 加载当前章节及前后章节的显示内容
     */
    private void initPosition() throws Exception {
        // A zero-length file gives no chapters from buildChapterList, so nothing is loaded.
        if (chapters == null || chapters.size() == 0)
            return;

        int chapterIndex = this.readRecord.getChapterIndex();
        // 加载显示的文字
        loadShowableList(true, chapterIndex);
        // 加载上一章节和下一张节
        loadShowableList(true, chapterIndex + 1);
        // Neighbour indexes are passed unchecked, so the first chapter asks for -1 and the last
        // asks for one past the end.
        loadShowableList(true, chapterIndex - 1);
    }

    // 计算参数
    public void resetPageParams() throws Exception {
        // 计算所有章节界面
        chapters = buildChapterList(filePath, book.getBookID());
    }

    @Override
    public String loadChapterContent(int chapterIndex) throws Exception {
        // 读取位置
        final int DEFAULT_READ_LEN = 20480;
        // Chunk i covers bytes [i*20480, (i+1)*20480); e.g. chapter 2 reads from 40960 up to
        // 61440, clamped to the file length for the final chunk.
        int startReadPos = chapterIndex * DEFAULT_READ_LEN;
        long endReadPos = (chapterIndex + 1) * DEFAULT_READ_LEN;
        File mFile = new File(filePath);

        if (endReadPos > mFile.length())
            endReadPos = mFile.length();

        StringBuffer mStringBuffer = new StringBuffer();

        BufferedReader mBufferedReader = null;

        try {
            FileInputStream mFileInputStream = new FileInputStream(mFile);
            // The one-character buffer keeps BufferedReader from reading far ahead, since the loop
            // stops by channel position rather than by characters read.
            mBufferedReader = new BufferedReader(new MyInputStreamReader(mFileInputStream,
                    charset), 1);

            FileChannel mFileChannel = mFileInputStream.getChannel();

            mFileChannel.position(startReadPos);

            // i counts lines read; the first line of every chunk after chunk 0 is dropped because
            // the byte offset usually lands mid-line, and the previous chunk reads past its end to
            // finish that line.
            int i = 0;
            String line = null;
            // The position check happens only between lines, so the last line read can extend past
            // endReadPos.
            while (mFileChannel.position() < endReadPos) {

                line = mBufferedReader.readLine();

                if (line == null)
                    break;

                // 除第一章外，跳过第一段
                if ((chapterIndex == 0 && i == 0) || i > 0)
                    mStringBuffer.append(line + "\n");

                i++;
            }

        } finally {
            if (mBufferedReader != null) {
                try {
                    mBufferedReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return mStringBuffer.toString();
    }

    @Override
    public ArrayList<ReaderShowable> createShowableList(String mChapterContent, int chapterIndex)
            throws Exception {
        String content = mChapterContent;
        // Blank chapter text becomes two full-width spaces so at least one blank paragraph is
        // produced.
        if (mChapterContent == null || mChapterContent.trim().length() == 0) {
            content = "　　";
        }

        ArrayList<ReaderShowable> mShowableList = new ArrayList<ReaderShowable>();

        // 广告是否由 getReserveAd3() 提供
        boolean isReserveAd = false;

        // 加入书名
        addTxtShowable(mShowableList, book.getBookTitle(), 3);

        // Line breaks become the ##p# marker, opening and closing tags are removed, then the text
        // is split into paragraphs; e.g. "a\r\n<b>c</b>" gives "a", "" and "c".
        String[] cs = content.replaceAll("[\n\r]", "##p#").replaceAll("<[a-zA-Z]+[1-9]?[^><]*>", "")//去除标签的
                .replaceAll("</([^>]*)>", "").split("##p#");

        for (String m : cs) {

            if (m == null || m.trim().length() == 0)
                m = "　　";

            // Paragraphs over 2000 chars are cut into 2000-char pieces; e.g. 4500 chars gives
            // 0-2000, 2000-4000 and 4000-4500.
            if (m.length() > 2000) {
                int position = 0;

                while (position < m.length()) {
                    int oldPosition = position;
                    position = (position + 2000 > m.length()) ? m
                            .length() : (position + 2000);

                    if (oldPosition == position)
                        break;

                    String newM = m.substring(oldPosition, position);

                    addTxtShowable(mShowableList, newM);
                }
            } else {
                addTxtShowable(mShowableList, m);
            }
        }

        // 该章节是否需要显示广告
        int result = needShowAdvert2(book, getChapterInfo(chapterIndex));

        // An advert is wanted for -1024 and any positive code; the negative opt-out codes suppress
        // it, and the last chapter never gets one.
        boolean mIsReserveAd = (result == -1024) ||  (result > 0);
        boolean isLastChapter = chapterIndex < (getChapterCount() - 1) ? false : true;
        if (!isLastChapter && mIsReserveAd) {
            ADRunnable mReserveResponse = MainActivity.getReserveAd2();
            if (mReserveResponse != null) {
                String name = this.getChapterTitleByIndex(chapterIndex);
                NativeAdResponse ad = (mReserveResponse).getAdvertEntity("TXT_VIDEO_" + name, null);
                if (ad == null) {
                    //获取失败,备份广告
                    if (mReserveResponse == MainActivity.getReserveAd3()) {
                        Logger.e("FLAG_CHAPTER_MIDDLE_TAG", "createShowableList(R),视频获取失败，偿试获取大图");

                        ad = MainActivity.getReserveAd4().getAdvertEntity("TXT_IMG_" + name, null);
                    }
                } else if (mReserveResponse == MainActivity.getReserveAd3()) {
                    // Marks a video ad from the getReserveAd3() source; a fallback image ad leaves
                    // it false.
                    isReserveAd = true;
                }

                if (ad != null) {
                    // The ad is serialized to JSON and added after all text, so it is the
                    // chapter's last showable.
                    String json = GsonHolder.getGson().toJson(ad);
                    mShowableList.add(new AdvertShowable(json, isReserveAd));
                } else {
                    Logger.e(logTag, "createShowableList(),ar.getAdvertEntity() is null");
                }
            } else {
                Logger.e(logTag, "createShowableList(),ar is null");
            }
        }

        return mShowableList;
    }

    private void checkCharset() {
        String mDetectedCharset = CharsetDetector.detectCharset(filePath);
        if (StringUtils.isNotEmpty(mDetectedCharset))
            charset = mDetectedCharset;
    }

    /**
     * 创建章节信息
     */
    public static ArrayList<ChapterInfo> buildChapterList(String mPath, String bookId)
            throws Exception {
        // Chapter count is the ceiling of length/20480; e.g. 50000 bytes gives 3 chapters titled
        // 章节-1 to 章节-3, starting at 0, 20480 and 40960.
        final long DEFAULT_READ_LEN = 20480;
        File mFile = new File(mPath);
        RandomAccessFile mRandomFile = new RandomAccessFile(mFile, "r");
        mRandomFile.seek(0);
        ArrayList<ChapterInfo> mChapterInfoList = new ArrayList<ChapterInfo>();
        long count = mFile.length() / DEFAULT_READ_LEN;

        if (mFile.length() % DEFAULT_READ_LEN != 0)
            count += 1;

        for (int i = 1; i <= count; i++) {

            ChapterInfo info = new ChapterInfo();

            info.setBookID(bookId);

            info.setTitle("章节-" + i);

            info.setStartIndex((i - 1) * 20480);

            // The end is start plus 20480 even for the last chunk, so it can exceed the file
            // length; loadChapterContent clamps its own end.
            info.setEdnIndex(info.getStartIndex() + DEFAULT_READ_LEN);

            mChapterInfoList.add(info);
        }

        mRandomFile.close();
        return mChapterInfoList;
    }

    @Override
    public int needShowAdvert2(Book2 myBook, ChapterInfo chapterInfo) {
        // The first matching check decides: global free -7, not logged in -1, ads disabled -2, no
        // book -3, VIP with free time on a VIP book -4; otherwise free books 1, limited-free 2,
        // advert books 1024, and any other book -1024.
        if (UserInfo.hasGlobalFree()) {
            return -7;
        } else if (!UserManager.isLogin()) {
            return -1;
        } else if (!UserManager.isAdEnabled()) {
            return -2;
        } else if (myBook == null) {
            return -3;
        } else {
            VipInfo vipInfo = UserManager.getVipInfo();
            //VIP免广告
            boolean isVipFree = (vipInfo != null && vipInfo.getVipFreeTime() > 0) ? true : false;

            if (isVipFree && myBook.isVip()) {
                return -4;
            } else {
                if (myBook.getBookScore() <= 0) {
                    //免费书
                    return 1;
                } else if (myBook.hasFree()) {
                    // 限免
                    return 2;
                } else if(PathUtil.isAdvertBook(myBook.getBookID())){
                    return 1024;
                }else{
                    return -1024;
                }
            }
        }
    }
}
