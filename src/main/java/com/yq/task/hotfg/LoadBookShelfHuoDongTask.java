/*
 * Picks at most one activity item from the server list that has not been handled before, using a
 * JSON map of handled ids kept in a file under the activity directory. run reads that map with
 * getHandedMap, marks the chosen item's id and writes the map back through saveHandedMap. Both
 * helpers are static, so other callers can also read the map or mark ids as handled.
 */
package com.yq.task.hotfg;

import app.net.ApiService;
import app.net.CdnUrlUtil;

import android.content.Context;

import com.app.model.HuoDongModel;
import com.app.model.UserInfo;
import com.app.util.PathUtil;
import com.app.util.UserManager;
import com.google.gson.reflect.TypeToken;
import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import text.FileUtils2;
import text.GsonHolder;
import text.StringUtils;

public class LoadBookShelfHuoDongTask extends BaseRoboAsyncTask<List<HuoDongModel>> {


    @Inject
    ApiService bookShelfService;

    public LoadBookShelfHuoDongTask(Context context) {
        super(context);
    }

    /**
     * 获取未处理的书本
     */
    @Override
    public List<HuoDongModel> run() throws Exception {
        UserInfo info = UserManager.getCurrentUser();
        String uid = info!=null?info.getUserID():"";
        // No logged-in user, or an empty user id, yields null rather than an empty list, so
        // callers must handle both results.
        if(StringUtils.isEmpty(uid)){
            return null;
        }
        List<HuoDongModel> all=  bookShelfService.getHuoDongList(uid,CdnUrlUtil.getChannelId(getContext()));
        Map<String,String> exists = getHandedMap();
        List<HuoDongModel> ret = new ArrayList<>();
        boolean newAdd = false;
        if(all!=null&&all.size()>0){//首先查找未处理的
            // The break stops at the first unseen id, so the result holds zero or one item; for
            // ids a, b, c with a already handled, only b is returned and stored.
            for( HuoDongModel item : all ){
                    if(!exists.containsKey(item.getId())){
                        exists.put(item.getId(),"-");
                        ret.add(item);
                        newAdd = true;
                        break;
                    }
            }
        }else{
            return ret;
        }
        // Passing the in-memory map as ref writes it as it is and skips a second file read;
        // nothing is written when every item was already handled.
        if(newAdd) saveHandedMap(null,exists);
        return ret;
    }

    @Override
    protected boolean isOpened() {
        return false;
    }

    /**
     * 已处理的(已看过的书本需要忽略掉)
     */
    public static Map<String,String> getHandedMap(){
        // A missing file, empty text, or any read or parse failure gives a new empty map, so
        // callers never receive null.
        String path = PathUtil.getHuoDongDir()+"huo_dong_hand.txt";
    try {
        String data =FileUtils2.getTextByFilePath(path);
        Map<String,String> ret =null;
        if(StringUtils.isNotEmpty(data)){
            ret = GsonHolder.getGson().fromJson(data,new TypeToken<Map<String,String>>(){}.getType());
        }
        if(ret!=null){
            return ret;
        }else {
            return new HashMap<>();
        }
        }catch (Exception e){
            e.printStackTrace();
        }
        return new HashMap<>();
    }

    /**
     * 把已经处理的bookId 持久到硬盘
     * @param newBooks 处理过的id
     * @param ref   引用的最新数据
     */
    public static void saveHandedMap(List<String> newBooks,Map<String,String> ref){
        String path = PathUtil.getHuoDongDir()+"huo_dong_hand.txt";
        // A null ref is loaded from disk first; ids already present are kept, so ref {a} with
        // newBooks [a, b] is saved as {a, b}, each mapped to "-".
        if(ref==null)ref=getHandedMap();
            try {
                if(newBooks!=null&&newBooks.size()>0){
                    for( String item :newBooks){
                        if(ref.containsKey(item)){
                            continue;
                        }else{
                            ref.put(item,"-");
                        }
                    }
                }
                FileUtils2.saveTextToFilePath(path, GsonHolder.getGson().toJson(ref));
            }catch (Exception e){
                e.printStackTrace();
            }
    }
}
