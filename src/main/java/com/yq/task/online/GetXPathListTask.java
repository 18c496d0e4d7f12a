/*
 * Loads a list of untyped objects from BookService.getXPathList and keeps it in a local JSON file.
 * run goes through fetchXPathList to getAllXPathList with forceRefresh false. A non-empty cache
 * younger than four hours is returned without a network call. A failed or empty network result
 * falls back to any older cache, and the task framework retries the task twice.
 */
package com.yq.task.online;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.app.util.PathUtil;

import app.net.BookService;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

import text.FileUtils3;
import text.GsonHolder;

public class GetXPathListTask extends BaseRoboAsyncTask {

    @Inject
    BookService service;

    @Override
    protected Object run() throws Exception {
        return fetchXPathList();
    }

    public GetXPathListTask(Context context) {
        super(context);
    }

    /**
     * 获取 XPath 列表
     */
    protected List<Object> fetchXPathList() throws Exception {
        return getAllXPathList(service, false);
    }

    /**
     * 获取 XPath 列表
     */
    public static List<Object> getAllXPathList(BookService service, boolean forceRefresh) throws Exception {
        List<Object> result = null;
        List<Object> cacheList = null;
        Exception error = null;
        //从本地获取
        String filePath = PathUtil.getXPathListFilePath();
        // With forceRefresh true the file is never read, so a network failure has no cache to fall
        // back on.
        if (!forceRefresh) {
            File file = new File(filePath);
            Type type = new TypeToken<List<Object>>() {
            }.getType();
            if (file != null && file.exists() && file.length() > 0) {
                try {
                    String strRet = FileUtils3.getFileForText(filePath);
                    cacheList = GsonHolder.getGson().fromJson(strRet, type);
                } catch (Exception e) {
                    // A file that cannot be read or parsed is deleted, so later calls go straight
                    // to the network.
                    FileUtils3.deleteFile(file);
                }
            }
            // 本地缓存4小时内有效
            if (cacheList != null && cacheList.size() > 0 && (System.currentTimeMillis() - file.lastModified()) < 14400000L) {
                return cacheList;
            }
        }
        try {
            result = service.getXPathList();
        } catch (Exception e) {
            error = e;
        }
        boolean isSaveToLocal = true;
        if ((result == null || result.size() == 0) && cacheList != null && cacheList.size() > 0) {
            // 网络获取为空时使用本地缓存
            result = cacheList;
            // Stale data is not written back, so the file's modification time stays old and the
            // next call tries the network again.
            isSaveToLocal = false;
        }
        if (result != null && result.size() > 0) {
            if (isSaveToLocal) {
                try {
                    FileUtils3.saveFileForText(filePath, GsonHolder.getGson().toJson(result));
                } catch (Exception e) {
                }
            }
        } else {
            // The network error is rethrown only when there is no data at all; an empty reply
            // without an error returns null or an empty list.
            if (error != null) {
                throw error;
            }
        }
        return result;
    }

    @Override
    protected int getRetryCount() {
        return 2;
    }
}
