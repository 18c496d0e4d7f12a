/*
 * Works out which imported books still need uploading for the account. Each book's file is taken
 * from its book path, or else its temporary import path. It gets a JSON record under a folder
 * named by user ID; the record is named by a key derived from the path and holds a key derived
 * from the file plus an upload status. Books whose record is missing or not marked 1 are sent to
 * the server in one MD5 check, and those the server already has are marked 1 locally and dropped.
 */
package com.zalratec.task;

import android.accounts.Account;
import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.google.inject.Inject;
import com.yq.account.AccountAuthenticatedTask;
import com.zalratec.db.BookDao;
import com.app.model.Book2;
import com.app.model.UploadFileSaveInfo;
import com.app.util.PathUtil;

import app.net.BookSeriesService;
import text.FileUtils2;
import text.FileUtils3;
import text.GsonHolder;
import text.Md5Util;
import text.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LoadUserWaitUploadBookList extends AccountAuthenticatedTask {

    @Inject
    BookDao bookDao;

    @Inject
    BookSeriesService uploadService;

    @Override
    protected Object run(Account dataToken) throws Exception {

        return loadUploadBooks(dataToken);
    }

    @Override
    public boolean isSingleTask() {

        return true;
    }

    public LoadUserWaitUploadBookList(Context context) {
        super(context);
    }

    /**
     * 加载等待上传的书籍列表
     */
    protected List<Book2> loadUploadBooks(Account dataToken) throws Exception {
        String userId = dataToken.name;

        if (StringUtils.isEmpty(userId))
            return null;

        List<Book2> bookList = bookDao.getBookListByImported();

        if (null != bookList && bookList.size() > 0) {

            // Keyed by the file key, so two books backed by identical files collapse into one
            // entry; the first insertion fixes the order of the returned list.
            LinkedHashMap<String, Book2> createMd5Map = new LinkedHashMap<String, Book2>();
            // Maps each file key back to the path key, which names the record to rewrite after the
            // server check.
            Map<String, String> createUploadSavePath = new HashMap<String, String>();
            for (Book2 book2 : bookList) {
                String bookPath = PathUtil.getBookFilePath(book2);
                File srVip = null;
                if (FileUtils3.fileExist(bookPath)) {
                    srVip = new File(bookPath);
                } else if (FileUtils3.fileExist(book2.getTmpImportFilePath())) {
                    srVip = new File(book2.getTmpImportFilePath());
                }
                if (srVip != null) {

                    String ext = FileUtils3.getFileSuffix(srVip);
                    if (ext.equalsIgnoreCase(".umd")
                            || ext.equalsIgnoreCase(".ebk2")
                            || ext.equalsIgnoreCase(".mobi")) {
                        //过滤上面的3种格式
                    } else {
                        String savePath = srVip.getAbsolutePath();
                        String md5 = Md5Util.toMd5(savePath);
                        String uploadSavePath = getUploadSavePathByUserID(userId, md5);
                        UploadFileSaveInfo saveInfo = null;
                        // An unreadable or empty record counts as absent, so the file is handled
                        // as new.
                        if (FileUtils3.fileExist(uploadSavePath)) {//已存在文件
                            try {
                                String content = FileUtils2
                                        .getTextByFilePath(uploadSavePath);
                                if (StringUtils.isNotEmpty(content)) {
                                    saveInfo = GsonHolder
                                            .getGson()
                                            .fromJson(
                                                    content,
                                                    new TypeToken<UploadFileSaveInfo>() {
                                                    }.getType());
                                }
                            } catch (Exception e) {
                                saveInfo = null;
                            }
                        }
                        // A new file gets a status-0 record before any server call, so the next
                        // run reads its stored key instead of deriving it from the file again.
                        if (saveInfo == null) {// 新的文件，需要上传
                            String fileMd5 = Md5Util.toMd5(srVip);
                            saveInfo = new UploadFileSaveInfo(fileMd5, 0);
                            createMd5Map.put(fileMd5, book2);
                            saveUploadInfo(uploadSavePath, saveInfo);
                            createUploadSavePath.put(fileMd5, md5);
                        } else if (saveInfo != null
                                && saveInfo.getUploadStatus() != 1) {
                            // A stored key is reused as is, so a file changed since it was
                            // recorded is still checked under its old key.
                            String fileMd5 = saveInfo.getFileMd5();
                            createMd5Map.put(fileMd5, book2);
                            createUploadSavePath.put(fileMd5, md5);
                        }
                    }
                }
            }

            //为0代表，全部以上传过，不做处理
            if (createMd5Map.size() == 0)
                return null;

            // The pending file keys go to the server as one JSON array of strings, together with
            // the user ID.
            String json = GsonHolder.getGson().toJson(
                    new ArrayList<String>(createMd5Map.keySet()));

            Map<String, String> checkMd5Map = uploadService
                    .checkFileExistsByMD5(json, userId);

            for (String md5 : checkMd5Map.keySet()) {
                String status = checkMd5Map.get(md5);
                // Any non-empty status counts as already uploaded: the record is rewritten with
                // status 1 so later runs skip it, and the book leaves the result.
                if (StringUtils.isNotEmpty(status)) {
                    if (createUploadSavePath.containsKey(md5)) {
							try {
								String uploadSavePath = getUploadSavePathByUserID(
										userId, createUploadSavePath.get(md5));
								UploadFileSaveInfo uploadSaveInfo = new UploadFileSaveInfo(
										md5, 1);
								FileUtils2.saveTextToFilePath(uploadSavePath,
										GsonHolder.getGson().toJson(
												uploadSaveInfo));
							} catch (Exception e) {

							}
                    }
                    createMd5Map.remove(md5);//以上传过的去掉
                }
            }
            // The result can be an empty list when the server has every file, whereas having
            // nothing pending before the check gives null.
            return new ArrayList<Book2>(createMd5Map.values());
        }
        return null;
    }

    private String getUploadSavePathByUserID(String userId, String filePathMd5) {
        // For user "u1" and key "k" this yields the root followed by "u1/k.data", so any separator
        // must already end the root.
        return PathUtil.getRootDir() + userId + "/" + filePathMd5 + ".data";
    }

    /**
     * Write failures are dropped; the book stays queued for this run but has no record for the
     * next run.
     */
    private void saveUploadInfo(String savePath, UploadFileSaveInfo info) {
		try {
			FileUtils2.saveTextToFilePath(savePath, GsonHolder.getGson()
					.toJson(info));
		} catch (Exception e) {

		}
    }

    @Override
    protected boolean isOpened() {
        return false;
    }

    @Override
    public LoginLevel getCheckLoginLevel() {

        return LoginLevel.HIGH;
    }
}
