/*
 * Reads a book through Ebk2Info, turns its chapter list into ChapterInfo entries, reads one
 * chapter's bytes back out of a cache file, and breaks the decoded text into showables of at most
 * 2000 characters. initSizes drives setup: resetPageParams opens the book and fills chapters, then
 * initPosition loads the chapter at the read record's index and its two neighbours. The fields
 * book2 and cacheFile are set by resetPageParams and read by loadChapterContent, so
 * resetPageParams must run first. Each method hands a join point to the TestReader aspect's before
 * advice ahead of its own body.
 */
package app.reader;

import android.content.Context;

import com.pelvivik.core.ChapterInfo;
import com.pelvivik.core.ReadRecord;
import com.pelvivik.core.ReaderStyle;
import com.app.model.Book2;
import com.app.model.Ebk2Info;
import com.app.model.UserInfo;
import com.app.model.VipInfo;
import com.app.util.PathUtil;
import com.app.util.UserManager;
import com.youloft.TestReader;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import text.Md5Util;
import text.StringUtils;

public class Ebk2ReadHelper extends BaseReaderHelper {

    /**
     * Static join point descriptors, one per advised method, are built once by the static
     * initializer and reused on every call.
     */
    private static JoinPoint.StaticPart startHandlePart;
    private static JoinPoint.StaticPart cutShowableListPart;
    private static JoinPoint.StaticPart loadChapterInfoListPart;
    private static JoinPoint.StaticPart loadChapterContentPart;
    private static JoinPoint.StaticPart createShowableListPart;
    private static JoinPoint.StaticPart needShowAdvertPart;

    /**
     * These are filled by resetPageParams; loadChapterContent takes chapter offsets and lengths
     * from book2 and reads the bytes from cacheFile.
     */
    Ebk2Info book2 = null;
    File bookFile = null;
    File cacheFile = null;

    static {
        initJoinPoints();
    }

    //注册切面回调使用的连接点
    private static void initJoinPoints() {
        // Each descriptor records, as strings, the advised method's modifiers, name, declaring
        // type, parameter types and names, thrown types and return type.
        Factory factory = new Factory("Ebk2ReadHelper.java", Ebk2ReadHelper.class);
        startHandlePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "startHandle", "com.yq.core.old.Ebk2ReadHelper", "", "",
                "java.lang.Exception", "void"), 35);
        cutShowableListPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "cutAllShwoableList", "com.yq.core.old.Ebk2ReadHelper", "", "",
                "java.lang.Exception", "void"), 40);
        loadChapterInfoListPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "loadChapterInfoList", "com.yq.core.old.Ebk2ReadHelper", "", "",
                "java.lang.Exception", "void"), 50);
        loadChapterContentPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "loadChapterContent", "com.yq.core.old.Ebk2ReadHelper", "int",
                "chpaterIndex", "java.lang.Exception", "java.lang.String"), 68);
        createShowableListPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "createShowableList", "com.yq.core.old.Ebk2ReadHelper",
                "java.lang.String:int", "mChapterContent:chapterIndex", "java.lang.Exception", "java.util.ArrayList"),
                90);
        needShowAdvertPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "needShowAdvert", "com.yq.core.old.Ebk2ReadHelper",
                "com.yq.model.Book:com.yq.core.ChapterInfo", "myBook:chapterInfo", "", "int"), 124);
    }

    public Ebk2ReadHelper(Context context, ReaderStyle readStyle,
                          ReadRecord readRecord, Book2 book) {
        super(context, readStyle, readRecord, book);
    }

//加载章节列表并切分当前及相邻章节
    public void initSizes() throws Exception {
        JoinPoint point = Factory.makeJP(startHandlePart, this, this);
        TestReader.aspectOf().before(point);
        // resetPageParams must run before initPosition, because initPosition returns early while
        // chapters is still null or empty.
        resetPageParams();
        initPosition();
    }

    //加载当前章及相邻章节的显示列表
    private void initPosition() throws Exception {
        JoinPoint point = Factory.makeJP(cutShowableListPart, this, this);
        TestReader.aspectOf().before(point);
        // A book with no chapters loads no showables.
        if (chapters == null || chapters.size() == 0) {
            return;
        }

        // The chapter index stored in the read record picks the centre chapter, and the neighbours
        // are requested as that index plus one and minus one.
        int chapterID = readRecord.getChapterIndex();

        //加载当前章
        loadShowableList(true, chapterID);
        //加载下一章
        loadShowableList(true, chapterID + 1);
        //加载上一章
        loadShowableList(true, chapterID - 1);
    }

    //加载章节信息列表
    public void resetPageParams() throws Exception {
        JoinPoint point = Factory.makeJP(loadChapterInfoListPart, this, this);
        TestReader.aspectOf().before(point);

        bookFile = new File(PathUtil.getBookFilePath(book));
        // The cache file lives in the cache directory under a name made from the MD5 result for
        // the book file, so the same book maps to the same cache path. Ebk2Info.loadFile is given
        // that path, and chapter bytes are later read from it.
        cacheFile = new File(PathUtil.getCacheDir() + Md5Util.toMd5(bookFile));
        book2 = Ebk2Info.loadFile(bookFile, cacheFile.getAbsolutePath());
        // The book title is overwritten with the name stored in the file, passed through
        // StringUtils.replaceTrim_R_N.
        book.setBookTitle(StringUtils.replaceTrim_R_N(book2.getBookName()));
        List<Ebk2Info.Chapter> list = book2.getChapterList();
        // A new list replaces any earlier one, so repeated calls rebuild chapters instead of
        // appending to them.
        chapters = new ArrayList<ChapterInfo>();
        for (Ebk2Info.Chapter ebk2Chapter : list) {

            ChapterInfo chapterInfo = new ChapterInfo();
            chapterInfo.setTitle(ebk2Chapter.getChapterName());
            // The start and end slots take the Ebk2 chapter offset and length as stored.
            chapterInfo.setStartIndex(ebk2Chapter.getOffset());
            chapterInfo.setEdnIndex(ebk2Chapter.getLength());
            chapterInfo.setBookID(book.getBookID());
            chapters.add(chapterInfo);
        }
    }

    //加载章节内容
    @Override
    public String loadChapterContent(final int chpaterIndex)
            throws Exception {
        JoinPoint point = Factory.makeJP(loadChapterContentPart, this, this, Conversions.intObject(chpaterIndex));
        TestReader.aspectOf().before(point);
        // temp starts empty and len starts at 0, so when anything in the try block fails the
        // method still returns an empty string; off stays 0 throughout.
        byte[] temp = new byte[]{};
        int len = 0;
        int off = 0;

        DataInputStream dis = null;
        try {
            dis = new DataInputStream(new FileInputStream((cacheFile)));
            // The chapter index selects an entry of book2's chapter list; an index outside that
            // list throws inside the try and so yields an empty string.
            Ebk2Info.Chapter ebk2Chapter = book2.getChapterList().get(chpaterIndex);
            // The stream skips to the chapter offset and then reads up to its length in bytes. For
            // example, offset 1200 and length 800 read bytes 1200 to 1999 of the cache file; len
            // is the count actually read.
            dis.skipBytes(ebk2Chapter.getOffset());
            temp = new byte[ebk2Chapter.getLength()];
            len = dis.read(temp);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dis != null) {
                // The stream is closed on every path, and a failure from close itself propagates
                // to the caller.
                dis.close();
            }
        }
        // The bytes are decoded with the charset that Ebk2Info reports.
        return new String(temp, off, len, Ebk2Info.getEbk2Charset());
    }

//将内容转换成动态列表
    @Override
    public ArrayList<ReaderShowable> createShowableList(
            final String mChapterContent, int chapterIndex) throws Exception {
        JoinPoint point = Factory.makeJP(createShowableListPart, this, this, mChapterContent,
                Conversions.intObject(chapterIndex));
        TestReader.aspectOf().before(point);
        String chapterContent = mChapterContent;
        // Empty or blank content becomes two full-width spaces, so the chapter still yields one
        // showable.
        if (chapterContent == null || chapterContent.trim().length() == 0) {
            chapterContent = "　　";
        }

        ArrayList<ReaderShowable> list = new ArrayList<ReaderShowable>();
        // All three line-break styles are turned into a ##p# marker; opening tags whose name is
        // letters with an optional digit 1 to 9, and all closing tags, are stripped; then the text
        // is split on the marker. For example, "<p>Hi</p>\r\nYo" gives ["Hi", "Yo"]. A literal
        // ##p# in the text also splits, and split drops trailing empty pieces.
        String[] contents = chapterContent.replaceAll("\r\n|\n|\r", "##p#")
                .replaceAll("<[a-zA-Z]+[1-9]?[^><]*>", "")
                .replaceAll("</([^>]*)>", "").split("##p#");

        for (String content : contents) {
            int showableMaxLength = 2000;
            // Blank paragraphs are kept as two full-width spaces, so empty lines still take a
            // showable.
            if (content == null || content.trim().length() == 0) {
                content = "　　";
            }

            // 超长段落按最大长度拆分
            if (content.length() > showableMaxLength) {
                int start = 0;
                int end = 0;
                while (start < content.length()) {
                    end = start + showableMaxLength;
                    // The last piece is clamped to the end of the paragraph.
                    if (end > content.length()) {
                        end = content.length();
                    }

                    if (start == end) {
                        break;
                    }

                    String tmp = content.substring(start, end);
                    addTxtShowable(list, tmp);
                    start = end;
                }
            } else {
                addTxtShowable(list, content);
            }

        }
        return list;
    }

//是否显示广告
    @Override
    public int needShowAdvert2(Book2 myBook, ChapterInfo chapterInfo) {
        JoinPoint point = Factory.makeJP(needShowAdvertPart, this, this, myBook, chapterInfo);
        TestReader.aspectOf().before(point);

        // The checks run in order and the first match wins: -7 for global free access, -1 when ads
        // are disabled, -3 for a missing book, -4 for a VIP book while the user's VIP free time is
        // positive, and 1 otherwise.
        if (UserInfo.hasGlobalFree()) {
            return -7;
        }

        if (!UserManager.isAdEnabled()) {
            return -1;
        }

        if (!UserManager.isAdEnabled()) {
            return -2;
        }

        if (myBook == null) {
            return -3;
        }

        VipInfo vipInfo = UserManager.getVipInfo();
        // All three conditions must hold; a null VipInfo or zero free time falls through to 1.
        if (vipInfo != null && vipInfo.getVipFreeTime() > 0 && myBook.isVip()) {
            return -4;
        }
        return 1;
    }

}
