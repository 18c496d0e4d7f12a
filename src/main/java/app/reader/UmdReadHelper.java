/*
 * Reads a UMD book by parsing the file with UmdParser into umdBook, which resetPageParams and
 * loadChapterContent share and create lazily. resetPageParams copies the title, author and, when
 * no cover file exists yet, the embedded cover onto the book, then rebuilds the inherited chapter
 * list from the parsed items. loadChapterContent slices the whole book text by a chapter's start
 * and end index. createShowableList turns that HTML-like text into text and image showables,
 * caching images under the image directory.
 */
package app.reader;

import com.core.sk.ui.date.RecordFileNames;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.core.log.Logger;
import com.pelvivik.core.ChapterInfo;
import com.pelvivik.core.ReadRecord;
import com.pelvivik.core.ReaderStyle;
import com.app.model.Book2;
import com.app.model.UserInfo;
import com.app.model.VipInfo;
import com.app.util.PathUtil;
import com.app.util.UserManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.reader.chapter.ChapterItem;
import app.reader.chapter.UmdBook;
import app.reader.chapter.UmdParser;

import okhttp3.Response;

import text.FileUtils3;
import text.HttpClient;
import text.HttpUtil;
import text.StringUtils;

public class UmdReadHelper extends BaseReaderHelper {

    private final String filePath;



    public UmdReadHelper(Context context, ReaderStyle sizeConfig, ReadRecord data, String filepath,
                         Book2 book) {
        super(context, sizeConfig, data, book);
        this.filePath = filepath;
    }

    /**
     * Null until the first resetPageParams or loadChapterContent call; after that the parsed book
     * is reused.
     */
    UmdBook umdBook = null;

    /**
     * resetPageParams must run first, because initPosition does nothing while the chapter list is
     * null or empty.
     */
    public void initSizes() throws Exception {
        // 重新计算参数
        resetPageParams();
        // 重新加载显示内容
        initPosition();
    }

    /**
     * 加载当前章节及前后章节的显示内容
     */
    private void initPosition() throws Exception {
        if (chapters == null || chapters.size() == 0) {
            return;
        }

        int index = this.readRecord.getChapterIndex();
        // 加载显示的文字
        loadShowableList(true, index);
        // 加载上一章节和下一张节
        loadShowableList(true, index + 1);
        // Neighbour indexes are passed unchecked, so -1 and one past the last chapter can be
        // requested.
        loadShowableList(true, index - 1);
    }

    public void resetPageParams() throws Exception {
        if (umdBook == null) {
            umdBook = new UmdParser().parse(new File(filePath));
        }

        List<ChapterItem> list_item = umdBook.getChapters().items;
        // An existing chapter list is kept, and cleared before the parsed chapters are added.
        if (chapters == null) {
            chapters = new ArrayList<>();
        } else {
            chapters.clear();
        }
        //保存书名，作者，封面
        book.setBookTitle(umdBook.getTitle());
        book.setBookAuthor(umdBook.getAuthor());

        String coverPath = PathUtil.getCoverPath(book);

        // The cover is written only when no file exists at the cover path and the book carries
        // cover bytes, so an existing cover file is never overwritten here.
        if(!FileUtils3.fileExist(coverPath) && umdBook.getCover() != null){
            //有封面数据
            byte[] imgData = umdBook.getCover();

            Bitmap bitmap = BitmapFactory.decodeByteArray(imgData, 0,
                    umdBook.getCover().length);

            // Cover bytes that cannot be decoded give a null bitmap and are skipped.
            if(bitmap != null){

                boolean success = false;
                try {
                    success = FileUtils3.saveBitmap(coverPath, bitmap, 90);
                }catch (Exception e){
                    e.printStackTrace();
                }

                // The cover URL is pointed at the file only after a successful save; the bitmap is
                // recycled either way.
                if(success){
                    this.book.setBookCoverURL(coverPath);
                }
                bitmap.recycle();
            }
        }

        for (ChapterItem item : list_item) {
            ChapterInfo info = new ChapterInfo();

            info.setBookID(book.getBookID());

            info.setTitle(item.text);

            // Start and end are offsets into the whole book text, which loadChapterContent slices.
            info.setStartIndex(item.startIndex);

            info.setEdnIndex(item.endIndex);

            chapters.add(info);
        }
    }

    @Override
    public String loadChapterContent(int chapterIndex) throws Exception {
        // Parses lazily so content can be read even if resetPageParams has not run.
        if (umdBook == null) {
            umdBook = new UmdParser().parse(new File(filePath));
        }

        if (umdBook == null) {
            throw new Exception("mUMD is null");
        }

        if(umdBook.getChapters() == null){
            throw new Exception("mUMD Block is null");
        }

        if(umdBook.getChapters().items == null || umdBook.getChapters().items.size() == 0){
            throw new Exception("mUMD Block chapter is null");
        }

        if(StringUtils.isEmpty(umdBook.getContent())){
            throw new Exception("mUMD content is null");
        }

        // An index outside the items list throws from get; endIndex is exclusive in substring.
        ChapterItem item = umdBook.getChapters().items.get(chapterIndex);
        return umdBook.getContent().substring(item.startIndex, item.endIndex);
    }

    @Override
    public ArrayList<ReaderShowable> createShowableList(String content, int chapterIndex) throws Exception {

        long startTime = System.currentTimeMillis();
        ArrayList<ReaderShowable> mShowableList = new ArrayList<ReaderShowable>();

        Queue<String> queue = new ConcurrentLinkedQueue<String>();
        // Null content becomes two full-width spaces.
        if (content == null) {
            content = "　　";
        }
        String body = null;
        // The body starts after the '>' ending the opening body tag, tried in lower then upper
        // case; e.g. "<html><body class=x>Hi</body></html>" yields "Hi". A body tag with no '>'
        // makes indexOf return -1, so the start becomes 0.
        int bodyStart = content.indexOf("<body");

        if (bodyStart > -1) {
            bodyStart = content.indexOf(">", bodyStart) + 1;
        }else {
            bodyStart = content.indexOf("<BODY");

            if ( bodyStart> -1) {
                bodyStart = content.indexOf(">", bodyStart) + 1;
            } else {
                bodyStart = 0;
            }
        }

        // The body ends at the last closing body tag, or at the end of the text when there is
        // none.
        int bodyEnd = content.lastIndexOf("</body>");

        if (bodyEnd == -1) {
            bodyEnd = content.lastIndexOf("</BODY>");
        }

        if(bodyEnd == -1){
            bodyEnd = content.length();
        }
        // "&gt;" is decoded before the image patterns run, so a decoded '>' ends a tag for them.
        body = content.substring(bodyStart, bodyEnd).trim().replace("&gt;",">");

        // Queues src values of img tags, then xlink:href values of image tags, in that order.
        Pattern p1 = Pattern
                .compile("<img[^>]*\\s+src\\s*=\\s*['\"]*([^'\"]+)['\"]*[^>]*>",
                        Pattern.CASE_INSENSITIVE);

        Matcher m1 = p1.matcher(body);
        while (m1.find()) {
            queue.add(m1.group(1));
        }
        Pattern p2 = Pattern
                .compile(
                        "<image[^>]*\\s+xlink:href\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>",
                        Pattern.CASE_INSENSITIVE);
        Matcher m2 = p2.matcher(body);
        while (m2.find()) {
            queue.add(m2.group(1));
        }
        // This loop drains the queue, adding each image followed by two blank lines; it stops at
        // the first empty path, so later polls see only entries queued after such a path.
        if (queue.size() > 0) {
            String picPath;
            while (true) {
                picPath = queue.poll();
                if (StringUtils.isEmpty(picPath)) {
                    break;
                }

                addShowableToImage(new ImgShowable(picPath), mShowableList);

                addShowableToImage(new TxtShowable("　　"), mShowableList);

                addShowableToImage(new TxtShowable("　　"), mShowableList);
            }
        }

        boolean firstIsImage = false;

        // The result is split on ##i# at image places and on ##p# at paragraph breaks.
        String m = RecordFileNames
                .parseHtml(body);

        // A leading image marker gets a "..." prefix, so split yields a first element the loop
        // skips; e.g. "##i#A##p#B" becomes ["...", "A##p#B"] and the loop starts at 1.
        if (m.startsWith("##i#")) {
            firstIsImage = true;
            m = "..." + m;
        }

        String[] ms = m.split("##i#");

        for (int orgIndex = firstIsImage ? 1 : 0; orgIndex < ms.length; orgIndex++) {
            // Blank segments are skipped and consume no queued image.
            if (ms[orgIndex].trim().length() < 1) {
                continue;
            }
            String[] arrayS = ms[orgIndex].split("##p#");

            boolean showImg = true;
            // When the text began with an image, one queued image goes before segment 1's text
            // with a blank line, and none follows that segment.
            if (orgIndex == 1 && firstIsImage) {
                Object i = queue.poll();
                if (i != null) {
                    addShowableToImage(new ImgShowable(
                            (String) i), mShowableList);
                    addShowableToImage(new TxtShowable("　　"), mShowableList);

                }
                showImg = false;
            }
            for (String nm : arrayS) {
                if (nm == null || nm.length() == 0) {
                    nm = "　　";
                }

                // Paragraphs over 2000 chars are split into 2000-char pieces, as in the text
                // reader.
                if (nm.length() > 2000) {
                    int position = 0;

                    while (position < nm.length()) {
                        int oldPosition = position;
                        position = (position + 2000 > nm
                                .length()) ? nm.length() : (position + 2000);

                        if (oldPosition == position)
                            break;

                        String newM = nm.substring(oldPosition, position);

                        addTxtShowable(mShowableList, newM);
                    }

                } else
                    addTxtShowable(mShowableList, nm);
            }

            // Otherwise one queued image, if any, follows the segment's paragraphs with a blank
            // line.
            if (showImg) {
                Object i = queue.poll();
                if (i != null) {
                    addShowableToImage(new ImgShowable(
                            (String) i), mShowableList);
                    addShowableToImage(new TxtShowable("　　"), mShowableList);
                }
            }

        }
        // Images still queued are added at the end, each followed by a blank line.
        while (true) {
            Object i = queue.poll();
            if (i == null) {
                break;
            }
            addShowableToImage(new ImgShowable(
                    (String) i), mShowableList);
            addShowableToImage(new TxtShowable("　　"), mShowableList);
        }

        Logger.i(logTag, "createShowableList(),mShowableList.size()="
                + mShowableList.size() + ",usedTime="
                + (System.currentTimeMillis() - startTime));

        // An empty result gets one blank line so the chapter still has something to show.
        if (mShowableList.size() == 0) {
            addShowableToImage(new TxtShowable("　　"), mShowableList);

        }

        return mShowableList;
    }

    /**
     * Adds the showable to the list. For an image, the URL's file name is placed in the image
     * directory, the file is downloaded when missing, and the content becomes that local path. An
     * exception is printed and the image is still added with its URL; an unsuccessful response
     * still sets the local path.
     */
    private void addShowableToImage(ReaderShowable showable,
                                    ArrayList<ReaderShowable> mShowableList) {
        if (showable instanceof ImgShowable) {
            String url = showable.getContent();
            try {
                String mFileName = StringUtils.getFileName(url);
                String mImageDir = PathUtil.getImageDir();
                String mPath = mImageDir
                        + mFileName;
                // Rejects file names that resolve outside the image directory, e.g. ones
                // containing "../".
                if (!isInsideDir(mImageDir, mPath)) {
                    throw new IOException("invalid image file name: " + mFileName);
                }
                if (!FileUtils3.fileExist(mPath)) {
                    // 本地没有缓存时下载图片
                    Response response = (Response) HttpClient.execute(
                            HttpClient.buildRequest(url, HttpUtil.HttpMethod.GET, null, null), null);
                    if (null != response && response.isSuccessful()) {
                        FileUtils3.saveFileForInputStream(mPath, response.body().byteStream());
                    }
                }
                showable.setContent(mPath);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        mShowableList.add(showable);
    }

    /**
     * Compares canonical paths, which resolve "." and ".." segments; the trailing separator keeps
     * /img2/a.png from passing for base /img.
     */
    private static boolean isInsideDir(String dir, String path) throws IOException {
        String base = new File(dir).getCanonicalPath();
        String target = new File(path).getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.startsWith(prefix);
    }


    @Override
    public int needShowAdvert2(Book2 myBook, ChapterInfo chapterInfo) {
        // Same opt-out order as TxtReadHelper, but every remaining book returns 1 whatever its
        // price or free status.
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
                return 1;
            }
        }
    }
}
