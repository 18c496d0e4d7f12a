/*
 * Supplies the hot search keywords, preferring a serialized cache file, then BookService, then a
 * stale cache. A cache younger than four hours is returned directly; otherwise the server is
 * asked, a non-empty answer is written back to the cache, and an empty or failed answer falls back
 * to any cached list before an exception is thrown.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import app.net.BookService;
import com.app.util.PathUtil;
import text.FileUtils3;

public class BookHotKeysLoadTask extends BaseRoboAsyncTask<ArrayList<String>> {
    @Inject
    BookService bookService;

    @Override
    public ArrayList<String> run() throws Exception {
        return loadHotKeys();
    }

    public BookHotKeysLoadTask(Context context) {
        super(context);
    }

    public ArrayList<String> loadHotKeys() throws Exception {
        //1. 先从本地的缓存数据文件恢复
        String hotFilePath = PathUtil.getHotKeysCachePath();
        File hotFileObj = new File(hotFilePath);
        ArrayList<String> objLocal = null;
        if (hotFileObj.exists() && hotFileObj.length() > 0) {
            try {
                // A cache that cannot be deserialized is treated as absent, so the server is
                // asked.
                objLocal = (ArrayList<String>) FileUtils3.unSerialize(new FileInputStream(hotFileObj));
            } catch (Exception pne) {
                pne.printStackTrace();
            }
            long mod = System.currentTimeMillis();
            // 4 * 60 * 60 * 1000 is 14,400,000 ms: a file written 3 hours ago is returned, one
            // written 5 hours ago goes to the server.
            if (objLocal != null && objLocal.size() > 0 && (mod - hotFileObj.lastModified()) < 4 * 60 * 60 * 1000) {
                return objLocal;
            }
        }
        //2. 加载热门关键词
        Exception exObj = null;
        ArrayList<String> objServer = null;
        try {
            objServer = bookService.getHotKeys();
        } catch (Exception e) {
            exObj = e;
        }
        if (objServer == null || objServer.size() == 0) {
            if (objLocal != null && objLocal.size() > 0) {
                return objLocal;
            }
            // The server's own exception is rethrown when there is one; a null or empty reply
            // without an error gets a generic exception.
            if (exObj != null) {
                throw exObj;
            } else {
                throw new Exception("获取热门关键词失败");
            }
        }

        if (objServer != null) {
            try {
                FileUtils3.serialize(objServer, hotFilePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return objServer;
    }
}
