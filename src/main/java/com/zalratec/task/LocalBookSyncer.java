/*
 * Downloads one book as a background task and prepares it for local reading. doInBackground reads
 * the Book2 that createTask stored under "data", fetches and decrypts its key with retries, and
 * picks a first request URL. procressDownBook and downBook then download into a "_bak" temp file
 * with Range resume and move it to lastSavePath once complete. procressUnZip does per-format
 * preparation and SettingService stores the book. The instance fields book, lastSavePath and
 * lastProgress are shared across these steps, and lastSavePath must be set before any download
 * starts. Both byte progress and log lines reach the task framework as TaskProgress objects
 * through setProgress.
 */
package com.zalratec.task;

import android.text.TextUtils;

import com.core.log.LoadCallback;
import com.core.log.Logger;
import com.core.sk.task.Task2;
import com.core.sk.task.TaskInfo;
import com.core.sk.task.TaskService;
import com.core.sk.task.TaskWatcher;
import com.umeng.analytics.MobclickAgent;
import com.yq.base.BaseRoboAsyncTask;
import com.yq.base.SupperApplication;
import com.app.model.Book2;
import com.app.model.ConfigInfo;
import com.app.model.NewKeyModel;
import com.app.model.VipInfo;
import com.yq.service.SettingService;
import com.app.util.AesCipher;
import com.app.util.PathUtil;
import com.app.util.UserManager;
import com.yq.util.old.CreatContent;
import com.yq.util.old.UnZipFile;
import app.net.BookService;
import app.net.CdnUrlUtil;
import app.error.CodedException;
import app.error.ErrorCode2;
import text.DateUtils;
import text.ExceptionUtils;
import text.FileUtils3;
import text.GsonHolder;
import text.HttpClient;
import text.HttpUtil;
import text.NetworkUtil;
import text.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Random;
import java.util.concurrent.CancellationException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.zeroturnaround.zip.commons.FileUtils;

/**
 * TaskService retries are switched off in createTask, so every retry of the key and the download
 * happens inside this class.
 */
public class LocalBookSyncer extends Task2 {

    /**
     * Final location of the downloaded file, made of the download dir plus the file name.
     * doInBackground sets it before downloading; downBook refuses to run while it is empty, and
     * procressUnZip reads from it.
     */
    private String lastSavePath = null;
    private static final String TAG = LocalBookSyncer.class.getSimpleName();
    /**
     * Set from the task params at the start of doInBackground. downBook only reads it for the
     * bookID in its incomplete-data message, and guards against null there.
     */
    Book2 book = null;
    /**
     * Last percentage passed to setProgress. It starts at 0, so a 0% byte update is never sent.
     */
    int lastProgress = 0;

    /**
     * Returns "" for null or blank input. An http or https URL is matched case-insensitively and
     * returned trimmed with its case kept. Anything else gets the fixed base, and a slash is added
     * only when the path lacks one, so "a/b.zip" and "/a/b.zip" give the same result.
     */
    private static String appendUrlByTest(String bookUrl) {
        if (bookUrl == null || bookUrl.trim().length() == 0) {
            return "";
        }
        String returnUrl = bookUrl.trim();
        String str_url2 = StringUtils.toLowerCase(returnUrl);
        if (str_url2.startsWith("http:") || str_url2.startsWith("https:")) {
            return returnUrl;
        }
        if (returnUrl.startsWith("/")) {
            returnUrl = "https://cdn.example/GoodBooks" + returnUrl.trim();
        } else {
            returnUrl = "https://cdn.example/GoodBooks/" + returnUrl.trim();
        }
        return returnUrl;
    }

    @Override
    protected Book2 doInBackground() throws Exception {
        // createTask puts a clone of the caller's book under this key, so the value must be a
        // Book2.
        book = (Book2) getParams().get("data");
        book.setBookFrom(1);
        final String bookUrl = book.getBookURL();

        sendLogMessage("key下载开始");
        String key = null;
        // getKey already retries. A failure that still comes through is written to the task log
        // and rethrown, so the task ends before any download starts.
        try {
            key = getKey(book);
        } catch (Exception e) {
            sendLogMessage("key下载失败,errMsg=" + ExceptionUtils.getStackTrace(e));
            throw e;
        }
        // getKey can return a blank key without throwing, so this check is what turns that case
        // into a failure.
        if (StringUtils.isEmpty(key)) {
            sendLogMessage("key为空");
            throw new Exception("key为空");
        }

        // The key is decrypted once, and the same plain value is stored in all three key fields
        // that saveBook later persists.
        key = AesCipher.decrypt(key);
        book.setBookKey2(key);
        book.setBk3(key);
        book.setNbk(key);
        sendLogMessage("key下载完毕");

        // A config value of exactly 1 selects the fixed-base URL; any other value uses CdnUrlUtil.
        // This URL is only used for the first attempt, because the fallbacks are rebuilt from
        // bookUrl.
        boolean isBackUrlEnabled = (UserManager.getConfig().getCdnOpened() == 1);
        String requestUrl;
        if (isBackUrlEnabled) {
            requestUrl = appendUrlByTest(bookUrl);
        } else {
            requestUrl = CdnUrlUtil.appendUrlForCDN(bookUrl);
        }

        Logger.i(TAG, "(2)requestUrl=" + requestUrl);

        // The file name comes from the original bookUrl, not requestUrl. The literal "null" is
        // rejected as well, because it would become a real path under the download dir.
        String fileName = StringUtils.getFileName(bookUrl);
        if (TextUtils.isEmpty(fileName) || fileName.equalsIgnoreCase("null")) {
            throw new IllegalArgumentException("bookUrl:[" + bookUrl + "] invalid");
        }

        // The format is picked by substring on the lowercased, space-stripped suffix, tested in
        // the order txt, epub, pdf; for example "TX T" becomes "txt" and gives TXT. Other suffixes
        // leave the existing format unchanged.
        String fileSuffix = FileUtils3.getFileSuffix(fileName);
        if (fileSuffix != null) {
            fileSuffix = fileSuffix.toLowerCase().trim();
            fileSuffix = StringUtils.toLowerCase(fileSuffix).replace(" ", "");
            if (fileSuffix.contains("txt")) {
                book.setBookFormat(Book2.BookType.TXT.name());
            } else if (fileSuffix.contains("epub")) {
                book.setBookFormat(Book2.BookType.EPUB.name());
            } else if (fileSuffix.contains("pdf")) {
                book.setBookFormat(Book2.BookType.PDF.name());
            }
        }


        String requestPath = PathUtil.getDownloadDir();
        FileUtils3.mkDir(requestPath);
        lastSavePath = requestPath + fileName;

        Logger.i(TAG, "(3)lastSavePath=" + lastSavePath);

        // The download writes only to this temp file, which is moved to lastSavePath when
        // complete. A partial file therefore never sits at the final path, and the temp size is
        // the resume point for the next attempt.
        String tempSavePath = lastSavePath + "_bak";
        Logger.i(TAG, "(4)tempSavePath=" + tempSavePath);

        // These are set before the info file is written, so the JSON records the download time and
        // status.
        book.setDownloadTime(System.currentTimeMillis());
        book.setDownloadStatus(1);

        // The description is blanked only for the JSON snapshot. The finally block restores it
        // even if serialization or writing throws, so the database record keeps it.
        final String tempDesc = book.getBookDesc();
        try {
            book.setBookDesc("");
            String bookInfoStr = GsonHolder.getGson().toJson(book);
            String filePath = PathUtil.getBookInfoPath(bookUrl);
            FileUtils3.saveFileForText(filePath, bookInfoStr);
        } catch (Exception e) {
            // saving the book info file is optional
        } finally {
            book.setBookDesc(tempDesc);
        }

        // Params are null, so no query parameters are sent. This call returns only after the file
        // is at lastSavePath, and throws once every attempt has failed.
        procressDownBook(requestUrl, null, bookUrl, tempSavePath);

        Logger.i(TAG, "(8)downloadFinished=true");

        sendLogMessage("开始解压");
        // This step runs only after a complete download. An unsupported book type still throws
        // here, which fails the task even though the file is already saved.
        String unzipPath = procressUnZip(book);
        Logger.i(TAG, "(9)unzip finished,unzipPath=" + unzipPath);

        sendLogMessage("保存至数据库");
        // The category is set just before saving, so the stored record always carries "1".
        book.setPrimaryCategory("1");
        SettingService.saveBook(book, getSender());

        Logger.i(TAG, "(10)书籍目录信息处理成功..");

        // The Finish status is reported only for VIP books, and only when the current user has a
        // positive VIP free time.
        VipInfo vipInfo = UserManager.getVipInfo();
        if (book.isVip() && vipInfo != null && vipInfo.getVipFreeTime() > 0) {
            BookService bookService = new BookService();
            bookService.reportStatus(book.getBookID(), vipInfo.getUserID(), "Finish", null);
        }
        return book;
    }

    /**
     * Makes one initial call and, if needed, up to five more, so at most six calls. The retry loop
     * stops on the first call that does not throw, so a null or blank key can be returned;
     * doInBackground rejects that case.
     */
    public static String getKey(Book2 book) throws Exception {
        Exception err = null;
        String key = null;
        try {
            key = getKeyFromServer(book);
        } catch (Exception e) {
            err = e;
            e.printStackTrace();
        }

        if (err == null && key != null && key.trim().length() > 0) {
            return key;
        }

        // A CodedException carries a definite server error code, so it is rethrown at once without
        // retrying. A blank key with no error falls through to the retry loop.
        if (err instanceof CodedException) {//带有明确的错误代码,不重试
            throw err;
        }

        int count = 0;
        do {
            try {
                err = null;
                key = getKeyFromServer(book);
            } catch (Exception e) {
                err = e;
                e.printStackTrace();
            }
            count++;

            if (err == null) {
                break;
            }

            // After five failed retries, or on a CodedException, the last error is thrown.
            if (err instanceof CodedException) {//带有明确的错误代码,不重试
                break;
            }

        } while (count < 5);

        if (err != null) {//重试失败
            throw err;
        }

        return key;
    }

    /**
     * Cancellations are not reported. Any other failure sends an analytics event with the network
     * state, the stack trace and the URL, and also writes a task log line.
     */
    private void sendError(Exception err, String requestUrl) {
        if (isCancelException(err)) return;

        boolean isNetSuc = NetworkUtil.isAvailable(SupperApplication.g());
        String errMsg = ExceptionUtils.getStackTrace(err);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("err_msg", "network:" + isNetSuc + "," + errMsg);
        map.put("req_url", requestUrl);
        MobclickAgent.onEventValue(SupperApplication.g(), "001_CDN_ERROR", map, 1);

        sendLogMessage("书籍下载失败,time=" + getTimeNowStr() + ",url=" + requestUrl + ",errMsg=" + errMsg);
    }

    /**
     * getKeyFromServer calls this on every failed request, so each retry inside getKey sends its
     * own event.
     */
    private static void sendErrorByDownloadKey(Exception err) {
        boolean isNetSuc = NetworkUtil.isAvailable(SupperApplication.g());
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("err_msg", "network:" + isNetSuc + "," + ExceptionUtils.getErrorMessage(err));
        MobclickAgent.onEventValue(SupperApplication.g(), ErrorCode2.ERR_BY_BOOK_DOWNLOAD_FOR_KEY.name(), map, 1);
    }

    /**
     * 从服务器下载密钥
     */
    public static String getKeyFromServer(Book2 book) throws Exception {
        BookService bookService = new BookService();
        try {
            return bookService.getBookKey(book);
        } catch (Exception e) {
            sendErrorByDownloadKey(e);
            throw e;
        }
    }

    /**
     * The unzip dir is created for every type. PDF is unzipped from lastSavePath into it and TXT
     * is processed by CreatContent. PDFV2, EPUB, EBK2 and UMD need no step, and any other type
     * throws.
     */
    private String procressUnZip(Book2 book) throws Exception {
        String unzipPath = PathUtil.getUnZipDir(book);
        mkUnZipDir(unzipPath);
        if (book.getBookType() == Book2.BookType.PDF) {
            UnZipFile.unzip(lastSavePath, unzipPath);
        } else if (book.getBookType() == Book2.BookType.TXT) {
            unZipTxt(lastSavePath, book);
        } else if (book.getBookType() == Book2.BookType.PDFV2 || book.getBookType() == Book2.BookType.EPUB || book.getBookType() == Book2.BookType.EBK2
                || book.getBookType() == Book2.BookType.UMD) {
            Logger.d(TAG, "BookType=PDFV2,nothing to do");
        } else {
            throw new RuntimeException("未受支持的书籍格式-1");
        }
        return unzipPath;
    }


    /**
     * CreatContent does the work; the path it returns is only logged.
     */
    public static void unZipTxt(String yltxtPath, Book2 book) throws Exception {
        String newTempTxtPath = CreatContent.createTempTxt(yltxtPath, book);
        Logger.i(TAG, "newTempTxtPath=" + newTempTxtPath);
    }

    /**
     * The IOException is rewrapped with the target path in its message, so the task log shows
     * which directory failed.
     */
    public static void mkUnZipDir(String lastUnZipPath) throws Exception {
        try {
            FileUtils.forceMkdir(new File(lastUnZipPath));
        } catch (IOException e) {
            throw new Exception("解压目录" + lastUnZipPath + "创建失败!,ErrMsg=" + ExceptionUtils.getErrorMessage(e));
        }
    }

    private static boolean isCancelException(Exception err) {
        return err instanceof CancellationException;
    }

    /**
     * Tries requestUrl first. An exception from that attempt is reported and then swallowed so the
     * fallback loop runs; a false result also leads to the loop.
     */
    private void procressDownBook(String requestUrl, LinkedHashMap<String, String> params, String bookUrl, String tempSavePath) throws Exception {
        boolean downloadFinished = false;
        try {
            downloadFinished = downBook(requestUrl, params, tempSavePath);
        } catch (Exception e) {
            e.printStackTrace();
            sendError(e, requestUrl);
        }

        if (downloadFinished) {
            return;
        }

        // The prefix config is a ';'-separated list. Entries containing ':' are "url:percent"
        // candidates for the weighted random choice below, and other entries are used as they are.
        ConfigInfo configInfo = ConfigInfoLoadTask.getConfigInfo();
        String str_prefix = configInfo.getDownloadurlprefix();
        String domain = configInfo.getDomain();
        String str_downloadingInfo = configInfo.getDownloadingInfo();

        final String[] downloadurlprefixArray = str_prefix.split(";");
        ArrayList<String> validurlprefixList = new ArrayList<String>();
        for (String prefix : downloadurlprefixArray) {
            if (prefix.contains(":")) {
                validurlprefixList.add(prefix);
            }
        }

        // Total attempts equal the last ':' field of downloadingInfo times the number of prefix
        // entries. For example, "x:3" with 2 entries gives 6 attempts. If that field does not
        // parse, the count stays at 1.
        int failRecount = 1;
        String downloadingInfoArray[] = str_downloadingInfo.split(":");
        if (downloadingInfoArray.length > 0) {
            int lastDataIndex = downloadingInfoArray.length - 1;
            try {
                failRecount = Integer.parseInt(downloadingInfoArray[lastDataIndex]);
                failRecount *= downloadurlprefixArray.length;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Entries are visited in turn by recount modulo their count. With three entries the
        // indexes run 0, 1, 2, 0, and so on.
        int recount = 0;
        while (true) {
            int maxCount = downloadurlprefixArray.length;
            int currentIndex = recount % maxCount;

            str_prefix = downloadurlprefixArray[currentIndex];
            str_prefix = str_prefix.toLowerCase();

            if (str_prefix.contains(":")) {
                if (str_prefix.contains(":")) {
                    // pick a prefix at random, weighted by the percentage after ':'
                    int randomPercent = new Random().nextInt(100) + 1;
                    int percentLimit = 0;
                    String goodDomain = null;
                    for (String validUrl : validurlprefixList) {
                        String info[] = validUrl.split(":");
                        String url = info[0];
                        String absPer = info[1];
                        percentLimit += Integer.valueOf(absPer);
                        if (randomPercent <= percentLimit) {
                            goodDomain = url;
                            break;
                        }
                    }

                    if (goodDomain == null) {
                        str_prefix = str_prefix.split(":")[0];
                    } else {
                        str_prefix = goodDomain;
                    }
                } else {
                    str_prefix = null;
                }
            }

            // With no network the loop stops at once with an exception, whatever retries remain.
            if (!NetworkUtil.isAvailable(SupperApplication.g())) {
                throw new Exception("network is unavailable,recount=" + recount);
            }

            String requestDownloadUrl = CdnUrlUtil.appendUrl(bookUrl, str_prefix, domain);
            Logger.i(TAG, "newRequestUrl=" + requestDownloadUrl);

            boolean downloadState = false;
            Exception ioExceptionTemp = null;
            // recount rises on success and on failure alike, so it counts only the attempts made
            // in this loop, not the first one.
            try {
                downloadState = downBook(requestDownloadUrl, params, tempSavePath);
                recount++;
            } catch (Exception ioException) {
                ioExceptionTemp = ioException;
                recount++;
                Logger.e(TAG, "第(" + recount + ")次重试失败!");
                sendError(ioExceptionTemp, requestDownloadUrl);
            }

            // A cancellation is rethrown at once and ends all retrying. The partial temp file is
            // kept.
            if (isCancelException(ioExceptionTemp)) {
                Logger.w(TAG, "用户已取消当前任务");
                throw ioExceptionTemp;
            }

            if (downloadState) {
                Logger.i(TAG, "第(" + recount + ")次重试成功!");
                break;
            }

            // The loop can end only by a successful download or by one of these throws.
            if (recount >= failRecount) {
                String msg = "已经重试了(" + recount + ")次，仍然失败。请稍候再试。";
                Logger.e(TAG, msg);
                throw new Exception(msg);
            }
        }
    }

    /**
     * Returns true only after the complete file has been moved to lastSavePath. Every other
     * outcome throws.
     */
    private boolean downBook(String requestUrl, LinkedHashMap<String, String> params, String tempSavePath) throws Exception {

        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("User-Agent", "ExampleReader by ExampleSoft");

        // Any bytes already in the temp file are requested as a byte range, so the download
        // resumes from that offset.
        int tempReceivedSize = Long.valueOf(FileUtils3.getFileSize(tempSavePath)).intValue();
        if (tempReceivedSize > 0) {
            sendLogMessage("断点续传,Range=" + tempReceivedSize);
            headerMap.put("Range", "bytes=" + tempReceivedSize + "-");
        }

        sendLogMessage("书籍下载请求开始,time=" + getTimeNowStr() + ",url=" + requestUrl);

        Request request = HttpClient.buildRequest(requestUrl, HttpUtil.HttpMethod.GET, params, headerMap);
        Response response = (Response) HttpClient.execute(request, null);

        if (response == null) {
            throw new Exception("http response is null");
        }

        int responseCode = response.code();

        FileOutputStream fos = null;
        long receivedSize = 0;
        // A 200 means the server sent the whole file, so the temp file is recreated. A 206 appends
        // to it, counting from its current size. Any other code deletes the temp file, so the next
        // attempt starts from byte 0, and then throws below.
        if (responseCode == 200) {//重新下载
            FileUtils3.delete(tempSavePath);
            fos = new FileOutputStream(tempSavePath);
        } else if (responseCode == 206) {//接着上次下载
            receivedSize = tempReceivedSize;
            fos = new FileOutputStream(tempSavePath, true);
        } else {
            if (responseCode == 416) {//超过请求的字节数量
                FileUtils3.delete(tempSavePath);
            } else {//请求失败
                FileUtils3.delete(tempSavePath);
            }
            receivedSize = 0;
            fos = null;
        }

        sendLogMessage("书籍下载请求成功,time=" + getTimeNowStr() + ",code=" + responseCode);

        if (fos == null) {
            String errorMsg = "saveDataToFile() fos is null,responseCode="
                    + responseCode + ",requestUrl=" + request.url().toString();
            throw new Exception(errorMsg);
        }

        if (StringUtils.isEmpty(lastSavePath)) {
            throw new IllegalArgumentException("lastSavePath is empty");
        }

        ResponseBody body = response.body();

        if (body == null) {
            throw new IllegalArgumentException("saveDataToFile(),body is null");
        }

        InputStream is = body.byteStream();

        if (is == null) {
            throw new IllegalArgumentException("saveDataToFile(),body.getContent() is null");
        }

        if (receivedSize <= 0) {
            receivedSize = 0;
        }

        // The expected total is the bytes already held plus this body's length. For example, 1000
        // bytes on disk and a 206 body of 500 give 1500. The Content-Length header is used when
        // the body length is not positive.
        long totalContentLength = receivedSize;

        long contentLength = body.contentLength();
        if (contentLength <= 0) {
            String len = response.header("Content-Length");
            if (StringUtils.isNotEmpty(len)) {
                len = len.trim();
                contentLength = Long.parseLong(len);
            }
        }

        totalContentLength += contentLength;

        boolean cancelState = false;
        final byte[] buffer = new byte[4096];
        int readCount = 0;

        try {
            sendLogMessage("数据接收开始,rec=" + receivedSize + ",total=" + totalContentLength);
            while ((readCount = is.read(buffer, 0, 4096)) != -1) {
                // Task status is checked before each 4096-byte write. On cancel or error-stop the
                // loop breaks, the stream is closed, and a CancellationException is thrown.
                if (getStatus() == Status.CANCELED || getStatus() == Status.ERROR_STOPED) {
                    cancelState = true;
                    break;
                }

                // This logs chunk sizes while the count still equals the starting temp size. That
                // holds before the first write when resuming, and during a fresh download with no
                // temp file until bytes arrive.
                if (receivedSize == tempReceivedSize) {
                    sendLogMessage("数据接收中,收到" + readCount + "个字节");
                }

                cancelState = false;
                fos.write(buffer, 0, readCount);
                fos.flush();
                receivedSize += readCount;
                sendProgress(receivedSize, totalContentLength);
            }

            sendLogMessage("数据接收结束,rec=" + receivedSize + ",total=" + totalContentLength);

            sendProgress(receivedSize, totalContentLength);
            fos.close();
            fos = null;

            if (cancelState) {
                sendLogMessage("用户手动取消了下载");
                throw new CancellationException("任务" + getName() + "已取消。");
            }


            // A non-positive total counts as success. Otherwise received must reach the total:
            // 1500/1500 passes, while 1400/1500 deletes both files and throws, so the next attempt
            // starts over.
            boolean isSucess = false;
            do {
                if (totalContentLength <= 0) {
                    isSucess = true;
                    break;
                }

                if (receivedSize < totalContentLength) {
                    break;
                }

                isSucess = true;
                break;
            } while (true);

            if (isSucess) {
                // The old final file is removed before the move. Errors are ignored because there
                // may be no old file.
                try {
                    FileUtils3.deleteFileByRename(lastSavePath);
                    FileUtils3.delete(lastSavePath);
                } catch (Exception e) {
                    // the old file may not exist
                }

                // If the move fails, both files are deleted and the error is rethrown, so no
                // half-moved state remains for the next attempt.
                try {
                    FileUtils.moveFile(new File(tempSavePath), new File(lastSavePath));
                } catch (Exception e) {
                    sendLogMessage("文件移动失败");
                    FileUtils.forceDelete(new File(lastSavePath));
                    FileUtils.forceDelete(new File(tempSavePath));
                    throw e;
                }
                return true;
            } else {
                FileUtils3.delete(lastSavePath);
                FileUtils3.delete(tempSavePath);
                String bookID = book != null ? book.getBookID() : "";
                throw new Exception("Data packet is not complete,rec=["
                        + receivedSize + "/" + totalContentLength + "]" + ",bookID=" + bookID);
            }
        } finally {
            // fos is already null after a normal close, so this closes it only on early exits. The
            // body is closed in all cases.
            HttpUtil.closeFileOutPutStream(fos);
            body.close();
        }
    }

    /**
     * Percent is current*100/total; for example 750 of 1500 gives 50. An update is sent only when
     * the percent changes, so a download produces at most about one update per percent.
     */
    private void sendProgress(long receivedSize, long totalSize) {
        TaskProgress p = new TaskProgress();
        p.setCurrent((int) Long.valueOf(receivedSize).longValue());
        p.setTotal((int) Long.valueOf(totalSize).longValue());
        int scale = (int) (p.getCurrent() * 100.0 / p.getTotal());
        p.setScale(scale);
        if (scale == lastProgress) {
            return;
        }
        lastProgress = scale;
        setProgress(p);
    }

    /**
     * Log lines go through the same channel as byte progress, with scale 0 and the message
     * attached. They bypass the lastProgress check and do not change it.
     */
    private void sendLogMessage(String msg) {
        TaskProgress p = new TaskProgress();
        p.setCurrent(0);
        p.setTotal(100);
        p.setScale(0);
        p.setLogMsg(msg);
        setProgress(p);
    }

    private static String getTimeNowStr() {
        String str = DateUtils.formatDate(System.currentTimeMillis(), "HH:mm:ss");
        return str;
    }

    /**
     * Uses the same retry scheme as getKey: one call plus up to five retries, stopping at once on
     * a CodedException. Success here means a non-null model.
     */
    public static NewKeyModel procressGetKeyByFileName(Book2 book, String fileName) throws Exception {
        Exception err = null;
        NewKeyModel keyModel = null;
        try {
            keyModel = getKeyFromServerByUserName(book, fileName);
        } catch (Exception e) {
            e.printStackTrace();
            err = e;
        }

        if (keyModel != null) {
            return keyModel;
        }

        if (err instanceof CodedException) {//带有明确的错误代码,不重试
            throw err;
        }

        int count = 0;
        do {
            try {
                err = null;
                keyModel = getKeyFromServerByUserName(book, fileName);
            } catch (Exception e) {
                err = e;
                e.printStackTrace();
            }
            count++;

            if (err == null) {
                break;
            }

            if (err instanceof CodedException) {//带有明确的错误代码,不重试
                break;
            }

        } while (count < 5);

        if (err != null) {//重试失败
            throw err;
        }

        return keyModel;
    }


    private static NewKeyModel getKeyFromServerByUserName(Book2 book, String fileName) throws Exception {
        BookService bookService = new BookService();
        return bookService.getKeyByFileName(book, fileName);
    }

    /**
     * The task id and name come from the book's ID and title. A clone of the book goes under
     * "data", which doInBackground reads. sendEvent passes the built TaskInfo to the sender.
     */
    public static <T> void createTask(LoadCallback sender, TaskWatcher<T> watcher, Book2 book) {
        TaskInfo taskInfo = new TaskInfo(TaskService.LOCATION);
        taskInfo.setTaskId(book.getBookID());
        taskInfo.setTaskName(book.getBookTitle());
        taskInfo.setClazz(LocalBookSyncer.class);
        taskInfo.setOperatorFlags(22);
        taskInfo.setTaskFlags(16);
        HashMap<String, Serializable> param = new HashMap<String, Serializable>();
        param.put("data", (Serializable) book.clone());
        taskInfo.setParams(param);
        // Retries by TaskService are switched off because the key and download steps already retry
        // inside this class.
        taskInfo.setMaxRetryCount(0);//不需要TaskService重试,自己进行重试
        taskInfo.setWatcher(watcher);
        sender.sendEvent(taskInfo);
    }
}
