/*
 * Downloads one chapter of an online book as a background task and stores it locally. The static
 * createTask overloads pack the user id, chapter id, book id, chapter info and book format into a
 * TaskInfo parameter map and post it through a MessageSendListener. When the task runs,
 * doInBackground reads the same keys back in downloadChapter. That method reuses the cached
 * chapter file as a JSON list of Cartoon entries when it can, fetches from BookService only when
 * that cache yields nothing, and then downloads every cartoon image. Each method first passes a
 * join point to the TestReader aspect's before advice, using static parts built once in the static
 * initializer.
 */
package com.zalratec.task;

import com.core.log.MessageSendListener;
import com.core.sk.task.TaskWatcher;
import com.core.sk.task.Task2;
import com.core.sk.task.TaskInfo;
import com.core.sk.task.TaskService;
import com.google.gson.reflect.TypeToken;
import com.youloft.TestReader;
import com.app.model.Book;
import com.app.model.Book2;
import com.app.model.Cartoon;
import com.app.model.ChapterContent;
import com.app.model.OnlineChapterInfo;
import com.yq.task.online.TaskStatus;
import com.app.util.PathUtil;
import com.yq.util.old.BookPathUtils;
import app.image.FileDownloader;
import app.net.BookService;
import app.net.CdnUrlUtil;
import text.FileUtils3;
import text.GsonHolder;
import text.StringUtils;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

//下载章节  并保存

public class ChapterDownloadTask extends Task2 {

    /**
     * Null until initJoinPoints runs from the static initializer; each join point built below
     * takes one of these as its static part.
     */
    private static JoinPoint.StaticPart doInBackgroundPoint = null;
    private static JoinPoint.StaticPart createTaskPoint = null;
    private static JoinPoint.StaticPart createTaskWatchPoint = null;

    @Override
    protected Object doInBackground() throws Exception {
        // The task result is the OnlineChapterInfo taken from the params, returned unchanged once
        // the download finishes; any failure leaves as an exception instead.
        return downloadChapter();
    }

    /**
     * Reads the keys "uid", "cid", "book_id", "oci" and "bf", which must match the ones createTask
     * writes; a missing "oci" fails on the path lookup below.
     */
    protected OnlineChapterInfo downloadChapter() throws Exception {
        JoinPoint joinPoint = Factory.makeJP(ChapterDownloadTask.doInBackgroundPoint, this, this);
        TestReader.aspectOf().before(joinPoint);
        String uid = (String) getParams().get("uid");
        String cid = (String) getParams().get("cid");
        String bookId = (String) getParams().get("book_id");
        OnlineChapterInfo onlineChapterInfo = (OnlineChapterInfo) getParams().get("oci");
        String bookFormat= (String) getParams().get("bf");
        List<Cartoon>  cartoonList=null;
        // The cache path is keyed by the chapter info's id, which createTask also stores under
        // "cid", so the file and the network request refer to the same chapter.
        String path=PathUtil.getChapterFilePath(bookId, onlineChapterInfo.getId());
        File file =new File(path);
        // The cache counts only when it is a regular file longer than 10 bytes; anything shorter
        // is treated as absent.
        boolean  ok =file.exists() && file.isFile() && file.length()>10;
        try {
            if (ok){
                String sign=FileUtils3.getFileForText(path);
                if (StringUtils.isNotEmpty(sign)){
                    cartoonList=GsonHolder.getGson().fromJson(sign,new TypeToken<List<Cartoon>>(){}.getType());
                }
            }
        }catch (Exception e){
            // A read or JSON parse failure is only logged, leaving cartoonList null so the network
            // branch runs instead.
            e.printStackTrace();
        }
        // A cache hit with a non-empty list skips the whole fetch, including the mp3 audio
        // download inside this branch.
        if (cartoonList==null || cartoonList.size()==0) {// 漫画的缓存 下载方式
            BookService onLineBookService = new BookService();
            ChapterContent chapterContentVo = null;
            try {
                // Network errors are swallowed here so the null check below turns every kind of
                // failure into one exception naming the chapter.
                chapterContentVo = onLineBookService.getChapterContent(bookId, uid, cid, CdnUrlUtil.getChannelId(null), bookFormat);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (chapterContentVo == null || StringUtils.isEmpty(chapterContentVo.getContent())) {
                throw new Exception("章节" + onlineChapterInfo.getName() + "下载失败");
            }
            try {
                // The raw content is written to the cache only if TaskStatus.isValidContent
                // accepts it; a failed save is logged and does not stop the image downloads.
                if (TaskStatus.isValidContent(chapterContentVo.getContent()))
                    FileUtils3.saveFileForText(path,chapterContentVo.getContent());
            }catch (Exception e){
                e.printStackTrace();
            }
            // The images come from the server response whether or not the cache was written.
            cartoonList=chapterContentVo.getCartoonList();
            if (StringUtils.isNotEmpty(bookFormat) && bookFormat.trim().equalsIgnoreCase("mp3")){

                    // For mp3 books the content string doubles as the audio URL, so the same text
                    // is both cached and downloaded to the chapter audio path.
                    String url=chapterContentVo.getContent();
                if (StringUtils.isNotEmpty(url)) {
                    FileDownloader.downloadFile(url, PathUtil.getChapterAudioPath(bookId, cid));
                }
            }
        }
        //下载图片
        if (cartoonList !=null && cartoonList.size()>0){
            for (int i = 0; i < cartoonList.size(); i++) {
                Cartoon cartoon=cartoonList.get(i);
                String url=cartoon.getUrl();
                // The local name is BookPathUtils.toMd5 of the URL plus "_jpgx", so a given URL
                // always maps to the same file in the book's cartoon directory.
                String s=BookPathUtils.toMd5(url)+"_jpgx";
                FileDownloader.downloadFile(url,PathUtil.getCartoonDir(bookId)+s);
            }
        }
        return onlineChapterInfo;
    }

    private static void initJoinPoints() {
        // One Factory builds all three static parts; each records a method-execution signature for
        // the method that uses it.
        Factory factory = new Factory("ChapterDownloadTask.java", ChapterDownloadTask.class);
        doInBackgroundPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "doInBackground", "com.yq.task.ChapterDownloadTask", "", "", "java.lang.Exception", "com.yq.model.OnLineChapterInfo"), 35);
        createTaskPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "createTask", "com.yq.task.ChapterDownloadTask", "com.core.sk.core.MessageSendListener:com.core.sk.task.IWatcherCallback:com.yq.model.OnLineChapterInfo:java.lang.String:com.yq.model.Book", "sender:watcher:oci:userId:bk", "", "void"), 93);
        createTaskWatchPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9",
                "createTask",
                "com.yq.task.ChapterDownloadTask",
                "com.core.sk.core.MessageSendListener:com.core.sk.task.IWatcherCallback:com.yq.model.OnLineChapterInfo:java.lang.String:com.yq.model.Book:boolean",
                "sender:watcher:oci:userId:bk:needWatch",
                "",
                "void"),
                119);
    }

    static {
        // Runs at class load, so the static parts exist before any method builds a join point from
        // them.
        initJoinPoints();
    }

    /**
     * Queues a download for one chapter. It returns without sending anything when bk is null,
     * while sender and oci must be non-null.
     */
    public static <T> void createTask(MessageSendListener sender, TaskWatcher<T> watcher,
                                      OnlineChapterInfo oci,
                                      String userId, Book2 bk) {
        // The method is static, so the join point has null this and target and carries the call
        // arguments instead.
        JoinPoint joinPoint = Factory.makeJP(ChapterDownloadTask.createTaskPoint, (Object) null, (Object) null,
                new Object[]{sender, watcher, oci, userId, bk});
        TestReader.aspectOf().before(joinPoint);
        if (bk==null){
            return;
        }
        String bookId = bk.getBookID();
        String bookFormat=bk.getBookFormat();
        TaskInfo info = new TaskInfo(TaskService.LOCATION);
        // The task id joins the book id and chapter id, e.g. "123" and "45" give "123_45".
        info.setTaskId(bookId + "_" + oci.getId());
        info.setTaskName(oci.getName());
        info.setClazz(ChapterDownloadTask.class);
        // The base operator flags are 6; when a watcher is given, bit 0x10 is added, giving 22.
        info.setOperatorFlags(6);
        if (watcher != null) {
            info.setOperatorFlags(info.getOperatorFlags() | 0x10);
        }
        info.setTaskFlags(16);
        HashMap<String, Serializable> params = new HashMap<String, Serializable>();
        params.put("uid", userId);// 用来鉴定用户
        params.put("cid", oci.getId());
        params.put("book_id", bookId);
        // OnlineChapterInfo goes in as a Serializable value, so downloadChapter can cast it back
        // from the same map.
        params.put("oci", oci);
        // The format may be empty; downloadChapter then skips the mp3 branch.
        params.put("bf",bookFormat);
        info.setParams(params);
        // A retry count of 0 is set, so the exception thrown on an empty download is not set up
        // for another attempt.
        info.setMaxRetryCount(0);
        info.setWatcher(watcher);
        sender.sendEvent(info);
        return;
    }


    /**
     * Same as the overload above except that needWatch is appended to the task id, e.g.
     * "123_45_true", so the same chapter gets distinct ids for true and false.
     */
    public static <T> void createTask(MessageSendListener sender, TaskWatcher<T> watcher,OnlineChapterInfo oci,
                                      String userId, Book2 bk,boolean needWatch) {
        JoinPoint joinPoint = Factory.makeJP(ChapterDownloadTask.createTaskWatchPoint,
                (Object) null, (Object) null,
                new Object[]{sender, watcher, oci, userId, bk, Conversions.booleanObject(needWatch)});
        TestReader.aspectOf().before(joinPoint);
        if (bk==null){
            return;
        }
        String bookId = bk.getBookID();
        String bookFormat=bk.getBookFormat();
        TaskInfo info = new TaskInfo(TaskService.LOCATION);
        info.setTaskId(bookId + "_" + oci.getId()+"_"+needWatch);
        info.setTaskName(oci.getName());
        info.setClazz(ChapterDownloadTask.class);
        info.setOperatorFlags(6);
        if (watcher != null) {
            info.setOperatorFlags(info.getOperatorFlags() | 0x10);
        }
        info.setTaskFlags(16);
        HashMap<String, Serializable> params = new HashMap<String, Serializable>();
        params.put("uid", userId);// 用来鉴定用户
        params.put("cid", oci.getId());
        params.put("book_id", bookId);
        params.put("oci", oci);
        params.put("bf",bookFormat);
        info.setParams(params);
        info.setMaxRetryCount(0);
        info.setWatcher(watcher);
        sender.sendEvent(info);
        return;
    }
}
