/*
 * Keeps the search history as a JSON list of strings in a file under the app data directory. The
 * task reads it in the background, while the static helpers add an entry or delete the file
 * directly on the calling thread. The newest search comes first, and each add trims one entry once
 * the list holds 50.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.yq.base.BaseRoboAsyncTask;
import com.app.util.PathUtil;
import text.FileUtils2;
import text.FileUtils3;
import text.GsonHolder;
import text.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class LoadSearchHistoryTask extends BaseRoboAsyncTask<List<String>> {

    public LoadSearchHistoryTask(Context context) {
        super(context);
    }

    @Override
    protected List<String> run() throws Exception {
        return loadSearchHistory();
    }

    protected List<String> loadSearchHistory() throws Exception {
        return readSearchHistoryFile();
    }

    private static List<String> readSearchHistoryFile(){
        // Starts as an empty list, so a missing file, empty text or parse failure gives an empty
        // result. Parsing the JSON text null can still yield null, which the add helper checks
        // for.
        List<String> result = new ArrayList<String>();
        try {
            String filePath = PathUtil.getDataDir() + "search_history_lst.data";
            String tmpText = FileUtils2.getTextByFilePath(filePath);
            if(StringUtils.isNotEmpty(tmpText)){
                result = (List<String>)GsonHolder.getGson().fromJson(tmpText, new TypeToken<List<String>>(){}.getType());
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return result;
    }

    public static void addSearchContentToFile(String searchContent){
        List<String> oldList = readSearchHistoryFile();
        if(oldList == null){
            oldList = new ArrayList<String>();
        }
        // A repeated search is moved to the front rather than duplicated. For example, [b, a] plus
        // a becomes [a, b].
        if(oldList.contains(searchContent)){
            oldList.remove(searchContent);
        }
        // newest entries are at the front, so drop the oldest at the end
        if(oldList.size() >= 50){
            oldList.remove(oldList.size() - 1);
        }
        oldList.add(0, searchContent);
        try {
            String filePath = PathUtil.getDataDir() + "search_history_lst.data";
            FileUtils2.saveTextToFilePath(filePath, GsonHolder.getGson().toJson(oldList));
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    public static void clearSearchHistory(){
        String filePath = PathUtil.getDataDir() + "search_history_lst.data";
        FileUtils3.delete(filePath);
    }

}
