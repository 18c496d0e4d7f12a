/*
 * Loads the rank list with a local file cache. A non-empty cached list less than four hours old is
 * returned without a request. Otherwise the list is fetched and, when non-empty, written back to
 * the cache file. If the fetch fails or returns nothing, the older cached list, possibly null, is
 * returned instead.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.Rank;
import com.app.util.PathUtil;

import app.net.BookService;
import text.FileUtils2;
import text.FileUtils3;
import text.GsonHolder;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 排行榜获取任务，带本地缓存
 */
public class GetRankListTask extends BaseRoboAsyncTask<List<Rank>> {

    @Inject
    BookService rankService;

    public GetRankListTask(Context context) {
        super(context);
    }

    protected List<Rank> loadRankList() throws Exception {
        String filePath = PathUtil.getDataDir() + "cfg_rank.data";
        File file = new File(filePath);
        String json = null;
        List<Rank> lst = null;
        if (file.exists() && file.length() > 0) {
            try {
                json = FileUtils2.getTextByFilePath(file.getAbsolutePath());
            } catch (Exception e) {
                // An unreadable cache file is deleted so the next load does not read it again.
                FileUtils3.deleteFile(file);
            }
        }
        if (json != null && json.trim().length() > 0) {
            try {
                Type type = new TypeToken<List<Rank>>() {
                }.getType();
                lst = GsonHolder.getGson().fromJson(json, type);
                if (lst != null && lst.size() > 0) {
                    // 缓存4小时内有效
                    if (System.currentTimeMillis() - file.lastModified() < 4 * 60 * 60 * 1000L) {
                        return lst;
                    }
                }
            } catch (Exception e2) {
                // JSON that fails to parse deletes the cache file and leaves lst null.
                FileUtils3.deleteFile(file);
            }
        }
        List<Rank> rankList = null;
        // Network errors are swallowed so the cached list can still serve as a fallback.
        try {
            rankList = rankService.getRankList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (rankList != null && rankList.size() > 0) {
            json = GsonHolder.getGson().toJson(rankList);
            // Writing the fresh list also renews the file's modification time, which restarts the
            // four-hour window.
            FileUtils3.saveFileForText(filePath, json);
            return rankList;
        }

        return lst;

    }

    @Override
    protected List<Rank> run() throws Exception {
        return loadRankList();
    }

}
