/*
 * Returns the reader font list, using a JSON file cache in the data directory before asking
 * ApiService. A non-empty cache less than four hours old is returned at once. Otherwise the
 * service is asked. An empty or failed answer falls back to the older cache, and a non-empty
 * answer overwrites the file.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.ReadFontItem;
import com.app.util.PathUtil;
import app.net.ApiService;
import text.FileUtils2;
import text.GsonHolder;
import text.StringUtils;

import java.io.File;
import java.util.List;

public class LoadFontStyleListTask extends BaseRoboAsyncTask {
    @Inject
    ApiService fontStyleService;
    public LoadFontStyleListTask(Context context) {
        super(context);
    }

    @Override
    protected Object run() throws Exception {
        return loadFontStyleList();
    }
    
    protected List<ReadFontItem> loadFontStyleList() throws Exception {
        String readFontListPath = getReadFontListPath();
        File file = new File(readFontListPath);
        List<ReadFontItem> cacheList = null;
        // A missing or zero-length file leaves cacheList null, and read or parse errors are
        // swallowed with the same result.
        if(file.exists() && file.length() > 0) {
            try {
                String filePath = FileUtils2.getTextByFilePath(readFontListPath);
                if(StringUtils.isNotEmpty(filePath))
                    cacheList = GsonHolder.getGson().fromJson(filePath, new com.google.gson.reflect.TypeToken<List<ReadFontItem>>() {}.getType());
            } catch (Exception e) {}
        }
        // 4 * 60 * 60 * 1000 = 14,400,000 ms; Math.abs also counts a modification time up to four
        // hours in the future as fresh.
        if(cacheList != null && cacheList.size() > 0 && Math.abs(System.currentTimeMillis() - file.lastModified()) <= 4 * 60 * 60 * 1000)
        return cacheList;
        List<ReadFontItem> ret = null;
        try {
            ret = fontStyleService.getReadFontList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if((ret == null || ret.size() == 0) && cacheList != null && cacheList.size() > 0) {
            return cacheList;
        }
        if(ret != null && ret.size() > 0) {
            try {
                FileUtils2.saveTextToFilePath(readFontListPath, GsonHolder.getGson().toJson(ret));
            } catch (Exception e) {}
        }
        return ret;
    }
    
    private static String getReadFontListPath() {
        return PathUtil.getDataDir() + "read_font_list.data";
    }
}
