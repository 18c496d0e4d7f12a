/*
 * Finds imported books whose titles the server has no upload for. It keeps books whose file exists
 * at the book path or the temporary import path and lacks the three excluded suffixes. Their
 * titles are compared with a per-user cache directory holding one file per uploaded book, named by
 * its hash code and containing its title. The directory is filled from the server only when it
 * does not yet exist.
 */
package com.zalratec.task;

import android.accounts.Account;
import android.content.Context;

import com.google.inject.Inject;
import com.yq.account.AccountAuthenticatedTask;
import com.zalratec.db.BookDao;
import com.app.model.Book2;
import com.app.model.UploadListSaveInfo;
import com.app.util.PathUtil;

import app.net.ApiService;
import text.FileUtils2;
import text.FileUtils3;
import text.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadUserWaitUploadBookListNew extends AccountAuthenticatedTask {

    @Inject
    BookDao bookDao;

    @Inject
    ApiService uploadService;

    @Override
    protected Object run(Account dataToken) throws Exception {

        return loadUploadBooks(dataToken);
    }

    @Override
    public boolean isSingleTask() {

        return true;
    }

    public LoadUserWaitUploadBookListNew(Context context) {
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
            // Books with no file at either path are dropped here and can never reach the result.
            List<Book2> filterExtList = new ArrayList<>();
            for (int i = 0; i < bookList.size(); i++) {
                Book2 book2 = bookList.get(i);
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
                        filterExtList.add(book2);
                    }
                }
            }
            if (filterExtList.size() == 0) {
                return null;
            }
            String uploadListInfoDirPath = getUploadListSavePathByUserID(userId);
            // A missing directory is the only refresh trigger. Any exception from the fetch,
            // including one from a null list, is printed, and the method continues with whatever
            // is on disk.
            if (!FileUtils3.fileExist(uploadListInfoDirPath)) {
                try {
                    List<UploadListSaveInfo> list = uploadService.getUploadListInfos(userId);
                    for (UploadListSaveInfo info : list) {
                        //将其添加到本地缓存
                        String name = info.getMD5HasCode();
                        String path = uploadListInfoDirPath + name;
                        // A server-supplied name such as "../x" would resolve outside the user
                        // directory, so such entries are skipped instead of written.
                        if (!isInsideDir(uploadListInfoDirPath, path)) {
                            continue;
                        }
                        try {
                            FileUtils2.saveTextToFilePath(path, info.getBookTitle());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //做filterExtList和文件夹匹配
            Map<String, Book2> uploadMap = new HashMap<>();
            for (Book2 book : filterExtList) {
                uploadMap.put(book.getBookTitle(), book);
            }
            File dir = new File(uploadListInfoDirPath);
            // list returns null when the directory is missing or unreadable, and then every
            // filtered book is returned.
            String[] fileNames = dir.list();
            if (fileNames != null && fileNames.length > 0) {
                for (String fileName : fileNames) {
                    try {
                        // A cached file whose text equals a title removes that book; a read
                        // failure leaves the book in the result.
                        String bookTitle = FileUtils2.getTextByFilePath(uploadListInfoDirPath + fileName);
                        if (uploadMap.containsKey(bookTitle)) {
                            uploadMap.remove(bookTitle);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // This is an empty list when every title matched, unlike the null returned when no
            // book passes the file checks.
            return new ArrayList<Book2>(uploadMap.values());
        }
        return null;
    }

    @Override
    protected boolean isOpened() {
        return true;
    }

    @Override
    public LoginLevel getCheckLoginLevel() {

        return LoginLevel.HIGH;
    }

    private String getUploadListSavePathByUserID(String userId) {
        return PathUtil.getRootDir() + userId + "/";
    }

    private static boolean isInsideDir(String dirPath, String filePath) {
        try {
            // The appended separator stops a sibling such as "/root/u1x" from matching the base
            // "/root/u1", and canonical paths resolve ".." and links first.
            String base = new File(dirPath).getCanonicalPath() + File.separator;
            return new File(filePath).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }
}
