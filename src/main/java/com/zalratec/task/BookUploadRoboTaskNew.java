/*
 * Uploads a local book file as a multipart form and reports progress along the way. createTask
 * gathers the file path, book metadata, the book itself and the logged-in user ID into a parameter
 * map, wraps it in a TaskInfo and hands it to the sender; when the task runs, uploadBook reads the
 * same keys back. For a logged-in user, a record file named by the content MD5 under that user's
 * upload-record directory marks a completed upload. If the record exists, no request is made;
 * otherwise one is written after a successful response. Progress is forwarded only when its whole
 * percentage changes.
 */
package com.zalratec.task;

import com.core.sk.task.TaskService;
import com.google.gson.reflect.TypeToken;
import com.yq.base.SupperApplication;
import com.app.model.JwtRequest;
import com.app.model.ResponseModel;
import com.app.model.UploadBookResult;
import com.app.model.UserInfo;
import com.app.model.Book2;
import com.core.log.LoadCallback;
import com.core.sk.task.Task2;
import com.core.sk.task.TaskWatcher;
import com.core.sk.task.TaskInfo;
import com.core.sk.task.TaskType;
import app.net.CdnUrlUtil;
import app.resp.ResponseParser;
import upload.FileUploadListener;
import upload.FileUploadRequestBody;
import app.error.EmptyException;
import text.FileUtils2;
import text.FileUtils3;
import text.Md5Util;
import text.HttpClient;
import text.StringUtils;
import text.ToastUtil;
import com.app.util.PathUtil;
import com.app.util.UserManager;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 上传本地书籍的任务。
 */
public class BookUploadRoboTaskNew extends Task2 {

    /**
     * Set from the "my_book" parameter, either lazily by loadMyBook or at the start of uploadBook;
     * it is volatile, so a reader on another thread sees the assignment.
     */
    private volatile Book2 myBook;

    @Override
    protected Object doInBackground() throws Exception {
        return uploadBook();
    }

    @Override
    public Object getExtraInfo() {
        return loadMyBook();
    }

    @Override
    public TaskType getTaskType() {
        return TaskType.upload;
    }

    /**
     * Returns null until parameters are set; once read, the cached book is kept.
     */
    public Book2 loadMyBook() {
        if (myBook == null && getParams() != null) {
            myBook = (Book2) getParams().get("my_book");
        }
        return myBook;
    }

    protected ResponseModel<UploadBookResult> uploadBook() throws Exception {
        Map<String, String> commonParams = CdnUrlUtil.getGenericParamsV2();
        // Every parameter except the file path and the book object becomes a form field, so those
        // values must be Strings or the cast fails. This covers bookId, bookTitle, bookDesc,
        // bookAuthor and bookUploadedUserID.
        Map<String, String> extraMultipartBodyParams = new HashMap<String, String>();
        HashMap<String, Serializable> params = getParams();
        if (params != null) {
            myBook = (Book2) params.get("my_book");
        }
        if (params != null && params.size() > 0) {
            for (String key : params.keySet()) {
                if (key.equals("file_path") || key.equals("my_book")) {
                    continue;
                }
                extraMultipartBodyParams.put(key, (String) params.get(key));
            }
        }
        // From here on, the parameters must exist and must hold file_path.
        String filePath = (String) getParams().get("file_path");
        File file = new File(filePath);
        String bookUploadedUserID = (String) getParams().get("bookUploadedUserID");
        // The MD5 of the file content identifies the upload, both in the record path and in the
        // md5 form field.
        String contentMd5 = Md5Util.toMd5(file);
        String savePath = "";
        if (StringUtils.isNotEmpty(bookUploadedUserID)) {
            savePath = getUploadSavePathByUserID(bookUploadedUserID, contentMd5);
            // A made-up 200 response with data status 0 and the stored bookId is returned, and the
            // title is written to the record file again.
            if (FileUtils3.fileExist(savePath)) {//说明是已经上传过去的。
                ResponseModel<UploadBookResult> res = new ResponseModel<UploadBookResult>();
                res.setStatus(200);
                res.setMsg("success");
                String bookId = (String) getParams().get("bookId");
                res.setData(new UploadBookResult(bookId, 0));
                saveFile(savePath, (String) getParams().get("bookTitle"));
                return res;
            } else {
                extraMultipartBodyParams.put("userId", bookUploadedUserID);
            }
        }
        extraMultipartBodyParams.put("md5", contentMd5);
        // commonParams, which now holds the generic params plus every form field, is used only to
        // build the JWT headers below.
        commonParams.putAll(extraMultipartBodyParams);
        RequestBody requestBody = null;
        MediaType mediaType = MediaType.parse("application/octet-stream");
        requestBody = RequestBody.create(mediaType, file);
        MultipartBody.Builder multipartbuilder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), requestBody);
        for (String key : extraMultipartBodyParams.keySet()) {
            multipartbuilder.addFormDataPart(key, "" + extraMultipartBodyParams.get(key));
        }
        String url = new JwtRequest("api/user/UserUpLoadBook").setUseJWT(true).getUrl();
        // The wrapped body reports bytes written to sendProgress while the request is sent.
        Request.Builder requestBuilder = new Request.Builder().url(url).post(new FileUploadRequestBody(multipartbuilder.build(), new FileUploadListener() {
            @Override
            public void onProgress(long uploadBytes, long totalBytes, File file) {
                sendProgress(uploadBytes, totalBytes);
            }
        }, file));
        Map<String, String> headers = CdnUrlUtil.getHeaders(null);
        headers.putAll(CdnUrlUtil.jwtBuildHeaderMap(commonParams));
        for (String key : headers.keySet()) {
            requestBuilder.addHeader(key, headers.get(key));
        }
        Response resp = HttpClient.execute(requestBuilder.build(), null);
        Type type = new TypeToken<ResponseModel<UploadBookResult>>() {
        }.getType();
        ResponseModel<UploadBookResult> parseResult = ResponseParser.getDefaultInstance().handResposne(resp, type);
        // Data status 0 is success and records the upload for a logged-in user. Status 1 throws a
        // plain Exception, status 2 throws EmptyException, and any other data status returns the
        // response unchanged. A null result, null data or non-200 status throws.
        if (parseResult != null && parseResult.getData() != null && parseResult.getStatus() == 200) {
            if (parseResult.getData().getStatus() == 0) {
                if (StringUtils.isNotEmpty(bookUploadedUserID)) {
                    saveFile(savePath, (String) getParams().get("bookTitle"));
                }
            } else if (parseResult.getData().getStatus() == 1) {
                throw new Exception();
            } else if (parseResult.getData().getStatus() == 2) {
                throw new EmptyException();
            }
        } else {
            throw new Exception();
        }
        return parseResult;
    }

    /**
     * 上传后保存书籍标题
     */
    private void saveFile(String savePath, String bookTitle) {
        try {
            FileUtils2.saveTextToFilePath(savePath, bookTitle);
        } catch (Exception e) {
        }
    }

    /**
     * Plain concatenation, so user "u1" and digest "d9" give getUploadRecordDir() followed by
     * "u1/d9".
     */
    private String getUploadSavePathByUserID(String userID, String contentMd5) {
        return PathUtil.getUploadRecordDir() + userID + "/" + contentMd5;
    }

    /**
     * The last percentage sent, so repeated callbacks within the same whole percent are dropped.
     */
    int lastProgress = 0;

    private void sendProgress(long receivedSize, long totalSize) {
        TaskProgress progress = new TaskProgress();
        progress.setTaskId(getId());
        progress.setTaskType(getTaskType());
        progress.setCurrent(Long.valueOf(receivedSize).intValue());
        progress.setTotal(Long.valueOf(totalSize).intValue());
        // For example, 512 of 2048 bytes gives 25, and later callbacks that still compute 25
        // return early. Both sizes are narrowed to int before the division.
        int scale = (int) (progress.getCurrent() * 100d / progress.getTotal());
        progress.setScale(scale);
        if (scale == lastProgress) {
            return;
        }
        lastProgress = scale;
        setProgress(progress);
    }

    /**
     * 创建一个新任务
     */
    public static <T> void createTask(LoadCallback sender, TaskWatcher<T> watcher, Book2 book) {
        // The book's stored file is preferred over its temporary import path; if neither exists, a
        // toast is shown and no task is sent. The title falls back to the file name, the task ID
        // is the book ID, and retries are set to zero.
        HashMap<String, Serializable> params = new HashMap<String, Serializable>();
        String src = PathUtil.getBookFilePath(book);
        String src2 = book.getTmpImportFilePath();
        File file = null;
        if (FileUtils3.fileExist(src)) {
            file = new File(src);
        } else if (FileUtils3.fileExist(src2)) {
            file = new File(src2);
        }
        if (file == null) {
            ToastUtil.show(SupperApplication.getInstance(), "文件不存在");
            return;
        }
        String bookTitle = book.getBookTitle();
        if (StringUtils.isEmpty(bookTitle)) {
            bookTitle = file.getName();
        }
        params.put("bookId", book.getBookID());
        params.put("bookTitle", bookTitle);
        params.put("bookDesc", book.getBookDesc());
        params.put("bookAuthor", book.getBookAuthor());
        params.put("my_book", book);
        // Without a logged-in user, uploadBook skips both the record-file shortcut and the userId
        // field.
        UserInfo loginUser = UserManager.getCurrentUser();
        if (loginUser != null) {
            params.put("bookUploadedUserID", loginUser.getUserID());
        }
        params.put("file_path", file.getAbsolutePath());
        TaskInfo taskInfo = new TaskInfo(TaskService.LOCATION);
        taskInfo.setTaskId(book.getBookID());
        taskInfo.setTaskName("上传-" + bookTitle);
        taskInfo.setClazz(BookUploadRoboTaskNew.class);
        taskInfo.setOperatorFlags(22);
        taskInfo.setTaskFlags(16);
        taskInfo.setParams(params);
        taskInfo.setMaxRetryCount(0);
        taskInfo.setWatcher(watcher);
        sender.sendEvent(taskInfo);
    }
}
