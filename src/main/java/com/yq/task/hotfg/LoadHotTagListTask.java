/*
 * Returns the current user's hot tag list, preferring a per-user JSON cache file while it is
 * younger than a configured age and otherwise asking the server. A non-empty server list
 * overwrites the cache. If the server returns nothing, any older cached list is used instead, and
 * an exception is thrown only when neither source has data.
 */
package com.yq.task.hotfg;

import app.net.BookService;

import android.content.Context;

import com.app.model.HotItem;
import com.app.model.UserInfo;
import com.app.util.PathUtil;
import com.app.util.UserManager;
import com.core.log.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;

import java.io.File;
import java.util.List;

import text.FileUtils2;
import text.GsonHolder;
import text.StringUtils;

public class LoadHotTagListTask extends BaseRoboAsyncTask {


    @Inject
    BookService tagService;

    public LoadHotTagListTask(Context context) {
        super(context);
    }

    @Override
    public List<HotItem> run() throws Exception {

        UserInfo user = UserManager.getCurrentUser();
        String uerId = "";
        if (user != null) {
            uerId = user.getUserID();
        }
        if (StringUtils.isEmpty(uerId))
            return null;
        File dataFile = new File(getTagInfoListPath(uerId));

        List<HotItem> cacheData = null;
        // cacheData stays set even when the file is too old, so it can serve as the fallback after
        // the server call.
        if (dataFile.exists() && dataFile.length()>0) {
            try {
                String json = FileUtils2.getTextByFilePath(dataFile.getAbsolutePath());
                if (StringUtils.isNotEmpty(json)) {
                    Gson gson = GsonHolder.getGson();
                    cacheData = gson.fromJson(json, new TypeToken<List<HotItem>>() {
                    }.getType());
                }
                long cacheTime = UserManager.getConfig().getA11(); //缓存时间 单位ms
                Logger.e(tag,"cacheTime = " + cacheTime);
                // The age is now minus the file's modification time; with cacheTime 600000 and a
                // file written 300000 ms ago, the cache is returned without a server call.
                if (cacheTime > (System.currentTimeMillis() - dataFile.lastModified())) {
                    Logger.e(tag,"data for cache");
                    return cacheData;

                }
            } catch (Exception ex) {
            }
        }

        List<HotItem> ret = tagService.getHotTagList(uerId);
        // A null or empty server reply falls back to the parsed cache; with no cached items
        // either, it fails with an exception.
        if(ret==null|| ret.size()==0    ){
            if(cacheData!=null && cacheData.size()>0){
                Logger.e(tag,"data for cache");
                return cacheData;
            }else{
                throw new Exception("获取数据失败");
            }
        }
        Logger.e(tag,"data for server");
        try {
            Gson gson = GsonHolder.getGson();
            String text = gson.toJson(ret);
            // A failed write is ignored, so the server list is still returned.
            FileUtils2.saveTextToFilePath(getTagInfoListPath(uerId), text);
        }catch (Exception ex){
        }
        return ret;
    }

    private static String getTagInfoListPath(String userId) {
        // Each user id gets its own file in the tag directory.
        return PathUtil.getTagDir() + userId + "_tag_info_lst.data";
    }

    @Override
    protected boolean isOpened() {
        return false;
    }
}
