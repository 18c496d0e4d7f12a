/*
 * Builds the set of chapter ids the current user has bought for one book, stored as map keys with
 * null values, and hands it to the reading screen's cache on success. run() seeds the map from the
 * locally saved list. Depending on the load mode, it then either returns that map as is or
 * replaces it with the server's list, which is also saved back locally. In auto mode, a remote
 * config string decides whether the server is asked at all and how old the saved file may be
 * before it is refreshed.
 */
package com.yq.task.online;

import af.loading.LoadType;

import app.net.BookService;
import app.net.UmengConfigLoader;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.yq.activity.BookReadingActivityNew;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.UserInfo;
import com.app.util.PathUtil;
import com.app.util.UserManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import text.GsonHolder;
import text.StringUtils;

/**
 * 请求已经购买过的章节列表
 */
public class BoughtChapterIdTask  extends BaseRoboAsyncTask<HashMap<String, String>> {

    /**
     * Auto mode is resolved during loadBoughtChapterIds by overwriting this field with server or
     * file mode.
     */
    LoadType loadMode = LoadType.load_by_server;
    String bookId;

    @Override
    protected void onSuccess(final HashMap<String, String> list) throws Exception {
        handleBoughtChapterIds(list);
    }


    @Override
    public HashMap<String, String> run() throws Exception {
        return loadBoughtChapterIds();
    }

    public BoughtChapterIdTask(Context context, String bookId, LoadType loadMode) {
        super(context);
        this.bookId = bookId;
        this.loadMode = loadMode;
    }

    public HashMap<String, String> loadBoughtChapterIds() throws Exception {
        UserInfo login = UserManager.getCurrentUser();
        // Stays an empty string when nobody is logged in, and the server request below is still
        // made with it.
        String userId = "";
        if(login != null){
            userId = login.getUserID();
        }
        // The locally saved ids seed the result, so file mode and an empty server reply still
        // return what was bought before.
        List<String> list = TaskStatus.getBuyedList(this.bookId);
        if(list == null){
            list = new ArrayList<>();
        }

        HashMap<String, String> resultMap = new HashMap<String, String>();
        if(list !=null && list.size()>0) {
            for(String chapterId:list) {
                // Only the keys matter; every value is null.
                resultMap.put(chapterId, null);
            }
        }
        if(loadMode == LoadType.load_by_auto){

            String configParams = "";
            try{
                // Any failure reading the remote config is swallowed and treated like an empty
                // config, which falls back to the defaults below.
                configParams = UmengConfigLoader.getConfigParams(this.getContext(), "buyed_cfg");
            }catch (Exception e){
            }

            Map<String, Long> configMap = null;
            if(StringUtils.isNotEmpty(configParams)){
                try{
                    configMap = GsonHolder.getGson().fromJson(configParams, new TypeToken<Map<String, Long>>() {
                    }.getType());
                }catch (Exception e){
                    configMap = null;
                }
            }
            // The defaults ask the server and treat the saved file as fresh for 30 seconds (30 *
            // 1000 ms).
            if(configMap == null || configMap.size() == 0){
                configMap = new HashMap<String, Long>();
                configMap.put("need_request", 1L);
                configMap.put("cache_time", 30 * 1000L);

            }

            // A need_request value of 1 means the file age picks the mode; any other value returns
            // the local ids without asking the server.
            Long actionLong = configMap.get("need_request");
            if(1L == actionLong){//服务器有效标识
                String filePath = PathUtil.getBoughtListPath(this.bookId);
                File file = new File(filePath);
                // lastModified gives 0 for a missing file, so its age exceeds the cache time and
                // server mode is chosen. Example: with cache_time 30000, a file written 10 s ago
                // is 10000 ms old, so file mode is used; a file written 45 s ago gives server
                // mode.
                long modifyTime = file.lastModified();

                long bookCacheTime = configMap.get("cache_time");
                if(System.currentTimeMillis() - modifyTime > bookCacheTime){
                    loadMode = LoadType.load_by_server;
                }else {
                    loadMode = LoadType.load_by_file;
                }
            } else {
                // 不需要请求服务器时直接返回本地记录
                return resultMap;
            }
        }

        //只加载已更新缓存
        if(loadMode == LoadType.load_by_file) {
            return resultMap;
        }
        BookService bookService = new BookService();
        //服务器返回最新的
        List<String> userBoughtList = bookService.getBoughtChapterIds(bookId, userId, list.size());

        // A null or empty reply keeps the local ids and saves nothing; a non-empty reply replaces
        // them entirely rather than merging.
        if (userBoughtList != null && userBoughtList.size() > 0) {
            resultMap.clear();
            for(String chapterId:userBoughtList) {
                resultMap.put(chapterId, null);
            }

            TaskStatus.addAndSaveBuyedListNew(userBoughtList, bookId);
        }
        return resultMap;
    }

    @Override
    protected boolean isOpened() {
        return true;
    }

    protected void handleBoughtChapterIds(HashMap<String, String> boughtChapterIds) throws Exception {
        // Base handling runs first; the reading screen cache is only set when at least one id is
        // present, so an empty result never overwrites it.
        super.onSuccess(boughtChapterIds);
        if(boughtChapterIds != null && boughtChapterIds.size() > 0){
            BookReadingActivityNew.setBoughtCache(boughtChapterIds);
        }

    }
}
