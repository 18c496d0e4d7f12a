/*
 * Loads the big category list with a JSON cache file in front of BookClubService. loadCategories()
 * uses the cache while it is fresh, otherwise asks the server, falls back to a stale cache if the
 * server gives nothing, and writes a server result back as JSON. The cache file name includes the
 * app version code, so each version keeps its own cache; it also records the hobby id for
 * getHobbyId().
 */
package com.zalratec.task;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

import app.net.BookClubService;
import com.app.model.AppContast;
import com.app.model.BigCategory;
import com.app.util.PathUtil;
import com.app.util.UserManager;
import com.core.log.Logger;
import text.FileUtils2;
import text.GsonHolder;
import text.StringUtils;

public class BookLibraryCategoryTask extends BaseRoboAsyncTask {
    private int hobbyId;
    @Inject
    BookClubService categoryService;
    private int appVersionCode;

    @Override
    protected Object run() throws Exception {
        return loadCategories();
    }

    public BookLibraryCategoryTask(Context context) {
        super(context);
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // If the package lookup fails the version code stays 0 and the cache is named for
            // version 0.
            appVersionCode = packageInfo.versionCode;
        } catch (Exception ne) {
        }
    }

    protected List<BigCategory> loadCategories() throws Exception {
        hobbyId = UserManager.getHobbyId();
        if (hobbyId <= 0 || hobbyId == 3)//无效或为3时使用2
            hobbyId = 2;
        File catFile = new File(getCategoryListPath(appVersionCode));
        boolean isExists = catFile.exists();
        //1. 先恢复本地
        List<BigCategory> localList = null;
        // Any read or parse failure is swallowed, leaving localList null so the server is asked.
        if (isExists && catFile.length() > 0) {
            try {
                String objString = FileUtils2.getTextByFilePath(catFile.getAbsolutePath());
                if (StringUtils.isNotEmpty(objString)) {
                    Type listType = new com.google.gson.reflect.TypeToken<List<BigCategory>>() {
                    }.getType();
                    localList = GsonHolder.getGson().fromJson(objString, listType);
                }
            } catch (Exception pne) {
            }
        }
        //1.1 判断是否需要使用本地
        long cMillis = (1000 * 60 * 60 * 4);
        if (AppContast.isDebugModel()) cMillis = 1000 * 60;
        if (localList != null && localList.size() > 0 && ((System.currentTimeMillis() - catFile.lastModified() <= cMillis))) {
            //本地
            Logger.i(tag, "data for local");
            return localList;
        }
        //2. 向服务器请求数据
        Logger.i(tag, "data for server");
        List<BigCategory> remoteList = null;
        Exception remoteException = null;
        try {
            remoteList = categoryService.getBookCategory();
        } catch (Exception noe) {
            remoteException = noe;
        }
        //3. 判断是否加载
        if (remoteList == null || remoteList.size() == 0) {
            if (localList != null && localList.size() > 0) {
                //本地
                Logger.i(tag, "data for local");
                return localList;
            }
            // With no remote data, no cache and no exception, execution continues and the null or
            // empty result is saved and returned.
            if (remoteException != null) {
                throw remoteException;//如果服务器和本地都没有结果，则抛出异常
            }
        }
        try {
            String text = GsonHolder.getGson().toJson(remoteList);
            FileUtils2.saveTextToFilePath(getCategoryListPath(appVersionCode), text);
        } catch (Exception te) {
        }
        return remoteList;
    }

    /**
     * @return 获取分类的本地存储
     */
    private static String getCategoryListPath(int ver) {
        // For version code 42 this gives the cache dir followed directly by
        // "ver_42_category_info_lst.data", with no separator added.
        return PathUtil.getCacheDir() + "ver_" + ver + "_category_info_lst.data";
    }

    public int getHobbyId() {
        return hobbyId;
    }
}
